package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;

/** A cell of the bookmark list's icon grid (cell_category_icon); a tap picks its category. */
public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;

    public IconViewHolder(CategoryIconAdapter adapter, View view) {
        super(view);
        this.icon = view.findViewById(R.id.icon);
        view.setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                adapter.source.onCategoryPicked(((Integer[]) adapter.items)[position]);
            }
        });
    }
}
