/*
 * One int compile-time constant, copied into every class that reads it.
 */
package app.resource.ids;

public final class MenuIds {
    public static final int ub_annotations_menu = 2131623941;
}
