/*
 * Writes a ClientInfo into an EncoderContext as two keyed fields: a fixed client type and the
 * nested Android client info. The shared INSTANCE and static keys let callers reuse one stateless
 * encoder.
 */
package unnamed;

public final class ClientInfoEncoder implements ValueEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldKey clientTypeKey = FieldKey.of("clientType");
    public static final FieldKey androidClientInfoKey = FieldKey.of("androidClientInfo");

    @Override
    public final void encode(Object obj, Object obj2) {
        ClientInfo clientInfo = (ClientInfo) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        ((ClientInfoImpl) clientInfo).getClass();
        encoderContext.add(clientTypeKey, ClientType.ANDROID_FIREBASE);
        AndroidClientInfo androidClientInfo = ((ClientInfoImpl) clientInfo).androidClientInfo;
        encoderContext.add(androidClientInfoKey, androidClientInfo);
    }
}
