/*
 * Builds styled text by swapping placeholder patterns for replacement strings and styling each
 * replacement with spans. with() stores a pending pattern and replacement, and the style methods
 * wrap only that pending replacement. The next with(), make() or into() then commits it with
 * TextUtils.replace. Style calls must therefore follow the with() they target, because before any
 * with() there is no replacement and new SpannableString fails on null.
 */
package app.extensions;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.settings.SettingsAccessor;
import app.core.BaseApplication;
import app.ui.span.CustomTypefaceSpan;

public class StyledText
{
    public static Builder from(final String text) {
        return new Builder(text);
    }
    
    /**
     * Fetches the base text from settings by key, then starts a builder on it exactly like from().
     */
    public static Builder fromSetting(final String key) {
        return from(SettingsAccessor.string(key));
    }
    
    public static class Builder
    {
        /**
         * pattern and replacement form the one pending substitution. Both are cleared once it is
         * committed.
         */
        public String pattern;
        public CharSequence replacement;
        /**
         * Holds the text with every committed substitution. Once spans are involved it becomes a
         * styled CharSequence rather than a String.
         */
        public CharSequence text;
        
        private Builder(final String text) {
            this.text = text;
        }
        
        // Styles the pending replacement text, not the whole text
        public final void applySpan(CharacterStyle wrap) {
            final SpannableString replacement = new SpannableString(this.replacement);
            // CharacterStyle.wrap gives each use its own span object, so one style instance can be
            // applied more than once. Clickable and image spans are kept unwrapped, because
            // wrapped copies would no longer act as clickable or image spans.
            if (!(wrap instanceof ClickableSpan) && !(wrap instanceof ImageSpan)) {
                wrap = CharacterStyle.wrap(wrap);
            }
            // The span covers the whole replacement. Example: with("{n}", "Ann").bold() bolds
            // characters 0 to 3 of "Ann".
            replacement.setSpan(wrap, 0, this.replacement.length(), 0);
            this.replacement = replacement;
        }
        
        public final void applyReplacement() {
            // With no pending pair there is nothing to commit, so make() can be called repeatedly
            // without changing the text.
            if (TextUtils.isEmpty(this.pattern) || this.replacement == null) {
                return;
            }
            // Swaps the pattern in text for the styled replacement. Example: "Hi {n}!" with
            // pattern "{n}" and replacement "Ann" becomes "Hi Ann!", with Ann keeping its spans.
            this.text = TextUtils.replace(this.text, new String[] { this.pattern }, new CharSequence[] { this.replacement });
            // Clearing the pair prevents the same substitution from being applied twice.
            this.pattern = null;
            this.replacement = null;
        }
        
        public Builder bold() {
            this.applySpan(new StyleSpan(Typeface.BOLD));
            return this;
        }
        
        public Builder font(final int fontId) {
            // Loads the font resource through the application context and applies it as a typeface
            // span on the pending replacement.
            this.typeface(ResourcesCompat.getFont(BaseApplication.getContext(), fontId));
            return this;
        }
        
        public void into(final TextView textView) {
            // make() commits any pending replacement before the text is set.
            textView.setText(this.make());
        }
        
        public CharSequence make() {
            // Without this step, the last with() pair would never reach the returned text.
            this.applyReplacement();
            return this.text;
        }
        
        public Builder size(final int sizeSp) {
            // AbsoluteSizeSpan is given pixels here, so sp is converted with the current display
            // metrics. Example: 16sp at a scaled density of 2 gives 32px, truncated by the int
            // cast.
            this.applySpan(new AbsoluteSizeSpan((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float)sizeSp, BaseApplication.getContext().getResources().getDisplayMetrics())));
            return this;
        }
        
        public Builder span(final CharacterStyle characterStyle) {
            this.applySpan(characterStyle);
            return this;
        }
        
        public Builder typeface(final Typeface typeface) {
            this.applySpan(new CustomTypefaceSpan(typeface));
            return this;
        }
        
        public Builder underline() {
            this.applySpan(new UnderlineSpan());
            return this;
        }
        
        public Builder with(final String pattern, final String replacement) {
            timber.log.Timber.d("with() called with: key = [" + pattern + "], replacement = [" + replacement + "]");
            // Commits the previous pair before storing the new one, so later style calls only
            // affect the latest replacement.
            this.applyReplacement();
            this.pattern = pattern;
            this.replacement = replacement;
            return this;
        }
    }
}
