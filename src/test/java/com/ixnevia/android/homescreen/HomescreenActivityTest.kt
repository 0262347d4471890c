package com.ixnevia.android.homescreen

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.DeepLinkHandler
import app.ViewIds
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import app.homescreen2.HomescreenModuleAdapter
import com.ixnevia.android.R
import com.ixnevia.android.StartupActivity
import com.ixnevia.android.homescreen.modules.RICountDownModule
import com.ixnevia.android.homescreen.modules.RIHotspotModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestBase
import testsupport.ViewTexts
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class HomescreenActivityTest {

    @Before
    fun setUp() = AppTestBase.prepare()

    @After
    fun tearDown() = testsupport.AppState.reset()

    @Test
    fun `home for men lays out the served modules through the app's adapter, app modules made for the served types`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME_MEN")).setup().get()
        val list = home.findViewById<RecyclerView>(ViewIds.homescreen_recycler)
        waitUntil("the home layout") { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(list.adapter is HomescreenModuleAdapter)

        // The app's adapter makes the app's module for each served type it knows
        val made = modules(list).map { it.javaClass.simpleName }
        assertTrue(made.toString(), made.containsAll(listOf("RICountDownModule", "RIHotspotModule", "RIBannerModule", "RIDeliveryModule", "WebModuleView")))
    }

    @Test
    fun `home shows its modules again on return from the back stack`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME_MEN")).setup().get()
        waitUntil("the home layout") { (home.findViewById<RecyclerView>(ViewIds.homescreen_recycler).adapter?.itemCount ?: 0) > 0 }

        val fragments = home.supportFragmentManager
        fragments.beginTransaction().replace(R.id.fragment_container, androidx.fragment.app.Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        fragments.popBackStackImmediate()
        val list = home.findViewById<RecyclerView>(ViewIds.homescreen_recycler)
        waitUntil("the home layout again") { (list.adapter?.itemCount ?: 0) > 0 }
    }

    private fun modules(list: RecyclerView): List<android.view.View> {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun `the start's sale countdown shows on home with the served timer`() {
        app.telemetry.Preferences.putBoolean("firstRun", false)
        val start = Robolectric.buildActivity(StartupActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        waitUntil("the start opens home") { shadowOf(start).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        val list = home.findViewById<RecyclerView>(ViewIds.homescreen_recycler)
        // The timer's end parses with the app's SaleCountdownTimerDateFormat, so it has not expired and the module shows
        waitUntil("the countdown timer") { modules(list).filterIsInstance<RICountDownModule>().any { ViewTexts.of(it).joinToString(" ").contains("Sale ends in", true) } }
    }

    private fun webModule(home: HomescreenActivity): com.cyrolor.framework.nnhomescreens.modules.WebModuleView {
        val list = home.findViewById<RecyclerView>(ViewIds.homescreen_recycler)
        waitUntil("the web module") { modules(list).any { it is com.cyrolor.framework.nnhomescreens.modules.WebModuleView } }
        return modules(list).filterIsInstance<com.cyrolor.framework.nnhomescreens.modules.WebModuleView>().first()
    }

    private fun webRequest(url: String, mainFrame: Boolean = true) = object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun webLinkOpens(url: String): Intent? {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME_MEN")).setup().get()
        val webView = webModule(home).findViewById<android.webkit.WebView>(ViewIds.module_webview)
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, webRequest(url)))
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun `a mailto link in the home web module opens the mail chooser`() {
        val opened = webLinkOpens("mailto:help@example.com?subject=Order")
        assertEquals(Intent.ACTION_CHOOSER, opened?.action)
        val send = opened!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertArrayEquals(arrayOf("help@example.com"), send.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun `a tel link in the home web module opens the dialler with the number`() {
        val opened = webLinkOpens("tel:01234567890")
        assertEquals(Intent.ACTION_DIAL, opened?.action)
        assertEquals("tel:01234567890", opened?.dataString)
    }

    @Test
    fun `the home web module stays shown when only a part of its page fails to load, and hides when the page fails`() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomescreenActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_HOME_MEN")).setup().get()
        val module = webModule(home)
        val webView = module.findViewById<android.webkit.WebView>(ViewIds.module_webview)
        val notFound = object : android.webkit.WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND
            override fun getDescription() = "net::ERR_FILE_NOT_FOUND"
        }
        shadowOf(webView).webViewClient.onReceivedError(webView, webRequest("http://127.0.0.1:18080/favicon.ico", mainFrame = false), notFound)
        assertTrue(module.moduleShown)
        shadowOf(webView).webViewClient.onReceivedError(webView, webRequest(webView.url ?: "http://127.0.0.1:18080/"), notFound)
        assertFalse(module.moduleShown)
    }

    /** A carousel of the home banners' adapter, laid out after each call */
    private class Carousel(host: Activity) {
        val adapter = app.banner.carousel.BannerAdapter {}
        val list = RecyclerView(host).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(host); adapter = this@Carousel.adapter }
        init { host.setContentView(list) }
        fun show(banners: List<Banner.Image>, imageUrl: String) {
            adapter.setItems(banners, imageUrl)
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(540, android.view.View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 540)
        }
        fun image() = list.getChildAt(0).findViewById<android.widget.ImageView>(ViewIds.banner_imageview)
    }

    @Test
    fun `home banners load from the image address they were last given`() {
        val carousel = Carousel(Robolectric.buildActivity(Activity::class.java).setup().get())
        val banner = Banner.Image().apply { img = "home-men-1"; imageUrl = "" }
        carousel.show(listOf(banner), "http://127.0.0.1:18080/none/{ID}")
        carousel.show(listOf(banner), "http://127.0.0.1:18080/img/banner/{ID}")
        waitUntil("the banner image") { carousel.image().drawable != null }
    }

    @Test
    fun `a home banner whose image fails to load, with no image url of its own, leaves the carousel running`() {
        val carousel = Carousel(Robolectric.buildActivity(Activity::class.java).setup().get())
        // As the served banners: an Img and no imageURL
        carousel.show(listOf(Banner.Image().apply { img = "home-men-1" }), "http://127.0.0.1:18080/none/{ID}")
        val settled = System.currentTimeMillis() + 3_000
        waitUntil("the failed load to be reported") { System.currentTimeMillis() > settled }
        assertEquals(null, carousel.image().drawable)
    }
}
