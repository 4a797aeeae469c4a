/*
 * Builds the Jetpack Compose sign-in and sign-up screens and sends the matching account request.
 * AuthContent reads the view model's mode counter and shows either SocialSignInOptions or
 * AuthForm. AuthForm puts together e-mail, password and confirmation fields and buttons from the
 * smaller composables below, all reading and writing the view model's shared MutableState fields.
 * submitAuth checks those same fields and writes the results into the flags the fields use to show
 * errors. When every check passes, it sends a register or e-mail sign-in request through
 * UserAccountApi. Each composable computes a dirty mask, skips its body when nothing changed, and
 * registers a restart lambda so it can be recomposed later.
 */
package unnamed;

import android.util.Base64;
import android.widget.Toast;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import app.rive.Result;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The methods keep no fields of their own and are called through the instance exposed as
 * ComposeFragment.Companion. Screen state lives only in the passed view model and in remembered
 * composer slots.
 */
public class AuthComposables {
    // Form kinds: 0 = social sign-in, 1 = sign up, 2 = sign in with e-mail, 3 = password recovery
    public static void submitAuth(ComposeFragment.ComposeViewModel state, MainActivity mainActivity) {
        MutableState query = state.query;
        // Reads the same state as query, so the e-mail that is sent is exactly the text whose
        // length was checked just above.
        MutableState login = state.query;
        MutableState visible = state.visible;
        MutableState expanded = state.expanded;
        MutableState enabled = state.enabled;
        MutableIntState mode = state.counter;
        MutableState title = state.title;
        // The e-mail check is only non-emptiness: "" gives false and EmailField then shows its
        // error, while any single character passes.
        expanded.setValue(((String) query.getValue()).length() > 0);
        // Recovery mode asks for no password, so mode 3 passes even with an empty password. In
        // mode 2 an empty password gives false, and PasswordField shows its error.
        visible.setValue(mode.getIntValue() == 3 || ((String) title.getValue()).length() > 0);
        // Only sign up compares the password with the confirmation held in subtitle. For example,
        // "abc" and "abd" give false in mode 1, while the same pair passes in modes 2 and 3.
        enabled.setValue(mode.getIntValue() != 1 || ObjectUtils.areEqual((String) title.getValue(), (String) state.subtitle.getValue()));
        // The mismatch toast appears whatever the other two checks gave. A null activity
        // suppresses it, since Toast needs a Context.
        if (!(Boolean) enabled.getValue() && mainActivity != null) {
            // A duration argument of 1 is Toast.LENGTH_LONG.
            Toast.makeText(mainActivity, R.string.password_check_failed, 1).show();
        }
        // A request needs all three flags and a live activity. If any check fails, the only effect
        // is the updated flags and possibly the toast.
        if ((Boolean) expanded.getValue() && (Boolean) visible.getValue() && (Boolean) enabled.getValue() && mainActivity != null) {
            // Only kinds 1 and 2 lead to a request here; mode 0 and mode 3 reach the end of the
            // method without sending anything.
            int kind = mode.getIntValue();
            if (kind != 1) {
                if (kind == 2) {
                    UserAccountApi companion = AuthService.Companion;
                    String email = (String) login.getValue();
                    String password = (String) title.getValue();
                    byte[] bytes = new StringBuilder(email).append(":").append(password).toString().getBytes(StandardCharsets.UTF_8);
                    // Flag 2 is Base64.NO_WRAP, which keeps the encoded value on one line; a line
                    // break inside a header value would corrupt the header.
                    Map headers = Collections.singletonMap("Authorization", "Basic " + Base64.encodeToString(bytes, 2));
                    // The user UUID from AppSettings travels as the device parameter, alongside
                    // the credentials in the header.
                    Map params = Collections.singletonMap("device", AppSettings.getUserUuid(mainActivity));
                    AuthRequestType requestType = AuthRequestType.AuthEmail;
                    // The callback is built with the activity and the same request type, so any
                    // result handling it does is tied to AuthEmail. The return keeps control from
                    // reaching the sign-up branch below.
                    UserAccountApi.request$default(companion, mainActivity, requestType, true, null, null, params, headers, new ActionLambda2(mainActivity, requestType, 22), 152);
                    return;
                }
            } else {
                UserAccountApi companion = AuthService.Companion;
                Pair[] pairs = new Pair[3];
                String email = (String) login.getValue();
                String password = (String) title.getValue();
                pairs[0] = new Pair("email", email);
                pairs[1] = new Pair("password", password);
                String device = AppSettings.getUserUuid(mainActivity);
                pairs[2] = new Pair("device", device);
                // Sign up puts e-mail, password and device into the parameter map instead of an
                // Authorization header, which is why this call passes null for headers.
                Map params = MapsKt.mapOf(pairs);
                AuthRequestType requestType = AuthRequestType.Register;
                ActionLambda2 callback = new ActionLambda2(mainActivity, requestType, 22);
                int flags = 3 | 0;
                // Uses the same default mask and callback construction as the sign-in call,
                // differing only in request type and in where the credentials go.
                UserAccountApi.request$default(companion, mainActivity, requestType, true, null, null, params, null, callback, 152);
            }
        }
    }

