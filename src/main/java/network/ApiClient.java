package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvotix.crisil.Cleardata;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import utils.AppUtils;

/**
 * The app's Retrofit client for RetrofitArrayAPI. Every request goes through resolveUrl, so the
 * SERVERURL setting moves the app server and the absolute URLs of the interface alike.
 */
public class ApiClient {

    /** The app server's base, as RingerServiceForLocation builds it. */
    public static final String BASE_URL = "https://service.example/Service_uploader/mService.asmx/";

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String url = resolveUrl(Cleardata.getInstance(), request.url().toString());
                            return chain.proceed(request.newBuilder().url(url).build());
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    // Callbacks on the main thread, as Retrofit does on a device (also where the
                    // VM does not say it is Android).
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * With the string SERVERURL set in the LOGINSTATUS preferences (for example
     * "http://127.0.0.1:8085"), returns url with its scheme, host and port taken from it; path and
     * query stay. Unset, empty or unparsable, url is returned unchanged.
     */
    public static String resolveUrl(Context context, String url) {
        if (context == null || url == null) {
            return url;
        }
        String server = AppUtils.getPrefs(context).getString("SERVERURL", "");
        if (server == null || server.trim().isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl replacement = HttpUrl.parse(server.trim());
        if (target == null || replacement == null) {
            return url;
        }
        return target.newBuilder()
                .scheme(replacement.scheme())
                .host(replacement.host())
                .port(replacement.port())
                .build()
                .toString();
    }
}
