/*
 * Session contract that adds credentials, attributes and a transport to SessionBase. It redeclares
 * getCoroutineContext with a ScopeContext return type.
 */
package unnamed;

public interface Session extends SessionBase, CoroutineContextHolder {
    SessionCredentials getCredentials();

    AttributeMap getAttributes();

    @Override
    ScopeContext getCoroutineContext();

    SessionTransport getTransport();
}