    /**
     * Chooses the screen from the mode counter: 0 shows the social sign-in options, and any other
     * value shows the form for that mode. Because counter is snapshot state, changing it
     * recomposes this group and swaps the screen.
     */
    public final void AuthContent(ComposeFragment.ComposeViewModel composeViewModel, MainActivity mainActivity, Result rive, Function0 onClose, Composer composer, int $changed, int $default) {
        Composer $composer2 = composer;
        $composer2.startRestartGroup(552416137);
        // Packs one change state per parameter into a bitmask: 4 or 32 for "changed", 2 or 16 for
        // "same". The skip check and the children's $changed values are built from it.
        int $dirty = ($composer2.changed(composeViewModel) ? 4 : 2) | $changed | ($composer2.changed(mainActivity) ? 32 : 16);
        // Bit 4 of $default means the caller left rive out. The rive slot is then marked with
        // 0x180 instead of being compared, and the value becomes null.
        int riveDefault = $default & 4;
        int $dirty2 = (riveDefault != 0 ? $dirty | 0x180 : $dirty | ($composer2.changed(rive) ? 256 : 128)) | ($composer2.changed(onClose) ? 2048 : 1024);
        Result animation;
        // Runs the body unless every tracked parameter reports "same" and nothing forces
        // recomposition; otherwise the old output is kept through skipToGroupEnd.
        if ($composer2.shouldExecute(($dirty2 & 0x2493) != 9362, $dirty2 & 1)) {
            // The default for an omitted animation is null, and SocialSignInOptions hands it on to
            // RiveAnimationView.
            animation = riveDefault != 0 ? null : rive;
            // Each branch uses its own replaceable group key, so switching between the options
            // screen and a form replaces the content instead of reusing slots laid out for the
            // other screen.
            if (composeViewModel.counter.getIntValue() == 0) {
                $composer2.startReplaceableGroup(-1704030906);
                // Re-packs this method's change bits into the child's parameter order. The shifts
                // move the onClose and rive bits into the child's third and fourth slots, because
                // the child takes them in swapped order.
                SocialSignInOptions(composeViewModel, mainActivity, onClose, animation, $composer2,
                        $dirty2 & 0xe | 0x40 | $dirty2 & 0x70 | $dirty2 >> 3 & 0x380 | $dirty2 << 3 & 0x1c00 | 0x6000);
                $composer2.endReplaceableGroup();
            } else {
                $composer2.startReplaceableGroup(-1704027897);
                                AuthForm(composeViewModel, mainActivity, $composer2, $dirty2 & 0xe | 0x40 | $dirty2 & 0x70 | 0x180);
                $composer2.endReplaceableGroup();
            }
        } else {
            // On a skip, the original argument is kept, so the restart lambda recreates the call
            // with what the caller passed.
            $composer2.skipToGroupEnd();
            animation = rive;
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            final Result riveArg = animation;
            // The restart lambda captures the resolved animation. $changed | 1 marks the rerun as
            // forced so its body executes even if all parameters look unchanged.
            endRestartGroup.updateScope((c, i) -> { AuthContent(composeViewModel, mainActivity, riveArg, onClose, (Composer) c, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default); return Unit.INSTANCE; });
        }
    }

