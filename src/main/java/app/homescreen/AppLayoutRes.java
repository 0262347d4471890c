package app.homescreen;

import com.ixnevia.android.R;

/**
 * Layout resource ids of the homescreen framework views.
 */
public final class AppLayoutRes {
	public static final int fragment_homescreen = R.layout.fragment_homescreen;
	public static final int hm_banner_image = R.layout.hm_banner_image;
	public static final int module_image = R.layout.module_image;
	public static final int module_webview = R.layout.module_webview;
}
