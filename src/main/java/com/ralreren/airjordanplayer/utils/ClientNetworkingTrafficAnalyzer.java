/*
 * Measures the client's network conditions by sending asynchronous Ion HTTP requests through an
 * Android Context and writing what comes back to the SLF4J logger. create() stores the context,
 * and analysis() then starts every request without waiting for any of them. The remote-address and
 * local DSN requests each parse two single-quoted values from a 200 response into a small holder
 * object, which is logged at warn level. Each entry of the shared testUris map is downloaded and
 * timed, and its url, elapsed time, status code, size and speed are logged at info level. No
 * result is returned to the caller.
 */
package com.ralreren.airjordanplayer.utils;

import android.content.Context;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientNetworkingTrafficAnalyzer {
    static final Logger logger = LoggerFactory.getLogger(ClientNetworkingTrafficAnalyzer.class);

    /**
     * Static and shared by every instance, and filled once by the static block. testUris()
     * iterates over its keys, and each callback looks its URL up again by key.
     */
    static final Map<String, String> testUris = new ConcurrentHashMap<>();
    static {
        testUris.put("test1", "http://www.java2s.com/Tutorial/Java/0180__File/GetbytesfromInputStream.htm");
        testUris.put("test2", "http://wenku.baidu.com/view/b50cab27a5e9856a56126031.html");
    }

    private static final String GET_REMOTE_ADDRESS = "http://diagnostics.example/getRemoteIP.php";
    private static final String GET_DSN_INFO = "http://diagnostics.example/getLocalDNS.php";


    /**
     * Inner, non-static class, so it can only be created through an analyzer instance. It holds
     * one parsed address and vendor pair, and it is used only to build a log line.
     */
    class ClientAddressInfo {
        private String address;
        private String vendorName;

        ClientAddressInfo(String address, String vendorName) {
            this.address = address;
            this.vendorName = vendorName;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("address:").append(address).append(", vendor:").append(vendorName);
            return sb.toString();
        }
    }

    class LocalDSNInfo {
        private String address;
        private String vendorName;

        LocalDSNInfo(String address, String vendorName) {
            this.address = address;
            this.vendorName = vendorName;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("address:").append(address).append(", vendor:").append(vendorName);
            return sb.toString();
        }
    }

    private Context mContext;

    /**
     * Private so that instances come only from create(), which sets mContext before any request
     * can use it.
     */
    private ClientNetworkingTrafficAnalyzer() {

    }

    static public ClientNetworkingTrafficAnalyzer create(Context context) {
        ClientNetworkingTrafficAnalyzer analyzer = new ClientNetworkingTrafficAnalyzer();
        analyzer.mContext = context;
        return analyzer;
    }

    /**
     * All three calls return at once, so their log lines can appear in any order, or not appear at
     * all if a request fails.
     */
    public void analysis() {
        getRemoteAddress();
        getLocalDNSInfo();
        testUris();
    }

    private void getRemoteAddress() {
        // The c and r query values come from new random numbers on every call, so each request
        // carries different query values.
        Ion.with(mContext).load(GET_REMOTE_ADDRESS)
                .addQuery("c", "setRemoteIP_" + String.valueOf(Math.abs(new Random().nextLong())))
                .addQuery("r", "" + String.valueOf(Math.abs(new Random().nextLong()))).asString()
                .withResponse().setCallback(new FutureCallback<Response<String>>() {
            public void onCompleted(Exception e, Response<String> result) {
                // Only an error-free response with status 200 is parsed; any other outcome
                // produces no log line.
                if (null == e) {
                    int responseCode = result.getHeaders().code();
                    if (200 == responseCode) {
                        String resultString = result.getResult();
                        // Address and vendor are the 2nd and 4th single-quoted values
                        String[] blocks = resultString.split("\\'");
                        // For a body x 'a' y 'b', splitting on the quote gives ["x ", "a", " y ",
                        // "b"], so blocks[1] is a and blocks[3] is b.
                        String address = blocks[1];
                        String vendor = blocks[3];
                        ClientAddressInfo addressInfo = new ClientAddressInfo(address, vendor);
                        logger.warn(addressInfo.toString());
                    }

                }
            }
        });
    }

    private void getLocalDNSInfo() {
        // One random value s is sent as both k and r, while c gets its own separate random number.
        final String s = String.valueOf(Math.abs(new Random().nextLong()));
        Ion.with(mContext).load(GET_DSN_INFO)
                .addQuery("c", "setLocalDNS_" + String.valueOf(Math.abs(new Random().nextLong())))
                .addQuery("k", "" + s)
                .addQuery("r", "" + s).asString()
                .withResponse().setCallback(new FutureCallback<Response<String>>() {
            public void onCompleted(Exception e, Response<String> result) {
                if (null == e) {
                    int responseCode = result.getHeaders().code();
                    if (200 == responseCode) {
                        String resultString = result.getResult();
                        // Address and vendor are the 2nd and 4th single-quoted values
                        String[] blocks = resultString.split("\\'");
                        String address = blocks[1];
                        String vendor = blocks[3];
                        LocalDSNInfo dsnInfo = new LocalDSNInfo(address, vendor);
                        logger.warn(dsnInfo.toString());
                    }

                }
            }
        });
    }

    private void testUris() {
        // Each key captures its own start time just before its request is issued, and the callback
        // reads that value as a final variable.
        for (final String key : testUris.keySet()) {
            final long currentTimeMillis = System.currentTimeMillis();
            Ion.with(mContext).load(testUris.get(key)).asInputStream()
                    .withResponse().setCallback(new FutureCallback<Response<InputStream>>() {
                public void onCompleted(Exception e, Response<InputStream> result) {
                    // Elapsed time runs from issuing the request to the callback firing, and it is
                    // computed before the body is read.
                    long time = (System.currentTimeMillis() - currentTimeMillis);
                    Map<String, String> m = new HashMap<String, String>();
                    m.put("url", testUris.get(key));

                    // 1534 ms becomes "1.534 s".
                    m.put("execute_time", String.valueOf(time / 1000f).concat(" s"));

                    // When an exception occurs, the map holds only url and execute_time.
                    if (null == e) {
                        int responseCode = result.getHeaders().code();
                        m.put("code", String.valueOf(responseCode));
                        if (200 == responseCode) {
                            try {
                                InputStream responseStream = result.getResult();
                                // Reads the whole body into memory only to count its bytes.
                                int bytes = getBytes(responseStream).length;
                                m.put("size_bytes", humanReadableByteCount(bytes, false));
                                m.put("speed", humanReadableByteCountPerSecond(bytes, time, false));

                            } catch (IOException e1) {
                                logger.error(e1.toString());
                            }
                        }


                    }


                    logger.info(m.toString());

                }
            });
        }
    }

    /**
     * With si=false and bytes=1536, unit is 1024 and exp is floor(log 1536 / log 1024) = 1. The
     * prefix becomes "K" + "i", so the result is "1.5 KiB". Any value below unit is returned as "N
     * B".
     */
    final String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);

    }

    final String humanReadableByteCountPerSecond(long bytes, long mills, boolean si) {

        // Integer arithmetic: 2048 bytes in 500 ms gives 4096 bytes per second. This formats as
        // "4.0 KiB", and the "%ss" pattern turns it into "4.0 KiBs".
        long bytes_ps = bytes * 1000 / mills;

        return String.format("%ss", humanReadableByteCount(bytes_ps, si));


    }

    final byte[] getBytes(InputStream inputStream) throws IOException {
        // For a ByteArrayInputStream, available() is used to size the array, and the data is taken
        // in a single read.
        if (inputStream instanceof ByteArrayInputStream) {
            int size = inputStream.available();
            byte[] bytes = new byte[size];
            inputStream.read(bytes, 0, size);
            return bytes;
        }

        // Any other stream is copied in 1024-byte chunks until read returns -1.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
            bos.write(buffer, 0, len);
        }

        return bos.toByteArray();
    }




}
