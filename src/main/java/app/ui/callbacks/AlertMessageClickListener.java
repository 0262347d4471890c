/*
 * Forwards a tap on an alert message to the alert view's callback, passing the action string held
 * by the alert's configuration.
 */
package app.ui.callbacks;

import android.view.View;

import com.ixnevia.android.views.RIAlertMessage;
import com.ixnevia.android.views.model.AlertMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Invoke the callback with the alert's action
 */
public final class AlertMessageClickListener implements View.OnClickListener {

    public final RIAlertMessage view;
    public final AlertMessage config;

    public AlertMessageClickListener(RIAlertMessage view, AlertMessage config) {
        this.view = view;
        this.config = config;
    }

    @Override
    public final void onClick(View view) {
        RIAlertMessage alertView = this.view;
        AlertMessage config = this.config;
        Intrinsics.checkNotNullParameter(alertView, "this$0");
        Intrinsics.checkNotNullParameter(config, "$config");

        // The callback is read on each click rather than stored, so one set after the listener was
        // attached is still used; when it is null the tap does nothing.
        Function1<String, Unit> callback = alertView.getCallback();
        if (callback != null) {
            callback.invoke(config.getAction());
        }
    }
}
