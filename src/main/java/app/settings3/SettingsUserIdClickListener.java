/*
 * Copies the user id loaded from the user session to the clipboard through the settings activity,
 * loading it again on every tap.
 */
package app.settings3;

import android.view.View;

import app.extensions.UserSession;

import com.ixnevia.android.settings.SettingsActivity;

public final class SettingsUserIdClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsUserIdClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.copyToClipboard(UserSession.Companion.loadUserId());
    }
}
