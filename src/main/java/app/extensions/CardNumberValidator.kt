/*
 * Applies the Luhn check after removing whitespace, and needs at least two characters that are all
 * digits.
 */
package app.extensions

import com.cyrolor.framework.nnbase.extensions.isMultipleOf
import com.cyrolor.framework.nnbase.extensions.isOdd
import com.cyrolor.framework.nnbase.extensions.then

object CardNumberValidator {
    fun validate(number: String): Boolean =
        number.filterNot { it.isWhitespace() }
            .takeIf { it.length > 1 && it.all { char -> char.isDigit() } }
            ?.map { it.toString().toInt() }
            // Luhn check: every second digit from the right is doubled
            ?.foldRight(emptyList<Int>()) { digit, acc ->
                if (acc.size.isOdd()) {
                    // The fold counts the digits already taken from the right, so every second one
                    // is doubled. For example, 7 becomes 14 and then 5.
                    acc + ((digit * 2 > 9).then { digit * 2 - 9 } ?: digit * 2)
                } else {
                    acc + digit
                }
            }
            ?.sum()
            ?.isMultipleOf(10) == true
}
