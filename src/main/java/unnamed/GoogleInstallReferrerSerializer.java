package unnamed;

public final class GoogleInstallReferrerSerializer implements ClassSerializer {
   public static final GoogleInstallReferrerSerializer INSTANCE = new GoogleInstallReferrerSerializer();
   private static final SerialDescriptor2 descriptor;

   static {
      // Eleven elements. Their index order must match serialize, deserialize and childSerializers.
      // Only raw, at index 0, is required, and all others are optional.
      GeneratedDescriptor generated = new GeneratedDescriptor("com.example.galileo.GoogleInstallReferrer", INSTANCE, 11);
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
   public final SerialDescriptor2 getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(StructureEncoder encoder, Object value) {
      GoogleInstallReferrer referrer = (GoogleInstallReferrer) value;
      SerialDescriptor2 descriptor = GoogleInstallReferrerSerializer.descriptor;
      StructureEncoder composite = encoder.beginStructure(descriptor);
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
      // raw is always written.
      composite.encodeStringElement(descriptor, 0, raw);
      // Optional elements are skipped while they hold their default, unless the format asks for
      // defaults to be encoded. Nullable strings default to null.
      if (composite.shouldEncodeElementDefault(descriptor) || utmSource != null) {
         composite.encodeNullableSerializableElement(descriptor, 1, StringValueSerializer.INSTANCE, utmSource);
      }

      if (composite.shouldEncodeElementDefault(descriptor) || utmMedium != null) {
         composite.encodeNullableSerializableElement(descriptor, 2, StringValueSerializer.INSTANCE, utmMedium);
      }

      if (composite.shouldEncodeElementDefault(descriptor) || utmCampaign != null) {
         composite.encodeNullableSerializableElement(descriptor, 3, StringValueSerializer.INSTANCE, utmCampaign);
      }

      if (composite.shouldEncodeElementDefault(descriptor) || utmTerm != null) {
         composite.encodeNullableSerializableElement(descriptor, 4, StringValueSerializer.INSTANCE, utmTerm);
      }

      if (composite.shouldEncodeElementDefault(descriptor) || utmContent != null) {
         composite.encodeNullableSerializableElement(descriptor, 5, StringValueSerializer.INSTANCE, utmContent);
      }

      if (composite.shouldEncodeElementDefault(descriptor) || gclid != null) {
         composite.encodeNullableSerializableElement(descriptor, 6, StringValueSerializer.INSTANCE, gclid);
      }

      // Both timestamps treat 0 as the default.
      if (composite.shouldEncodeElementDefault(descriptor) || clickTs != 0L) {
         composite.encodeElement(descriptor, 7);
         composite.encodeLong(clickTs);
      }

      if (composite.shouldEncodeElementDefault(descriptor) || installTs != 0L) {
         composite.encodeElement(descriptor, 8);
         composite.encodeLong(installTs);
      }

      // installVersion is skipped when it equals the empty string.
      if (composite.shouldEncodeElementDefault(descriptor) || !ObjectUtils.areEqual(installVersion, "")) {
         composite.encodeStringElement(descriptor, 9, installVersion);
      }

      // isInstant is written only when true, unless defaults are requested.
      if (composite.shouldEncodeElementDefault(descriptor) || isInstant) {
         composite.encodeBooleanElement(descriptor, 10, isInstant);
      }

      composite.endStructure(descriptor);
   }

   @Override
   public final KSerializer2[] childSerializers() {
      StringValueSerializer string = StringValueSerializer.INSTANCE;
      KSerializer2 utmSource = ObjectUtils.nullable(string);
      KSerializer2 utmMedium = ObjectUtils.nullable(string);
      KSerializer2 utmCampaign = ObjectUtils.nullable(string);
      KSerializer2 utmTerm = ObjectUtils.nullable(string);
      KSerializer2 utmContent = ObjectUtils.nullable(string);
      KSerializer2 gclid = ObjectUtils.nullable(string);
      // Order matches the descriptor indices: string for 0, nullable strings for 1 to 6, longs for
      // 7 and 8, string for 9, and boolean for 10.
      return new KSerializer2[]{string, utmSource, utmMedium, utmCampaign, utmTerm, utmContent, gclid, LongValueSerializer.INSTANCE, LongValueSerializer.INSTANCE, string, BoolSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      SerialDescriptor2 descriptor = GoogleInstallReferrerSerializer.descriptor;
      ElementDecoder composite = decoder.beginStructure(descriptor);
      boolean more = true;
      // Each element read sets bit 1 << index. For example, reading only raw and clickTs gives 1 |
      // 128 = 129.
      int mask = 0;
      boolean isInstant = false;
      String raw = null;
      String utmSource = null;
      String utmMedium = null;
      String utmCampaign = null;
      String utmTerm = null;
      String utmContent = null;
      String gclid = null;
      String installVersion = null;
      // Elements never read stay at null, 0 or false before reaching the constructor.
      long clickTs = 0L;
      long installTs = 0L;

      while (more) {
         int index = composite.decodeElementIndex(descriptor);
         switch (index) {
         // -1 marks the end of the structure, and an unknown index throws.
         case -1:
            more = false;
            break;
         case 0:
            raw = composite.decodeStringElement(descriptor, 0);
            mask |= 1;
            break;
         case 1:
            // The earlier value is passed back in, so a repeated element decodes with the first
            // result as its previous value.
            utmSource = (String) composite.decodeNullableSerializableElement(descriptor, 1, StringValueSerializer.INSTANCE, utmSource);
            mask |= 2;
            break;
         case 2:
            utmMedium = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringValueSerializer.INSTANCE, utmMedium);
            mask |= 4;
            break;
         case 3:
            utmCampaign = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringValueSerializer.INSTANCE, utmCampaign);
            mask |= 8;
            break;
         case 4:
            utmTerm = (String) composite.decodeNullableSerializableElement(descriptor, 4, StringValueSerializer.INSTANCE, utmTerm);
            mask |= 16;
            break;
         case 5:
            utmContent = (String) composite.decodeNullableSerializableElement(descriptor, 5, StringValueSerializer.INSTANCE, utmContent);
            mask |= 32;
            break;
         case 6:
            gclid = (String) composite.decodeNullableSerializableElement(descriptor, 6, StringValueSerializer.INSTANCE, gclid);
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
            Checks.throwUnknownIndex(index);
            return null;
         }
      }

      composite.endStructure(descriptor);
      // The mask goes to the constructor together with every decoded field.
      return new GoogleInstallReferrer(mask, raw, utmSource, utmMedium, utmCampaign, utmTerm, utmContent, gclid, clickTs, installTs, installVersion, isInstant);
   }
}
