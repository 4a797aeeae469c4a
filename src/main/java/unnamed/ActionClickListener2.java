package unnamed;

import android.os.Bundle;
import android.view.View;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapVectorObject;
import globus.glmap.MapGeoPoint;
import androidx.fragment.app.FragmentActivity;

/**
 * Runs the click action chosen by kind: kind 0 takes sheet, sink, field and item holders. Kinds 1
 * and 2 (the route points sheet's rows) moved to FavoriteClickAction.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    // selects which of the click actions below this listener performs
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ActionClickListener2(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SheetHolder sheetHolder = (SheetHolder) first;
                SinkHolder sinkHolder = (SinkHolder) second;
                FieldHolder fieldHolder = (FieldHolder) third;
                ItemHolder itemHolder = (ItemHolder) fourth;
                // The second slot must actually be a ResultSink, or this cast throws
                // ClassCastException.
                ResultSink resultSink = (ResultSink) sinkHolder;
                // Without feature 29 the click does nothing and the dialog stays open.
                if (resultSink.hasFeature(29)) {
                    QueryBuilder queryBuilder = new QueryBuilder((QueryBase) resultSink.getTarget());
                    queryBuilder.setSelection(new IndexSelection(fieldHolder, CollectionHelper.copyOf(itemHolder.values)));
                    queryBuilder.setOption(itemHolder.column.field.key, false);
                    resultSink.apply(queryBuilder.build());
                    String label = itemHolder.label;
                    // Only sheet kind 0 gets the label written back; every kind still has its
                    // dialog dismissed.
                    switch (sheetHolder.kind) {
                        case 0:
                            sheetHolder.form.data.values[1] = label;
                            break;
                        default:
                            break;
                    }
                    sheetHolder.host.dialog.dismiss();
                }
                return;
            }
            // kinds 1 and 2 (the route points sheet's recent place and favourite rows) moved to
            // FavoriteClickAction.
            default:
                return;
        }
    }
}
