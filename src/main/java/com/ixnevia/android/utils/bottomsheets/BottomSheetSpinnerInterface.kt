/*
 * Declares one callback for hiding a loader, told whether it is on an activity.
 */
package com.ixnevia.android.utils.bottomsheets

interface BottomSheetSpinnerInterface {

    fun hideActivityLoader(onActivity: Boolean)

}
