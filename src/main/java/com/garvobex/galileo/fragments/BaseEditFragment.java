/*
 * Provides the shared behaviour for screens that edit one stored item, which may be a folder, a
 * bookmark or a track. It registers with the app's database helper for change events. It leaves
 * the screen when its item is about to be deleted and refreshes when its item changes. It saves on
 * pause and whenever a watched field loses focus. The read-only flag follows whether the purchase
 * manager reports the pro tier active. An export popup either writes KML or GPX to a cache folder
 * for other apps to open, or uploads a binary export in the background, stores the returned link
 * on the item, then captures the map and shares the image with that link.
 */
package com.garvobex.galileo.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.database.DBChangesListener;
import com.garvobex.galileo.database.DBHelper;
import com.garvobex.galileo.database.DBObjectsTask;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.secure.InAppBillingChangesListener;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.EditTextEx;
import com.garvobex.galileo.utils.MapViewHelper;
import com.garvobex.galileo.utils.Utils;
import com.selnerex.SelneRex;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses assign realmItem, mapView and mapViewHelper and implement updateData, saveDataToDb
 * and updateReadonlyState. This class calls those hooks from lifecycle, database, focus and
 * purchase callbacks.
 */
public abstract class BaseEditFragment extends BaseFragment implements DBChangesListener, EditTextEx.BackPressedListener, SelneRex.ScreenCaptureCallback, InAppBillingChangesListener {


    /**
     * Must be set before a share-URL upload finishes, because onPostExecute asks it to capture a
     * frame and call back screenCaptured.
     */
    protected SelneRex mapView;
    protected MapViewHelper mapViewHelper;

    /**
     * The item being edited. It is compared with equals against each change list, and cleared to
     * null when a pending delete includes it.
     */
    protected RealmItem realmItem;
    /**
     * Cached by getExportedFolder after its first call, so the folder is only checked and created
     * once per fragment.
     */
    protected File exportedFolder;
    protected PopupMenu popup;
    /**
     * Screenshot PNG written by screenCaptured; it is deleted in onDestroy.
     */
    protected File temporaryScreenshot;
    /**
     * Link returned by the last successful upload, used as the share text in screenCaptured.
     */
    protected String returnedLink;

    /**
     * True whenever the purchase manager reports the pro tier inactive; recomputed by
     * checkIsReadOnly.
     */
    protected boolean isReadOnly;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.initMapManager(activity);
        GalileoApp app = (GalileoApp)activity.getApplication();
        DBHelper dbHelper = app.getDbHelper();
        // Registering here makes the onObjects callbacks below fire; the matching removal is in
        // onDestroy.
        dbHelper.addChangeListener(this);
        // Runs after super.onCreate because it reads the activity field that BaseFragment sets
        // there.
        checkIsReadOnly();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Purchase events are only received while resumed; onPause unsubscribes again.
        activity.signToIabChanges(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        activity.unsignFromPurchaseChanges(this);

        // Edits are saved before the popup is dismissed, so leaving the screen does not lose them.
        saveDataToDb();
        onImeBack(null); // Hide keyboard if needed
        // popup stays null until the export button has been pressed at least once.
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        GalileoApp app = (GalileoApp)activity.getApplication();
        DBHelper dbHelper = app.getDbHelper();
        dbHelper.removeChangeListener(this);

        if (mapViewHelper != null) {
            mapViewHelper.onDestroy();
        }
        if (temporaryScreenshot != null) {
            temporaryScreenshot.delete();
        }
    }

    @Override
    public void onObjectsCreated(List<RealmItem> items) {
    }

