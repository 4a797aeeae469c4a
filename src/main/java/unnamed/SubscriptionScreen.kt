package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The subscription screen's content (LambdaDispatcher's case 2): the pro theme over the fragment's state. */
@Composable
fun SubscriptionScreen(fragment: SubscriptionFragment) {
    SubscriptionFragment.sharedDefaults.ProTheme(fragment.subscriptionState, currentComposer, 48)
}
