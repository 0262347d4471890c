/*
 * Reports a tool's behavior tag and whether it was activated.
 */
package app.screenshot.annotation

interface ToolActivation {
    fun getBehaviorTag(): String

    fun getWasActivated(): Boolean
}
