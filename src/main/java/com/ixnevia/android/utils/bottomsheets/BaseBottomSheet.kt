/*
 * Provides a base dialog fragment for bottom sheets that share one layout, a header with cross and
 * chevron icons, and an optional footer action button hosted in the dialog's container. Assigning
 * bottomSheet derives bottomSheetBehavior, and onShown captures sheetContainer and registers a
 * keyboard listener that onDismiss releases. showButton can only build the footer after
 * sheetContainer is set, so onShown has to run first. Later calls reuse the footer and pad the
 * root so content stays clear of it. Slide, expansion and elevation callbacks move the footer,
 * raise it and cross-fade the header icons as the sheet moves.
 */
package com.ixnevia.android.utils.bottomsheets

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixnevia.android.R
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.dimen
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.drawable
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hideKeyboard
import androidx.core.view.isVisible
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import androidx.core.view.updatePadding
import app.telemetry.Telemetry
import app.settings.SettingsManager
import com.ixnevia.android.utils.NNSettingsString
import app.bottomsheet.listeners.BaseBottomSheetCloseClickListener
import app.bottomsheet.listeners.BaseBottomSheetDismissClickListener
import app.bottomsheet.listeners.BaseBottomSheetLayoutListener
import app.bottomsheet.listeners.BaseBottomSheetScrollListener
import app.bottomsheet.listeners.BaseBottomSheetShowListener
import app.bottomsheet.listeners.BaseBottomSheetTermsClickListener
import app.bottomsheet.listeners.BottomSheetButtonClickListener
import com.ixnevia.android.utils.keyboard.KeyboardVisibility as KeyboardListenerRegistrar
import com.ixnevia.android.utils.keyboard.KeyboardUnregister

abstract class BaseBottomSheet : BottomSheetDialogFragment() {
    /**
     * Each assignment re-derives the behavior, and assigning null clears it;
     * BottomSheetBehavior.from throws if the view's layout params carry no BottomSheetBehavior.
     */
    var bottomSheet: View? = null
        set(value) {
            field = value

            bottomSheetBehavior = field?.let { BottomSheetBehavior.from(it) }
        }

    /**
     * Written only by the bottomSheet setter, so it stays null until a sheet view is assigned.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
        private set

    /**
     * Filled in onShown from the dialog's container; showButton adds the footer here and
     * updateButtonElevation searches it.
     */
    var sheetContainer: FrameLayout? = null
        private set

    /**
     * Inflated footer layout; it stays null until a showButton call finds sheetContainer set.
     */
    private var buttonView: View? = null

    /**
     * Registration handle kept so onDismiss can release the keyboard listener.
     */
    private var keyboardListener: KeyboardUnregister? = null

    /**
     * Text view inside buttonView; showButton treats a non-null value as proof that the footer
     * already exists.
     */
    var button: TextView? = null

    /**
     * When true, setAnimationState leaves both header icon alphas untouched.
     */
    var shouldShowCrossOnly = false

    /**
     * Makes updateMinimumHeight use the full screen height whatever the content height.
     */
    var bottomSheetHeightFullScreen = false

    companion object Defaults {

        /**
         * 20 dp converted to pixels once, when the companion is first loaded.
         */
        private val buttonElevation = dpToPx(20).toFloat()
    }

    @SuppressLint("ResourceType")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // The show listener receives both the dialog and this fragment.
        bottomSheetDialog.setOnShowListener(BaseBottomSheetShowListener(bottomSheetDialog, this))
        return bottomSheetDialog
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.base_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops the setup when the fragment is no longer attached.
        if (!isAdded)
            return

        view.viewTreeObserver?.addOnGlobalLayoutListener(BaseBottomSheetLayoutListener(this, view))

        // The inflated layout must contain the header cross, or the non-null assertion throws
        // here.
        this.view?.findViewById<ImageView>(ViewIds.bottomsheet_header_cross)!!
                .setOnClickListener(BaseBottomSheetDismissClickListener(this))

        hideKeyboard()

