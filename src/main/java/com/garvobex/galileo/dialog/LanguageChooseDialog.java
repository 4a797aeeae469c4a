/*
 * Lets the user add a label language. It lists each entry of GLMapLocaleSettings.validLanguages
 * that is not already in the saved locale order. A tap puts the chosen language at the front of
 * that order and closes the dialog. The adapter is attached before shownLanguages is filled, which
 * works because it reads the list only when the RecyclerView lays out, after onCreateDialog
 * returns.
 */
package com.garvobex.galileo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvobex.galileo.R;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Utils;
import com.selnerex.GLMapLocaleSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class LanguageChooseDialog extends DialogFragment {

    /**
     * Built once in onCreateDialog and not rebuilt afterwards; it stays null until then.
     */
    private List<String> shownLanguages;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getResources().getString(R.string.add_language));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_language_choose, null);

        RecyclerView recyclerView = view.findViewById(R.id.rvChooseLanguage_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setAdapter(new LanguageChooseAdapter());

        // Uses a set for constant-time lookups while filtering, and keeps the order of
        // validLanguages. For example, valid [a, b, c] with saved order [b] shows a and c.
        HashSet<String> addedLanguages = new HashSet<>();
        Collections.addAll(addedLanguages, AppSettings.getLocaleSettings().order);

        shownLanguages = new ArrayList<>();
        for (String locale : GLMapLocaleSettings.validLanguages) {

            if (!addedLanguages.contains(locale)) {
                shownLanguages.add(locale);
            }
        }

        builder.setView(view);

        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A tap outside the dialog closes it without changing the order.
        getDialog().setCanceledOnTouchOutside(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    class LanguageChooseAdapter extends RecyclerView.Adapter<LanguageChooseAdapter.LanguageChooseViewHolder> {

        @Override
        public LanguageChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_available_language, parent, false);
            return new LanguageChooseViewHolder(v);
        }

        @Override
        public void onBindViewHolder(LanguageChooseViewHolder holder, int position) {
            final String language = shownLanguages.get(position);
            holder.tvName.setText(Utils.localizedLanguageName(getActivity().getApplicationContext(), language));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the order again at tap time and shifts every entry one slot to make
                    // room at the front. For example, order [b, c] and a tap on a gives [a, b, c].
                    String order[] = AppSettings.getLocaleSettings().order;
                    String[] newOrder = new String[order.length + 1];
                    newOrder[0] = language;
                    System.arraycopy(order, 0, newOrder, 1, order.length);
                    AppSettings.setLocaleSettings(newOrder);
                    // The dialog closes right away, so shownLanguages never needs to drop the
                    // language just added.
                    LanguageChooseDialog.this.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return shownLanguages.size();
        }

        class LanguageChooseViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            LanguageChooseViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_available_language);
            }
        }
    }
}
