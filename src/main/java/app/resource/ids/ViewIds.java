/*
 * Holds named int constants and no methods or instance state. Every initializer is a literal, so
 * each field is a compile-time constant that javac copies into any class reading it, and a changed
 * value reaches such a class only when that class is recompiled. Names run in character-code order
 * and values rise strictly with them, so no two names share a value.
 */
package app.resource.ids;

/**
 * Final with no declared constructor, so Java supplies a public no-argument one; an instance would
 * carry no data, since every field is static.
 */
public final class ViewIds {
    /**
     * The lowest value here; the highest, wrap_content at 2131363557, stays well under
     * Integer.MAX_VALUE, 2147483647, so every value fits an int without overflow.
     */
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * The numbered custom actions 0 to 31 take 32 consecutive values, 2131361808 to 2131361839,
     * ordered by the names as text rather than by the numeric suffix.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    /**
     * Because _10 sorts before _2 as text, _10 gets 2131361810 while _2 only gets 2131361820;
     * taking 2131361808 plus the suffix gives the right value only for suffixes 0 and 1.
     */
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    /**
     * Lands between _19 at 2131361819 and _20 at 2131361821, exactly where the text 2 falls among
     * 19 and 20.
     */
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    /**
     * Closes the numbered run; action_bar next is 2131361844, so four numbers, 2131361840 to
     * 2131361843, belong to no name in this class.
     */
    public static final int accessibility_custom_action_9 = 2131361839;
    /**
     * As compile-time constants, these values can serve directly as case labels in a switch on an
     * int.
     */
    public static final int action_bar = 2131361844;
    public static final int action_bar_activity_content = 2131361845;
    public static final int action_bar_container = 2131361846;
    public static final int action_bar_root = 2131361847;
    public static final int action_bar_spinner = 2131361848;
    public static final int action_bar_subtitle = 2131361849;
    public static final int action_bar_title = 2131361850;
    /**
     * Values are not contiguous: action_bar_title is 2131361850 and action_container 2131361852,
     * so adding one to a constant does not reliably give the next name's value.
     */
    public static final int action_container = 2131361852;
    public static final int action_context_bar = 2131361853;
    public static final int action_divider = 2131361856;
    public static final int action_image = 2131361859;
    public static final int action_menu_divider = 2131361860;
    public static final int action_menu_presenter = 2131361861;
    public static final int action_mode_bar = 2131361862;
    public static final int action_mode_bar_stub = 2131361863;
    public static final int action_mode_close_button = 2131361864;
    public static final int action_text = 2131361866;
    public static final int actions = 2131361867;
    public static final int activity_chooser_view_content = 2131361868;
    /**
     * Gaps widen from here; add is 2131361870 and alertTitle 2131361888, 18 apart.
     */
    public static final int add = 2131361870;
    public static final int alertTitle = 2131361888;
    public static final int async = 2131361903;
    public static final int banner_container = 2131361941;
    public static final int blocking = 2131361965;
    public static final int buttonPanel = 2131362033;
    public static final int buttons_line = 2131362036;
    /**
     * checkbox through checked fill six consecutive values, 2131362091 to 2131362096, since the
     * four checkbox_ names and checked sort together.
     */
    public static final int checkbox = 2131362091;
    public static final int checkbox_selected_border = 2131362092;
    public static final int checkbox_selected_filling = 2131362093;
    public static final int checkbox_unselected_border = 2131362094;
    public static final int checkbox_unselected_filling = 2131362095;
    public static final int checked = 2131362096;
    public static final int chronometer = 2131362122;
    public static final int container_buttons = 2131362166;
    public static final int content = 2131362167;
    public static final int contentPanel = 2131362168;
    public static final int custom = 2131362183;
    /**
     * customPanel precedes custom_background because capital P is character 80 and underscore 95;
     * names are ordered by character code, not case-insensitively, and listMode before list_item
     * follows the same rule.
     */
    public static final int customPanel = 2131362184;
    public static final int custom_background = 2131362185;
    public static final int decor_content_parent = 2131362196;
    public static final int default_activity_button = 2131362197;
    public static final int dialog_button = 2131362247;
    public static final int edit_query = 2131362290;
    public static final int expand_activities_button = 2131362356;
    public static final int expanded_menu = 2131362357;
    public static final int forever = 2131362398;
    public static final int form_frame = 2131362404;
    public static final int form_progress_bar = 2131362409;
    public static final int fragment_container_view_tag = 2131362413;
    public static final int group_divider = 2131362451;
    public static final int home = 2131362461;
    public static final int icon = 2131362476;
    public static final int icon_group = 2131362478;
    public static final int image = 2131362483;
    public static final int info = 2131362524;
    public static final int italic = 2131362542;
    /**
     * line1 and line3 hold adjacent values, 2131362602 and 2131362603, with no line2 declared, so
     * a digit in a name does not predict its value.
     */
    public static final int line1 = 2131362602;
    public static final int line3 = 2131362603;
    public static final int listMode = 2131362606;
    public static final int list_item = 2131362607;
    public static final int message = 2131362645;
    public static final int multiply = 2131362689;
    public static final int none = 2131362715;
    public static final int normal = 2131362716;
    public static final int notification_background = 2131362718;
    public static final int notification_main_column = 2131362721;
    public static final int notification_main_column_container = 2131362722;
    /**
     * off is 2131362724 and on 2131362726, two apart although no name in this class sorts between
     * them.
     */
    public static final int off = 2131362724;
    public static final int on = 2131362726;
    public static final int page_buttons = 2131362897;
    public static final int page_content = 2131362898;
    public static final int page_scroll = 2131362899;
    public static final int pager = 2131362902;
    public static final int parentPanel = 2131362905;
    /**
     * From parentPanel at 2131362905 to progress_circular at 2131363123 is the widest gap in the
     * class, 218 numbers.
     */
    public static final int progress_circular = 2131363123;
    public static final int progress_horizontal = 2131363125;
    public static final int radio = 2131363133;
    public static final int right_icon = 2131363160;
    public static final int right_side = 2131363161;
    public static final int screen = 2131363206;
    /**
     * scrollIndicatorDown and scrollIndicatorUp come before scrollView because capital I,
     * character 73, is lower than capital V, 86.
     */
    public static final int scrollIndicatorDown = 2131363208;
    public static final int scrollIndicatorUp = 2131363209;
    public static final int scrollView = 2131363210;
    public static final int search_badge = 2131363213;
    public static final int search_bar = 2131363214;
    public static final int search_button = 2131363217;
    public static final int search_close_btn = 2131363219;
    public static final int search_edit_frame = 2131363221;
    public static final int search_go_btn = 2131363223;
    public static final int search_mag_icon = 2131363226;
    public static final int search_plate = 2131363228;
    public static final int search_src_text = 2131363230;
    public static final int search_voice_btn = 2131363232;
    public static final int select_dialog_listview = 2131363236;
    public static final int shortcut = 2131363273;
    public static final int spacer = 2131363298;
    public static final int special_effects_controller_view_tag = 2131363299;
    public static final int split_action_bar = 2131363304;
    public static final int src_atop = 2131363315;
    public static final int src_in = 2131363316;
    public static final int src_over = 2131363317;
    public static final int submenuarrow = 2131363369;
    public static final int submit_area = 2131363370;
    public static final int tabMode = 2131363378;
    /**
     * The tag_ names occupy 13 consecutive values, 2131363379 through 2131363391, ending at
     * tag_window_insets_animation_callback.
     */
    public static final int tag_accessibility_actions = 2131363379;
    public static final int tag_accessibility_clickable_spans = 2131363380;
    public static final int tag_accessibility_heading = 2131363381;
    public static final int tag_accessibility_pane_title = 2131363382;
    public static final int tag_on_apply_window_listener = 2131363383;
    public static final int tag_on_receive_content_listener = 2131363384;
    public static final int tag_on_receive_content_mime_types = 2131363385;
    public static final int tag_screen_reader_focusable = 2131363386;
    public static final int tag_state_description = 2131363387;
    public static final int tag_transition_group = 2131363388;
    public static final int tag_unhandled_key_event_manager = 2131363389;
    public static final int tag_unhandled_key_listeners = 2131363390;
    public static final int tag_window_insets_animation_callback = 2131363391;
    /**
     * text, text2 and then the textSpacer names show prefix order: a name that is a prefix of
     * another comes first and gets the lower value, 2131363397 before 2131363398.
     */
    public static final int text = 2131363397;
    public static final int text2 = 2131363398;
    public static final int textSpacerNoButtons = 2131363400;
    public static final int textSpacerNoTitle = 2131363401;
    public static final int time = 2131363420;
    public static final int title = 2131363421;
    public static final int titleDividerNoCustom = 2131363422;
    public static final int title_template = 2131363423;
    public static final int topPanel = 2131363438;
    /**
     * The ub_ names form one unbroken block of 27 values, 2131363462 to 2131363488, from
     * ub_action_confirm to ub_top_error.
     */
    public static final int ub_action_confirm = 2131363462;
    public static final int ub_action_done = 2131363463;
    public static final int ub_action_undo = 2131363464;
    public static final int ub_annotation_menu_container = 2131363465;
    public static final int ub_annotation_plugins_container = 2131363466;
    public static final int ub_color_picker_border = 2131363467;
    public static final int ub_color_picker_fill = 2131363468;
    public static final int ub_color_picker_selected_border = 2131363469;
    /**
     * Shares a stem with the ElementMoodIds constants but not their range, 2130903042 to
     * 2130903045; those, the FontIds values and the MenuIds value all lie outside this class's
     * span, so no value repeats across the four classes.
     */
    public static final int ub_element_mood = 2131363470;
    public static final int ub_element_star = 2131363471;
    public static final int ub_footer = 2131363472;
    public static final int ub_page_button_cancel = 2131363473;
    public static final int ub_page_button_proceed = 2131363474;
    public static final int ub_page_last_button_cancel = 2131363475;
    public static final int ub_picker_dropdown_element = 2131363476;
    public static final int ub_screenshot_add_text = 2131363477;
    public static final int ub_screenshot_canvas = 2131363478;
    public static final int ub_screenshot_container = 2131363479;
    public static final int ub_screenshot_delete_icon = 2131363480;
    public static final int ub_screenshot_edit_icon = 2131363481;
    public static final int ub_screenshot_external_layout = 2131363482;
    public static final int ub_screenshot_icons_layout = 2131363483;
    public static final int ub_screenshot_image = 2131363484;
    public static final int ub_screenshot_preview = 2131363485;
    public static final int ub_screenshot_preview_container = 2131363486;
    public static final int ub_toolbar = 2131363487;
    public static final int ub_top_error = 2131363488;
    /**
     * unchecked at 2131363493 follows ub_top_error at 2131363488, leaving four numbers between
     * them unassigned here.
     */
    public static final int unchecked = 2131363493;
    public static final int uniform = 2131363494;
    public static final int up = 2131363497;
    /**
     * The three view_tree_ names are consecutive, 2131363524 to 2131363526;
     * visible_removing_fragment_view_tag then skips to 2131363528.
     */
    public static final int view_tree_lifecycle_owner = 2131363524;
    public static final int view_tree_saved_state_registry_owner = 2131363525;
    public static final int view_tree_view_model_store_owner = 2131363526;
    public static final int visible_removing_fragment_view_tag = 2131363528;
    /**
     * The highest value here; a name added after it in character order keeps values rising with
     * names only if it takes a larger value.
     */
    public static final int wrap_content = 2131363557;
}
