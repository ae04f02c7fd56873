/*
 * Runs a document download from the button press to the file preview. downloadButtonClicked asks
 * for confirmation with the document size when the device is online but not on Wi-Fi. It then goes
 * through the storage-permission request and, once permission is granted,
 * downloadAndPreviewDocument shows a progress dialog, starts the download task and opens a preview
 * on completion. The progress dialog and the task are shared fields. onSaveInstanceState and
 * configure use them to save and restore progress across recreation. configure must run before any
 * download call, because it sets the permission requester.
 */
package de.zenvevan.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Formatter;

import com.github.dalrono.android_permission_manager.callbacks.OnPermissionGrantedCallback;

import de.zenvevan.R;
import de.zenvevan.data.Document;
import de.zenvevan.services.storrage.DownloadFileAsyncTask;
import de.zenvevan.services.storrage.FileManager;

import java.io.File;

public class DownloadDocumentPresenter {

    public static final String PROGRESS_SAVED_STATE = "current.progress.on.save.instance.state";

    private PermissionsRequester mPermissionsRequester;
    private ProgressDialog mProgressDialog;

    private DownloadFileAsyncTask mDownloadFileAsyncTask;

    public void onSaveInstanceState(Bundle outState) {
        if (mProgressDialog != null) {
            // Progress is saved only while a dialog exists; the completion callback clears the
            // field, so nothing is saved after a download finishes.
            outState.putInt(PROGRESS_SAVED_STATE, mProgressDialog.getProgress());
        }
    }

    public void configure(Context context, Bundle savedInstanceState, PermissionsRequester permissionsRequester) {
        mPermissionsRequester = permissionsRequester;

        // A dialog is recreated only if progress was saved, meaning a download was showing
        // progress when state was saved.
        if (savedInstanceState != null && savedInstanceState.containsKey(PROGRESS_SAVED_STATE)) {
            int currentProgress = savedInstanceState.getInt(PROGRESS_SAVED_STATE, 0);

            //Setup a new progress dialog with the saved progress
            mProgressDialog = UtilsGUI.createAndShowProgressDialog(context);
            mProgressDialog.setProgress(currentProgress);

            //Set the progress dialog used in async task, for managing show/hide
            if (mDownloadFileAsyncTask != null) {
                // The task field is set only by downloadAndPreviewDocument on this same instance,
                // so a fresh presenter skips this and the restored dialog is not linked to any
                // task.
                mDownloadFileAsyncTask.setProgressDialog(mProgressDialog);
            }
        }
    }

    public void downloadButtonClicked(final Context context, final Document document) {
        // Only a connected, non-Wi-Fi network triggers the size warning; with no connection at
        // all, or on Wi-Fi, the download path starts right away.
        if (Utils.isNetworkConnected() && !Utils.isConnectedWifi(context)) {
            // The byte size is turned into a short readable form, such as a few megabytes, before
            // it goes into the warning text.
            String documentSizeWarning = String.format(context.getString(R.string.document_warning_size), Formatter.formatShortFileSize(context, document.getSize()));
            Utils.showOkCancelAlertDialog(context, context.getString(R.string.download), documentSizeWarning, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DownloadDocumentPresenter.this.requestStoragePermissionAndDownloadDocument(context,document);
                }
            }, null);
        } else {
            DownloadDocumentPresenter.this.requestStoragePermissionAndDownloadDocument(context,document);
        }
    }

    public void requestStoragePermissionAndDownloadDocument(final Context context, final Document document) {
        // The context is cast to Activity, so this path needs an Activity context.
        mPermissionsRequester.requestStoragePermissionsForApplication((Activity) context, new OnPermissionGrantedCallback() {
            @Override
            public void onPermissionGranted() {
                downloadAndPreviewDocument(context, document);
            }
        });
    }

    public void downloadAndPreviewDocument(final Context context, final Document document) {
        // Replaces any earlier dialog reference, so a second concurrent download takes over the
        // saved-state handling.
        mProgressDialog = UtilsGUI.createAndShowProgressDialog(context);
        mDownloadFileAsyncTask = FileManager.instance().downloadFile(document.getDataUrl(), mProgressDialog, new DownloadFileAsyncTask.OnDownloadFileCompletionListener() {
            @Override
            public void onDownloadFileCompletion(File file) {
                if(context != null) {
                    // Clearing the dialog here stops onSaveInstanceState from saving progress for
                    // a finished download.
                    mProgressDialog = null;
                    Utils.startFilePreviewIntent((Activity) context, file, document.getContentType());
                }
            }
        });
    }
}
