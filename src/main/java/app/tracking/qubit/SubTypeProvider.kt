package app.tracking.qubit

/**
 * A screen whose Qubit view event carries subtypes (e.g. the product's category).
 */
interface SubTypeProvider {
    val subTypes: List<String>
        get() = emptyList()
}
