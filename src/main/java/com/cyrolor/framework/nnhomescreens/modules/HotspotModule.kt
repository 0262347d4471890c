/*
 * Shows one image with hotspot buttons laid over it for that image's actions. bindData picks the
 * image URL from a cached request and stores the actions, and loadImage puts the picture into
 * imageView. Once the view has a real size, onSizeChanged rebuilds the buttons through
 * HotspotButtonsTask, and their clicks return through processButtonClicked into performAction.
 */
package com.cyrolor.framework.nnhomescreens.modules

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import app.filter.FilterManager
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import app.homescreen.AppLayoutRes
import app.homescreen.ViewIds
import app.banner.action.ActionListener
import app.hotspot.HotspotButtonsTask
import app.homescreen.request.CachedRequest
import app.settings.SettingsManager
import com.cyrolor.framework.nnhomescreens.model.Action
import com.cyrolor.framework.nnhomescreens.model.HotspotData
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

@SuppressLint("ViewConstructor")
open class HotspotModule(
    context: Context,
    dataBaseUrl: String,
    actionCallback: (String) -> Unit
) : BaseModule<HotspotData>(context, dataBaseUrl, actionCallback), ActionListener {
    var lastImageUrl = ""
    var actions: List<Action>? = null

    val imageView: ImageView

    /**
     * Height wraps content by default. The image layout is inflated here so that imageView and the
     * base view exist before any bind.
     */
    init {
        wrapContentHeight = true

        inflateLayout(AppLayoutRes.module_image)
        imageView = findViewById(ViewIds.module_image)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (actions != null && !actions!!.isEmpty() && w > 0 && h > 0) {
            // Keeps only the first child, the inflated image, and clears earlier buttons; with a
            // single child nothing is removed. Posting defers the rebuild until after the current
            // layout pass.
            removeViews(1, childCount - 1)
            this.post(HotspotButtonsTask(this))
        }
    }

    override fun processButtonClicked(action: String) {
        performAction(action)
    }

    override fun retrieveData() {
        CachedRequest.init(HotspotData::class.java).url(dataUrl)
            .listener(this)
            .errorListener(this)
            .cache(module?.reloadTimeMillis.orZero())
            .go()
    }

    override fun bindData(moduleData: HotspotData): Boolean {
        // Without an images list, a plain imageUrl is loaded with no fallback. Otherwise the first
        // image that passes the filter is loaded from the ImageHotspotUrl setting with its id
        // substituted, falling back to the image's own URL.
        if (moduleData.images.isEmpty()) {
            if (moduleData.imageUrl.isNotEmpty()) {
                val imageUrl = moduleData.imageUrl
                actions = moduleData.actions.reversed()
                loadImage(imageUrl, "")
                return true
            }
            return false
        } else {
            val images = FilterManager.instance.filterContent(moduleData.images)

            if (images.isEmpty()) {
                return false
            }

            val image = images.first()
            val hotspotUrl = SettingsManager.instance.getUrl("ImageHotspotUrl", "", mapOf("{ID}" to image.imageId))
            val imageUrl = image.imageUrl

            actions = image.actions.reversed()
            loadImage(hotspotUrl, imageUrl)
            return true
        }
    }

    fun loadImage(imageUrl: String, fallbackUrl: String) {
        val requestCreator = Picasso.with(context).load(imageUrl)

        // Reloading the URL that last loaded successfully skips the placeholder and fade, so
        // refreshing the same image doesn't flash.
        if (imageUrl == lastImageUrl) {
            requestCreator.noPlaceholder().noFade()
        }

        show()
        requestCreator.into(imageView, object : Callback {
            override fun onSuccess() {
                lastImageUrl = imageUrl
            }

            override fun onError() {
                // A failed primary load retries once with the fallback, passing an empty fallback
                // so that a second failure hides the module. This happens after bindData has
                // already returned true.
                if (fallbackUrl.isNotEmpty()) {
                    loadImage(fallbackUrl, "")
                } else {
                    hideModule()
                }
            }

        })
    }

    companion object {
        const val defaultIndex = 0
    }
}
