// Stand-in for the vendor's tracker SDK (com.letv.tracker2): an app's version.
package com.letv.tracker2.agnes;

public class Version {

    private String version;

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return version;
    }
}
