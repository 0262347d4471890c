package com.ixnevia.android.checkout

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.basket.BasketManager
import android.widget.EditText
import com.ixnevia.android.login.LoginActivity
import app.telemetry.Preferences
import app.tracking.basket.TrackingParams
import com.ixnevia.android.R
import com.ixnevia.android.basket.BasketActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The way into checkout: a dress in the bag, the bag screen's checkout button, and helpers to
 * follow the screens the app starts from there (against the stand-in server).
 */
object CheckoutFlow {
    private val tracking = object : TrackingParams {
        override fun getSubstitutions(): Map<String, Any> = emptyMap()
    }

    fun prepare() {
        testsupport.AppTestBase.prepare()
        stub.backend.Server.start(18080).reset()
        Preferences.putBoolean("PREF_SEEN_BASKET_DEMO", true)
    }

    fun <T> await(what: String, answer: () -> T?): T {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            answer()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out waiting for $what; on screen: " + RuntimeEnvironment.getApplication().let { lastShown?.let { texts(it) } })
        throw IllegalStateException()
    }

    /** Jane signs in on the sign-in screen. */
    fun signIn() {
        val intent = LoginActivity.createIntent(RuntimeEnvironment.getApplication(), false, LoginActivity.LoginType.NORMAL)
        val login = open(LoginActivity::class.java, intent)
        login.findViewById<EditText>(R.id.login_email_edit).setText("jane.doe@example.com")
        login.findViewById<EditText>(R.id.login_password_edit).setText("Shop4Fun!")
        login.findViewById<View>(R.id.login_login_button).performClick()
        await("sign in") { login.isFinishing.takeIf { it } }
    }

    /** Puts a dress (or more) in the bag, opens the bag screen and presses its checkout button: the screen the app opens next. */
    fun checkoutFromBag(dresses: Int = 1): Activity {
        repeat(dresses) {
            var added: Boolean? = null
            BasketManager.addProduct("100101", "10010102", tracking) { _, ok, _, _ -> added = ok }
            check(await("add to bag") { added }) { "add to bag failed" }
        }
        val bag = open(BasketActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BasketActivity::class.java))
        val button = bag.findViewById<View>(R.id.sticky_summary_button)
        await("the bag") { button.takeIf { it.isShown && bag.findViewById<View>(R.id.base_full_spinner)?.isShown != true } }
        button.performClick()
        return next(bag)
    }

    /** Signed in: from the bag's checkout button through home delivery and Jane's first address to the delivery methods. */
    fun homeDeliveryToMethods(dresses: Int = 1): Activity {
        signIn()
        val types = checkoutFromBag(dresses)
        click(types, "Home delivery")
        val addresses = next(types)
        click(addresses, "1 Oxford Street", contains = true)
        return next(addresses)
    }

    /** Signed in, home delivery with its first method, on to the payment method list. */
    fun homeDeliveryToPayment(): Activity {
        val methods = homeDeliveryToMethods()
        val button = methods.findViewById<View>(R.id.sticky_summary_button)
        await("the methods") { button.takeIf { it.isShown } }
        button.performClick()
        return next(methods)
    }

    /** The checkout as the server holds it now, read through the app's client. */
    fun serverCheckout(): com.ixnevia.android.checkout.model.CheckoutBasket {
        var basket: com.ixnevia.android.checkout.model.CheckoutBasket? = null
        app.checkout.callbacks.CheckoutApi.getCheckoutBasket({ basket = it }, { fail("checkout basket: HTTP $it") })
        return await("the checkout basket") { basket }
    }

    private var lastShown: Activity? = null

    fun <A : Activity> open(cls: Class<A>, intent: Intent): A = Robolectric.buildActivity(cls, intent).setup().get().also { lastShown = it }

    /** The next screen the app started; intents without a class (the permission request) are skipped. */
    fun nextIntent(from: Activity): Intent = await("next screen from ${from.javaClass.simpleName}") {
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component != null }
    }

    /** The activity the screen started next, opened. */
    fun next(from: Activity): Activity {
        val intent = nextIntent(from)
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    fun texts(a: Activity): List<String> = texts(a.window.decorView)

    fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.isShown && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    fun findText(root: View, text: String, contains: Boolean = false): View? {
        if (root is TextView && root.isShown && (root.text.toString() == text || contains && root.text.contains(text))) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text, contains)?.let { return it }
        return null
    }

    /** Clicks the nearest clickable view holding [text]. */
    fun click(a: Activity, text: String, contains: Boolean = false) = click(a.window.decorView, text, contains)

    fun click(root: View, text: String, contains: Boolean = false) {
        var v: View? = await("'$text' on screen") { findText(root, text, contains) }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        checkNotNull(v) { "nothing clickable holds '$text'" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
