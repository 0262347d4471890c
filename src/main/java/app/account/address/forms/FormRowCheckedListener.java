/*
 * Writes a form row's checkbox state into the add-address fragment's form data whenever the box is
 * toggled, keyed by that row's form field.
 */
package app.account.address.forms;

import android.widget.CompoundButton;

import com.cyrolor.framework.nnforms.form.model.FormRow;
import com.ixnevia.android.account.address.forms.AddressBookAddFormFragment;

public final class FormRowCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AddressBookAddFormFragment fragment;
    public final FormRow row;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        try {
            fragment.formData.put(row.getFormField(), isChecked);
        } catch (Throwable thrown) {
            // Any failure from the put is rethrown unchanged through sneakyThrow, which never
            // returns normally; the throw statement exists only so the method type-checks.
            throw sneakyThrow(thrown);
        }
    }

    public FormRowCheckedListener(AddressBookAddFormFragment fragment, FormRow row) {
        this.fragment = fragment;
        this.row = row;
    }

    // Rethrows any exception, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
