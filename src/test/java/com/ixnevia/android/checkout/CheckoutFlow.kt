package com.ixnevia.android.checkout

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.basket.BasketManager
import app.checkout.preferences.CheckoutPreferencesRepository
import app.login.LoginRepository
import app.tracking.basket.TrackingParams
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The way into checkout the bag's checkout button takes for a signed-in customer (CheckoutStartAction:
 * initCheckout, then the quick-checkout preferences, then the delivery type screen), and helpers to
 * follow the screens the app starts.
 */
object CheckoutFlow {
    private val tracking = object : TrackingParams {
        override fun getSubstitutions(): Map<String, Any> = emptyMap()
    }

    fun prepare() {
        testsupport.AppTestBase.prepare()
        stub.backend.Server.start(18080).reset()
    }

    fun <T> await(what: String, answer: () -> T?): T {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            answer()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
        throw IllegalStateException()
    }

    /** Signs Jane in, puts a dress in her bag and presses checkout: the screen the app opens. */
    fun startCheckout(): Intent {
        var signedIn: Boolean? = null
        LoginRepository.backgroundLogin("jane.doe@example.com", "Shop4Fun!", true, { signedIn = true }, { _, e -> signedIn = false; e?.printStackTrace() })
        check(await("sign in") { signedIn }) { "sign in failed" }
        var added: Boolean? = null
        BasketManager.addProduct("100101", "10010102", tracking) { _, ok, _, _ -> added = ok }
        check(await("add to bag") { added }) { "add to bag failed" }
        // the bag screen holds the bag's currency in the checkout session when it shows the bag
        var currency: String? = null
        BasketManager.getBasket { currency = it?.billingCurrencyCode }
        app.checkout.callbacks.CheckoutSession.data.billingCurrency = await("bag") { currency }
        var next: Intent? = null
        val app = RuntimeEnvironment.getApplication()
        BasketManager.initCheckout({
            CheckoutPreferencesRepository.getCheckoutPreferencesForCheckout(
                { next = Intent(app, com.ixnevia.android.checkout.deliverytype.DeliveryTypeActivity::class.java) },
                { next = Intent(app, com.ixnevia.android.checkout.deliverytype.DeliveryTypeActivity::class.java) })
        }, { fail("initCheckout: $it") })
        return await("checkout start") { next }
    }

    fun <A : Activity> open(cls: Class<A>, intent: Intent): A = Robolectric.buildActivity(cls, intent).setup().get()

    /** The activity the screen started last, opened. */
    fun next(from: Activity): Activity {
        val intent = await("next screen from ${from.javaClass.simpleName}") { shadowOf(from).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.isShown && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    fun findText(root: View, text: String): View? {
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the nearest clickable view holding [text]. */
    fun click(root: View, text: String) {
        var v: View? = await("'$text' on screen") { findText(root, text) }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        checkNotNull(v) { "nothing clickable holds '$text'" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun dump(a: Activity) = println("SCREEN ${a.javaClass.simpleName}: " + texts(a.window.decorView))
}
