/*
 * When a form field gains focus, it hides the soft keyboard and asks the fragment to show the
 * options for the stored row.
 */
package app.home;

import android.view.View;

import com.cyrolor.framework.nnforms.form.model.FormRow;
import com.ixnevia.android.base.RIFormsFragment;

import com.cyrolor.framework.nnbase.extensions.ViewVisibility;

public final class FormFieldFocusListener implements View.OnFocusChangeListener {

    public final RIFormsFragment fragment;

    public final FormRow row;

    public FormFieldFocusListener(RIFormsFragment fragment, FormRow row) {
        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing here, and no validation is done on this path.
        if (hasFocus) {
            ViewVisibility.hideKeyboard(view);
            fragment.displayOptions(row);
        }
    }
}
