/*
 * Lazily builds one Retrofit ApiService against HttpUrlTool.BASE_URL and gives the same instance
 * to every caller. The getter is synchronized, so concurrent first calls create it only once.
 */
package conn.com.retrofit;

import java.util.concurrent.TimeUnit;

import conn.com.net.HttpUrlTool;
import conn.com.netService.ApiService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit ApiService on HttpUrlTool.BASE_URL. The service is built on first use and
 * kept.
 */
public class RetrofitUtils {

    /**
     * Applied separately to connect, read and write, so a stalled request fails after 20 seconds
     * at whichever stage stalls.
     */
    private static final int TIMEOUT_SECONDS = 20;

    private static ApiService apiService;

    public static synchronized ApiService getApiServiceNormal() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new LogInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HttpUrlTool.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // Assigned only after the client and Retrofit are fully built, so a failed build
            // leaves the field null and the next call tries again.
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
