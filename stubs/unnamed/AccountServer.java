/*
 * Every /api/ request goes through handle, which reads the whole body and then works under a lock
 * on the server object, so the account map (keyed by e-mail) and the session map (keyed by token)
 * change one request at a time. Registration, e-mail sign-in, password reset and picture download
 * need no session, and every other path needs a Bearer token found in sessions. signIn records the
 * device and signs the token with HMAC-SHA256 under a key drawn when the server starts, and
 * endSessions drops sessions and devices together. A new e-mail moves the account to a new key,
 * picture lookups scan accounts by id, and any exception is answered with 400.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the account server (the run setting galileo.accountServer points the app at it): an
 * HTTP server on a free port of this machine serving the requests AuthRequestType names and the
 * picture upload, in the forms UserAccountApi sends and AccountSerializer reads. Accounts (e-mail,
 * password, name, picture), their sessions and devices are kept in memory. A session token is a JWT
 * whose subject is the account's id (the sync service's login reads it). A wrong password, an
 * unknown e-mail or an unknown session is refused with 401, a taken e-mail with 409. No account has
 * a subscription: the server never makes anyone paid.
 */
public final class AccountServer {
    private static final class Account {
        final String id;
        String email;
        final String password;
        String name = "";
        byte[] picture;
        /** Device id to the device's name, as signed in. */
        final Map<String, String> devices = new LinkedHashMap<>();

        Account(String id, String email, String password) {
            this.id = id;
            this.email = email;
            this.password = password;
        }
    }

    private static final class Session {
        final Account account;
        final String device;

        Session(Account account, String device) {
            this.account = account;
            this.device = device;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();

    private AccountServer() throws IOException {
        random.nextBytes(key);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of this machine. */
    public static AccountServer start() throws IOException {
        return new AccountServer();
    }

    /** The address galileo.accountServer takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                if (path.equals("/api/auth/register")) {
                    JSONObject form = new JSONObject(new String(body, StandardCharsets.UTF_8));
                    String email = form.optString("email");
                    if (accounts.containsKey(email)) {
                        send(exchange, 409, "");
                        return;
                    }
                    Account account = new Account(newId(12), email, form.optString("password"));
                    accounts.put(email, account);
                    send(exchange, 200, signIn(account, form.optString("device")));
                } else if (path.equals("/api/auth/email")) {
                    // Basic credentials: "e-mail:password".
                    String credentials = header(exchange, "Basic ");
                    String[] pair = credentials == null ? new String[0]
                            : new String(Base64.getDecoder().decode(credentials), StandardCharsets.UTF_8).split(":", 2);
                    Account account = pair.length == 2 ? accounts.get(pair[0]) : null;
                    if (account == null || !account.password.equals(pair[1])) {
                        send(exchange, 401, "");
                        return;
                    }
                    send(exchange, 200, signIn(account, new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("device")));
                } else if (path.equals("/api/auth/reset_password")) {
                    // Known e-mail: accepted (no mail is sent from here); the answer holds no session.
                    String email = new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("email");
                    send(exchange, accounts.containsKey(email) ? 200 : 401, "");
                } else if (path.startsWith("/api/users/picture/") && method.equals("GET")) {
                    Account account = byId(path.substring("/api/users/picture/".length()));
                    send(exchange, account == null || account.picture == null ? 404 : 200, account == null ? null : account.picture);
                } else {
                    String token = header(exchange, "Bearer ");
                    Session session = token == null ? null : sessions.get(token);
                    if (session == null) {
                        send(exchange, 401, "");
                        return;
                    }
                    Account account = session.account;
                    if (path.equals("/api/user")) {
                        if (method.equals("PUT")) {
                            JSONObject form = new JSONObject(new String(body, StandardCharsets.UTF_8));
                            account.name = form.optString("name", account.name);
                            String email = form.optString("email", account.email);
                            if (!email.equals(account.email) && accounts.containsKey(email)) {
                                send(exchange, 409, "");
                                return;
                            }
                            accounts.remove(account.email);
                            account.email = email;
                            accounts.put(email, account);
                        }
                        send(exchange, 200, describe(account).toString());
                    } else if (path.startsWith("/api/user/device/")) {
                        endSessions(account, path.substring("/api/user/device/".length()));
                        send(exchange, 200, "");
                    } else if (path.equals("/api/auth/logout")) {
                        endSessions(account, session.device);
                        send(exchange, 200, "");
                    } else if (path.equals("/api/user/delete")) {
                        accounts.remove(account.email);
                        endSessions(account, null);
                        send(exchange, 200, "");
                    } else if (path.equals("/api/users/picture") && method.equals("PUT")) {
                        account.picture = formFile(body);
                        send(exchange, 200, "");
                    } else {
                        send(exchange, 404, "");
                    }
                }
            }
        } catch (Exception e) {
            send(exchange, 400, "");
        }
    }

    /** A new session for the account on the device: its token. */
    private String signIn(Account account, String device) throws Exception {
        account.devices.put(device, device);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String unsigned = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(new JSONObject().put("sub", account.id).put("aud", "galileo")
                .put("iat", System.currentTimeMillis() / 1000).put("jti", newId(8)).toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        String token = unsigned + "." + encoder.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        sessions.put(token, new Session(account, device));
        return token;
    }

    /** Ends the account's sessions on the device (all of them for null) and forgets the device. */
    private void endSessions(Account account, String device) {
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session session = it.next();
            if (session.account == account && (device == null || session.device.equals(device))) {
                it.remove();
            }
        }
        if (device == null) {
            account.devices.clear();
        } else {
            account.devices.remove(device);
        }
    }

    /** The user as AccountSerializer reads it; no subscription. */
    private JSONObject describe(Account account) throws Exception {
        JSONArray devices = new JSONArray();
        for (Map.Entry<String, String> device : account.devices.entrySet()) {
            devices.put(new JSONObject().put("id", device.getKey()).put("name", device.getValue())
                    .put("brand", "").put("model", "").put("version", ""));
        }
        String avatar = account.picture == null ? "" : url() + "/api/users/picture/" + account.id;
        return new JSONObject().put("name", account.name).put("email", account.email).put("avatar_url", avatar).put("devices", devices);
    }

    private Account byId(String id) {
        for (Account account : accounts.values()) {
            if (account.id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** The first part's content of a multipart form (NetworkTask.setFormFile). */
    private static byte[] formFile(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.lastIndexOf("\r\n--");
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String header(HttpExchange exchange, String scheme) {
        String value = exchange.getRequestHeaders().getFirst("Authorization");
        return value != null && value.startsWith(scheme) ? value.substring(scheme.length()) : null;
    }

    private String newId(int bytes) {
        byte[] id = new byte[bytes];
        random.nextBytes(id);
        StringBuilder text = new StringBuilder();
        for (byte b : id) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        bytes = bytes == null ? new byte[0] : bytes;
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
