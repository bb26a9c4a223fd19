/*
 * Listener called, with no arguments, when no match data is available.
 */
package letv.plugin.interfaces;

public interface OnNoMatchDataListener {
    void onNoData();
}
