package unnamed;

import android.os.Build;
import android.view.Choreographer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda with three modes: 0 returns the Choreographer, 1 builds a
 * diagnostics report with recent error-level logcat lines, 2 wraps the
 * current thread id.
 */
public final class DiagnosticsJob extends SuspendLambdaBase implements Function2 {
    /**
     * Selects which of the three bodies runs. create and invokeSuspend both switch on it, so a new
     * mode must be added to both.
     */
    public final int mode;

    public DiagnosticsJob(int arity, CoroutineContinuation completion, int mode) {
        super(arity, completion);
        this.mode = mode;
    }

    /**
     * Only the mode carries over into the fresh instance, always with arity 2. The value argument
     * is not kept.
     */
    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation completion) {
        switch (this.mode) {
            case 0:
                return new DiagnosticsJob(2, completion, 0);
            case 1:
                return new DiagnosticsJob(2, completion, 1);
            default:
                return new DiagnosticsJob(2, completion, 2);
        }
    }

    /**
     * Every call builds a fresh instance through create and runs it once with Unit as the result,
     * so state on this instance is never reused.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        int mode = this.mode;
        CoroutineScopeOwner scope = (CoroutineScopeOwner) first;
        CoroutineContinuation completion = (CoroutineContinuation) second;
        switch (mode) {
            case 0:
                return ((DiagnosticsJob) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((DiagnosticsJob) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DiagnosticsJob) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                AppHelpers.throwOnFailure(result);
                return Choreographer.getInstance();
            case 1:
                {
                    AppHelpers.throwOnFailure(result);
                    StringBuilder report = new StringBuilder();
                    // Locale.US keeps the digits and zone text of the timestamp the same whatever
                    // the device language is.
                    String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US).format(new Date());
                    int renderers = AppSettings.INSTANCE.getEnabledRenderers();
                    CollectionBuilder enabled = ListUtils.createCollection();
                    // Order is Vulkan, then GLES 3.0, then GLES 2.0. GLES 2.0 is appended whatever
                    // the flags hold.
                    if (BitFlags.hasFlag(renderers, 2)) {
                        enabled.add("Vulkan_1_1");
                    }
                    if (BitFlags.hasFlag(renderers, 1)) {
                        enabled.add("OpenGLES_3_0");
                    }
                    enabled.add("OpenGLES_2_0");
                    String joined = IterableStrings.joinToString(ListUtils.toList(enabled), ",", null, null, null, 62);
                    String enabledStr = joined.length() == 0 ? "none" : joined;
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                    String device = Build.DEVICE;
                    String version = Build.VERSION.RELEASE;
                    int sdk = Build.VERSION.SDK_INT;
                    String[] abis = Build.SUPPORTED_ABIS;
                    String abi = ArrayStrings.joinToString(abis, ",", null, null, null, 62);
                    // Each header line's padding ends in "|", so stripMargin can drop it. Keep
                    // that marker on any line added here.
                    StringBuilder header = StringBuilders.of("\n            |Time: ", timeStamp,
                            "\n            |App: com.example.GalileoPro 6.3.1 (506836)\n            |Device: ", manufacturer, " ");
                    StringAppends.appendAll(header, model, " (", device, ")\n            |Android: ");
                    StringBuilder output = report.append(Messages.stripMargin(header.append(version).append(" (SDK ").append(sdk)
                            .append(")\n            |ABI: ").append(abi).append("\n            |Enabled renderers: ")
                            .append(enabledStr).append("\n        ").toString())).append("\n--- logcat (errors only) ---\n");
                    String logcat;
                    try {
                        // "-d" dumps the current buffer and exits, so the read below ends. "*:E"
                        // keeps only error priority and above. redirectErrorStream lets logcat's
                        // own error text arrive as ordinary lines.
                        Process process = new ProcessBuilder("logcat", "-d", "-v", "threadtime", "*:E")
                                .redirectErrorStream(true).start();
                        ArrayList lines = LogLineReader.readLines(new BufferedReader(new InputStreamReader(process.getInputStream())));
                        // Waits only after all output has been read, so a full pipe cannot stall
                        // the child. The exit code is ignored.
                        process.waitFor();
                        logcat = lines.isEmpty() ? "(no error-level entries in logcat buffer)"
                                : IterableStrings.joinToString(lines, "\n", null, null, null, 62);
                    } catch (Exception e) {
                        logcat = StringConcat.concat("Failed to read logcat: ", e.getClass().getSimpleName(), ": ", e.getMessage());
                    }
                    return output.append(logcat).toString();
                }
            default:
                {
                    AppHelpers.throwOnFailure(result);
                    String label = ThreadLabel.label;
                    long id = Thread.currentThread().getId();
                    return new ThreadIdValue(id);
                }
        }
    }
}
