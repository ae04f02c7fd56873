/*
 * Lets a WebView save files it links to with the system DownloadManager and opens each finished
 * file in a matching viewer. Before each download, storage permission is requested through the
 * PermissionsRequester. Once it is granted, the request is enqueued and its id is stored in
 * downloadReference. The inner receiver reads that same field, so only the most recently enqueued
 * download is opened when it completes.
 */
package de.zenvevan.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import com.github.dalrono.android_permission_manager.callbacks.OnPermissionGrantedCallback;

import de.zenvevan.R;

/**
 * Each instance tracks one download id. The receiver it returns must belong to the same instance,
 * because the inner class reads the outer field.
 */
public class WebViewDownloadHandler
{

    // ================
    // FIELDS
    // ================

    private long downloadReference = -1;

    // ================
    // PUBLIC METHODS
    // ================

    public DownloadReceiver configureDownloadListener(final Activity activity, WebView webView, final PermissionsRequester permissionsRequester)
    {
        // Replaces any earlier download listener on the WebView.
        webView.setDownloadListener(new DownloadListener()
        {
            @Override public void onDownloadStart(final String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength)
            {
                // The download starts only from the granted callback, so it never runs while
                // permission is denied.
                permissionsRequester.requestStoragePermissionsForApplication(activity, new OnPermissionGrantedCallback() {
                    @Override
                    public void onPermissionGranted() {
                        handleWebViewDownload(activity, url);
                    }
                });
            }
        });

        // The receiver reacts only to ACTION_DOWNLOAD_COMPLETE broadcasts. It must be registered
        // for them before finished files can be opened.
        return new DownloadReceiver();
    }

    /**
     * Enqueues one download to the public Downloads folder and overwrites downloadReference, so a
     * download started earlier is no longer opened on completion.
     */
    private void handleWebViewDownload(Activity activity, String url)
    {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request;
        try
        {
            request = new DownloadManager.Request(uri);
        }
        catch (IllegalArgumentException e)
        {
            // DownloadManager.Request rejects URIs that are not HTTP or HTTPS, and such downloads
            // are dropped without notice.
            return;
        }
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is named after the last path segment of the URL, if it has one; query strings and
        // Content-Disposition are ignored.
        String fileName = uri.getLastPathSegment();
        // For example, the path /docs/menu.pdf gives "menu.pdf". A URI with no path segments falls
        // back to URLUtil's guess.
        if (fileName == null)
        {
            fileName = URLUtil.guessFileName(url, null, null);
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The enqueue id is what the receiver later matches against the broadcast's
        // EXTRA_DOWNLOAD_ID.
        downloadReference = dm.enqueue(request);
        Toast.makeText(activity, activity.getString(R.string.downloading), Toast.LENGTH_SHORT).show();
    }

    // ================
    // INNER CLASSES
    // ================

    public class DownloadReceiver extends BroadcastReceiver
    {

        /**
         * Broadcasts for other downloads, or with other actions, are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //check if the broadcast message is for our Enqueued download
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action) && downloadReference == referenceId)
            {

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(referenceId);

                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor cursor = dm.query(query);
                // If no row exists for the id, nothing happens.
                if (cursor.moveToFirst())
                {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // Failed or paused downloads are not opened.
                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex))
                    {
                        String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        String mimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));

                        Intent viewFileIntent = new Intent(Intent.ACTION_VIEW);
                        viewFileIntent.setDataAndType(Uri.parse(uriString), mimeType);
                        // If no installed app handles the media type, the file stays in Downloads
                        // and is not opened.
                        if(viewFileIntent.resolveActivity(context.getPackageManager()) != null)
                        {
                            context.startActivity(viewFileIntent);
                        }
                    }
                }
            }
        }
    }

}
