package com.ixnevia.android.usergeneratedcontent

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import com.ixnevia.android.usergeneratedcontent.bottomsheet.UserGeneratedContentBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class UserGeneratedContentActivityTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @Test
    fun `the gallery pages in the division's posts and a tap opens the post's sheet`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_UGC")
        val gallery = Robolectric.buildActivity(UserGeneratedContentActivity::class.java, intent).setup().get()
        val list = gallery.findViewById<RecyclerView>(ViewIds.user_generated_content_list)
        waitUntil("the first page of posts") { gallery.adapter.itemCount > 0 }
        assertEquals("ugc-1", gallery.adapter.currentList!![0]!!.id)

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("the post's sheet") { gallery.supportFragmentManager.findFragmentByTag("UGC") != null }
        assertTrue(gallery.supportFragmentManager.findFragmentByTag("UGC") is UserGeneratedContentBottomSheet)
    }
}
