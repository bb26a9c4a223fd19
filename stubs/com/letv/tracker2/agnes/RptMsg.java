// Stand-in for the vendor's tracker SDK (com.letv.tracker2): a report that becomes a message.
package com.letv.tracker2.agnes;

public abstract class RptMsg {
}
