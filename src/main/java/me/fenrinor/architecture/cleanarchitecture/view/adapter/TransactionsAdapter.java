/*
 * Binds transaction records to list rows: a mode badge, the time, the operation type, the balance
 * after the change and the changed amount. The list can be replaced, or extended page by page.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.view.ModeTextView;
import me.fenrinor.architecture.data.net.utils.D;
import me.fenrinor.architecture.domain.TransactionEntry;

public class TransactionsAdapter extends CommonAdapter<TransactionEntry> {

    public TransactionsAdapter(Context context, List<TransactionEntry> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, TransactionEntry transactionEntry) {
        ModeTextView mtv_mode = holder.getView(R.id.mtv_mode_title);
        D.d("mode is "+transactionEntry.getMode());
        // The mode arrives as text and is parsed to an int for the badge; a non-numeric mode makes
        // parseInt throw NumberFormatException, and binding that row fails.
        mtv_mode.setMode(Integer.parseInt(transactionEntry.getMode()));
        // The balance fills the transaction_balance_num format resource, and the change amount
        // gets the 枚 counter suffix.
        holder.setText(R.id.transaction_time, transactionEntry.getTime())
                .setText(R.id.operate_type, transactionEntry.getType())
                .setText(R.id.transaction_balance_num, String.format(mContext.getString(R.string.transaction_balance_num), transactionEntry.getBalance()))
                .setText(R.id.sy_money, transactionEntry.getChanges() + "枚");
    }

    /**
     * Swaps the list without refreshing; call notifyDataSetChanged afterwards.
     */
    public void setDatas(List<TransactionEntry> datas) {
        this.mDatas = datas;
    }

    public void appendDatas(List<TransactionEntry> datas) {
        // Adds the page onto the current list object, or adopts it as the list when none exists,
        // then redraws.
        if (this.mDatas != null) {
            this.mDatas.addAll(datas);
        } else {
            this.mDatas = datas;
        }
        notifyDataSetChanged();
    }
}
