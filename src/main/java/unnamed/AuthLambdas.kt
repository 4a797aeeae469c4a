package unnamed

import com.garvobex.galileo.MainActivity

/*
 * The sign-in screen's small actions (AuthComposables), which no file holds. The form's kind is
 * ComposeViewModel.counter: 0 social sign-in, 1 sign up, 2 sign in with e-mail, 3 password recovery.
 */

/**
 * A link between the forms: 0 and 5 "sign in" (to 2), 1 "recover password" (to 3), 2 "sign up"
 * (to 1), 3 the e-mail button (to 2), 4 the form's close (back to 0).
 */
class AuthStateLambda(val model: ComposeFragment.ComposeViewModel, val kind: Int) : () -> Unit {
    override fun invoke() = model.addCount(
        when (kind) {
            1 -> 3
            2 -> 1
            4 -> 0
            else -> 2
        }
    )
}

/** A text field's edit: 0 the sign-up's repeated password, 1 the password, 2 the e-mail. */
class AuthStateUpdateLambda(val model: ComposeFragment.ComposeViewModel, val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            0 -> model.subtitle.value = text
            1 -> model.title.value = text
            else -> model.query.value = text
        }
    }
}

/** The keyboard's action on a form's last field (0 sign up, 1 sign in, 2 recovery): the form is sent. */
class AuthActivityLambda(val model: ComposeFragment.ComposeViewModel, val activity: MainActivity?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = AuthActivityClickLambda(model, activity, kind).invoke()
}

/**
 * A form's button (0 sign up, 1 sign in, 2 recovery): the form is checked and sent
 * (AuthComposables.submitAuth); recovery sends the e-mail once it is there.
 */
class AuthActivityClickLambda(val model: ComposeFragment.ComposeViewModel, val activity: MainActivity?, val kind: Int) : () -> Unit {
    override fun invoke() {
        AuthComposables.submitAuth(model, activity)
        if (kind == 2 && activity != null && model.expanded.value) {
            val requestType = AuthRequestType.ResetPassword
            UserAccountApi.`request$default`(AuthService.Companion, activity, requestType, true, null, null,
                mapOf("email" to model.query.value, "device" to AppSettings.getUserUuid(activity)), null, ActionLambda2(activity, requestType, 22), 152)
        }
    }
}
