package app.net

import app.ApiRequest
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import app.net.request.HttpMethod
import com.fasterxml.jackson.databind.JsonNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiRequestTest {

    @org.junit.After
    fun tearDown() = testsupport.AppState.reset()

    @Test
    fun `an api key's settings give the url, method, payload and headers, with the replacements filled`() {
        val request = ApiRequest.init(JsonNode::class.java).apiKey("AddToBasket")
            .replacement("{PRODUCT_ID}", "100101")
            .replacement("{SIZE_KEY}", "10010101")
        request.prepareContent()

        assertEquals("http://127.0.0.1:18080/api/AddToBasket", request.url)
        assertEquals(HttpMethod.POST, request.method)
        assertEquals("""{"productId":"100101","sizeKey":"10010101"}""", request.postString)
        assertEquals("application/json", request.headers["Content-Type"])
        // URLs under ApiBasePathUrl also carry the device headers, with the version filled in
        assertEquals("5.12.0", request.headers["X-App-Version"])
    }

    @Test
    fun `an api key request is answered by the stand-in backend`() {
        stub.backend.Server.start(18080)

        val response = ApiRequest.init(JsonNode::class.java).apiKey("GetProductDetails")
            .replacement("{ID}", "100101")
            .sync()

        assertTrue(response.toString(), response is SyncResponse.Success)
        val details = (response as SyncResponse.Success).response["data"]
        assertEquals("100101", details["productId"].asText())
    }

    @Test
    fun `a value-less cookie a web page left in the WebView store does not fail the app's requests`() {
        stub.backend.Server.start(18080)
        android.webkit.CookieManager.getInstance().setCookie("http://127.0.0.1:18080/", "seen")

        val response = ApiRequest.init(JsonNode::class.java).apiKey("GetProductDetails")
            .replacement("{ID}", "100101")
            .sync()
        android.webkit.CookieManager.getInstance().removeAllCookies(null)

        assertTrue(response.toString(), response is SyncResponse.Success)
    }
}
