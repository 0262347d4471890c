/*
 * Single-method callback that hands a failure's Throwable to its implementer.
 */
package com.cyrolor.framework.nnnetwork.network;

public interface ErrorListener extends app.net.request.ErrorListener {
    void onErrorResponse(Throwable error);
}
