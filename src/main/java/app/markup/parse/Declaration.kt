/*
 * Holds one tag's property name and its quoted value as plain strings.
 */
package app.markup.parse

data class Declaration(
    val property: String,
    val value: String,
)
