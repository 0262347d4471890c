/*
 * Shows the client mode settings screen: onCreate gets the client mode component, lets it inject
 * into this activity, then sets up toolbar, settings fragment and footer. Clicks on the footer
 * count up tapCount and, at exactly ten with developer mode off, open the developer password
 * screen. onResume resets the count, reports resumption to settingsTracker and closes the screen
 * once client mode is off, while onBackPressed reports pause and stop.
 */
package com.solraren.android.internal.features.clientmode.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixnevia.android.R;
import com.solraren.android.internal.features.clientmode.ui.developer.DeveloperActivationActivity;
import com.solraren.android.sdk.ClientModeComponent;
import com.solraren.android.sdk.ClientModeNavigator;
import com.solraren.android.sdk.ClientModeSettings;
import com.solraren.android.sdk.ClientModeSettings2;
import com.solraren.android.sdk.SolrarenHolder;
import com.solraren.android.sdk.SessionReplaySettingsFragment;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Not assigned in this class, yet onResume and onBackPressed call it.
     */
    public ClientModeNavigator settingsTracker;
    public int tapCount;
    public ClientModeSettings clientModeSettings;
    public ClientModeSettings2 clientModeManager;

    /**
     * Post-increment: returns the count before this tap; the footer click ignores the result.
     */
    public static int incrementTapCount(SettingsActivity activity) {
        return activity.tapCount++;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        // Needed so the start works from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void checkDeveloperActivation(SettingsActivity activity) {
        activity.openDeveloperActivationIfUnlocked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clientModeManager = new ClientModeSettings2(getApplication());
        ClientModeComponent clientModeComponent = SolrarenHolder.getClientModeComponent();
        if (clientModeComponent == null) {
            // Without a client mode component there is nothing to show: close this activity.
            finish();
        } else {
            clientModeComponent.injectSettingsActivity(this);
            setContentView(R.layout.solraren_settings_activity);
            Toolbar toolbar = findViewById(R.id.settings_toolbar);
            setSupportActionBar(toolbar);

            // On recreation the fragment manager restores the fragment, so adding it again would
            // duplicate it.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new SessionReplaySettingsFragment())
                    .commitNow();
            }
            // Runs after setSupportActionBar, which getSupportActionBar depends on to return the
            // toolbar's action bar.
            setupToolbar(toolbar);
            setupFooter();
        }
    }

    public final void openDeveloperActivationIfUnlocked() {
        if (!clientModeManager.isDeveloperModeActivated()) {
            // Exactly ten: the eleventh and later taps do not reopen the screen until onResume
            // resets the count, for example on returning from it.
            if (tapCount == 10) {
                startActivity(new Intent(this, DeveloperActivationActivity.class));
            }
        }

    }

    public final void setupToolbar(Toolbar toolbar) {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void setupFooter() {
        String sdkVersion = "4.3.0";
        Resources resources = getResources();
        // The version is formatted into the localized title string.
        String sdkVersionText = resources.getString(R.string.solraren_settings_sdk_version_title, sdkVersion);
        TextView textView = findViewById(R.id.footer_textview);
        textView.setText(sdkVersionText);
        ((RelativeLayout) findViewById(R.id.settings_footer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.incrementTapCount(SettingsActivity.this);
                SettingsActivity.checkDeveloperActivation(SettingsActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        settingsTracker.onActivityPaused();
        settingsTracker.onActivityStopped();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the tap sequence each time the screen returns to the foreground.
        tapCount = 0;
        settingsTracker.onActivityResumed();

        // Closes the screen once client mode is no longer active.
        if (!clientModeManager.isClientModeActivated()) {
            finish();
        }
    }
}
