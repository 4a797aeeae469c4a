package unnamed;

import android.os.Bundle;
import android.view.View;

import com.garvobex.galileo.MainActivity;

/**
 * The address search's "choose place" row: the search closes and the place picker opens on the
 * same arguments (where the map is). ActionClickListener's case 17, moved.
 */
public final class AddressPickOnMapClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public AddressPickOnMapClick(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        SearchAddressFragment addressFragment = (SearchAddressFragment) this.receiver;
        MainActivity activity = (MainActivity) this.argument;
        // The address dialog closes first. Its arguments Bundle is handed unchanged to
        // the place-selection dialog.
        addressFragment.dismiss();
        Bundle args = addressFragment.getArguments();
        PlaceSelectionFragment placeFragment = new PlaceSelectionFragment();
        placeFragment.setArguments(args);
        placeFragment.show(activity.getSupportFragmentManager(), placeFragment.getTag());
    }
}
