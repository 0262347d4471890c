/*
 * Runnable wrapping one new-arrivals module; each run calls hideModule on it, so the hide can be
 * given to anything that executes a Runnable.
 */
package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.modules.RINewArrivalsModule;

public final class NewArrivalsHideTask implements Runnable {
    public final RINewArrivalsModule module;

    public NewArrivalsHideTask(RINewArrivalsModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        module.hideModule();
    }

}
