/*
 * Runs each Runnable on the main thread by posting it, without waiting, to a Handler built on the
 * application's main Looper.
 */
package com.cyrolor.framework.nnnetwork.network.threading;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.cyrolor.framework.nnbase.NNApplication;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    public Handler handler = new Handler(NNApplication.getContext().getMainLooper());

    @Override
    public void execute(@NonNull Runnable command) {
        handler.post(command);
    }
}
