/*
 * Checks what the Api client sends and parses, using a MockWebServer. Each test gets its own
 * server with one queued response, so it makes one request and then reads that recorded request
 * with takeRequest.
 */
package com.belvarel.maps;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    final MockWebServer server = new MockWebServer();
    Api api;

    @Before
    public void setUp() {
        // reads as a page and as the initial request
        String page = "\"current_page\":2,\"data\":[{\"title\":\"Sofa\"}]";
        // The body parses as a page and as the initial request, because the page keys also sit
        // inside "items". Each test reads only the part it needs.
        server.enqueue(new MockResponse().setBody("{" + page + ",\"items\":{" + page + "}}"));
        // The client starts with consent false, so any later change to the flag is seen as a
        // change.
        api = ApiExample.start(server.url("/").toString(), false);
    }

    @Test
    public void initialRequestReadsAddons() throws Exception {
        assertEquals("Sofa", api.getInitialRequest().execute().body().items.data.get(0).title);
    }

    @Test
    public void getAddonsSendsPageAndQuery() throws Exception {
        assertEquals(2, api.getAddons(2, "sofa").execute().body().current_page);
        // Page and query are sent as URL query parameters, in that order.
        assertEquals("/addons?page=2&query=sofa", server.takeRequest().getPath());
    }

    @Test
    public void postInformSendsEachParam() throws Exception {
        api.postInform("hi", new ArrayList<>(List.of("a", "b"))).execute();
        // Each list element is sent as its own form field "params[]", with the brackets
        // percent-encoded.
        assertEquals("message=hi&params%5B%5D=a&params%5B%5D=b", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void requestsCarryUuidAndConsent() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        // The test expects the header to follow a flag saved after the client was built.
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("gdpr", true).commit();
        Api.Service.instance(app).getAddons(1, null).execute();
        var request = server.takeRequest();
        assertEquals("5f2c9a1e", request.getHeader("X-UUID"));
        assertEquals("true", request.getHeader("X-GDPR-CONSENT"));
    }
}
