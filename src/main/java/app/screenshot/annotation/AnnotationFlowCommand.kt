/*
 * Names the three commands an annotation tool reports to the flow.
 */
package app.screenshot.annotation

enum class AnnotationFlowCommand {
    NOTHING, DONE, DONE_AND_UNDO
}
