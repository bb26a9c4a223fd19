/*
 * Shows an account bar for a room in a signed-out or signed-in state. It inflates a named layout
 * into itself, keeps references to its rows, and turns taps on its buttons and text into numeric
 * codes sent to a single observer. Callers switch states with setLogin and fill in values with
 * setMoneyStr and setOrderStr. setExchangeSwitch shows or hides the exchange row.
 */
package com.valvavio.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavio.factory.BYLBClickObserver;
import com.valvavio.utils.ResourceUtil;

import letv.win888.com.letv_bet_lib.R;

/**
 * 描述: 直播间没登录
 */
public class BeforeLSInfoView extends LinearLayout {

    /**
     * Each constructor stores the context before calling init, because init resolves the layout
     * and ids through that field.
     */
    public BeforeLSInfoView(Context context) {
        super(context);
		this.context = context;
        init();
    }

    public BeforeLSInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
		init();
    }

    public BeforeLSInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
		init();
    }

    private TextView money, order;
    private Button charge, exchange, login;
	/**
	 * Kept for layout inflation, resource lookup and reading the money label string in
	 * setMoneyStr.
	 */
	protected Context context;
    private View middleLine;
    private RelativeLayout loginRL, chargeRL, exchageRL;
    private ImageView blankImg;

	/**
	 * Wrapper that is shown only in the signed-in state.
	 */
	private LinearLayout LL_charge;

    private void init() {
		// Inflates the named layout with this view as parent, so the returned view is this one and
		// the lookups below search its new children.
		View view = View.inflate(context, ResourceUtil.getLayoutId(context,"by_lb_ls_info_before"), this); 
		money = (TextView) view.findViewById(ResourceUtil.getId(context,"money"));
		order = (TextView) view.findViewById(ResourceUtil.getId(context,"order"));
		charge = (Button) view.findViewById(ResourceUtil.getId(context,"charge"));
		exchange = (Button) view.findViewById(ResourceUtil.getId(context,"exchange"));
		login = (Button) view.findViewById(ResourceUtil.getId(context,"login"));
        middleLine = view.findViewById(ResourceUtil.getId(context, "middleLine"));

        loginRL = (RelativeLayout) view.findViewById(ResourceUtil.getId(context,"loginRL"));
        chargeRL = (RelativeLayout) view.findViewById(ResourceUtil.getId(context,"chargeRL"));
        exchageRL = (RelativeLayout) view.findViewById(ResourceUtil.getId(context,"exchageRL"));
        blankImg = (ImageView) view.findViewById(ResourceUtil.getId(context, "blankImg"));

		LL_charge = (LinearLayout) view.findViewById(ResourceUtil.getId(context,"LL_charge"));

		// Money and order start disabled. A disabled view does not run its click listener, so
		// their taps only reach the observer once setLogin(true) or a non-empty value enables
		// them.
		money.setEnabled(false);
		order.setEnabled(false);
		
		// Every listener checks observer first, so taps made before setObserver is called are
		// dropped. Each view sends its own fixed code.
		charge.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != observer){
					observer.onGameViewClick(4098);
				}
			}
		});
		
		exchange.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != observer){
					observer.onGameViewClick(4100);
				}
                
            }
		});
		
		login.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != observer){
					observer.onGameViewClick(4097);
				}
			}
		});
		
		money.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != observer){
					observer.onGameViewClick(8193);
				}
				
			}
		});

		order.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != observer){
					observer.onGameViewClick(4099);
				}
				
			}
		});
	}
    
    /**
     * Optional and package-private. While it is null, all clicks are ignored.
     */
    BYLBClickObserver observer;

	public void setObserver(BYLBClickObserver observer) {
		this.observer = observer;
	}
	
	/**
	 * Only the value "1", after trimming surrounding spaces, shows the exchange row, so " 1 "
	 * shows it and "0" hides it. A null argument throws on trim. A later setLogin call hides the
	 * row again, since both of its branches set it to GONE.
	 */
	public void setExchangeSwitch(String s){
	    if(s.trim().equals("1")){
	        exchageRL.setVisibility(View.VISIBLE);
        }else{
            exchageRL.setVisibility(View.GONE);
        }
    }

    /**
     * True enables money and order and shows the charge row and its wrapper in place of the login
     * row. False does the reverse. Both branches hide the exchange row and the middle line.
     */
    public void setLogin(boolean isLogin){
		if(isLogin){
			money.setEnabled(true);
			order.setEnabled(true);

			LL_charge.setVisibility(View.VISIBLE);
			loginRL.setVisibility(View.GONE);
			chargeRL.setVisibility(View.VISIBLE);
			exchageRL.setVisibility(View.GONE);
			middleLine.setVisibility(View.GONE);
		}else {
		    money.setEnabled(false);
		    order.setEnabled(false);

			LL_charge.setVisibility(View.GONE);
			loginRL.setVisibility(View.VISIBLE);
			chargeRL.setVisibility(View.GONE);
			exchageRL.setVisibility(View.GONE);
			middleLine.setVisibility(View.GONE);
		}

    }
    
	/**
	 * Prefixes the value with the money label, so "12.5" shows the label followed by "12.5". Null
	 * or empty shows the label followed by "-" and disables the view, which stops its taps from
	 * reaching the observer.
	 */
	public void setMoneyStr(String moneyStr) {
		if(!TextUtils.isEmpty(moneyStr)){
			money.setEnabled(true);
			money.setText(context.getString(R.string.by_lb_money_name) + moneyStr);
		}else{
			money.setEnabled(false);
			money.setText(context.getString(R.string.by_lb_money_name) + "-");
		}
		
	}
	
	/**
	 * Follows the same rule as setMoneyStr with a fixed order prefix. "A1" shows the prefix
	 * followed by "A1", while null or empty shows the prefix followed by "-" and disables clicks.
	 */
	public void setOrderStr(String orderStr) {
		if(!TextUtils.isEmpty(orderStr)){
			order.setEnabled(true);
			order.setText("订单:" + orderStr);
		}else{
			order.setEnabled(false);
			order.setText("订单:" + "-");
		}
	}
}
