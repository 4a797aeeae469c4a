@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("OnboardingParts")

package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.garvobex.GalileoPro.R

/*
 * The renamer's names for the Compose and navigation calls of the onboarding and sign-in screens
 * (OnboardingViews, AuthComposables) whose real forms Java can't call (Dp, Color, TextUnit and
 * TextAlign parameters give them mangled JVM names; NavHost and composable take Kotlin lambdas
 * with receivers). Sizes are in dp, colours are packed Color values.
 */

/** The buttons' side margins. */
fun horizontalPadding(modifier: Modifier): Modifier = modifier.padding(horizontal = 16.dp)

/** colorResource, packed. */
@Composable
fun color(id: Int): Long = colorResource(id).value.toLong()

/** A dimension resource as a packed sp text size. */
@Composable
fun dimenSp(id: Int): Long = with(androidx.compose.ui.platform.LocalDensity.current) { androidx.compose.ui.res.dimensionResource(id).toSp().packedValue }

/** The steps' text styles: 0 a title, 1 a page's heading, 2 a body text (with its alignment, 3 centred, 5 start). */
fun textStyle(kind: Int, color: Long, align: Int): TextStyle = TextStyle(
    color = Color(color.toULong()),
    fontSize = when (kind) { 0 -> 20.sp; 1 -> 28.sp; else -> 17.sp },
    fontWeight = if (kind == 2) null else FontWeight.Bold,
    textAlign = when (align) { 3 -> TextAlign.Center; 5 -> TextAlign.Start; else -> TextAlign.Unspecified },
)

@Composable
fun text(text: String, modifier: Modifier, style: TextStyle) {
    Text(text, modifier, style = style)
}

/** A title in the colour and sp size given. */
@Composable
fun title(text: String, modifier: Modifier, color: Long, size: Float) {
    Text(text, modifier, color = Color(color.toULong()), fontSize = size.sp, textAlign = TextAlign.Center)
}

/** A card's label with its status text after it, the status in its colour. */
@Composable
fun labeledText(label: String, status: String, statusColor: Long) {
    androidx.compose.foundation.layout.Row {
        Text(label, Modifier.weight(1f))
        Text(status, color = Color(statusColor.toULong()))
    }
}

@Composable
fun progress(modifier: Modifier, color: Long) {
    CircularProgressIndicator(modifier, Color(color.toULong()))
}

/** The steps' transitions: 21 and 23 fade in, 22 and 24 fade out. */
fun transition(kind: Int): Any =
    if (kind % 2 == 1) { _: AnimatedContentTransitionScope<NavBackStackEntry> -> fadeIn() as EnterTransition }
    else { _: AnimatedContentTransitionScope<NavBackStackEntry> -> fadeOut() as ExitTransition }

@Suppress("UNCHECKED_CAST")
@Composable
fun navHost(controller: NavHostController, startRoute: String, enter: Any, exit: Any, popEnter: Any, popExit: Any, builder: Function1<NavGraphBuilder, Unit>) {
    NavHost(
        controller, startRoute,
        enterTransition = enter as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
        exitTransition = exit as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
        popEnterTransition = popEnter as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
        popExitTransition = popExit as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
        builder = builder,
    )
}

/**
 * A destination of the graph: [content] is a composable lambda of (scope, back stack entry), a
 * keyed ComposableLambdaImpl, which a function-type cast takes for a Function2 (its first arity).
 */
fun addDestination(builder: NavGraphBuilder, route: String, content: Any) {
    builder.composable(route, content = uncheckedCast(content))
}

@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any): T = value as T

/**
 * The sign-in form's text field: its error state, keyboard type (6 e-mail, 7 password), IME action
 * (2 go, 6 done) and its action, the password mask and the trailing toggle.
 */
@Composable
fun textField(
    value: String, onValueChange: (String) -> Unit, modifier: Modifier, label: Int, isError: Boolean,
    masked: Boolean, keyboardType: Int, imeAction: Int, onAction: ((Any) -> Unit)?, trailing: (@Composable () -> Unit)?
) {
    OutlinedTextField(
        value, onValueChange, modifier,
        label = { Text(androidx.compose.ui.res.stringResource(label)) },
        trailingIcon = trailing,
        isError = isError,
        visualTransformation = if (masked) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(
            keyboardType = if (keyboardType == 7) KeyboardType.Password else KeyboardType.Email,
            imeAction = if (imeAction == 2) ImeAction.Go else ImeAction.Done
        ),
        keyboardActions = if (onAction == null) KeyboardActions.Default else KeyboardActions { onAction(this) },
        singleLine = true,
    )
}

/** The password fields' show/hide button: it flips [hidden]. */
@Composable
fun visibilityToggle(hidden: MutableState<Boolean>) {
    IconButton({ hidden.value = !hidden.value }) {
        Icon(painterResource(if (hidden.value) R.drawable.ic_password_show else R.drawable.ic_password_hide),
            androidx.compose.ui.res.stringResource(if (hidden.value) R.string.show_password else R.string.hide_password))
    }
}

/** The welcome step's intro texts (BoardingIntroTexts): the width its box allows, in px. */
fun maxWidth(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope): Float = scope.constraints.maxWidth.toFloat()

/** The intro texts' style to measure them in: 60 sp bold, white with a faint shadow. */
fun introStyle(): TextStyle = TextStyle(color = Color.White, fontSize = 60.sp, fontWeight = FontWeight.Bold, shadow = androidx.compose.ui.graphics.Shadow(Color(0x20000000)))

/** A text's width in px, laid out on one unbounded line (TextMeasurer.measure). */
fun measuredWidth(measurer: androidx.compose.ui.text.TextMeasurer, text: String, style: TextStyle): Int =
    measurer.measure(text, style, constraints = androidx.compose.ui.unit.Constraints()).size.width

/** The style with its font size set to [sp]. */
fun withFontSize(style: TextStyle, sp: Float): TextStyle = style.copy(fontSize = sp.sp)
