/*
 * Declares a dialog fragment whose destroyAds method has an empty body.
 */
package com.garvobex.galileo.dialog;

import android.app.DialogFragment;

public class BuyingAndRestoringDialog extends DialogFragment {

    public void destroyAds() {
    }

}
