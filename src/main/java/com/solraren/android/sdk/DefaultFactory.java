/*
 * Returns a new DefaultConfig on every createDefault call; nothing is shared or cached.
 */
package com.solraren.android.sdk;

public class DefaultFactory {

    public static DefaultConfig createDefault() {
        return new DefaultConfig();
    }

}
