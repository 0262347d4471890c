/*
 * Two lifecycle callbacks, onCreate and onDestroy, marking setup and teardown.
 */
package com.amazon.geo.mapsv2.internal;

public interface IRemoteContextLifecycle {
    void onCreate();

    void onDestroy();
}