    /**
     * Shows a full-screen box holding an animation, heading and body text, and buttons for Google,
     * Facebook and e-mail sign-in, with a skip button pinned to the box's top end. Only the skip
     * button calls onClose; the other buttons call remembered actions built from the activity or
     * the view model.
     */
    public final void SocialSignInOptions(ComposeFragment.ComposeViewModel composeViewModel, MainActivity mainActivity, Function0 onClose, Result rive, Composer composer, int $changed) {
        Composer $composer2 = composer;
        $composer2.startRestartGroup(96074309);
        int $dirty;
        // Each slot is compared only when the caller left it unknown (0 in those bits); otherwise
        // the caller's own change state is trusted.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(composeViewModel) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= (($changed & 0x40) == 0 ? $composer2.changed(mainActivity) : $composer2.changed(mainActivity)) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.changed(onClose) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= (($changed & 0x1000) == 0 ? $composer2.changed(rive) : $composer2.changed(rive)) ? 2048 : 1024;
        }
        // Worked example: with all four parameters unchanged the mask holds 2|16|128|1024 = 1170,
        // and 1170 & 0x493 equals 1170, so the body is skipped unless shouldExecute forces it.
        if ($composer2.shouldExecute(($dirty & 0x493) != 1170, $dirty & 1)) {
            long themeColor = OnboardingParts.color(R.color.system_background, $composer2, 0);
            // The outer box fills the screen, draws the system background colour in a rectangle,
            // and avoids the navigation bar. The status bar padding is applied to the inner column
            // instead.
            Modifier screenModifier = WindowInsetsPadding_androidKt.navigationBarsPadding(ModifierUtils.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), themeColor, RectangleShapeKt.getRectangleShape()));
            // Centre alignment is the default for box children; the skip button later overrides it
            // with its own align modifier.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int hashCode = Long.hashCode($composer2.getCompositeKeyHashCode());
            CompositionLocalMap localMap = $composer2.getCurrentCompositionLocalMap();
            Modifier materialize = ComposedModifierKt.materializeModifier($composer2, screenModifier);
            // Each layout node follows the same order: open a reusable node, create it on first
            // composition or reuse it afterwards, then set the measure policy, composition locals
            // with the key hash, and the modifier. Changing this order would break how the
            // composer matches nodes across recompositions.
            $composer2.startReusableNode();
            boolean inserting = $composer2.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ListUtils.set($composer2, boxPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            // Writes the resolved composition locals and the composite key hash into the node,
            // which the UI node needs for saved state and local lookups.
            MenuItemFactory.setCompositeKey($composer2, localMap, setLocalMap, hashCode, $composer2);
            ListUtils.beforeModifier($composer2);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ListUtils.set($composer2, materialize, setModifier);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // This column fills the box and adds status bar padding, so together with the box the
            // content avoids both system bars.
            Modifier columnModifier = WindowInsetsPadding_androidKt.statusBarsPadding(SizeKt.fillMaxSize(Modifier.Companion, 1.0F));
            Alignment.Horizontal topStart = Alignment.Companion.getStart();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), topStart, $composer2, 0);
            int hashCode1 = Long.hashCode($composer2.getCompositeKeyHashCode());
            CompositionLocalMap localMap1 = $composer2.getCurrentCompositionLocalMap();
            Modifier materialize1 = ComposedModifierKt.materializeModifier($composer2, columnModifier);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            ListUtils.set($composer2, columnPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey($composer2, localMap1, setLocalMap, hashCode1, $composer2);
            ListUtils.beforeModifier($composer2);
            ListUtils.set($composer2, materialize1, setModifier);
            Modifier.Companion emptyModifier = Modifier.Companion;
            // Three spacers with weight 1 and fill true share the column's leftover height
            // equally, placing the animation, the text block and the buttons evenly down the
            // screen.
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(emptyModifier, 1.0F, true), $composer2, 0);
            OnboardingStep step = OnboardingStep.ACCOUNT;
            // The animation comes from the ACCOUNT onboarding step's resources at height 210. The
            // rive bits are forwarded so the view can skip when the animation is unchanged.
            TimerComposables.RiveAnimationView(step.fallbackRes, step.animationRes, 210.0F, rive, $composer2, $dirty & 0x1c00 | 0x180, 0);
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(emptyModifier, 1.0F, true), $composer2, 0);
            MeasurePolicy textColumnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), topStart, $composer2, 0);
            int hashCode2 = Long.hashCode($composer2.getCompositeKeyHashCode());
            CompositionLocalMap localMap2 = $composer2.getCurrentCompositionLocalMap();
            Modifier materialize2 = ComposedModifierKt.materializeModifier($composer2, emptyModifier);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            ListUtils.set($composer2, textColumnPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey($composer2, localMap2, setLocalMap, hashCode2, $composer2);
            ListUtils.beforeModifier($composer2);
            ListUtils.set($composer2, materialize2, setModifier);
            // Heading and body use the sign-in title and text strings inside their own column
            // node, which is closed by the endNode that follows.
            OnboardingViews onboardingViews = ComposeScreenFragment.Companion;
            onboardingViews.headingText(R.string.boarding_sync_auth_title, null, $composer2, 384, 2);
            onboardingViews.bodyText(R.string.boarding_sync_auth_text, 0, $composer2, 384, 2);
            $composer2.endNode();
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(emptyModifier, 1.0F, true), $composer2, 0);
            MeasurePolicy buttonColumnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), topStart, $composer2, 0);
            int hashCode3 = Long.hashCode($composer2.getCompositeKeyHashCode());
            CompositionLocalMap localMap3 = $composer2.getCurrentCompositionLocalMap();
            Modifier materialize3 = ComposedModifierKt.materializeModifier($composer2, emptyModifier);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            ListUtils.set($composer2, buttonColumnPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey($composer2, localMap3, setLocalMap, hashCode3, $composer2);
            ListUtils.beforeModifier($composer2);
            ListUtils.set($composer2, materialize3, setModifier);
            int activityFlags = $dirty & 0x70;
            // Recreates the Google action only when the activity is known to have changed (flag
            // 32), or when its state is uncertain (bit 0x40) and the composer reports a change.
            // Otherwise the remembered action is reused, so ActionButton sees the same lambda and
            // can skip.
            int googleChanged = activityFlags != 32 && (($dirty & 0x40) == 0 || !$composer2.changed(mainActivity)) ? 0 : 1;
            Object rememberedGoogle = $composer2.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // An Empty slot means this is the first composition, so the action is created and
            // stored even when nothing has changed.
            if (googleChanged != 0 || rememberedGoogle == empty) {
                rememberedGoogle = new MainActivityAction(mainActivity, 7);
                $composer2.updateRememberedValue(rememberedGoogle);
            }
            Function0 onGoogle = (Function0) rememberedGoogle;
            // Reaches the composable helpers through the shared companion instance instead of
            // this, so all buttons come from the same object.
            AuthComposables companion = ComposeFragment.Companion;
            // Passing 3072 marks the fourth change slot as already known, so ActionButton does not
            // compare it.
            companion.ActionButton(R.drawable.ic_google, R.string.auth_google, onGoogle, $composer2, 3072);
            int facebookChanged = activityFlags != 32 && (($dirty & 0x40) == 0 || !$composer2.changed(mainActivity)) ? 0 : 1;
            Object rememberedFacebook = $composer2.rememberedValue();
            if (facebookChanged != 0 || rememberedFacebook == empty) {
                rememberedFacebook = new MainActivityAction(mainActivity, 8);
                $composer2.updateRememberedValue(rememberedFacebook);
            }
            companion.ActionButton(R.drawable.ic_facebook_small, R.string.auth_facebook, (Function0) rememberedFacebook, $composer2, 3072);
            // The e-mail option depends only on the view model, so it is rebuilt only when the
            // view model changes.
            boolean stateChanged = $composer2.changed(composeViewModel);
            Object rememberedEmail = $composer2.rememberedValue();
            if (stateChanged || rememberedEmail == empty) {
                rememberedEmail = new AuthStateLambda(composeViewModel, 3);
                $composer2.updateRememberedValue(rememberedEmail);
            }
            companion.ActionButton(R.drawable.ic_mail, R.string.auth_email, (Function0) rememberedEmail, $composer2, 3072);
            // The three endNode calls close, in order, the button column, the outer column and the
            // box; the skip button is added between the last two so it becomes a direct child of
            // the box.
            $composer2.endNode();
            $composer2.endNode();
            // $default 2 makes SkipButton ignore the 0 passed as text and use R.string.skip. The
            // onClose change bits are forwarded from slot 0x380 together with the fixed 0xc00
            // mark.
            companion.SkipButton(0, $dirty & 0x380 | 0xc00, 2, $composer2, boxScope.align(emptyModifier, Alignment.Companion.getTopEnd()), onClose);
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, i) -> { SocialSignInOptions(composeViewModel, mainActivity, onClose, rive, (Composer) c, RecomposeScopeImplKt.updateChangedFlags($changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Builds the form for modes 1 to 3: a close button, a title chosen by mode, then the fields
     * and buttons for that mode, all in one full-screen column. The mode is read on each
     * composition, so a change to counter rebuilds this group.
     */
    public final void AuthForm(ComposeFragment.ComposeViewModel composeViewModel, MainActivity mainActivity, Composer composer, int $changed) {
        MutableIntState mode = composeViewModel.counter;
        Composer $composer2 = composer;
        $composer2.startRestartGroup(1784449174);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer2.changed(composeViewModel) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= (($changed & 0x40) == 0 ? $composer2.changed(mainActivity) : $composer2.changed(mainActivity)) ? 32 : 16;
        }
        // Worked example: when both parameters report "same" the mask holds 2|16 = 18, 18 & 0x13
        // equals 18, and the body is skipped unless forced.
        if ($composer2.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            long themeColor = OnboardingParts.color(R.color.system_background, $composer2, 0);
            // Unlike the options screen, the single column here takes background, navigation bar
            // and status bar padding all together.
            Modifier screenModifier = WindowInsetsPadding_androidKt.statusBarsPadding(WindowInsetsPadding_androidKt.navigationBarsPadding(ModifierUtils.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), themeColor, RectangleShapeKt.getRectangleShape())));
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer2, 0);
            int hashCode = Long.hashCode($composer2.getCompositeKeyHashCode());
            CompositionLocalMap localMap = $composer2.getCurrentCompositionLocalMap();
            Modifier materialize = ComposedModifierKt.materializeModifier($composer2, screenModifier);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                $composer2.useNode();
            }
            ListUtils.set($composer2, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            MenuItemFactory.setCompositeKey($composer2, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), hashCode, $composer2);
            ListUtils.beforeModifier($composer2);
            ListUtils.set($composer2, materialize, ComposeUiNode.Companion.getSetModifier());
            Alignment.Horizontal centerStart = Alignment.Companion.getStart();
            // The close button is aligned to the column's start edge, while the column's content
            // defaults to start alignment as well.
            Modifier closeModifier = ColumnScopeInstance.INSTANCE.align(Modifier.Companion, centerStart);
            // Every remembered lambda is read back from the composer's slots in call order.
            // Adding, removing or moving a remember call inside a group shifts every slot after
            // it.
            boolean stateChanged = $composer2.changed(composeViewModel);
            Object rememberedClose = $composer2.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (stateChanged || rememberedClose == empty) {
                rememberedClose = new AuthStateLambda(composeViewModel, 4);
                $composer2.updateRememberedValue(rememberedClose);
            }
            Function0 onCloseForm = (Function0) rememberedClose;
            AuthComposables companion = ComposeFragment.Companion;
            // Passing an explicit text with $default 0 makes the skip-style button show
            // R.string.close; 3072 marks its fourth slot as already known.
            companion.SkipButton(R.string.close, 3072, 0, $composer2, closeModifier, onCloseForm);
            int kind = mode.getIntValue();
            // Worked example: mode 1 gives signup_title and mode 2 gives signin_title. Mode 3, or
            // any other value, falls through to recover_password.
            int titleRes = kind != 1 ? kind != 2 ? R.string.recover_password : R.string.signin_title : R.string.signup_title;
            ComposeScreenFragment.Companion.headingText(titleRes, null, $composer2, 384, 2);
            int formKind = mode.getIntValue();
            Modifier.Companion emptyModifier = Modifier.Companion;
            if (formKind != 1) {
                if (formKind != 2) {
                    if (formKind != 3) {
                        // Unknown modes still open and close an empty group with their own key,
                        // keeping the group structure consistent when the mode leaves the known
                        // range.
                        $composer2.startReplaceableGroup(687244418);
                        $composer2.endReplaceableGroup();
                        Unit unit = Unit.INSTANCE;
                    } else {
                        $composer2.startReplaceableGroup(686895978);
                        boolean stateChanged1 = $composer2.changed(composeViewModel);
                        int activityFlags = $dirty & 0x70;
                        // The activity check mirrors the one on the options screen: rebuild when
                        // flag 32 is set, or when bit 0x40 is set and the composer reports a
                        // change.
                        boolean submitChanged = stateChanged1 | (activityFlags == 32 || ($dirty & 0x40) != 0 && $composer2.changed(mainActivity));
                        Object rememberedNext = $composer2.rememberedValue();
                        if (submitChanged || rememberedNext == empty) {
                            rememberedNext = new AuthActivityLambda(composeViewModel, mainActivity, 2);
                            $composer2.updateRememberedValue(rememberedNext);
                        }
                        // In recovery mode the e-mail field gets a callback, so EmailField
                        // switches to its alternate IME action code and triggers this action from
                        // the keyboard.
                        companion.EmailField(composeViewModel, (Function1) rememberedNext, $composer2, $dirty & 0xe | 0x180);
                        boolean stateChanged2 = $composer2.changed(composeViewModel);
                        Object rememberedSignIn = $composer2.rememberedValue();
                        if (stateChanged2 || rememberedSignIn == empty) {
                            rememberedSignIn = new AuthStateLambda(composeViewModel, 5);
                            $composer2.updateRememberedValue(rememberedSignIn);
                        }
                        // 24582 marks the text button's first and fourth change slots as known
                        // (24582 = 0x6006), so only the colour and text slots are compared.
                        companion.TextActionButton(R.color.primary_label, R.string.action_signin, 24582, $composer2, emptyModifier, (Function0) rememberedSignIn);
                        SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(emptyModifier, 1.0F, true), $composer2, 0);
                        boolean stateChanged3 = $composer2.changed(composeViewModel);
                        boolean continueChanged = (activityFlags == 32 || ($dirty & 0x40) != 0 && $composer2.changed(mainActivity)) | stateChanged3;
                        Object rememberedContinue = $composer2.rememberedValue();
                        if (continueChanged || rememberedContinue == empty) {
                            rememberedContinue = new AuthActivityClickLambda(composeViewModel, mainActivity, 2);
                            $composer2.updateRememberedValue(rememberedContinue);
                        }
                        // Recovery has no password field; the continue button's action is built
                        // with index 2, which matches the recovery field callback above.
                        companion.PrimaryButton(R.string.action_continue, (Function0) rememberedContinue, $composer2, 384);
                        $composer2.endReplaceableGroup();
                        Unit unit = Unit.INSTANCE;
                    }
                } else {
                    $composer2.startReplaceableGroup(686339218);
                    int stateFlags = $dirty & 0xe;
                    // 0x1b0 marks the second and third slots as known, which fits the literal null
                    // callback: the e-mail field never triggers an action in sign-in mode.
                    companion.EmailField(composeViewModel, null, $composer2, stateFlags | 0x1b0);
                    boolean stateChanged1 = $composer2.changed(composeViewModel);
                    int activityFlags = $dirty & 0x70;
                    boolean submitChanged = stateChanged1 | (activityFlags == 32 || ($dirty & 0x40) != 0 && $composer2.changed(mainActivity));
                    Object rememberedDone = $composer2.rememberedValue();
                    if (submitChanged || rememberedDone == empty) {
                        // The keyboard action of the password field and the sign-in button both
                        // use index 1, so submitting from the keyboard and tapping the button are
                        // tied to the same mode.
                        rememberedDone = new AuthActivityLambda(composeViewModel, mainActivity, 1);
                        $composer2.updateRememberedValue(rememberedDone);
                    }
                    companion.PasswordField(composeViewModel, (Function1) rememberedDone, $composer2, stateFlags | 0x180);
                    boolean stateChanged2 = $composer2.changed(composeViewModel);
                    Object rememberedRecover = $composer2.rememberedValue();
                    if (stateChanged2 || rememberedRecover == empty) {
                        rememberedRecover = new AuthStateLambda(composeViewModel, 1);
                        $composer2.updateRememberedValue(rememberedRecover);
                    }
                    // These two text buttons switch to recovery and to sign up through view model
                    // lambdas with indices 1 and 2; they take no activity, so they need only the
                    // view model key.
                    companion.TextActionButton(R.color.primary_label, R.string.recover_password, 24582, $composer2, emptyModifier, (Function0) rememberedRecover);
                    SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(emptyModifier, 1.0F, true), $composer2, 0);
                    Modifier signUpModifier = SizeKt.fillMaxWidth(emptyModifier, 1.0F);
                    boolean stateChanged3 = $composer2.changed(composeViewModel);
                    Object rememberedSignUp = $composer2.rememberedValue();
                    if (stateChanged3 || rememberedSignUp == empty) {
                        rememberedSignUp = new AuthStateLambda(composeViewModel, 2);
                        $composer2.updateRememberedValue(rememberedSignUp);
                    }
                    // The sign-up link fills the width and uses the accent colour, setting it
                    // apart from the grey recovery link above.
                    companion.TextActionButton(R.color.accent_color, R.string.action_signup, 24582, $composer2, signUpModifier, (Function0) rememberedSignUp);
                    boolean stateChanged4 = $composer2.changed(composeViewModel);
                    boolean signInChanged = (activityFlags == 32 || ($dirty & 0x40) != 0 && $composer2.changed(mainActivity)) | stateChanged4;
                    Object rememberedSignIn = $composer2.rememberedValue();
                    if (signInChanged || rememberedSignIn == empty) {
                        rememberedSignIn = new AuthActivityClickLambda(composeViewModel, mainActivity, 1);
                        $composer2.updateRememberedValue(rememberedSignIn);
                    }
                    companion.PrimaryButton(R.string.signin_button, (Function0) rememberedSignIn, $composer2, 384);
                    $composer2.endReplaceableGroup();
                    Unit unit = Unit.INSTANCE;
                }
            } else {
                // Sign up shows e-mail and password with no keyboard callbacks, then a third field
                // for the confirmation that carries the submit action.
                $composer2.startReplaceableGroup(684519859);
                int fieldFlags = $dirty & 0xe | 0x1b0;
                companion.EmailField(composeViewModel, null, $composer2, fieldFlags);
                companion.PasswordField(composeViewModel, null, $composer2, fieldFlags);
                // Gives the confirmation its own hidden flag in a separate slot, starting TRUE so
                // the text is masked. Toggling it does not affect the password field's flag, which
                // PasswordField remembers on its own.
                Object rememberedVisibility = $composer2.rememberedValue();
                if (rememberedVisibility == empty) {
                    rememberedVisibility = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
                    $composer2.updateRememberedValue(rememberedVisibility);
                }
                MutableState passwordHidden = (MutableState) rememberedVisibility;
                // The confirmation reads subtitle, the value submitAuth compares with the
                // password.
                String str = (String) composeViewModel.subtitle.getValue();
                Modifier fieldModifier = ModifierUtils.paddingEach(SubscriptionScreenParts.padding(SizeKt.fillMaxWidth(emptyModifier, 1.0F), 16.0F, 0.0F), 0.0F, 16.0F,
                        0.0F, 0.0F, 13);
                // The confirmation shows an error exactly when submitAuth's match check cleared
                // enabled, which happens only in mode 1.
                boolean showError = !(Boolean) composeViewModel.enabled.getValue();
                boolean transformation = ((Boolean) passwordHidden.getValue()).booleanValue();
                boolean stateChanged1 = $composer2.changed(composeViewModel);
                int activityFlags = $dirty & 0x70;
                boolean submitChanged = stateChanged1 | (activityFlags == 32 || ($dirty & 0x40) != 0 && $composer2.changed(mainActivity));
                Object rememberedDone = $composer2.rememberedValue();
                if (submitChanged || rememberedDone == empty) {
                    // Index 0 ties the confirmation field's keyboard action to sign up, matching
                    // the sign-up button's click lambda below.
                    rememberedDone = new AuthActivityLambda(composeViewModel, mainActivity, 0);
                    $composer2.updateRememberedValue(rememberedDone);
                }
                Function1 onDone = (Function1) rememberedDone;
                boolean stateChanged2 = $composer2.changed(composeViewModel);
                Object rememberedChange = $composer2.rememberedValue();
                if (stateChanged2 || rememberedChange == empty) {
                    // The change callback uses index 0, separate from the indices 1 and 2 that the
                    // password and e-mail fields use, so each field writes its own view model
                    // state.
                    rememberedChange = new AuthStateUpdateLambda(composeViewModel, 0);
                    $composer2.updateRememberedValue(rememberedChange);
                }
                // The trailing slot gets a remembered composable lambda wrapping the local hidden
                // flag, which lets the user reveal the confirmation independently of the password.
                OnboardingParts.textField(str, (Function1) rememberedChange, fieldModifier, R.string.auth_confirm_label, showError, transformation, 7, 2, onDone,
                        (Function2) ComposableLambdaKt.rememberComposableLambda(-2016759217, true, new VisibilityToggleLambda(passwordHidden, 2), $composer2, 0), $composer2, 0);
                SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(emptyModifier, 1.0F, true), $composer2, 0);
                Modifier signInModifier = SizeKt.fillMaxWidth(emptyModifier, 1.0F);
                boolean stateChanged3 = $composer2.changed(composeViewModel);
                Object rememberedSignIn = $composer2.rememberedValue();
                if (stateChanged3 || rememberedSignIn == empty) {
                    // This text button returns the user to e-mail sign-in through a view model
                    // lambda; the primary action on this screen is sign up.
                    rememberedSignIn = new AuthStateLambda(composeViewModel, 0);
                    $composer2.updateRememberedValue(rememberedSignIn);
                }
                companion.TextActionButton(R.color.accent_color, R.string.action_signin, 24582, $composer2, signInModifier, (Function0) rememberedSignIn);
                boolean signUpChanged = $composer2.changed(composeViewModel) | (activityFlags == 32 || ($dirty & 0x40) != 0 && $composer2.changed(mainActivity));
                Object rememberedSignUp = $composer2.rememberedValue();
                if (signUpChanged || rememberedSignUp == empty) {
                    rememberedSignUp = new AuthActivityClickLambda(composeViewModel, mainActivity, 0);
                    $composer2.updateRememberedValue(rememberedSignUp);
                }
                companion.PrimaryButton(R.string.signup_button, (Function0) rememberedSignUp, $composer2, 384);
                $composer2.endReplaceableGroup();
                Unit unit = Unit.INSTANCE;
            }
            // Closes the form column. Each mode branch above closes its own replaceable group
            // before this, so all modes end at the same depth.
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, i) -> { AuthForm(composeViewModel, mainActivity, (Composer) c, RecomposeScopeImplKt.updateChangedFlags($changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Shows the e-mail text bound to query and writes edits back through a view model lambda. The
     * field shows an error while submitAuth's e-mail flag, expanded, is false.
     */
    public final void EmailField(ComposeFragment.ComposeViewModel composeViewModel, Function1 onNext, Composer composer, int $changed) {
        Composer $composer2 = composer;
        $composer2.startRestartGroup(-572409916);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer2.changed(composeViewModel) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.changed(onNext) ? 32 : 16;
        }
        if ($composer2.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            // Chooses between two IME action codes depending on whether a keyboard callback was
            // supplied, so the keyboard offers an action only when one exists.
            int imeAction = onNext != null ? 2 : 6;
            String str = (String) composeViewModel.query.getValue();
            Modifier fieldModifier = SubscriptionScreenParts.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 16.0F, 0.0F);
            // The error display follows the expanded flag, which submitAuth sets from whether the
            // e-mail is non-empty.
            boolean showError = !(Boolean) composeViewModel.expanded.getValue();
            boolean stateChanged = $composer2.changed(composeViewModel);
            Object rememberedChange = $composer2.rememberedValue();
            if (stateChanged || rememberedChange == Composer.Companion.getEmpty()) {
                // The change lambda is rebuilt only when the view model changes, so typing does
                // not allocate a new callback on each recomposition.
                rememberedChange = new AuthStateUpdateLambda(composeViewModel, 2);
                $composer2.updateRememberedValue(rememberedChange);
            }
            // The field gets no trailing content, and its visual transformation flag is fixed at
            // false, so the e-mail is always shown in plain text.
            OnboardingParts.textField(str, (Function1) rememberedChange, fieldModifier, R.string.auth_email_label, showError, false, 6, imeAction, onNext, null, $composer2,
                    0);
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, i) -> { EmailField(composeViewModel, onNext, (Composer) c, RecomposeScopeImplKt.updateChangedFlags($changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Shows the password bound to title with a visibility toggle, and writes edits back through a
     * view model lambda. The field shows an error while submitAuth's password flag, visible, is
     * false.
     */
    public final void PasswordField(ComposeFragment.ComposeViewModel composeViewModel, Function1 onDone, Composer composer, int $changed) {
        Composer $composer2 = composer;
        $composer2.startRestartGroup(-1533366716);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer2.changed(composeViewModel) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer2.changed(onDone) ? 32 : 16;
        }
        if ($composer2.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            // Uses the same callback test as EmailField: with onDone present, the keyboard gets
            // the action code that triggers it.
            int imeAction = onDone != null ? 2 : 6;
            Object rememberedVisibility = $composer2.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The hidden flag is remembered per call site and starts TRUE, so the password is
            // masked on first display. Through the remembered slot it survives recompositions.
            if (rememberedVisibility == empty) {
                rememberedVisibility = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
                $composer2.updateRememberedValue(rememberedVisibility);
            }
            MutableState passwordHidden = (MutableState) rememberedVisibility;
            String str = (String) composeViewModel.title.getValue();
            Modifier fieldModifier = ModifierUtils.paddingEach(SubscriptionScreenParts.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 16.0F, 0.0F), 0.0F, 16.0F,
                    0.0F, 0.0F, 13);
            // In mode 3 submitAuth always sets visible to true, so this error cannot appear during
            // recovery even with an empty password.
            boolean showError = !(Boolean) composeViewModel.visible.getValue();
            boolean transformation = ((Boolean) passwordHidden.getValue()).booleanValue();
            boolean stateChanged = $composer2.changed(composeViewModel);
            Object rememberedChange = $composer2.rememberedValue();
            if (stateChanged || rememberedChange == empty) {
                rememberedChange = new AuthStateUpdateLambda(composeViewModel, 1);
                $composer2.updateRememberedValue(rememberedChange);
            }
            // The trailing toggle lambda wraps the same hidden flag used for the transformation,
            // so toggling it recomposes the field with the new masking.
            OnboardingParts.textField(str, (Function1) rememberedChange, fieldModifier, R.string.auth_password_label, showError, transformation, 7, imeAction, onDone,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(384887403, true, new VisibilityToggleLambda(passwordHidden, 3), $composer2, 0), $composer2, 0);
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, i) -> { PasswordField(composeViewModel, onDone, (Composer) c, RecomposeScopeImplKt.updateChangedFlags($changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Draws a transparent text button in the given colour, with extra padding on the caller's
     * modifier, and forwards clicks unchanged. It is used for the in-form links.
     */
    public final void TextActionButton(int colorRes, int text, int $changed, Composer composer, Modifier modifier, Function0 onClick) {
        Composer $composer2 = composer;
        $composer2.startRestartGroup(2159644);
        // Only colour, text and onClick are compared. The caller fills the first and fourth slots
        // of $changed itself, as with the 24582 callers pass.
        int $dirty = $changed | ($composer2.changed(colorRes) ? 32 : 16) | ($composer2.changed(text) ? 256 : 128) | ($composer2.changed(onClick) ? 2048 : 1024);
        if ($composer2.shouldExecute(($dirty & 0x493) != 1170, $dirty & 1)) {
            long themeColor = OnboardingParts.color(colorRes, $composer2, 0);
            Modifier buttonModifier = ModifierUtils.paddingEach(SubscriptionScreenParts.padding(modifier, 16.0F, 0.0F), 0.0F, 8.0F, 0.0F, 0.0F, 13);
            // Container and disabled-container colours are both CLEAR and the content colour is
            // the theme colour, so the button looks the same in every state and only its text
            // shows.
            SubscriptionScreenParts.button(onClick, buttonModifier, true, SubscriptionScreenParts.buttonColors(RouteSheetParts.CLEAR, themeColor, RouteSheetParts.CLEAR, themeColor),
                    (Function3) ComposableLambdaKt.rememberComposableLambda(838221356, true, new ToolbarSlotLambda(text, 1), $composer2, 0),
                    $composer2, 0);
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, i) -> { TextActionButton(colorRes, text, RecomposeScopeImplKt.updateChangedFlags($changed | 1), (Composer) c, modifier, onClick); return Unit.INSTANCE; });
        }
    }

    /**
     * Draws the full-width, 56-unit-high accent button used for each form's main action, with
     * white text and navigation bar padding.
     */
    public final void PrimaryButton(int title, Function0 onClick, Composer composer, int $changed) {
        Composer $composer2 = composer;
        $composer2.startRestartGroup(2058587211);
        int $dirty = $changed | ($composer2.changed(title) ? 4 : 2) | ($composer2.changed(onClick) ? 32 : 16);
        if ($composer2.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            long themeColor = OnboardingParts.color(R.color.accent_color, $composer2, 0);
            // The height is set after the padding, so the 56 units apply to the padded box.
            // Navigation bar padding keeps the button above the system bar at the bottom of the
            // column.
            SubscriptionScreenParts.button(onClick,
                    ModifierUtils.height(OnboardingParts.horizontalPadding(WindowInsetsPadding_androidKt.navigationBarsPadding(SizeKt.fillMaxWidth(Modifier.Companion,
                    1.0F))), 56.0F), true, SubscriptionScreenParts.buttonColors(themeColor, RouteSheetParts.WHITE, themeColor, RouteSheetParts.WHITE), (Function3) ComposableLambdaKt.rememberComposableLambda(2065395291, true, new ToolbarSlotLambda(title, 2), $composer2, 0), $composer2, 0);
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, i) -> { PrimaryButton(title, onClick, (Composer) c, RecomposeScopeImplKt.updateChangedFlags($changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Draws a full-width 56-unit social sign-in button whose content pairs an icon with a text
     * label, both as resource IDs.
     */
    public final void ActionButton(int icon, int text, Function0 onClick, Composer composer, int $changed) {
        Composer $composer2 = composer;
        $composer2.startRestartGroup(2106269314);
        int $dirty = $changed | ($composer2.changed(icon) ? 4 : 2) | ($composer2.changed(text) ? 32 : 16) | ($composer2.changed(onClick) ? 256 : 128);
        // Worked example: icon, text and onClick all unchanged give 2|16|128 = 146, and 146 & 0x93
        // equals 146, so the button skips. A new onClick lambda sets 256 instead, and the body
        // runs again.
        if ($composer2.shouldExecute(($dirty & 0x93) != 146, $dirty & 1)) {
            long themeColor = OnboardingParts.color(R.color.boardingButtonBg, $composer2, 0);
            long labelColor = OnboardingParts.color(R.color.primary_label, $composer2, 0);
            // The padding nests as horizontal 16 inside vertical 8, so stacked buttons get 8 units
            // above and below each one, and both colour pairs use the same values.
            SubscriptionScreenParts.button(onClick,
                    ModifierUtils.height(SubscriptionScreenParts.padding(SubscriptionScreenParts.padding(SizeKt.fillMaxWidth(Modifier.Companion,
                    1.0F), 16.0F, 0.0F), 0.0F, 8.0F), 56.0F), true, SubscriptionScreenParts.buttonColors(themeColor, labelColor, themeColor, labelColor), (Function3) ComposableLambdaKt.rememberComposableLambda(-1232649614, true, new IconComposable(icon, text), $composer2, 0), $composer2, 0);
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, i) -> { ActionButton(icon, text, onClick, (Composer) c, RecomposeScopeImplKt.updateChangedFlags($changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * A transparent accent-coloured button whose text defaults to R.string.skip when $default bit
     * 2 is set. Clicks go through a remembered SkipClick built from onClick.
     */
    public final void SkipButton(int text, int $changed, int $default, Composer composer, Modifier modifier, Function0 onClick) {
        Composer $composer2 = composer;
        $composer2.startRestartGroup(391239850);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(modifier) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            int textFlags;
            // When the text is defaulted, its slot is always marked "same" (16), because the
            // caller's value is replaced below.
            if (($default & 2) == 0 && $composer2.changed(text)) {
                textFlags = 32;
            } else {
                textFlags = 16;
            }
            $dirty |= textFlags;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.changed(onClick) ? 256 : 128;
        }
        if ($composer2.shouldExecute(($dirty & 0x93) != 146, $dirty & 1)) {
            // Defaults are resolved inside their own group, so a forced restart can keep the
            // earlier result instead of recomputing it.
            $composer2.startDefaults();
            // On a restart with valid defaults, the earlier choice is kept and the text slot's
            // change bits are cleared. Recomputing happens only on first composition or when
            // defaults were invalidated.
            if (($changed & 1) != 0 && !$composer2.getDefaultsInvalid()) {
                $composer2.skipToGroupEnd();
                if (($default & 2) != 0) {
                    $dirty &= ~0x70;
                }
            } else if (($default & 2) != 0) {
                $dirty &= ~0x70;
                text = R.string.skip;
            }
            $composer2.endDefaults();
            long accentColor = OnboardingParts.color(R.color.accent_color, $composer2, 0);
            // SkipClick is rebuilt only when onClick is known to have changed (256 in slot 0x380);
            // otherwise the first remembered instance keeps serving clicks.
            int clickChanged = ($dirty & 0x380) == 256 ? 1 : 0;
            Object rememberedClick = $composer2.rememberedValue();
            if (clickChanged != 0 || rememberedClick == Composer.Companion.getEmpty()) {
                rememberedClick = new SkipClick(onClick);
                $composer2.updateRememberedValue(rememberedClick);
            }
            Function0 onSkip = (Function0) rememberedClick;
            // Only horizontal padding and a 56-unit height are added to the caller's modifier, so
            // its alignment, such as the top-end placement in the box, is kept.
            Modifier buttonModifier = ModifierUtils.height(SubscriptionScreenParts.padding(modifier, 16.0F, 0.0F), 56.0F);
            ButtonColors colors = SubscriptionScreenParts.buttonColors(RouteSheetParts.CLEAR, accentColor, RouteSheetParts.CLEAR, accentColor);
            SubscriptionScreenParts.button(onSkip, buttonModifier, true, colors,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-1254143846, true, new ToolbarSlotLambda(text, 3), $composer2, 0), $composer2, 0);
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda captures the resolved text, so a rerun that passes the same
            // $default recomputes the same value.
            final int textArg = text;
            endRestartGroup.updateScope((c, i) -> { SkipButton(textArg, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default, (Composer) c, modifier, onClick); return Unit.INSTANCE; });
        }
    }
}
