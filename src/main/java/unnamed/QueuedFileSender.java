/*
 * Uploads one stored trip file as the body of a POST request and deletes the file only when the
 * server answers 200, so a failed upload leaves it in place. All the work runs in invokeSuspend as
 * a coroutine body with no suspension points, while create and invoke only rebuild the lambda
 * around the same file. Every failure is printed and swallowed, and the result is always Unit.
 */
package unnamed;

import globus.glmap.GLMapStorageFile;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Sends one queued trip file of SendQueueCleaner (moved from SuspendCaseLambda case 2). */
public final class QueuedFileSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object capturedValue;

    public QueuedFileSender(GLMapStorageFile value, Continuation completion) {
        super(2, completion);
        this.capturedValue = value;
    }

    @Override
    public final Continuation create(Object result, Continuation completion) {
        return new QueuedFileSender((GLMapStorageFile) this.capturedValue, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((QueuedFileSender) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                GLMapStorageFile route = (GLMapStorageFile) this.capturedValue;
                HttpURLConnection httpConn = null;
                OutputStream bufferedOutputStream = null;
                InputStream input = null;
                try {
                    URLConnection conn = (new URL("https://route.mapservice.example/api/2.0/route")).openConnection();
                    httpConn = (HttpURLConnection) conn;
                    httpConn.setRequestMethod("POST");
                    // The mode header comes from the file name: the text before the first "." and
                    // then before the first "_", so "car_1.bin" gives "car". A null name becomes
                    // empty, and "unknown" is the fallback the helper is given.
                    String mode = route.getName();
                    if(mode != null) {
                        int idx = StringHelpers.indexOf(mode, ".", 0, 6);
                        if(idx != -1) {
                            mode = mode.substring(0, idx);
                        }
                    } else {
                        mode = "";
                    }

                    httpConn.setRequestProperty("X-Navigation-Mode", StringHelpers.substringBefore(mode, "_", "unknown"));
                    bufferedOutputStream = httpConn.getOutputStream();
                    input = route.openInputStream();
                    // A file that cannot be opened ends in FileNotFoundException, which the catch
                    // below prints like any other failure.
                    if(input != null) {
                        byte[] buffer = new byte[4096];

                        // Copies the file into the request body in 4096-byte chunks until read
                        // returns a negative count at the end of the stream.
                        while(true) {
                            int count = input.read(buffer, 0, 4096);
                            if(count < 0) {
                                break;
                            }

                            bufferedOutputStream.write(buffer, 0, count);
                        }

                        // Reading the response code completes the request; any code other than 200
                        // keeps the file for a later send.
                        if(httpConn.getResponseCode() == 200) {
                            route.delete();
                        }

                        return Unit.INSTANCE;
                    }

                    throw new FileNotFoundException();
                } catch(Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early return: both streams are closed,
                    // each close failure is only printed, and the connection is released.
                    closeQuietly(input);
                    closeQuietly(bufferedOutputStream);
                    if(httpConn != null) {
                        httpConn.disconnect();
                    }
                }

                return Unit.INSTANCE;
    }

    private static void closeQuietly(Closeable c) {
        if(c != null) {
            try {
                c.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }
}
