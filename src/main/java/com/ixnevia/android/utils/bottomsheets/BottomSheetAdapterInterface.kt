/*
 * Declares a hook that binds a bottom-sheet item, optionally with a text style.
 */
package com.ixnevia.android.utils.bottomsheets

import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

interface BottomSheetAdapterInterface {

    fun bindViews(item: BottomsheetInterface, textStyle: Int? = null)

}
