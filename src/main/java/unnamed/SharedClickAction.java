/*
 * Opens the store's subscription management page for one subscription's product when its row is
 * clicked. The page's URL is built from the product id, and it opens only while the profile
 * fragment is attached to a MainActivity; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

/**
 * A Play subscription's row of the profile: the store's subscription page for its product.
 * ActionClickListener's case 25, moved.
 */
public final class SharedClickAction implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public SharedClickAction(Object receiver, Object argument, int actionId) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        MainActivity context;
        // receiver must be a Subscription and argument a UserProfileFragment; any other objects
        // make these casts throw.
        Subscription sub = (Subscription) this.receiver;
        UserProfileFragment subscriptionsFragment = (UserProfileFragment) this.argument;
        String url = MenuItemFactory.concat("https://play.google.com/store/account/subscriptions?sku=", sub.productId, "&package=com.example.galileo");
        FragmentActivity context15 = subscriptionsFragment.getActivity();
        if (!(context15 instanceof MainActivity)) {
            context15 = null;
        }
        context = (MainActivity) context15;
        if (context != null) {
            context.openUrl(url);
            return;
        }
        return;
    }
}
