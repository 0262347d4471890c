/*
 * Click listener that forwards a view click to the activity as a selection of the held menu item.
 * A plain view click thus reaches the same onMenuItemSelected handling as a menu tap.
 */
package app.extensions;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements View.OnClickListener {
    public final Activity activity;
    public final MenuItem item;

    public MenuItemClickListener(final Activity activity, final MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        final Activity activity = this.activity;
        final MenuItem item = this.item;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        // 0 is Window.FEATURE_OPTIONS_PANEL, the feature id used for options menu items.
        activity.onMenuItemSelected(0, item);
    }
}
