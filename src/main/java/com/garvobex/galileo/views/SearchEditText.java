/*
 * Turns a search field's text into a SearchQuery and back. Query parts live in the text as
 * QueryPartSpan spans: text parts span their own characters, and every other part is shown as one
 * space. The view watches its own edits. afterTextChanged rebuilds a query from the spans and
 * hands it to the SearchSheetListener callback, and beforeTextChanged drops a non-text span when
 * its characters are deleted. updateFromState goes the other way, rendering the callback's
 * SearchState into spans and replacing the text only when it differs, with the watcher detached.
 * Focus changes and clicks also start searches and show or hide the keyboard through MainActivity.
 * Without a callback, no search starts and updateFromState does nothing.
 */
package com.garvobex.galileo.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.garvobex.galileo.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

import unnamed.BaseMapActivity;
import unnamed.MenuItemFactory;
import unnamed.NearbyPlacesLoader;
import unnamed.ObjectUtils;
import unnamed.QueryPart;
import unnamed.QueryPartSpan;
import unnamed.SearchQuery;
import unnamed.SearchSheetListener;
import unnamed.SearchState;
import unnamed.TextInputSource;

public final class SearchEditText extends AppCompatEditText implements TextWatcher, View.OnClickListener {

    public SearchEditText(@NonNull Context context) {
        this(context, null, 6);
    }

    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 4);
    }

    // Bit 2 of flags marks attrs as omitted.
    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs, int flags) {
        super(context, (flags & 2) != 0 ? null : attrs, 0);
        // The default Editable.Factory produces SpannableStringBuilder text, which the span
        // handling below expects.
        setEditableFactory(Editable.Factory.getInstance());
        // The view is its own watcher; updateFromState removes and re-adds it around text it sets
        // itself.
        addTextChangedListener(this);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        SpannableStringBuilder builder = null;
        if (editable instanceof SpannableStringBuilder) {
            builder = (SpannableStringBuilder) editable;
        }

        // Any other Editable is copied into a SpannableStringBuilder so its span transitions can
        // be walked; a null editable leaves the query null.
        if (builder == null && editable != null) {
            builder = new SpannableStringBuilder(editable);
        }

        SearchQuery query = null;
        if (builder != null) {
            ArrayList<QueryPart> parts = new ArrayList<>();
            String pendingText = "";
            int next;

            // Walks runs between QueryPartSpan boundaries. nextSpanTransition always returns a
            // position past i, at most the length, so the loop ends. Only the first span found in
            // a run is considered.
            for (int i = 0; i < builder.length(); i = next) {
                next = builder.nextSpanTransition(i, builder.length(), QueryPartSpan.class);
                QueryPartSpan[] spans = builder.getSpans(i, next, QueryPartSpan.class);
                QueryPartSpan span;
                if (spans != null) {
                    span = (QueryPartSpan) ArraysKt.firstOrNull(spans);
                } else {
                    span = null;
                }

                String chunk = builder.subSequence(i, next).toString();
                if (span != null) {
                    QueryPart part = span.part;
                    if (!(part instanceof TextInputSource)) {
                        // Text collected so far becomes its own part before the non-text part, so
                        // the order of parts is kept.
                        if (pendingText.length() > 0) {
                            parts.add(new TextInputSource(pendingText));
                            pendingText = "";
                        }

                        // A non-text part is kept only while its leading space is still there
                        Character first;
                        if (chunk.length() == 0) {
                            first = null;
                        } else {
                            first = chunk.charAt(0);
                        }

                        // A run whose first character is not a space is dropped whole, including
                        // anything typed inside it.
                        if (first == null || first.charValue() != ' ') {
                            continue;
                        }
                        parts.add(part);
                        // Characters after the space in the same run are carried on as text.
                        if (chunk.length() > 1) {
                            pendingText = pendingText.concat(chunk.substring(1, chunk.length()));
                        }
                        continue;
                    }
                }
                // Runs with no span or with a text span go into pendingText through
                // MenuItemFactory.concat, so adjacent text stays one part.
                pendingText = MenuItemFactory.concat(pendingText, chunk);
            }

            if (pendingText.length() > 0) {
                parts.add(new TextInputSource(pendingText));
            }

            // No parts, for example after clearing the field, leaves the query null.
            if (!parts.isEmpty()) {
                query = new SearchQuery(parts);
            }
        }

        SearchSheetListener callback = this.callback;
        if (callback != null) {
            // The callback runs after every edit, even when the query is null.
            callback.performSearch(query, 4);
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Only edits that remove more characters than they insert are examined, e.g. a backspace
        // with count 1 and after 0.
        if (text instanceof SpannableStringBuilder && count > after) {
            SpannableStringBuilder builder = (SpannableStringBuilder) text;
            QueryPartSpan[] spans = builder.getSpans(start, count + start, QueryPartSpan.class);
            QueryPartSpan span;
            if (spans != null) {
                span = (QueryPartSpan) ArraysKt.firstOrNull(spans);
            } else {
                span = null;
            }

            // With the span gone, afterTextChanged no longer finds that part. Text spans are left
            // alone, so their remaining characters stay text. Only the first span in the range is
            // removed.
            if (span != null && !(span.part instanceof TextInputSource)) {
                builder.removeSpan(span);
            }
        }

    }

    public final void updateFromState(MainActivity activity) {
        SearchSheetListener callback = this.callback;
        if (callback == null) {
            return;
        }
        SearchState state = callback.getSearchState();
        if (state == null) {
            return;
        }
        // When expanded, the field is locked: it has no cursor, cannot take focus, and clicks go
        // to onClick. Otherwise it is editable, takes focus, and its click listener is cleared.
        boolean locked = state.expanded;
        boolean editable = !locked;
        // Focus settings change only when the current focus disagrees with the wanted mode, so
        // repeated calls leave them alone.
        if (isFocused() != editable) {
            setCursorVisible(editable);
            setFocusable(editable);
            setFocusableInTouchMode(editable);
            if (!locked) {
                requestFocus();
                setOnClickListener(null);
            } else {
                setOnClickListener(this);
            }
        }

        SearchQuery query = state.query;
        SpannableStringBuilder builder;
        if (query != null) {
            builder = new SpannableStringBuilder();
            for (QueryPart part : (List<QueryPart>) query.parts) {
                int start = builder.length();
                if (part instanceof TextInputSource) {
                    builder.append(part.text);
                    // INCLUSIVE_INCLUSIVE lets characters typed at either edge join this text
                    // part's span.
                    builder.setSpan(new QueryPartSpan(activity, part), start, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    continue;
                }
                // Non-text parts are shown as a single space carrying the span
                builder.append(" ");
                // EXCLUSIVE_EXCLUSIVE keeps typed characters out of this span, so they form a
                // separate following run.
                builder.setSpan(new QueryPartSpan(activity, part), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            builder = new SpannableStringBuilder("");
        }

        Editable text = getText();
        SpannableStringBuilder current;
        if (text instanceof SpannableStringBuilder) {
            current = (SpannableStringBuilder) text;
        } else {
            current = null;
        }

        // The strings are compared first, then the span boundaries, so the text and cursor are not
        // reset when neither has changed.
        boolean sameText = ObjectUtils.areEqual(current != null ? current.toString() : null, builder.toString());
        boolean changed = !sameText;
        if (sameText && current != null) {
            int i = 0;
            while (i < builder.length()) {
                int next = builder.nextSpanTransition(i, builder.length(), QueryPartSpan.class);
                // Runs must break at the same positions in both texts. Text parts then match by
                // position alone, while other parts also need ObjectUtils.areEqual on their spans.
                if (next == current.nextSpanTransition(i, builder.length(), QueryPartSpan.class)) {
                    QueryPartSpan[] spans = builder.getSpans(i, next, QueryPartSpan.class);
                    QueryPartSpan span;
                    if (spans != null) {
                        span = (QueryPartSpan) ArraysKt.firstOrNull(spans);
                    } else {
                        span = null;
                    }
                    QueryPartSpan[] currentSpans = current.getSpans(i, next, QueryPartSpan.class);
                    QueryPartSpan currentSpan = currentSpans != null ? (QueryPartSpan) ArraysKt.firstOrNull(currentSpans) : null;
                    if ((span != null ? span.part : null) instanceof TextInputSource || ObjectUtils.areEqual(span, currentSpan)) {
                        i = next;
                        continue;
                    }
                }
                changed = true;
                break;
            }
        }

        if (changed) {
            // Detaching the watcher keeps afterTextChanged, and so a search, from running on this
            // update; setTextKeepState keeps the selection where it can.
            removeTextChangedListener(this);
            setTextKeepState(builder, TextView.BufferType.EDITABLE);
            addTextChangedListener(this);
        }
    }

    public final SearchSheetListener getCallback() {
        return this.callback;
    }

    @Override
    public final void onClick(View view) {
        SearchSheetListener callback = this.callback;
        if (callback != null) {
            // updateFromState installs this listener only while the field is locked.
            callback.performSearch(callback.getSearchState().query, 0);
        }

    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        SearchSheetListener callback = this.callback;
        if (callback != null) {
            BaseMapActivity activity = null;
            Context context = this.getContext();
            // Focus handling needs a MainActivity for the keyboard; in any other context nothing
            // happens.
            if (context instanceof MainActivity) {
                activity = (MainActivity) context;
            }

            if (activity != null) {
                if (focused) {
                    // Gaining focus searches only when no loader is pending and the active one is
                    // absent or completed, so a load that is under way is not restarted.
                    if ((NearbyPlacesLoader) callback.getLoaderHolder().pendingLoader == null) {
                        NearbyPlacesLoader loader = (NearbyPlacesLoader) callback.getLoaderHolder().activeLoader;
                        if (loader == null || loader.completed) {
                            callback.performSearch(callback.getSearchState().query, 2);
                        }
                    }

                    activity.showKeyboard(this);
                } else {
                    SearchQuery query = callback.getSearchState().query;
                    if (query != null) {
                        NearbyPlacesLoader loader = (NearbyPlacesLoader) callback.getLoaderHolder().activeLoader;
                        // Losing focus with a query searches only when the active loader is absent
                        // or not completed.
                        if (loader == null || !loader.completed) {
                            callback.performSearch(query, 1);
                        }
                    }

                    activity.hideKeyboard(this);
                }

            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The view's own current Editable is passed to super in place of the given text.
        super.onTextChanged(this.getText(), start, lengthBefore, lengthAfter);
    }

    public final void setCallback(SearchSheetListener callback) {
        this.callback = callback;
    }

    public SearchSheetListener callback;
}
