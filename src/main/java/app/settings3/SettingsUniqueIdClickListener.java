/*
 * Copies the unique id from DeviceInfo to the clipboard through the settings activity, reading it
 * again on every tap instead of caching it.
 */
package app.settings3;

import android.view.View;

import app.core.DeviceInfo;

import com.ixnevia.android.settings.SettingsActivity;

public final class SettingsUniqueIdClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsUniqueIdClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String uniqueID = DeviceInfo.getUniqueID();
        activity.copyToClipboard(uniqueID);
    }
}
