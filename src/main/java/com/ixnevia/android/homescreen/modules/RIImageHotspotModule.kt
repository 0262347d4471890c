/*
 * Image module whose three constructors only forward their arguments to ImageModuleView. Its one
 * addition is removeSelf, which logs the module id before asking the adapter interface to drop
 * that module.
 */
package com.ixnevia.android.homescreen.modules

import android.content.Context
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ModuleAdapterInterface
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ProcessActionInterface
import com.cyrolor.framework.nnhomescreens.modularhomescreens.views.ImageModuleView
import timber.log.Timber

/**
 * Image module that removes itself by asking the adapter interface to drop its entry.
 */
class RIImageHotspotModule: ImageModuleView {
    override fun removeSelf() {
        Timber.d("Hotspot removing self: $moduleId")
        // When no adapter interface was passed, the ?. call skips the removal, so only the log
        // line is written and the module stays in place.
        moduleAdapterInterface?.removeItem(moduleId)
    }

    constructor(
        context: Context?,
        processActionInterface: ProcessActionInterface?,
        moduleAdapterInterface: ModuleAdapterInterface?,
        dataBaseUrl: String?) : super(context, processActionInterface, moduleAdapterInterface, dataBaseUrl)

    constructor(
        context: Context?,
        processActionInterface: ProcessActionInterface?,
        moduleAdapterInterface: ModuleAdapterInterface?,
        dataBaseUrl: String?,
        spinnerLayout: Int,
        loaderAnimation: Int) : super(context, processActionInterface, moduleAdapterInterface, dataBaseUrl, spinnerLayout,
        loaderAnimation)

    /**
     * Variant that also takes a moduleLayout resource and passes it on, together with the spinner
     * layout and loader animation.
     */
    constructor(
        context: Context?,
        processActionInterface: ProcessActionInterface?,
        moduleAdapterInterface: ModuleAdapterInterface?,
        dataBaseUrl: String?,
        moduleLayout: Int,
        spinnerLayout: Int,
        loaderAnimation: Int) : super(context, processActionInterface, moduleAdapterInterface, dataBaseUrl, moduleLayout,
        spinnerLayout, loaderAnimation)
}
