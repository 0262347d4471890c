/*
 * Flips the row holder's checkbox on a click, so tapping the row acts like tapping the box;
 * setChecked also fires any checked-change listener on it.
 */
package app.address.list;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final AddressViewHolder holder;

    @Override
    public final void onClick(View view) {
        CheckBox box = holder.checkBox;
        box.setChecked(!box.isChecked());
    }

    public CheckBoxToggleListener(AddressViewHolder holder) {
        this.holder = holder;
    }
}
