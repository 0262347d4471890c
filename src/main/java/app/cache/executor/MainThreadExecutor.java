/*
 * Runs submitted tasks on the application's main looper by posting them to a Handler.
 */
package app.cache.executor;

import android.os.Handler;

import app.core.BaseApplication;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor
{
    public Handler handler;

    public MainThreadExecutor()
    {
        // BaseApplication.getContext() must already return the application context when this runs,
        // because its main looper is read here.
        this.handler = new Handler(BaseApplication.getContext().getMainLooper());
    }

    @Override
    public void execute(Runnable task)
    {
        // The task is always queued and runs later, never inline, even when execute is called from
        // the main thread. The boolean returned by post is ignored.
        handler.post(task);
    }

}
