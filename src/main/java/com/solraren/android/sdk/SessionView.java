/*
 * Contract for a named session view that is attached to and detached from an activity, can be
 * shown or hidden, and exposes its container.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.view.ViewGroup;

public interface SessionView {
    void attach(Activity activity);
    void detach(Activity activity);

    String getName();

    void setName(String name);

    void show();
    void hide();

    ViewGroup getContainer();
}
