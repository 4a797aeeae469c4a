/*
 * Serializable snapshot of device and locale details: app version, country, store country,
 * language, device name, model, OS name, OS version and a GoogleServicesInfo. The first
 * constructor gathers these from the default Locale, app settings, system settings and Build. The
 * second constructor is the deserialization path and checks a bit mask of the fields present.
 * storeCountry and google may be null; the mask requires every other field. equals, hashCode and
 * toString all cover the nine fields in the same order.
 */
package unnamed;

import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class UpdateStateDeviceInfo {
    public static final DeviceInfoCompanion Companion = new DeviceInfoCompanion();

    public final String appVersion;

    public final String country;

    public final String name;

    public final String model;

    public final String storeCountry;

    public final String os;

    public final String osVersion;

    public final GoogleServicesInfo google;

    public final String language;

    public UpdateStateDeviceInfo(BaseMapActivity activity, GoogleServicesInfo google) {
        String str;
        String country = Locale.getDefault().getCountry();
        country.getClass();
        AppSettings appSettings = AppSettings.INSTANCE;
        appSettings.getClass();
        // A null setting leaves storeCountry null.
        String storeCountry = AppSettings.getString(AppSettings.storeCountry, appSettings, AppSettings.settingDescriptors[28]);
        if (storeCountry != null) {
            String trimmed = StringExt.trim(storeCountry).toString();
            Locale US = Locale.US;
            US.getClass();
            // Uppercasing in Locale.US keeps the result independent of the device locale.
            str = trimmed.toUpperCase(US);
            // Keep only a code of exactly two letters 'A'..'Z'.
            if (str.length() == 0 || str.length() != 2) {
                str = null;
            } else {
                int i = 0;
                while (true) {
                    if (i >= str.length()) {
                        break;
                    }
                    // '[' is the character right after 'Z', so only 'A' through 'Z' pass; e.g. "
                    // gb " becomes "GB" and is kept, while "g1" becomes "G1" and is dropped.
                    if ('A' <= str.charAt(i) && str.charAt(i) < '[') {
                        i++;
                    } else {
                        str = null;
                        break;
                    }
                }
            }
        } else {
            str = null;
        }
        String language = Locale.getDefault().getLanguage();
        language.getClass();
        String string = null;
        try {
            // Any exception from the secure-settings read is swallowed and treated like a missing
            // name.
            string = Settings.Secure.getString(activity.getContentResolver(), "bluetooth_name");
        } catch (Exception unused) {
        }
        if (string == null || string.length() == 0) {
            // The global device name is read only on API 25 and above, and only when the first
            // lookup gave null or empty.
            if (Build.VERSION.SDK_INT >= 25) {
                string = Settings.Global.getString(activity.getContentResolver(), "device_name");
            }
        }
        if (string == null) {
            // Build.MODEL is the last fallback when both lookups gave null.
            string = Build.MODEL;
            string.getClass();
        }
        String str2 = string;
        String str3 = Build.MANUFACTURER + " " + Build.MODEL;
        // The OS version is the API level as text, e.g. "33", not the release name.
        String valueOf = String.valueOf(Build.VERSION.SDK_INT);
        valueOf.getClass();
        // appVersion and os are fixed literals rather than values read from the system.
        this.appVersion = "6.3.1 (506836)";
        this.country = country;
        this.storeCountry = str;
        this.language = language;
        this.name = str2;
        this.model = str3;
        this.os = "Android";
        this.osVersion = valueOf;
        this.google = google;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateStateDeviceInfo)) {
            return false;
        }
        UpdateStateDeviceInfo updateStateDeviceInfo = (UpdateStateDeviceInfo) obj;
        if (!ObjectUtils.areEqual(this.appVersion, updateStateDeviceInfo.appVersion) || !ObjectUtils.areEqual(this.country, updateStateDeviceInfo.country) || !ObjectUtils.areEqual(this.storeCountry, updateStateDeviceInfo.storeCountry) || !ObjectUtils.areEqual(this.language, updateStateDeviceInfo.language) || !ObjectUtils.areEqual(this.name, updateStateDeviceInfo.name) || !ObjectUtils.areEqual(this.model, updateStateDeviceInfo.model) || !ObjectUtils.areEqual(this.os, updateStateDeviceInfo.os) || !ObjectUtils.areEqual(this.osVersion, updateStateDeviceInfo.osVersion) || !ObjectUtils.areEqual(this.google, updateStateDeviceInfo.google)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as equals with multiplier 31 through
        // HashUtils.mixHash; storeCountry and google add 0 when null, and appVersion must be
        // non-null.
        int g = HashUtils.mixHash(this.appVersion.hashCode() * 31, 31, this.country);
        String str = this.storeCountry;
        return (this.google != null ? this.google.hashCode() : 0) + HashUtils.mixHash(HashUtils.mixHash(HashUtils.mixHash(HashUtils.mixHash(HashUtils.mixHash((g + (str == null ? 0 : str.hashCode())) * 31, 31, this.language), 31, this.name), 31, this.model), 31, this.os), 31, this.osVersion);
    }

    @Override
    public String toString() {
        StringBuilder builder = PathBuilder.builderOf("UpdateStateDeviceInfo(appVersion=", this.appVersion, ", country=", this.country, ", storeCountry=");
        HashUtils.appendFields(builder, this.storeCountry, ", language=", this.language, ", name=");
        HashUtils.appendFields(builder, this.name, ", model=", this.model, ", os=");
        HashUtils.appendFields(builder, this.os, ", osVersion=", this.osVersion, ", google=");
        builder.append(this.google);
        builder.append(")");
        return builder.toString();
    }

    public UpdateStateDeviceInfo(int seen, String appVersion, String country, String storeCountry, String language, String name, String model, String os, String osVersion, GoogleServicesInfo google) {
        // 251 is binary 11111011: the bits for appVersion (1), country (2), language (8), name
        // (16), model (32), os (64) and osVersion (128) must all be set, while storeCountry (4)
        // and google (256) may be absent; e.g. seen = 255 passes, but seen = 250 lacks appVersion
        // and throws.
        if (251 != (seen & 251)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 251, UpdateStateDeviceInfoSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.appVersion = appVersion;
        this.country = country;
        // An absent optional field becomes null whatever argument is passed for it.
        if ((seen & 4) == 0) {
            this.storeCountry = null;
        } else {
            this.storeCountry = storeCountry;
        }
        this.language = language;
        this.name = name;
        this.model = model;
        this.os = os;
        this.osVersion = osVersion;
        if ((seen & 256) == 0) {
            this.google = null;
        } else {
            this.google = google;
        }
    }
}
