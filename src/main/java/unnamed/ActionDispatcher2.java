/*
 * Bundles many unrelated one-argument callbacks into one Function1 and picks the behaviour from
 * the kind fixed at construction. Each branch of invoke first casts its argument to the type that
 * branch expects, so an argument of the wrong type raises ClassCastException before any work is
 * done. Most branches return Unit after a side effect, return a Boolean predicate result, or read
 * one field of an analytics configuration or event. The getClass() calls act as null checks that
 * throw NullPointerException on a null argument.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

import com.posthog.PostHogEvent;

import java.io.File;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher2 implements Function1 {
    /**
     * Selects the branch in invoke. It is final, so an instance keeps one behaviour, and any value
     * without its own case goes to the default branch.
     */
    public final int kind;

    public ActionDispatcher2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        // Stays null unless case 4 receives a LayoutNode, so the deactivation check below is
        // skipped for every other NodeHolder.
        LayoutNode layoutNode = null;
        switch (kind) {
            case 0:
                // Case 0 only checks, through the cast, that the argument is an ObserverCallback,
                // and does nothing else.
                ObserverCallback observerCallback = (ObserverCallback) p0;
                return Unit.INSTANCE;
            case 1:
                TraversalNode nodeCoordinator = (TraversalNode) p0;
                nodeCoordinator.getClass();
                throw new ClassCastException();
            case 2:
                TraversalNode nodeCoordinator2 = (TraversalNode) p0;
                nodeCoordinator2.getClass();
                throw new ClassCastException();
            case 3:
                Long number = (Long) p0;
                number.getClass();
                return Unit.INSTANCE;
            case 4:
                NodeHolder holder = (NodeHolder) p0;
                if (holder instanceof LayoutNode) {
                    layoutNode = (LayoutNode) holder;
                }
                // Logs the error through Log2.reportError instead of throwing, only for a
                // LayoutNode whose e0 flag is set; the callback still returns Unit.
                if (layoutNode != null && layoutNode.e0) {
                    Log2.reportError("Apply is called on deactivated node " + holder);
                }
                return Unit.INSTANCE;
            case 5:
                ObserverCallback observerCallback2 = (ObserverCallback) p0;
                observerCallback2.getClass();
                // Cases 5 and 6 are identical: both dispatch the callback with argument 0.
                CallbackDispatcher.dispatch(observerCallback2, 0);
                return Unit.INSTANCE;
            case 6:
                ObserverCallback observerCallback3 = (ObserverCallback) p0;
                observerCallback3.getClass();
                CallbackDispatcher.dispatch(observerCallback3, 0);
                return Unit.INSTANCE;
            case 7:
                ModifierElement node = (ModifierElement) p0;
                // A predicate that is true for every element except a CombinedModifierElement.
                return Boolean.valueOf(!(node instanceof CombinedModifierElement));
            case 8:
                NodeScope nodeScope = (NodeScope) p0;
                NodeKey nodeKey = NodeKeys.defaultKey;
                nodeScope.getClass();
                // Reads the entry stored under NodeKeys.defaultKey, or its default, as an Iterable
                // and returns what firstOrNull gives for it, cast to NodeValue.
                return (NodeValue) CollectionUtils2.firstOrNull((Iterable) CommonUtils.getOrDefaultValue(nodeScope, nodeKey));
            case 9:
                ItemEvent item = (ItemEvent) p0;
                return Unit.INSTANCE;
            case 10:
                ContextElement element = (ContextElement) p0;
                // Narrows a context element: it is returned as a DispatcherElement, and any other
                // element type gives null.
                if (element instanceof DispatcherElement) {
                    return (DispatcherElement) element;
                }
                return null;
            // case 11 (files that are not empty) moved to NonEmptyFileFilter.
            case 12:
                TransitionScope animation = (TransitionScope) p0;
                // Cases 12 and 13 ignore the scope and build the enter and exit transitions from
                // the same rate-limiter arguments.
                return AnimationDefaults.enter(DecoderSupport.createRateLimiter(700, 6, null), 2);
            case 13:
                TransitionScope animation2 = (TransitionScope) p0;
                return AnimationDefaults.exit(DecoderSupport.createRateLimiter(700, 6, null), 2);
            case 14:
                ItemEvent item2 = (ItemEvent) p0;
                return Unit.INSTANCE;
            // case 15 (the export archive's files) moved to ArchiveFileFilter.
            case 16:
                Object supported = p0;
                return DecoderSupport.isSupportedValue(supported);
            case 17:
                ItemEvent item3 = (ItemEvent) p0;
                return Unit.INSTANCE;
            case 18:
                // Case 18 is a constant predicate: it returns false for any input, including null.
                return Boolean.FALSE;
            case 19:
                AnalyticsConfig it2 = (AnalyticsConfig) p0;
                it2.getClass();
                // Cases 19 to 21 read sendEvents, captureScreens and captureDeepLinks; cases 27,
                // 28 and the default branch read the same three flags again.
                return Boolean.valueOf(it2.sendEvents);
            case 20:
                AnalyticsConfig it3 = (AnalyticsConfig) p0;
                it3.getClass();
                return Boolean.valueOf(it3.captureScreens);
            case 21:
                AnalyticsConfig it4 = (AnalyticsConfig) p0;
                it4.getClass();
                return Boolean.valueOf(it4.captureDeepLinks);
            case 22:
                PostHogEvent it5 = (PostHogEvent) p0;
                it5.getClass();
                // Returns the constant "snapshot" for any non-null event.
                return "snapshot";
            case 23:
                PostHogEvent it6 = (PostHogEvent) p0;
                it6.getClass();
                return Boolean.valueOf(it6.isFatalExceptionEvent());
            case 24:
                PostHogEvent it7 = (PostHogEvent) p0;
                it7.getClass();
                return it7.getUuid();
            case 25:
                AnalyticsConfig it8 = (AnalyticsConfig) p0;
                it8.getClass();
                return it8.sessionReplay;
            case 26:
                AnalyticsConfig it9 = (AnalyticsConfig) p0;
                it9.getClass();
                it9.replayConfig.getClass();
                // Requires both the configuration and its replayConfig to be non-null, then
                // returns the fixed value 50 without reading either of them.
                return 50;
            case 27:
                AnalyticsConfig it10 = (AnalyticsConfig) p0;
                it10.getClass();
                return Boolean.valueOf(it10.sendEvents);
            case 28:
                AnalyticsConfig it11 = (AnalyticsConfig) p0;
                it11.getClass();
                return Boolean.valueOf(it11.captureScreens);
            default:
                AnalyticsConfig it12 = (AnalyticsConfig) p0;
                it12.getClass();
                return Boolean.valueOf(it12.captureDeepLinks);
        }
    }
}
