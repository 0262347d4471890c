/*
 * A single shared Runnable that posts a registration with the fixed value "INBOXONLY".
 */
package app.push.registration;

public final class InboxOnlyTask implements Runnable {
    public static final InboxOnlyTask INSTANCE = new InboxOnlyTask();

    @Override
    public final void run() {
        DeviceRegistrar.INSTANCE.postRegistration("INBOXONLY");
    }
}
