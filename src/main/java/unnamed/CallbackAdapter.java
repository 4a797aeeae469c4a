/*
 * A single adapter that implements many callback interfaces and forwards each call to the object
 * in delegate, cast to the type that callback expects. Methods that switch on kind (handleResult,
 * invoke, callHost, run) use it to pick a branch. The other methods ignore kind and cast delegate
 * directly, so a delegate of the wrong type fails with ClassCastException only when the callback
 * fires. The callbacks cover car-app template requests and host calls, crash-reporting setup,
 * posting a gzip JSON batch over HTTP, IME content insertion, location failure handling and map
 * animation.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.car.app.IAppHost;
import androidx.car.app.ICarHost;
import androidx.car.app.model.TemplateInfo;
import androidx.car.app.model.TemplateWrapper;

import app.rive.runtime.kotlin.core.CDNAssetLoader;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.services.LocationService;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapError;
import globus.glmap.GLMapGesturesDetector;
import globus.glmap.GLMapManager;
import globus.glmap.SelneRexRenderer;

import io.sentry.android.core.SentryAndroidOptions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import androidx.fragment.app.FragmentActivity;

public final class CallbackAdapter implements h92, b45, GLMapManager.MapListUpdateCallback, t55, w5, n93, t71, rt1, wy, n45, SelneRexRenderer.AnimateCallback, io.sentry.p4, GLMapManager.ElevationCallback {
    /**
     * Selects the branch in the switching methods; constructors set it from their int argument,
     * except the long overload, which fixes it at 11.
     */
    public final int kind;
    /**
     * The object every callback forwards to; its required type depends on which callback and kind
     * are used.
     */
    public final Object delegate;

    @Override
    public final void loadAsset(RequestError error) {
        CDNAssetLoader.a(((CDNAssetLoader) delegate), error);
    }

    @Override
    public final long timeToFrame(long time) {
        // Multiplies before dividing so integer truncation happens once. For example, time
        // 2,500,000 with info.e 30 gives 75, which is then passed to Constants.h with bounds 0 and
        // info.j - 1.
        cu1 info = (cu1) delegate;
        return Constants.h(time * info.e / 1000000L, 0L, info.j - 1L);
    }

    @Override
    public final Object requestTemplate() {
        bd5 screenManager = (bd5) delegate;
        k86.a();
        zc5 topScreen = screenManager.a();
        // Level 3 is DEBUG, so both log lines cost nothing unless debug logging is enabled for the
        // tag.
        if (Log.isLoggable("CarApp", 3)) {
            Log.d("CarApp", "Requesting template from Screen " + topScreen);
        }
        e36 template = topScreen.n();
        // When topScreen.s is set and a previous wrapper exists, the new wrapper carries over the
        // previous template id. Otherwise wrap assigns a fresh id.
        TemplateWrapper wrapper = topScreen.s && topScreen.r != null ? TemplateWrapper.wrap(template, new TemplateInfo(topScreen.r.getTemplate().getClass(), topScreen.r.getId()).getTemplateId()) : TemplateWrapper.wrap(template);
        // Clears the flag and stores the wrapper, so the next request can reuse this wrapper's id
        // only if s is set again.
        topScreen.s = false;
        topScreen.r = wrapper;
        if (Log.isLoggable("CarApp", 3)) {
            Log.d("CarApp", "Returning " + template + " from screen " + topScreen);
        }
        ArrayList<TemplateInfo> screenStack = new ArrayList<>();
        // Any screen in the stack without a wrapper gets one built from n(), so the list holds one
        // TemplateInfo per screen, in deque iteration order, including the top screen's new
        // wrapper.
        for (zc5 screen : (ArrayDeque<zc5>) screenManager.a) {
            if (screen.r == null) {
                screen.r = TemplateWrapper.wrap(screen.n());
            }
            screenStack.add(new TemplateInfo(screen.r.getTemplate().getClass(), screen.r.getId()));
        }
        wrapper.setTemplateInfosForScreenStack(screenStack);
        return wrapper;
    }

    @Override
    public final void d(SentryAndroidOptions sentryAndroidOptions) {
        GalileoApp galileoApp = (GalileoApp) delegate;
        int i = GalileoApp.G;

        AppSettings settings = AppSettings.a;
        // The stored user UUID becomes the distinct id, so events from one install can be grouped.
        String userUuid = AppSettings.getUserUuid(galileoApp);
        sentryAndroidOptions.setDistinctId(userUuid);
        sentryAndroidOptions.setDsn("https://SENTRY_PUBLIC_KEY@sentry.example/SENTRY_PROJECT_ID");
        // Session tracking follows a stored crash-reporting setting, read through AppSettings.Q
        // with descriptor 95.
        sentryAndroidOptions.setEnableAutoSessionTracking(AppSettings.Q(AppSettings.crashReportingEnabled, settings, AppSettings.settingDescriptors[95]));
        // Samples about 1 in 100 transactions for tracing.
        sentryAndroidOptions.setTracesSampleRate(0.01d);
        sentryAndroidOptions.setBeforeSend(new Checks(13));
    }

    @Override
    public final void setScale(float value) {
        qq6 qq6Var = ((lq6) delegate).b;
        // Exact float comparison; qq6Var.c(false) runs only when the value actually changes.
        if (qq6Var.f == value) {
            return;
        }
        qq6Var.f = value;
        qq6Var.c(false);
    }

    public lg0 sendRequest(yg4 request) throws IOException {
        mg0 backend = (mg0) delegate;
        URL url = (URL) request.a;
        String tag = c43.r("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connect timeout is 30 s; the read timeout of 130 s allows for slow responses to large
        // batches.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(130000);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the code below and
        // are returned with their Location URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.c;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The body is gzip-compressed to match the Content-Encoding header. Try-with-resources
        // closes the gzip stream first, which writes its trailer before the connection stream
        // closes.
        try (OutputStream outputStream = connection.getOutputStream();
                OutputStream stream = new GZIPOutputStream(outputStream)) {
            RealmValueConverter encoderSource = backend.a;
            xs batch = (xs) request.b;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            wq2 config = (wq2) encoderSource.p;
            ts2 encoder = new ts2(writer, config.a, config.b, config.c, config.d);
            encoder.e(batch);
            encoder.g();
            // The writer is never closed, so this flush is what pushes the buffered JSON into the
            // gzip stream before it is closed.
            encoder.b.flush();
        } catch (ConnectException | UnknownHostException e) {
            c43.m("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new lg0(500, null, 0L);
        } catch (em1 | IOException e) {
            c43.m("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new lg0(400, null, 0L);
        }
        // An IOException from here on is not caught and propagates to the caller.
        int responseCode = connection.getResponseCode();
        String statusTag = c43.r("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        c43.k(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        c43.k(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new lg0(responseCode, new URL(connection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 status returns only the code, without reading the body.
        if (responseCode != 200) {
            return new lg0(responseCode, null, 0L);
        }
        try (InputStream inputStream = connection.getInputStream();
                InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            long parsedValue = ft.a(new BufferedReader(new InputStreamReader(stream))).a;
            return new lg0(responseCode, null, parsedValue);
        }
    }

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * The m8 argument is ignored.
     */
    public CallbackAdapter(m8 m, Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * Both the m8 and long arguments are ignored; kind is always 11.
     */
    public CallbackAdapter(m8 m, Object obj, long l) {
        this.kind = 11;
        this.delegate = obj;
    }

    @Override
    public void handleResult(Object obj) {
        int i = this.kind;
        Object owner = this.delegate;
        // Every kind takes the default branch.
        switch (i) {
            default:
                v5 speechResult = (v5) obj;
                int i2 = MainActivity.ZERO;
                Intent intent = speechResult.p;
                String stringExtra = null;
                if (intent != null) {
                    // Takes an element of the RESULTS extra via CollectionUtils2.F0. stringExtra
                    // stays null when the intent or the list is missing, and that null is still
                    // passed on.
                    ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (stringArrayListExtra != null) {
                        stringExtra = (String) CollectionUtils2.F0(stringArrayListExtra);
                    }
                }
                ((MainActivity) owner).R().T0(stringExtra);
                break;
            // case 8 (the backups folder picker's result) moved to BackupsDirectoryResult.
        }
    }

    @Override
    public final c35 createBatch(int i, FieldHolder fieldHolder, int[] iArr) {
        r71 source = (r71) delegate;
        wf2 builder = ag2.m();
        // Builds one o71 for each index from 0 to fieldHolder.a - 1. iArr must have at least
        // fieldHolder.a entries, and a count of 0 yields an empty batch.
        for (int index = 0; index < fieldHolder.a; index++) {
            builder.b(new o71(i, fieldHolder, index, source, iArr[index]));
        }
        return builder.f();
    }

    @Override
    public final void scheduleAt(long j, kb4 buffer) {
        FavoritesHolder.p(j, buffer, ((o12) delegate).I);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 9:
                ((vm3) (Target) obj).o = (jg4) delegate;
                break;
            case 10:
                j31 offset = (j31) delegate;
                vm3 target = (vm3) (Target) obj;
                // Adds the delegate's g to y and its e to z, so repeated calls accumulate.
                target.y += offset.g;
                target.z += offset.e;
                break;
            case 11:
                // nothing to apply for this kind
                break;
            case 14:
                // Kinds 14 to 17 and the default each pass the delegate, or a value taken from it,
                // to a different vg4 method.
                tm3 source = (tm3) delegate;
                ((vg4) obj).t(source);
                break;
            case 15:
                vb6 update = (vb6) delegate;
                ((vg4) obj).e(update);
                break;
            case 16:
                m01 config = (m01) delegate;
                ((vg4) obj).n(config);
                break;
            case 17:
                hq1 holder = (hq1) delegate;
                ((vg4) obj).t(holder.o.R);
                break;
            default:
                dq3 state = (dq3) delegate;
                ((vg4) obj).B(state);
                break;
        }
    }

    @Override
    public Object callHost(IInterface iInterface) throws RemoteException {
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            // Kind 0 sends the location to the app host. Every other kind treats the delegate as
            // an Intent and starts the car app. The call returns null in both cases.
            case 0:
                Location location = (Location) obj;
                IAppHost iAppHost = (IAppHost) iInterface;
                iAppHost.sendLocation(location);
                return null;
            default:
                Intent intent = (Intent) obj;
                ICarHost iCarHost = (ICarHost) iInterface;
                iCarHost.startCarApp(intent);
                return null;
        }
    }

    public final boolean onCommitContent(ProviderHolder inputContentInfoCompat, int flags, Bundle opts) {
        Bundle extras = opts;
        AppCompatEditText appCompatEditText = (AppCompatEditText) delegate;
        // On API 25 and later, flag bit 1 asks for read permission on the content before use; if
        // the request throws, the content is rejected.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((ContentInsertionPayload) inputContentInfoCompat.p).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable payload = (Parcelable) ((ContentInsertionPayload) inputContentInfoCompat.p).getPayload();
            // Copies opts instead of changing the caller's bundle, then adds the content info
            // payload under the extra key.
            if (opts == null) {
                extras = new Bundle();
            } else {
                extras = new Bundle(opts);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", payload);
        }
        ContentInsertionPayload contentInfo = (ContentInsertionPayload) inputContentInfoCompat.p;
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        kw0 builder;
        // API 31 and later use the RealmValueConverter builder. Older releases fill an lw0
        // directly. Both receive the same clip and the value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new RealmValueConverter(clipData, 2);
        } else {
            lw0 legacyBuilder = new lw0();
            builder = legacyBuilder;
            legacyBuilder.p = clipData;
            legacyBuilder.q = 2;
        }
        builder.f(contentInfo.getLinkUri());
        builder.setExtras(extras);
        // Reports success only when ViewCompatStorage.k returns null.
        return ViewCompatStorage.k(appCompatEditText, builder.build()) == null;
    }

    public final void onLocationFailure(Exception error) {
        SessionEvent sessionEvent = (SessionEvent) delegate;
        String message = "FusedLocationManager failure listener: " + error;
        Log.e("GuruMaps", message);
        // The message goes both to logcat and to the crash reporter.
        io.sentry.q4.a(message);
        String errorText = error.toString();
        Map<String, String> details = Collections.singletonMap("fusedFailure", errorText);

        // The analytics event with the failure text is recorded only when AppSettings.a.T() is
        // true. The switch to the GPS provider below happens either way.
        if (AppSettings.a.T()) {
            hg4 event = tj4.X;
            d23.d(event, "Location Error", null, details, null, null, 122);
        }
        ((LocationService) sessionEvent.q).initGpsProvider();
    }

    @Override
    public final void onFinished(float offset) {
        // kind 28 (DefaultMode's altitude from the map data) moved to ElevationAnswer.
    }

    @Override
    public final void onFinished(boolean finished, GLMapError error) {
        // The onboarding's map list update is MapListCallback.
    }

    @Override
    public void run(GLMapAnimation glMapAnimation) {
        // Kind 24 hands the animation to the gesture detector; any other kind invokes the delegate
        // and ignores the animation.
        switch (this.kind) {
            case 24:
                GLMapGesturesDetector.f((GLMapGesturesDetector) delegate, glMapAnimation);
                break;
            default:
                ((dh3) delegate).invoke();
                break;
        }
    }
}
