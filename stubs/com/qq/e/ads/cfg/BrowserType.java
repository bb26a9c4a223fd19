// Stand-in for the GDT ad SDK (com.qq.e): where an ad's page opens.
package com.qq.e.ads.cfg;

public enum BrowserType {
    Default, Inner, Sys
}
