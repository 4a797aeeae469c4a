package com.garvobex.galileo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.garvobex.GalileoPro.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.BaseMapActivity;

/**
 * The program's only activity (launcher, singleTop), holding the screens in
 * main_activity_container. The main map screen and the hand-off of what it is started with (the
 * widgets' extras, the download notification's dlFragment, the files sent to it) come in with
 * MapFragment2, MainActivityAction and CoroutineTask.
 */
public final class MainActivity extends BaseMapActivity {
    public static final int ZERO = 0;
    public static final int stable = 0;

    public static final int REQUEST_LOCATION_PERMISSION = 3000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    /** Runs the action once fine and coarse location are granted; asks for them if needed. */
    public final void requestLocationPermission(Function0 action) {
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        this.requestPermissionsWithCallback(permissions, REQUEST_LOCATION_PERMISSION, granted -> {
            if ((Boolean) granted) {
                action.invoke();
            }
            return Unit.INSTANCE;
        });
    }

    /** Opens the link in the app that handles it (the browser); says why when none can. */
    public final void openUrl(String url) {
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
