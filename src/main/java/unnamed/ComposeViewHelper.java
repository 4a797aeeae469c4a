/*
 * Attaches Compose content to a container view, reusing the container's existing
 * AndroidComposeView and the composition cached on its tag when they exist. The first call in the
 * process also registers a global snapshot write observer that forwards to a channel consumed by a
 * coroutine on the main context. Each call then finds or creates the compose view, applies the
 * context, finds or creates the composition, sets the content and installs a new frame-end
 * scheduler.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView;

import com.garvobex.GalileoPro.R;

import kotlin.Unit;

public abstract class ComposeViewHelper {
   public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(-2, -2);

   public static final WrappedViewComposition setComposeContent(ComposeContainerView container, ViewCompositionContext context, ComposableContent content) {
      // compareAndSet lets exactly one caller see true, so the channel, coroutine and observer are
      // set up once even under concurrent calls.
      boolean firstStart = GlobalCompositionState.started.compareAndSet(false, true);
      WrappedViewComposition composition = null;
      if (firstStart) {
         // One-time registration of the global write observer
         SignalChannel channel = ChannelFactory.create(1, 6, null);
         CoroutineLauncher.launch(ScopeFactory.create((CoroutineContext) UiDispatchers.mainContext.getValue()), null, null, new CoroutineBlock(channel, null, 15), 3);
         DispatchLambda observer = new DispatchLambda(29, channel);
         synchronized (SnapshotState.lock) {
            // The observer is appended while holding SnapshotState.lock, and sync runs only after
            // the lock is released.
            SnapshotState.writeObservers = CollectionUtils.plus(SnapshotState.writeObservers, observer);
            Unit unit = Unit.INSTANCE;
         }
         SnapshotState.sync();
      }

      AndroidComposeView view;
      // Only the first child is considered for reuse; when it is not an AndroidComposeView, a new
      // compose view is added after the existing children.
      if (container.getChildCount() > 0) {
         View child = container.getChildAt(0);
         if (child instanceof AndroidComposeView) {
            view = (AndroidComposeView) child;
         } else {
            view = null;
         }

         if (view != null) {
            view.setComposeViewContext(context);
         } else {
            view = null;
         }
      } else {
         container.removeAllViews();
         view = null;
      }

      if (view == null) {
         view = new AndroidComposeView(container.getContext(), context);
         container.addView(view.getView(), wrapContentParams);
      }

      view.setComposeViewContext(context);
      // When the container already carries a context, its ref count is raised and the view is
      // flagged that the increment happened during init.
      if (container.getComposeViewContext$ui() != null) {
         context.incrementRefCount();
         view.setComposeViewContextIncrementedDuringInit$ui(true);
      }

      // Caching the composition under this tag lets repeated calls on the same view keep one
      // composition and only replace its content.
      Object tag = view.getTag(R.id.wrapped_composition_tag);
      if (tag instanceof WrappedViewComposition) {
         composition = (WrappedViewComposition) tag;
      }

      if (composition == null) {
         LayoutNode root = view.getRoot();
         SubcomposeLayout applier = new SubcomposeLayout(root);
         ComposeCompositionBridge bridge = new ComposeCompositionBridge(context.getParent(), applier);
         composition = new WrappedViewComposition(view, bridge);
         view.setTag(R.id.wrapped_composition_tag, composition);
      }

      composition.setContent(content);
      view.setFrameEndScheduler$ui(new FrameEndScheduler(context.getParent()));
      return composition;
   }
}
