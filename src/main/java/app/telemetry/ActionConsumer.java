package app.telemetry;

import kotlin.jvm.functions.Function0;

/* Runs the action when the received flag is enabled. */
public final class ActionConsumer implements com.microsoft.appcenter.utils.async.AppCenterConsumer<Boolean> {

    public final Function0 action;

    public ActionConsumer(Function0 action) {
        this.action = action;
    }

    /**
     * A null value throws when it is unboxed.
     */
    @Override
    public final void accept(Boolean enabled) {
        if (enabled.booleanValue()) {
            action.invoke();
        }
    }
}
