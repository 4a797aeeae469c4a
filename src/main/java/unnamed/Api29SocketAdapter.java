/*
 * Adapts TLS sockets for application protocol negotiation on Android runtimes at SDK level 29 or
 * higher. isSupported checks the runtime and the SDK level, and matchesSocket hands the socket
 * check to SslSocketCompat. configureSocket prepares the socket, then writes the converted
 * protocol names into its SSL parameters as application protocols. After the handshake,
 * getSelectedProtocol reads back the negotiated protocol.
 */
package unnamed;

import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class Api29SocketAdapter implements SslSocketAdapter {
    @Override // unnamed.SslSocketAdapter
    public final boolean isSupported() {
        Platforms platforms = Platforms.instance;
        return RouteOverlayUi.isAndroidRuntime() && Build.VERSION.SDK_INT >= 29;
    }

    @Override // unnamed.SslSocketAdapter
    public final boolean matchesSocket(SSLSocket socket) {
        return SslSocketCompat.isSupportedSocket(socket);
    }

    @Override // unnamed.SslSocketAdapter
    public final String getSelectedProtocol(SSLSocket socket) {
        String protocol = TlsProtocolCompat.getApplicationProtocol(socket);
        // A null result and an empty string both count as no negotiated protocol, so callers only
        // ever need to test for null.
        if (protocol == null ? true : protocol.equals("")) {
            return null;
        }
        return protocol;
    }

    @Override // unnamed.SslSocketAdapter
    public final void configureSocket(SSLSocket socket, String hostName, List protocols) throws IOException {
        try {
            // The socket is prepared before its parameters are read, so the copy taken on the next
            // line reflects that preparation.
            SslSocketCompat.prepareSocket(socket);
            SSLParameters sslParameters = socket.getSSLParameters();
            Platforms platforms = Platforms.instance;
            List<String> protocolNames = RouteOverlayUi.protocolNames(protocols);
            TlsProtocolCompat.setApplicationProtocols(sslParameters, (String[]) protocolNames.toArray(new String[0]));
            // getSSLParameters returns a copy, so the edited parameters only take effect once they
            // are written back here.
            socket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the platform calls is rethrown as the declared
            // IOException, with the original kept as its cause.
            throw new IOException("Android internal error", e);
        }
    }
}
