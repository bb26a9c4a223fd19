// Stand-in for the vendor's tracker SDK (com.letv.tracker): the EnvironmentRequest wire message, kept as its bytes.
package com.letv.tracker.msg.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EnvironmentRequestProto {

    public static final class EnvironmentRequest {

        private final byte[] data;

        private EnvironmentRequest(byte[] data) {
            this.data = data;
        }

        /**
         * Accepts any bytes, even malformed ones, where a protobuf-generated parseFrom would throw
         * InvalidProtocolBufferException.
         */
        public static EnvironmentRequest parseFrom(byte[] data) {
            return new EnvironmentRequest(data);
        }

        public static EnvironmentRequest parseFrom(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new EnvironmentRequest(out.toByteArray());
        }

        public byte[] toByteArray() {
            return data;
        }
    }
}
