/*
 * Two int compile-time constants with consecutive values, 2131296256 and 2131296257.
 */
package app.resource.ids;

public final class FontIds {
    public static final int ub_font = 2131296256;
    public static final int ub_roboto_medium = 2131296257;
}
