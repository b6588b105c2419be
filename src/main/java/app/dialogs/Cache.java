/*
 * One process-wide, synchronized map from string keys to string values.
 */
package app.dialogs;

import java.util.Hashtable;

public final class Cache {
    public static final Hashtable<String, String> entries = new Hashtable<>();
}
