/*
 * Empty EventBus message, posted when Firebase issues a new token.
 */
package app.push.registration

class TokenRefreshedEvent
