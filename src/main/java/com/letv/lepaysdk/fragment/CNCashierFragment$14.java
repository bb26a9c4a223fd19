/*
 * Same effect as CNCashierFragment$13: when run, it makes the fragment's next button clickable
 * again.
 */
package com.letv.lepaysdk.fragment;

class CNCashierFragment$14 implements Runnable {
    final CNCashierFragment fragment;

    CNCashierFragment$14(CNCashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.lepay_cashier_next.setClickable(true);
    }

}
