package lib.framework.core.filters;

import com.ixnevia.android.R;

/**
 * The filter framework's default layouts. The app has one R, so the defaults are the app's own
 * filter layouts; RefineFragment names the same ones, except the search row.
 */
public final class LayoutResources {
    public static final int row_fragment_filter_list = R.layout.item_filter_list;
    public static final int row_filter_boolean = R.layout.item_filter_boolean;
    public static final int row_filter_search = R.layout.row_filter_search;
    public static final int row_range_filter_fragment = R.layout.item_filter_range;
    public static final int row_filter_fragment = R.layout.item_filter_main;
    public static final int fragment_filter = R.layout.fragment_filter_main;
    public static final int fragment_filter_list = R.layout.fragment_filter_list_options;
    public static final int fragment_filter_range = R.layout.fragment_filter_range_options;
}
