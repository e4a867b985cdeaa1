/*
 * Downloads a file over HTTP with OkHttp into a local folder and reports start, progress,
 * completion or failure to a DownloadListener2. With sync true the callbacks run on the OkHttp
 * worker thread; with sync false each one is posted to the main looper. The target folder comes
 * from getDownloadDir, which is external storage when mounted and the app's internal files dir
 * otherwise, and the file name is the last path segment of the given url. startDownloadService
 * hands a url to DownAPKService through the EXTRA_URL extra, and downloadWithPermission shows the
 * upgrade dialog only after storage permission is ensured.
 */
package com.gardetro.cleanmaster.utils.download;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.ui.PermissionBaseActivity;
import com.gardetro.cleanmaster.utils.DialogUtil;
import com.gardetro.cleanmaster.utils.service.DownAPKService;
import com.gardetro.device.AppInfo;
import com.gardetro.device.StringUtils;
import com.gardetro.network.ServiceUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApkDownloader {
    /**
     * Intent extra key that DownAPKService.onStartCommand reads back, so both sides must use this
     * same field.
     */
    public static String EXTRA_URL = "DOWNLOAD_URL";

    /**
     * Returns at once because the request runs on OkHttp's dispatcher thread, so with sync true
     * every listener callback runs off the main thread. The url goes through ServiceUrls.resolve
     * for the request, but the unresolved url is what names the file.
     */
    public static void download(final String url, final boolean sync, final DownloadListener2 listener){
        Request request = new Request.Builder().url(ServiceUrls.resolve(url)).build();
        OkHttpClient         client  = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only failures with no response at all reach here; a non-2xx reply goes through
                // onResponse and its catch block.
                if(sync){
                    listener.onFailed();
                }else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buffer = new byte[2048];
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // Turning a bad status into an IOException sends it to the same catch block,
                    // so onFailed fires and onStart never does.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    // getDownloadDir has already created the folder, so mkdirs inside
                    // createDirectory normally returns false and createNewFile is tried on the
                    // existing directory.
                    String dir = createDirectory(getDownloadDir());
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; the progress formula
                    // below guards against that.
                    long totalLength = response.body().contentLength();
                    File file = new File(dir, fileNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int len;
                    if(sync){
                        listener.onStart();
                    }else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStart();
                            }
                        });
                    }

                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        sum += len;
                        // Integer percent, e.g. 3,000 of 12,000 bytes gives 0.25 * 100 = 25; with
                        // an unknown length every report is 0.
                        final int  progress = totalLength > 0 ? (int) (sum * 1.0f / totalLength * 100) : 0;
                        // One callback per read of up to 2048 bytes, so a 10 MB file gives about
                        // 5,000 progress calls, and in async mode each one is a separate
                        // main-thread post.
                        if(sync){
                            listener.onProgress(progress);
                        }else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(progress);
                                }
                            });
                        }
                    }
                    fos.flush();
                    if(sync){
                        listener.onFinished(file);
                    }else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinished(file);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure after onStart, including a write error partway through, lands
                    // here and leaves the partial file on disk.
                    if(sync){
                        listener.onFailed();
                    }else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed();
                            }
                        });
                    }

                } finally {
                    // Runs whether the download succeeded or failed; the response body is closed
                    // last.
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                        response.body().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * If mkdirs fails because the path already exists as a directory, createNewFile leaves it
     * alone and the existing path is returned.
     */
    private static String createDirectory(String path) throws IOException {
        File f = new File(path);
        if (!f.mkdirs()) {
            f.createNewFile();
        }
        return f.getAbsolutePath();
    }

    @NonNull
    private static String fileNameFromUrl(String url) {
        // Everything after the last slash becomes the file name, query string included, e.g.
        // "a/b/app.apk?v=2" gives "app.apk?v=2"; a url ending in "/" gives an empty name.
        int i = url.lastIndexOf("/");
        if (i >= 0) {
            return url.substring(i + 1, url.length());
        }
        return url;
    }

    public static String getDownloadDir() {
        // Both branches use the same subfolder name; mkdirs is only tried when the folder is
        // missing and its result is ignored.
        String dirPath = isExternalStorageMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/cleanzhoushou/" : CleanApplication.getContext().getFilesDir().getAbsolutePath() + "/cleanzhoushou/";
        File fileDir = new File(dirPath);
        if(!fileDir.exists()){
            fileDir.mkdirs();
        }
        return dirPath;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static void startDownloadService(Context context, String url){
        Intent intent = new Intent(context, DownAPKService.class);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    /**
     * An empty url is ignored; if ensurePermissions returns false nothing is shown here, so the
     * dialog needs a later call once permission is granted.
     */
    public static void downloadWithPermission(PermissionBaseActivity context, String url, String key){
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if(PermissionBaseActivity.ensurePermissions(context, AppInfo.WRITE_STORAGE_PERMISSIONS)){
            DialogUtil.showUpgradeDialog(context, url, key);
        }
    }
}
