// Stand-in for net.gotev.uploadservice.ServerResponse (Android Upload Service 3.x, not served here):
// the HTTP status code and body the server answered an upload with.
package net.gotev.uploadservice;

import java.nio.charset.StandardCharsets;

public class ServerResponse {
    private final int httpCode;
    private final byte[] body;

    ServerResponse(int httpCode, byte[] body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    public String getBodyAsString() {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "ServerResponse{" + httpCode + ", " + getBodyAsString() + "}";
    }
}
