/*
 * Builds styled text by substituting placeholders in a template, one at a time. A builder keeps
 * the working text and one pending placeholder and replacement. with() commits the previous pair
 * before setting a new one, the styling methods add spans to the pending replacement only, and
 * make() commits the last pair and returns the result. Spans survive the substitution, so from("Hi
 * {n}").with("{n}", "Bob").bold().make() yields "Hi Bob" with only "Bob" bold.
 */
package com.ixnevia.android.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.FontRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.cyrolor.framework.nnbase.NNApplication;
import com.cyrolor.framework.nnsettings.settings.NNSettings;
import app.ui.span.CustomTypefaceSpan;

import java.text.DecimalFormat;

import timber.log.Timber;

public class RIFormatter {

    // region Builder
    public static RIFormatBuilder from(String text) {
        return new RIFormatBuilder(text);
    }

    /**
     * The template is the settings string stored under the given key, not the key itself.
     */
    public static RIFormatBuilder fromSetting(String val) {
        return from(NNSettings.string(val));
    }

    public static class RIFormatBuilder {
        public CharSequence text;

        public CharSequence replacement;
        public String placeholder;

        private RIFormatBuilder(String formatString) {
            text = formatString;
        }

        /**
         * Styles only the replacement set by the latest with(), so every styling call must come
         * after a with() and before the next one.
         */
        public RIFormatBuilder span(CharacterStyle style) {
            applySpan(style);
            return this;
        }

        public final void applySpan(CharacterStyle style) {
            SpannableString ss = new SpannableString(replacement);
            // wrap gives each use its own span object, so one style instance can be applied to
            // several replacements; ClickableSpan and ImageSpan are kept as they are because a
            // wrapper is not of those types, and lookups by type would miss it.
            CharacterStyle spanToApply = CharacterStyle.wrap(style);
            if (style instanceof ClickableSpan || style instanceof ImageSpan) {
                spanToApply = style;
            }
            ss.setSpan(spanToApply, 0, replacement.length(), 0);
            replacement = ss;
        }

        public RIFormatBuilder bold() {
            return span(new StyleSpan(Typeface.BOLD));
        }

        public RIFormatBuilder underline() {
            return span(new UnderlineSpan());
        }

        public RIFormatBuilder strike() {
            return span(new StrikethroughSpan());
        }

        public RIFormatBuilder color(@ColorInt int color) {
            return span(new ForegroundColorSpan(color));
        }

        /**
         * Colour is read from the settings key.
         */
        public RIFormatBuilder color(String colorKey) {
            return color(NNSettings.colourInt(colorKey));
        }

        public RIFormatBuilder colorRes(@ColorRes int colorRes) {
            return color(ContextCompat.getColor(NNApplication.getContext(), colorRes));
        }

        /**
         * Fontsize is in sp scale.
         */
        public RIFormatBuilder size(int size) {
            // Converts sp to pixels with the display metrics and truncates; for example, 14 sp at
            // a scale of 2 gives 28 px.
            return span(new AbsoluteSizeSpan((int)
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, NNApplication.getContext().getResources().getDisplayMetrics())));
        }

        public RIFormatBuilder font(@FontRes int fontRes) {
            Typeface typeface = ResourcesCompat.getFont(NNApplication.getContext(), fontRes);
            return typeface(typeface);
        }

        public RIFormatBuilder typeface(Typeface typeface) {
            return span(new CustomTypefaceSpan(typeface));
        }

        public final void applyReplacement() {
            // Nothing is replaced while the placeholder is empty or no replacement is set;
            // otherwise every occurrence of the placeholder is replaced and the spans are kept.
            if (!TextUtils.isEmpty(placeholder) && replacement != null) {
                text = TextUtils.replace(text, new String[]{placeholder}, new CharSequence[]{replacement});
                // Clearing the pair stops a later commit from applying it twice.
                placeholder = null;
                replacement = null;
            }
        }

        public RIFormatBuilder with(String key, String replacement) {
            Timber.d("with() called with: key = [" + key + "], replacement = [" + replacement + "]");
            applyReplacement();
            placeholder = key;
            this.replacement = replacement;
            return this;
        }

        /**
         * The format is a DecimalFormat pattern; for example, 3.5 with "0.00" becomes "3.50".
         */
        public RIFormatBuilder with(String placeholder, double number, String format) {
            return with(placeholder, String.valueOf(new DecimalFormat(format).format(number)));
        }

        /**
         * Uses Java's default double text, so 2 becomes "2.0".
         */
        public RIFormatBuilder with(String placeholder, double number) {
            return with(placeholder, String.valueOf(number));
        }

        public RIFormatBuilder with(String placeholder, int number) {
            return with(placeholder, String.valueOf(number));
        }

        public CharSequence make() {
            // Commits the pending pair; without this, the last with() would never reach the text.
            applyReplacement();
            return text;
        }

        public void into(TextView textView) {
            textView.setText(make());
        }
    }
    // endregion
}
