/*
 * Asks for a password to turn on developer mode: the keyboard's Go action and the submit button
 * both read the field text and pass it through submitPassword to validatePassword, which checks it
 * with developerManager. A valid password marks developer mode activated and closes the screen,
 * while an invalid one shows a toast and leaves the screen open with the typed text unchanged.
 * developerManager must be set before any submission, and onCreate ensures this.
 */
package com.solraren.android.internal.features.clientmode.ui.developer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnevia.android.R;
import com.solraren.android.sdk.DeveloperModeManager;

public class DeveloperActivationActivity extends AppCompatActivity {

    /**
     * Public so an instance can be supplied from outside; onCreate keeps a non-null one instead of
     * replacing it.
     */
    public DeveloperModeManager developerManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (developerManager == null) {
            developerManager = new DeveloperModeManager(getApplication());
        }
        setContentView(R.layout.solraren_developer_activation_activity);
        initPasswordView();
        // Touches outside the window do not close the screen, so only a valid password or back
        // navigation leaves it.
        setFinishOnTouchOutside(false);
    }

    /**
     * Inits the view elements for password input.
     */
    public final void initPasswordView() {
        final EditText passwordField = findViewById(R.id.developer_password);
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the Go action; any other action returns false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    DeveloperActivationActivity.submitPassword(DeveloperActivationActivity.this, textView.getText().toString());
                    return true;
                }
                return false;
            }
        });
        final Button submitButton = findViewById(R.id.developer_password_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at click time, so the current text is what gets submitted.
                DeveloperActivationActivity.submitPassword(DeveloperActivationActivity.this, passwordField.getText().toString());
            }
        });
    }

    /**
     * Validates the password.
     * If it's valid, activates developer mode and closes this screen.
     * If it's invalid, issues a toast.
     */
    public final void validatePassword(String password) {
        if (developerManager.isPasswordValid(password)) {
            developerManager.setActivated(true);
            finish();
        } else {
            Toast.makeText(this, "Invalid password.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void submitPassword(DeveloperActivationActivity activity, String password) {
        activity.validatePassword(password);
    }
}
