package com.daltetro.mm.framework.protocol.tool;

import com.daltetro.gm.utils.PluginUtils;
import com.daltetro.mm.framework.protocol.common.ProtocolCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts requests as JSON to the promotion server and reads the JSON answers.
 */
public class ProtocolUtil {
    /** When set, this system property takes the place of the base URL given to init. */
    public static final String PROPERTY_BASE_URL = "udk.promotion.url";
    private static final int TIMEOUT_MILLIS = 10000;
    private static String sBaseUrl;

    public static void init(String baseUrl) {
        sBaseUrl = System.getProperty(PROPERTY_BASE_URL, baseUrl);
    }

    /**
     * Sends req to the base URL plus path off the main thread, and calls back on the main looper
     * with the answer read into respClass, or with (false, null) on any failure.
     */
    public static <T> void send(final String path, final Object req, final Class<T> respClass,
                                final ProtocolCallback<T> callback) {
        final String url = sBaseUrl + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                T resp = null;
                try {
                    resp = JsonUtil.fromJson(post(url, JsonUtil.toJson(req)), respClass);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final T answer = resp;
                PluginUtils.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResp(answer != null, answer);
                    }
                });
            }
        }, "ProtocolUtil").start();
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + conn.getResponseCode());
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; )
                buf.write(chunk, 0, n);
            in.close();
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }
}
