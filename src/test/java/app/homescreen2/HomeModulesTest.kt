package app.homescreen2

import android.app.Activity
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.HomescreenActivity
import com.ixnevia.android.homescreen.modules.RIInfoStripModule
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.AppTestBase
import testsupport.ViewTexts
import testsupport.signIn
import testsupport.waitUntil

/** The home modules that fetch their own data, as the home screen for men lays them out. */
@RunWith(RobolectricTestRunner::class)
class HomeModulesTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @After
    fun tearDown() = testsupport.AppState.reset()

    private lateinit var list: RecyclerView

    /** A view of the module of that class as the list now shows it (the list rebinds when the settings refresh). */
    private fun <T : View> moduleView(name: String, id: Int): T? {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 40000)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.javaClass.simpleName == name }?.findViewById(id)
    }

    @Test
    fun `info strip shows the served promo texts and trending and new-in rows list products`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME_MEN")).setup().get()
        list = home.findViewById(ViewIds.homescreen_recycler)
        waitUntil("the home layout") { (list.adapter?.itemCount ?: 0) > 0 }

        waitUntil("the trending row") { (moduleView<RecyclerView>("RITrendingModule", R.id.trending_list)?.adapter?.itemCount ?: 0) > 0 }
        waitUntil("the new-in row") { (moduleView<RecyclerView>("RINewArrivalsModule", R.id.new_arrival_product_list)?.adapter?.itemCount ?: 0) > 0 }

        // The strip's state as the module holds it: the three served promos, in order; the view it
        // shows holds one of them (it rotates on a timer, so which one depends on the clock).
        val promos = listOf("Free delivery over £50", "New in this week", "Up to half off in the sale")
        fun strip() = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<RIInfoStripModule>().firstOrNull()
        waitUntil("the info strip's promos") { moduleView<View>("RIInfoStripModule", R.id.infostrip_banner_switcher) != null && strip()?.infoStrips?.map { it.text } == promos }
        val switcher = strip()!!.findViewById<TextSwitcher>(R.id.infostrip_banner_switcher)
        assertTrue((switcher.currentView as TextView).text.toString() in promos)
    }

    @Test
    fun `a signed-in visitor gets the Qubit members' banner on home, which stands in for the info strip`() {
        signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME_MEN")).setup().get()
        list = home.findViewById(ViewIds.homescreen_recycler)
        // The Qubit stand-in answers the home experience the stand-in serves to identified visitors
        waitUntil("the Qubit banner") { moduleView<View>("RIQubitBannerModule", R.id.partial_qubit_banner)?.let { "Use code SAVE10 at checkout" in ViewTexts.of(it) } == true }
        waitUntil("the info strip to hide") { moduleView<View>("RIInfoStripModule", R.id.infostrip_banner_switcher).let { (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<RIInfoStripModule>().all { it.height == 0 } } }
    }
}
