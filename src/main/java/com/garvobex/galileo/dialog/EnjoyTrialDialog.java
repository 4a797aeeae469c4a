/*
 * Declares a dialog fragment that adds nothing to DialogFragment.
 */
package com.garvobex.galileo.dialog;

import android.app.DialogFragment;

public class EnjoyTrialDialog extends DialogFragment {
}
