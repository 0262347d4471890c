package app.basket

import android.os.Looper
import app.tracking.basket.TrackingParams
import com.ixnevia.android.basket.model.Basket
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BasketManagerTest {

    private val tracking = object : TrackingParams {
        override fun getSubstitutions(): Map<String, Any> = emptyMap()
    }

    @Before
    fun setUp() {
        stub.backend.Server.start(18080).reset()
    }

    @After
    fun tearDown() = testsupport.AppState.reset()

    /** Runs the main looper until the answer is there (requests answer on a background thread). */
    private fun <T> await(answer: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            answer()?.let { return it }
            Thread.sleep(10)
        }
        fail("no answer from the stand-in backend")
        throw IllegalStateException()
    }

    private class Added(val basket: Basket?, val added: Boolean, val message: String?)

    private fun add(productId: String, sizeKey: String): Added {
        var result: Added? = null
        BasketManager.addProduct(productId, sizeKey, tracking) { basket, added, message, _ ->
            result = Added(basket, added, message)
        }
        return await { result }
    }

    @Test
    fun `the count is the bag's quantity, announced on each change, and an add the stock refuses keeps it`() {
        val announced = mutableListOf<BasketManager.BasketChangedEvent>()
        val listener = object {
            @Subscribe
            fun onChanged(event: BasketManager.BasketChangedEvent) {
                announced += event
            }
        }
        EventBus.getDefault().register(listener)

        assertEquals(true, add("100101", "10010102").added)
        add("100101", "10010102")
        val third = add("200101", "20010102")

        assertEquals(3, third.basket?.totalQuantity)
        assertEquals(2, third.basket?.lineItems?.size)
        assertEquals(3, BasketManager.basketCount)
        assertEquals(3, announced.size)
        assertEquals(80.0, BasketManager.basket?.subTotal)

        // size 10 of the dress is out of stock: nothing is added, the held bag is handed back
        val refused = add("100101", "10010103")
        assertFalse(refused.added)
        assertEquals("Sorry, Black Wrap Midi Dress is out of stock in that size.", refused.message)
        assertEquals(3, refused.basket?.totalQuantity)
        assertEquals(3, BasketManager.basketCount)
        EventBus.getDefault().unregister(listener)
    }

    @Test
    fun `a promo code the server refuses gives its message and leaves the bag as it was`() {
        add("100101", "10010102")
        var error: String? = null
        var applied: Basket? = null
        BasketManager.applyPromo("NOPE", true, { applied = it }, { error = it })

        assertEquals("The promo code NOPE is not valid.", await { error })
        assertNull(applied)
        var basket: Basket? = null
        BasketManager.getBasket { basket = it }
        assertEquals("", await { basket }.appliedPromoCode)
        assertEquals(35.0, BasketManager.basket?.subTotal)
    }
}
