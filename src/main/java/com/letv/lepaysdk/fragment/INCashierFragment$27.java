/*
 * Handles a tap on the cashier's continue button by checking the input for the selected payment
 * channel and then starting that channel's payment request. The channel is
 * channels.get(selectedPosition), and its pay type picks one of four branches: saved card, new
 * card, net banking or wallet, with a toast as the fallback. Each branch either stops after
 * showing an input error or calls a fragment method or a NetworkManager request. Taps that get
 * past the checks are recorded through LePayAgnesManger.
 */
package com.letv.lepaysdk.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.letv.lepaysdk.LePayAgnesManger;
import com.letv.lepaysdk.model.LepayChannel;
import com.letv.lepaysdk.model.LepayWalletInfo;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.MProgressDialog;

class INCashierFragment$27 implements View.OnClickListener
{
  final INCashierFragment fragment;
  
  INCashierFragment$27(INCashierFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    // The button is disabled before any check, so even a tap with no channels disables it.
    // INCashierFragment$27$1 is posted on a new Handler bound to the tapping thread's looper and
    // runs 1000 ms later.
    this.fragment.btn_continue.setClickable(false);
    new Handler().postDelayed(new INCashierFragment$27$1(this), 1000L);
    if ((this.fragment.channels == null) || (this.fragment.channels.size() == 0)) {
      return;
    }
    // selectedPosition indexes both channels and, below, the child views of ll_types, so the two
    // must stay in the same order.
    LepayChannel channel = (LepayChannel)this.fragment.channels.get(this.fragment.selectedPosition);
    if ("BIND_CARD_PAY".equals(channel.getPayType()))
    {
      INCashierFragment.ViewHolder holder = this.fragment.new ViewHolder(this.fragment.ll_types.getChildAt(this.fragment.selectedPosition));
      String code = holder.et_code.getText().toString().trim();
      if (TextUtils.isEmpty(code))
      {
        holder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_et_code"));
        holder.tv_tip.setVisibility(0);
        holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
        return;
      }
      // Codes of length 1 or 2 are rejected as invalid, while 3 or more pass: "12" shows the
      // invalid tip and "123" goes on to the fast-pay request.
      if ((code.length() == 1) || (code.length() == 2))
      {
        holder.tv_tip.setText(ResourceUtil.getStringResource(this.fragment.acitivity, "lepay_tip_invalid"));
        holder.tv_tip.setVisibility(0);
        holder.view_code.setBackgroundDrawable(this.fragment.getResources().getDrawable(ResourceUtil.getDrawableResource(this.fragment.acitivity, "lepay_bg_editerror")));
        return;
      }
      this.fragment.getCyberCardFastPayInfo(channel, code);
      LePayAgnesManger.getInstance().addClick_version_pay("1.2", "1", this.fragment.btn_continue.getText().toString(), channel.getPayType(), channel.getName());
    }
    else if ("NEW_CARD_PAY".equals(channel.getPayType()))
    {
      // Fields are checked in a fixed order and only the first failing one is reported, so an
      // empty card number hides any expiry or code problem.
      if (this.fragment.cardBindHolder.et_cyber_card_number.getText().toString().length() == 0)
      {
        this.fragment.showCardNumberEmpty();
        return;
      }
      if (this.fragment.cardBindHolder.et_cyber_card_name.getText().toString().length() == 0)
      {
        this.fragment.showCardNameEmpty();
        return;
      }
      if (this.fragment.cardBindHolder.et_cyber_expiry_date.getText().toString().length() == 0)
      {
        this.fragment.showExpiryDateEmpty();
        return;
      }
      // A non-empty expiry shorter than 5 characters is rejected: a 4-character entry fails here
      // and a 5-character one passes.
      if (this.fragment.cardBindHolder.et_cyber_expiry_date.getText().toString().length() < 5)
      {
        this.fragment.showExpiryDateInalid();
        return;
      }
      if (this.fragment.cardBindHolder.et_cyber_code.getText().toString().length() == 0)
      {
        this.fragment.showCodeEmpty();
        return;
      }
      // Visibility 0 is View.VISIBLE. If a number or expiry error label is already showing, the
      // tap ends silently without starting a request.
      if ((this.fragment.cardBindHolder.tx_card_number_error.getVisibility() == 0) || (this.fragment.cardBindHolder.tx_cyber_expiry_date_error.getVisibility() == 0)) {
        return;
      }
      LePayAgnesManger.getInstance().addClick_version_pay("1.2", "3", this.fragment.btn_continue.getText().toString(), channel.getPayType(), channel.getName());
      this.fragment.getCyberCardInfo(channel);
    }
    else if ("NET_BANK_PAY".equals(channel.getPayType()))
    {
      if (this.fragment.in_chooseBannkInfo == null)
      {
        Toast.makeText(this.fragment.acitivity, "Bank required", 0).show();
        return;
      }
      this.fragment.mLoadingDialog = new MProgressDialog(this.fragment.acitivity);
      this.fragment.mLoadingDialog.setCancelable(false);
      this.fragment.mLoadingDialog.show();
      this.fragment.mNetworkManager.createGetIndiaNetBankingPayInfo(this.fragment.token, this.fragment.in_chooseBannkInfo.getBankCode(), channel.getChannelId(), new INCashierFragment$27$2(this));
      LePayAgnesManger.getInstance().addClick_version_pay("1.2", "1", this.fragment.btn_continue.getText().toString(), channel.getPayType(), channel.getName());
    }
    else if ("WALLET_PAY".equals(channel.getPayType()))
    {
      // indexOfNetBankingImagViews is used as the index of the chosen wallet. When it is at or
      // past the wallet list's size, the tap ends with no request and no analytics.
      if (channel.getWallet().size() <= this.fragment.indexOfNetBankingImagViews) {
        return;
      }
      LepayWalletInfo walletInfo = (LepayWalletInfo)channel.getWallet().get(this.fragment.indexOfNetBankingImagViews);
      // Only the PaytmWallet code starts a request. Any other wallet code reaches only the
      // analytics calls.
      if ("PaytmWallet".equals(walletInfo.getWalletCode()))
      {
        this.fragment.mLoadingDialog = new MProgressDialog(this.fragment.acitivity);
        this.fragment.mLoadingDialog.setCancelable(false);
        this.fragment.mLoadingDialog.show();
        this.fragment.mNetworkManager.createGetIndiaWalletPayInfo(this.fragment.token, walletInfo.getChannelId(), new INCashierFragment$27$3(this));
      }
      LePayAgnesManger.getInstance().addClick_version_pay("1.2", "1", this.fragment.btn_continue.getText().toString(), channel.getPayType(), channel.getName());
    }
    else
    {
      Toast.makeText(this.fragment.acitivity, "Paytype:" + channel.getPayType(), 0).show();
    }
    // Runs after every branch that did not return early, including the fallback toast, in addition
    // to the per-branch analytics calls above.
    LePayAgnesManger.getInstance().addClick_version_pay("1.2", "1", this.fragment.btn_continue.getText().toString(), channel.getPayType(), channel.getName());
  }
}
