/*
 * Decides whether the current view matches, with a root view given as context.
 */
package com.solraren.android.sdk;

import android.view.View;

public interface ViewMatcher {

    boolean matches(View root, View current);
}
