package app.push.registration;

import k.l0.e.m_2;

/**
 * Runnable that posts a registration for the ID captured at construction. The ID is passed to
 * m_2.checkNotNullParameter just before it is posted.
 */
public final class FcmIdTask implements Runnable {
    public final String fcmId;

    public FcmIdTask(String fcmId) {
        this.fcmId = fcmId;
    }

    @Override
    public final void run() {
        String fcmId = this.fcmId;
        m_2.checkNotNullParameter(fcmId, "$fcmId");
        DeviceRegistrar.Companion.postRegistration(fcmId);
    }
}
