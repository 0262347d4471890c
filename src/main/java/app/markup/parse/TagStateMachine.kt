/*
 * Tracks how far a tag has been read, one token at a time, in a state that carries over between
 * transit calls. The table covers opening tags, attribute assignment, quoted values and closing
 * tags. END_TAG_STATE, END_END_TAG_STATE and SELF_END_TAG_STATE have no entries, so the token
 * after them always goes through the reset. Parser starts a fresh instance for each walk.
 */
package app.markup.parse

import app.markup.token.Token
import app.markup.token.TokenType
import app.markup.parse.TagStateMachine.State.*

class TagStateMachine {
    // Current state to token type to next state; a missing pair means the token does not fit and
    // triggers the reset in transit.
    private val transitions: Map<State, Map<TokenType, State>> by lazy {
        // Inside quotes every type but QUOTE stays in START_VALUE_STATE, so values may hold tag
        // characters; only whitespace may sit between EQUALS and the quote, and closing tags admit
        // no EQUALS.
        mapOf(
            INITIAL_STATE to mapOf(
                TokenType.WHITESPACE to INITIAL_STATE,
                TokenType.START_TAG to START_TAG_STATE,
                TokenType.START_CLOSING_TAG to START_END_TAG_STATE,
            ),
            START_TAG_STATE to mapOf(
                TokenType.TEXT to START_TAG_STATE,
                TokenType.WHITESPACE to START_TAG_STATE,
                TokenType.START_CLOSING_TAG to START_TAG_STATE,
                TokenType.START_TAG to START_TAG_STATE,
                TokenType.QUOTE to START_TAG_STATE,
                TokenType.EQUALS to EQUALS_STATE,
                TokenType.END_TAG to END_TAG_STATE,
                TokenType.SELF_END_TAG to SELF_END_TAG_STATE,
            ),
            EQUALS_STATE to mapOf(
                TokenType.WHITESPACE to EQUALS_STATE,
                TokenType.QUOTE to START_VALUE_STATE,
            ),
            START_VALUE_STATE to mapOf(
                TokenType.TEXT to START_VALUE_STATE,
                TokenType.WHITESPACE to START_VALUE_STATE,
                TokenType.START_CLOSING_TAG to START_VALUE_STATE,
                TokenType.START_TAG to START_VALUE_STATE,
                TokenType.END_TAG to START_VALUE_STATE,
                TokenType.SELF_END_TAG to START_VALUE_STATE,
                TokenType.EQUALS to START_VALUE_STATE,
                TokenType.QUOTE to END_VALUE_STATE,
            ),
            END_VALUE_STATE to mapOf(
                TokenType.WHITESPACE to END_VALUE_STATE,
                TokenType.SELF_END_TAG to SELF_END_TAG_STATE,
                TokenType.END_TAG to END_TAG_STATE,
            ),
            START_END_TAG_STATE to mapOf(
                TokenType.TEXT to START_END_TAG_STATE,
                TokenType.WHITESPACE to START_END_TAG_STATE,
                TokenType.START_CLOSING_TAG to START_END_TAG_STATE,
                TokenType.START_TAG to START_END_TAG_STATE,
                TokenType.QUOTE to START_END_TAG_STATE,
                TokenType.END_TAG to END_END_TAG_STATE,
            ),
        )
    }

    // Starts at INITIAL_STATE and changes only through transit or direct assignment.
    var state: State = State.INITIAL_STATE

    fun transit(token: Token): State {
        this.state = transitions[state]?.get(token.tokenType) ?: INITIAL_STATE

        // A token without a transition resets the machine and is re-read from the initial state
        if (this.state == INITIAL_STATE) {
            // state is INITIAL_STATE here, which has an entry, so getValue cannot throw; START_TAG
            // after END_TAG_STATE goes straight to START_TAG_STATE, so adjacent tags are both
            // recognized.
            this.state = transitions.getValue(state)[token.tokenType] ?: INITIAL_STATE
        }

        return this.state
    }

    enum class State {
        INITIAL_STATE,
        START_TAG_STATE,
        EQUALS_STATE,
        START_VALUE_STATE,
        END_VALUE_STATE,
        END_TAG_STATE,
        START_END_TAG_STATE,
        END_END_TAG_STATE,
        SELF_END_TAG_STATE,
    }
}
