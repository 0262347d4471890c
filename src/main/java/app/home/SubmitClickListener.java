/*
 * Submits the fragment's form on click, but only if its pre-submit checks succeed.
 */
package app.home;

import android.view.View;

import com.ixnevia.android.base.RIFormsFragment;

import org.json.JSONException;

import app.text.LayoutInflaterUtils;

public final class SubmitClickListener implements View.OnClickListener {

    public final RIFormsFragment fragment;

    public SubmitClickListener(RIFormsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A JSONException thrown by either the checks or submit is caught here, so it never
        // escapes the click handler.
        try {
            if (fragment.preSubmitChecksSuccess()) {
                fragment.submit();
            }
        } catch (JSONException e) {
            LayoutInflaterUtils.getString("FormsMissingFieldsError", "string(\"FormsMissingFieldsError\")", 0, 2, null);
        }
    }
}
