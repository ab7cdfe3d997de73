/*
 * Declares the Retrofit endpoints of the catalog backend and a static factory that builds one
 * shared client whose requests all carry identifying headers. Callers get the client through
 * Service.instance with a Context or a header map. Each call rebuilds the header map and swaps it
 * into a shared volatile field. The OkHttp interceptor reads that field on every request, so new
 * headers reach the single client built on the first call.
 */
package com.belvarel.maps;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.appodeal.ads.Appodeal;
import com.belvarel.maps.Models.InitialRequest;
import com.belvarel.maps.Models.ListItem;
import com.belvarel.maps.Models.PaginatedResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {
    @Headers("Accept: application/json")
    @GET("initial-request")
    Call<InitialRequest<ListItem.Addon>> getInitialRequest ();

    /**
     * Retrofit leaves a null page or query out of the URL instead of sending it empty.
     */
    @Headers("Accept: application/json")
    @GET("addons")
    Call<PaginatedResponse<ListItem.Addon>> getAddons (@Query("page") Integer page, @Query("query") String query);

    /**
     * Each element of params is sent as its own params[] form field, and the Void result discards
     * the response body.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("inform")
    Call<Void> postInform(@Field("message") String message, @Field("params[]") ArrayList<String> params);

    class Service {
        static String API_BASE_URL = BuildConfig.API_URL;
        public static Api instance = null;
        /**
         * Replaced by reference on each instance call and read by the interceptor on every
         * request.
         */
        static volatile HashMap<String, String> requestHeaders = new HashMap<>();

        public static Api instance (Context context) {
            HashMap<String, String> headers;

            // Without a Context the device id and consent headers are not set here, but values
            // from an earlier call survive the merge below.
            if (context == null) {
                headers = new HashMap<>();
            } else {
                headers = new HashMap<>();
                headers.put("X-UUID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                headers.put("X-GDPR-CONSENT", Boolean.valueOf(CatalogApplication.getResultGDPR(context)).toString());
            }

            return instance(headers);
        }
        public static Api instance (HashMap<String, String> headers) {
            if (headers == null) {
                headers = new HashMap<>();
            }

            // These fixed headers are written into the caller's own map, overwriting any
            // same-named keys it passed.
            headers.put("X-BUNDLE", BuildConfig.APPLICATION_ID);
            headers.put("X-VERSION", String.valueOf(BuildConfig.VERSION_CODE));
            headers.put("X-VERSION-NAME", BuildConfig.VERSION_NAME);
            headers.put("X-LOCALE", Locale.getDefault().getLanguage());
            headers.put("X-DEVICE", Build.DEVICE);
            headers.put("X-MODEL", Build.MODEL);
            headers.put("X-PRODUCT", Build.PRODUCT);
            headers.put("X-APPODEAL-SDK", Appodeal.getVersion());

            // Keys from the previous call are kept only when the new map lacks them; a Context
            // call sets X-UUID, and a later call with a null Context still sends that X-UUID.
            requestHeaders.forEach(headers::putIfAbsent);
            requestHeaders = headers;

            // The client and base URL are fixed by the first call; later calls only change the
            // headers.
            if (instance == null) {
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
                httpClient.addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        Request.Builder requestBuilder = original.newBuilder();

                        for (Map.Entry<String, String> pair: requestHeaders.entrySet()) {
                            // addHeader appends, so a header already set on the request is sent
                            // twice rather than replaced.
                            requestBuilder.addHeader(pair.getKey(), pair.getValue());
                        }

                        Request request = requestBuilder.method(original.method(), original.body()).build();

                        return chain.proceed(request);
                    }
                });

                OkHttpClient client = httpClient.build();

                Retrofit retrofit =
                        new Retrofit.Builder()
                                .baseUrl(API_BASE_URL)
                                .addConverterFactory(GsonConverterFactory.create())
                                .client(client)
                                .build();
                instance = retrofit.create(Api.class);
            }

            return instance;
        }
    }
}
