/*
 * Turns a flat token list into text nodes, each carrying the declarations of the tags still open
 * around it. parse drives a TagStateMachine token by token, buffering tag tokens and collecting
 * plain text in a builder. Each tag start flushes the pending text as a Node. An opening tag
 * pushes a Declaration and a closing tag pops one. buildDeclaration re-reads a finished tag's
 * tokens to split the property from the value.
 */
package app.markup.parse

import app.markup.token.Token
import app.markup.token.TokenType
import app.markup.parse.TagStateMachine.State.*
import java.util.LinkedList
import java.util.Queue

/**
 * For tokens of a<b>c</b>d, parse returns Node("a", []), Node("c", [b]), Node("d", []); c is
 * emitted when the closing tag starts, while b is still open.
 */
class Parser(private val tokens: List<Token>) {
    fun parse(): List<Node> {
        val nodes: MutableList<Node> = mutableListOf()
        val stateMachine = TagStateMachine()
        // Holds the tokens of the tag being read; if the tag never completes, they are replayed
        // into the text as literal characters.
        val buffer: Queue<Token> = LinkedList<Token>()
        // Stack of declarations from unclosed opening tags; nodes get a toList copy, so later
        // pushes and pops leave them unchanged.
        val declarations: MutableList<Declaration> = mutableListOf()
        val stringBuilder = StringBuilder()

        tokens.forEach { token ->
            val state = stateMachine.transit(token)
            when (state) {
                // Also reached after a reset: START_TAG, TEXT, EQUALS, TEXT (an unquoted value)
                // lands here, so the buffered partial tag becomes text ahead of this token.
                INITIAL_STATE -> {
                    while (buffer.isNotEmpty()) {
                        val value = buffer.remove()
                        // Token text is the type's fixed text, else the token's value, else
                        // nothing.
                        stringBuilder.append(value.tokenType.text ?: value.value ?: "")
                    }

                    val text = token.tokenType.text ?: token.value ?: ""
                    stringBuilder.append(text)
                }

                // Declarations match by property only, so a closing color tag also ends
                // color="red"; with no match the stack stays as it is.
                END_END_TAG_STATE -> {
                    val queue: MutableList<Token> = mutableListOf()
                    while (buffer.isNotEmpty()) {
                        queue.add(buffer.remove())
                    }

                    queue.add(token)

                    // A closing tag drops the most recent declaration with the same property
                    val declaration = declarations.reversed().find { declaration ->
                        declaration.property == buildDeclaration(queue).property
                    }

                    declaration?.also { declarations.remove(it) }
                }

                START_TAG_STATE -> {
                    // Tokens inside a tag also keep START_TAG_STATE, so only a START_TAG token
                    // flushes; a second one inside an unfinished tag emits the partial tag as
                    // text.
                    if (token.tokenType == TokenType.START_TAG) {
                        while (buffer.isNotEmpty()) {
                            val value = buffer.remove()
                            stringBuilder.append(value.tokenType.text ?: value.value ?: "")
                        }

                        var appended = false
                        // Empty text yields no node, so adjacent tags create no blank nodes.
                        if (stringBuilder.isNotEmpty())
                        {
                            appended = true
                        }

                        if (appended)
                        {
                            val text = stringBuilder.toString()
                            nodes.add(Node(text, declarations.toList()))
                            stringBuilder.clear()
                        }
                    }

                    buffer.add(token)
                }

                SELF_END_TAG_STATE -> {
                    val queue: MutableList<Token> = mutableListOf()
                    while (buffer.isNotEmpty()) {
                        queue.add(buffer.remove())
                    }

                    queue.add(token)

                    // A self-closing tag becomes a single-space node with the open declarations
                    // plus its own; its own is never pushed, so it covers nothing after it.
                    nodes.add(Node(" ", declarations.toMutableList() + buildDeclaration(queue)))
                }

                END_TAG_STATE -> {
                    val queue: MutableList<Token> = mutableListOf()
                    while (buffer.isNotEmpty()) {
                        queue.add(buffer.remove())
                    }

                    queue.add(token)

                    declarations.add(buildDeclaration(queue))
                }

                START_END_TAG_STATE -> {
                    // Text written before a closing tag is emitted here, while that tag's
                    // declaration is still on the stack.
                    if (token.tokenType == TokenType.START_CLOSING_TAG) {
                        while (buffer.isNotEmpty()) {
                            val value = buffer.remove()
                            stringBuilder.append(value.tokenType.text ?: value.value ?: "")
                        }

                        var appended = false
                        if (stringBuilder.isNotEmpty())
                        {
                            appended = true
                        }

                        if (appended)
                        {
                            val text = stringBuilder.toString()
                            nodes.add(Node(text, declarations.toList()))
                            stringBuilder.clear()
                        }
                    }

                    buffer.add(token)
                }

                EQUALS_STATE -> {
                    buffer.add(token)
                }

                START_VALUE_STATE -> {
                    buffer.add(token)
                }

                END_VALUE_STATE -> {
                    buffer.add(token)
                }
            }
        }

        // An unfinished tag at the end becomes literal text, and the last node keeps every
        // declaration never closed.
        while (buffer.isNotEmpty()) {
            val value = buffer.remove()
            stringBuilder.append(value.tokenType.text ?: value.value ?: "")
        }

        var appended = false
        if (stringBuilder.isNotEmpty())
        {
            appended = true
        }

        if (appended)
        {
            val text = stringBuilder.toString()
            nodes.add(Node(text, declarations.toList()))
        }

        return nodes
    }

    /**
     * Expects one whole tag, starting with its opening token; START_TAG, TEXT color, EQUALS,
     * QUOTE, TEXT red, QUOTE, END_TAG gives Declaration("color", "red").
     */
    private fun buildDeclaration(tokens: MutableList<Token>): Declaration {
        // A fresh machine keeps this walk from disturbing the one in parse.
        val stateMachine = TagStateMachine()
        val property = StringBuilder()
        val value = StringBuilder()
        tokens.forEach { token ->
            val state = stateMachine.transit(token)
            when (state) {
                START_VALUE_STATE -> {
                    // The opening quote already lands in START_VALUE_STATE and is skipped here;
                    // the closing quote moves to END_VALUE_STATE and is never appended.
                    if (token.tokenType != TokenType.QUOTE) {
                        value.append(token.tokenType.text ?: token.value ?: "")
                    }
                }

                START_TAG_STATE -> {
                    if (token.tokenType != TokenType.START_TAG) {
                        // Whitespace tokens after the tag name are kept in the property.
                        property.append(token.tokenType.text ?: token.value ?: "")
                    }
                }

                START_END_TAG_STATE -> {
                    if (token.tokenType != TokenType.START_CLOSING_TAG) {
                        property.append(token.tokenType.text ?: token.value ?: "")
                    }
                }

                else -> {}
            }
        }

        return Declaration(property.toString(), value.toString())
    }
}
