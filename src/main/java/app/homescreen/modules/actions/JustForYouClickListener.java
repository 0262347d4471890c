/*
 * Click handler holding one module reference; on any click it calls onSeasonUpdateDismissed on
 * that module and ignores which view was clicked.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.modules.RIJustForYouModule;

public final class JustForYouClickListener implements View.OnClickListener {
    public final RIJustForYouModule module;

    public JustForYouClickListener(RIJustForYouModule module) {
        this.module = module;
    }

    @Override
    public final void onClick(View v) {
        module.onSeasonUpdateDismissed();
    }

}
