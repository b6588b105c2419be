/*
 * BrowserActivity runs the preference key through this before comparing the saved activation
 * value.
 */
package app.web;

// The app's hidden strings stay hidden: no decoder is written, decode hands back its argument.
public final class StringDecoder {
    public static String decode(String str) {
        return str;
    }
}
