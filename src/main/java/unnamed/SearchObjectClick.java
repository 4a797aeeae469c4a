package unnamed;

import android.view.View;

import globus.glmap.GLMapVectorObject;

/** A history row of the search sheet: its map object is picked. ActionClickListener's case 19, moved. */
public final class SearchObjectClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public SearchObjectClick(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        SearchBottomSheet searchSheet2 = (SearchBottomSheet) this.receiver;
        searchSheet2.onObjectSelected((GLMapVectorObject) this.argument);
    }
}
