/*
 * Callback through which an implementer hides or shows an activity loader.
 */
package app.bottomsheet.listeners

interface LoaderVisibilityListener {
    fun hideActivityLoader(hide: Boolean)
}
