// Stand-in for the vendor's tracker SDK (com.letv.tracker): the PlayRequest wire message, kept as its bytes.
package com.letv.tracker.msg.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PlayRequestProto {

    public static final class PlayRequest {

        private final byte[] data;

        private PlayRequest(byte[] data) {
            this.data = data;
        }

        public static PlayRequest parseFrom(byte[] data) {
            return new PlayRequest(data);
        }

        public static PlayRequest parseFrom(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new PlayRequest(out.toByteArray());
        }

        /**
         * Returns the same array kept from parseFrom, whereas protobuf's generated toByteArray
         * builds a new one each call.
         */
        public byte[] toByteArray() {
            return data;
        }
    }
}
