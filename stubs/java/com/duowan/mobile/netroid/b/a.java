/* Stand-in for the Netroid HTTP library (its obfuscated names, as the app calls them): real HTTP downloads with ranges and progress, and string and form requests. */
package com.duowan.mobile.netroid.b;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Downloads a URL into a file: into storeFilePath.tmp first, resuming it with a Range request,
 * then renamed; progress goes to the listener.
 */
public class a extends Request<Void> {
    final String storeFilePath;
    final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public a(String storeFilePath, String url) {
        super(null);
        this.storeFilePath = storeFilePath;
        this.url = url;
    }

    public void setListener(com.duowan.mobile.netroid.o<Void> listener) {
        this.listener = listener;
    }

    /** Called just before the request is sent. */
    public void a() {
    }

    public final void a(String field, String value) {
        headers.put(field, value);
    }

    @Override
    protected Void perform(com.duowan.mobile.netroid.d.c network) throws NetroidError {
        a();
        File tmp = new File(storeFilePath + ".tmp");
        long have = tmp.length();
        try {
            HttpURLConnection connection = network.stack().open(url);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int status = connection.getResponseCode();
            if (status != 200 && status != 206) {
                throw new NetroidError(status, "HTTP " + status);
            }
            if (status == 200) {
                have = 0;
            }
            long total = have + connection.getContentLengthLong();
            if (tmp.getParentFile() != null) {
                tmp.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(tmp, have > 0);
            byte[] buffer = new byte[8192];
            int n;
            long done = have;
            while ((n = in.read(buffer)) > 0) {
                if (isCanceled()) {
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                deliverProgress(total, done);
            }
            out.close();
            in.close();
            if (isCanceled()) {
                return null;
            }
            File target = new File(storeFilePath);
            target.delete();
            if (!tmp.renameTo(target)) {
                throw new NetroidError(0, "cannot write " + storeFilePath);
            }
            return null;
        } catch (IOException e) {
            throw new NetroidError(0, e.toString());
        }
    }
}
