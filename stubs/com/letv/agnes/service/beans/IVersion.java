// Stand-in for the vendor's tracker service beans (com.letv.agnes): an app version.
package com.letv.agnes.service.beans;

public class IVersion {

    private final String version;

    public IVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return version;
    }
}
