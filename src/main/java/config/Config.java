/*
 * Process-wide mutable settings kept in static fields. The tests assign startPage before building
 * BrowserActivity, so that the activity opens their local server's page.
 */
package config;

public final class Config {
    public static String startPage = "";
    public static String injectedScript = "";
    public static boolean skipInjection = false;
    public static boolean fullscreen = false;
    public static String blockedKeywords = "";
    public static boolean showPopup = false;
    public static String orientation = "false";
    public static boolean lastOrientation = false;
    public static boolean menuEnabled = true;
}
