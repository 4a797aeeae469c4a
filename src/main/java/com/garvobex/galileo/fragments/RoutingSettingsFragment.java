/*
 * Lets the user pick the voice-guidance language from a spinner. The list is built from the
 * tts_locales resource array. Each tag is checked against the activity's TextToSpeech engine and
 * marked as supported or not. Picking a supported tag stores it as the TTS locale. Picking an
 * unsupported one snaps the spinner back to the stored locale and opens a dialog suggesting a TTS
 * engine. Unsupported tags are drawn in the secondary text colour.
 */
package com.garvobex.galileo.fragments;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvobex.galileo.R;
import com.garvobex.galileo.dialog.GoogleTTSSuggestDialog;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Utils;

import java.util.ArrayList;

public class RoutingSettingsFragment extends BaseFragment {
    private ArrayList<LocaleItem> localesList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_routing_settings, null);

        toolbar = (Toolbar) view.findViewById(R.id.routing_settings_toolbar);

        if (toolbar != null) {
            toolbar.setTitle(activity.getResources().getString(R.string.navigation));
        }

        // The list must exist before the adapter is set and getSelectedItem is called, because
        // both read localesList.
        createLocalesList();

        LocaleSpinnerAdapter localeSpinnerAdapter = new LocaleSpinnerAdapter();
        final Spinner localesSpinner = (Spinner) view.findViewById(R.id.locales_spinner);
        localesSpinner.setAdapter(localeSpinnerAdapter);
        localesSpinner.setSelection(getSelectedItem());
        localesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Only supported locales are saved. Resetting the selection below fires this
                // listener again for the stored locale's index.
                if (localesList.get(i).isTTSSupported) {
                    AppSettings.setTTSLocale(localesList.get(i).title);
                } else {
                    localesSpinner.setSelection(getSelectedItem());
                    GoogleTTSSuggestDialog googleTTSSuggestDialog = new GoogleTTSSuggestDialog();
                    googleTTSSuggestDialog.show(activity.getFragmentManager(), "GoogleTTSSuggestDialog");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        return view;
    }

    /**
     * Returns the index of the stored TTS locale in the list, or 0 if it is not present.
     */
    private int getSelectedItem() {
        for(LocaleItem i : localesList) {
            if(i.title.equals(AppSettings.getTTSLocale()))
                return localesList.indexOf(i);
        }
        return 0;
    }

    private void createLocalesList() {
        localesList = new ArrayList<>();
        String[] mapLocales = activity.getResources().getStringArray(R.array.tts_locales);
        // Without a TextToSpeech engine, the list stays empty and the spinner shows no entries.
        if (activity.getTextToSpeech() != null) {
            for (String tag : mapLocales) {
                // Only an exact LANG_COUNTRY_AVAILABLE result marks a tag as supported. Any other
                // result, including language-only availability, marks it unsupported, but the tag
                // is still listed.
                if (activity.getTextToSpeech().isLanguageAvailable(activity.getChosenLocale(tag)) == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                    localesList.add(new LocaleItem(tag, true));
                } else {
                    localesList.add(new LocaleItem(tag, false));
                }
            }
        }
    }

    private class LocaleSpinnerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return localesList.size();
        }

        @Override
        public Object getItem(int i) {
            return localesList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A new row view is inflated on every call, so the passed-in recycled view is not reused.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.item_available_language, viewGroup, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_available_language);
            // The displayed name comes from Utils.languageNames, looked up by the locale tag.
            textView.setText(Utils.languageNames.get(localesList.get(i).title));
            textView.setTextColor(ContextCompat.getColor(activity, localesList.get(i).isTTSSupported ? R.color.primary_text : R.color.secondary_text));
            return view;
        }
    }

    /**
     * One spinner entry: a locale tag from tts_locales and whether the TTS engine reported full
     * language-and-country support for it.
     */
    private class LocaleItem {
        private String title;
        private boolean isTTSSupported;

        LocaleItem(String title, boolean isTTSSupported) {
            this.title = title;
            this.isTTSSupported = isTTSSupported;
        }
    }
}
