// Stand-in for the vendor's tracker SDK (com.letv.tracker): the MusicPlayRequest wire message, kept as its bytes.
package com.letv.tracker.msg.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MusicPlayRequestProto {

    public static final class MusicPlayRequest {

        private final byte[] data;

        private MusicPlayRequest(byte[] data) {
            this.data = data;
        }

        /**
         * Stores the bytes as given, with no decoding, unlike protobuf's generated parseFrom,
         * which rejects malformed data with InvalidProtocolBufferException.
         */
        public static MusicPlayRequest parseFrom(byte[] data) {
            return new MusicPlayRequest(data);
        }

        public static MusicPlayRequest parseFrom(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new MusicPlayRequest(out.toByteArray());
        }

        public byte[] toByteArray() {
            return data;
        }
    }
}
