package com.ixnevia.android.helpsupport

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HelpAndSupportActivityTest {

    @Before
    fun setUp() = testsupport.AppTestBase.prepare()

    @After
    fun tearDown() = testsupport.AppState.reset()

    private fun rows(activity: Activity): List<String> {
        val deadline = System.currentTimeMillis() + 5000
        var list: RecyclerView? = null
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list = activity.findViewById(ViewIds.help_recycler_list)
            if ((list?.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(20)
        }
        list!!.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(ViewIds.help_title_text).text.toString() }
    }

    private fun open(action: String): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        return Robolectric.buildActivity(HelpAndSupportActivity::class.java, DeepLinkHandler.getIntent(host, action)).setup().get()
    }

    @Test
    fun `help lists its options, FAQ and delivery open their sections, a topic its questions, a question its answer`() {
        val help = open("NN4MRI::GOTO_HELP_SUPPORT")
        assertEquals(listOf("FAQs", "Delivery", "Returns", "Contact us", "Newsletter", "Terms and conditions"), rows(help))

        help.findViewById<RecyclerView>(ViewIds.help_recycler_list).getChildAt(0).performClick()
        val faqIntent = shadowOf(help).nextStartedActivity
        assertEquals("GOTO_FAQ", faqIntent.getStringExtra("EXTRA_ACTION_ID"))

        val faq = Robolectric.buildActivity(HelpAndSupportActivity::class.java, faqIntent).setup().get()
        assertEquals(listOf("Orders", "Payments"), rows(faq))

        faq.findViewById<RecyclerView>(ViewIds.help_recycler_list).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("How do I track my order?", "Can I cancel my order?"), rows(faq))

        faq.findViewById<RecyclerView>(ViewIds.help_recycler_list).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Orders can be cancelled from Order History until they are dispatched.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // The delivery link goes straight to the delivery questions
        assertEquals(listOf("How long does standard delivery take?", "Do you deliver abroad?"), rows(open("NN4MRI::GOTO_DELIVERY")))
    }
}
