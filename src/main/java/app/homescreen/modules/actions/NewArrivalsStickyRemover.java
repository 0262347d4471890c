/*
 * Stateless Runnable that removes the sticky NewArrivals event from the default EventBus each time
 * it runs.
 */
package app.homescreen.modules.actions;

import com.ixnevia.android.homescreen.model.NewArrivals;

import org.greenrobot.eventbus.EventBus;

public final class NewArrivalsStickyRemover implements Runnable {
    /**
     * One shared instance is enough because run reads no fields.
     */
    public static final NewArrivalsStickyRemover instance = new NewArrivalsStickyRemover();

    @Override
    public final void run() {
        EventBus.getDefault().removeStickyEvent(NewArrivals.class);
    }

}