    @Override
    public void onObjectsWillDelete(List<RealmItem> items) {
        // If the edited item is among those about to be deleted, the reference is dropped and this
        // screen is popped off the back stack. Deletes of other items are ignored.
        if (realmItem != null) {
            boolean isMy = false;
            for (RealmItem item: items) {
                if (item.equals(realmItem)) {
                    isMy = true;
                    break;
                }
            }
            if (isMy) {
                realmItem = null;
                activity.getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onObjectsChanged(List<RealmItem> items) {
        // Only a change to this screen's own item triggers updateData; changes to other items are
        // ignored.
        if (realmItem != null) {
            boolean isMy = false;
            for (RealmItem item: items) {
                if (item.equals(realmItem)) {
                    isMy = true;
                    break;
                }
            }
            if (isMy) {
                updateData();
            }
        }
    }

    abstract void updateData();
    protected abstract void saveDataToDb();
    protected abstract void updateReadonlyState();

    @Override
    public void onImeBack(EditTextEx editText) {

    }

    /**
     * Subclasses are expected to call updateReadonlyState after this to reflect the new value in
     * the UI.
     */
    protected void checkIsReadOnly() {
        isReadOnly = !activity.getPurchaseManager().isProActive();
    }

    /**
     * On focus gain, an EditText shows the keyboard and expands to unlimited lines without
     * ellipsis. On focus loss, it hides the keyboard, moves the cursor to the start and collapses
     * to 5 lines ending in an ellipsis. Data is saved on any focus loss, whether or not the view
     * is an EditText.
     */
    protected View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (EditText.class.isInstance(v)) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    editText.setMaxLines(Integer.MAX_VALUE);
                    editText.setEllipsize(null);
                } else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    editText.setSelection(0);
                    editText.setMaxLines(5);
                    editText.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
            if (!hasFocus) {
                saveDataToDb();
            }
        }
    };


    protected void itemDeleted() {
        activity.onBackPressed();
    }


    /**
     * Lazily creates cache/exported. If a plain file already holds that name, it is deleted first
     * so mkdirs can create the directory.
     */
    private File getExportedFolder() {
        if (exportedFolder == null) {
            exportedFolder = new File(activity.getCacheDir(), "exported");
            if (exportedFolder.exists() && !exportedFolder.isDirectory()) {
                exportedFolder.delete();
            }
            if (!exportedFolder.exists()) {
                exportedFolder.mkdirs();
            }
        }
        return exportedFolder;
    }

