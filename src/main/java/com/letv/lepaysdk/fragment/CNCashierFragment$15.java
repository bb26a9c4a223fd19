/*
 * Click listener for the verification-code button. It refuses the request while the fragment still
 * has a sent-message item view. Otherwise it asks the fragment to send a code and logs the click.
 */
package com.letv.lepaysdk.fragment;

import android.view.View;

import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.utils.ToastUtils;

class CNCashierFragment$15 implements View.OnClickListener {
    final CNCashierFragment fragment;
    private final String checkcodeText;

    CNCashierFragment$15(CNCashierFragment fragment, String checkcodeText) {
        this.fragment = fragment;
        this.checkcodeText = checkcodeText;
    }

        @Override
        public void onClick(View v) {
            // A non-null hasSendMesageItemView is treated as proof that a code was already
            // requested, so repeated taps only show a toast.
            if(fragment.hasSendMesageItemView != null){
                ToastUtils.makeText(fragment.context, "验证码获取频繁，请稍后再试");
            }else{
                fragment.checkCode();
                // The click is logged with checkcodeText as its label, and only after checkCode()
                // has been called.
                LePayAgnesManger.getInstance().addClick_version_pay("1.3", "2",checkcodeText,null,null);
            }
        }
    }
