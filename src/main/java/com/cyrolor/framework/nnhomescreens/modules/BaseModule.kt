/*
 * Base for homescreen module views that fetch typed data, bind it into one inflated child and size
 * themselves from the module's width share and aspect ratio. A subclass must set its layout in its
 * constructor. bindModule then binds cached data, fetches fresh data, or both. Fetched data comes
 * back through onResponse, and the Boolean from bindData drives handleBindResult to show or hide
 * the module.
 */
package com.cyrolor.framework.nnhomescreens.modules

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.cyrolor.framework.nnbase.tracking.NNTrackingEvent
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.then
import app.homescreen.HomescreenPlaceholder
import app.net.request.ErrorListener
import app.net.request.ResponseListener
import app.settings.SettingsManager
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

abstract class BaseModule<DataType>(
    context: Context,
    private val dataBaseUrl: String,
    private val actionCallback: (String) -> Unit
) : LinearLayout(context), ResponseListener<DataType>, ErrorListener {
    lateinit var view: View
    var module: HomescreenModule? = null

    var lastLoad: Long = 0
    var cacheData: DataType? = null
    var wrapContentHeight = false
    var moduleShown = true

    init {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        gravity = Gravity.CENTER_HORIZONTAL
        weightSum = 100f
    }

    /**
     * Despite the name, this yields the module's height: screen width times the width percentage
     * divided by the aspect ratio, e.g. 1080 × (50 / 100) / 2.0 = 270. With no module it returns
     * 0.
     */
    private fun calculateWidthPx(): Int {
        val result = module?.let { module ->
            SettingsManager.instance.screenWidth.let { (it * (module.width / 100) / module.aspectRatio).roundToInt() }
        }

        return result.orZero()
    }

    /**
     * view must already be set by inflateLayout or setLayout, because the lateinit field is read
     * here.
     */
    open fun bindModule(module: HomescreenModule) {
        this.module = module

        if (module.aspectRatio <= 0.0) {
            wrapContentHeight = true
        }

        // Zero width plus a weight lets the weightSum of 100 split the row, so a width of 50 takes
        // half.
        view.setWidth(0)

        (view.layoutParams as LayoutParams).weight = module.width.toFloat()

        if (module.forceUpdate) {
            module.forceUpdate = false
            retrieveData()
        } else if (cacheData == null) {
            retrieveData()
        } else {
            handleBindResult(bindData(cacheData!!))

            // Cached data is bound at once and refetched only when stale: with reloadTimeMillis
            // 60000 and lastLoad at t, any bind after t + 60000 also calls retrieveData.
            if (module.reloadTimeMillis + lastLoad < System.currentTimeMillis()) {
                retrieveData()
            }
        }
    }

    abstract fun retrieveData()
    abstract fun bindData(moduleData: DataType): Boolean

    /**
     * Acts only on a change of state, so repeated successful binds don't rerun showModule. Since
     * moduleShown starts true, the first success leaves sizing to onMeasure.
     */
    fun handleBindResult(result: Boolean) {
        if (result && !moduleShown) {
            module?.isValid = true
            showModule()
        } else if (!result && moduleShown) {
            hideModule()
        }
    }

    open fun hideModule() {
        setHeight(0)
        moduleShown = false
        module?.isValid = false
        EventBus.getDefault().post(HomescreenPlaceholder())
    }

    open fun showModule() {
        moduleShown = true

        if (wrapContentHeight) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            setHeight(calculateWidthPx())
        }
    }

    fun inflateLayout(@LayoutRes layoutRes: Int) {
        val layoutInflater = layoutInflater()
        val view = layoutInflater.inflate(layoutRes, this, false)
        setLayout(view)
    }

    fun setLayout(layout: View) {
        view = layout
        addView(view)
    }

    /**
     * When the module's data starts with "http", it is used as the URL unchanged; otherwise it
     * replaces the {REPLACE} token in dataBaseUrl. With no module or no data, the URL is empty.
     */
    open val dataUrl: String
        get() = module?.data?.let { data ->
            data.startsWith("http").then(data) ?: dataBaseUrl.replace("{REPLACE}", data)
        } ?: ""

    /**
     * lastLoad is stamped here, and it is what the staleness check in bindModule compares against.
     */
    override fun onResponse(response: DataType) {
        cacheData = response
        lastLoad = System.currentTimeMillis()
        handleBindResult(bindData(response))
    }

    override fun onErrorResponse(error: Throwable?) {
        hideModule()
    }

    /**
     * Height is forced: exactly the computed height when shown with a fixed ratio, the parent's
     * spec when wrapping content, and exactly 0 when hidden.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (moduleShown) {
            if (!wrapContentHeight) {
                val spec = View.MeasureSpec.makeMeasureSpec(
                    calculateWidthPx(),
                    View.MeasureSpec.EXACTLY
                )
                super.onMeasure(widthMeasureSpec, spec)
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        } else {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, spec)
        }
    }

    /**
     * The callback runs first, then an NNTrackingEvent carrying this class and the action text is
     * posted for tracking.
     */
    open fun performAction(actionText: String) {
        this.actionCallback(actionText)
        val event = NNTrackingEvent(this.javaClass)
        event.action = actionText
        event.trackingEventType = "HomeScreenModuleAction"
        EventBus.getDefault().post(event)
    }
}
