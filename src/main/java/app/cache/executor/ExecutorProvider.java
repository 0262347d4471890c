/*
 * Lazily creates one shared holder for the two executors used by request code: a fixed background
 * pool for request work and an executor that posts to the main thread. getInstance builds it on
 * first use with double-checked locking on the volatile field, so callers should reach it through
 * getInstance and not the public constructor.
 */
package app.cache.executor;

public class ExecutorProvider
{
    /**
     * Volatile ensures a thread that sees a non-null instance also sees both executor fields fully
     * constructed. Without it, the unlocked first check in getInstance could observe a half-built
     * object.
     */
    public static volatile ExecutorProvider instance;

    public final NetworkExecutor  networkExecutor;
    public final MainThreadExecutor mainThreadExecutor;

    public ExecutorProvider()
    {
        // Both executors are built eagerly here. The first getInstance call therefore also starts
        // the main-thread Handler setup in MainThreadExecutor.
        this.networkExecutor = new NetworkExecutor();
        this.mainThreadExecutor = new MainThreadExecutor();
    }

    public static ExecutorProvider getInstance()
    {
        // This unlocked check lets every call after creation skip the monitor.
        if (instance == null)
        {
            synchronized (ExecutorProvider.class)
            {
                // Two threads can both pass the outer check while instance is null. This second
                // check under the lock makes sure only the first of them constructs a provider.
                if (instance == null)
                {
                    instance = new ExecutorProvider();
                }
            }
        }

        return instance;
    }

    public MainThreadExecutor getMainThreadExecutor()
    {
        return mainThreadExecutor;
    }

    public NetworkExecutor getNetworkExecutor()
    {
        return networkExecutor;
    }

}
