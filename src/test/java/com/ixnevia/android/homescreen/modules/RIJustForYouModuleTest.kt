package com.ixnevia.android.homescreen.modules

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.DeepLinkHandler
import app.ViewIds
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.database.model.PersonaliseItem
import com.ixnevia.android.homescreen.HomescreenActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.ViewTexts
import testsupport.signIn
import testsupport.waitUntil

/** The just-for-you home module: the followed categories' products, as the stand-in lists them. */
@RunWith(RobolectricTestRunner::class)
class RIJustForYouModuleTest : AppTestBase() {

    @Test
    fun `home shows a page of products for each followed category`() {
        signIn()
        var saved = false
        RIDatabase.followCategories(listOf(PersonaliseItem("Jeans", "Men"), PersonaliseItem("Shirts", "Men"))) { saved = true }
        waitUntil("the followed categories") { saved }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME_MEN")).setup().get()
        val list = home.findViewById<RecyclerView>(ViewIds.homescreen_recycler)
        fun module(): RIJustForYouModule? {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, 40000)
            return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<RIJustForYouModule>().firstOrNull()
        }
        fun pager() = module()?.findViewById<ViewPager>(ViewIds.just_for_you_viewpager)
        waitUntil("the just-for-you pages") { (pager()?.adapter?.count ?: 0) == 2 }

        val texts = ViewTexts.of(pager()!!.getChildAt(0))
        // Jeans is the men's priority category, so its page comes first, with the stand-in's jeans
        assertTrue(texts.toString(), texts.contains("Jeans") && texts.any { it.contains("Jeans") && it != "Jeans" && !it.startsWith("View all") })
    }
}
