/*
 * Drives a three-page tab pager for picking a track color: a solid-color page, a speed page and an
 * altitude page. Tabs and page swipes are linked both ways. Each tab selection reports a color
 * through OnResult, built from the solid page's chosen color and, for the speed and altitude tabs,
 * wrapped as a gradient of type 1 or 2. Stats passed to updateData are cached by the speed and
 * altitude pages until their views exist.
 */
package com.garvobex.galileo.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvobex.galileo.R;
import com.garvobex.galileo.models.TrackStats;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.Formatters;

import java.util.ArrayList;
import java.util.List;

public class ColorSelectionAdapter extends FragmentStatePagerAdapter {


    /**
     * Created once in the constructor and returned by getItem on every request, so the pager
     * always shows these same instances.
     */
    private SolidTabFragment solidTabFragment;
    private SpeedTabFragment speedTabFragment;
    private AltitudeTabFragment altitudeTabFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public ColorSelectionAdapter(FragmentManager fm, Resources resources,
                                 ViewPager viewPager, TabLayout tabLayout, final OnResult onResult) {
        super(fm);

        this.tabLayout = tabLayout;
        this.viewPager = viewPager;

        solidTabFragment = new SolidTabFragment();
        speedTabFragment = new SpeedTabFragment();
        altitudeTabFragment = new AltitudeTabFragment();
        // Only the solid page reports clicks itself; the color for the speed and altitude tabs
        // comes from the tab listener below.
        solidTabFragment.onResult = onResult;

        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.solid)));
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.speed)));
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.altitude)));

        // Moves the highlighted tab when the user swipes pages; the tab listener below does the
        // reverse.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // A limit of 2 with three pages keeps every page's view alive whichever page is showing.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ColorSelectionAdapter.this.viewPager.setCurrentItem(tab.getPosition());
                // Tab positions match getItem: 1 is speed, 2 is altitude. Example: with the solid
                // page at getDefaultColor(3), selecting tab 2 reports makeGradientTrackColor(2,
                // getDefaultColor(3)).
                switch (tab.getPosition()) {
                    case 1:
                        onResult.setSelectedColor(Common.makeGradientTrackColor(1, solidTabFragment.selectedColor));
                        break;
                    case 2:
                        onResult.setSelectedColor(Common.makeGradientTrackColor(2, solidTabFragment.selectedColor));
                        break;
                    default:
                        onResult.setSelectedColor(solidTabFragment.selectedColor);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Each gradient page caches the stats, so this can be called before their views are created.
     */
    public void updateData(TrackStats stats, Resources resources) {
        speedTabFragment.updateData(stats, resources);
        altitudeTabFragment.updateData(stats, resources);
    }

    /**
     * Splits a stored track color: its fallback color sets the solid page's buttons and its type
     * picks the tab. Selecting a tab that is not already selected runs onTabSelected, which
     * reports a color back through OnResult; reselecting the current tab reaches onTabReselected,
     * which does nothing.
     */
    public void setSelectedColor(int trackColor) {
        solidTabFragment.setSelectedColor(Common.getTrackFallbackColor(trackColor));

        switch (Common.getTrackColorType(trackColor)) {
            case 1: {
                tabLayout.getTabAt(1).select();
                break;
            }
            case 2: {
                tabLayout.getTabAt(2).select();
                break;
            }
            // Any type other than 1 or 2 is treated as a solid color.
            default: {
                tabLayout.getTabAt(0).select();
                break;
            }
        }
    }

    public interface OnResult {
        void setSelectedColor(int color);
    }

    /**
     * Positions outside 0 to 2 yield null; getCount keeps the pager within that range.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return solidTabFragment;
            case 1:
                return speedTabFragment;
            case 2:
                return altitudeTabFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Shows six radio buttons whose list index i stands for Common.getDefaultColor(i).
     */
    public static class SolidTabFragment extends Fragment {

        protected OnResult onResult;


        private List<RadioButton> colors;
        private RadioButton button;
        /**
         * Starts at default color 0, so the first button is checked until another color is set or
         * clicked.
         */
        private int selectedColor = Common.getDefaultColor(0);

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle save) {
            View layout = inflater.inflate(R.layout.fragment_radio_buttons, null);
            colors = new ArrayList<>();
            colors.add((RadioButton) layout.findViewById(R.id.rb_track_solid_blue));
            colors.add((RadioButton) layout.findViewById(R.id.rb_track_solid_purple));
            colors.add((RadioButton) layout.findViewById(R.id.rb_track_solid_red));
            colors.add((RadioButton) layout.findViewById(R.id.rb_track_solid_orange));
            colors.add((RadioButton) layout.findViewById(R.id.rb_track_solid_green));
            colors.add((RadioButton) layout.findViewById(R.id.rb_track_solid_grey));
            // Keeps single selection by hand: the clicked button is checked and every other
            // unchecked. Example: clicking the third button sets selectedColor to
            // getDefaultColor(2) and reports it if a listener is attached.
            View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < colors.size(); i++) {
                        button = colors.get(i);
                        if (button.equals(view)) {
                            button.setChecked(true);
                            selectedColor = Common.getDefaultColor(i);
                            if (onResult != null) {
                                onResult.setSelectedColor(selectedColor);
                            }
                        } else {
                            button.setChecked(false);
                        }
                    }
                }
            };
            for (int i = 0; i < colors.size(); i++) {
                RadioButton button = colors.get(i);
                button.setOnClickListener(radioButtonClickListener);
                // Restores the checked state from selectedColor, which setSelectedColor may have
                // set before this view existed; a color matching no default leaves all six
                // unchecked.
                button.setChecked(Common.getDefaultColor(i) == selectedColor);
            }
            return layout;
        }

        /**
         * Before onCreateView the button list is null, so only the value is stored and applied
         * when the view is built. Unlike a click, this does not report through onResult.
         */
        protected void setSelectedColor(int color) {
            selectedColor = color;
            if (colors != null) {
                for (int i = 0; i < colors.size(); i++) {
                    RadioButton button = colors.get(i);
                    button.setChecked(Common.getDefaultColor(i) == color ? true : false);
                }
            }
        }
    }

    /**
     * Shows the minimum and maximum speed at the two ends of a gradient strip.
     */
    public static class SpeedTabFragment extends Fragment {

        private TextView minSpeedTextView, maxSpeedTextView;

        private TrackStats stats;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle save) {
            View layout = inflater.inflate(R.layout.fragment_tab_gradient_track, null);
            minSpeedTextView = (TextView) layout.findViewById(R.id.tv_track_tab_left);
            maxSpeedTextView = (TextView) layout.findViewById(R.id.tv_track_tab_right);
            // Replays stats received before the view existed; null shows the generic min and max
            // labels.
            updateData(stats, getResources());
            return layout;
        }

        /**
         * Always stores the stats but only writes text once both labels are bound; null stats show
         * the placeholder strings.
         */
        void updateData(TrackStats stats, Resources resources) {
            this.stats = stats;
            if (minSpeedTextView != null && maxSpeedTextView != null) {
                if (stats == null) {
                    minSpeedTextView.setText(resources.getString(R.string.min));
                    maxSpeedTextView.setText(resources.getString(R.string.max));
                } else {
                    minSpeedTextView.setText(Formatters.formatSpeed(resources, stats.minSpeed));
                    maxSpeedTextView.setText(Formatters.formatSpeed(resources, stats.maxSpeed));
                }
            }
        }
    }

    /**
     * Same flow as the speed page, but for altitude.
     */
    public static class AltitudeTabFragment extends Fragment {

        private TextView minAltitudeTextView, maxAltitudeTextView;

        private TrackStats stats;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle save) {
            View layout = inflater.inflate(R.layout.fragment_tab_gradient_track, null);
            // Turns the gradient strip end to end relative to the speed page, while the min and
            // max labels keep their left and right places.
            layout.findViewById(R.id.track_gradient).setRotation(180);
            minAltitudeTextView = (TextView) layout.findViewById(R.id.tv_track_tab_left);
            maxAltitudeTextView = (TextView) layout.findViewById(R.id.tv_track_tab_right);
            updateData(stats, getResources());
            return layout;
        }

        /**
         * Mirrors the speed page: stats are cached before the labels exist, and null stats show
         * the placeholder strings.
         */
        void updateData(TrackStats stats, Resources resources) {
            this.stats = stats;
            if (minAltitudeTextView != null && maxAltitudeTextView != null) {
                if (stats == null) {
                    minAltitudeTextView.setText(resources.getString(R.string.min));
                    maxAltitudeTextView.setText(resources.getString(R.string.max));
                } else {
                    minAltitudeTextView.setText(Formatters.formatAltitude(resources, stats.minAltitude));
                    maxAltitudeTextView.setText(Formatters.formatAltitude(resources, stats.maxAltitude));
                }
            }
        }
    }
}
