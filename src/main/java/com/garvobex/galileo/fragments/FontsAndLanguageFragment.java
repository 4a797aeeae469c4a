/*
 * Settings screen with a font size picker and a user-ordered list of preferred languages, both
 * stored through AppSettings. A single RecyclerView shows a font size heading, a tab row of four
 * font size previews, a language heading, one row per entry in order, an add-language row and a
 * hint text. Language rows therefore start at adapter position 3, which is why most code subtracts
 * 3. Rows can be dragged to reorder or swiped left to remove; a swipe first turns the row into an
 * undo row and schedules deletion after 3000 ms on a Handler, tracked in pendingRunnables. Changes
 * to the "locale_settings" preference reload order through onSharedPreferenceChanged.
 */
package com.garvobex.galileo.fragments;

import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.dialog.LanguageChooseDialog;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.SwipeCallback;
import com.garvobex.galileo.utils.Utils;
import com.selnerex.ImageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FontsAndLanguageFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private LanguagesAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Runs the delayed deletions on the thread that created the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Maps a language code to its scheduled deletion. A key here means that language's row is
     * showing undo; the entry goes away when the deletion runs or when undo cancels it.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();
    /**
     * Language codes in display order, the in-memory copy of the AppSettings locale order; the
     * language row at adapter position p shows order.get(p - 3).
     */
    private List<String> order;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rv_container, null);
        toolbar = (Toolbar) view.findViewById(R.id.rv_container_toolbar);
        toolbar.setTitle(getResources().getString(R.string.action_fonts_and_language));
        RecyclerView languagesView = (RecyclerView) view.findViewById(R.id.fragment_rv);

        // The adapter is created before updateLanguageOrder, which calls notifyDataSetChanged on
        // it.
        adapter = new LanguagesAdapter();
        updateLanguageOrder();
        languagesView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        languagesView.setAdapter(adapter);

        // Allows drag up and down and swipe only to the left; getMovementFlags narrows this
        // further for each row.
        mItemTouchHelper = new ItemTouchHelper(new SwipeCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT, activity) {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags = 0;

                // The first three rows and the last two (add-language and hint) cannot move; with
                // 4 languages getItemCount is 9, so only positions 3 to 6 pass.
                if (viewHolder.getAdapterPosition() < 3 || viewHolder.getAdapterPosition() >= adapter.getItemCount() - 2)
                    return 0;

                String lang = order.get(viewHolder.getAdapterPosition() - 3);
                // Only plain language rows with no pending deletion can move; undo rows get 0.
                if (adapter.getItemViewType(viewHolder.getAdapterPosition()) == 1015 && !pendingRunnables.containsKey(order.get(viewHolder.getAdapterPosition() - 3))) {
                    // The "native" entry can be dragged but never swiped away.
                    if (lang.equals("native")) {
                        dragFlags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                    } else dragFlags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
                }

                return dragFlags;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // A holder that is being removed or not yet laid out reports a negative adapter
                // position, so the move is refused.
                if (fromPosition < 0 || toPosition < 0)
                    return false;

                // move returns false unless both rows are plain language rows, which keeps drags
                // from crossing the headings, tabs or undo rows.
                return adapter.move(fromPosition, toPosition);
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
                int pos = viewHolder.getLayoutPosition() - 3;
                // A row already waiting for deletion cannot be swiped again.
                if (pendingRunnables.containsKey(order.get(pos))) {
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipedPos) {
                // The row is not removed yet; it becomes an undo row and its removal is scheduled.
                adapter.deleteWithDelay(viewHolder.getLayoutPosition());
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);

                // Runs when a drag or swipe ends and saves the current order. While the preference
                // listener is registered, this also fires onSharedPreferenceChanged, where
                // updateLanguageOrder finds the same order and returns.
                String[] newOrder = new String[order.size()];
                newOrder = order.toArray(newOrder);
                AppSettings.setLocaleSettings(newOrder);
            }
        });
        mItemTouchHelper.attachToRecyclerView(languagesView);

        return view;
    }

    /**
     * Reloads order from AppSettings only if it differs, comparing the length and then each entry.
     * When they are identical it returns without notifying, so the save that clearView triggers
     * does not rebind every row.
     */
    void updateLanguageOrder() {
        if (order == null) {
            order = new ArrayList<>();
        }

        String[] newOrder = AppSettings.getLocaleSettings().order;
        if (newOrder.length == order.size()) {
            boolean same = true;
            for(int i=0; i<newOrder.length; i++) {
                if (!newOrder[i].equals(order.get(i))) {
                    same = false;
                    break;
                }
            }
            if (same) {
                return;
            }
        }

        // The same list object is cleared and refilled rather than replaced.
        order.clear();
        Collections.addAll(order, newOrder);
        adapter.notifyDataSetChanged();
    }

    /**
     * Renders the text into a bitmap drawable sized exactly to fit it; used as tab icons so each
     * tab previews one font size.
     */
    private Drawable textsAsBitmaps(String text, float textSize) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setFakeBoldText(true);
        p.setTextSize(textSize);
        p.setColor(Color.BLACK);
        p.setTextAlign(Paint.Align.LEFT);

        // ascent() is negative, so its negation is the distance from the top of the bitmap to the
        // baseline; the height adds the descent below the baseline and is rounded up.
        float baseline = -p.ascent();
        int width = (int) Math.ceil(p.measureText(text));
        int height = (int) Math.ceil(baseline + p.descent());

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, p);

        return new BitmapDrawable(getResources(), image);
    }

    class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.ViewHolder> {

        protected View inflate(int resourceID, ViewGroup viewGroup) {
            return LayoutInflater.from(activity).inflate(resourceID, viewGroup, false);
        }


        @Override
        public int getItemCount() {
            return order.size() + 5; // 3 text separators, the font size tabs and the add-language row
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 and 2 and the last position are headings, e.g. positions 0, 2 and 8 with
            // 4 languages.
            if (position == 0 || position == 2 || position == getItemCount() - 1) {
                return 1013; // TextViewViewHolder
            }

            if (position == 1) {
                return 1014; // TabLayoutViewHolder
            }

            // The add-language row is second to last, e.g. position 7 with 4 languages.
            if (position == getItemCount() - 2) {
                return 1016; // AddingLanguageViewHolder
            }

            // Every remaining position is a language row; one with a pending deletion is shown as
            // an undo row (type 1003).
            if (pendingRunnables.containsKey(order.get(position - 3))) {
                return 1003;
            } else {
                return 1015; // LanguageViewHolder
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            ViewHolder viewHolder;
            switch (viewType) {
                case 1013:
                    viewHolder = new TextViewViewHolder(inflate(R.layout.item_recycler_textview, viewGroup));
                    break;

                case 1014:
                    viewHolder = new TabLayoutViewHolder(inflate(R.layout.item_recycler_tabs, viewGroup));
                    break;

                case 1015:
                    viewHolder = new LanguageViewHolder(inflate(R.layout.item_language, viewGroup));
                    break;

                case 1016:
                    viewHolder = new AddingLanguageViewHolder(inflate(R.layout.item_adding_language, viewGroup));
                    break;

                case 1003:
                    viewHolder = new UndoViewHolder(inflate(R.layout.item_undo, viewGroup));
                    break;

                default:
                    viewHolder = new LanguageViewHolder(inflate(R.layout.item_language, viewGroup));
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateUI(position);
        }

        class LanguageViewHolder extends ViewHolder {

            TextView languageTextView;
            ImageView dragHandler;

            LanguageViewHolder(View itemView) {
                super(itemView);

                languageTextView = (TextView) itemView.findViewById(R.id.tv_language);
                dragHandler = (ImageView) itemView.findViewById(R.id.drag_handler_language);
            }

            @Override
            public void updateUI(int position) {
                // item is the language code at this row, shown through its localized name.
                final String item = order.get(position - 3);
                languageTextView.setText(Utils.localizedLanguageName(activity, item));

                dragHandler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touching the handle starts a drag at once, with no long press; returning
                        // false lets the touch continue to other handlers.
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            mItemTouchHelper.startDrag(LanguageViewHolder.this);
                        }
                        return false;
                    }
                });
            }
        }

        class TextViewViewHolder extends ViewHolder {

            TextView separatorTextView;

            TextViewViewHolder(View itemView) {
                super(itemView);

                separatorTextView = (TextView) itemView.findViewById(R.id.tv_separator);
            }

            @Override
            public void updateUI(int position) {
                // One holder type serves three positions, so the text is chosen by position.
                if (position == 0) {
                    separatorTextView.setText(getResources().getString(R.string.settings_font_size));
                } else if (position == 2) {
                    separatorTextView.setText(getResources().getString(R.string.settings_language));
                } else if (position == getItemCount() - 1) {
                    separatorTextView.setText(getResources().getString(R.string.fonts_and_language_hint));
                }
            }
        }

        class TabLayoutViewHolder extends ViewHolder {

            TabLayoutViewHolder(View itemView) {
                super(itemView);

                TabLayout fontSizesTabLayout = (TabLayout) itemView.findViewById(R.id.tab_layout_font_size);
                GalileoApp app = ((GalileoApp) activity.getApplication());
                ImageManager imageManager = app.getImageManager();

                // Four tabs preview the font at sizes 12, 15, 18 and 21 times the screen scale.
                // The tab index maps to AppSettings.FontScale by ordinal, so the tab order has to
                // match that enum.
                fontSizesTabLayout.addTab(fontSizesTabLayout.newTab().
                        setIcon(textsAsBitmaps(getResources().getString(R.string.font_size_preview), 12 * imageManager.screenScale)));
                fontSizesTabLayout.addTab(fontSizesTabLayout.newTab().
                        setIcon(textsAsBitmaps(getResources().getString(R.string.font_size_preview), 15 * imageManager.screenScale)));
                fontSizesTabLayout.addTab(fontSizesTabLayout.newTab().
                        setIcon(textsAsBitmaps(getResources().getString(R.string.font_size_preview), 18 * imageManager.screenScale)));
                fontSizesTabLayout.addTab(fontSizesTabLayout.newTab().
                        setIcon(textsAsBitmaps(getResources().getString(R.string.font_size_preview), 21 * imageManager.screenScale)));

                // Selects the saved scale before the listener is attached, so this initial
                // selection is not written back.
                fontSizesTabLayout.getTabAt(AppSettings.getFontScale().ordinal()).select();

                fontSizesTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        AppSettings.setFontScale(AppSettings.FontScale.values()[tab.getPosition()]);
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
             * The tabs are built once in the constructor, so binding has nothing to do.
             */
            @Override
            public void updateUI(int position) {

            }
        }

        class AddingLanguageViewHolder extends ViewHolder {

            AddingLanguageViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void updateUI(int position) {
                // The row is hidden once order holds Utils.languagesCount entries; delete rebinds
                // this row so it can reappear.
                if (order.size() == Utils.languagesCount) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogFragment languageChooseDialog = new LanguageChooseDialog();
                        languageChooseDialog.show(activity.getFragmentManager(), "LanguageChooseDialog");
                    }
                });
            }
        }

        private class UndoViewHolder extends ViewHolder {

            UndoViewHolder(View view) {
                super(view);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Undo passes the row's current layout position, which cancelDelete turns
                        // back into a language code.
                        cancelDelete(UndoViewHolder.this.getLayoutPosition());
                    }
                });
            }

            @Override
            public void updateUI(int position) {

            }
        }

        abstract class ViewHolder extends RecyclerView.ViewHolder {
            ViewHolder(View view) {
                super(view);
            }

            public abstract void updateUI(int position);
        }

        /**
         * Marks the language at this adapter position as pending, posts its removal 3000 ms later,
         * and rebinds the row so getItemViewType turns it into an undo row. A second call for the
         * same language does nothing.
         */
        void deleteWithDelay(int position) {
            final String item = order.get(position - 3);
            if (!pendingRunnables.containsKey(item)) {
                Runnable pendingRemovalRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The runnable captures the language code, not the position, so drags or
                        // removals in the meantime still delete the right entry.
                        delete(item);
                    }
                };
                handler.postDelayed(pendingRemovalRunnable, 3000);
                pendingRunnables.put(item, pendingRemovalRunnable);

                notifyItemChanged(position);
            }
        }

        /**
         * Removes the language by value and does nothing if it is no longer in order. It also
         * drops and cancels the pending runnable, so the method works both from the timer and when
         * called directly.
         */
        public void delete(String item) {
            int itemPos = order.indexOf(item);
            if (itemPos >= 0) {
                Runnable r = pendingRunnables.remove(item);
                handler.removeCallbacks(r);

                order.remove(itemPos);
                String[] content = new String[order.size()];
                content = order.toArray(content);
                AppSettings.setLocaleSettings(content);

                // The adapter position is the list index plus 3. The add-language row is rebound
                // because its visibility depends on how many languages remain.
                adapter.notifyItemRemoved(itemPos + 3);
                adapter.notifyItemChanged(getItemCount() - 2);
            }
        }

        /**
         * Positions below 3 are not language rows and are rejected. If a deletion was pending, its
         * runnable is cancelled and the row rebinds as a normal language row; otherwise the method
         * returns false.
         */
        boolean cancelDelete(int position) {
            if (position < 3)
                return false;

            final String item = order.get(position - 3);

            Runnable r = pendingRunnables.remove(item);
            if (r != null) {
                handler.removeCallbacks(r);
                notifyItemChanged(position);
                return true;
            }
            return false;
        }

        /**
         * Shifts the dragged entry one step at a time with adjacent swaps, so the entries in
         * between keep their relative order. For example, moving position 3 to 5 swaps indexes 0,1
         * and then 1,2, turning [a,b,c] into [b,c,a]. The new order is saved only when the drag
         * ends, in clearView.
         */
        boolean move(int fromPosition, int toPosition) {
            boolean res = false;
            if (adapter.getItemViewType(fromPosition) == 1015 &&
                    adapter.getItemViewType(toPosition) == 1015) {
                if (fromPosition < toPosition) {
                    for (int i = fromPosition - 3; i < toPosition - 3; i++) {
                        Collections.swap(order, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition - 3; i > toPosition - 3; i--) {
                        Collections.swap(order, i, i - 1);
                    }
                }
                notifyItemMoved(fromPosition, toPosition);
                res = true;
            }
            return res;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listening starts in onResume but stops only in onDestroy, so changes made while the
        // fragment is paused are still applied.
        AppSettings.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppSettings.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the locale order key reloads the list; every other key is ignored.
        if (key.equals("locale_settings")) {
            updateLanguageOrder();
        }
    }

}