    /**
     * Builds the export through a handle. startExport returns it, each bookmark and track is added
     * to it, and endExport yields the bytes. A folder passes its own name, description and date; a
     * single item passes null, null and 0. The format's ordinal selects the output, so the enum
     * order matters. If realmItem is null or of another type, the handle stays 0 and nothing
     * happens.
     */
    private void export(Common.ExportFormat format) {
        long exportHandle = 0;
        if (realmItem instanceof ModelFolder) {
            ModelFolder folder = (ModelFolder) realmItem;
            exportHandle = Common.startExport(format.ordinal(), "com.garvobex.GalileoPro/v1.6", folder.getName(), folder.getDescr(), folder.getDate());
            for (ModelBookmark bookmark: folder.getBookmarks()) {
                Common.exportBookmark(exportHandle, bookmark.getName(), bookmark.getDescr(), bookmark.getDate(),
                                bookmark.getLatitude(), bookmark.getLongitude(), bookmark.getMapZoom(), bookmark.getCategory());
            }

            for (ModelTrack track: folder.getTracks()) {
                Common.exportTrack(exportHandle, track.getName(), track.getDescr(), track.getDate(), track.getData(), track.getColor());
            }
        } else if (realmItem instanceof ModelBookmark) {
            ModelBookmark bookmark = (ModelBookmark) realmItem;
            exportHandle = Common.startExport(format.ordinal(), "com.garvobex.GalileoPro/v1.6", null, null, 0);
            Common.exportBookmark(exportHandle, bookmark.getName(), bookmark.getDescr(), bookmark.getDate(),
                    bookmark.getLatitude(), bookmark.getLongitude(), bookmark.getMapZoom(), bookmark.getCategory());
        } else if (realmItem instanceof ModelTrack) {
            ModelTrack track = (ModelTrack) realmItem;
            exportHandle = Common.startExport(format.ordinal(), "com.garvobex.GalileoPro/v1.6", null, null, 0);
            Common.exportTrack(exportHandle, track.getName(), track.getDescr(), track.getDate(), track.getData(), track.getColor());
        }

        if (exportHandle != 0) {
            byte[] data = Common.endExport(exportHandle);
            // A null or empty result ends the export without any message.
            if (data != null && data.length != 0) {
                File file;
                Intent exportIntent = new Intent(android.content.Intent.ACTION_SEND);

                switch (format) {
                    case Binary: {
                        // The binary format is never written to a file. When online, it is
                        // uploaded with the item's stored share URL: null means POST a new share,
                        // otherwise PUT to that URL. Then the method returns.
                        ConnectivityManager cm =
                                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        boolean isConnected =
                                        activeNetwork != null &&
                                        activeNetwork.isConnected();
                        if (isConnected) {
                            new ShareURLHttpRequest().execute(new ShareURLRequestBundle(realmItem.getShareURL(), data));
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    case GPX:
                        file = new File(getExportedFolder(), Utils.fileNameForRealmItem(activity.getResources(), realmItem) + ".gpx");
                        exportIntent.setType("application/gpx");
                        break;

                    case KML:
                    // KML also covers any other enum constant.
                    default:
                        file = new File(getExportedFolder(), Utils.fileNameForRealmItem(activity.getResources(), realmItem) + ".kml");
                        exportIntent.setType("application/vnd.google-earth.kml");
                        break;
                }
                // RandomAccessFile in rw mode does not truncate. Deleting first keeps stale tail
                // bytes from an older, longer export out of the new file.
                if (file != null) {
                    file.delete();
                }
                try {
                    RandomAccessFile f = new RandomAccessFile(file, "rw");
                    try {
                        f.write(data);
                    } finally {
                        f.close();
                    }

                    Application app = activity.getApplication();

                    // The package name is used as the FileProvider authority.
                    Uri uri = FileProvider.getUriForFile(app, app.getPackageName(), file);

                    // Intent.setData clears the type, so data and type are set together again with
                    // the type chosen above.
                    exportIntent.setDataAndType(uri, exportIntent.getType());
                    exportIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    exportIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    // From KitKat on, one explicit intent is built per matching activity, skipping
                    // the hardcoded package name. Each target package is granted read access to
                    // the URI. For example, three matches give a chooser built on the first
                    // intent, with the other two as extra initial intents.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        final PackageManager packageManager1 = activity.getPackageManager();
                        final List<ResolveInfo> resolvedInfoList1 = packageManager1.queryIntentActivities(exportIntent, 0);
                        ArrayList<Intent> intentList = new ArrayList<>();
                        for (ResolveInfo info : resolvedInfoList1) {
                            if (info.activityInfo.packageName.equals("com.garvobex.GalileoPro")) {
                                continue;
                            }
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            app.grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                            intent.setData(uri);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setDataAndType(uri, exportIntent.getType());
                            intentList.add(intent);
                        }
                        if (intentList.size() > 0) {
                            Intent chooserIntent = Intent.createChooser(intentList.remove(0), "Open file with");
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Intent[intentList.size()]));
                            startActivity(chooserIntent);
                        } else {
                            Toast.makeText(activity, "No supported app found", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Before KitKat, the implicit intent is started directly, relying on its
                        // read-permission flag.
                        startActivity(exportIntent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(activity, "Export failed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // region share URL

    protected void setExportButtonListener(final ImageButton syncButton) {
        // Saves first so the export reflects current edits. Menu item ids are ExportFormat
        // ordinals, so values()[id] maps a click back to its format.
        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDataToDb();
                popup = new PopupMenu(activity, syncButton);
                popup.getMenu().add(0, Common.ExportFormat.Binary.ordinal(), 0, activity.getResources().getString(R.string.share_url));
                popup.getMenu().add(0, Common.ExportFormat.KML.ordinal(), 1, activity.getResources().getString(R.string.save_as_kml));
                popup.getMenu().add(0, Common.ExportFormat.GPX.ordinal(), 2, activity.getResources().getString(R.string.save_as_gpx));

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // On API 23 and later, only the share-URL option needs
                        // WRITE_EXTERNAL_STORAGE. If it is missing, a request is made with code 0
                        // and the export continues in onRequestPermissionsResult. KML and GPX
                        // export without a check.
                        if (Build.VERSION.SDK_INT >= 23 && item.getItemId() == Common.ExportFormat.Binary.ordinal()) {
                            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 0);
                            } else {
                                export(Common.ExportFormat.values()[item.getItemId()]);
                            }
                        } else {
                            export(Common.ExportFormat.values()[item.getItemId()]);
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++)
        {
            String permission = permissions[i];
            int grantResult = grantResults[i];

            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    // no op
                } else {
                    export(Common.ExportFormat.Binary);
                }
            }
        }
    }

    @Override
    public void screenCaptured(Bitmap bitmap) {
        FileOutputStream out = null;

        try {
            temporaryScreenshot = new File(getExportedFolder(), "galileoScreen.png");
            out = new FileOutputStream(temporaryScreenshot);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // An absent link or the literal "err" falls back to the fixed URL below.
        if (returnedLink != null && !returnedLink.equals("err")) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, returnedLink);
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://maps-share.example/");
        }
        Application app = activity.getApplication();
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName(), temporaryScreenshot);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, null));
    }

