package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The click of a PopupHelper popup (the popup and the tapped icon's tag), chosen by kind: 0 hands
 * the category on (the last icon, Integer.MAX_VALUE, is "more": the full category list,
 * BookmarkListFragment, whose pick is handed on), 1 the colour as a TrackColor.
 */
public final class PopupClickHandler implements Function2 {
    public final Function1 onSelected;
    public final int kind;

    public PopupClickHandler(Function1 onSelected, int kind) {
        this.onSelected = onSelected;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object popup, Object tag) {
        int value = ((Integer) tag).intValue();
        switch (kind) {
            case 0:
                if (value != Integer.MAX_VALUE) {
                    onSelected.invoke(Integer.valueOf(value));
                } else if (((IconPopup) popup).getContentView().getContext() instanceof BaseMapActivity) {
                    // "More": the full category list, whose pick goes the same way.
                    BookmarkListFragment list = new BookmarkListFragment();
                    list.onSelected = category -> {
                        onSelected.invoke(category);
                        return Unit.INSTANCE;
                    };
                    ((BaseMapActivity) ((IconPopup) popup).getContentView().getContext()).replaceFragmentAsync(list);
                }
                return Unit.INSTANCE;
            case 1:
                onSelected.invoke(new TrackColor(value));
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("PopupClickHandler kind " + kind);
        }
    }
}
