package app.bottomsheet.listeners

import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

/**
 * Binds a sheet's views; a null textAppearance leaves the choice to the implementer.
 */
interface BottomSheetBinder {
    fun bindViews(bottomsheet: BottomsheetInterface, textAppearance: Int?)
}
