/*
 * Hotspot module that reads its definition and image from files in a local json_cache folder keyed
 * by definitionKey, not from the network. Loading is synchronous: retrieveData parses the JSON and
 * passes it to the inherited onResponse, so caching and show/hide work as in the base class.
 */
package com.cyrolor.framework.nnhomescreens.modules

import android.annotation.SuppressLint
import android.content.Context
import app.core.BaseApplication
import app.filter.FilterManager
import app.telemetry.Telemetry
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.show
import app.banner.action.ActionListener
import app.net.util.JsonMapper
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import com.cyrolor.framework.nnhomescreens.model.HotspotData
import com.squareup.picasso.Picasso
import java.io.File

@SuppressLint("ViewConstructor")
open class DefaultModule(
    context: Context,
    dataBaseUrl: String = "",
    actionCallback: (String) -> Unit,
    private val definitionKey: String
) : HotspotModule(context, dataBaseUrl, actionCallback), ActionListener {
    /**
     * Unlike the base version, this ignores cached data and the reload interval, so every bind
     * reads the file again.
     */
    override fun bindModule(module: HomescreenModule) {
        this.module = module

        if (module.aspectRatio <= 0.0) {
            wrapContentHeight = true
        }

        view.setWidth(0)

        (view.layoutParams as LayoutParams).weight = module.width.toFloat()

        retrieveData()
    }

    override fun retrieveData() {
        try {
            val file = File(BaseApplication.getContext().filesDir, "json_cache/defaultHotspot/{DEFINITION_KEY}/definitionFile.json"
                .replace("{DEFINITION_KEY}", definitionKey))
            val moduleData = JsonMapper.objectOrThrow(file, HotspotData::class.java)
            onResponse(moduleData)
        } catch (t: Exception) {
            Telemetry.logException(t)
            onErrorResponse(t)
        }
    }

    override fun bindData(moduleData: HotspotData): Boolean {
        val images = FilterManager.instance.filterContent(moduleData.images)

        if (images.isEmpty()) {
            return false
        }

        val imageId = images.first().imageId
        val actions = moduleData.actions

        this.actions = actions.reversed()

        val imageUrl = "json_cache/defaultHotspot/{DEFINITION_KEY}/images/".replace("{DEFINITION_KEY}", definitionKey) + imageId + ".webp"
        val image = File(BaseApplication.getContext().filesDir, imageUrl)

        // A missing image file leaves the image unloaded, so the method returns false and the
        // module is not shown.
        if (image.exists()) {
            Picasso.with(context).load(image).into(imageView)
            show()
        }
        return image.exists()
    }
}
