/*
 * Turns a click on any view it is attached to into a call of the owning adapter's onButtonClick
 * callback, which takes no arguments.
 */
package app.checkout.listeners;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final SectionHeaderAdapter owner;

    public ActionClickListener(SectionHeaderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onButtonClick.invoke();
    }
}
