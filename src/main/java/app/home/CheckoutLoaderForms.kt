package app.home

/**
 * The loader options the checkout screens name: fullScreen and disableInput both take the spinner
 * over the whole screen, so nothing behind it can be touched; indeterminate has no counterpart in
 * the base activity's spinner.
 */
@Suppress("UNUSED_PARAMETER")
fun MainScreenView.showLoader(opaque: Boolean = false, fullScreen: Boolean = false, disableInput: Boolean = false, indeterminate: Boolean = false) =
    showLoader(opaque, fullscreen = fullScreen || disableInput)
