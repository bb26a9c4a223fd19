/*
 * Binds exchange order rows: product name, a cost string with a styled leading part, description,
 * usage info, exchange date, card number and order id. The order type decides whether a detail
 * link or a card number is visible. A tap on the detail link passes the order id to the Listener
 * from the constructor. setDatas replaces the list, appendDatas extends it, and both trigger a
 * redraw.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.utils.NoLineClickSpan;
import me.fenrinor.architecture.domain.ExchangeOrderEntity;

/**
 * 
 * 兑换订单适配器
 * 
 */
public class ExchangeOrderAdapter extends CommonAdapter<ExchangeOrderEntity> {
	/**
	 * Holds the constructor's context, used here for string and colour resources and for the span.
	 */
	Context  mContext ;
	Listener mListener ;

	public interface Listener {
		void callBack(long orderId );
	}

	public ExchangeOrderAdapter(Context context, List<ExchangeOrderEntity> mDatas, int layout_id,Listener listener) {
		super(context, mDatas, layout_id);
		mContext = context ;
		this.mListener = listener  ;
	}

	@Override
	public void convert(ViewHolder helper, final ExchangeOrderEntity entity) {
		if (CheckUtil.isEmpty(entity))
			return ;

		TextView tv_name = helper.getView(R.id.tv_name);
		TextView tv_intro = helper.getView(R.id.tv_intro);
		TextView tv_lebei_unit = helper.getView(R.id.tv_lebei_unit);
		TextView tv_use_info = helper.getView(R.id.tv_use_info);
		TextView tv_exchange_date = helper.getView(R.id.tv_exchange_date);
		TextView tv_order_id = helper.getView(R.id.tv_order_id);
		TextView tv_card_no = helper.getView(R.id.tv_card_no);
		TextView tv_to_detail = helper.getView(R.id.tv_to_detail);

		if (!CheckUtil.isEmpty(entity.getProduct_name()))
			tv_name.setText(entity.getProduct_name());

		if (!CheckUtil.isEmpty(entity.getCost())) {
			// Formats the cost with object_num, then styles the text from index 0 up to the first
			// 乐. For example, a result like "120乐…" gets the span over "120" only.
			String unitString = String.format(mContext.getResources().getString(R.string.object_num), entity.getCost());
			SpannableString unitStriSpan = new SpannableString(unitString);
			unitStriSpan.setSpan(new NoLineClickSpan(18,true,mContext,mContext.getResources().getColor(R.color.c_ef3b31)), 0,
					unitString.indexOf("乐"),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv_lebei_unit.setText(unitStriSpan);
		}


		// Type 4 shows the detail link and hides the card number; type 3 shows the card number;
		// any other type hides both. An empty type leaves visibility as it was.
		if (!CheckUtil.isEmpty(entity.getType())) {
			tv_to_detail.setVisibility(entity.getType()==4?View.VISIBLE:View.GONE);
			tv_card_no.setVisibility(entity.getType()==4?View.GONE:(entity.getType()==3?View.VISIBLE:View.GONE));
		}

		// The handler is attached on every bind, even when the link is hidden. A click is ignored
		// when the id or the listener is empty.
		tv_to_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CheckUtil.isEmpty(entity.getId()) || CheckUtil.isEmpty(mListener))
					return;
				mListener.callBack(entity.getId());
			}
		});

		if (!CheckUtil.isEmpty(entity.getDesc()))
			tv_intro.setText(entity.getDesc());
		else
			tv_intro.setText("");
		if (!CheckUtil.isEmpty(entity.getContent()))
			tv_use_info.setText(entity.getContent());
		else
			tv_use_info.setText("");
		// exchaneg_time is a format string that receives the raw create_time value as its
		// argument.
		if (!CheckUtil.isEmpty(entity.getCreate_time()))
			tv_exchange_date.setText(String.format(mContext.getResources().getString(R.string.exchaneg_time), entity.getCreate_time()));
		else
			tv_exchange_date.setText("");
		if (!CheckUtil.isEmpty(entity.getCardId()))
			tv_card_no.setText(String.format(mContext.getResources().getString(R.string.exchange_card),entity.getCardId()));
		else
			tv_card_no.setText("");

		if (!CheckUtil.isEmpty(entity.getOrder_id()))
			tv_order_id.setText(String.format(mContext.getResources().getString(R.string.exchange_order_id), entity.getOrder_id()));




	}


	public void setDatas(List<ExchangeOrderEntity> datas) {
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	/**
	 * Adds to the current list in place. When no list exists yet, the given list itself becomes
	 * the data.
	 */
	public void appendDatas(List<ExchangeOrderEntity> datas) {
		if (mDatas != null ){
			mDatas.addAll(datas);
		}else {
			mDatas = datas ;
		}
		notifyDataSetChanged();
	}
}
