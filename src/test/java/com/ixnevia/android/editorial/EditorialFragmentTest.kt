package com.ixnevia.android.editorial

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.ViewTexts
import testsupport.waitUntil

/** The feed as the category screen shows it (CategoryTreeActivity, shop's, hosts the fragment). */
@RunWith(RobolectricTestRunner::class)
class EditorialFragmentTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @Test
    fun `the feed shows the headers and the default category's articles`() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val feed = EditorialFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        val list = feed.requireView().findViewById<RecyclerView>(ViewIds.editorial_recyclerview)
        waitUntil("the feed's articles") { feed.getTotalBlogCount() > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        val texts = ViewTexts.of(list)
        assertTrue(texts.toString(), texts.any { it.contains("summer dress edit", ignoreCase = true) })
    }
}
