package com.ixnevia.android.webview

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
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

@RunWith(RobolectricTestRunner::class)
class BasicWebviewActivityTest {

    @Before
    fun setUp() = testsupport.AppTestBase.prepare()

    @After
    fun tearDown() = testsupport.AppState.reset()

    /** Opens GOTO_URL::<url> as the app does and returns what the web view loads once the proxy has answered. */
    private fun loadedUrl(url: String): String? {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val activity = Robolectric.buildActivity(BasicWebviewActivity::class.java, DeepLinkHandler.getIntent(host, "NN4MRI::GOTO_URL::$url")).setup().get()
        val webView = activity.findViewById<WebView>(ViewIds.webview)
        val deadline = System.currentTimeMillis() + 5000
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun `a page the proxy has no app action for loads as it is, a link it answers with another address loads that`() {
        assertEquals("http://127.0.0.1:18080/page/HomeStory", loadedUrl("http://127.0.0.1:18080/page/HomeStory"))
        assertEquals("http://127.0.0.1:18080/page/StyleGuide", loadedUrl("http://127.0.0.1:18080/go/StyleGuide"))
    }
}
