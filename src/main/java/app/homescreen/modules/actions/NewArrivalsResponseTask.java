/*
 * Runnable that captures a module and a NewArrivals result when it is built, and delivers that
 * result to the module's onResponse when run.
 */
package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.model.NewArrivals;
import com.ixnevia.android.homescreen.modules.RINewArrivalsModule;

public final class NewArrivalsResponseTask implements Runnable {
    public final RINewArrivalsModule module;
    /**
     * Final, so every run of this task delivers the same captured result.
     */
    public final NewArrivals newArrivals;

    public NewArrivalsResponseTask(RINewArrivalsModule module, NewArrivals newArrivals) {
        this.module = module;
        this.newArrivals = newArrivals;
    }

    @Override
    public final void run() {
        module.onResponse(newArrivals);
    }

}
