/*
 * Thin OkHttp helpers for form posts and GET calls, plus a connectivity check. Each request method
 * derives a new client from the one passed in, with one-minute connect, write and read timeouts,
 * so the caller's client stays unchanged. doGet blocks and returns the body text. doGetVideo and
 * both doPost variants enqueue the call and report to the caller's Callback. The parameterized
 * doPost signs the form by encrypting the concatenated values and sending the result as an extra
 * "key" field.
 */
package conn.com.net;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import conn.com.retrofit.LogInterceptor;
import conn.com.tool.AESUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetWork {

    private static AlertDialog Diglog;
    /**
     * Sixty thousand milliseconds, used for each of the three timeouts.
     */
    public static final int TIMEOUT = 1000 * 60;


    public static String doGet(OkHttpClient client, String url) throws Exception{
        client = client.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .build();
        // execute blocks the calling thread until the response arrives, so this must not run on
        // Android's main thread. Network failures surface as the declared exception.
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    public static void doGetVideo(OkHttpClient client, String url, Callback callback) {
        client = client.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(callback);
    }

    public static void doPost(OkHttpClient client, String url, Map<String, String> param, Callback callback) {
        client = client.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        // Each call builds a new 10 MiB cache (10 * 1024 * 1024 = 10485760 bytes) at the absolute
        // path /Cache/cache, together with a client that adds LogInterceptor.
        Cache cache = new Cache(new File("/Cache/cache"), 10 * 1024 * 1024);
        OkHttpClient okHttpClient = client.newBuilder()
                .cache(cache)
                .addInterceptor(new LogInterceptor())
                .build();

        FormBody.Builder formBody = new FormBody.Builder();

        // Concatenated parameter values, signed with the AES key
        StringBuffer strBuffer = new StringBuffer();
        if (param != null) {
            // The iteration order of the caller's map decides both the form field order and the
            // signed string. For example, {a=1, b=2} iterated in that order signs "12".
            for (String key : param.keySet()) {
                formBody.add(key, param.get(key));
                strBuffer.append(param.get(key));
            }
        }
        if (param != null) {
            // The signature is also written back into the caller's map under "key". If the same
            // map is reused for another post, the old key value joins the next signed string.
            param.put("key", AESUtils.encrypt(HttpUrlTool.SECRETKEY,strBuffer.toString()));
            formBody.add("key", param.get("key"));
        }

        Request request = new Request.Builder()
                .url(url)
                .post(formBody.build())
                .cacheControl(new CacheControl.Builder()
                        .maxStale(365, TimeUnit.DAYS)
                        .build())
                .build();

        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Works like the parameterized doPost but posts an empty form with no "key" field.
     */
    public static void doPost(OkHttpClient client, String url, Callback callback) {
        client = client.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        FormBody.Builder formBody = new FormBody.Builder();

        Cache cache = new Cache(new File("/Cache/cache"), 10 * 1024 * 1024);
        OkHttpClient okHttpClient = client.newBuilder()
                .cache(cache)
                .addInterceptor(new LogInterceptor())
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody.build())
                .cacheControl(new CacheControl.Builder()
                        .maxStale(365, TimeUnit.DAYS)
                        .build())
                .build();

        okHttpClient.newCall(request).enqueue(callback);
    }


    public static void initOkHttpClient(Context context, OkHttpClient okHttpClient) {

        File cacheFile = context.getExternalCacheDir();
        new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(cacheFile.getAbsoluteFile(), 10 * 1024 * 1024))
                .build();

    }

    /**
     * Returns true only when a ConnectivityManager exists and its active network reports
     * connected. A missing service or no active network yields false.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo == null) {
                return false;
            } else {
                return networkInfo.isConnected();
            }
        }
    }

}
