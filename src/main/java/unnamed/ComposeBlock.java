/*
 * Composable body for one state of an animated content switch. When the composer does not skip, it
 * remembers the content transition built by transitionSpec, the exit animation, a target-state
 * modifier, a region query function, a state matcher and an exit selector. It then hands all of
 * them, with the content body, to CategoryColors.animatedEnterExit. Each remembered value is
 * rebuilt only when the composer reports its input changed or the slot is still empty; otherwise
 * the earlier object is reused.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeBlock extends LambdaBase implements Function2 {
    public final ResultCallback2 action;
    public final ComposeLambda content;
    public final Object state;
    public final ContentTransitionScope scope;
    public final Pair3 transition;
    public final Function1 transitionSpec;

    public ComposeBlock(Pair3 transition, Object state, Function1 transitionSpec, ContentTransitionScope scope, ResultCallback2 action, ComposeLambda content) {
        super(2);
        this.transition = transition;
        this.state = state;
        this.transitionSpec = transitionSpec;
        this.scope = scope;
        this.action = action;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer uiComposer = (UiComposer) obj;
        int intValue = ((Number) obj2).intValue();
        // The low two bits of the second argument decide skipping: 2 (binary 10) lets the composer
        // skip, while 0, 1 or 3 force a run, and bit 0 is passed on as forceFlag.
        boolean shouldRun = (intValue & 3) != 2;
        int forceFlag = intValue & 1;
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        if (composer.shouldExecute(forceFlag, shouldRun)) {
            // rememberedValue takes no key, so each call reads the next slot in turn; the reads
            // below must keep this order on every run or values land in the wrong slot.
            Object remembered = composer.rememberedValue();
            Function1 transitionSpec = this.transitionSpec;
            ContentTransitionScope scope = this.scope;
            EmptyMarker empty = ComposerDefaults.EMPTY;
            if (remembered == empty) {
                remembered = (ContentTransition) transitionSpec.invoke(scope);
                composer.updateRememberedValue(remembered);
            }
            ContentTransition contentTransition = (ContentTransition) remembered;
            Pair3 transition = this.transition;
            TransitionSegment segment = transition.getSegment();
            ValueState currentState = transition.currentState;
            Object targetState = segment.targetState();
            Object state = this.state;
            // The exit is recomputed when this state's match with the segment target flips; when
            // the state is not the target, the exit comes from a fresh transitionSpec result.
            boolean targetChanged = composer.changedFlag(ObjectUtils.areEqual(targetState, state));
            Object rememberedExit = composer.rememberedValue();
            if (targetChanged || rememberedExit == empty) {
                // The current target leaves without an exit animation
                rememberedExit = ObjectUtils.areEqual(transition.getSegment().targetState(), state) ? ExitAnimation.NONE : ((ContentTransition) transitionSpec.invoke(scope)).exit;
                composer.updateRememberedValue(rememberedExit);
            }
            ExitAnimation exitAnimation = (ExitAnimation) rememberedExit;
            Object rememberedModifier = composer.rememberedValue();
            if (rememberedModifier == empty) {
                // The modifier is created once, and its flag is refreshed on every run below
                // instead of the modifier being rebuilt.
                rememberedModifier = new TargetStateModifier(ObjectUtils.areEqual(state, targetState));
                composer.updateRememberedValue(rememberedModifier);
            }
            TargetStateModifier targetStateModifier = (TargetStateModifier) rememberedModifier;
            EnterAnimation enterAnimation = contentTransition.enter;
            boolean transitionChanged = composer.changedValue(contentTransition);
            Object rememberedQuery = composer.rememberedValue();
            // The query function depends only on the content transition, so a new transition
            // instance forces a new one.
            if (transitionChanged || rememberedQuery == empty) {
                rememberedQuery = new RegionQueryFunction(contentTransition);
                composer.updateRememberedValue(rememberedQuery);
            }
            Function3 function3 = (Function3) rememberedQuery;
            Modifier2 modifier = UndefinedMarker.composedWith(EmptyModifier.EMPTY, function3);
            boolean isTarget = ObjectUtils.areEqual(state, targetState);
            targetStateModifier.targetFlag.setValue(isTarget);
            Modifier2 then = modifier.then(targetStateModifier);
            boolean stateChanged = composer.changedValue(state);
            Object rememberedMatcher = composer.rememberedValue();
            // The matcher is rebuilt when state changes, and the selector below is rebuilt when a
            // different exit instance arrives.
            if (stateChanged || rememberedMatcher == empty) {
                rememberedMatcher = new TargetStateMatcher(0, state);
                composer.updateRememberedValue(rememberedMatcher);
            }
            Function1 function1 = (Function1) rememberedMatcher;
            boolean exitChanged = composer.changedInstance(exitAnimation);
            Object rememberedSelector = composer.rememberedValue();
            if (exitChanged || rememberedSelector == empty) {
                rememberedSelector = new ExitTransitionSelector(0, exitAnimation);
                composer.updateRememberedValue(rememberedSelector);
            }
            Function2 function2 = (Function2) rememberedSelector;
            ComposeLambda body = FavoritesHolder.rememberLambda(-143346359, new AnimatedContentBody(this.action, state, scope, this.content), composer);
            CategoryColors.animatedEnterExit(this.transition, function1, then, enterAnimation, exitAnimation, function2, body, composer, 12582912);
        } else {
            // When skipped, no slots are read or written in this call and the composer moves past
            // the group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
