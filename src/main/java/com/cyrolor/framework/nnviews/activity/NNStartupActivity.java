/*
 * Drives an app's launch screen through a settings refresh and a remote version check, then either
 * carries on with startup or asks the user to update. Subclasses supply beginStartup,
 * continueStartup and runUpdate. initStartupDefaults starts the downloads and registers this
 * activity as the version-check listener, so the result arrives in onVersionCheckResponse or
 * onVersionCheckErrorResponse. Those callbacks either call continueStartup directly or show
 * startupDialog, whose buttons and listeners later call continueStartup, runUpdate or
 * finishAffinity. The dialog is kept in a field so onPause can dismiss it.
 */
package com.cyrolor.framework.nnviews.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.cyrolor.framework.nnsettings.versioncheck.model.VersionCheckPOJO;

import app.settings.SettingsAccessor;
import app.settings.SettingsManager;
import app.versioncheck.VersionCheck;
import app.versioncheck.VersionCheckListener;

public abstract class NNStartupActivity extends FragmentActivity implements VersionCheckListener {
    public static final String activityTag = NNStartupActivity.class.getSimpleName();
    /**
     * Holds the most recently built update dialog; it is replaced each time a new dialog is built
     * and stays non-null after dismissal.
     */
    public AlertDialog startupDialog;

    public abstract void beginStartup();
    public abstract void continueStartup();

    public void initStartupDefaults() {
        // Trigger setting download and parsing
        SettingsManager.getInstance().updateSettingsFromServer();

        // Trigger version check download and parsing
        VersionCheck.INSTANCE.checkVersion(this);
    }

    public abstract void runUpdate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent carrying kill_app set to true closes every activity in this task and then ends
        // the process, so beginStartup is never reached for it.
        if (getIntent() != null && getIntent().getBooleanExtra("kill_app", false)) {
            finishAffinity();
            System.exit(0);
        } else {
            beginStartup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismiss the dialog
        if (startupDialog != null) {
            startupDialog.dismiss();
        }
    }

    @Override
    public void onVersionCheckErrorResponse(Throwable error) {
        // A failed check never blocks launch; startup simply proceeds unless the activity is
        // already closing.
        if (!isFinishing()) {
            continueStartup();
        }
    }

    @Override
    public void onVersionCheckResponse(VersionCheckPOJO versionCheckPOJO) {
        // A null result is treated like a failure and falls to the else branch, which continues
        // startup.
        if (!isFinishing() && versionCheckPOJO != null) {
            // Get the message to show
            String message = TextUtils.join("\n", VersionCheck.INSTANCE.getWhatsNew());
            int versionCheckResult = VersionCheck.INSTANCE.validateVersionCheck();
            // A result other than 1, 2 or 3 matches no case, so neither a dialog nor
            // continueStartup follows.
            switch (versionCheckResult) {
                // No update needed
                case 1:
                    SettingsManager.getInstance().getVersionNumber(2, ".".charAt(0));
                    continueStartup();
                    break;
                // Optional update: the user may continue without updating
                case 2:
                    SettingsManager.getInstance().getVersionNumber(2, ".".charAt(0));

                    startupDialog = new AlertDialog.Builder(this)
                            .setTitle(SettingsAccessor.string("AppUpdateAvailableTitle", "Update Available"))
                            .setMessage(message)
                            .setPositiveButton(SettingsAccessor.string("AppUpdateAvailableUpdateNowButton", "Update now"),
                                    new DialogInterface.OnClickListener() {
                                        // Choosing to update hands off to the subclass and then
                                        // closes this screen instead of continuing startup.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            runUpdate();

                                            NNStartupActivity.this.finish();
                                        }
                                    })
                            .setNegativeButton(SettingsAccessor.string("AppUpdateAvailableCancelButton", "Not now"), null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                // Any dismissal reaches this listener, including the one that
                                // follows a button press or a cancel, since AlertDialog buttons
                                // dismiss the dialog: it goes on once, unless "Update now" finished.
                                public void onDismiss(DialogInterface dialog) {
                                    if (!isFinishing()) continueStartup();
                                }
                            })
                            .show();
                    break;
                // Mandatory update: leaving the dialog closes the app
                case 3:
                    SettingsManager.getInstance().getVersionNumber(2, ".".charAt(0));

                    // No negative button is set here, so the only ways out are updating or closing
                    // the dialog, and both cancel and dismiss end every activity in the task.
                    startupDialog = new AlertDialog.Builder(this)
                            .setTitle(SettingsAccessor.string("AppOutOfDateTitle", "Update Available"))
                            .setMessage(message)
                            .setPositiveButton(SettingsAccessor.string("AppOutOfDateUpdateButton", "Update now"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            runUpdate();

                                            NNStartupActivity.this.finish();
                                        }
                                    })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    finishAffinity();
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                public void onDismiss(DialogInterface dialog) {
                                    finishAffinity();
                                }
                            })
                            .show();

                    break;
            }
        } else {
            continueStartup();
        }
    }
}
