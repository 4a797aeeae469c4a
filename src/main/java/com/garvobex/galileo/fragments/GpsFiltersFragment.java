/*
 * Edits two GPS filter thresholds, accuracy and distance, each with an on/off switch and a seek
 * bar mapped non-linearly onto 0–300. A stored threshold below zero means the filter is off:
 * switching off stores -1, and switching on stores the value of the current slider position.
 * Switch changes also animate the section. Turning on grows the row from toolbar height to full
 * height and then fades the slider in, while turning off fades it out and then shrinks the row.
 * onResume positions both sliders before it sets the switches, so any switch listener it fires
 * stores the value from the slider it has just placed. The distance slider runs reversed: progress
 * p stands for sliderToVal(100 - p).
 */
package com.garvobex.galileo.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.garvobex.galileo.R;
import com.garvobex.galileo.utils.AnimationHelper;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Formatters;

public class GpsFiltersFragment extends BaseFragment {
    TextView currentAccuracyTextView;
    TextView currentDistanceTextView;

    SeekBar accuracySeekbar;
    SeekBar distanceSeekbar;

    Switch accuracyThresholdSwitch;
    Switch distanceThresholdSwitch;

    LinearLayout accuracyThresholdSwitchButton;
    LinearLayout distanceThresholdSwitchButton;

