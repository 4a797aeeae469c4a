package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import globus.glmap.SelneRexRenderer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteOverlayUiTest {
    /** The map buttons as DefaultMode holds them (OVERLAY_UI). */
    private static final RouteOverlayUi UI = new RouteOverlayUi(13);

    @Test
    public void zoomButtonsStepTheMapZoom() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        SelneRexRenderer renderer = new SelneRexRenderer(activity);
        renderer.setMapZoom(10.4);
        TrackingState state = new TrackingState(() -> renderer);
        ComposeView view = new ComposeView(activity);
        Function2 content = (composer, changed) -> {
            UI.drawBottomSheet(state, (Composer) composer, 0);
            return Unit.INSTANCE;
        };
        view.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(1, true, content));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        click(view, "Zoom In");
        // One step up, rounded to a whole level.
        assertEquals(11.0, renderer.getMapZoom(), 1e-9);
        click(view, "Zoom Out");
        click(view, "Zoom Out");
        assertEquals(9.0, renderer.getMapZoom(), 1e-9);
    }

    private static void click(ComposeView view, String description) {
        SemanticsNode root = ((RootForTest) view.getChildAt(0)).getSemanticsOwner().getRootSemanticsNode();
        SemanticsNode node = find(root, description);
        assertNotNull(description, node);
        AccessibilityAction action = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        ((Function0) action.getAction()).invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SemanticsNode find(SemanticsNode node, String description) {
        List<String> descriptions = node.getConfig().getOrElseNullable(
                SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (descriptions != null && descriptions.contains(description)
                && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
