/*
 * Downloads one URL into a destination file on a background thread. It skips the transfer when the
 * server reports no newer version than the cache and the file already exists. Progress percentages
 * go to an optional progress dialog. On the main thread, the result code decides whether an error
 * toast appears and whether the completion listener receives the file, and the dialog is dismissed
 * in both outcomes.
 */
package de.zenvevan.services.storrage;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import de.zenvevan.R;
import de.zenvevan.services.webservice.utils.HttpURLConnectionUtils;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.joda.time.DateTime;

import timber.log.Timber;

public class DownloadFileAsyncTask extends AsyncTask<Void, Integer, Integer> {

    /**
     * Result codes passed from doInBackground to onPostExecute.
     */
    private static final int ERROR = 0;
    private static final int OK = 1;

    private String mFileUrl;
    private File mCachedFile;
    private OnDownloadFileCompletionListener mDownloadFileCompletionListener;
    private ProgressDialog mProgressDialog;

    public DownloadFileAsyncTask(String fileUrl, File destinationFile,
                                 OnDownloadFileCompletionListener downloadFileCompletionListener) {
        initDownloadFileObject(fileUrl, destinationFile, downloadFileCompletionListener);
    }

    public DownloadFileAsyncTask(String fileUrl, File destinationFile, ProgressDialog progressDialog,
                                 OnDownloadFileCompletionListener downloadFileCompletionListener) {
        initDownloadFileObject(fileUrl, destinationFile, downloadFileCompletionListener);
        mProgressDialog = progressDialog;
    }

    public DownloadFileAsyncTask(String fileUrl, File destinationFile) {
        initDownloadFileObject(fileUrl, destinationFile, null);
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.mProgressDialog = progressDialog;
    }

    /**
     * Shared by all constructors; with a null listener the result is only reported through the
     * dialog and the error toast.
     */
    public void initDownloadFileObject(String fileUrl, File destinationFile,
                                       OnDownloadFileCompletionListener downloadFileCompletionListener) {
        this.mFileUrl = fileUrl;
        this.mDownloadFileCompletionListener = downloadFileCompletionListener;
        this.mCachedFile = destinationFile;
    }

    /**
     * Issues a HEAD request and returns true when the server sends no Last-Modified date, when an
     * I/O error occurs, or when the server date is after the date from getLastModifiedFromCache;
     * each of these makes the file be fetched again.
     */
    private boolean validateLastModifiedDate(URL fileUrl) {
        boolean shouldUpdateCachedFile = true;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) fileUrl.openConnection();
            httpURLConnection.setRequestMethod("HEAD");
            DateTime lastModifiedDate = HttpURLConnectionUtils.getLastModifiedDate(httpURLConnection);
            DateTime lastModifiedDateFromCache = HttpURLConnectionUtils.getLastModifiedFromCache(fileUrl, httpURLConnection);
            if (lastModifiedDate != null) {
                shouldUpdateCachedFile = lastModifiedDate.isAfter(lastModifiedDateFromCache);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return shouldUpdateCachedFile;
    }

    @Override
    protected Integer doInBackground(Void... args) {

        // A null or empty URL fails at once without touching the destination file.
        if (mFileUrl == null || mFileUrl.equals("")) {
            return ERROR;
        }
        URL url = null;
        try {
            url = new URL(mFileUrl);
        } catch (MalformedURLException e) {
            return ERROR;
        }

        // Set before the connection opens, so a failure anywhere after the destination was cleared
        // is treated as a broken download.
        boolean downloadStarted = false;
        try {
            boolean shouldUpdateFile = validateLastModifiedDate(url);
            // A missing file is downloaded even when the server date says the cache is current.
            if (shouldUpdateFile || !mCachedFile.exists()) {
                Utils.deleteDirectoryFiles(mCachedFile);
                downloadStarted = true;
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();
                int lengthOfFile = httpURLConnection.getContentLength();
                InputStream in = httpURLConnection.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(mCachedFile);
                byte[] buffer = new byte[1024];

                int length;
                int total = 0;
                while ((length = in.read(buffer)) > 0) {
                    total += length;
                    // Integer percent of the reported length, e.g. 1024 bytes read of 4096 gives
                    // 1024 * 100 / 4096 = 25.
                    publishProgress(total * 100 / lengthOfFile);
                    fileOutputStream.write(buffer, 0, length);
                }
                fileOutputStream.close();
            } else {
                // The cached copy is current, so the dialog jumps straight to complete.
                publishProgress(100);
            }

        } catch (IOException e) {
            // On an I/O failure before a download starts, an existing file still counts as success,
            // so a previously cached copy is delivered. A partially written file is removed.
            if (downloadStarted) {
                mCachedFile.delete();
                return ERROR;
            }
            return establishDownloadStatus(mCachedFile);
        }
        return OK;
    }

    /**
     * Reports OK for any existing file, whether it was freshly written or left from an earlier
     * run.
     */
    public int establishDownloadStatus(File downloadedFile) {
        return (downloadedFile != null && downloadedFile.exists()) ? OK : ERROR;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress[0]);
        }
    }

    @Override
    protected void onPostExecute(Integer resultCode) {
        super.onPostExecute(resultCode);
        // On error a generic message is shown, and the listener below is not called.
        if (resultCode == ERROR) {
            Timber.e( "+++++ ERROR " + mFileUrl);
            Toast.makeText(ApplicationProvider.context(), ApplicationProvider.context().getString(R.string.unknown_error_message), Toast.LENGTH_SHORT).show();
        }

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mDownloadFileCompletionListener != null && resultCode == OK) {
            mDownloadFileCompletionListener.onDownloadFileCompletion(mCachedFile);
        }

    }


    public interface OnDownloadFileCompletionListener {
        void onDownloadFileCompletion(File downloadedFile);
    }
}
