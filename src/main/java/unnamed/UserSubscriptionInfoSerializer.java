package unnamed;

public final class UserSubscriptionInfoSerializer implements i42 {
    public static final UserSubscriptionInfoSerializer INSTANCE;
    private static final wj5 descriptor;

    static {
        UserSubscriptionInfoSerializer serializer = new UserSubscriptionInfoSerializer();
        INSTANCE = serializer;
        // Element indices 0, 1 and 2 used by b, c and d must follow the order these names are
        // added.
        ai4 generatedDescriptor = new ai4("com.garvobex.galileo.database.UserClient.UserSubscriptionInfo", serializer, 3);
        generatedDescriptor.k("product_id", false);
        generatedDescriptor.k("expire_timestamp", false);
        generatedDescriptor.k("platform", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final wj5 a() {
        return descriptor;
    }

    @Override
    public final void b(pb encoder, Object obj) {
        Subscription value = (Subscription) obj;
        wj5 serialDescriptor = descriptor;
        pb compositeEncoder = encoder.j(serialDescriptor);
        compositeEncoder.P(serialDescriptor, 0, value.productId);
        long expireTimestamp = value.expireTimestamp;
        // The timestamp goes out as element index 1 followed by a bare long value.
        compositeEncoder.C(serialDescriptor, 1);
        compositeEncoder.I(expireTimestamp);
        compositeEncoder.P(serialDescriptor, 2, value.platform);
        compositeEncoder.R(serialDescriptor);
    }

    @Override
    public final sx2[] c() {
        // One serializer per element, in descriptor order: string, long, string.
        sx2[] serializers = new sx2[3];
        tv5 stringSerializer = tv5.a;
        serializers[0] = stringSerializer;
        sx2 longSerializer = ud3.a;
        serializers[1] = longSerializer;
        serializers[2] = stringSerializer;
        return serializers;
    }

    @Override
    public final Object d(h31 decoder) {
        wj5 serialDescriptor = descriptor;
        vs0 compositeDecoder = decoder.s(serialDescriptor);
        String productId = null;
        boolean running = true;
        long expireTimestamp = 0;
        String platform = null;
        // Bit mask of the elements read: 1 for productId, 2 for expireTimestamp, 4 for platform.
        // Reading all three gives 7. Unread fields stay null or 0.
        int i = 0;
        while (running) {
            // -1 ends the element loop.
            int index = compositeDecoder.e(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            // Any other index goes to Checks.d. If that returns, decoding yields
                            // null.
                            Checks.d(index);
                            return null;
                        }
                        platform = compositeDecoder.j(serialDescriptor, 2);
                        i |= 4;
                    } else {
                        expireTimestamp = compositeDecoder.D(serialDescriptor, 1);
                        i |= 2;
                    }
                } else {
                    productId = compositeDecoder.j(serialDescriptor, 0);
                    i |= 1;
                }
            } else {
                running = false;
            }
        }
        // Ends the structure only after the loop has seen -1.
        compositeDecoder.m(serialDescriptor);
        return new Subscription(i, productId, expireTimestamp, platform);
    }
}
