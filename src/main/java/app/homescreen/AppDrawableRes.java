package app.homescreen;

import com.ixnevia.android.R;

/**
 * Drawable resource ids of the homescreen framework views.
 */
public final class AppDrawableRes {
	public static final int banner_image_selector = R.drawable.banner_image_selector;
}
