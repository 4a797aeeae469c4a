/*
 * Lists the map feature options from AppSettings.allMapOptions and marks the ones in the enabled
 * set with a checkmark. Tapping a row toggles its membership and saves the whole set at once. The
 * shown names come from localizedFeatures, a table from option key to string resource that falls
 * back to the raw key. The list is sorted by those shown names, ignoring case. The adapter is
 * attached before items and the table are filled, and both are filled later in the same
 * onCreateView call.
 */
package com.garvobex.galileo.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvobex.galileo.R;
import com.garvobex.galileo.utils.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapFeaturesFragment extends BaseFragment {
    private List<String> items;
    private Set<String> enabledItems;

    private Map<String, String> localizedFeatures;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rv_container, null);

        toolbar = (Toolbar) view.findViewById(R.id.rv_container_toolbar);
        toolbar.setTitle(getResources().getString(R.string.action_map_features));

        // List of items
        RecyclerView rvListMapFeatures = (RecyclerView) view.findViewById(R.id.fragment_rv);
        rvListMapFeatures.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        ListMapFeaturesAdapter listMapFeaturesAdapter = new ListMapFeaturesAdapter();
        rvListMapFeatures.setAdapter(listMapFeaturesAdapter);

        // The adapter tests and edits this set object directly, and each edit is saved back
        // through setEnabledMapOptions.
        enabledItems = AppSettings.getEnabledMapOptions();
        items = new ArrayList<>();
        // When no options are defined, items stays empty and the list shows no rows.
        if (AppSettings.allMapOptions != null) {
            Collections.addAll(items, AppSettings.allMapOptions);
        }

        Resources r = getResources();
        localizedFeatures = new HashMap<>();
        // Keys are compared exactly with the option strings, so an option without a matching entry
        // is shown under its raw key.
        localizedFeatures.put("AllShops", r.getString(R.string.feature_all_shops));
        localizedFeatures.put("Beauty", r.getString(R.string.feature_beauty));
        localizedFeatures.put("Bar", r.getString(R.string.feature_bar));
        localizedFeatures.put("Food", r.getString(R.string.feature_food));
        localizedFeatures.put("Hotel", r.getString(R.string.feature_hotel));
        localizedFeatures.put("Tourism", r.getString(R.string.feature_tourism));
        localizedFeatures.put("Entertaiment", r.getString(R.string.feature_entertainment));
        localizedFeatures.put("Culture", r.getString(R.string.feature_culture));
        localizedFeatures.put("CityService", r.getString(R.string.feature_city_service));
        localizedFeatures.put("Car", r.getString(R.string.feature_car));
        localizedFeatures.put("Education", r.getString(R.string.feature_education));
        localizedFeatures.put("Financial", r.getString(R.string.feature_financial));
        localizedFeatures.put("Medical", r.getString(R.string.feature_medical));
        localizedFeatures.put("PublicTransport", r.getString(R.string.feature_public_transport));
        localizedFeatures.put("Railway", r.getString(R.string.feature_railway));
        localizedFeatures.put("Shop", r.getString(R.string.feature_shop));
        localizedFeatures.put("BuildingName", r.getString(R.string.feature_building_name));
        localizedFeatures.put("Sport", r.getString(R.string.feature_sport));

        // Sorting by the localized label means the order follows the device language;
        // compareToIgnoreCase places "bar" and "Beauty" by letters alone, not by case.
        Collections.sort(items, new Comparator<String>() {
            @Override
            public int compare(String u1, String u2) {
                String locA = localizeFeature(u1);
                String locB = localizeFeature(u2);
                return locA.compareToIgnoreCase(locB);
            }
        });

        return view;
    }

    /**
     * Returns the localized label for a known key, or the key itself when the table has no entry,
     * so the sort and the rows always have text.
     */
    public String localizeFeature(String feature) {
        String rv = localizedFeatures.get(feature);
        return rv != null ? rv : feature;
    }

    private class ListMapFeaturesAdapter extends RecyclerView.Adapter<ListMapFeaturesAdapter.FeatureViewHolder> {
        @Override
        public ListMapFeaturesAdapter.FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.item_named_checkmark, parent, false);
            return new ListMapFeaturesAdapter.FeatureViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ListMapFeaturesAdapter.FeatureViewHolder holder, final int position) {
            final String feature = items.get(position);

            holder.featureName.setText(localizeFeature(feature));
            // Marks enabled options with the checkmark icon and clears the image otherwise,
            // because a recycled holder may still show the mark from another row.
            if (enabledItems.contains(feature)) {
                holder.featureCheck.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_checkmark));
            } else {
                holder.featureCheck.setImageDrawable(null);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership, then saves the whole set so the stored selection always
                    // matches what the list shows.
                    if (enabledItems.contains(feature)) {
                        enabledItems.remove(feature);
                    } else {
                        enabledItems.add(feature);
                    }
                    AppSettings.setEnabledMapOptions(enabledItems);
                    // Uses the holder's current layout position rather than the captured position,
                    // so the rebind that redraws the checkmark targets the row this holder now
                    // shows.
                    notifyItemChanged(holder.getLayoutPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class FeatureViewHolder extends RecyclerView.ViewHolder {
            TextView featureName;
            ImageView featureCheck;

            FeatureViewHolder(View itemView) {
                super(itemView);

                // The row layout reuses folder-item ids, so the feature name and checkmark are
                // found under those ids.
                featureName = (TextView) itemView.findViewById(R.id.tv_item_folder_name);
                featureCheck = (ImageView) itemView.findViewById(R.id.iv_item_folder_choose_checkmark);
            }
        }
    }
}
