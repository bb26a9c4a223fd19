/*
 * Listener notified with an int type when a match check switch changes.
 */
package letv.plugin.interfaces;

public interface OnMatchCheckSwitchChanged {
    void onCheckSwitchChanged(int type);
}
