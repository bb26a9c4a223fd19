/*
 * Delayed task that OnWsProtocalError posts to end the list's pull-refresh animation one second
 * later.
 */
package com.valvavio.fragment;

class RefreshCompleteTask implements Runnable {
    final BYItemBKBeforeFragment fragment;

    RefreshCompleteTask(BYItemBKBeforeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }
}
