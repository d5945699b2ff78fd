// Stand-in for MNUpdateAPK: InstallUtils, only the members this app calls.
package com.maning.updatelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for MNUpdateAPK's InstallUtils: downloads an APK and hands it to the installer. Only
 * the members this app calls.
 * <p>
 * {@link #startDownload()} fetches the URL with HttpURLConnection on a background thread into the
 * path, and reports onStart, onLoading(total, current) (only when the size is known),
 * onComplete(path) or onFail on the main looper. {@link #installAPK} starts ACTION_VIEW for the
 * file as an APK; from Android 7 the file goes through the app's FileProvider, authority
 * "&lt;package&gt;.FileProvider".
 */
public class InstallUtils {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        /**
         * Nothing in this stub calls cancle, and the stub offers no way to cancel a download. The
         * library can cancel a running download and then reports it through this method.
         */
        void cancle();
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String apkUrl;
    private String apkPath;
    private DownloadCallBack callBack;

    private InstallUtils(Context context) {
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils(context);
    }

    public InstallUtils setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public InstallUtils setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void startDownload() {
        final String url = apkUrl;
        final String path = apkPath;
        final DownloadCallBack cb = callBack;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, path, cb);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onComplete(path);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onFail(e);
                        }
                    });
                }
            }
        }, "InstallUtils-download").start();
    }

    private void download(String url, String path, final DownloadCallBack cb) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            final long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long current = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    if (total > 0) {
                        int percent = (int) (current * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final long done = current;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    cb.onLoading(total, done);
                                }
                            });
                        }
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void installAPK(Activity activity, String filePath, InstallCallBack callBack) {
        try {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, APK_TYPE);
            activity.startActivity(intent);
            callBack.onSuccess();
        } catch (Exception e) {
            callBack.onFail(e);
        }
    }
}
