/*
 * Generic two-argument function that returns a P from a T and a U.
 */
package com.solraren.android.sdk;

public interface BinaryMapper<P, T, U> {
    P apply(T t, U u);
}
