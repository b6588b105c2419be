/*
 * Holds one shared zero-length int array that callers can reuse instead of making a new one.
 */
package app.web;

public abstract class Utils {

    public static final int[] emptyIntArray = {};

    static {
        emptyString();
    }

    public static void ignoreStrings(String first, String second) {
    }

    public static String emptyString() {
        return "";
    }
}
