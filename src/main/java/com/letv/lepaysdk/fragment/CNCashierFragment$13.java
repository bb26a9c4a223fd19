/*
 * Runnable that, when run, makes the fragment's next button clickable again; it holds no other
 * state.
 */
package com.letv.lepaysdk.fragment;

class CNCashierFragment$13 implements Runnable {
    final CNCashierFragment fragment;

    CNCashierFragment$13(CNCashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.lepay_cashier_next.setClickable(true);
    }
}
