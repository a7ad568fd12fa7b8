/* Stand-in for the Netroid HTTP library (its obfuscated names, as the app calls them): real HTTP downloads with ranges and progress, and string and form requests. */
package com.duowan.mobile.netroid.b;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.o;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

/** A request whose answer is a string: GET (method 0), or POST (1) of the form params b(). */
public class f extends Request<String> {
    private final int method;
    private final String url;

    public f(int method, String url, o<String> listener) {
        super(listener);
        this.method = method;
        this.url = url;
    }

    /** The form fields of a POST. */
    public java.util.Map<String, String> b() {
        return null;
    }

    @Override
    protected String perform(com.duowan.mobile.netroid.d.c network) throws NetroidError {
        try {
            HttpURLConnection connection = network.stack().open(url);
            // Only method 1 gets a request body; any other value is sent as a plain GET in this
            // stub, unlike Netroid's own requests, which also send PUT (2) and DELETE (3).
            if (method == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + network.charset());
                StringBuilder form = new StringBuilder();
                Map<String, String> params = b();
                if (params != null) {
                    for (Map.Entry<String, String> field : params.entrySet()) {
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), network.charset()))
                                .append('=').append(URLEncoder.encode(String.valueOf(field.getValue()), network.charset()));
                    }
                }
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes(network.charset()));
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new NetroidError(status, "HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString(network.charset());
        } catch (IOException e) {
            throw new NetroidError(0, e.toString());
        }
    }
}
