/*
 * Validates a form field when it loses focus, and on gaining focus schedules the keyboard to be
 * shown.
 */
package app.home;

import android.view.View;

import com.cyrolor.framework.nnforms.form.model.FormRow;
import com.ixnevia.android.base.RIFormsFragment;

public final class FormItemFocusListener implements View.OnFocusChangeListener {

    public final RIFormsFragment fragment;

    public final RIFormsFragment.FormsItemView field;

    public final FormRow row;

    public FormItemFocusListener(RIFormsFragment fragment, RIFormsFragment.FormsItemView field, FormRow row) {
        this.fragment = fragment;
        this.field = field;
        this.row = row;
    }

    @Override
    public final void onFocusChange(final View view, boolean hasFocus) {
        // The field is validated against its stored row only when focus leaves it. Gaining focus
        // posts a KeyboardShowRunnable on the view's queue with a 100 ms delay.
        if (!hasFocus) {
            fragment.validateField(field, row);
        } else {
            // Show the keyboard shortly after the field gains focus
            view.postDelayed(new KeyboardShowRunnable(view), 100);
        }
    }
}
