package com.ixnevia.android.personalise

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import com.ixnevia.android.R
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.database.model.PersonaliseItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.ViewTexts
import testsupport.signIn
import testsupport.waitUntil

/** Editing the followed categories: the followed ones come preselected, a tap adds one, continue saves them. */
@RunWith(RobolectricTestRunner::class)
class PersonaliseActivityTest : AppTestBase() {

    private lateinit var list: RecyclerView

    /** The row showing exactly [text] under the header [after] (the first row with it when null). */
    private fun row(text: String, after: String? = null): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 20000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val from = after?.let { h -> rows.indexOfFirst { ViewTexts.of(it).firstOrNull() == h } } ?: 0
        return rows.drop(from).firstOrNull { ViewTexts.of(it).firstOrNull() == text }
    }

    @Test
    fun `the chosen categories are saved as followed`() {
        signIn()
        var saved = false
        RIDatabase.followCategories(listOf(PersonaliseItem("Dresses", "Women"))) { saved = true }
        waitUntil("the followed category") { saved }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Robolectric.buildActivity(PersonaliseActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_PERSONALISE_EDIT")).setup().get()
        list = screen.findViewById(R.id.personalise_list)
        waitUntil("the divisions") { row("Men") != null }
        if (row("Jeans", "Men") == null) row("Men")!!.performClick()
        waitUntil("the men's categories") { row("Jeans", "Men") != null }
        row("Jeans", "Men")!!.performClick()
        screen.findViewById<View>(R.id.personalise_continue).performClick()
        waitUntil("the save") { screen.isFinishing }

        var followed: List<PersonaliseItem>? = null
        RIDatabase.getAllFollowedCategories { followed = it }
        waitUntil("the followed categories") { followed != null }
        assertEquals(setOf("Women/Dresses", "Men/Jeans"), followed!!.map { "${it.division}/${it.categoryName}" }.toSet())
    }
}
