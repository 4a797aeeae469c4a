/*
 * Parcelable value that holds optional compliance options, a final reviewed flag and a mutable
 * enabled flag. equals and hashCode use all three fields, while toString shows only the options.
 * writeToParcel either writes a marker followed by a framed object with the two final fields, or
 * writes nothing when enabled is set.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ApiMetadata extends ParcelableBase {
	public static final Parcelable.Creator<ApiMetadata> CREATOR = ParcelCreators.apiMetadata;
	/**
	 * Shared instance with null options and both flags false, built once in the static block
	 * below.
	 */
	public static final ApiMetadata DEFAULT;
	public boolean enabled;
	public final ComplianceOptions complianceOptions;
	public final boolean reviewed;

	static {
		ApiMetadata metadata = new ApiMetadata(null, false);
		metadata.enabled = false;
		DEFAULT = metadata;
	}

	public ApiMetadata(ComplianceOptions complianceOptions, boolean reviewed) {
		this.reviewed = reviewed;
		this.complianceOptions = complianceOptions;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof ApiMetadata) {
			ApiMetadata other = (ApiMetadata) obj;
			if (Flows.areEqual(this.complianceOptions, other.complianceOptions) && this.enabled == other.enabled && this.reviewed == other.reviewed) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public final int hashCode() {
		// Hashes the same three fields that equals compares, in a fixed order, so equal instances
		// get equal hash codes.
		Object[] values = new Object[3];
		Boolean enabledValue = Boolean.valueOf(this.enabled);
		Boolean reviewedValue = Boolean.valueOf(this.reviewed);
		values[0] = this.complianceOptions;
		values[1] = enabledValue;
		values[2] = reviewedValue;
		return Arrays.hashCode(values);
	}

	@Override
	public final String toString() {
		String options = String.valueOf(this.complianceOptions);
		int length = options.length();
		// The extra 31 is the 30-character prefix plus the closing parenthesis, so the builder is
		// sized exactly for the text.
		return StringBuilders.concat(new StringBuilder(length + 31), "ApiMetadata(complianceOptions=", options, ")");
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		// When enabled, the parcel's position and size are both moved back four bytes, which
		// discards the four bytes just before this object, and nothing of the object is written.
		if (this.enabled) {
			parcel.setDataPosition(parcel.dataPosition() - 4);
			parcel.setDataSize(parcel.dataSize() - 4);
			return;
		}
		parcel.writeInt(-204102970);
		// The value returned here goes to endObject below; the two calls must bracket every field
		// of the object.
		int header = AnalyticsTracker.beginObject(parcel, 20293);
		AnalyticsTracker.writeParcelable(parcel, 1, this.complianceOptions, i);
		// The header for field 2 declares four bytes, which must match the single int written on
		// the next line.
		AnalyticsTracker.writeHeader(parcel, 2, 4);
		parcel.writeInt(this.reviewed ? 1 : 0);
		AnalyticsTracker.endObject(parcel, header);
	}
}
