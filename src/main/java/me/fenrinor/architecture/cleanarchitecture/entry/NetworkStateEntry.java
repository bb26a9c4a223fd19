package me.fenrinor.architecture.cleanarchitecture.entry;

/**
 * Posted on the RxBus when the network comes or goes.
 */
public class NetworkStateEntry {
    private boolean available;

    public NetworkStateEntry(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }

    @Override
    public String toString() {
        return "NetworkStateEntry{available=" + available + "}";
    }
}
