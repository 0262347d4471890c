package app.tracking.basket

interface TrackingParams {

    val substitutions: Map<String, Any>

    fun alternativeClassName(): String {
        return ""
    }

    val additionalParams: Map<String, String>
        get() = mapOf()
}
