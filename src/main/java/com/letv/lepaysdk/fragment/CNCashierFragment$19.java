/*
 * Click listener that opens ProtocolActivity for the continuous-monthly service agreement. It
 * passes a title and a fixed page address as the "title" and "key_url" extras and starts the
 * activity from the fragment.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.view.View;

import com.letv.lepaysdk.activity.ProtocolActivity;

class CNCashierFragment$19 implements View.OnClickListener {
    final CNCashierFragment fragment;

    CNCashierFragment$19(CNCashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, ProtocolActivity.class);
        intent.putExtra("title", "连续包月服务协议");
        intent.putExtra("key_url", "http://cms.example/compile/view?tid=444&ENTITYID=1003155020&view=2&filter" +
                "=noad");
        fragment.startActivity(intent);
    }
}
