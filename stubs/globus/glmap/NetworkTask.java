package globus.glmap;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the map SDK's missing NetworkTask (the SDK's HTTP client): one HTTP request made
 * with HttpURLConnection on its own thread; the callback gets the response body, or an error
 * (an HTTP status, or a connection failure), on the main thread unless the task was cancelled.
 */
public class NetworkTask {
    public interface Callback {
        void onFinished(ByteBuffer data, long length, GLMapError error);
    }

    private static final int HTTP_MASK = 0x1000, CURL_MASK = 0x2000;
    private static final int CURLE_COULDNT_CONNECT = 7;
    private static final String BOUNDARY = "----GLMapFormBoundary";

    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String method;
    private byte[] postData;
    private volatile boolean cancelled;

    public NetworkTask(String url) {
        this.url = url;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPostData(byte[] data) {
        postData = data;
    }

    /** Sends data as the file field name of a multipart form. */
    public void setFormFile(String name, byte[] data) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"; filename=\"" + name + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
        body.write(head.getBytes(StandardCharsets.UTF_8), 0, head.length());
        if (data != null)
            body.write(data, 0, data.length);
        byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);
        body.write(tail, 0, tail.length);
        postData = body.toByteArray();
        headers.put("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
    }

    public void cancel() {
        cancelled = true;
    }

    public void start(Callback callback) {
        new Thread(() -> {
            ByteBuffer data = null;
            GLMapError error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method != null ? method : postData != null ? "POST" : "GET");
                for (Map.Entry<String, String> header : headers.entrySet())
                    connection.setRequestProperty(header.getKey(), header.getValue());
                if (postData != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(postData);
                    }
                }
                int status = connection.getResponseCode();
                if (status >= 400) {
                    error = new GLMapError(HTTP_MASK | status, connection.getResponseMessage());
                } else {
                    try (InputStream in = connection.getInputStream()) {
                        data = ByteBuffer.wrap(GLMapUtils.readAllBytes(in));
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                error = new GLMapError(CURL_MASK | CURLE_COULDNT_CONNECT, e.toString());
            }
            ByteBuffer result = data;
            GLMapError failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!cancelled)
                    callback.onFinished(result, result != null ? result.remaining() : 0, failure);
            });
        }, "NetworkTask").start();
    }
}
