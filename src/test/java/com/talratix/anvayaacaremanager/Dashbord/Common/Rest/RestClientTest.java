package com.talratix.anvayaacaremanager.Dashbord.Common.Rest;

import static org.junit.Assert.assertEquals;

import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import retrofit2.Response;

/** WebApi calls go to the server named by Constants.Url, with the caller's token header. */
public class RestClientTest extends AppTest {

    @Test
    public void callGoesToConstantsUrlWithTheTokenHeader() throws Exception {
        server.route("GET", "/api/fieldemployee/getRequiredConstants", null, 200, "{\"code\":\"S001\",\"data\":{\"CustRecID\":12}}");

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", "token-7");
        Response<GeneralResponse> response = RestClient.getWebApi().getRequiredConstants(headers).execute();

        StubServer.Request sent = server.last("/api/fieldemployee/getRequiredConstants");
        assertEquals("token-7", sent.header("x-fiftyaccess-token"));
        assertEquals("S001", response.body().getCode());
        // Screens write data back to JSON and read it with org.json: whole numbers stay whole.
        assertEquals("{\"CustRecID\":12}", MyApplication.getMyApplicationInstance().getGsonBuilder().toJson(response.body().getData()));
    }
}
