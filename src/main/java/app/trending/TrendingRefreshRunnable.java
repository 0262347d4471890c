/*
 * Stateless singleton Runnable that asks the shared TrendingTracker instance to fetch trending
 * products when run.
 */
package app.trending;

public final class TrendingRefreshRunnable implements Runnable {
    public static final TrendingRefreshRunnable INSTANCE = new TrendingRefreshRunnable();

    @Override
    public final void run() {
        TrendingTracker.instance.fetchTrending();
    }
}
