/*
 * Empty class with no members; an instance carries no data beyond its type.
 */
package com.ixnevia.android.recentlyviewed

class RecentlyViewedReload
