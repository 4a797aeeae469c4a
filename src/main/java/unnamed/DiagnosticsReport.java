/*
 * Builds a plain-text diagnostics report. A header gives the time, app, device, Android release,
 * ABIs and enabled renderers, followed by the error-level entries of the logcat buffer. build
 * starts a logcat process and blocks while reading its whole output.
 */
package unnamed;

import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.io.TextStreamsKt;
import kotlin.text.StringsKt;

/** The developer options' diagnostics report: the device, the enabled renderers and logcat's errors (moved from DiagnosticsJob case 1). */
public final class DiagnosticsReport {
    private DiagnosticsReport() {
    }

    /** Reads logcat: call it off the main thread. */
    public static String build() {
                    StringBuilder report = new StringBuilder();
                    // Locale.US keeps the timestamp's digits and text the same whatever the device
                    // locale.
                    String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US).format(new Date());
                    int renderers = AppSettings.INSTANCE.getEnabledRenderers();
                    ArrayList<String> enabled = new ArrayList<>();
                    // The enabled-renderers mask decides the first two entries, and OpenGLES_2_0
                    // is added unconditionally last. A mask with both flags gives
                    // "Vulkan_1_1,OpenGLES_3_0,OpenGLES_2_0".
                    if (BitFlags.hasFlag(renderers, 2)) {
                        enabled.add("Vulkan_1_1");
                    }
                    if (BitFlags.hasFlag(renderers, 1)) {
                        enabled.add("OpenGLES_3_0");
                    }
                    enabled.add("OpenGLES_2_0");
                    String joined = String.join(",", enabled);
                    String enabledStr = joined.length() == 0 ? "none" : joined;
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                    String device = Build.DEVICE;
                    String version = Build.VERSION.RELEASE;
                    int sdk = Build.VERSION.SDK_INT;
                    String[] abis = Build.SUPPORTED_ABIS;
                    String abi = String.join(",", abis);
                    // Each header line's padding ends in "|", so trimMargin can drop it. Keep
                    // that marker on any line added here.
                    StringBuilder header = new StringBuilder("\n            |Time: ").append(timeStamp)
                            .append("\n            |App: com.example.GalileoPro 6.3.1 (506836)\n            |Device: ").append(manufacturer).append(" ");
                    header.append(model).append(" (").append(device).append(")\n            |Android: ");
                    // trimMargin removes each line's text up to and including "|" and drops the
                    // blank first and last lines. The header therefore starts at "Time:" and ends
                    // just before the logcat marker.
                    StringBuilder output = report.append(StringsKt.trimMargin(header.append(version).append(" (SDK ").append(sdk)
                            .append(")\n            |ABI: ").append(abi).append("\n            |Enabled renderers: ")
                            .append(enabledStr).append("\n        ").toString(), "|")).append("\n--- logcat (errors only) ---\n");
                    String logcat;
                    try {
                        // The -d flag makes logcat dump the buffer and exit instead of streaming,
                        // and *:E keeps only error level and above. Standard error is merged, so a
                        // message logcat prints about itself lands in the report.
                        Process process = new ProcessBuilder("logcat", "-d", "-v", "threadtime", "*:E")
                                .redirectErrorStream(true).start();
                        List<String> lines = TextStreamsKt.readLines(new BufferedReader(new InputStreamReader(process.getInputStream())));
                        // waitFor runs only after the output has been read to its end, so the
                        // process never waits on an unread pipe.
                        process.waitFor();
                        logcat = lines.isEmpty() ? "(no error-level entries in logcat buffer)"
                                : String.join("\n", lines);
                    } catch (Exception e) {
                        // A failure to start, read or wait replaces only the log part; the header
                        // already built stays in the report.
                        logcat = "Failed to read logcat: " + e.getClass().getSimpleName() + ": " + e.getMessage();
                    }
                    return output.append(logcat).toString();
    }
}
