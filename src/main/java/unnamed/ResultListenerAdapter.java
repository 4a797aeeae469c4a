package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import kotlin.jvm.functions.Function1;

/**
 * Hands a fragment result on to a callback, chosen by kind: 0 the action sheet's (the tapped
 * button's position, -1 for Cancel), 1 the new collection dialog's result (the new folder's uuid),
 * 5 the folder picker's (the chosen folder's uuid), 2 the place picker's and 4 the address
 * search's (a RoutePoint); each is the value the result bundle holds under the request key.
 */
public final class ResultListenerAdapter implements FragmentResultListener {
    public final Function1 callback;
    public final int kind;

    public ResultListenerAdapter(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        switch (kind) {
            case 1:
            case 5:
                callback.invoke(result.getString(requestKey));
                return;
            case 2:
            case 4:
                callback.invoke(RoutePoint.decode(result.getString(requestKey)));
                return;
            case 0:
                callback.invoke(result.getInt(requestKey));
                return;
            default:
                throw new IllegalStateException("ResultListenerAdapter kind " + kind);
        }
    }
}
