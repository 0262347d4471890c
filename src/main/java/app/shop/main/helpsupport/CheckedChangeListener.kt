package app.shop.main.helpsupport

import android.view.View
import android.widget.CompoundButton

/**
 * Marks a newsletter option's row selected while its box is checked.
 */
class CheckedChangeListener(private val view: View) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        view.isSelected = isChecked
    }
}
