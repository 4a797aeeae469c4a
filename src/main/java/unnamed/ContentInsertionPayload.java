package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content offered for insertion, with its description and URIs.
 */
public interface ContentInsertionPayload {

    /**
     * Description of the offered content.
     */
    ClipDescription getDescription();

    /**
     * URI of the content itself.
     */
    Uri getContentUri();

    /**
     * Link URI associated with the content.
     */
    Uri getLinkUri();

    /**
     * The wrapped payload object.
     */
    Object getPayload();

    /**
     * Releases what the implementation holds for the payload once the caller is done with it.
     */
    void release();
}
