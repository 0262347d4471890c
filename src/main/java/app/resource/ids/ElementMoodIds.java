/*
 * Four int compile-time constants whose values, 2130903042 to 2130903045, rise with their names'
 * alphabetical order.
 */
package app.resource.ids;

public final class ElementMoodIds {
    public static final int ub_element_mood_five = 2130903042;
    public static final int ub_element_mood_stars = 2130903043;
    public static final int ub_element_mood_three = 2130903044;
    public static final int ub_element_mood_two = 2130903045;
}
