/*
 * Holds two int identifiers, prefs and widget, as compile-time constants.
 */
package app.ids;

public final class ResourceIds {
    public static final int widget=0x7f0f0001;
    public static final int prefs=0x7f0f0000;
}
