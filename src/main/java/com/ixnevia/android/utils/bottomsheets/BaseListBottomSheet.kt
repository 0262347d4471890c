/*
 * Specialises the base sheet for list content: it inflates a list layout and installs a
 * list-specific show listener in place of the base one, while keeping the base button, header and
 * keyboard handling.
 */
package com.ixnevia.android.utils.bottomsheets

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixnevia.android.R
import app.bottomsheet.listeners.BaseListShowListener

abstract class BaseListBottomSheet : BaseBottomSheet() {

    @SuppressLint("ResourceType")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // This replaces the base show listener, so the base one is never attached to this dialog.
        bottomSheetDialog.setOnShowListener(BaseListShowListener(bottomSheetDialog, this))
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base onViewCreated still requires the header cross id in this layout.
        return inflater.inflate(R.layout.bottomsheet_list, container, false)
    }

    /**
     * Skips showing the sheet once the fragment manager has saved its state.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Committing a transaction after the state is saved throws IllegalStateException, so the
        // call returns without showing anything.
        if (manager.isStateSaved) return
        super.show(manager, tag)
    }

}
