/*
 * A final class that declares no fields, constructors or methods.
 */
package app.holders;

public final class ItemHolder {
}
