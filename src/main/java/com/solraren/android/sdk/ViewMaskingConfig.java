package com.solraren.android.sdk;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Masked views and masking rules.
 */
public class ViewMaskingConfig {
    public final Map<View, Boolean> maskedViews = new WeakHashMap<>();
    public final List<MaskingRule> maskingRules = new ArrayList<>();
    public final SettingsStore2 settings;

    public ViewMaskingConfig(SettingsStore2 settings) {
        this.settings = settings;
        maskingRules.add(new MaskingRule(EditText.class, true));
    }

    public void maskView(View view) {
        maskedViews.put(view, true);
    }

    public void unmaskView(View view) {
        maskedViews.put(view, false);
    }

    public void maskClass(Class<?> clazz) {
        maskingRules.remove(new MaskingRule(clazz)); // Remove previous rules
        maskingRules.add(new MaskingRule(clazz, true));
    }

    public void unmaskClass(Class<?> clazz) {
        maskingRules.remove(new MaskingRule(clazz)); // Remove previous rules
        maskingRules.add(new MaskingRule(clazz, false));
    }

    /**
     * Set default masking value (i.e. which masking to use in case no rule specify which masking to use).
     *
     * @param masked whether or not views should be masked by default.
     */
    public void setDefaultMasking(boolean masked) {
        settings.putBoolean(SettingKey.SESSION_REPLAY_DEFAULT_MASKING, masked);
    }

    public boolean isDefaultMasking() {
        // We always mask by default if not specified
        return settings.getBoolean(SettingKey.SESSION_REPLAY_DEFAULT_MASKING, true);
    }

    /**
     * Tells if the given view should be masked or not.
     *
     * @param view           a view
     * @param defaultMasking the masking default value
     * @return true if the view is considered masked, false otherwise.
     */
    public boolean isMasked(View view, boolean defaultMasking) {
        Boolean masked = maskedViews.get(view);
        if (masked != null) {
            return masked;
        }
        return resolveMasking(view, defaultMasking);
    }

    public final boolean resolveMasking(View view, boolean defaultMasking) {
        // A matching masking rule wins at once; a matching unmasking rule only overrides the default
        for (int i = 0, size = maskingRules.size(); i < size; i++) {
            if (maskingRules.get(i).getViewClass().isInstance(view)) {
                if (maskingRules.get(i).getMasked()) {
                    return true;
                } else {
                    defaultMasking = false;
                }
            }
        }
        return defaultMasking;
    }

    /**
     * A masking rule matching views by class.
     */
    public static class MaskingRule {

        /**
         * Compare against a view, the given class is implemented by the
         * view.
         */
        public final Class<?> viewClass;

        /**
         * If all view/classes matched by the rule should be masked or not.
         */
        public final Boolean masked;

        public MaskingRule(Class<?> viewClass) {
            this.viewClass = viewClass;
            masked = false;
        }

        public MaskingRule(Class<?> viewClass, Boolean masked) {
            this.viewClass = viewClass;
            this.masked = masked;
        }

        public Class<?> getViewClass() {
            return viewClass;
        }

        public Boolean getMasked() {
            return masked;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || MaskingRule.class != o.getClass()) {
                return false;
            }
            MaskingRule rule = (MaskingRule) o;
            return viewClass.equals(rule.viewClass);
        }


        @Override
        public int hashCode() {
            return viewClass.hashCode();
        }
    }
}
