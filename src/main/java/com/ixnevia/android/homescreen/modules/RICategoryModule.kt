/*
 * Homescreen module that downloads a Categories result and turns each category into a tappable
 * label inside a scroll container. downloadData registers this view as both listener and error
 * listener of a cached request, and bindViews rebuilds the labels from the result. Each label's
 * tag holds its category action, which onClick hands to performAction. When the scroll-animation
 * setting is enabled, the first layout after a rebuild scrolls the row to its end and then back to
 * the start. Every constructor inflates module_categories into this view before any synthetic view
 * reference is used.
 */
package com.ixnevia.android.homescreen.modules

import android.animation.Animator
import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ModuleAdapterInterface
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ProcessActionInterface
import com.cyrolor.framework.nnhomescreens.modularhomescreens.utils.ModularHomescreenRequest
import com.cyrolor.framework.nnhomescreens.modularhomescreens.views.BaseView
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.Categories
import com.ixnevia.android.homescreen.model.Category
import com.ixnevia.android.utils.AnimatorListener
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import kotlinx.android.synthetic.main.item_homescreen_category.view.*
import kotlinx.android.synthetic.main.module_categories.view.*
import java.util.concurrent.TimeUnit

class RICategoryModule : BaseView<Categories>, View.OnClickListener {
    /**
     * The last bound list, kept so that a later bind with an equal list leaves the existing views
     * and scroll position alone.
     */
    private var categories: List<Category> = emptyList()
    /**
     * This and the next two delays are read from settings once, when the view is created, and are
     * treated as milliseconds by the animators.
     */
    private var animationStartDelay = NNSettingsInt("CategoryModuleAnimationDelay").toLong()
    private var animationDuration = NNSettingsInt("CategoryModuleAnimationDuration").toLong()
    private var animationPause = NNSettingsInt("CategoryModuleAnimationPause").toLong()

    override fun downloadData(dataBaseUrl: String?) {
        val url = getDataUrl(dataBaseUrl)
        ModularHomescreenRequest.init(Categories::class.java)
                .url(url)
                .listener(this)
                .errorListener(this)
                .homescreenModule(moduleData)
                .cache(TimeUnit.SECONDS.toMillis(reloadTime.toLong()))
                .go()
    }

    override fun onClick(view: View?) {
        performAction(view?.tag.toString())
    }

    override fun setAspectRatio(aspectRatio: Double) {
        // The passed ratio is not used; aspectRatio is always set to 0.0.
        this.aspectRatio = 0.0
    }

    override fun bindViews(itemData: Categories?) {
        // A null result, a null list or an empty list all end in removeSelf, so the module never
        // shows an empty row.
        val categories = itemData?.categories?.takeIf { !it.isEmpty() }
        if (categories == null) {
            removeSelf()
            return
        }
        // List equality compares element by element, so an identical reload does not rebuild the
        // views or restart the animation.
        if (this.categories == categories) {
            return
        }
        this.categories = categories

        // Resets the scroll to the start before the row is rebuilt for the new list.
        module_categories_scrollview.scrollTo(0,0)

        val categoryViews = module_categories_container
        // Clearing first prevents labels from a previous bind from piling up next to the new ones.
        categoryViews.removeAllViews()

        categories.forEach { category ->
            val view = categoryViews.layoutInflater().inflate(R.layout.item_homescreen_category, categoryViews, false)
            val label = view.category_label
            label.text = category.label
            // The tag carries the action string that onClick reads back and passes to
            // performAction.
            view.tag = category.action
            view.setOnClickListener(this)
            categoryViews.addView(view)
        }

        if (!NNSettingsBool("EnableCategoryModuleScrollAnimation")) {
            return
        }

        // The listener is added after the children, so it sees the layout pass in which the new
        // labels get their real widths.
        categoryViews.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Only react to the next layout pass
                v.removeOnLayoutChangeListener(this)

                // When all labels fit on screen the row cannot scroll right, so no animation is
                // played.
                if (!module_categories_scrollview.canScrollHorizontally(1)) {
                    return
                }

                // The distance is the content width minus the visible width; for example, 900 -
                // 360 = 540 px, which brings the last label fully into view.
                val animationDistance = v.width - module_categories_scrollview.width
                ViewPropertyObjectAnimator.animate(module_categories_scrollview)
                        .scrollXBy(animationDistance)
                        .setStartDelay(animationStartDelay)
                        .setDuration(animationDuration)
                        .setInterpolator(DecelerateInterpolator())
                        .addListener(object : AnimatorListener {
                            override fun onAnimationEnd(animation: Animator?) {
                                // After animationPause the row scrolls back to x = 0 with the same
                                // duration and easing, ending where the bind started.
                                ViewPropertyObjectAnimator.animate(module_categories_scrollview)
                                        .scrollX(0)
                                        .setStartDelay(animationPause)
                                        .setDuration(animationDuration)
                                        .setInterpolator(DecelerateInterpolator())
                                        .start()
                            }
                        })
                        .start()
            }
        })
    }

    constructor(context: Context?) : super(context) {
        // Inflating with this as the root is required before module_categories_scrollview or
        // module_categories_container can be resolved.
        layoutInflater().inflate(R.layout.module_categories, this)
    }

    constructor(
        context: Context?,
        processActionInterface: ProcessActionInterface?,
        moduleAdapterInterface: ModuleAdapterInterface?,
        dataBaseUrl: String?,
        spinnerLayout: Int,
        loaderAnimation: Int) : super(context, processActionInterface, moduleAdapterInterface, dataBaseUrl,
        spinnerLayout, loaderAnimation) {
        layoutInflater().inflate(R.layout.module_categories, this)
    }

    constructor(
        context: Context?,
        processActionInterface: ProcessActionInterface?,
        moduleAdapterInterface: ModuleAdapterInterface?,
        dataBaseUrl: String?) : super(context, processActionInterface, moduleAdapterInterface, dataBaseUrl) {
        layoutInflater().inflate(R.layout.module_categories, this)
    }
}