        // Only layouts that contain this scroll view get the scroll listener.
        if (this.view?.findViewById<View>(ViewIds.bottomsheet_base_scrollview) != null) {
            this.view?.findViewById<NestedScrollView>(ViewIds.bottomsheet_base_scrollview)?.setOnScrollChangeListener(BaseBottomSheetScrollListener(this))
        }
    }

    open fun onCloseButton() {
        // Replaces the dismiss listener that onViewCreated put on the cross; bottomSheet must
        // already be set.
        bottomSheet?.findViewById<ImageView>(ViewIds.bottomsheet_header_cross)!!.setOnClickListener(BaseBottomSheetCloseClickListener(this))
    }

    /**
     * A null or empty title hides the footer. The first call, while button is null, inflates the
     * footer into sheetContainer, applies the enabled state, adds it and then calls itself once,
     * so the now non-null button takes the update branch. disableClick and disabledErrorMessage
     * are only applied on that first call. If sheetContainer is also null, nothing happens.
     */
    open fun showButton(title: String?, disableClick: Boolean = false, termsText: String = "", disabledErrorMessage: String? = null) {
        if (title.isNullOrEmpty()) {
            hideButton()
            return
        }

        val showButtonTerms = termsText.isNotEmpty()

        button?.let {
            it.text = title

            // Width is capped at the screen width and height is unbounded, so measuredHeight
            // reflects the wrapped terms text before layout runs.
            buttonView?.measure(
                    View.MeasureSpec.makeMeasureSpec(SettingsManager.getInstance().screenWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            val bottomsheetRoot = view?.findViewById<ViewGroup>(R.id.bottomsheet_root)

            // Adjust padding to make room for the button
            bottomsheetRoot?.updatePadding(bottom = showButtonTerms.then {
                // With terms the padding is the measured footer height, because that height
                // changes with the text; without terms it is the fixed dimen, which matches the
                // height set when the footer was inflated.
                buttonView?.measuredHeight.orZero()
            } ?: it.context.dimen(R.dimen.bottomsheet_button_layout_height))

            buttonView?.show()

            updateButtonElevation(bottomSheet?.bottom.orZero())
        } ?: sheetContainer?.let {
            // Inflated without attaching, because addView below attaches it.
            buttonView = it.layoutInflater().inflate(R.layout.partial_bottomsheet_button, it, false)?.apply {
                if (showButtonTerms) {
                    findViewById<TextView>(ViewIds.bottomsheet_button_terms).let { terms ->
                        terms.show()
                        terms.text = termsText
                        terms.setOnClickListener(BaseBottomSheetTermsClickListener(this@BaseBottomSheet))
                    }
                } else {
                    setHeight(it.context.dimen(R.dimen.bottomsheet_button_layout_height))
                }
            }

            button = buttonView?.findViewById(ViewIds.bottomsheet_button)

            toggleButtonState(!disableClick, disabledErrorMessage)

            it.addView(buttonView)

            // The button now exists, so this call only sets the text, padding, visibility and
            // elevation.
            showButton(title, termsText = termsText)
        }
    }

    fun showButtonLoader() {
        // Uses a title from settings, shows the spinner and disables clicks without fading, so the
        // footer stays fully opaque while it loads.
        showButton(NNSettingsString("DefaultToEmptyString"))
        buttonView?.findViewById<ProgressBar>(R.id.bottomsheet_spinner)?.show()
        toggleButtonState(enabled = false, fadeOnDisabled = false)
    }

    /**
     * Only PrimaryButton recolours the spinner. An unknown style id is logged as an
     * IllegalArgumentException and not thrown, and a missing resource is also only logged.
     */
    fun updateButtonStyle(style: Int) {
        button?.let { button ->
            try {
                when (style) {
                    R.style.PrimaryButton -> {
                        TextViewCompat.setTextAppearance(button, R.style.nriTitle4Font)
                        button.background = button.context.drawable(R.drawable.btn_ripple_primary)
                        button.setTextColor(Color.WHITE)
                        buttonView?.findViewById<ProgressBar>(R.id.bottomsheet_spinner)?.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
                    }
                    R.style.TransactionalButton -> {
                        TextViewCompat.setTextAppearance(button, R.style.nriTitle4Font)
                        button.background = button.context.drawable(R.drawable.btn_ripple_transactional)
                        button.setTextColor(Color.BLACK)
                    }
                    R.style.TertiaryButtonUnderline -> {
                        TextViewCompat.setTextAppearance(button, R.style.nriMainTitle3Font)
                        button.background = null
                        button.setTextColor(Color.BLACK)
                    }
                    else -> {
                        Telemetry.logException(IllegalArgumentException("$style"))
                    }
                }
            } catch (e: Resources.NotFoundException) {
                Telemetry.logException(e)
            }
        }
    }

    open fun toggleButtonState(enabled: Boolean = true, disabledErrorMessage: String? = null, fadeOnDisabled: Boolean = true) {
        button?.let {
            // Alpha is 1 when enabled, and also when disabled with fadeOnDisabled false; otherwise
            // it is 0.3.
            it.alpha = (enabled || fadeOnDisabled.not()).then { 1f } ?: 0.3f
            // A listener is always set, so even a disabled button handles taps, using the enabled
            // flag and the message.
            it.setOnClickListener(BottomSheetButtonClickListener(enabled, this, disabledErrorMessage))
        }
    }

    open fun buttonClick() { }

    open fun buttonTermsClick() { }

    /**
     * Keeps the footer for reuse and only hides it, then removes the padding that showButton
     * added.
     */
    open fun hideButton() {
        buttonView?.gone()

        view?.findViewById<ViewGroup>(R.id.bottomsheet_root)?.updatePadding(bottom = 0)
    }

    fun setKeyboardListener() {
        // When the keyboard appears and this view has window focus, the sheet expands; a null view
        // counts as unfocused.
        keyboardListener = KeyboardListenerRegistrar.registerKeyboardListener(requireActivity()) { visible ->
            if (visible) {
                if (view?.hasWindowFocus().orFalse()) {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    open fun onShown() {
        // Has to run before showButton can inflate the footer, because that path needs
        // sheetContainer.
        sheetContainer = dialog?.findViewById(R.id.container)
        setKeyboardListener()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        keyboardListener?.unregister()
    }

    /**
     * Example: with a screen height of 2000, a sheet bottom of 1960 and a footer height of 120,
     * the half height is 60, and 1960 + 60 = 2020 is greater than 2000, so the footer is raised; a
     * missing footer counts as height 0.
     */
    fun updateButtonElevation(bottomSheetBottom: Int) {
        val buttonViewHeight = sheetContainer?.findViewById<LinearLayout>(ViewIds.bottomsheet_button_layout)?.height.orZero()
        val buttonBottom = buttonViewHeight / 2

        if ((bottomSheetBottom + buttonBottom) > SettingsManager.getInstance().screenHeight) {
            sheetContainer?.findViewById<LinearLayout>(R.id.bottomsheet_button_layout)?.elevation = buttonElevation
        } else {
            sheetContainer?.findViewById<LinearLayout>(R.id.bottomsheet_button_layout)?.elevation = 0f
        }
    }

    /**
     * Returns early while the footer is hidden. Example: a sheet top of 800, a header bottom of
     * 150, a sheet padding of 0 and a container padding of 24 give 974; with the footer top at 900
     * it shifts down 74, and when the footer is already lower the shift is reset to 0.
     */
    open fun onSlide(slideOffset: Float) {
        buttonView?.let { view ->
            if (view.isVisible.not()) {
                return
            }

            val buttonAdditionalPadding = (sheetContainer?.paddingTop).orZero()

            bottomSheet?.let { bottomSheet ->
                val buttonTop = bottomSheet.top + this@BaseBottomSheet.view?.findViewById<ConstraintLayout>(ViewIds.bottomsheet_header_layout)!!.bottom + bottomSheet.paddingTop + buttonAdditionalPadding

                if (buttonTop > view.top) {
                    view.translationY = (buttonTop - view.top).toFloat()
                } else {
                    view.translationY = 0f
                }
            } ?: return
        }
    }

    fun onStateExpanded() {
        // Sets full progress only when a sheet view is present.
        bottomSheet ?: return

        setAnimationState(1f)
    }

    /**
     * A positive progress fades the chevron in and the cross out, for example 0.25 gives chevron
     * 0.25 and cross 0.75; zero or less resets the cross to 1 and the chevron to 0. Either icon
     * missing skips both changes.
     */
    fun setAnimationState(expanseProgress: Float) {
        val bottomSheetInternal = bottomSheet ?: return

        if (expanseProgress > 0) {
            if (!shouldShowCrossOnly && bottomSheetInternal.findViewById<ImageView>(ViewIds.bottomsheet_header_chevron) != null && bottomSheetInternal.findViewById<ImageView>(ViewIds.bottomsheet_header_cross) != null) {
                bottomSheetInternal.findViewById<ImageView>(ViewIds.bottomsheet_header_chevron).alpha = expanseProgress
                bottomSheetInternal.findViewById<ImageView>(ViewIds.bottomsheet_header_cross).alpha = 1f - expanseProgress
            }
        } else {
            if (!shouldShowCrossOnly && bottomSheetInternal.findViewById<ImageView>(ViewIds.bottomsheet_header_chevron) != null && bottomSheetInternal.findViewById<ImageView>(ViewIds.bottomsheet_header_cross) != null) {
                bottomSheetInternal.findViewById<ImageView>(ViewIds.bottomsheet_header_cross).alpha = 1f
                bottomSheetInternal.findViewById<ImageView>(ViewIds.bottomsheet_header_chevron).alpha = 0f
            }
        }
    }

    fun setStateExpanded() {
        // Does nothing while no behavior has been derived.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun updateMinimumHeight() {
        bottomSheet?.let {
            // Example: with a screen height of 2000 and 56 dp equal to 168 px, the limit is 1832,
            // so a height of 1900 sets the minimum to 2000; this method only ever raises the
            // minimum.
            if ((SettingsManager.getInstance().screenHeight - dpToPx(56)) < heightCheck(it) || bottomSheetHeightFullScreen)
                it.minimumHeight = SettingsManager.getInstance().screenHeight
        }
    }

    fun heightCheck(bottomSheet: View): Int {
        // Uses the larger of the layout params height and the measured sheet height.
        return view?.layoutParams?.let { Math.max(it.height, bottomSheet.height) } ?: bottomSheet.height
    }

    /**
     * Evaluated once, when the fragment is constructed.
     */
    open val peekHeight = SettingsManager.getInstance().screenHeight / 2

    /**
     * Subclasses return true to request a fully open sheet.
     */
    open fun getFullyOpenBottomSheetOnCreate(): Boolean {
        return false
    }
}
