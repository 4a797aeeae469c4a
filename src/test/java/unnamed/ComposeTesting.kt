package unnamed

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric makes each test's main-thread Choreographer anew, while Compose keeps the main
 * thread's frame dispatcher (AndroidUiDispatcher.Main) from the first composition of the process:
 * a later test's Compose screens would never recompose. This gives Compose a dispatcher on this
 * test's Choreographer.
 */
internal fun freshComposeFrames() {
    val type = androidx.compose.ui.platform.AndroidUiDispatcher::class.java
    val make = type.getDeclaredConstructor(android.view.Choreographer::class.java, android.os.Handler::class.java)
    make.isAccessible = true
    val dispatcher = make.newInstance(android.view.Choreographer.getInstance(), android.os.Handler(Looper.getMainLooper()))
    val main = type.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
    main.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(main, dispatcher + dispatcher.frameClock)
}

/** The texts a Compose screen (a fragment whose view is a ComposeView) shows. */
internal fun composeTexts(fragment: Fragment): List<String> {
    settle()
    val texts = ArrayList<String>()
    fun walk(node: SemanticsNode) {
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.forEach { texts.add(it.text) }
        node.config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.let { texts.add(it.text) }
        node.children.forEach { walk(it) }
    }
    walk(root(fragment))
    return texts
}

/** Taps the clickable node of a Compose screen that shows [text]. */
internal fun clickText(fragment: Fragment, text: String) {
    settle()
    fun shows(node: SemanticsNode): Boolean =
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == text } == true || node.children.any { shows(it) }
    fun find(node: SemanticsNode): SemanticsNode? {
        node.children.forEach { child -> find(child)?.let { return it } }
        return if (SemanticsActions.OnClick in node.config && shows(node)) node else null
    }
    val button = find(root(fragment))
    assertNotNull(text + " in " + composeTexts(fragment), button)
    button!!.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

/** Types [value] into the text field of a Compose screen labelled [label]. */
internal fun typeInto(fragment: Fragment, label: String, value: String) {
    settle()
    fun labels(node: SemanticsNode): Boolean =
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == label } == true || node.children.any { labels(it) }
    fun find(node: SemanticsNode): SemanticsNode? {
        if (SemanticsActions.SetText in node.config && labels(node)) return node
        node.children.forEach { child -> find(child)?.let { return it } }
        return null
    }
    val field = find(root(fragment))
    assertNotNull(label, field)
    field!!.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
    settle()
}

/**
 * Runs the main looper a frame's time on: Compose recomposes on the next frame. The state written
 * outside a composition is announced first: Compose's global snapshot watcher runs once a process,
 * on the main looper of the first test that composed.
 */
private fun settle() {
    androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
}

private fun root(fragment: Fragment): SemanticsNode =
    ((fragment.requireView() as ViewGroup).getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
