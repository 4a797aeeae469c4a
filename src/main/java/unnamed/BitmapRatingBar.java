/*
 * A rating bar that loads a tile bitmap from its attributes and, when one is present, widens
 * itself so each star gets one tile width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.garvobex.GalileoPro.R;

public final class BitmapRatingBar extends RatingBar {

    public final BottomBarBinding starHelper;

    public BitmapRatingBar(Context ctx, AttributeSet attrs){
        super(ctx, attrs, R.attr.ratingBarStyle);
        ThemeChecker.verify(this, getContext());
        this.starHelper = new BottomBarBinding(1, this);
        this.starHelper.loadFromAttributes(attrs, R.attr.ratingBarStyle);

    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap button;
        // With a sample tile, the desired width is the tile width times the star count; for
        // example, a 24-pixel tile and 5 stars request 120. That width is resolved against the
        // parent's spec, and the height stays as the superclass measured it.
        if ((button = (Bitmap)this.starHelper.sampleTile) != null) {
            int width = button.getWidth() * this.getNumStars();
            setMeasuredDimension(View.resolveSizeAndState(width, widthMeasureSpec, 0), this.getMeasuredHeight());
        }

    }
}
