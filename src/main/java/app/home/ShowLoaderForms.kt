package app.home

/**
 * The loader options the bag's callers name. The base activity has one spinner over the content,
 * or one over the whole screen: blocking takes the whole screen; ignoreCount and showCog have no
 * counterpart there.
 */
@Suppress("UNUSED_PARAMETER")
fun MainScreenView.showLoader(ignoreCount: Boolean = false, showCog: Boolean = true, blocking: Boolean = false) =
    showLoader(fullscreen = blocking)
