/*
 * A singleton factory that returns the ExecutorService built by CoreModule.provideExecutorService.
 * It throws NullPointerException if that method returns null.
 */
package com.solraren.android.sdk;

import java.util.concurrent.ExecutorService;

import com.solraren.android.sdk.Factory;
import dagger.internal.Preconditions;

public final class ExecutorProvider implements Factory<ExecutorService> {

    public static final class Holder {
        /**
         * The instance is created when Holder is first initialized, which happens through either
         * getInstance method.
         */
        public static final ExecutorProvider INSTANCE = new ExecutorProvider();

        public static ExecutorProvider getInstance() {
            return INSTANCE;
        }
    }

    public static ExecutorProvider getInstance() {
        return ExecutorProvider.Holder.getInstance();
    }

    @Override
    public ExecutorService get() {
        return provideExecutor();
    }

    public static ExecutorService provideExecutor() {
        return Preconditions.checkNotNullFromProvides(CoreModule.provideExecutorService());
    }
}
