package com.tordemex.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the analytics SDK's transport: send(ConfigRequest) GETs the URL over HttpURLConnection
 * (timeout in seconds, the attempt number as header X-Attempt); getBody() is the body. A status other than 2xx throws.
 */
public final class HttpTransport {

    private final String url;
    private final int timeoutSeconds;
    private String body;

    public HttpTransport(String url, int timeoutSeconds) {
        this.url = url;
        this.timeoutSeconds = timeoutSeconds;
    }

    public void send(ConfigRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            connection.setRequestProperty("X-Attempt", Integer.toString(request.attempt.value));
            int status = connection.getResponseCode();
            if (status / 100 != 2)
                throw new IOException("HTTP " + status + " from " + url);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
            }
            body = out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public String getBody() {
        return body;
    }
}
