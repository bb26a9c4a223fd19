/*
 * Shares one Observable between screens so guide dialog state changes can be broadcast as a
 * string, alongside a plain isShow flag that notifications do not touch.
 */
package com.ralreren.glivesports.utils;

import java.util.Observable;

public class GuideDialogService extends Observable {

    private static GuideDialogService instance;

    public static final String DIALOG_GUIDE_SHOW_OBSERVABLE = "guide_dialog_state_observable";

    private boolean isShow;

    public static GuideDialogService getInstance() {
        if (instance == null) {
            synchronized (GuideDialogService.class) {
                if (instance == null) {
                    instance = new GuideDialogService();
                }
            }
        }
        return instance;
    }

    public void updateDialogState(String param) {
        // notifyObservers does nothing unless the changed flag is set first.
        setChanged();
        notifyObservers(param);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
