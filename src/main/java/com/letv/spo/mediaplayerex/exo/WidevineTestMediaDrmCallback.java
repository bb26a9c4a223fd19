/*
 * Answers the platform's Widevine DRM requests by POSTing them over HTTP and returning the raw
 * response bytes. A provisioning request goes to the URL it names, with its data in the query. A
 * key request sends its data as the body, either to the request's own URL or, if it has none, to
 * the proxy address built in the constructor.
 */
package com.letv.spo.mediaplayerex.exo;

import android.media.MediaDrm;

import com.google.android.exoplayer.drm.MediaDrmCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Asks the licence proxy of a content's provider for its Widevine keys (and the device's
 * provisioning), by POSTing the DRM request.
 */
public class WidevineTestMediaDrmCallback implements MediaDrmCallback {
    private static final String WIDEVINE_PROXY_URL = "https://widevine-proxy.media-portal.example/proxy";

    private final String defaultUri;

    public WidevineTestMediaDrmCallback(String contentId, String provider) {
        // The ids are joined to the proxy address as given, without URL encoding.
        String params = "?video_id=" + contentId + "&provider=" + provider;
        defaultUri = WIDEVINE_PROXY_URL + params;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, MediaDrm.ProvisionRequest request) throws Exception {
        // The signed data is read as UTF-8 text and carried in the query, so this POST has no
        // body.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData(), "UTF-8");
        return post(url, null);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, MediaDrm.KeyRequest request) throws Exception {
        String url = request.getDefaultUrl();
        // A null or empty URL in the request falls back to the proxy address carrying this
        // content's ids.
        if (url == null || url.length() == 0) {
            url = defaultUri;
        }
        return post(url, request.getData());
    }

    private static byte[] post(String url, byte[] data) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Output is enabled only when there is a body to write.
            connection.setDoOutput(data != null);
            if (data != null) {
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }
            // HttpURLConnection throws here on an error status, and the exception passes to the
            // DRM caller. The finally block still disconnects.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
