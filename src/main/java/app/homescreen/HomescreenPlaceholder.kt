/*
 * Declares a final class with no members, constructor parameters or behaviour.
 */
package app.homescreen

class HomescreenPlaceholder
