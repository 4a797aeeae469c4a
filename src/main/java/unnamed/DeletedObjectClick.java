/*
 * Opens the details page of a trashed object when its trash row is tapped. The record's id and
 * object type go to MainActivity.showObjectDetails. The bundle marks the page as showing a deleted
 * object and stops it from offering to show the object on the map.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelDeletedAt;

/** A trash row: the deleted object's page (moved from ActionClickListener case 4). */
public final class DeletedObjectClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public DeletedObjectClick(DeletedDataFragment receiver, ModelDeletedAt argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        DeletedDataFragment deletedFragment = (DeletedDataFragment) this.receiver;
        ModelDeletedAt item = (ModelDeletedAt) this.argument;
        Bundle bundle = new Bundle();
        bundle.putBoolean("deleted", true);
        bundle.putBoolean("can_show_on_map", false);
        FragmentActivity context2 = deletedFragment.getHostActivity();
        // Without a MainActivity host, including when the fragment has no host at all, the tap
        // does nothing.
        if (!(context2 instanceof MainActivity)) {
            context2 = null;
        }
        MainActivity context = (MainActivity) context2;
        if (context != null) {
            context.showObjectDetails(item.get_id(), item.getObjectType(), bundle);
        }
    }
}
