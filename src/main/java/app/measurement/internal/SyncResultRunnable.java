package app.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

// Looks up a setting for the app, stores it in the reference and wakes whoever waits on it.
public final class SyncResultRunnable implements Runnable {
    public final ServiceHolder holder;
    public final AtomicReference result;

    public SyncResultRunnable(ServiceHolder serviceHolder, AtomicReference atomicReference) {
        this.holder = serviceHolder;
        this.result = atomicReference;
    }

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                AtomicReference atomicReference = this.result;
                ServiceHolder serviceHolder = this.holder;
                atomicReference.set(serviceHolder.appServices.getConfig().getSetting(serviceHolder.appServices.getAppInfo().getAppId(), MeasurementKeys.SYNC_SETTING));
            } finally {
                this.result.notify();
            }
        }
    }
}
