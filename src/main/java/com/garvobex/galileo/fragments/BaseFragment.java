/*
 * Gives the app's fragments a common base. It caches the hosting activity, cast to MainActivity,
 * in onCreate. On resume it styles any toolbar a subclass has set, using a back arrow that acts as
 * a back press. It logs resume, pause and destroy with the concrete class name to Crashlytics.
 */
package com.garvobex.galileo.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.R;
import com.crashlytics.android.Crashlytics;

public abstract class BaseFragment extends Fragment {

    protected Toolbar toolbar;

    protected MainActivity activity;
    protected View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException under any other host activity. Subclasses can use
        // activity only after this call.
        activity = (MainActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stays null unless a subclass assigns it before onResume; in that case no toolbar setup
        // happens.
        if (toolbar != null) {
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.arrow_left));
            toolbar.setTitleTextAppearance(activity, R.style.ToolbarStyle);
            toolbar.setNavigationOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
        Crashlytics.log(Log.INFO, "Galileo_event", "onResume " + this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Crashlytics.log(Log.INFO, "Galileo_event", "onPause " + this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Crashlytics.log(Log.INFO, "Galileo_event", "onDestroy " + this.getClass().getName());
    }
}
