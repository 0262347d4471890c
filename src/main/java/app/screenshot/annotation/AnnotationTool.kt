/*
 * Contract for one annotation tool: its icon, draft, active view, menu, undo support, confirm and
 * finish hooks, and the flow command it reports.
 */
package app.screenshot.annotation

import android.content.Context
import android.view.View
import com.usabilla.sdk.ubform.screenshot.annotation.UbDraft

interface AnnotationTool<out EVENT> {

    fun getIcon(): Int

    fun setUndoListener(listener: (Boolean) -> Unit)

    fun getDraft(): UbDraft

    fun onActive(context: Context): View

    fun getMenu(): AnnotationMenu<EVENT>

    fun getView(): View

    fun onConfirming()

    fun onFinished()

    fun getAnnotationFlowCommand(): AnnotationFlowCommand

    fun undo()
}
