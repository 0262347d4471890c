/*
 * Wraps one private Boolean in an inline value class, unreadable from outside.
 */
package player.events

@JvmInline
value class PlaybackAction(private val value: Boolean)
