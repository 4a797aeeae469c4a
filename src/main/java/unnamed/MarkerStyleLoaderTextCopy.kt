package unnamed

import android.content.Context
import android.graphics.Point
import globus.glmap.GLMapMarkerImage
import globus.glmap.GLMapMarkerStyleCollection
import globus.glmap.GLMapVectorStyle
import java.util.Arrays
import java.util.Locale

/*
 * Left out (see README): the first commit's MarkerStyleLoader held two coroutine bodies chosen by
 * tag. Tag 0 (the bookmark marker styles) is MarkerStyleLoader.load() in the build; this file keeps
 * the class as the first commit wrote it but for that body: tag 1, a Compose text field's copy of
 * its selection to the clipboard (library code under the renamer's names, called by nothing here).
 */

/**
 * Two coroutine bodies chosen by tag. Tag 0 builds marker styles from a Context. Tag 1 copies the
 * selected text of a MapScreenState to its clipboard.
 */
class MarkerStyleLoader : SuspendLambdaBase2, Function2<CoroutineScopeOwner, Continuation2<Any?>, Any?> {

    val tag: Int
    val input: Any?

    // Style mode for tag 0; resume label for tag 1
    var mode: Int = 0
    val darkTheme: Boolean

    constructor(context: Context, mode: Int, darkTheme: Boolean, completion: Continuation2<Any?>)
            : super(2, completion) {
        tag = 0
        input = context
        this.mode = mode
        this.darkTheme = darkTheme
    }

    constructor(state: MapScreenState, darkTheme: Boolean, completion: Continuation2<Any?>)
            : super(2, completion) {
        tag = 1
        input = state
        this.darkTheme = darkTheme
    }

    /**
     * The scope argument is ignored. The copy keeps this tag, and for tag 0 the style mode too.
     */
    override fun create(value: Any?, completion: Continuation2<Any?>): Continuation2<Any?> {
        return if (tag == 0) {
            MarkerStyleLoader(input as Context, mode, darkTheme, completion)
        } else {
            MarkerStyleLoader(input as MapScreenState, darkTheme, completion)
        }
    }

    /**
     * Every call runs on a fresh copy from create, so for tag 1 the resume label starts at 0.
     */
    override operator fun invoke(scope: CoroutineScopeOwner, completion: Continuation2<Any?>): Any? {
        return if (tag == 0) {
            (create(scope, completion) as MarkerStyleLoader).invokeSuspend(Unit)
        } else {
            (create(scope, completion) as MarkerStyleLoader).invokeSuspend(Unit)
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        if (tag == 0) {
            // Tag 0's body: MarkerStyleLoader.load() (in the build).
        }

        val state = input as MapScreenState
        // Label 0 starts the body. Label 1 resumes after setClipEntry suspended, and the clip has
        // already been handed over. Any other label is rejected.
        if (mode != 0) {
            if (mode != 1) {
                ErrorHelper.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultSupport.throwOnFailure(result)
            return Unit
        }
        ResultSupport.throwOnFailure(result)

        var points: TextBuffer2? = null

        // Nothing is copied when the selection is collapsed or the text is shown through
        // HiddenTextTransformation.
        if (!MapPoint2.isCollapsed(state.currentValue().selection) && state.transformation !is HiddenTextTransformation) {

            points = BitFlags.selectedText(state.currentValue())

            // With the flag set, the selection collapses to its end and the handles are hidden
            // before the clipboard write.
            if (darkTheme) {
                val bounds = MapPoint2.selectionEnd(state.currentValue().selection)
                val view = AwaitUtil.range(bounds, bounds)

                val screenState = MapScreenState.buildValue(state.currentValue().text, view)
                state.onValueChange.invoke(screenState)
                state.updateHandleState(SelectionHandleState.None)
            }
        }

        if (points == null) {
            return Unit
        }

        val listener = state.clipboard
        if (listener != null) {
            val clip = ClipSupport.toClipEntry(points)
            // The label is set before the call so that a later resumption lands in the label 1
            // branch.
            mode = 1
            val outcome: Any? = (listener as ClipboardImpl).setClipEntry(clip)
            // When the write suspends, the marker goes up unchanged. Completion arrives through
            // invokeSuspend with label 1.
            if (outcome === CoroutineMarkers.COROUTINE_SUSPENDED) {
                return outcome
            }
        }

        return Unit
    }
}
