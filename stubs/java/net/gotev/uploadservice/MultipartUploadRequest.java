// Stand-in for net.gotev.uploadservice.MultipartUploadRequest (Android Upload Service 3.x, not served here):
// sends the parameters, headers and files as one multipart/form-data request through OkHttp on a background
// thread, retries network failures up to setMaxRetries times, and reports progress, the server's answer
// (2xx: onCompleted with code and body; any other code: onError) and failures to the delegate on the main thread.
package net.gotev.uploadservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Runs the upload on a plain thread that this request starts itself, with no notification. The
 * library instead hands the request to its UploadService, started through the passed Context,
 * which also shows the upload's progress notification.
 */
public class MultipartUploadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build();
    private static final long PROGRESS_INTERVAL_MS = 250;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String uploadId;
    private final HttpUrl url;
    private final Headers.Builder headers = new Headers.Builder();
    private final List<String[]> parameters = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private final List<String> fileParameterNames = new ArrayList<>();
    private String method = "POST";
    private int maxRetries;
    private UploadStatusDelegate delegate;

    /**
     * The context argument is never stored or used here. The library needs it to start its upload
     * service.
     */
    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) throws MalformedURLException {
        this.url = serverUrl == null ? null : HttpUrl.parse(serverUrl);
        if (url == null) {
            throw new MalformedURLException("Not an http(s) URL: " + serverUrl);
        }
        this.uploadId = uploadId;
    }

    public MultipartUploadRequest setMethod(String method) {
        this.method = method.toUpperCase(Locale.ROOT);
        return this;
    }

    public MultipartUploadRequest addHeader(String name, String value) {
        headers.add(name, value);
        return this;
    }

    /** A null value is sent as an empty field. */
    public MultipartUploadRequest addParameter(String name, String value) {
        parameters.add(new String[]{name, value == null ? "" : value});
        return this;
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            throw new FileNotFoundException("Cannot read file to upload: " + path);
        }
        files.add(file);
        fileParameterNames.add(parameterName);
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = Math.max(0, maxRetries);
        return this;
    }

    public MultipartUploadRequest setDelegate(UploadStatusDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    /** Starts the upload in the background and returns its id. */
    public String startUpload() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, "upload-" + uploadId);
        worker.start();
        return uploadId;
    }

    private void upload() {
        Exception failure = null;
        for (int attempt = 0; attempt <= maxRetries; attempt++) {
            try {
                final ProgressBody body = new ProgressBody(buildBody());
                Request request = new Request.Builder().url(url).headers(headers.build()).method(method, body).build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    ResponseBody responseBody = response.body();
                    byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
                    final UploadInfo info = new UploadInfo(uploadId, body.sent, body.total);
                    final ServerResponse serverResponse = new ServerResponse(response.code(), bytes);
                    if (response.isSuccessful()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                delegate.onCompleted(info, serverResponse);
                            }
                        });
                    } else {
                        final Exception error = new IOException("Server answered HTTP " + response.code() + ": " + serverResponse.getBodyAsString());
                        post(new Runnable() {
                            @Override
                            public void run() {
                                delegate.onError(info, error);
                            }
                        });
                    }
                    return;
                }
            } catch (IOException e) {
                failure = e; // network failure: try again while retries are left
            } catch (RuntimeException e) {
                failure = e; // a request OkHttp refuses to build (e.g. a body with GET) will not succeed on retry
                break;
            }
        }
        final Exception error = failure;
        final UploadInfo info = new UploadInfo(uploadId, 0, 0);
        post(new Runnable() {
            @Override
            public void run() {
                delegate.onError(info, error);
            }
        });
    }

    private RequestBody buildBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] parameter : parameters) {
            builder.addFormDataPart(parameter[0], parameter[1]);
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            builder.addFormDataPart(fileParameterNames.get(i), file.getName(), RequestBody.create(mediaType, file));
        }
        return builder.build();
    }

    private void post(Runnable callback) {
        if (delegate != null) {
            mainHandler.post(callback);
        }
    }

    /** Counts the bytes written to the network and reports them as progress, at most every PROGRESS_INTERVAL_MS. */
    private final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final long total;
        private long sent;
        private long lastReport;

        ProgressBody(RequestBody body) throws IOException {
            this.body = body;
            this.total = body.contentLength();
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return total;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            sent = 0;
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sent += byteCount;
                    long now = SystemClock.elapsedRealtime();
                    if (sent == total || now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        final UploadInfo info = new UploadInfo(uploadId, sent, total);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                delegate.onProgress(info);
                            }
                        });
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
