/*
 * Prefetches image sets into Picasso's cache over Wi-Fi and starts file downloads into one of two
 * files folders, returning the running task. Prefetch requests share one tag so they can be
 * cancelled together. The clearing method empties both folders that downloadFile and
 * downloadFileInternalStorage write to.
 */
package de.zenvevan.services.storrage;

import android.app.ProgressDialog;
import android.os.Environment;
import android.webkit.URLUtil;

import com.squareup.picasso.Picasso;

import de.zenvevan.data.ImageSet;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class FileManager {
    public static final String FILES_FOLDER = "files";
    private static FileManager sInstance = null;
    public static final String PICASSO_IMAGES_PRE_DOWNLOAD_TAG = "pre_download_tag";

    public enum ImageType {
        ACTIVITY_ICON,
        ACTIVITY_IMAGES,
        HOTEL_ICON,
        HOTEL_IMAGES,
        DIRECTORY_ICON,
        DIRECTORY_IMAGES,
        DIRECTORY_BRANDS_ICON,
        DIRECTORY_BRANDS_IMAGES,
        PLACE_ICON,
        CONVENTION_ICON,
        CONVENTION_IMAGES,
        OFFER_IMAGES,
        OFFER_ICON,
        OFFER_FOLDER_ICON
    }


    private FileManager() {
    }

    /**
     * Created on the first call and shared afterwards.
     */
    public static FileManager instance() {
        if (sInstance == null) {
            sInstance = new FileManager();
        }
        return sInstance;
    }

    /**
     * Prefetches each set's getOneToOne_M URL.
     */
    public void saveSquareImages(ArrayList<ImageSet> imagesList) {
        saveImages(imagesList, new ImageTypeDownloader() {
            @Override
            public String getImageUrl(ImageSet imageSet) {
                return imageSet.getOneToOne_M();
            }
        });
    }

    /**
     * Does nothing off Wi-Fi or for a null list. fetch only fills Picasso's cache and loads no
     * view, and the given downloader picks which URL of each set is used.
     */
    public void saveImages(ArrayList<ImageSet> imagesList, ImageTypeDownloader imageTypeDownloader) {
        if (!Utils.isConnectedWifi(ApplicationProvider.context()) || imagesList == null) {
            return;
        }

        for (ImageSet image : imagesList) {
            Picasso.with(ApplicationProvider.context())
                    .load(imageTypeDownloader.getImageUrl(image))
                    .tag(PICASSO_IMAGES_PRE_DOWNLOAD_TAG)
                    .fetch();

        }
    }

    public void deleteApplicationDownloadedFilesFolder() {
        File externalStorageFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FILES_FOLDER);
        Utils.deleteDirectoryFiles(externalStorageFolder);

        File internalStorageFolder = new File(ApplicationProvider.context().getExternalCacheDir(), FILES_FOLDER);
        Utils.deleteDirectoryFiles(internalStorageFolder);
    }

    public void stopPicassoImagesDownloadRequests() {
        // Posted to the UI thread because Picasso accepts cancel calls only on the main thread.
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Picasso.with(ApplicationProvider.context()).cancelTag(PICASSO_IMAGES_PRE_DOWNLOAD_TAG);
            }
        });
    }

    public DownloadFileAsyncTask downloadFile(String fileURL, ProgressDialog progressDialog,
                                              DownloadFileAsyncTask.OnDownloadFileCompletionListener downloadFileCompletionListener) {
        // The files subfolder of the public Downloads directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FILES_FOLDER);
        return download(folder, fileURL, progressDialog, downloadFileCompletionListener);
    }

    public DownloadFileAsyncTask downloadFileInternalStorage(String fileURL, ProgressDialog progressDialog,
                                                             DownloadFileAsyncTask.OnDownloadFileCompletionListener downloadFileCompletionListener) {
        // Uses the files folder inside the app's external cache directory.
        File folder = new File(ApplicationProvider.context().getExternalCacheDir(), FILES_FOLDER);
        return download(folder, fileURL, progressDialog, downloadFileCompletionListener);
    }

    private DownloadFileAsyncTask download(File folder, String fileURL, ProgressDialog progressDialog,
                                           DownloadFileAsyncTask.OnDownloadFileCompletionListener downloadFileCompletionListener) {
        // The name comes from the URL, e.g. a URL ending in /docs/guide.pdf gives guide.pdf, so an
        // existing file of that name serves as the cache.
        String mFileName = URLUtil.guessFileName(fileURL, null, null);

        // mkdir creates only the last folder level and leaves an existing folder as it is.
        folder.mkdir();
        File destinationFile = new File(folder, mFileName);

        DownloadFileAsyncTask downloadFileAsyncTask = new DownloadFileAsyncTask(fileURL, destinationFile,
                progressDialog,
                downloadFileCompletionListener);
        // execute starts the task at once, and AsyncTask requires this call on the main thread.
        // The returned task lets the caller keep it or cancel it.
        downloadFileAsyncTask.execute();
        return downloadFileAsyncTask;
    }

    public interface ImageTypeDownloader {
        public String getImageUrl(ImageSet imageSet);
    }


}
