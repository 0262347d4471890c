package app.extensions

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Luhn check card entry and gift cards run before anything is sent. */
class CardNumberValidatorTest {

    @Test
    fun `Luhn check accepts valid numbers and refuses a mistyped digit or other characters`() {
        assertTrue(CardNumberValidator.validate("4242 4242 4242 4242"))
        assertTrue(CardNumberValidator.validate("5100000000000008"))
        assertFalse(CardNumberValidator.validate("4242 4242 4242 4241"))
        assertFalse(CardNumberValidator.validate("4242-4242-4242-4242"))
        assertFalse(CardNumberValidator.validate("0"))
    }
}
