/*
 * Callback with a single no-argument notification method, onUpdate.
 */
package com.solraren.android.sdk;

public interface UpdateListener {

    void onUpdate();
}