    /**
     * previousURL is the item's stored share URL; null means no share exists yet.
     */
    private class ShareURLRequestBundle {
        String previousURL;
        byte[] requestBody;
        ShareURLRequestBundle(String previousURL, byte[] requestBody) {
            this.previousURL = previousURL;
            this.requestBody = requestBody;
        }
    }
    /**
     * Shows a progress dialog, uploads the export bytes and returns the first response line on
     * HTTP 200 or 201, or null otherwise.
     */
    private class ShareURLHttpRequest extends AsyncTask<ShareURLRequestBundle, Void, String> {

        /**
         * Kept as a field so onPostExecute and onCancelled can disconnect it.
         */
        HttpURLConnection connection = null;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getResources().getString(R.string.please_wait));
            dialog.show();
        }

        @Override
        protected String doInBackground(ShareURLRequestBundle... bundles) {
            OutputStream os = null;
            String response = null;
            try {
                // A stored URL is updated with PUT. Otherwise a new share is created with POST to
                // the sharing server path plus the user's UUID.
                if (bundles[0].previousURL != null) {
                    URL object = new URL(bundles[0].previousURL);
                    connection = (HttpURLConnection) object.openConnection();
                    connection.setRequestMethod("PUT");
                } else {
                    URL object = new URL(activity.getResources().getString(R.string.sharing_server) + AppSettings.getUserUuid());
                    connection = (HttpURLConnection) object.openConnection();
                    connection.setRequestMethod("POST");
                }

                // Fixed-length streaming means exactly requestBody.length bytes must be written.
                // For example, a 512-byte export sends Content-Length 512 and streams without
                // buffering.
                connection.setRequestProperty("Content-Length", String.valueOf(bundles[0].requestBody.length));
                connection.setFixedLengthStreamingMode(bundles[0].requestBody.length);

                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);

                // Only the connect phase is limited, to 10 s; no read timeout is set.
                connection.setConnectTimeout(10000); //set the connection timeout

                os = connection.getOutputStream();
                os.write(bundles[0].requestBody);

                os.close();

                connection.connect();

                int status = connection.getResponseCode();

                // Any other status leaves response null, which makes onPostExecute show the
                // connection-error toast. Only the first line of the body is read.
                switch (status) {
                    case 200:
                    case 201:
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        response = br.readLine();
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // On success, the link is stored on the item in a database transaction. The item is
            // re-checked for null because it may have been deleted while the request ran. The map
            // is then captured, which leads to screenCaptured sharing the link.
            if (response != null) {
                GalileoApp app = (GalileoApp)activity.getApplication();
                DBHelper dbHelper = app.getDbHelper();
                dbHelper.modifyObjects(new DBObjectsTask() {
                    @Override
                    public List<RealmItem> run(Realm realm) {
                        if (realmItem == null) {
                            return Collections.emptyList();
                        }
                        realmItem.setShareURL(response);
                        return Collections.singletonList(realmItem);
                    }
                });
                returnedLink = response;
                mapView.captureFrameWhenFinish(BaseEditFragment.this);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_LONG).show();
            }
            if (connection != null) {
                connection.disconnect();
            }
            super.onPostExecute(response);
        }

        /**
         * Runs instead of onPostExecute when the task is cancelled, so the dialog and connection
         * are closed here.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // endregion

    @Override
    public void onInAppPurchased() {
        checkIsReadOnly();
        updateReadonlyState();
    }
}
