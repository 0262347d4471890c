/*
 * Shows a bottom sheet offering two ways to start a visual search, camera or gallery, and forwards
 * the choice to the hosting context as a VisualSearchInterface. The interface is captured in
 * onAttach and cleared in onDetach, so clicks after detach reach no host. Request codes depend on
 * plpActivity, which newInstance sets. The camera path first asks for the CAMERA permission
 * through PermissionHelper, while the gallery path calls the host directly; each outcome dismisses
 * the sheet.
 */
package com.ixnevia.android.utils.bottomsheets

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.toast
import com.cyrolor.framework.nnbase.permissions.PermissionCallback
import com.cyrolor.framework.nnbase.permissions.PermissionHelper
import com.ixnevia.android.R
import com.ixnevia.android.search.VisualSearchInterface
import com.ixnevia.android.utils.NNSettingsString

class VisualSearchBottomSheet : BaseBottomSheet() {

    /**
     * Null outside the attach-to-detach window, so every use goes through a null-checked call.
     */
    var visualSearchInterface: VisualSearchInterface? = null

    /**
     * Selects which pair of request codes goes to the host; as a plain field it is set only by
     * newInstance or a direct assignment.
     */
    var plpActivity: Boolean = false

    companion object {
        fun newInstance(plpActivity: Boolean = false): VisualSearchBottomSheet {
            val fragment = VisualSearchBottomSheet()
            fragment.plpActivity = plpActivity
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context must implement VisualSearchInterface, otherwise this cast throws
        // ClassCastException.
        visualSearchInterface = context as VisualSearchInterface
    }

    override fun onDetach() {
        super.onDetach()

        visualSearchInterface = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val inflater = layoutInflater

        val inflatedLayout = inflater.inflate(
            R.layout.bottomsheet_visual_search,
            requireView().findViewById(R.id.bottomsheet_placeholder_layout),
            false
        )

        // With plpActivity true the codes are 1004 for camera and 1005 for gallery; false falls
        // through the elvis to 1002 and 1001.
        val cameraRequestCode = plpActivity.then(1004) ?: 1002
        val galleryRequestCode = plpActivity.then(1005) ?: 1001

        requireView()
            .findViewById<LinearLayout>(R.id.bottomsheet_placeholder_layout)
            .addView(inflatedLayout)

        // Screen headings
        requireView().findViewById<TextView>(R.id.bottomsheet_header_title).text = NNSettingsString("VisualSearchBottomSheetTitle")

        requireView().findViewById<TextView>(R.id.bottomsheet_camera_title).text = NNSettingsString("VisualSearchBottomSheetLeftButtonTitle")

        requireView().findViewById<TextView>(R.id.bottomsheet_gallery_title).text = NNSettingsString("VisualSearchBottomSheetRightButtonTitle")

        requireView().findViewById<ImageView>(R.id.bottomsheet_camera).setOnClickListener {
            // The host is called only after the permission is granted; on denial a toast shows the
            // settings message and the sheet closes anyway.
            PermissionHelper.requestPermission(Manifest.permission.CAMERA, object : PermissionCallback {

                override fun onPermissionsGranted() {
                    visualSearchInterface?.visualSearchCamera(cameraRequestCode)
                    // dialog is nullable, so dismissal is skipped when the fragment has no dialog.
                    dialog?.dismiss()
                }

                override fun onPermissionsDenied() {
                    toast(NNSettingsString("CameraPermissionError"))
                    dialog?.dismiss()
                }
            })
        }

        // No permission is requested on this path; the gallery code goes straight to the host
        // before the sheet closes.
        requireView().findViewById<ImageView>(R.id.bottomsheet_gallery).setOnClickListener {
            visualSearchInterface?.visualSearchGallery(galleryRequestCode)
            dialog?.dismiss()
        }
    }
}
