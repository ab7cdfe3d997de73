/*
 * Robolectric test run by hand against a live server. It sets up device state, points a new Api
 * client at a base URL, then calls the three endpoints and prints each result. System properties
 * choose the URL, consent, page, query, message and params. ApiTest also uses start() to build its
 * clients.
 */
package com.belvarel.maps;

import static java.lang.System.getProperty;

import android.content.Context;
import android.provider.Settings;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiExample {
    // as on a device, with an ANDROID_ID and the consent screen's answer stored
    static Api start(String url, boolean consent) {
        Context context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the X-UUID header predictable, and ApiTest checks this exact
        // value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a1e");
        // commit() writes before it returns, so the flag is stored before the client is built.
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("gdpr", consent).commit();
        // Cleared before the URL changes, so the next call does not start from a cached instance.
        Api.Service.instance = null;
        Api.Service.API_BASE_URL = url;
        return Api.Service.instance(context);
    }

    @Test
    public void run() throws Exception {
        // Boolean.getBoolean is true only when the "consent" property equals "true", ignoring
        // case.
        Api api = start(getProperty("api.url", "http://127.0.0.1:8090/api/v1/"), Boolean.getBoolean("consent"));
        System.out.println(new Gson().toJson(api.getInitialRequest().execute().body()));
        System.out.println(new Gson().toJson(api.getAddons(Integer.getInteger("page"), getProperty("query")).execute().body()));
        // For example, -Dparams=a,b becomes the list [a, b].
        ArrayList<String> params = new ArrayList<>(List.of(getProperty("params", "").split(",")));
        System.out.println(api.postInform(getProperty("message"), params).execute().code());
    }
}
