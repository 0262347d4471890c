/*
 * Shows a four-step checkout progress indicator. Each constructor inflates the item layout and
 * collects the four step views and their four caption views into two lists kept in the same order.
 * setProgress then styles each step by comparing its index with the current step, colours the
 * connecting lines up to that step, and hides the whole view when the step is out of range. Both
 * lists and stageLabelKeys are read by the same index, so they must stay the same length and
 * order.
 */
package com.ixnevia.android.checkout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.drawable
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import app.databinding.CheckoutProgressItemBinding
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R

class CheckoutProgressView : FrameLayout {


	//region Fields And Constants

	private val stepViews = ArrayList<TextView>()
	/**
	 * Caption views paired by index with stepViews; setProgress sets each caption's colour from
	 * its step's state.
	 */
	private val progressTextViews = ArrayList<TextView>()
	/**
	 * Settings keys for the step labels, read by step index, so there must be one for every entry
	 * in stepViews.
	 */
	private val stageLabelKeys = arrayOf(
		"CheckoutProgressStageOne",
		"CheckoutProgressStageTwo",
		"CheckoutProgressStageThree",
		"CheckoutProgressStageFour"
	)

	//endregion

	//region Views Lifecycle

	constructor(context: Context) : super(context) {
		// Attaching to this FrameLayout puts the inflated children inside it, which lets the
		// findViewById calls below find them.
		CheckoutProgressItemBinding.inflate(layoutInflater(), this, true).executePendingBindings()

		// Views are added in display order, so the list index is the step number that setProgress
		// compares against.
		stepViews.add(findViewById(ViewIds.checkout_progress_one))
		stepViews.add(findViewById(ViewIds.checkout_progress_two))
		stepViews.add(findViewById(ViewIds.checkout_progress_three))
		stepViews.add(findViewById(ViewIds.checkout_progress_four))

		progressTextViews.add(findViewById(ViewIds.progress_text_one))
		progressTextViews.add(findViewById(ViewIds.progress_text_two))
		progressTextViews.add(findViewById(ViewIds.progress_text_three))
		progressTextViews.add(findViewById(ViewIds.progress_text_four))
	}

	/**
	 * This does the same setup as the one-argument constructor and is used when the view is
	 * inflated from XML. Both constructors must collect the views in the same order.
	 */
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		CheckoutProgressItemBinding.inflate(layoutInflater(), this, true).executePendingBindings()
		stepViews.add(findViewById(ViewIds.checkout_progress_one))
		stepViews.add(findViewById(ViewIds.checkout_progress_two))
		stepViews.add(findViewById(ViewIds.checkout_progress_three))
		stepViews.add(findViewById(ViewIds.checkout_progress_four))

		progressTextViews.add(findViewById(ViewIds.progress_text_one))
		progressTextViews.add(findViewById(ViewIds.progress_text_two))
		progressTextViews.add(findViewById(ViewIds.progress_text_three))
		progressTextViews.add(findViewById(ViewIds.progress_text_four))
	}

	//endregion

	//region Methods

	fun setProgress(progress: Int) {
		// Valid steps are 0 to 3. Any other value, such as -1 or 4, hides the indicator and keeps
		// the styling from the previous call.
		if (progress < 0 || progress >= stepViews.size) {
			gone()
			return
		}

		stepViews.forEachIndexed { itemIndex, checkoutProgressTextItem ->
			when {

				// Each earlier step has its label cleared so only the complete background shows,
				// and its caption turns black; with progress 2, steps 0 and 1 go here.
				itemIndex < progress -> { // item complete
					progressTextViews[itemIndex].setTextColor(Color.BLACK)
					checkoutProgressTextItem.text = ""
					checkoutProgressTextItem.background = checkoutProgressTextItem.context.drawable(R.drawable.checkout_progress_complete)
				}

				// The current step shows its label in the primary colour on the selected
				// background.
				itemIndex == progress -> { //item selected

					progressTextViews[itemIndex].setTextColor(Color.BLACK)
					checkoutProgressTextItem.text = NNSettingsString(stageLabelKeys[itemIndex])
					checkoutProgressTextItem.background = checkoutProgressTextItem.context.drawable(R.drawable.checkout_progress_selected)
					checkoutProgressTextItem.setTextColor(checkoutProgressTextItem.context.color(R.color.colorPrimary))
				}

				// Each later step keeps its label, and its caption takes the number colour; its
				// background is not changed.
				itemIndex > progress -> {
					progressTextViews[itemIndex].setTextColor(checkoutProgressTextItem.context.color(R.color.checkout_progress_number_colour))
					checkoutProgressTextItem.text = NNSettingsString(stageLabelKeys[itemIndex])
				}
			}

			// Colours the connectors up to the current step: progress 2 colours the one-two and
			// two-three lines, and progress 0 colours none.
			context.color(R.color.checkout_progress_selected_line_colour).let { lineColour ->
				when (progress) {
					1 -> {
						findViewById<View>(ViewIds.one_two_line).setBackgroundColor(lineColour)
					}
					2 -> {
						findViewById<View>(ViewIds.one_two_line).setBackgroundColor(lineColour)
						findViewById<View>(ViewIds.two_three_line).setBackgroundColor(lineColour)
					}
					3 -> {
						findViewById<View>(ViewIds.one_two_line).setBackgroundColor(lineColour)
						findViewById<View>(ViewIds.two_three_line).setBackgroundColor(lineColour)
						findViewById<View>(ViewIds.three_four_line).setBackgroundColor(lineColour)
					}
				}
			}

		}

		// Reached only for a valid step, so it undoes any earlier gone().
		show()
	}






//endregion
}
