/*
 * Pairs a run of text with the declarations that are open over it.
 */
package app.markup.parse

data class Node(
    val text: String,
    val declarations: List<Declaration>?,
)
