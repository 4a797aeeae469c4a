/*
 * Defers creating a real TLS socket adapter until a socket the factory accepts arrives, then
 * reuses that one delegate for protocol selection and configuration. Calls made before any match
 * return null or do nothing.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class LazyDelegatingSocketAdapter implements TlsSocketAdapter {
    public final SocketAdapterFactory selector;
    public TlsSocketAdapter delegate;

    public LazyDelegatingSocketAdapter(SocketAdapterFactory selector) {
        super();
        this.selector = selector;
    }

    @Override
    public final boolean isSupported() {
        // Always supported for this implementation
        return true;
    }

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return this.selector.matchesSocket(sslSocket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        TlsSocketAdapter adapter = this.delegateFor(sslSocket);
        // Null when no delegate exists yet and this socket does not match.
        return adapter != null ? adapter.getSelectedProtocol(sslSocket) : null;
    }

    @Override
    public final void configureProtocols(SSLSocket socket, String tlsVersion, List cipherSuitesIntersection) throws IOException, NoSuchMethodException {
        // Pass tlsVersion and cipherSuitesIntersection to the delegate
        TlsSocketAdapter adapter = this.delegateFor(socket);
        if (adapter != null) {
            adapter.configureProtocols(socket, tlsVersion, cipherSuitesIntersection);
        }
    }

    // Returns the delegate for a socket, creating it when the factory matches the socket
    public final TlsSocketAdapter delegateFor(SSLSocket socket) throws NoSuchMethodException {
        // Synchronized so concurrent first calls create at most one delegate. Once set, the
        // delegate is returned for every later socket, including ones that matchesSocket would
        // reject.
        synchronized (this) {
            if (this.delegate == null && this.selector.matchesSocket(socket)) {
                this.delegate = this.selector.create(socket);
            }
            return this.delegate;
        }
    }
}
