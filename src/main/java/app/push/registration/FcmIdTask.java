package app.push.registration;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that posts a registration for the ID captured at construction. The ID is passed to
 * Intrinsics.checkNotNullParameter just before it is posted.
 */
public final class FcmIdTask implements Runnable {
    public final String fcmId;

    public FcmIdTask(String fcmId) {
        this.fcmId = fcmId;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(fcmId, "$fcmId");
        DeviceRegistrar.INSTANCE.postRegistration(fcmId);
    }
}
