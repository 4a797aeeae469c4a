/*
 * Holds the icon, title and subtitle views of one list row. The two constructors differ only in
 * argument order, so callers can pass either the title or the icon first.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class RowViewHolder {
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    public RowViewHolder(ImageView imageView, TextView textView, TextView textView2) {
        this.icon = imageView;
        this.title = textView;
        this.subtitle = textView2;
    }

    public RowViewHolder(TextView textView, ImageView imageView, TextView textView2) {
        this.title = textView;
        this.icon = imageView;
        this.subtitle = textView2;
    }
}
