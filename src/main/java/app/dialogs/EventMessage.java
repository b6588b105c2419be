/*
 * An immutable carrier for one integer code.
 */
package app.dialogs;

public final class EventMessage {
    public final int code;

    public EventMessage(int code) {
        this.code = code;
    }
}
