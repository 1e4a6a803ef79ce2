/*
 * Stand-in for Compose foundation's text selection pieces: the drag observer of a text field, the
 * detector that feeds it each drag stroke, and the toolbar composable the selection manager shows.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.node.ComposeUiNode
import com.limelight.ui.AboutDialogLambda26

interface TextDragObserver {
    fun onStart(startPoint: Offset)
    fun onDrag(delta: Offset)
    fun onStop()
}

suspend fun PointerInputScope.detectDownAndDragGesturesWithObserver(observer: TextDragObserver) {
    for (stroke in drags) {
        observer.onStart(stroke.first())
        stroke.zipWithNext { from, to -> observer.onDrag(Offset(to.x - from.x, to.y - from.y)) }
        observer.onStop()
    }
}

/** Shows the selection toolbar while the manager has it shown and show is true. */
fun SelectionToolbarAndHandles(manager: TextFieldSelectionManager, show: Boolean, composer: ComposerImpl, changed: Int) {
    val c = composer.startRestartGroup(-1436003720)
    if (show && manager.toolbarShown) c.emit(ComposeUiNode("SelectionToolbar"))
    c.endRestartGroup()?.updateScope(AboutDialogLambda26(manager, show, changed, 1))
}
