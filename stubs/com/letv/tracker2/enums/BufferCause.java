// Stand-in for the vendor's tracker SDK (com.letv.tracker2): why a play buffers.
package com.letv.tracker2.enums;

public enum BufferCause {
    BlockNormalPlay
}
