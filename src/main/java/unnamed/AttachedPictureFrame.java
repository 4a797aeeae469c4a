/*
 * Holds an embedded picture under the frame id "APIC" with its MIME type, description and numeric
 * picture type. When metadata is populated, only the bytes and the picture type go to the
 * FrameWriter. Equality and hashing cover all four fields and treat the byte array by content, so
 * two frames built from separate arrays with equal bytes are equal and hash alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class AttachedPictureFrame extends MetadataFrame {
    public final String mimeType;
    public final String description;
    public final byte[] pictureData;
    public final int pictureType;

    public AttachedPictureFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }

    @Override
    public final void populateMetadata(FrameWriter writer) {
        writer.setArtwork(this.pictureData, this.pictureType);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = getClass();
            Class<?> cls2 = obj.getClass();
            if (cls == cls2) {
                AttachedPictureFrame apicFrame = (AttachedPictureFrame) obj;
                // mimeType is called directly, so it must be non-null for equals to work;
                // description may be null on either side.
                if (this.pictureType == apicFrame.pictureType && this.mimeType.equals(apicFrame.mimeType) && Objects.equals(this.description, apicFrame.description) && Arrays.equals(this.pictureData, apicFrame.pictureData)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31, so a pictureType of 3 starts the hash at (527 + 3) * 31 = 16430 before
        // mimeType, description and the array's content hash are folded in.
        int result = HashUtils.mixHash((527 + this.pictureType) * 31, 31, this.mimeType);
        String str = this.description;
        return Arrays.hashCode(this.pictureData) + ((result + (str != null ? str.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
         return new StringBuilder(id).append(": mimeType=").append(this.mimeType).append(", description=").append(this.description).toString();
    }
}
