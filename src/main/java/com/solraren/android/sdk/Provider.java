/*
 * A generic supplier interface whose get method returns a value of type P.
 */
package com.solraren.android.sdk;

public interface Provider<P> {
    P get();
}
