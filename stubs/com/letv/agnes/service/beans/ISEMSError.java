// Stand-in for the vendor's tracker service beans (com.letv.agnes): an error log report.
package com.letv.agnes.service.beans;

public class ISEMSError {
}
