/*
 * Builds the settings screen: onCreateView inflates the layout, wires each row either to push a
 * sub-screen fragment onto the host activity or to flip a switch whose value is stored through
 * AppSettings, and hides rows whose feature is not available. onResume loads the zoom and
 * coordinate switches from stored values, refreshes downloaded maps through GLMapManager and
 * creates a new background thread that updates the trial countdown once per second.
 * updateTrialButton starts that thread only while the trial is running and Pro is not bought, and
 * onPause interrupts it. Purchase callbacks run updateTrialButton again, and updateMapSource
 * refreshes the header that names the chosen map source.
 */
package com.garvobex.galileo.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.secure.InAppBillingChangesListener;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Formatters;
import com.garvobex.galileo.utils.Utils;
import com.facebook.share.widget.LikeView;
import com.selnerex.GLMapManager;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;

/**
 * Implements InAppBillingChangesListener so that a finished purchase reaches onInAppPurchased,
 * which redraws the trial banner.
 */
public class SettingsFragment extends BaseFragment implements
        InAppBillingChangesListener {
    private Switch showZoomButtons;
    private Switch showCoordinates;
    private Switch screenAutolockSwitch;
    private Switch showTripComputer;
    /**
     * Countdown thread, replaced on every onResume, started only by updateTrialButton and
     * interrupted in onPause, so each instance runs for at most one resumed period.
     */
    private Thread updatingTrialTimeAsync;
    private TextView headerSelectedSourceTextView;
    /**
     * Text inside the trial row that shows the remaining trial time; it is grey while time remains
     * and red once the trial has run out.
     */
    private TextView trialExpiringTime;
    /**
     * Container of the trial row; it is hidden when Pro is bought and shown otherwise.
     */
    private LinearLayout expiringTrialLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings, null);

        toolbar = view.findViewById(R.id.fragment_settings_toolbar);
        toolbar.setTitle(getResources().getString(R.string.action_settings));

        RelativeLayout mapSource = view
                .findViewById(R.id.settings_button_map_source);
        headerSelectedSourceTextView = view
                .findViewById(R.id.header_map_source);
        RelativeLayout downloadMaps = view
                .findViewById(R.id.settings_button_download_map);
        RelativeLayout cacheInfo = view.findViewById(R.id.settings_button_cache_info);
        showZoomButtons = view.findViewById(R.id.switch_show_zoom_buttons);
        RelativeLayout showZoomLayout = view.findViewById(R.id.settings_switch_show_zoom_buttons);
        showCoordinates = view.findViewById(R.id.switch_show_coordinates);
        RelativeLayout showCoordinatesLayout = view.findViewById(R.id.settings_switch_show_coordinates);
        RelativeLayout defaultStyles = view.findViewById(R.id.settings_button_default_styles);
        RelativeLayout contactSupport = view.findViewById(R.id.settings_button_contact_support);
        RelativeLayout mapFeatures = view.findViewById(R.id.settings_button_map_features);
        RelativeLayout fontAndLanguage = view.findViewById(R.id.settings_button_fonts_and_language);
        RelativeLayout gpsFilters = view.findViewById(R.id.settings_button_gps_filters);
        RelativeLayout unitsFormat = view.findViewById(R.id.settings_button_units_format);
        RelativeLayout downloadedMaps = view.findViewById(R.id.settings_button_downloaded_maps);
        RelativeLayout introductionTour = view.findViewById(R.id.settings_button_introduction_tour);
        RelativeLayout expiringTrial = view.findViewById(R.id.settings_expiring_trial_button);

        RelativeLayout routing = view.findViewById(R.id.settings_button_routing);

        expiringTrialLayout = view.findViewById(R.id.trial_button_with_shadow);

        // HIDDEN UNLESS :ENABLED
        routing.setVisibility(AppSettings.isSecretRoutingEnabled()? View.VISIBLE : View.GONE);

        // The Like button uses the box-count style with its count shown inline, and it is bound to
        // a fixed Open Graph object.
        LikeView likeView = view.findViewById(R.id.facebook_like_button);
        likeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
        likeView.setObjectIdAndType(
                "https://www.facebook.com/sample.page/",
                LikeView.ObjectType.OPEN_GRAPH);

        mapSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pushFragment(new MapSourceFragment());
            }
        });
        // Fills the header at once so the current source shows before the picker is opened; the
        // method is public and can be run again to refresh the header.
        updateMapSource();

        downloadMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pushFragment(new DownloadFragment());
            }
        });

        cacheInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.pushFragment(new CacheSettingsFragment());
            }
        });

        // HIDDEN UNLESS :ENABLED
        routing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.pushFragment(new RoutingSettingsFragment());
            }
        });

        mapFeatures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pushFragment(new MapFeaturesFragment());
            }
        });

        fontAndLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pushFragment(new FontsAndLanguageFragment());
            }
        });

        defaultStyles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pushFragment(new DefaultCategoryFragment());
            }
        });

        gpsFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.pushFragment(new GpsFiltersFragment());
            }
        });

        unitsFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.pushFragment(new UnitsFormatFragment());
            }
        });

        expiringTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the trial row opens the host activity's purchase dialog.
                activity.showBuyingDialog(false);
            }
        });
        // The countdown text sits inside the trial row, so it is looked up from that row instead
        // of from the root view.
        trialExpiringTime = expiringTrial.findViewById(R.id.tv_trial_expiring_time);

        // Counts the writable app-specific external directories; the API that lists all of them
        // needs KitKat, so older devices keep the count at 0.
        int externalPaths = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] list = activity.getExternalFilesDirs(null);
            if (list != null) {
                for (File f : list) {
                    // Null entries are skipped because a storage volume that is not available can
                    // show up as null in the returned array.
                    if (f != null && f.canWrite()) {
                        externalPaths++;
                    }
                }
            }
        }
        // A storage chooser only makes sense when there is a choice; e.g. emulated storage plus a
        // writable SD card gives 2 and shows the row, while emulated storage alone gives 1 and
        // hides it.
        if (externalPaths > 1) {
            downloadedMaps.setVisibility(View.VISIBLE);
            downloadedMaps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.pushFragment(new MapsStorageFragment());
                }
            });
        } else {
            downloadedMaps.setVisibility(View.GONE);
        }

        contactSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSupportMail(activity);
            }
        });

        introductionTour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.pushFragment(new IntroTourFragment());
            }
        });

        // Show zoom buttons Switch logic
        showZoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row flips the switch; setChecked also fires the switch's
                // change listener below, which stores the same value again.
                if (showZoomButtons.isChecked()){
                    showZoomButtons.setChecked(false);
                    AppSettings.setZoomButtonsEnabled(false);
                }else {
                    showZoomButtons.setChecked(true);
                    AppSettings.setZoomButtonsEnabled(true);
                }
            }
        });
        // Handles taps on the switch itself. The starting checked state is set in onResume, not
        // here, and because this listener is already attached by then, that setChecked stores back
        // the value just read.
        showZoomButtons
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        AppSettings.setZoomButtonsEnabled(isChecked);
                    }
                });

        // Show coordinates Switch logic
        showCoordinatesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showCoordinates.isChecked()){
                    showCoordinates.setChecked(false);
                    AppSettings.setShowCoordinatesEnabled(false);
                }else {
                    showCoordinates.setChecked(true);
                    AppSettings.setShowCoordinatesEnabled(true);
                }
            }
        });
        showCoordinates
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        AppSettings.setShowCoordinatesEnabled(isChecked);
                    }
                });

        RelativeLayout screenAutolockLayout = view.findViewById(R.id.settings_switch_screen_autolock);
        screenAutolockSwitch = view.findViewById(R.id.switch_screen_autolock);
        // The switch shows the inverse of the stored autolock value: a stored false leaves it
        // checked.
        screenAutolockSwitch.setChecked(!AppSettings.getAutolock());
        screenAutolockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row click only flips the switch; the change listener below stores the value
                // and updates the window.
                screenAutolockSwitch.setChecked(!screenAutolockSwitch.isChecked());
            }
        });

        screenAutolockSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // When checked, autolock is stored as false and FLAG_KEEP_SCREEN_ON is
                        // cleared; when unchecked, true is stored and the flag is added. Either
                        // way the change applies to the current activity window at once.
                        if (isChecked) {
                            AppSettings.setAutolock(false);
                            activity.getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } else {
                            AppSettings.setAutolock(true);
                            activity.getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    }
                });

        // Show TripComputer Switch logic
        RelativeLayout showTripComputerLayout = view.findViewById(R.id.settings_switch_show_trip_computer);
        showTripComputer = view.findViewById(
                R.id.switch_show_trip_computer);
        // Unlike the zoom and coordinate switches, the trip computer switch gets its starting
        // state here, before its listener is attached, so loading it stores nothing.
        showTripComputer.setChecked(AppSettings.getTripComputer());
        showTripComputerLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (showTripComputer.isChecked()){
                            showTripComputer.setChecked(false);
                            AppSettings.setTripComputer(false);
                        }else {
                            showTripComputer.setChecked(true);
                            AppSettings.setTripComputer(true);
                        }
                    }
                });

        showTripComputer
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        AppSettings.setTripComputer(isChecked);
                    }
                });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Switch states are loaded on every resume, so returning from a sub-screen shows values
        // that changed while this fragment was hidden.
        showZoomButtons.setChecked(AppSettings.getZoomButtonsEnabled());
        showCoordinates.setChecked(AppSettings.getShowCoordinatesEnabled());

        // A stored path of "auto" is passed as null; any other value is passed as a one-element
        // list holding that directory.
        String downloadedMapsPath = AppSettings.getDownloadedMapsPath();
        GLMapManager.updateDownloadedMaps(activity, downloadedMapsPath.equals("auto")?
                null : Collections.singletonList(new File(downloadedMapsPath)));

        // A started Thread cannot be started again, so a new one is built on each resume; whether
        // it runs is decided by updateTrialButton.
        updatingTrialTimeAsync = new Thread (){
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // Waits before each update, so the first remaining-time text appears one
                        // second after the thread starts.
                        Thread.sleep(1000);

                        // TextViews may only be changed on the UI thread, so each tick posts its
                        // update to the activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Remaining milliseconds divided by 1000 gives seconds for the
                                // formatter; e.g. an end point 90000 ms ahead shows a 90-second
                                // duration.
                                trialExpiringTime.setText(Formatters.formatDuration(
                                        (AppSettings.getTrialEndPoint() - Calendar.getInstance().getTimeInMillis())
                                                / 1000));
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
                super.run();
            }
        };

        // Runs after the thread is built because it may start that thread.
        updateTrialButton();

        GLMapManager.updateDownloadedMaps(activity, !downloadedMapsPath.equals("auto")?
                Collections.singletonList(new File(downloadedMapsPath)) : null);
    }

    private void updateTrialButton() {
        // Once Pro is bought the banner is hidden and no countdown thread is started.
        if (activity.getPurchaseManager().isProPurchased()) {
            expiringTrialLayout.setVisibility(View.GONE);
        } else {
            expiringTrialLayout.setVisibility(View.VISIBLE);
            // A positive remainder means the trial is still running, so the text is grey and the
            // live countdown starts; otherwise the text is red and shows a zero duration, with no
            // thread.
            if (AppSettings.getTrialEndPoint() - Calendar.getInstance().getTimeInMillis() > 0) {
                trialExpiringTime.setTextColor(ContextCompat.getColor(activity,R.color.secondary_text));
                updatingTrialTimeAsync.start();

            } else {
                trialExpiringTime.setTextColor(ContextCompat.getColor(activity,R.color.red));
                trialExpiringTime.setText(Formatters.formatDuration(0.0));
            }
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI offers only apps that handle email. The recipient and
     * subject go in extras, and a short technical summary goes in the body.
     */
    private static void sendSupportMail(Activity activity) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Galileo for Android");
        try {

            // The version fields start empty and stay empty if the package lookup fails, and the
            // mail is still composed.
            String version = "";
            String code = "";
            try {
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                version = pInfo.versionName;
                code = Integer.toString(pInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("SettingsActivity", "PackageManager.NameNotFoundException");
            }

            String deviceID = AppSettings.getUserUuid();

            // One body line joins the app name, brand-manufacturer-model, API level, version name
            // with the version code in brackets, and the user UUID, separated by literal
            // backslashes.
            String techInfo = String.format("\nShort technical info:\n %s \\ %s \\ %s \\ %s (%s) \\ %s\n",
                    activity.getString(R.string.app_name),
                    Build.BRAND + "-" + Build.MANUFACTURER + "-" + Build.MODEL,
                    "API v" + Build.VERSION.SDK_INT,
                    version,
                    code,
                    deviceID);
            emailIntent.putExtra(Intent.EXTRA_TEXT, techInfo);

            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, R.string.toast_no_email_client, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Interrupts only a running thread, so nothing is done when updateTrialButton never
        // started it. The interrupt ends the sleep with InterruptedException, which leaves the
        // loop.
        if (updatingTrialTimeAsync.isAlive())
            updatingTrialTimeAsync.interrupt();
    }

    public void updateMapSource() {
        // Turns the stored map source into a display name through Utils, passing the application
        // context cast to GalileoApp.
        headerSelectedSourceTextView.setText(Utils
                .getMapSourceName((GalileoApp) activity.getApplicationContext(),
                        AppSettings.getMapSource()));
    }

    @Override
    public void onInAppPurchased() {
        // Runs the banner logic again so that it is hidden once Pro has been bought.
        updateTrialButton();
    }
}
