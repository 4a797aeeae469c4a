/*
 * Records a navigation log to a timestamped ".to_send" file in the cache directory and uploads
 * finished logs to the stats server. The first write opens the file and puts a header of app and
 * device details at its start; later writes append location samples and event lines. sendStats
 * adds a rating and timestamp, closes the file and forgets its name so the next write starts a new
 * file, then calls sendAll. sendAll posts each ".to_send" file except the one still open on a
 * background task, and renames a file to end in ".txt" once the server answers 200 or 201, so it
 * is not posted again.
 */
package com.garvobex.galileo.utils;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.selnerex.MapGeoPoint;
import com.selnerex.RoutePoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class NavigationStats {
    private GalileoApp app;
    /**
     * Open writer for the current log file; null until the first write and again after sendStats
     * closes it.
     */
    private OutputStreamWriter stream;
    /**
     * Current log file, excluded from uploads while it is still being written.
     */
    private File fileName;
    /**
     * True while an upload task is running; set in sendAll and cleared in onPostExecute.
     */
    private boolean sending;

    public NavigationStats(GalileoApp app) {
        this.app = app;
        // Uploads any logs left from earlier runs; fileName is still null here, so no file is
        // skipped as in progress.
        sendAll();
    }

    private void write(String s) {
        // Opens the log on first use. If opening fails, stream stays null, the text is dropped and
        // the next call tries again.
        if (stream == null) {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd_MM_yy__HH_mm", Locale.US);

            File dir = Utils.getCacheDir(app);
            // The name follows day_month_year__hour_minute, so two logs started in the same minute
            // share a file; append mode makes the second add to the first rather than overwrite
            // it.
            fileName = new File(dir, df.format(new Date()) + ".to_send");

            try {
                FileOutputStream outputStream = new FileOutputStream(fileName, true);
                stream = new OutputStreamWriter(outputStream);

                // If the package lookup fails, the header records empty version values.
                String versionName = "";
                String versionCode = "";
                try {
                    PackageInfo pInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                    versionName = pInfo.versionName;
                    versionCode = Integer.toString(pInfo.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w("SettingsActivity", "PackageManager.NameNotFoundException");
                }

                // The header is key=value lines, written once per opened file before any logged
                // text.
                stream.append("Name=");
                stream.append(app.getString(R.string.app_name));
                stream.append("\n");

                stream.append("VersionName=");
                stream.append(versionName);
                stream.append("\n");

                stream.append("VersionCode=");
                stream.append(versionCode);
                stream.append("\n");

                stream.append("Brand=");
                stream.append(Build.BRAND);
                stream.append("\n");

                stream.append("Manufacturer=");
                stream.append(Build.MANUFACTURER);
                stream.append("\n");

                stream.append("Model=");
                stream.append(Build.MODEL);
                stream.append("\n");

                stream.append("SDK=");
                stream.append(Integer.toString(Build.VERSION.SDK_INT));
                stream.append("\n");
            } catch (Exception e) {
                // Discards a writer that failed partway through the header so the next write
                // reopens the file.
                stream = null;
                e.printStackTrace();
            }
        }

        if (stream != null) {
            try {
                stream.append(s);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void write(Location location) {
        // Each sample is one line starting with a comma: ISO 8601 time, latitude and longitude to
        // 10 decimals, then altitude, speed, bearing and accuracy, with NaN for any value the fix
        // lacks. Locale.US keeps the decimal separator a point, so it cannot be confused with the
        // commas between fields.
        write(String.format(Locale.US, ",%s,%.10f,%.10f,%f,%f,%f,%f\n",
                Common.formatISO8601Time(location.getTime()),
                location.getLatitude(), location.getLongitude(),
                location.hasAltitude() ? location.getAltitude() : Double.NaN,
                location.hasSpeed() ? location.getSpeed() : Double.NaN,
                location.hasBearing() ? location.getBearing() : Float.NaN,
                location.hasAccuracy() ? location.getAccuracy() : Float.NaN
        ));
    }

    /**
     * Writes s followed by a newline, so each event takes its own line.
     */
    public void writeEvent(String s) {
        write(s);
        write("\n");
    }

    public String mapGeoPointLog(MapGeoPoint mapGeoPoint) {
        return " lat == " + mapGeoPoint.lat + " lon == " + mapGeoPoint.lon;
    }

    public String routePointLog(RoutePoint routePoint) {
        return " lat == " + routePoint.lat + " lon == " + routePoint.lon;
    }

    /**
     * Set when sendAll is called during an upload, so one more pass runs after it; repeated calls
     * collapse into that single pass.
     */
    private boolean sendAgainAfterComplete;

    @SuppressLint("StaticFieldLeak")
    public void sendAll() {
        if (sending) {
            sendAgainAfterComplete = true;

            return;
        }

        sending = true;
        AsyncTask<Void, Void, Void> sendTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void v) {
                sending = false;

                // Runs the deferred pass, which picks up files closed while the previous upload
                // was running.
                if (sendAgainAfterComplete) {
                    sendAgainAfterComplete = false;
                    sendAll();
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                File cacheDir = Utils.getCacheDir(app);
                HttpURLConnection urlConnection;
                for (File f : cacheDir.listFiles()) {
                    // Skips non-log files, files already renamed to .txt, and the file still being
                    // written.
                    if (!f.getName().endsWith(".to_send") || f.equals(fileName)) {
                        continue;
                    }

                    urlConnection = null;
                    try {
                        URL url = new URL(app.getResources().getString(R.string.route_stats_server));
                        urlConnection = (HttpURLConnection) url.openConnection();

                        urlConnection.setRequestMethod("POST");

                        String data = "";

                        long len = f.length();
                        // Only files from 1 byte up to Integer.MAX_VALUE are read, so the length
                        // fits the byte array; an empty file is still posted with an empty log.
                        if (len >= 1 && len <= Integer.MAX_VALUE) {
                            FileInputStream fin = new FileInputStream(f);
                            byte buffer[] = new byte[(int) len];
                            len = fin.read(buffer);
                            fin.close();
                            data = new String(buffer, 0, (int) len, Utils.UTF8Charset);
                        }

                        // The request body is a JSON object with the user id and the whole file
                        // text as the log string.
                        JSONObject out = new JSONObject();
                        out.put("user_id", AppSettings.getUserUuid());
                        out.put("log", data);

                        byte[] bytes = out.toString().getBytes(Utils.UTF8Charset);
                        urlConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                        // Fixed-length streaming sends the body with its known byte count instead
                        // of buffering it first.
                        urlConnection.setFixedLengthStreamingMode(bytes.length);
                        urlConnection.setDoInput(true);
                        urlConnection.setDoOutput(true);
                        urlConnection.setUseCaches(false);
                        urlConnection.setConnectTimeout(10000);
                        OutputStream os = urlConnection.getOutputStream();
                        os.write(bytes);
                        os.close();
                        urlConnection.connect();

                        int stat = urlConnection.getResponseCode();

                        // Any other status, or an exception, leaves the .to_send name, so the file
                        // is tried again on the next sendAll.
                        switch (stat) {
                            case 200:
                            case 201:
                                // mark the file as sent
                                f.renameTo(new File(f.getAbsolutePath() + ".txt"));
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (urlConnection != null)
                            urlConnection.disconnect();
                    }
                }

                return null;
            }
        };

        sendTask.execute();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void sendStats(int rating) {
        // Rating and timestamp become the last lines of the current log before it is closed.
        writeEvent("Rating=" + rating);
        writeEvent("Timestamp=" + Calendar.getInstance().getTimeInMillis());

        try {
            if (stream != null)
                stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        stream = null;
        // Clearing fileName stops sendAll from skipping this just-closed file, so it is uploaded
        // now.
        fileName = null;

        sendAll();
    }
}
