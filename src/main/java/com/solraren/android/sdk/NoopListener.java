package com.solraren.android.sdk;

/**
 * A no-op {@link StateListener} implementation.
 */
public class NoopListener implements StateListener {
}
