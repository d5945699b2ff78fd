package conn.com.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import conn.com.net.HttpUrlTool;
import conn.com.retrofit.LogInterceptor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads review and refund photos to the photo store. The store takes a multipart POST with the
 * image in the part "file" and answers {"code":200,"msg":...,"url":...}. Its address is the
 * system property "oss.endpoint", by default HttpUrlTool.BASE_URL + "upload"; the Aliyun endpoint
 * the screens pass in is not used.
 * <p>
 * Results go to the listeners set on the shared instance, on the main thread, so a caller may set
 * them right after starting the upload.
 */
public class MissionToos {

    private static final MediaType IMAGE_JPEG = MediaType.parse("image/jpeg");
    private static final MediaType IMAGE_PNG = MediaType.parse("image/png");

    public interface OnUploadFirstImgListener {
        /**
         * url is the stored photo's address (what the order requests send); localPath is the
         * uploaded file on the phone.
         */
        void onUploaded(String url, String localPath);
    }

    public interface OnUploadFailListener {
        void onUploadFailed(String message);
    }

    private static MissionToos instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(new LogInterceptor())
            .build();

    private OnUploadFirstImgListener loadFirstImgListener;
    private OnUploadFailListener loadFailListener;

    private MissionToos() {
    }

    public static synchronized MissionToos getInstance(Context context) {
        if (instance == null) {
            instance = new MissionToos();
        }
        return instance;
    }

    public void setLoadFirstImgClickListener(OnUploadFirstImgListener listener) {
        loadFirstImgListener = listener;
    }

    public void setLoadFailListener(OnUploadFailListener listener) {
        loadFailListener = listener;
    }

    /**
     * The photo store's upload address, read on every upload.
     */
    static String ossEndpoint() {
        return System.getProperty("oss.endpoint", HttpUrlTool.BASE_URL + "upload");
    }

    /**
     * Uploads the file at localPath for userId. endpoint (the Aliyun host) and activity are not
     * needed by the upload.
     */
    public static void uploadPhotoComment(Context context, final String localPath, String endpoint,
                                          Activity activity, String userId) {
        getInstance(context).upload(localPath, userId);
    }

    private void upload(final String localPath, String userId) {
        File file = new File(localPath);
        MediaType type = file.getName().toLowerCase().endsWith(".png") ? IMAGE_PNG : IMAGE_JPEG;
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(type, file));
        if (!TextUtils.isEmpty(userId)) {
            body.addFormDataPart("user_id", userId);
        }
        Request request = new Request.Builder()
                .url(ossEndpoint())
                .post(body.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                response.close();
                if (!response.isSuccessful()) {
                    deliverFailure("HTTP " + response.code());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(text);
                    String url = json.optString("url", "");
                    if (json.optInt("code") == 200 && !TextUtils.isEmpty(url)) {
                        deliverSuccess(url, localPath);
                    } else {
                        deliverFailure(json.optString("msg", text));
                    }
                } catch (JSONException e) {
                    deliverFailure(text);
                }
            }
        });
    }

    private void deliverSuccess(final String url, final String localPath) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadFirstImgListener.onUploaded(url, localPath);
            }
        });
    }

    private void deliverFailure(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadFailListener.onUploadFailed(message);
            }
        });
    }
}
