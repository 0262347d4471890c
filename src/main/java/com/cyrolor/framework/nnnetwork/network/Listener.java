/*
 * Generic single-method callback that receives a result of type T, annotated as never null.
 */
package com.cyrolor.framework.nnnetwork.network;

import androidx.annotation.NonNull;

public interface Listener<T> extends app.net.request.ResponseListener<T> {
    void onResponse(@NonNull T response);
}
