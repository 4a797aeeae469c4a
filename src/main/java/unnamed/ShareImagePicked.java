/*
 * Takes the image a picker returned for the share-image dialog, decodes it into a bitmap, makes it
 * the dialog's picture and refreshes the preview. A null uri, meaning nothing was picked, returns
 * at once, and a dialog that is not attached to a MainActivity is left unchanged. A read failure
 * leaves as an UncheckedIOException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

import java.io.IOException;
import java.io.UncheckedIOException;

/** The share-image sheet's picked photo becomes its picture (moved from DispatchingCallback case 13). */
public final class ShareImagePicked implements ActivityResultCallback<Uri> {
    public final Object target;

    public ShareImagePicked(ShareImageDialog target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Uri o) {
        try {
                    ShareImageDialog d = (ShareImageDialog) this.target;
                    Uri uri = (Uri) o;
                    if (uri == null) {
                        return;
                    }
                    FragmentActivity activity = d.getActivity();
                    if (activity instanceof MainActivity) {
                        MainActivity a = (MainActivity) activity;
                        Bitmap bitmap;
                        // From API 28 on, ImageDecoder decodes the content URI; older versions use
                        // the MediaStore call that later versions deprecate.
                        if (Build.VERSION.SDK_INT >= 28) {
                            bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(a.getContentResolver(), uri));
                        } else {
                            bitmap = MediaStore.Images.Media.getBitmap(a.getContentResolver(), uri);
                        }
                        // The copy is a mutable ARGB_8888 bitmap, whatever configuration the
                        // decoder chose, since ImageDecoder can return immutable or hardware
                        // bitmaps.
                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        d.setShareBitmap(bitmap);
                        d.updatePreview();
                    }
        } catch (IOException e) {
            // A failed read leaves unchecked, as the first commit's rethrow did.
            throw new UncheckedIOException(e);
        }
    }
}
