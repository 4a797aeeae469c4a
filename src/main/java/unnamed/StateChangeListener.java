package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The address search's loader finished or was cleared (its LoaderState's onChanged): the list shows
 * the rows again. CallbackDispatcher2's case 28, moved; the loader it was handed is not read.
 */
public final class StateChangeListener implements Function0<Unit> {
    public final int tag;
    public final Object target;

    public StateChangeListener(final int tag, final Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        final SearchAddressFragment searchAddressFragment2 = (SearchAddressFragment)target;

        final FragmentActivity host = searchAddressFragment2.getActivity();
        MainActivity activity = null;
        // Only a MainActivity host rebuilds the menu. Any other host leaves the adapter
        // unchanged.
        if (host instanceof MainActivity) {
            activity = (MainActivity)host;
        }

        Unit result;
        if (activity == null) {
            result = Unit.INSTANCE;
        }
        else {
            final ItemAdapter searchAdapter = searchAddressFragment2.adapter;
            // The adapter must be set before this callback runs. A null adapter throws.
            if (searchAdapter == null) {
                ObjectUtils.throwUninitialized("adapter");
                throw null;
            }
            searchAdapter.setMenuItems(searchAddressFragment2.buildItems(activity));
            searchAdapter.notifyChanged();
            result = Unit.INSTANCE;
        }
        return result;
    }
}
