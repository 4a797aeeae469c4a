/*
 * kotlinx.serialization serializer for the install referrer record, mapping its eleven fields to
 * the elements raw, utm_source to utm_content, gclid, click_ts, install_ts, install_version and
 * is_instant. The descriptor built in the static block fixes each element's index, and serialize,
 * deserialize and childSerializers must all keep that order. Only raw is required. The other ten
 * are optional: on write they are skipped when they hold their default and the format does not ask
 * for defaults, and on read they are tracked in a bit mask passed to the record's constructor.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/** The serializer of GoogleInstallReferrer, the install referrer record InstallReferrerTracker stores. */
public final class GoogleInstallReferrerSerializer implements GeneratedSerializer {
   public static final GoogleInstallReferrerSerializer INSTANCE = new GoogleInstallReferrerSerializer();
   private static final SerialDescriptor descriptor;

   static {
      // The boolean in addElement marks an element optional; only raw, at index 0, is passed
      // false.
      PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.example.galileo.GoogleInstallReferrer", INSTANCE, 11);
      generated.addElement("raw", false);
      generated.addElement("utm_source", true);
      generated.addElement("utm_medium", true);
      generated.addElement("utm_campaign", true);
      generated.addElement("utm_term", true);
      generated.addElement("utm_content", true);
      generated.addElement("gclid", true);
      generated.addElement("click_ts", true);
      generated.addElement("install_ts", true);
      generated.addElement("install_version", true);
      generated.addElement("is_instant", true);
      descriptor = generated;
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      GoogleInstallReferrer referrer = (GoogleInstallReferrer) value;
      SerialDescriptor descriptor = GoogleInstallReferrerSerializer.descriptor;
      CompositeEncoder composite = encoder.beginStructure(descriptor);
      String raw = referrer.raw;
      boolean isInstant = referrer.isInstant;
      String installVersion = referrer.installVersion;
      long installTs = referrer.installTs;
      long clickTs = referrer.clickTs;
      String gclid = referrer.gclid;
      String utmContent = referrer.utmContent;
      String utmTerm = referrer.utmTerm;
      String utmCampaign = referrer.utmCampaign;
      String utmMedium = referrer.utmMedium;
      String utmSource = referrer.utmSource;
      // raw has no default, so it is always written.
      composite.encodeStringElement(descriptor, 0, raw);
      // The nullable strings default to null, so each is written only when non-null or when the
      // format asks for defaults.
      if (composite.shouldEncodeElementDefault(descriptor, 1) || utmSource != null) {
         composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, utmSource);
      }

      if (composite.shouldEncodeElementDefault(descriptor, 2) || utmMedium != null) {
         composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, utmMedium);
      }

      if (composite.shouldEncodeElementDefault(descriptor, 3) || utmCampaign != null) {
         composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, utmCampaign);
      }

      if (composite.shouldEncodeElementDefault(descriptor, 4) || utmTerm != null) {
         composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, utmTerm);
      }

      if (composite.shouldEncodeElementDefault(descriptor, 5) || utmContent != null) {
         composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, utmContent);
      }

      if (composite.shouldEncodeElementDefault(descriptor, 6) || gclid != null) {
         composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, gclid);
      }

      // The timestamps default to 0, so a 0 is left out unless defaults are encoded.
      if (composite.shouldEncodeElementDefault(descriptor, 7) || clickTs != 0L) {
         composite.encodeLongElement(descriptor, 7, clickTs);
      }

      if (composite.shouldEncodeElementDefault(descriptor, 8) || installTs != 0L) {
         composite.encodeLongElement(descriptor, 8, installTs);
      }

      // installVersion defaults to the empty string; calling equals on it means it must not be
      // null here.
      if (composite.shouldEncodeElementDefault(descriptor, 9) || !installVersion.equals("")) {
         composite.encodeStringElement(descriptor, 9, installVersion);
      }

      // isInstant defaults to false and is written only when true or when defaults are requested.
      if (composite.shouldEncodeElementDefault(descriptor, 10) || isInstant) {
         composite.encodeBooleanElement(descriptor, 10, isInstant);
      }

      composite.endStructure(descriptor);
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      // The record has no type parameters, so the array is empty.
      return new KSerializer[0];
   }

   @Override
   public final KSerializer[] childSerializers() {
      // The order must match descriptor indices 0 to 10: raw, six nullable strings, two longs,
      // installVersion, then isInstant.
      StringSerializer string = StringSerializer.INSTANCE;
      KSerializer utmSource = BuiltinSerializersKt.getNullable(string);
      KSerializer utmMedium = BuiltinSerializersKt.getNullable(string);
      KSerializer utmCampaign = BuiltinSerializersKt.getNullable(string);
      KSerializer utmTerm = BuiltinSerializersKt.getNullable(string);
      KSerializer utmContent = BuiltinSerializersKt.getNullable(string);
      KSerializer gclid = BuiltinSerializersKt.getNullable(string);
      return new KSerializer[]{string, utmSource, utmMedium, utmCampaign, utmTerm, utmContent, gclid, LongSerializer.INSTANCE, LongSerializer.INSTANCE, string, BooleanSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = GoogleInstallReferrerSerializer.descriptor;
      CompositeDecoder composite = decoder.beginStructure(descriptor);
      boolean more = true;
      // Bit i is set when element i is read; for example, input holding only raw and click_ts
      // gives 1 | 128 = 129.
      int mask = 0;
      // Each local starts at its Java default and keeps it when the element is absent; the mask
      // shows which ones were never read.
      boolean isInstant = false;
      String raw = null;
      String utmSource = null;
      String utmMedium = null;
      String utmCampaign = null;
      String utmTerm = null;
      String utmContent = null;
      String gclid = null;
      String installVersion = null;
      long clickTs = 0L;
      long installTs = 0L;

      while (more) {
         // -1 means the structure has no more elements.
         int index = composite.decodeElementIndex(descriptor);
         switch (index) {
         case -1:
            more = false;
            break;
         case 0:
            raw = composite.decodeStringElement(descriptor, 0);
            mask |= 1;
            break;
         case 1:
            // The current value is passed as the previous one, so a repeated key is decoded with
            // the earlier value available.
            utmSource = (String) composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, utmSource);
            mask |= 2;
            break;
         case 2:
            utmMedium = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, utmMedium);
            mask |= 4;
            break;
         case 3:
            utmCampaign = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, utmCampaign);
            mask |= 8;
            break;
         case 4:
            utmTerm = (String) composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, utmTerm);
            mask |= 16;
            break;
         case 5:
            utmContent = (String) composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, utmContent);
            mask |= 32;
            break;
         case 6:
            gclid = (String) composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, gclid);
            mask |= 64;
            break;
         case 7:
            clickTs = composite.decodeLongElement(descriptor, 7);
            mask |= 128;
            break;
         case 8:
            installTs = composite.decodeLongElement(descriptor, 8);
            mask |= 256;
            break;
         case 9:
            installVersion = composite.decodeStringElement(descriptor, 9);
            mask |= 512;
            break;
         case 10:
            isInstant = composite.decodeBooleanElement(descriptor, 10);
            mask |= 1024;
            break;
         default:
            // An index outside 0 to 10 stops decoding with UnknownFieldException.
            throw new UnknownFieldException(index);
         }
      }

      composite.endStructure(descriptor);
      // raw is still null here if the input lacked it, and in that case bit 0 of mask is clear.
      return new GoogleInstallReferrer(mask, raw, utmSource, utmMedium, utmCampaign, utmTerm, utmContent, gclid, clickTs, installTs, installVersion, isInstant);
   }
}
