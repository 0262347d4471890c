/*
 * Hashes objects by identity, so overridden hashCode methods are ignored.
 */
package com.solraren.android.sdk;

public class IdentityHasher {

    public int identityHash(Object x) {
        return System.identityHashCode(x);
    }

}
