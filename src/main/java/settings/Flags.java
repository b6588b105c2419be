/*
 * Holds one process-wide mutable int, MODE, which starts at 0.
 */
package settings;

public final class Flags {
    public static int MODE = 0;
}
