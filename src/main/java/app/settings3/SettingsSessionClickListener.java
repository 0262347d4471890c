/*
 * Copies the tracking manager's session id to the clipboard through the settings activity when the
 * view is tapped.
 */
package app.settings3;

import android.view.View;

import app.tracking.TrackingManager;

import com.ixnevia.android.settings.SettingsActivity;

public final class SettingsSessionClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsSessionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // sessionId() is called on every tap, so the value current at click time is copied.
        activity.copyToClipboard(TrackingManager.Companion.sessionId());
    }
}
