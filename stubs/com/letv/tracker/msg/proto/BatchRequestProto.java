// Stand-in for the vendor's tracker SDK (com.letv.tracker): the BatchRequest wire message, kept as its bytes.
package com.letv.tracker.msg.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BatchRequestProto {

    public static final class BatchRequest {

        private final byte[] data;

        private BatchRequest(byte[] data) {
            this.data = data;
        }

        public static BatchRequest parseFrom(byte[] data) {
            return new BatchRequest(data);
        }

        public static BatchRequest parseFrom(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new BatchRequest(out.toByteArray());
        }

        /**
         * Returns the stored array itself, whereas a protobuf-generated toByteArray serializes the
         * message into a new array on each call.
         */
        public byte[] toByteArray() {
            return data;
        }
    }
}
