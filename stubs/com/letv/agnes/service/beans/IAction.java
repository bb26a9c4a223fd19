// Stand-in for the vendor's tracker service beans (com.letv.agnes): an app action.
package com.letv.agnes.service.beans;

public class IAction {

    private final String action;

    public IAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
