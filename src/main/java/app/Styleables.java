package app;

import com.ixnevia.android.R;

/**
 * The styleable attribute sets the custom views read.
 */
public final class Styleables {
    public static final int[] FadedTextView = R.styleable.FadedTextView;

    private Styleables() {
    }
}
