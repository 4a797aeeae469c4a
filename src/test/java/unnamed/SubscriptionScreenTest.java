/*
 * Checks that MainActivity.showLicenseError brings up the subscription screen and that a billing
 * state update without a Pro purchase leaves it open. The test skips itself unless Realm's native
 * library loads. It then waits for the database and for the screen's product list, and searches
 * the Compose semantics tree for the restore entry. waitFor idles the main looper between polls so
 * that posted work reaches the screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;

import com.garvobex.galileo.MainActivity;

import io.realm.kotlin.internal.interop.RealmInterop;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A job cut at a free limit calls MainActivity.showLicenseError: the subscription screen, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreenTest {

    @Test
    public void licenseErrorOpensTheSubscriptionScreenUnpaid() throws InterruptedException {
        // The screen counts the database's tracks and bookmarks: realm-kotlin's native library
        // exists for Linux x86-64 only.
        boolean realmLoads;
        // Any Throwable is caught, since a missing native library surfaces as an Error rather than
        // an Exception; assumeTrue then marks the test skipped instead of failed.
        try {
            RealmInterop.INSTANCE.realm_get_library_version();
            realmLoads = true;
        } catch (Throwable e) {
            realmLoads = false;
        }
        assumeTrue("realm-kotlin's native library does not load here", realmLoads);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> DbHelper.INSTANCE.getRealmReady());

        activity.showLicenseError();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SubscriptionFragment.class.getName()) != null);
        SubscriptionFragment screen = (SubscriptionFragment) activity.getSupportFragmentManager().findFragmentByTag(SubscriptionFragment.class.getName());
        waitFor(() -> screen.getSubscriptionState().getProducts() != null);
        // The fragment's view holds a Compose root as its first child; the unmerged tree keeps
        // each text on its own node, where hasText looks for it.
        SemanticsNode root = ((RootForTest) ((ViewGroup) screen.requireView()).getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode();
        assertTrue(hasText(root, "Restore purchase"));

        // The billing controller's state update (event 5) closes the screen only with Pro.
        ListenerRegistry.dispatch(5, activity.getMapController());
        shadowOf(Looper.getMainLooper()).idle();
        // The same fragment instance must still be attached under its tag after the update.
        assertTrue(screen.isAdded());
        assertEquals(screen, activity.getSupportFragmentManager().findFragmentByTag(SubscriptionFragment.class.getName()));
    }

    /**
     * This polls up to 1000 rounds, each a 10 ms sleep plus a main looper idle, about 10 seconds
     * in all; the final assertion fails the test if the condition never holds.
     */
    private static void waitFor(Function0<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.invoke(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.invoke());
    }

    /**
     * Depth-first search for a node whose Text property holds an exact match; a node's own texts
     * are checked before its children.
     */
    private static boolean hasText(SemanticsNode node, String text) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString s : (List<AnnotatedString>) node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                if (s.getText().equals(text)) {
                    return true;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            if (hasText(child, text)) {
                return true;
            }
        }
        return false;
    }
}
