/*
 * Moves map data files (the .vm and .timestamp files directly inside each source directory) into a
 * destination directory on a background AsyncTask and shows progress: files done, percentage,
 * total size and estimated time left. onCreateDialog reads the "moving_map_paths" and
 * "map_destination_path" arguments, keeps the screen on and starts the task at once. If the task
 * finishes without being cancelled, onPostExecute saves the destination as the maps path and
 * closes the dialog. Every dismissal cancels a running task, clears the keep-screen-on flag unless
 * getAutolock() returns true, and calls the listener given to setOnDismissListener.
 */
package com.garvobex.galileo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvobex.galileo.R;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Formatters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MoveMapProgressDialog extends DialogFragment {

    private TextView amountAndSize, totalPercentage, copiedFilesAmount, remainingTime;
    private ProgressBar progressAllFiles;

    /**
     * Kept so onDismiss can cancel the move.
     */
    private MoveFileAsync asyncTask;
    /**
     * Kept so onPostExecute can save the destination as the new maps path.
     */
    private String destinationPath;

    private DialogInterface.OnDismissListener onDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Keeps the screen on while files move; onDismiss clears the flag.
        getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_move_map_progress, null);

        progressAllFiles = view.findViewById(R.id.pb_total_files);
        amountAndSize = view.findViewById(R.id.tv_total_amount_and_size);
        copiedFilesAmount = view.findViewById(R.id.tv_total_amount_progress);
        totalPercentage = view.findViewById(R.id.total_files_percentage);
        remainingTime = view.findViewById(R.id.tv_remaining_time);

        progressAllFiles.setMax(100);

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MoveMapProgressDialog.this.dismiss();
            }
        });

        ArrayList<String> mapPathsArray;
        // A missing path list throws NullPointerException when NewFileToMove reads its size.
        mapPathsArray = getArguments().getStringArrayList("moving_map_paths");

        destinationPath = getArguments().getString("map_destination_path");

        progressAllFiles.setProgress(0);
        totalPercentage.setText("0.0%");
        NewFileToMove newFile = new NewFileToMove(mapPathsArray, new File(destinationPath));
        asyncTask = new MoveFileAsync();
        asyncTask.execute(newFile);

        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onPause() {
        // Leaving the screen closes the dialog, and onDismiss then cancels the move. Files already
        // moved stay at the destination.
        super.onPause();
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            // cancel(false) only sets the flag. The copy loop checks it after each buffer and
            // stops there.
            asyncTask.cancel(false);
        }

        // When getAutolock() returns true the keep-on flag is left in place.
        if (!AppSettings.getAutolock()) {
            getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    private class MoveFileAsync extends AsyncTask<NewFileToMove, ProgressUpdateWrapper, Void> {

        @Override
        protected Void doInBackground(NewFileToMove... params) {

            // Scans only the top level of each source directory. Paths that cannot be listed
            // (listFiles returns null) are skipped.
            List<String> availablePaths = Arrays.asList(params[0].mapPathsArray);

            long totalSize = 0;
            List<File> mapFiles = new ArrayList<>();
            for (String previousPath : availablePaths) {
                File dir = new File(previousPath);
                File[] files = dir.listFiles();
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    if (file.isFile() && (file.getName().endsWith(".vm") || file.getName().endsWith(".timestamp"))) {
                        mapFiles.add(file);
                        totalSize += file.length();
                    }
                }
            }

            // When the combined size exceeds the free space at the destination, nothing is moved:
            // a toast is shown and the dialog closed on the UI thread. The task is cancelled, so
            // onPostExecute does not run and the maps path is not changed.
            if (totalSize > params[0].destinationPath.getFreeSpace()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getActivity(), getResources().getString(R.string.not_enough_space), Toast.LENGTH_LONG).show();
                        MoveMapProgressDialog.this.dismiss();
                    }
                });
                cancel(false);
            } else {

                byte[] buffer = new byte[1024 * 4];
                // The first update shows all files pending, with 0 done and no time estimate.
                publishProgress(new ProgressUpdateWrapper(mapFiles.size(), 0, totalSize, 0));
                long time = System.currentTimeMillis();
                long startTime = time;
                long dstFileLen = 0;
                for (int i = 0; i < mapFiles.size(); i++) {

                    File file = mapFiles.get(i);
                    // Copies go to a ".temp" name, so a partial file never sits under the final
                    // name.
                    File dstFile = new File(params[0].destinationPath, file.getName() + ".temp");

                    // Tries a plain rename first. When it succeeds no bytes are copied and no
                    // progress is published for that file; when it fails the file is copied
                    // through the temp file.
                    if (!file.renameTo(new File(params[0].destinationPath, file.getName()))) {
                        try (FileInputStream in = new FileInputStream(file);
                             FileOutputStream out = new FileOutputStream(dstFile)) {

                            int len;
                            while ((len = in.read(buffer)) != -1 && !isCancelled()) {
                                out.write(buffer, 0, len);
                                dstFileLen += len;

                                long nowTime = System.currentTimeMillis();
                                // Publishes at most about every 300 ms. The speed is the average
                                // over all bytes copied so far. For example, 60,000,000 bytes in
                                // 30,000 ms gives 2,000 bytes per ms, and with 100,000,000 bytes
                                // in total the estimate is 40,000,000 / 2,000 = 20,000, which is
                                // milliseconds. Math.max keeps the divisor at least 1 when fewer
                                // bytes than milliseconds have passed.
                                if (nowTime - time > 300) {

                                    long bytesPerMillis = Math.max(1, dstFileLen / (nowTime - startTime));
                                    long secRemain = (totalSize - dstFileLen) / bytesPerMillis;
                                    // i counts the files finished before this one.
                                    publishProgress(new ProgressUpdateWrapper(mapFiles.size(), i, totalSize, secRemain));
                                    time = nowTime;
                                }
                            }
                            // The streams are closed before the temp file is renamed or deleted;
                            // try-with-resources closes them again at the end of the block.
                            in.close();
                            out.flush();
                            out.close();

                            // On cancel the partial temp file is removed and the source file stays
                            // in place.
                            if (isCancelled()) {
                                dstFile.delete();
                                return null;
                            } else {
                                // The source is deleted only after a complete copy has been moved
                                // to the final name.
                                dstFile.renameTo(new File(params[0].destinationPath, file.getName()));
                                file.delete();
                            }
                        } catch (Exception e) {
                            // Any I/O or other error is logged, the dialog is closed on the UI
                            // thread and the task is cancelled, so the remaining files are not
                            // moved.
                            Log.e("Import", e.toString());
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    MoveMapProgressDialog.this.dismiss();
                                }
                            });
                            cancel(false);
                            return null;
                        }
                    }
                }
            }
            return null;
        }

        protected void onProgressUpdate(ProgressUpdateWrapper... values) {
            super.onProgressUpdate(values);

            ProgressUpdateWrapper p = values[0];
            // Percentage of files done, in integer steps, with a guard for zero files. For
            // example, 3 of 8 files gives 300 / 8 = 37.
            int percentage = p.totalFiles == 0 ? 0 : p.currentFile * 100 / p.totalFiles;

            amountAndSize.setText(String.format(Locale.getDefault(), getResources().getString(R.string.copying_maps), Formatters.formatSize(values[0].totalFilesSize)));

            progressAllFiles.setProgress(percentage);
            totalPercentage.setText(String.format(Locale.getDefault(), "%d %%", percentage));
            copiedFilesAmount.setText(Integer.toString(p.currentFile) + "/" + p.totalFiles);

            // remainingTime is in milliseconds and is converted to seconds for formatting.
            remainingTime.setText(String.format(Locale.getDefault(), getResources().getString(R.string.time_remaining), Formatters.formatDuration(values[0].remainingTime / 1000d)));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs only when the task was not cancelled, so the new maps path is saved only after
            // a full pass.
            AppSettings.setDownloadedMapsPath(destinationPath);
            MoveMapProgressDialog.this.dismiss();
        }
    }

    /**
     * Carries the source directories and the destination into the background task.
     */
    private static class NewFileToMove {
        String[] mapPathsArray;
        File destinationPath;

        NewFileToMove(ArrayList<String> paths, File destination) {

            // toArray with a pre-sized array fills and returns that array.
            mapPathsArray = new String[paths.size()];
            mapPathsArray = paths.toArray(mapPathsArray);
            destinationPath = destination;
        }
    }

    /**
     * One progress snapshot for the UI thread. remainingTime is in milliseconds.
     */
    private static class ProgressUpdateWrapper {
        int totalFiles, currentFile;
        long totalFilesSize, remainingTime;

        ProgressUpdateWrapper(int totalFiles, int currentFile, long totalFilesSize, long time) {
            this.totalFiles = totalFiles;
            this.currentFile = currentFile;
            this.totalFilesSize = totalFilesSize;
            this.remainingTime = time;
        }
    }
}
