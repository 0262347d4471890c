package app.markup.token

/**
 * Token kinds; text is the fixed spelling, or null for text and whitespace runs.
 */
enum class TokenType (val text: String? = null) {
    TEXT,
    WHITESPACE,
    START_CLOSING_TAG(text = "</"),
    START_TAG(text = "<"),
    END_TAG(text = ">"),
    SELF_END_TAG(text = "/>"),
    EQUALS(text = "="),
    QUOTE(text = "\""),
    ESCAPE(text = "\\")
}
