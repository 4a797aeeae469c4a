/*
 * ProxySelector that routes every connection directly, shared through INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector
{
    public static final NoProxySelector INSTANCE;
    
    static {
        INSTANCE = new NoProxySelector();
    }
    
    /**
     * A non-null URI yields a one-element list holding Proxy.NO_PROXY; a null URI is logged as an
     * error and returns null.
     */
    @Override
    public final List select(final URI uri) {
        if (uri != null) {
            return ListUtils.listOf(Proxy.NO_PROXY);
        }
        Logger2.error("uri must not be null");
        return null;
    }
    
    /**
     * Ignored: with only direct connections there is no proxy to mark as failed.
     */
    @Override
    public final void connectFailed(final URI uri, final SocketAddress socketAddress, final IOException ex) {
    }
}
