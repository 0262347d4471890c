/*
 * Builds a two-option toggle from the item_list_toggle layout, with a left and a right text view
 * found by id on every call. The constructor inflates the layout and then marks the left option as
 * selected. The selection methods restyle both texts together. The click methods hand each text a
 * listener built from the caller's callback and this toggle.
 */
package com.ixnevia.android.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ViewIds
import app.extensions.LeftOptionClickListener
import app.extensions.RightOptionClickListener
import app.extensions.color
import app.extensions.drawable
import com.ixnevia.android.R

class CustomListToggle : LinearLayout {
    /**
     * Restyles both halves at once, the left as selected and the right as unselected, because
     * nothing else clears the look of the earlier selection.
     */
    fun leftOptionSelected() {
        val leftToggleText = findViewById<TextView>(ViewIds.left_toggle_text)
        with(leftToggleText.context) {
            leftToggleText.background = drawable(R.drawable.btn_toggle_left_selected)
            leftToggleText.setTextColor(color(R.color.colorPrimary))
        }
        val rightToggleText = findViewById<TextView>(ViewIds.right_toggle_text)
        with(rightToggleText.context) {
            rightToggleText.background = drawable(R.drawable.btn_toggle_right_unselected)
            rightToggleText.setTextColor(color(R.color.colorAccent))
        }
    }

    /**
     * Mirror of leftOptionSelected: the right half takes the selected drawable and colorPrimary,
     * and the left falls back to its unselected look.
     */
    fun rightOptionSelected() {
        val rightToggleText = findViewById<TextView>(ViewIds.right_toggle_text)
        with(rightToggleText.context) {
            rightToggleText.background = drawable(R.drawable.btn_toggle_right_selected)
            rightToggleText.setTextColor(color(R.color.colorPrimary))
        }
        val leftToggleText = findViewById<TextView>(ViewIds.left_toggle_text)
        with(leftToggleText.context) {
            leftToggleText.background = drawable(R.drawable.btn_toggle_left_unselected)
            leftToggleText.setTextColor(color(R.color.colorAccent))
        }
    }

    /**
     * A view holds one click listener, so a second call replaces the callback set by the first.
     */
    fun selectLeftOption(callback: () -> Unit) {
        val leftToggleText = findViewById<TextView>(ViewIds.left_toggle_text)
        leftToggleText.setOnClickListener(LeftOptionClickListener(callback, this))
    }

    fun selectRightOption(callback: () -> Unit) {
        val rightToggleText = findViewById<TextView>(ViewIds.right_toggle_text)
        rightToggleText.setOnClickListener(RightOptionClickListener(callback, this))
    }

    /**
     * Inflation has to come before leftOptionSelected, since that method looks up the inflated
     * texts by id. Only this two-argument constructor exists, so code that creates the view must
     * pass an AttributeSet.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_list_toggle, this, true)
        leftOptionSelected()
    }

    fun setLeftText(text: String) {
        val leftToggleText = findViewById<TextView>(ViewIds.left_toggle_text)
        leftToggleText.text = text
    }

    fun setRightText(text: String) {
        val rightToggleText = findViewById<TextView>(ViewIds.right_toggle_text)
        rightToggleText.text = text
    }
}
