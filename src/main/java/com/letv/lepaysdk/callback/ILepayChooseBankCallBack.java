/*
 * Callback for a bank picked from a list, with its position and bank.
 */
package com.letv.lepaysdk.callback;

import com.letv.lepaysdk.model.LepayIndiaBankInfo;

public interface ILepayChooseBankCallBack {
    void onItemClick(int pos, LepayIndiaBankInfo info);
}
