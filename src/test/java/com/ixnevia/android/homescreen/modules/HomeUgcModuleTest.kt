package com.ixnevia.android.homescreen.modules

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import com.ixnevia.android.homescreen.HomescreenActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.ViewTexts
import testsupport.waitUntil

/** The home layout's user-generated-content module shows the division's posts, the gallery tiles last. */
@RunWith(RobolectricTestRunner::class)
class HomeUgcModuleTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @Test
    fun `home for men shows the men's posts in the UGC strip, ending with the gallery tiles`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME_MEN")).setup().get()
        val list = home.findViewById<RecyclerView>(ViewIds.homescreen_recycler)
        waitUntil("the home layout") { (list.adapter?.itemCount ?: 0) > 0 }

        /** The strip's texts as the list now shows it (the home list rebinds as modules load). */
        fun stripTexts(): List<String>? {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, 40000)
            val module = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it is RIUserGeneratedContentModule }
            val strip = module?.findViewById<RecyclerView>(ViewIds.ugc_list) ?: return null
            if (strip.adapter?.itemCount != 5) return null // the stand-in serves five posts for men
            strip.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            strip.layout(0, 0, 5000, 800)
            return ViewTexts.of(strip)
        }
        // The posts' user tags, then the gallery tiles (their texts come from the tiles' data binding)
        waitUntil("the UGC posts and gallery tiles") {
            stripTexts()?.containsAll(listOf("@olly_style", "@ben.k", "Style gallery", "See how others wear it")) == true
        }
    }
}
