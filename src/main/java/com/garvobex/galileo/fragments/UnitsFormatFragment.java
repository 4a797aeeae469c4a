/*
 * Shows unit settings as a RecyclerView with nine fixed rows: a heading, a tab strip that picks
 * the distance unit system, a second heading and six coordinate-format rows. Each format row shows
 * a format name and a sample of the last known location, or a fixed fallback point, written in
 * that format, with a checkmark on the stored format; tapping a row stores that format. onResume
 * rebuilds the name and sample lists, and the format rows read them by position minus three, so
 * both lists must follow the order of AppSettings.CoordinatesFormat.
 */
package com.garvobex.galileo.fragments;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Formatters;
import com.selnerex.SelneRex;

import java.util.ArrayList;
import java.util.List;

public class UnitsFormatFragment extends BaseFragment {
    /**
     * Parallel lists indexed by CoordinatesFormat ordinal; they are built only in
     * fillCoordinatesFormats and are null until onResume has run.
     */
    private List<String> unitFormatNames;
    private List<String> unitFormatDescriptions;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rv_container, null);

        toolbar = view.findViewById(R.id.rv_container_toolbar);
        toolbar.setTitle(getResources().getString(R.string.action_units_format));

        RecyclerView rv = view.findViewById(R.id.fragment_rv);

        // The adapter is attached here, but the format rows read lists that are only filled in
        // onResume.
        UnitsFormatAdapter fAdapter = new UnitsFormatAdapter();
        rv.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        rv.setAdapter(fAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        fillCoordinatesFormats();
        RecyclerView rv = view.findViewById(R.id.fragment_rv);
        // Redraws rows 3 through 8, the six format rows, after their samples are rebuilt; the
        // heading and tab rows are left alone.
        if (rv.getAdapter() != null)
            rv.getAdapter().notifyItemRangeChanged(3, 6);
    }

    private void fillCoordinatesFormats() {
        unitFormatNames = new ArrayList<>();
        // Names are added in CoordinatesFormat ordinal order, because the adapter uses one index
        // for this list, for the samples and for the enum.
        unitFormatNames.add("DDD.DDDDDD");
        unitFormatNames.add("DDD° MM' SS.S\"");
        unitFormatNames.add("DDD° MM.MMM'");
        unitFormatNames.add("DDD.DDDDD°");
        unitFormatNames.add("MGRS");
        unitFormatNames.add("UTM");

        // With no last GPS fix, a fixed latitude/longitude pair is used so that every sample still
        // renders.
        Location l = ((GalileoApp) activity.getApplicationContext()).getGpsTracker().getLastLocation();
        double lat = l != null ? l.getLatitude() : 53.902039;
        double lon = l != null ? l.getLongitude() : 27.561859;

        unitFormatDescriptions = new ArrayList<>();
        unitFormatDescriptions.add(Formatters.formatCoordinates
                (AppSettings.CoordinatesFormat.Lat_Lon, lat, lon));
        unitFormatDescriptions.add(Formatters.formatCoordinates
                (AppSettings.CoordinatesFormat.Lat_DMS_Lon_DMS, lat, lon));
        unitFormatDescriptions.add(Formatters.formatCoordinates
                (AppSettings.CoordinatesFormat.Lat_DM_Lon_DM, lat, lon));
        unitFormatDescriptions.add(Formatters.formatCoordinates
                (AppSettings.CoordinatesFormat.Lat_D_Lon_D, lat, lon));
        unitFormatDescriptions.add(Formatters.formatCoordinates
                (AppSettings.CoordinatesFormat.MGRS, lat, lon));
        unitFormatDescriptions.add(Formatters.formatCoordinates
                (AppSettings.CoordinatesFormat.UTM, lat, lon));
    }

    class UnitsFormatAdapter extends RecyclerView.Adapter<UnitsFormatAdapter.ViewHolder> {

        protected View inflate(int resourceID, ViewGroup viewGroup) {
            return LayoutInflater.from(activity).inflate(resourceID, viewGroup, false);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
            ViewHolder viewHolder;

            // 1013 is a heading row, 1014 is the unit tab strip, and any other type is a two-line
            // format row.
            switch (itemViewType) {
                case 1013: // separator
                    viewHolder = new TextViewViewHolder(inflate(R.layout.item_recycler_textview, viewGroup));
                    break;
                case 1014: // tabs
                    viewHolder = new TabLayoutViewHolder(inflate(R.layout.item_recycler_tabs, viewGroup));
                    break;
                default:
                    viewHolder = new CoordinatesUnitsViewHolder(inflate(R.layout.item_list_double_tv, viewGroup));
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.updateUI(i);
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;

            // Positions 0 and 2 are headings and position 1 is the tab strip; positions from 3 up
            // are format rows.
            switch (position) {
                case 0:
                case 2:
                    viewType = 1013;
                    break;
                case 1:
                    viewType = 1014;
                    break;
                default:
                    viewType = 1025;
                    break;
            }

            return viewType;
        }

        @Override
        public int getItemCount() {
            // Fixed count: three header rows plus six coordinate formats.
            return 9;
        }

        abstract class ViewHolder extends RecyclerView.ViewHolder {
            ViewHolder(View itemView) {
                super(itemView);
            }

            public abstract void updateUI(int position);
        }

        class TextViewViewHolder extends ViewHolder {
            TextView separatorTextView;

            TextViewViewHolder(View v) {
                super(v);
                separatorTextView = itemView.findViewById(R.id.tv_separator);
            }

            @Override
            public void updateUI(int position) {
                // Position 0 gets the units-system heading and position 2 the coordinates-format
                // heading.
                if (position == 0)
                    separatorTextView.setText(getResources().getString(R.string.units_system));
                else if (position == 2)
                    separatorTextView.setText(getResources().getString(R.string.coordinates_format));
            }
        }

        class TabLayoutViewHolder extends ViewHolder {
            TabLayoutViewHolder(View v) {
                super(v);
                // units system or font size
                TabLayout unitsSystemTabs = v.findViewById(R.id.tab_layout_font_size);
                // Tabs are added as km, mi, NM, so a tab's index equals the GLUnits ordinal used
                // both to preselect the tab and to store the choice.
                unitsSystemTabs.addTab(unitsSystemTabs.newTab().setText(getResources().getString(R.string.km)));
                unitsSystemTabs.addTab(unitsSystemTabs.newTab().setText(getResources().getString(R.string.mi)));
                unitsSystemTabs.addTab(unitsSystemTabs.newTab().setText(getResources().getString(R.string.NM)));

                // The stored unit is selected before the listener is attached, so this first
                // selection stores nothing.
                unitsSystemTabs.getTabAt(AppSettings.getUnits().ordinal()).select();

                unitsSystemTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        AppSettings.setUnits(SelneRex.GLUnits.values()[tab.getPosition()]);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
            }

            @Override
            public void updateUI(int position) {
            }
        }

        class CoordinatesUnitsViewHolder extends ViewHolder {
            TextView primaryText;
            TextView secondaryText;
            ImageView checkmark;

            CoordinatesUnitsViewHolder(View v) {
                super(v);
                primaryText = v.findViewById(R.id.tv_item_title);
                secondaryText = v.findViewById(R.id.tv_item_date);
                checkmark = v.findViewById(R.id.imageView);
            }

            @Override
            public void updateUI(final int position) {
                // to fit position to fill names and descriptions list's correctly and remove TextViews positions
                final int currentPosition = position - 3;
                // E.g. position 5 gives index 2: the third name and sample, checked when the
                // stored format's ordinal is 2.
                primaryText.setText(unitFormatNames.get(currentPosition));
                secondaryText.setText(unitFormatDescriptions.get(currentPosition));

                // Only the row matching the stored format shows the checkmark; every other row
                // hides it, which also clears leftovers on recycled views.
                if (AppSettings.getCoordinatesFormat().ordinal() == currentPosition) {
                    checkmark.setVisibility(View.VISIBLE);
                    checkmark.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_checkmark));
                } else {
                    checkmark.setVisibility(View.GONE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Redraws the previously stored format's row (its ordinal plus 3) before
                        // storing the new choice, then redraws the tapped row; e.g. stored ordinal
                        // 0 and a tap on row 6 rebinds rows 3 and 6, moving the checkmark from 3
                        // to 6.
                        notifyItemChanged(AppSettings.getCoordinatesFormat().ordinal() + 3);
                        AppSettings.setCoordinatesFormat(AppSettings.CoordinatesFormat.values()[currentPosition]);
                        notifyItemChanged(position);
                    }
                });
            }
        }
    }
}