    LinearLayout accuracySeekbarLayout;
    LinearLayout distanceSeekbarLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gps_filtering, null);

        toolbar = (Toolbar) view.findViewById(R.id.fragment_gps_filtering_toolbar);
        toolbar.setTitle(getResources().getString(R.string.action_gps_filtering));

        currentAccuracyTextView = (TextView) view.findViewById(R.id.accuracy_current_value);
        currentDistanceTextView = (TextView) view.findViewById(R.id.distance_current_value);

        accuracySeekbar = (SeekBar) view.findViewById(R.id.accuracy_seekbar);
        distanceSeekbar = (SeekBar) view.findViewById(R.id.distance_seekbar);

        // These labels come from the layout's default progress; onResume moves the sliders
        // afterwards, and the change listeners then refresh the labels.
        currentAccuracyTextView.setText(Formatters.formatDistance(getResources(), sliderToVal(accuracySeekbar.getProgress())));
        // Distance is reversed, so progress 0 shows the maximum of 300 and progress 100 shows 0.
        currentDistanceTextView.setText(Formatters.formatDistance(getResources(), sliderToVal(100 - distanceSeekbar.getProgress())));

        accuracyThresholdSwitch = (Switch) view.findViewById(R.id.switch_accuracy_threshold);
        accuracySeekbarLayout = (LinearLayout) view.findViewById(R.id.accuracy_seekbar_layout);
        distanceSeekbarLayout = (LinearLayout) view.findViewById(R.id.distance_seekbar_layout);

        final LinearLayout accuracyThresholdLayout = (LinearLayout) view.findViewById(R.id.accuracy_threshold_layout);
        final LinearLayout distanceThresholdLayout = (LinearLayout) view.findViewById(R.id.distance_threshold_layout);

        accuracyThresholdSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Enabling stores the value the slider currently shows, so the filter resumes at
                // the visible setting rather than at a stored one.
                if (isChecked) {
                    AppSettings.setAccuracyThreshold(sliderToVal(accuracySeekbar.getProgress()));
                    // The slider is revealed only in the completion callback, so it fades in after
                    // the row has reached full height instead of drawing while the row is still
                    // short.
                    AnimationHelper.Scale(
                            accuracyThresholdLayout,
                            false,
                            (int) getResources().getDimension(R.dimen.default_toolbar_height),
                            (int) getResources().getDimension(R.dimen.gps_filtering_layout_height),
                            new AnimationHelper.Listener() {
                                @Override
                                public void afterAnimation() {
                                    accuracySeekbarLayout.setVisibility(View.VISIBLE);
                                    AnimationHelper.Alpha(accuracySeekbarLayout, 0f, 1f, true, null);
                                }
                            }
                    );
                } else {
                    // -1 marks the filter as off; onResume reads any negative value as an
                    // unchecked switch.
                    AppSettings.setAccuracyThreshold(-1);
                    AnimationHelper.Alpha(accuracySeekbarLayout, 1f, 0f, true, new AnimationHelper.Listener() {
                        @Override
                        public void afterAnimation() {
                            // The order reverses the enable path: the fade finishes and the slider
                            // is hidden before the row shrinks back to toolbar height.
                            accuracySeekbarLayout.setVisibility(View.INVISIBLE);
                            AnimationHelper.Scale(
                                    accuracyThresholdLayout,
                                    false,
                                    (int) getResources().getDimension(R.dimen.gps_filtering_layout_height),
                                    (int) getResources().getDimension(R.dimen.default_toolbar_height),
                                    null
                            );
                        }
                    });
                }
            }
        });

        distanceThresholdSwitch = (Switch) view.findViewById(R.id.switch_distance_threshold);
        distanceThresholdSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Uses the same reversed mapping as the label, so the stored distance matches
                    // the number on screen.
                    AppSettings.setDistanceThreshold(sliderToVal(100 - distanceSeekbar.getProgress()));
                    AnimationHelper.Scale(
                            distanceThresholdLayout,
                            false,
                            (int) getResources().getDimension(R.dimen.default_toolbar_height),
                            (int) getResources().getDimension(R.dimen.gps_filtering_layout_height),
                            new AnimationHelper.Listener() {
                                @Override
                                public void afterAnimation() {
                                    distanceSeekbarLayout.setVisibility(View.VISIBLE);
                                    AnimationHelper.Alpha(distanceSeekbarLayout, 0f, 1f, true, null);
                                }
                            }
                    );
                } else {
                    AppSettings.setDistanceThreshold(-1);
                    AnimationHelper.Alpha(distanceSeekbarLayout, 1f, 0f, true, new AnimationHelper.Listener() {
                        @Override
                        public void afterAnimation() {
                            distanceSeekbarLayout.setVisibility(View.INVISIBLE);
                            AnimationHelper.Scale(
                                    distanceThresholdLayout,
                                    false,
                                    (int) getResources().getDimension(R.dimen.gps_filtering_layout_height),
                                    (int) getResources().getDimension(R.dimen.default_toolbar_height),
                                    null
                            );
                        }
                    });
                }
            }
        });

        accuracyThresholdSwitchButton = (LinearLayout) view.findViewById(R.id.accuracy_threshold_switch_button);
        accuracyThresholdSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the whole row a toggle; setChecked fires the switch listener above, so
                // storing and animating happen there.
                accuracyThresholdSwitch.setChecked(!accuracyThresholdSwitch.isChecked());
            }
        });

        distanceThresholdSwitchButton = (LinearLayout) view.findViewById(R.id.distance_threshold_switch_button);
        distanceThresholdSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                distanceThresholdSwitch.setChecked(!distanceThresholdSwitch.isChecked());
            }
        });

        accuracySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label tracks every progress step, but the setting is written only when the
                // finger lifts, in onStopTrackingTouch.
                currentAccuracyTextView.setText(Formatters.formatDistance(getResources(), sliderToVal(seekBar.getProgress())));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AppSettings.setAccuracyThreshold(sliderToVal(seekBar.getProgress()));
            }
        });

        distanceSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reversed mapping: progress 80 gives sliderToVal(20), about 5.4.
                currentDistanceTextView.setText(Formatters.formatDistance(getResources(), sliderToVal(100 - seekBar.getProgress())));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores the reversed value on release, the same number the label shows.
                AppSettings.setDistanceThreshold(sliderToVal(100 - seekBar.getProgress()));
            }
        });

        return view;
    }

    /**
     * Maps progress 0–100 to 0–300 along a 2.5 power curve, giving fine steps at small values. For
     * example, 50 gives 300 × 0.5^2.5 ≈ 53.0, 20 gives ≈ 5.4, and 100 gives 300.
     */
    private float sliderToVal(int slider) {
        float k = slider/ 100f;
        return (float) (300 * Math.pow(k, 2.5));
    }

    /**
     * Inverts sliderToVal with the exponent 0.4 (1/2.5) and truncates to whole steps. 53.03 maps
     * back to 50, but 50 maps to 48, which turns back into about 47.9. A negative value such as -1
     * makes Math.pow return NaN, and the int cast of NaN is 0.
     */
    private int valToSlider(float val) {
        float k = (float) Math.pow(val / 300.0f, 0.4);
        return (int) (100.0f * k);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sliders are set before switches so that a switch turning on here stores the value of the
        // slider just positioned, not of the layout default.
        float accuracyThreshold = AppSettings.getAccuracyThreshold();
        float distanceThreshold = AppSettings.getDistanceThreshold();

        accuracySeekbar.setProgress(valToSlider(accuracyThreshold));
        // A disabled distance of -1 gives slider 0, so the reversed progress is 100, which
        // displays 0.
        distanceSeekbar.setProgress(100 - valToSlider(distanceThreshold));

        // Zero counts as enabled; only negative values leave a switch off.
        accuracyThresholdSwitch.setChecked(accuracyThreshold >= 0);
        distanceThresholdSwitch.setChecked(distanceThreshold >= 0);
    }
}
