package app.tracking

import android.app.Activity
import app.DeepLinkHandler
import app.categories.CategoryTreeRepository
import app.tracking.basket.FirebaseTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixnevia.android.shop.plp.ProductListActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestBase
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class FirebaseScreenNameTest {

    @Test
    fun `a category list's screen view carries the names the list fills`() {
        AppTestBase.prepare()
        waitUntil("the screen mapping") { TrackingManager.trackers.filterIsInstance<FirebaseTracker>().single().mappingFile != null }
        CategoryTreeRepository.downloadTree() // as the start does
        waitUntil("the category tree") { CategoryTreeRepository.tree != null }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Robolectric.buildActivity(ProductListActivity::class.java,
            DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_PRODUCT_LIST::1101::Dresses")).setup()

        val views = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.filter { it.startsWith("screen_view") }
        assertTrue(views.toString(), views.single().let { "screen_name=category - Women - Clothing - Dresses," in it && "site_department_3=Dresses," in it })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            stub.backend.Server.start(18080) // the mapping downloads at the application's start
        }
    }
}
