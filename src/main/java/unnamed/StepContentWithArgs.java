/*
 * Draws one onboarding page inside the navigation host's animated content. invoke checks its four
 * arguments, then passes state, results and the composer to the composable that kind selects.
 * mapCard serves three kinds, each with its own title and text resources. Kind 3 builds the
 * sign-in page from the purchase state, the host MainActivity, the Rive result for the ACCOUNT
 * step and an action remembered in the composition. Nothing in the object changes after
 * construction; what lasts between recompositions lives in the composer.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavBackStackEntry;

import app.rive.Result;

import com.garvobex.galileo.MainActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * A destination of the onboarding's graph whose step also takes the loaded Rive files (StateLambda
 * kind 9). kind picks the page: 0 collections text, 1 location permission, 2 map download, 3
 * sign-in, 4 maps text, any other nav text. Its arguments are the transition scope, the back stack
 * entry and the composer.
 */
public final class StepContentWithArgs implements Function4 {
    /**
     * Selects the page in invoke; values other than 0 to 4 all fall to the nav-text page.
     */
    public final int kind;
    public final OnboardingState state;
    /**
     * Rive load results keyed by animation resource id as an Integer; the pages receive the map as
     * is, and invoke itself reads it only for the ACCOUNT step.
     */
    public final Map results;

    /**
     * The argument order differs from the field order: state, results, then kind.
     */
    public StepContentWithArgs(OnboardingState onboardingState, Map requestResults, int i) {
        this.kind = i;
        this.state = onboardingState;
        this.results = requestResults;
    }

    /**
     * Returns Unit.INSTANCE for every kind; the pages draw through the composer rather than by
     * returning anything.
     */
    @Override
    public final Object invoke(Object drawCommand, Object fontRequest, Object composer, Object changed) {
        // Fails fast if the first argument is not an AnimatedContentScope. Every page then only
        // checks its arguments for null and draws from state and results.
        AnimatedContentScope command = (AnimatedContentScope) drawCommand;
        switch (this.kind) {
            case 0: {
                NavBackStackEntry request = (NavBackStackEntry) fontRequest;
                Composer currentComposer = (Composer) composer;
                ((Integer) changed).getClass();
                command.getClass();
                request.getClass();
                // Cases 0, 4 and default differ only in the title and text string resources passed
                // to mapCard.
                ComposeScreenFragment.Companion.mapCard(this.state, com.garvobex.GalileoPro.R.string.boarding_my_collections_title,
                        com.garvobex.GalileoPro.R.string.boarding_my_collections_text, this.results, currentComposer, 24576);
                return Unit.INSTANCE;
            }
            case 1: {
                NavBackStackEntry request = (NavBackStackEntry) fontRequest;
                Composer currentComposer = (Composer) composer;
                ((Integer) changed).getClass();
                command.getClass();
                request.getClass();
                ComposeScreenFragment.Companion.locationPermissionView(state, results, currentComposer, 384);
                return Unit.INSTANCE;
            }
            case 2: {
                NavBackStackEntry request = (NavBackStackEntry) fontRequest;
                Composer currentComposer = (Composer) composer;
                ((Integer) changed).getClass();
                command.getClass();
                request.getClass();
                ComposeScreenFragment.Companion.mapDownloadView(state, results, currentComposer, 384);
                return Unit.INSTANCE;
            }
            case 3: {
                NavBackStackEntry request = (NavBackStackEntry) fontRequest;
                Composer currentComposer = (Composer) composer;
                ((Integer) changed).getClass();
                command.getClass();
                request.getClass();
                ComposeFragment.ComposeViewModel purchaseState = state.purchaseState;
                FragmentActivity host = state.fragment.getHostActivity();
                // Any other host gives null, and AuthContent then receives null.
                MainActivity activity = host instanceof MainActivity ? (MainActivity) host : null;
                Number riveId = OnboardingStep.ACCOUNT.animationRes;
                // result is null when ACCOUNT has no animationRes or results has no entry under
                // that Integer key.
                Result result = riveId != null ? (Result) results.get(Integer.valueOf(riveId.intValue())) : null;
                Composer composerState = currentComposer;
                // changedInstance is asked on every pass before rememberedValue, so the composer's
                // record of the last state stays in step with the stored action; a new
                // OnboardingState object then gets a new LambdaAction.
                boolean stateChanged = composerState.changedInstance(state);
                Object remembered = composerState.rememberedValue();
                // create the action only once per state and keep it in the composition
                if (stateChanged || remembered == Composer.Companion.getEmpty()) {
                    remembered = new LambdaAction(state, 0);
                    composerState.updateRememberedValue(remembered);
                }
                Function0 function = (Function0) remembered;
                int flags = MainActivity.ZERO;
                // AuthContent gets the remembered action, so the same function object is passed
                // until the state changes.
                ComposeFragment.Companion.AuthContent(purchaseState, activity, result, function, composerState, 24648, 0);
                return Unit.INSTANCE;
            }
            case 4: {
                NavBackStackEntry request = (NavBackStackEntry) fontRequest;
                Composer currentComposer = (Composer) composer;
                ((Integer) changed).getClass();
                command.getClass();
                request.getClass();
                ComposeScreenFragment.Companion.mapCard(this.state, com.garvobex.GalileoPro.R.string.boarding_maps_title,
                        com.garvobex.GalileoPro.R.string.boarding_maps_text, this.results, currentComposer, 24576);
                return Unit.INSTANCE;
            }
            default: {
                NavBackStackEntry request = (NavBackStackEntry) fontRequest;
                Composer currentComposer = (Composer) composer;
                ((Integer) changed).getClass();
                command.getClass();
                request.getClass();
                ComposeScreenFragment.Companion.mapCard(this.state, com.garvobex.GalileoPro.R.string.boarding_nav_title,
                        com.garvobex.GalileoPro.R.string.boarding_nav_text, this.results, currentComposer, 24576);
                return Unit.INSTANCE;
            }
        }
    }
}
