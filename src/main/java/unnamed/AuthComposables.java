package unnamed;

import android.util.Base64;
import android.widget.Toast;

import androidx.compose.ui.node.LayoutNode;

import app.rive.Result;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Composable screens for the account sign-in flow, plus the submit validation they share. Each
 * composable opens a restart group and skips its body when the change bits show no argument
 * differs. It then registers an update block that re-invokes it with the same arguments.
 */
public final class AuthComposables {
    // Form kinds: 0 = social sign-in, 1 = sign up, 2 = sign in with e-mail, 3 = password recovery
    public static void submitAuth(AuthScreenFragment.ComposeViewModel state, MainActivity mainActivity) {
        // Validation writes three flags before anything is sent. expanded means the e-mail is
        // non-empty. visible means a password was typed, or the form is recovery, which needs
        // none. enabled means the sign-up confirmation matches. The fields read these flags for
        // their error state, so they are written even when no request follows.
        ObservableState query = state.query;
        ObservableState login = state.query;
        ObservableState visible = state.visible;
        ObservableState expanded = state.expanded;
        ObservableState enabled = state.enabled;
        ProductSource mode = state.counter;
        ObservableState title = state.title;
        expanded.setValue(((String) query.getValue()).length() > 0);
        visible.setValue(mode.kind() == 3 || ((String) title.getValue()).length() > 0);
        // Only sign-up (kind 1) compares the password with the confirmation held in subtitle;
        // every other kind passes. Example: "abc" against "abd" in kind 1 gives false and triggers
        // the toast below.
        enabled.setValue(mode.kind() != 1 || ObjectUtils.areEqual((String) title.getValue(), (String) state.subtitle.getValue()));
        if (!(Boolean) enabled.getValue() && mainActivity != null) {
            Toast.makeText(mainActivity, R.string.password_check_failed, 1).show();
        }
        // A request goes out only when all three checks pass and an activity exists. Only kinds 1
        // and 2 send anything from here.
        if ((Boolean) expanded.getValue() && (Boolean) visible.getValue() && (Boolean) enabled.getValue() && mainActivity != null) {
            int kind = mode.kind();
            if (kind != 1) {
                if (kind == 2) {
                    UserAccountApi companion = AuthService.Companion;
                    String email = (String) login.getValue();
                    String password = (String) title.getValue();
                    // Credentials are "email:password" encoded as Base64. Flag 2 is
                    // Base64.NO_WRAP, so no line break lands inside the header. Example: "a:b"
                    // becomes "Basic YTpi".
                    byte[] bytes = new StringBuilder(email).append(":").append(password).toString().getBytes(AppCharsets.DEFAULT);
                    Map headers = Collections.singletonMap("Authorization", "Basic " + Base64.encodeToString(bytes, 2));
                    // Sign-in sends only the device id as a parameter; the credentials travel in
                    // the Authorization header.
                    Map params = Collections.singletonMap("device", AppSettings.getUserUuid(mainActivity));
                    AuthRequestType requestType = AuthRequestType.AuthEmail;
                    UserAccountApi.request(companion, mainActivity, requestType, true, null, null, params, headers, new ActionLambda2(mainActivity, requestType, 22), 152);
                    return;
                }
            } else {
                // Sign-up sends e-mail, password and device id as parameters and passes no header
                // map.
                UserAccountApi companion = AuthService.Companion;
                AnalyticsPair[] pairs = new AnalyticsPair[3];
                String email = (String) login.getValue();
                String password = (String) title.getValue();
                pairs[0] = new AnalyticsPair("email", email);
                pairs[1] = new AnalyticsPair("password", password);
                String device = AppSettings.getUserUuid(mainActivity);
                pairs[2] = new AnalyticsPair("device", device);
                Map params = MapUtils.mapOf(pairs);
                AuthRequestType requestType = AuthRequestType.Register;
                ActionLambda2 callback = new ActionLambda2(mainActivity, requestType, 22);
                int flags = 3 | 0;
                UserAccountApi.request(companion, mainActivity, requestType, true, null, null, params, null, callback, 152);
            }
        }
    }

