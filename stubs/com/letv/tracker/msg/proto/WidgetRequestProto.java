// Stand-in for the vendor's tracker SDK (com.letv.tracker): the WidgetRequest wire message, kept as its bytes.
package com.letv.tracker.msg.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class WidgetRequestProto {

    public static final class WidgetRequest {

        private final byte[] data;

        private WidgetRequest(byte[] data) {
            this.data = data;
        }

        public static WidgetRequest parseFrom(byte[] data) {
            return new WidgetRequest(data);
        }

        /**
         * Keeps whatever the stream holds as raw bytes, whereas a protobuf-generated parser
         * decodes it and rejects malformed data.
         */
        public static WidgetRequest parseFrom(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new WidgetRequest(out.toByteArray());
        }

        public byte[] toByteArray() {
            return data;
        }
    }
}
