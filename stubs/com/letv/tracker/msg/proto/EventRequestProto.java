// Stand-in for the vendor's tracker SDK (com.letv.tracker): the EventRequest wire message, kept as its bytes.
package com.letv.tracker.msg.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EventRequestProto {

    public static final class EventRequest {

        private final byte[] data;

        private EventRequest(byte[] data) {
            this.data = data;
        }

        public static EventRequest parseFrom(byte[] data) {
            return new EventRequest(data);
        }

        public static EventRequest parseFrom(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new EventRequest(out.toByteArray());
        }

        /**
         * Hands out the array held since parseFrom, not a freshly serialized copy as protobuf's
         * generated toByteArray does.
         */
        public byte[] toByteArray() {
            return data;
        }
    }
}
