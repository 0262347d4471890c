/*
 * Interface for the application-wide component: it exposes the Application, a Clock, event
 * builders, device info, the network client and motion events, and creates client-mode builders;
 * its builder takes the Application and a ForegroundTracker module.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.view.MotionEvent;

public interface SdkComponent {
    Application getApplication();

    Clock getEventBus();

    e.f.a.a.y<BaseConfig.BaseEventBuilder> getEventBuilders();

    EventSource getDeviceInfo();

    NetworkClient getNetworkClient();

    e.f.a.a.k_2<e.f.a.a.a0<MotionEvent>> getMotionEvents();

    ClientModeComponent.ClientModeComponentBuilder newComponentBuilder();

    interface SdkComponentBuilder {
        SdkComponentBuilder setApplication(Application application);

        SdkComponentBuilder setModule(ForegroundTracker module);

        SdkComponent build();
    }
}
