/*
 * Enumerates the three kinds of home screen module this screen distinguishes.
 */
package com.ixnevia.android.homescreen.model

enum class HomescreenModuleType {
    NEW_IN,
    TRENDING,
    RECENTLY_VIEWED
}
