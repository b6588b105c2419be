/*
 * Checks TLS hostnames: a null hostname or session is refused, and any other pair goes to the
 * default HttpsURLConnection verifier, so its answer matches the platform check.
 */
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
    public boolean verify(String hostname, SSLSession session) {
        // Refusing nulls here means the default verifier is never called with missing arguments.
        if (hostname == null || session == null) {
            return false;
        }
        // delegate to the platform's standard hostname check
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
