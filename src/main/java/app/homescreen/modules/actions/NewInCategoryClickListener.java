/*
 * Click handler for one new-in-category entry: on click it passes that entry's action to the
 * new-arrivals module's performAction.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.model.NewInCategory;
import com.ixnevia.android.homescreen.modules.RINewArrivalsModule;

public final class NewInCategoryClickListener implements View.OnClickListener {
    public final RINewArrivalsModule module;
    public final NewInCategory newInCategory;

    public NewInCategoryClickListener(RINewArrivalsModule module, NewInCategory newInCategory) {
        this.module = module;
        this.newInCategory = newInCategory;
    }

    @Override
    public final void onClick(View v) {
        // getAction is read at click time from the NewInCategory captured at construction, not
        // when the listener is built.
        module.performAction(newInCategory.getAction());
    }

}
