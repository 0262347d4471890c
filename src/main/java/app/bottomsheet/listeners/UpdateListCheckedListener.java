/*
 * Forwards each checked-state change of a compound button to the updateList function, boxed as a
 * Boolean. The button itself is not passed along, so one function can serve any button it is set
 * on.
 */
package app.bottomsheet.listeners;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateListCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Function1 updateList;

    public UpdateListCheckedListener(Function1 updateList) {
        this.updateList = updateList;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(updateList, "$updateList");
        updateList.invoke(Boolean.valueOf(isChecked));
    }
}
