/*
 * Holds a flat table of public static final int identifiers, one per name, with no methods. Values
 * rise in the same order the names are listed and span 2131361807 to 2131363557. Most are
 * constants set inline; seven are blank finals filled by the static block at the end, so their
 * values are read at run time and are not inlined into other classes.
 */
package app.homescreen;

/**
 * Final and made only of static fields, so values are read through the class name and no instance
 * state exists.
 */
public final class ViewIds {
	/**
	 * Comes before the numbered custom actions; the next value, 2131361808, starts their run.
	 */
	public static final int accessibility_action_clickable_span = 2131361807;
	/**
	 * The 32 custom action names, 0 to 31, take the unbroken values 2131361808 to 2131361839 in
	 * text order of the names, so _10 follows _1 directly and the suffix is not an offset from _0.
	 */
	public static final int accessibility_custom_action_0 = 2131361808;
	public static final int accessibility_custom_action_1 = 2131361809;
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
	 * Suffix 2 is listed after 19, so its value is 2131361820, not 2131361810; nothing should be
	 * computed from the suffix.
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
	public static final int accessibility_custom_action_9 = 2131361839;
	/**
	 * Values skip from 2131361839 to 2131361844 here, so the table has gaps and adjacent names
	 * need not differ by one.
	 */
	public static final int action_bar = 2131361844;
	public static final int action_bar_activity_content = 2131361845;
	public static final int action_bar_container = 2131361846;
	public static final int action_bar_root = 2131361847;
	public static final int action_bar_spinner = 2131361848;
	public static final int action_bar_subtitle = 2131361849;
	public static final int action_bar_title = 2131361850;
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
	/**
	 * Listed after action_text because '_' sorts before 's', and its value 2131361867 follows
	 * action_text's 2131361866.
	 */
	public static final int actions = 2131361867;
	public static final int activity_chooser_view_content = 2131361868;
	public static final int add = 2131361870;
	public static final int alertTitle = 2131361888;
	public static final int async = 2131361903;
	/**
	 * Has no value here: as a blank static final it must be assigned exactly once in the static
	 * block below. It is not a constant expression, so other classes read it at run time and it
	 * cannot serve as a switch case label.
	 */
	public static final int banner_imageview;
	/**
	 * Blank final, assigned in the static block like banner_imageview.
	 */
	public static final int banner_indicators;
	/**
	 * Keeps an inline value, 2131361945, which lies between the static-block values of
	 * banner_indicators (2131361943) and banner_viewpager (2131361947), so both kinds share one
	 * numbering.
	 */
	public static final int banner_progress = 2131361945;
	/**
	 * Blank final, assigned 2131361947 in the static block.
	 */
	public static final int banner_viewpager;
	public static final int blocking = 2131361965;
	public static final int bottom = 2131361975;
	public static final int buttonPanel = 2131362033;
	public static final int checkbox = 2131362091;
	public static final int checked = 2131362096;
	public static final int chronometer = 2131362122;
	public static final int content = 2131362167;
	public static final int contentPanel = 2131362168;
	public static final int custom = 2131362183;
	public static final int customPanel = 2131362184;
	public static final int decor_content_parent = 2131362196;
	public static final int default_activity_button = 2131362197;
	public static final int dialog_button = 2131362247;
	public static final int edit_query = 2131362290;
	public static final int end = 2131362321;
	/**
	 * The five environments_ names hold the unbroken values 2131362326 to 2131362330.
	 */
	public static final int environments_clear_cache_button = 2131362326;
	public static final int environments_progress = 2131362327;
	public static final int environments_spinner = 2131362328;
	public static final int environments_title = 2131362329;
	public static final int environments_value = 2131362330;
	public static final int expand_activities_button = 2131362356;
	public static final int expanded_menu = 2131362357;
	public static final int forever = 2131362398;
	public static final int fragment_container_view_tag = 2131362413;
	public static final int group_divider = 2131362451;
	public static final int home = 2131362461;
	/**
	 * Blank final; the static block gives it 2131362466, between home at 2131362461 and icon at
	 * 2131362476.
	 */
	public static final int homescreen_progress;
	/**
	 * Blank final, assigned 2131362467 in the static block.
	 */
	public static final int homescreen_recycler;
	public static final int icon = 2131362476;
	public static final int icon_frame = 2131362477;
	public static final int icon_group = 2131362478;
	public static final int image = 2131362483;
	public static final int info = 2131362524;
	public static final int italic = 2131362542;
	public static final int item_touch_helper_previous_elevation = 2131362562;
	public static final int left = 2131362596;
	public static final int line1 = 2131362602;
	public static final int line3 = 2131362603;
	/**
	 * Comes before list_item because uppercase 'M' sorts before '_', which matches their values
	 * 2131362606 and 2131362607.
	 */
	public static final int listMode = 2131362606;
	public static final int list_item = 2131362607;
	public static final int match_current = 2131362618;
	public static final int match_tallest = 2131362620;
	public static final int match_tallest_adjacent = 2131362621;
	public static final int message = 2131362645;
	/**
	 * Blank final, set to 2131362656 in the static block, after message at 2131362645.
	 */
	public static final int module_image;
	/**
	 * Blank final, set to 2131362658 in the static block.
	 */
	public static final int module_webview;
	public static final int multiply = 2131362689;
	public static final int none = 2131362715;
	public static final int normal = 2131362716;
	public static final int notification_background = 2131362718;
	public static final int notification_main_column = 2131362721;
	public static final int notification_main_column_container = 2131362722;
	public static final int off = 2131362724;
	public static final int on = 2131362726;
	public static final int page_takeover_spinner = 2131362900;
	public static final int page_takeover_webview = 2131362901;
	public static final int parentPanel = 2131362905;
	public static final int progress_circular = 2131363123;
	public static final int progress_horizontal = 2131363125;
	public static final int radio = 2131363133;
	public static final int recycler_view = 2131363148;
	public static final int right = 2131363158;
	public static final int right_icon = 2131363160;
	public static final int right_side = 2131363161;
	public static final int screen = 2131363206;
	public static final int scrollIndicatorDown = 2131363208;
	public static final int scrollIndicatorUp = 2131363209;
	public static final int scrollView = 2131363210;
	/**
	 * The search_ values are not contiguous: they step by one to three, e.g. 2131363213,
	 * 2131363214, then 2131363217.
	 */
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
	public static final int seekbar = 2131363234;
	public static final int seekbar_value = 2131363235;
	public static final int select_dialog_listview = 2131363236;
	public static final int shortcut = 2131363273;
	public static final int spacer = 2131363298;
	public static final int special_effects_controller_view_tag = 2131363299;
	public static final int spinner = 2131363301;
	public static final int split_action_bar = 2131363304;
	public static final int src_atop = 2131363315;
	public static final int src_in = 2131363316;
	public static final int src_over = 2131363317;
	public static final int start = 2131363319;
	public static final int submenuarrow = 2131363369;
	public static final int submit_area = 2131363370;
	public static final int switchWidget = 2131363377;
	public static final int tabMode = 2131363378;
	/**
	 * The thirteen tag_ names take one unbroken run, 2131363379 to 2131363391.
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
	public static final int text = 2131363397;
	public static final int text2 = 2131363398;
	public static final int textSpacerNoButtons = 2131363400;
	public static final int textSpacerNoTitle = 2131363401;
	public static final int time = 2131363420;
	public static final int title = 2131363421;
	public static final int titleDividerNoCustom = 2131363422;
	public static final int title_template = 2131363423;
	public static final int top = 2131363437;
	public static final int topPanel = 2131363438;
	public static final int unchecked = 2131363493;
	public static final int uniform = 2131363494;
	public static final int up = 2131363497;
	/**
	 * The three view_tree_ names take 2131363524 to 2131363526 in a row.
	 */
	public static final int view_tree_lifecycle_owner = 2131363524;
	public static final int view_tree_saved_state_registry_owner = 2131363525;
	public static final int view_tree_view_model_store_owner = 2131363526;
	public static final int visible_removing_fragment_view_tag = 2131363528;
	/**
	 * Largest value in the table, 2131363557.
	 */
	public static final int wrap_content = 2131363557;

	static {
		// These assignments run once, when the class is initialized; the first read of any of the
		// seven fields triggers that initialization.
		banner_imageview = 2131361942;
		banner_indicators = 2131361943;
		banner_viewpager = 2131361947;
		homescreen_progress = 2131362466;
		homescreen_recycler = 2131362467;
		module_image = 2131362656;
		// Dropping any of these assignments is a compile error, because a blank static final must
		// be definitely assigned by the end of static initialization.
		module_webview = 2131362658;
	}
}
