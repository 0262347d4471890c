/*
 * EventBus message carrying whether the registration request succeeded.
 */
package app.push.registration

data class RegisteredForPushEvent(val success: Boolean)
