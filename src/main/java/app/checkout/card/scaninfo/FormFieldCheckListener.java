/*
 * Checked-change listener that stores a checkbox state in the fragment's formData, keyed by the
 * bound row's form field. Each listener is tied to one row, so toggles of different rows write
 * under their own keys.
 */
package app.checkout.card.scaninfo;

import android.widget.CompoundButton;

import com.cyrolor.framework.nnforms.form.model.FormRow;
import com.ixnevia.android.checkout.card.newcard.NewCardFormFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FormFieldCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NewCardFormFragment fragment;
    public final FormRow row;

    public FormFieldCheckListener(final NewCardFormFragment fragment, final FormRow row) {
        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(row, "$row");
        // put declares the checked JSONException, which this callback's signature cannot throw, so
        // it is rethrown as an unchecked IllegalStateException.
        try { fragment.formData.put(row.getFormField(), isChecked); } catch (org.json.JSONException e) { throw new IllegalStateException(e); }
    }
}
