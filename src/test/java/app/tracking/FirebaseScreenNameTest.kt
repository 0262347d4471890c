package app.tracking

import android.app.Activity
import android.content.Intent
import app.DeepLinkHandler
import app.categories.CategoryTreeRepository
import app.tracking.basket.FirebaseTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixnevia.android.shop.plp.ProductListActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.AppState
import testsupport.AppTestBase
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class FirebaseScreenNameTest {

    @After
    fun tearDown() {
        AppState.reset()
        TrackingManager.trackers.clear() // the next test's start adds its own, so one Firebase tracker logs
    }

    /** The screen views logged while the product list that [intent] (made from a host activity) asks for opens. */
    private fun screenViews(intent: (Activity) -> Intent?): List<String> {
        AppTestBase.prepare()
        waitUntil("the screen mapping") { TrackingManager.trackers.filterIsInstance<FirebaseTracker>().single().mappingFile != null }
        CategoryTreeRepository.downloadTree() // as the start does
        waitUntil("the category tree") { CategoryTreeRepository.tree != null }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        val before = analytics.loggedEvents.size
        Robolectric.buildActivity(ProductListActivity::class.java, intent(host)).setup()

        return analytics.loggedEvents.drop(before).filter { it.startsWith("screen_view") }
    }

    @Test
    fun `a category list's screen view carries the names the list fills`() {
        val views = screenViews { DeepLinkHandler.getIntent(it, "NN4MRI::GOTO_PRODUCT_LIST::1101::Dresses") }
        assertTrue(views.toString(), views.single().let { "screen_name=category - Women - Clothing - Dresses," in it && "site_department_3=Dresses," in it })
    }

    @Test
    fun `a search within a division given by its name logs its screen view`() {
        val views = screenViews { ProductListActivity.createIntent(it, "Dress", "Women", "Dress", "typed") }
        assertTrue(views.toString(), views.single().let { "screen_name=search" in it && "searchText=dress" in it })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            stub.backend.Server.start(18080) // the mapping downloads at the application's start
        }
    }
}
