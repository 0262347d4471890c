/*
 * Holds a fixed set of integer identifiers as public static final fields for other code to read;
 * the class has no methods and needs no instance. Most fields get their value in the declaration.
 * Five are blank finals assigned in the static initializer, so Java does not treat them as
 * compile-time constants, and readers load them from this class at run time instead of copying the
 * value into their own code. Values rise in declaration order, and each blank final fills the gap
 * between its neighbours.
 */
package gms.resources;

public final class GoogleSignInIds {
    public static final int common_full_open_on_phone;
    public static final int common_google_signin_btn_icon_dark;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230899;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230900;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230901;
    public static final int common_google_signin_btn_icon_disabled = 2131230902;
    public static final int common_google_signin_btn_icon_light;
    public static final int common_google_signin_btn_icon_light_focused = 2131230904;
    public static final int common_google_signin_btn_icon_light_normal = 2131230905;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230906;
    public static final int common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_focused = 2131230908;
    public static final int common_google_signin_btn_text_dark_normal = 2131230909;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230910;
    public static final int common_google_signin_btn_text_disabled = 2131230911;
    public static final int common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_focused = 2131230913;
    public static final int common_google_signin_btn_text_light_normal = 2131230914;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230915;
    public static final int googleg_disabled_color_18 = 2131230980;
    public static final int googleg_standard_color_18 = 2131230981;

    static {
        // Runs once, when the class is initialized; each blank final must be assigned exactly once
        // here or the class will not compile.
        common_full_open_on_phone = 2131230897;
        common_google_signin_btn_icon_dark = 2131230898;
        common_google_signin_btn_icon_light = 2131230903;
        common_google_signin_btn_text_dark = 2131230907;
        common_google_signin_btn_text_light = 2131230912;
    }
}
