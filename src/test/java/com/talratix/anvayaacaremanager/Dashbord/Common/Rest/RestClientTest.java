package com.talratix.anvayaacaremanager.Dashbord.Common.Rest;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** WebApi calls go to the server named by Constants.Url, with the caller's token header. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    private final String originalUrl = Constants.Url;
    private HttpServer server;

    @After
    public void tearDown() {
        Constants.Url = originalUrl;
        if (server != null) server.stop(0);
    }

    @Test
    public void callGoesToConstantsUrlWithTheTokenHeader() throws Exception {
        final String[] seen = new String[2];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestURI().getPath();
            seen[1] = exchange.getRequestHeaders().getFirst("x-fiftyaccess-token");
            byte[] body = "{\"code\":\"S001\",\"data\":{\"CustRecID\":12}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Constants.Url = "http://127.0.0.1:" + server.getAddress().getPort();

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", "token-7");
        Response<GeneralResponse> response = RestClient.getWebApi().getRequiredConstants(headers).execute();

        assertEquals("/api/fieldemployee/getRequiredConstants", seen[0]);
        assertEquals("token-7", seen[1]);
        assertEquals("S001", response.body().getCode());
        // Screens write data back to JSON and read it with org.json: whole numbers stay whole.
        assertEquals("{\"CustRecID\":12}", MyApplication.getMyApplicationInstance().getGsonBuilder().toJson(response.body().getData()));
    }
}
