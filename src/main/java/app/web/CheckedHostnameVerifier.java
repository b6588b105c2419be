package app.web;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class CheckedHostnameVerifier implements HostnameVerifier {

    public static String emptyString() {
        return "";
    }

    public static void ignoreStrings(String first, String second) {
    }

    @Override
    public boolean verify(String str, SSLSession sSLSession) {
        String[] strArr = BrowserActivity.permissions;
        if (str == null || sSLSession == null) {
            return false;
        }
        // delegate to the platform's standard hostname check
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
    }
}
