/*
 * Shared homescreen constants: the module type strings that ModularHomescreenAdapter matches to
 * choose a view class, settings keys, a tracking type, and the grid width of 200 spans that module
 * widths and margins fill.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens;

public class HomescreenConsts {
    public interface Type {
        String WEBVIEW = "webview";
        String IMAGE = "image";
        String SCROLL = "scroll";
        String BANNERS = "banners";
        String SPACING = "spacing";
    }

    public static final String BASE_URL_KEY = "HomescreenBaseUrl";
    public static final String HOMESCREEN_LAYOUT_URL_KEY = "HomescreenLayoutUrl";
    public static final int HOMESCREEN_MAX_GRID_SPAN = 200;
    public static final String LAYOUT_CACHE_TIME_KEY = "HomescreenLayoutCacheTime";
    public static final String HOME_SCREEN_MODULE_ACTION_TRACKING_TYPE = "HomeScreenModuleAction";
}
