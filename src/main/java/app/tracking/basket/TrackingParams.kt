/*
 * Declares tracking substitutions; alternative class name and extra parameters default empty.
 */
package app.tracking.basket

interface TrackingParams {

    fun getSubstitutions(): Map<String, Any>

    fun alternativeClassName(): String {
        return ""
    }

    val additionalParams: Map<String, String>
        get() = mapOf()
}
