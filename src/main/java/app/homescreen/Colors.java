package app.homescreen;

import com.ixnevia.android.R;

/**
 * Colour resource ids of the homescreen framework views.
 */
public final class Colors {
	public static final int image_pressed = R.color.image_pressed;
}
