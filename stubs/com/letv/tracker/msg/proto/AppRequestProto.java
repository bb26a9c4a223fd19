// Stand-in for the vendor's tracker SDK (com.letv.tracker): the AppRequest wire message, kept as its bytes.
package com.letv.tracker.msg.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AppRequestProto {

    public static final class AppRequest {

        private final byte[] data;

        private AppRequest(byte[] data) {
            this.data = data;
        }

        /**
         * Wraps the bytes without parsing or checking them, whereas a protobuf-generated parseFrom
         * throws InvalidProtocolBufferException on malformed input.
         */
        public static AppRequest parseFrom(byte[] data) {
            return new AppRequest(data);
        }

        public static AppRequest parseFrom(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new AppRequest(out.toByteArray());
        }

        public byte[] toByteArray() {
            return data;
        }
    }
}
