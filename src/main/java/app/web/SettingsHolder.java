/*
 * Two process-wide flags that every reader shares through static fields.
 */
package app.web;

public final class SettingsHolder {
    public static boolean landscape;
    public static boolean customViewShown;
}
