/*
 * Recolors the title of each bound preference row after the base class has bound it, finding the
 * title by the platform title id.
 */
package com.solraren.android.internal.features.clientmode.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;

import com.ixnevia.android.R;

import d.w.h_2;

/**
 * Preference whose title is drawn with the settings' disabled in-app feature text color.
 */
public class CustomPreference extends Preference {

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(h_2 holder) {
        // Base binding goes first so the color set below is applied after it.
        super.onBindViewHolder(holder);
        // The cast requires the view with the platform title id to be a TextView.
        TextView titleView = (TextView) holder.findViewById(android.R.id.title);
        titleView.setTextColor(d.i.f.c.f_2.getColor(getContext().getResources(),
                R.color.solraren_settings_disable_in_app_feature_text_color, null));
    }
}
