package unnamed;

import androidx.compose.runtime.Composer;

import app.rive.Result;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * A destination of the onboarding's graph whose step also takes the loaded Rive files: 0 the
 * location permission, 1 the map download, 2 to 4 the collections, maps and navigation cards, 5
 * the sign-in (skipping it goes on). Its arguments are the transition scope, the back stack entry
 * and the composer.
 */
public final class StepContentWithArgs implements Function4 {
    public final OnboardingState state;
    public final Map animations;
    public final int kind;

    public StepContentWithArgs(OnboardingState state, Map animations, int kind) {
        this.state = state;
        this.animations = animations;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        Composer c = (Composer) composer;
        OnboardingViews views = ComposeScreenFragment.Companion;
        switch (kind) {
            case 0:
                views.locationPermissionView(state, animations, c, 0);
                break;
            case 1:
                views.mapDownloadView(state, animations, c, 0);
                break;
            case 2:
                views.mapCard(state, R.string.boarding_my_collections_title, R.string.boarding_my_collections_text, animations, c, 0);
                break;
            case 3:
                views.mapCard(state, R.string.boarding_maps_title, R.string.boarding_maps_text, animations, c, 0);
                break;
            case 4:
                views.mapCard(state, R.string.boarding_nav_title, R.string.boarding_nav_text, animations, c, 0);
                break;
            default:
                Object model = c.rememberedValue();
                if (model == Composer.Companion.getEmpty()) {
                    model = new ComposeFragment.ComposeViewModel();
                    c.updateRememberedValue(model);
                }
                MainActivity activity = state.fragment.getActivity() instanceof MainActivity ? (MainActivity) state.fragment.getActivity() : null;
                Integer rive = OnboardingStep.ACCOUNT.animationRes;
                ComposeFragment.Companion.AuthContent((ComposeFragment.ComposeViewModel) model, activity,
                        rive != null ? (Result) animations.get(rive) : null, new LambdaAction(state, 4), c, 0, 0);
                break;
        }
        return Unit.INSTANCE;
    }
}
