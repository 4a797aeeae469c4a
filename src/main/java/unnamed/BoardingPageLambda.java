package unnamed;

import app.rive.Result;

import com.garvobex.galileo.MainActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * kind picks the page: 0 collections text, 1 results, 2 summary, 3 paywall, 4 maps text, any other
 * nav text.
 */
public final class BoardingPageLambda implements Function4 {
    public final int kind;
    public final OnboardingState state;
    public final Map results;

    public BoardingPageLambda(OnboardingState onboardingState, Map requestResults, int i) {
        this.kind = i;
        this.state = onboardingState;
        this.results = requestResults;
    }

    @Override
    public final Object invoke(Object drawCommand, Object fontRequest, Object composer, Object changed) {
        // Fails fast if the first argument is not a DrawCommand. Every page then only checks its
        // arguments for null and draws from state and results.
        DrawCommand command = (DrawCommand) drawCommand;
        switch (this.kind) {
            case 0: {
                FontRequest request = (FontRequest) fontRequest;
                Composer currentComposer = (Composer) composer;
                ((Integer) changed).getClass();
                command.getClass();
                request.getClass();
                ComposeScreenFragment.Companion.textPage(this.state, com.garvobex.GalileoPro.R.string.boarding_my_collections_title,
                        com.garvobex.GalileoPro.R.string.boarding_my_collections_text, this.results, currentComposer, 24576);
                return Unit.INSTANCE;
            }
            case 1: {
                FontRequest request = (FontRequest) fontRequest;
                Composer currentComposer = (Composer) composer;
                ((Integer) changed).getClass();
                command.getClass();
                request.getClass();
                ComposeScreenFragment.Companion.resultsPage(state, results, currentComposer, 384);
                return Unit.INSTANCE;
            }
            case 2: {
                FontRequest request = (FontRequest) fontRequest;
                Composer currentComposer = (Composer) composer;
                ((Integer) changed).getClass();
                command.getClass();
                request.getClass();
                ComposeScreenFragment.Companion.summaryPage(state, results, currentComposer, 384);
                return Unit.INSTANCE;
            }
            case 3: {
                FontRequest request = (FontRequest) fontRequest;
                Composer currentComposer = (Composer) composer;
                ((Integer) changed).getClass();
                command.getClass();
                request.getClass();
                PurchaseScreen.State purchaseState = state.purchaseState;
                BaseActivity host = state.fragment.getHostActivity();
                // Outside a MainActivity host, content receives a null activity.
                MainActivity activity = host instanceof MainActivity ? (MainActivity) host : null;
                Number riveId = BoardingPage.PAYWALL.riveId;
                // result is null when PAYWALL has no riveId or results has no entry under that
                // Integer key.
                Result result = riveId != null ? (Result) results.get(Integer.valueOf(riveId.intValue())) : null;
                ComposerState composerState = (ComposerState) currentComposer;
                // nextSlot is read on every pass, even when state changed, so the composer's slots
                // are read in the same order each time.
                boolean stateChanged = composerState.hasChanged(state);
                Object remembered = composerState.nextSlot();
                // create the action only once per state and keep it in the composition
                if (stateChanged || remembered == SlotMarker.EMPTY) {
                    remembered = new OnboardingAction(state, 0);
                    composerState.storeSlot(remembered);
                }
                Function0 function = (Function0) remembered;
                int flags = MainActivity.flags;
                PurchaseScreen.Companion.content(purchaseState, activity, result, function, composerState, 24648, 0);
                return Unit.INSTANCE;
            }
            case 4: {
                FontRequest request = (FontRequest) fontRequest;
                Composer currentComposer = (Composer) composer;
                ((Integer) changed).getClass();
                command.getClass();
                request.getClass();
                ComposeScreenFragment.Companion.textPage(this.state, com.garvobex.GalileoPro.R.string.boarding_maps_title,
                        com.garvobex.GalileoPro.R.string.boarding_maps_text, this.results, currentComposer, 24576);
                return Unit.INSTANCE;
            }
            default: {
                FontRequest request = (FontRequest) fontRequest;
                Composer currentComposer = (Composer) composer;
                ((Integer) changed).getClass();
                command.getClass();
                request.getClass();
                ComposeScreenFragment.Companion.textPage(this.state, com.garvobex.GalileoPro.R.string.boarding_nav_title,
                        com.garvobex.GalileoPro.R.string.boarding_nav_text, this.results, currentComposer, 24576);
                return Unit.INSTANCE;
            }
        }
    }
}