    public final void AuthContent(AuthScreenFragment.ComposeViewModel composeViewModel, MainActivity mainActivity, Result rive, Function0 onClose, UiComposer composer, int $changed, int $default) {
        UiComposerImpl $composer2 = (UiComposerImpl) composer;
        $composer2.startRestartGroup(552416137);
        // Change bits take three bits per parameter, starting at bit 1. 2/4 mean parameter 0 is
        // unchanged/changed, 16/32 parameter 1, 128/256 parameter 2, and 1024/2048 parameter 3.
        // Bit 0 forces the body to run.
        int $dirty = ($composer2.changed(composeViewModel) ? 4 : 2) | $changed | ($composer2.changed(mainActivity) ? 32 : 16);
        int riveDefault = $default & 4;
        // When bit 4 of $default is set, rive counts as defaulted: its slot is marked 0x180 and
        // the body uses null instead of the argument.
        int $dirty2 = (riveDefault != 0 ? $dirty | 0x180 : $dirty | ($composer2.changedValue(rive) ? 256 : 128)) | ($composer2.changed(onClose) ? 2048 : 1024);
        Result animation;
        // The body is skipped only when bit 0 is clear and every slot under the mask reads as
        // unchanged.
        if ($composer2.shouldExecute($dirty2 & 1, ($dirty2 & 0x2493) != 9362)) {
            animation = riveDefault != 0 ? null : rive;
            // Kind 0 shows the social options and every other kind shows the form. Distinct group
            // keys keep the two branches' remembered slots apart when the kind switches.
            if (composeViewModel.counter.kind() == 0) {
                $composer2.startReplaceableGroup(-1704030906);
                int launchMode = MainActivity.launchMode;
                // The callee takes onClose before rive, so their slots are moved. ">> 3 & 0x380"
                // brings onClose from 0x1c00 down to 0x380, and "<< 3 & 0x1c00" brings rive from
                // 0x380 up to 0x1c00. Example: onClose changed (2048) arrives as 256. 0x40 is set
                // on the activity slot, which the callee's remember checks test.
                SocialSignInOptions(composeViewModel, mainActivity, onClose, animation, $composer2,
                        $dirty2 & 0xe | 0x40 | $dirty2 & 0x70 | $dirty2 >> 3 & 0x380 | $dirty2 << 3 & 0x1c00 | 0x6000);
                $composer2.endGroup(false);
            } else {
                $composer2.startReplaceableGroup(-1704027897);
                int launchMode = MainActivity.launchMode;
                AuthForm(composeViewModel, mainActivity, $composer2, $dirty2 & 0xe | 0x40 | $dirty2 & 0x70 | 0x180);
                $composer2.endGroup(false);
            }
        } else {
            $composer2.skipToGroupEnd();
            // When the body is skipped, the restart block keeps the argument as passed. $default
            // travels with it, so the default is applied again on the next run.
            animation = rive;
        }
        RestartScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // The update block captures the original $changed and $default, not the computed dirty
            // bits.
            endRestartGroup.updateBlock = new AuthContentUpdate(this, composeViewModel, mainActivity, animation, onClose, $changed, $default);
        }
    }

    /**
     * Social sign-in screen: a full-screen box holding a column with the animation, the heading
     * text and the Google, Facebook and e-mail buttons. The skip button is aligned inside the box.
     * Layout nodes are emitted by hand, so each startReusableNode needs a matching endGroup(true),
     * nested in the same order.
     */
    public final void SocialSignInOptions(AuthScreenFragment.ComposeViewModel composeViewModel, MainActivity mainActivity, Function0 onClose, Result rive, UiComposer composer, int $changed) {
        UiComposerImpl $composer2 = (UiComposerImpl) composer;
        $composer2.startRestartGroup(96074309);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(composeViewModel) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            // When bit 0x40 of the activity slot is set, the check uses changed(); otherwise it
            // uses changedValue().
            $dirty |= (($changed & 0x40) == 0 ? $composer2.changedValue(mainActivity) : $composer2.changed(mainActivity)) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.changed(onClose) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= (($changed & 0x1000) == 0 ? $composer2.changedValue(rive) : $composer2.changed(rive)) ? 2048 : 1024;
        }
        // Mask 0x493 covers bit 0 plus the unchanged bits of parameters 0 to 3 (2, 16, 128, 1024).
        // 1170 is those four unchanged bits alone.
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x493) != 1170)) {
            long themeColor = CommonUtils.getThemeColor($composer2, R.color.system_background);
            UiModifier screenModifier = InsetsModifiers.insetsPadding(CommonUtils.withBrushBackground(androidx.compose.foundation.layout.SizeKt.fillMaxSize(1.0F), themeColor, DecoderSupport.EMPTY_POOL));
            BoxPolicy boxPolicy = BoxLayouts.rememberBox(ThemeStyles.CENTER, false);
            int hashCode = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap = $composer2.currentLocalMap();
            UiModifier materialize = ListUtils.materialize($composer2, screenModifier);
            $composer2.startReusableNode();
            boolean inserting = $composer2.inserting;
            NodeFactory constructor = LayoutNode.Constructor;
            // A new node is created only while inserting. On recomposition the node already at
            // this position is reused and its measure policy, locals and modifier are set again.
            if (inserting) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            NodeSetter setMeasurePolicy = ThemeStyles.SET_MEASURE_POLICY;
            NodeUpdater.set($composer2, boxPolicy, setMeasurePolicy);
            NodeSetter setLocalMap = ThemeStyles.SET_LOCAL_MAP;
            NodeHashes.setLocalsAndHash($composer2, localMap, setLocalMap, hashCode, $composer2);
            NodeUpdater.finishNodeSetup($composer2);
            NodeSetter setModifier = ThemeStyles.SET_MODIFIER;
            NodeUpdater.set($composer2, materialize, setModifier);
            ThemeStyles boxScope = ThemeStyles.INSTANCE;
            // The inner column adds status-bar padding on top of the box's own insets padding.
            UiModifier columnModifier = InsetsModifiers.windowInsetsPadding(androidx.compose.foundation.layout.SizeKt.fillMaxSize(1.0F), InsetsModifiers.statusBarInsets($composer2));
            HorizontalAlign topStart = ThemeStyles.TOP_START;
            ColumnPolicy columnPolicy = ColumnLayout.columnMeasurePolicy(topStart, $composer2, 0);
            int hashCode1 = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap1 = $composer2.currentLocalMap();
            UiModifier materialize1 = ListUtils.materialize($composer2, columnModifier);
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            NodeUpdater.set($composer2, columnPolicy, setMeasurePolicy);
            NodeHashes.setLocalsAndHash($composer2, localMap1, setLocalMap, hashCode1, $composer2);
            NodeUpdater.finishNodeSetup($composer2);
            NodeUpdater.set($composer2, materialize1, setModifier);
            EmptyModifier emptyModifier = EmptyModifier.EMPTY;
            // Three weight-1 spacers share the free height equally. One sits above the animation,
            // one between the animation and the text, and one between the text and the buttons.
            Spacers.spacer($composer2, ColumnWeights.weight(emptyModifier, 1.0F));
            OnboardingStep step = OnboardingStep.DEFAULT;
            // $dirty & 0x1c00 passes the rive slot through unchanged, since the animation view
            // also takes rive as parameter 3.
            TimerComposables.RiveAnimationView(step.animationRes, step.fallbackRes, 210.0F, rive, $composer2, $dirty & 0x1c00 | 0x180, 0);
            Spacers.spacer($composer2, ColumnWeights.weight(emptyModifier, 1.0F));
            ColumnPolicy textColumnPolicy = ColumnLayout.columnMeasurePolicy(topStart, $composer2, 0);
            int hashCode2 = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap2 = $composer2.currentLocalMap();
            UiModifier materialize2 = ListUtils.materialize($composer2, emptyModifier);
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            NodeUpdater.set($composer2, textColumnPolicy, setMeasurePolicy);
            NodeHashes.setLocalsAndHash($composer2, localMap2, setLocalMap, hashCode2, $composer2);
            NodeUpdater.finishNodeSetup($composer2);
            NodeUpdater.set($composer2, materialize2, setModifier);
            OnboardingViews onboardingViews = ComposeScreenFragment.Companion;
            onboardingViews.headingText(R.string.boarding_sync_auth_title, null, $composer2, 384, 2);
            onboardingViews.bodyText(R.string.boarding_sync_auth_text, 0, $composer2, 384, 2);
            // This closes the text column. The two endGroup(true) calls after the buttons close
            // the button column and the outer column, and the last one before the else closes the
            // box.
            $composer2.endGroup(true);
            Spacers.spacer($composer2, ColumnWeights.weight(emptyModifier, 1.0F));
            ColumnPolicy buttonColumnPolicy = ColumnLayout.columnMeasurePolicy(topStart, $composer2, 0);
            int hashCode3 = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap3 = $composer2.currentLocalMap();
            UiModifier materialize3 = ListUtils.materialize($composer2, emptyModifier);
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            NodeUpdater.set($composer2, buttonColumnPolicy, setMeasurePolicy);
            NodeHashes.setLocalsAndHash($composer2, localMap3, setLocalMap, hashCode3, $composer2);
            NodeUpdater.finishNodeSetup($composer2);
            NodeUpdater.set($composer2, materialize3, setModifier);
            int activityFlags = $dirty & 0x70;
            // The Google action is rebuilt only when the activity slot reads changed (32), or bit
            // 0x40 is set and changed() reports a new activity. The Facebook action uses the same
            // test. The e-mail action depends only on the state object.
            int googleChanged = activityFlags != 32 && (($dirty & 0x40) == 0 || !$composer2.changed(mainActivity)) ? 0 : 1;
            // Remembered slots are read by position, so the order of the rememberedValue calls
            // must stay the same on every pass.
            Object rememberedGoogle = $composer2.rememberedValue();
            EmptyMarker empty = ComposerEmpty.INSTANCE;
            if (googleChanged != 0 || rememberedGoogle == empty) {
                rememberedGoogle = new MainActivityAction(mainActivity, 7);
                $composer2.updateRememberedValue(rememberedGoogle);
            }
            Function0 onGoogle = (Function0) rememberedGoogle;
            AuthComposables companion = AuthScreenFragment.Companion;
            companion.ActionButton(R.drawable.ic_google, R.string.auth_google, onGoogle, $composer2, 3072);
            int facebookChanged = activityFlags != 32 && (($dirty & 0x40) == 0 || !$composer2.changed(mainActivity)) ? 0 : 1;
            Object rememberedFacebook = $composer2.rememberedValue();
            if (facebookChanged != 0 || rememberedFacebook == empty) {
                rememberedFacebook = new MainActivityAction(mainActivity, 8);
                $composer2.updateRememberedValue(rememberedFacebook);
            }
            companion.ActionButton(R.drawable.ic_facebook_small, R.string.auth_facebook, (Function0) rememberedFacebook, $composer2, 3072);
            boolean stateChanged = $composer2.changed(composeViewModel);
            Object rememberedEmail = $composer2.rememberedValue();
            if (stateChanged || rememberedEmail == empty) {
                rememberedEmail = new AuthStateLambda(composeViewModel, 3);
                $composer2.updateRememberedValue(rememberedEmail);
            }
            companion.ActionButton(R.drawable.ic_mail, R.string.auth_email, (Function0) rememberedEmail, $composer2, 3072);
            $composer2.endGroup(true);
            $composer2.endGroup(true);
            // Passing text 0 with $default 2 makes SkipButton use R.string.skip. $dirty & 0x380
            // passes the onClose slot through, because it is also SkipButton's onClick slot.
            companion.SkipButton(0, $dirty & 0x380 | 0xc00, 2, $composer2, boxScope.align(emptyModifier, ThemeStyles.SKIP_BUTTON_ALIGNMENT), onClose);
            $composer2.endGroup(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new SocialSignInUpdate(this, composeViewModel, mainActivity, onClose, rive, $changed, 2);
        }
    }

    /**
     * Form for kinds 1 (sign up), 2 (e-mail sign-in) and 3 (password recovery): close button,
     * heading, fields and actions. Any other kind gets an empty group.
     */
    public final void AuthForm(AuthScreenFragment.ComposeViewModel composeViewModel, MainActivity mainActivity, UiComposer composer, int $changed) {
        ProductSource mode = composeViewModel.counter;
        UiComposerImpl $composer2 = (UiComposerImpl) composer;
        $composer2.startRestartGroup(1784449174);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer2.changed(composeViewModel) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= (($changed & 0x40) == 0 ? $composer2.changedValue(mainActivity) : $composer2.changed(mainActivity)) ? 32 : 16;
        }
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            long themeColor = CommonUtils.getThemeColor($composer2, R.color.system_background);
            UiModifier screenModifier = InsetsModifiers.windowInsetsPadding(InsetsModifiers.insetsPadding(CommonUtils.withBrushBackground(androidx.compose.foundation.layout.SizeKt.fillMaxSize(1.0F), themeColor, DecoderSupport.EMPTY_POOL)), InsetsModifiers.statusBarInsets($composer2));
            ColumnPolicy columnPolicy = ColumnLayout.columnMeasurePolicy(ThemeStyles.TOP_START, $composer2, 0);
            int hashCode = Long.hashCode($composer2.compoundKeyHash);
            LocalMap localMap = $composer2.currentLocalMap();
            UiModifier materialize = ListUtils.materialize($composer2, screenModifier);
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(LayoutNode.Constructor);
            } else {
                $composer2.useNode();
            }
            NodeUpdater.set($composer2, columnPolicy, ThemeStyles.SET_MEASURE_POLICY);
            NodeHashes.setLocalsAndHash($composer2, localMap, ThemeStyles.SET_LOCAL_MAP, hashCode, $composer2);
            NodeUpdater.finishNodeSetup($composer2);
            NodeUpdater.set($composer2, materialize, ThemeStyles.SET_MODIFIER);
            HorizontalAlign centerStart = ThemeStyles.CENTER_START;
            AlignModifier closeModifier = new AlignModifier(centerStart);
            boolean stateChanged = $composer2.changed(composeViewModel);
            Object rememberedClose = $composer2.rememberedValue();
            EmptyMarker empty = ComposerEmpty.INSTANCE;
            if (stateChanged || rememberedClose == empty) {
                rememberedClose = new AuthStateLambda(composeViewModel, 4);
                $composer2.updateRememberedValue(rememberedClose);
            }
            Function0 onCloseForm = (Function0) rememberedClose;
            AuthComposables companion = AuthScreenFragment.Companion;
            companion.SkipButton(R.string.close, 3072, 0, $composer2, closeModifier, onCloseForm);
            int kind = mode.kind();
            // Heading per kind: 1 gives signup_title, 2 gives signin_title, and anything else
            // gives recover_password.
            int titleRes = kind != 1 ? kind != 2 ? R.string.recover_password : R.string.signin_title : R.string.signup_title;
            ComposeScreenFragment.Companion.headingText(titleRes, null, $composer2, 384, 2);
            int formKind = mode.kind();
            EmptyModifier emptyModifier = EmptyModifier.EMPTY;
            if (formKind != 1) {
                if (formKind != 2) {
                    if (formKind != 3) {
                        // The empty group keeps the slot layout consistent when the kind matches
                        // no form.
                        $composer2.startReplaceableGroup(687244418);
                        $composer2.endGroup(false);
                        Unit unit = Unit.INSTANCE;
                    } else {
                        // Recovery shows only the e-mail field, and its keyboard action uses the
                        // onNext callback.
                        $composer2.startReplaceableGroup(686895978);
                        boolean stateChanged1 = $composer2.changed(composeViewModel);
                        int activityFlags = $dirty & 0x70;
                        // Callbacks that capture the activity are rebuilt when the state changes,
                        // when the activity slot reads changed (32), or when bit 0x40 is set and
                        // changed() reports a new activity.
                        boolean submitChanged = stateChanged1 | (activityFlags == 32 || ($dirty & 0x40) != 0 && $composer2.changed(mainActivity));
                        Object rememberedNext = $composer2.rememberedValue();
                        if (submitChanged || rememberedNext == empty) {
                            rememberedNext = new AuthActivityLambda(composeViewModel, mainActivity, 2);
                            $composer2.updateRememberedValue(rememberedNext);
                        }
                        companion.EmailField(composeViewModel, (Function1) rememberedNext, $composer2, $dirty & 0xe | 0x180);
                        boolean stateChanged2 = $composer2.changed(composeViewModel);
                        Object rememberedSignIn = $composer2.rememberedValue();
                        if (stateChanged2 || rememberedSignIn == empty) {
                            rememberedSignIn = new AuthStateLambda(composeViewModel, 5);
                            $composer2.updateRememberedValue(rememberedSignIn);
                        }
                        companion.TextActionButton(R.color.primary_label, R.string.action_signin, 24582, $composer2, emptyModifier, (Function0) rememberedSignIn);
                        Spacers.spacer($composer2, ColumnWeights.weight(emptyModifier, 1.0F));
                        boolean stateChanged3 = $composer2.changed(composeViewModel);
                        boolean continueChanged = (activityFlags == 32 || ($dirty & 0x40) != 0 && $composer2.changed(mainActivity)) | stateChanged3;
                        Object rememberedContinue = $composer2.rememberedValue();
                        if (continueChanged || rememberedContinue == empty) {
                            rememberedContinue = new AuthActivityClickLambda(composeViewModel, mainActivity, 2);
                            $composer2.updateRememberedValue(rememberedContinue);
                        }
                        companion.PrimaryButton(R.string.action_continue, (Function0) rememberedContinue, $composer2, 384);
                        $composer2.endGroup(false);
                        Unit unit = Unit.INSTANCE;
                    }
                } else {
                    // Sign-in: the e-mail field gets no callback, so it uses the default keyboard
                    // actions. The password field's done action carries the activity callback.
                    $composer2.startReplaceableGroup(686339218);
                    int stateFlags = $dirty & 0xe;
                    // 0x30 marks the null callback slot as static.
                    companion.EmailField(composeViewModel, null, $composer2, stateFlags | 0x1b0);
                    boolean stateChanged1 = $composer2.changed(composeViewModel);
                    int activityFlags = $dirty & 0x70;
                    boolean submitChanged = stateChanged1 | (activityFlags == 32 || ($dirty & 0x40) != 0 && $composer2.changed(mainActivity));
                    Object rememberedDone = $composer2.rememberedValue();
                    if (submitChanged || rememberedDone == empty) {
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
                    companion.TextActionButton(R.color.primary_label, R.string.recover_password, 24582, $composer2, emptyModifier, (Function0) rememberedRecover);
                    Spacers.spacer($composer2, ColumnWeights.weight(emptyModifier, 1.0F));
                    UiModifier signUpModifier = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(emptyModifier, 1.0F);
                    boolean stateChanged3 = $composer2.changed(composeViewModel);
                    Object rememberedSignUp = $composer2.rememberedValue();
                    if (stateChanged3 || rememberedSignUp == empty) {
                        rememberedSignUp = new AuthStateLambda(composeViewModel, 2);
                        $composer2.updateRememberedValue(rememberedSignUp);
                    }
                    companion.TextActionButton(R.color.accent_color, R.string.action_signup, 24582, $composer2, signUpModifier, (Function0) rememberedSignUp);
                    boolean stateChanged4 = $composer2.changed(composeViewModel);
                    boolean signInChanged = (activityFlags == 32 || ($dirty & 0x40) != 0 && $composer2.changed(mainActivity)) | stateChanged4;
                    Object rememberedSignIn = $composer2.rememberedValue();
                    if (signInChanged || rememberedSignIn == empty) {
                        rememberedSignIn = new AuthActivityClickLambda(composeViewModel, mainActivity, 1);
                        $composer2.updateRememberedValue(rememberedSignIn);
                    }
                    companion.PrimaryButton(R.string.signin_button, (Function0) rememberedSignIn, $composer2, 384);
                    $composer2.endGroup(false);
                    Unit unit = Unit.INSTANCE;
                }
            } else {
                // Sign-up shows e-mail, password, and a confirmation field bound to subtitle.
                // Neither of the first two gets a callback, so only the confirmation field submits
                // from the keyboard.
                $composer2.startReplaceableGroup(684519859);
                int fieldFlags = $dirty & 0xe | 0x1b0;
                companion.EmailField(composeViewModel, null, $composer2, fieldFlags);
                companion.PasswordField(composeViewModel, null, $composer2, fieldFlags);
                // The confirmation field's hidden flag is remembered once with no inputs. It
                // starts masked and keeps its toggle across recompositions, separately from the
                // password field's toggle.
                Object rememberedVisibility = $composer2.rememberedValue();
                if (rememberedVisibility == empty) {
                    rememberedVisibility = StateFactory.mutableStateOf(Boolean.TRUE);
                    $composer2.updateRememberedValue(rememberedVisibility);
                }
                RememberedState passwordHidden = (RememberedState) rememberedVisibility;
                String str = (String) composeViewModel.subtitle.getValue();
                UiModifier fieldModifier = ByteStrings.paddingFrom(ByteStrings.padding(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(emptyModifier, 1.0F), 16.0F, 0.0F, 2), 0.0F, 16.0F,
                        0.0F, 0.0F, 13);
                // The confirmation field shows an error while enabled is false, which is set when
                // submitAuth finds the two passwords differ.
                boolean showError = !(Boolean) composeViewModel.enabled.getValue();
                TextTransformation transformation = ((Boolean) passwordHidden.getValue()).booleanValue() ? new PasswordMask() : DialogHelper.NONE;
                KeyboardSettings keyboardOptions = new KeyboardSettings(7, 2, 113);
                boolean stateChanged1 = $composer2.changed(composeViewModel);
                int activityFlags = $dirty & 0x70;
                boolean submitChanged = stateChanged1 | (activityFlags == 32 || ($dirty & 0x40) != 0 && $composer2.changed(mainActivity));
                Object rememberedDone = $composer2.rememberedValue();
                if (submitChanged || rememberedDone == empty) {
                    rememberedDone = new AuthActivityLambda(composeViewModel, mainActivity, 0);
                    $composer2.updateRememberedValue(rememberedDone);
                }
                Function1 onDone = (Function1) rememberedDone;
                KeyboardActionSet keyboardActions = new KeyboardActionSet(onDone, 61);
                boolean stateChanged2 = $composer2.changed(composeViewModel);
                Object rememberedChange = $composer2.rememberedValue();
                if (stateChanged2 || rememberedChange == empty) {
                    rememberedChange = new AuthStateUpdateLambda(composeViewModel, 0);
                    $composer2.updateRememberedValue(rememberedChange);
                }
                TextFields.SearchTextField(str, (Function1) rememberedChange, fieldModifier, false, null, CommonUtils.scaleSpec,
                        ComposableLambdas.rememberComposableLambda(-2016759217, new VisibilityToggleLambda(passwordHidden, 2), $composer2), showError, transformation, keyboardOptions,
                        keyboardActions, true, 0, 0, null, null, $composer2, 806879232, 12779520, 8134072);
                Spacers.spacer($composer2, ColumnWeights.weight(emptyModifier, 1.0F));
                UiModifier signInModifier = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(emptyModifier, 1.0F);
                boolean stateChanged3 = $composer2.changed(composeViewModel);
                Object rememberedSignIn = $composer2.rememberedValue();
                if (stateChanged3 || rememberedSignIn == empty) {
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
                $composer2.endGroup(false);
                Unit unit = Unit.INSTANCE;
            }
            $composer2.endGroup(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new AuthFormUpdate(this, composeViewModel, mainActivity, $changed, 14);
        }
    }

    /**
     * E-mail text field bound to query; it shows an error while expanded is false.
     */
    public final void EmailField(AuthScreenFragment.ComposeViewModel composeViewModel, Function1 onNext, UiComposer composer, int $changed) {
        UiComposerImpl $composer2 = (UiComposerImpl) composer;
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
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            // With a callback, the field gets imeAction 2 and the given keyboard action. Without
            // one it gets 6 and the default actions.
            int imeAction = onNext != null ? 2 : 6;
            KeyboardActionSet keyboardActions = onNext != null ? new KeyboardActionSet(onNext, 61) : KeyboardActionSet.DEFAULT;
            String str = (String) composeViewModel.query.getValue();
            UiModifier fieldModifier = ByteStrings.padding(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(EmptyModifier.EMPTY, 1.0F), 16.0F, 0.0F, 2);
            boolean showError = !(Boolean) composeViewModel.expanded.getValue();
            KeyboardSettings keyboardOptions = new KeyboardSettings(6, imeAction, 115);
            boolean stateChanged = $composer2.changed(composeViewModel);
            Object rememberedChange = $composer2.rememberedValue();
            if (stateChanged || rememberedChange == ComposerEmpty.INSTANCE) {
                rememberedChange = new AuthStateUpdateLambda(composeViewModel, 2);
                $composer2.updateRememberedValue(rememberedChange);
            }
            TextFields.SearchTextField(str, (Function1) rememberedChange, fieldModifier, false, null, CommonUtils.slideInSpec, null, showError, null, keyboardOptions, keyboardActions, true, 0, 0, null, null, $composer2,
                    1572864, 12582912, 8150968);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new TextFieldUpdate(this, composeViewModel, onNext, $changed, 1);
        }
    }

    /**
     * Password field bound to title, with a show/hide toggle; it shows an error while visible is
     * false.
     */
    public final void PasswordField(AuthScreenFragment.ComposeViewModel composeViewModel, Function1 onDone, UiComposer composer, int $changed) {
        UiComposerImpl $composer2 = (UiComposerImpl) composer;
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
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            int imeAction = onDone != null ? 2 : 6;
            KeyboardActionSet keyboardActions = onDone != null ? new KeyboardActionSet(onDone, 61) : KeyboardActionSet.DEFAULT;
            Object rememberedVisibility = $composer2.rememberedValue();
            EmptyMarker empty = ComposerEmpty.INSTANCE;
            // The field starts masked. The hidden flag lives in this call site's slot, so each
            // PasswordField instance toggles independently.
            if (rememberedVisibility == empty) {
                rememberedVisibility = StateFactory.mutableStateOf(Boolean.TRUE);
                $composer2.updateRememberedValue(rememberedVisibility);
            }
            RememberedState passwordHidden = (RememberedState) rememberedVisibility;
            String str = (String) composeViewModel.title.getValue();
            UiModifier fieldModifier = ByteStrings.paddingFrom(ByteStrings.padding(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(EmptyModifier.EMPTY, 1.0F), 16.0F, 0.0F, 2), 0.0F, 16.0F,
                    0.0F, 0.0F, 13);
            boolean showError = !(Boolean) composeViewModel.visible.getValue();
            TextTransformation transformation = ((Boolean) passwordHidden.getValue()).booleanValue() ? new PasswordMask() : DialogHelper.NONE;
            KeyboardSettings keyboardOptions = new KeyboardSettings(7, imeAction, 113);
            boolean stateChanged = $composer2.changed(composeViewModel);
            Object rememberedChange = $composer2.rememberedValue();
            if (stateChanged || rememberedChange == empty) {
                rememberedChange = new AuthStateUpdateLambda(composeViewModel, 1);
                $composer2.updateRememberedValue(rememberedChange);
            }
            TextFields.SearchTextField(str, (Function1) rememberedChange, fieldModifier, false, null, CommonUtils.fadeSpec,
                    ComposableLambdas.rememberComposableLambda(384887403, new VisibilityToggleLambda(passwordHidden, 3), $composer2), showError, transformation, keyboardOptions, keyboardActions,
                    true, 0, 0, null, null, $composer2, 806879232, 12582912, 8134072);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new TextFieldUpdate(this, composeViewModel, onDone, $changed, 0);
        }
    }

    /**
     * Text-only button tinted with colorRes on a transparent background, laid out with the
     * caller's modifier plus extra padding.
     */
    public final void TextActionButton(int colorRes, int text, int $changed, UiComposer composer, UiModifier modifier, Function0 onClick) {
        UiComposerImpl $composer2 = (UiComposerImpl) composer;
        $composer2.startRestartGroup(2159644);
        int $dirty = $changed | ($composer2.changedInt(colorRes) ? 32 : 16) | ($composer2.changedInt(text) ? 256 : 128) | ($composer2.changed(onClick) ? 2048 : 1024);
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x493) != 1170)) {
            long themeColor = CommonUtils.getThemeColor($composer2, colorRes);
            UiModifier buttonModifier = ByteStrings.paddingFrom(ByteStrings.padding(modifier, 16.0F, 0.0F, 2), 0.0F, 8.0F, 0.0F, 0.0F, 13);
            ButtonShape shape = DecoderSupport.EMPTY_POOL;
            ButtonPadding padding = ByteStrings.buttonPadding();
            // $dirty >> 9 & 0xe moves onClick from slot 3 to Button's slot 0. Example: changed
            // 2048 becomes 4.
            BitmapCache.Button(onClick, buttonModifier, false, shape, new ButtonColorSet(ColorPalette.TRANSPARENT, themeColor, ColorPalette.TRANSPARENT, themeColor), null, padding,
                    ComposableLambdas.rememberComposableLambda(838221356, new ToolbarSlotLambda(text, 1), $composer2),
                    $composer2, $dirty >> 9 & 0xe | 0x30c00c00, 356);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new TextActionButtonUpdate(colorRes, text, $changed, modifier, this, onClick);
        }
    }

    public final void PrimaryButton(int title, Function0 onClick, UiComposer composer, int $changed) {
        UiComposerImpl $composer2 = (UiComposerImpl) composer;
        $composer2.startRestartGroup(2058587211);
        int $dirty = $changed | ($composer2.changedInt(title) ? 4 : 2) | ($composer2.changed(onClick) ? 32 : 16);
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            long themeColor = CommonUtils.getThemeColor($composer2, R.color.accent_color);
            // $dirty >> 3 & 0xe moves onClick from slot 1 to Button's slot 0. Example: changed 32
            // becomes 4.
            BitmapCache.Button(onClick,
                    androidx.compose.foundation.layout.SizeKt.height(ByteStrings.horizontalPadding(InsetsModifiers.insetsPadding(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(EmptyModifier.EMPTY,
                    1.0F))), 56.0F), false, null, new ButtonColorSet(themeColor, ColorPalette.WHITE, themeColor, ColorPalette.WHITE), null, null,
                    ComposableLambdas.rememberComposableLambda(2065395291, new ToolbarSlotLambda(title, 2), $composer2), $composer2, $dirty >> 3 & 0xe | 0x30000000, 492);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new PrimaryButtonUpdate(this, title, onClick, $changed, 9);
        }
    }

    public final void ActionButton(int icon, int text, Function0 onClick, UiComposer composer, int $changed) {
        UiComposerImpl $composer2 = (UiComposerImpl) composer;
        $composer2.startRestartGroup(2106269314);
        int $dirty = $changed | ($composer2.changedInt(icon) ? 4 : 2) | ($composer2.changedInt(text) ? 32 : 16) | ($composer2.changed(onClick) ? 256 : 128);
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            long themeColor = CommonUtils.getThemeColor($composer2, R.color.boardingButtonBg);
            long labelColor = CommonUtils.getThemeColor($composer2, R.color.primary_label);
            // $dirty >> 6 & 0xe moves onClick from slot 2 to Button's slot 0. Example: changed 256
            // becomes 4.
            BitmapCache.Button(onClick,
                    androidx.compose.foundation.layout.SizeKt.height(ByteStrings.padding(ByteStrings.padding(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(EmptyModifier.EMPTY,
                    1.0F), 16.0F, 0.0F, 2), 0.0F, 8.0F, 1), 56.0F), false, null, new ButtonColorSet(themeColor, labelColor, themeColor, labelColor), null, null,
                    ComposableLambdas.rememberComposableLambda(-1232649614, new IconComposable(icon, text), $composer2), $composer2, $dirty >> 6 & 0xe | 0x30000000, 492);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new ActionButtonUpdate(this, icon, text, onClick, $changed);
        }
    }

    /**
     * Accent-coloured text button. The change slots are modifier in slot 0, text in slot 1 and
     * onClick in slot 2. When bit 2 of $default is set, text falls back to R.string.skip.
     */
    public final void SkipButton(int text, int $changed, int $default, UiComposer composer, UiModifier modifier, Function0 onClick) {
        UiComposerImpl $composer2 = (UiComposerImpl) composer;
        $composer2.startRestartGroup(391239850);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changedValue(modifier) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            int textFlags;
            if (($default & 2) == 0 && $composer2.changedInt(text)) {
                textFlags = 32;
            } else {
                textFlags = 16;
            }
            $dirty |= textFlags;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer2.changed(onClick) ? 256 : 128;
        }
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            $composer2.startDefaults();
            // Default handling is skipped when bit 0 of $changed is set and the defaults are still
            // valid. The text slot bits are cleared whenever the default applies, so the slot does
            // not report a caller-supplied value.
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
            long accentColor = CommonUtils.getThemeColor($composer2, R.color.accent_color);
            // The click wrapper is rebuilt only when onClick reads changed (256); otherwise the
            // remembered wrapper is reused.
            int clickChanged = ($dirty & 0x380) == 256 ? 1 : 0;
            Object rememberedClick = $composer2.rememberedValue();
            if (clickChanged != 0 || rememberedClick == ComposerEmpty.INSTANCE) {
                rememberedClick = new ClickCallback(11, onClick);
                $composer2.updateRememberedValue(rememberedClick);
            }
            Function0 onSkip = (Function0) rememberedClick;
            UiModifier buttonModifier = androidx.compose.foundation.layout.SizeKt.height(ByteStrings.padding(modifier, 16.0F, 0.0F, 2), 56.0F);
            ButtonColorSet colors = new ButtonColorSet(ColorPalette.TRANSPARENT, accentColor, ColorPalette.TRANSPARENT, accentColor);
            BitmapCache.Button(onSkip, buttonModifier, false, null, colors, null, null,
                    ComposableLambdas.rememberComposableLambda(-1254143846, new ToolbarSlotLambda(text, 3), $composer2), $composer2, 805306368, 492);
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new SkipButtonUpdate(text, $changed, $default, modifier, this, onClick);
        }
    }
}
