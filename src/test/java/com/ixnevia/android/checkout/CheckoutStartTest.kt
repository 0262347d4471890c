package com.ixnevia.android.checkout

import android.view.View
import android.widget.EditText
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow.checkoutFromBag
import com.ixnevia.android.checkout.CheckoutFlow.next
import com.ixnevia.android.checkout.deliverytype.DeliveryTypeActivity
import com.ixnevia.android.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A guest's checkout button asks for sign-in first; signing in there goes on into checkout. */
@RunWith(RobolectricTestRunner::class)
class CheckoutStartTest {
    @Test
    fun `a guest signs in from the bag's checkout button and lands on the delivery type step`() {
        CheckoutFlow.prepare()
        val login = checkoutFromBag()
        assertTrue(login is LoginActivity)
        assertEquals(LoginActivity.LoginType.CHECKOUT_CONTINUE, (login as LoginActivity).loginType)

        login.findViewById<EditText>(R.id.login_email_edit).setText("jane.doe@example.com")
        login.findViewById<EditText>(R.id.login_password_edit).setText("Shop4Fun!")
        login.findViewById<View>(R.id.login_login_button).performClick()

        val types = next(login)
        assertTrue(types is DeliveryTypeActivity)
        CheckoutFlow.await("the types") { CheckoutFlow.findText(types.window.decorView, "Home delivery") }
    }
}
