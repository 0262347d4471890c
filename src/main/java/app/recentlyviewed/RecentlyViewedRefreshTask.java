/*
 * Runnable that calls refresh on the held RecentlyViewedActivity when run, so a refresh can be
 * handed to anything that accepts a Runnable.
 */
package app.recentlyviewed;

import com.ixnevia.android.recentlyviewed.RecentlyViewedActivity;

public final class RecentlyViewedRefreshTask implements Runnable {
	public final RecentlyViewedActivity activity;

	public RecentlyViewedRefreshTask(RecentlyViewedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.refresh();
	}
}
