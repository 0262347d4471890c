package com.ixnevia.android.editorial.blogpage

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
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

@RunWith(RobolectricTestRunner::class)
class EditorialBlogPageActivityTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @Test
    fun `a blog post link opens the post and shows its components`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_BLOG_POST::style/trends/summer-dresses")
        val page = Robolectric.buildActivity(EditorialBlogPageActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(ViewIds.blog_page_recyclerview)
        waitUntil("the post's components") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val texts = ViewTexts.of(list)
        assertTrue(texts.toString(), texts.any { it.contains("summer dress edit", ignoreCase = true) })
    }
}
