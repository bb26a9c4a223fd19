/*
 * Animates an odds change as a chain of delayed messages on the adapter's handler, each carrying
 * one OddsChangeHolder. Message 1 shows the text in the trend colour with an up or down arrow and
 * counts remaining down. Message 2 restores the plain colour, then schedules another 1 while
 * remaining is above 0, or a 3 after 5000 ms once it reaches 0. Message 3 hides the arrow.
 */
package com.valvavio.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.OddsChangeHolder;
import com.valvavio.utils.ResourceUtil;

class BY_LB_FB_RollForReuseAdapter$2 extends Handler {
    final BY_LB_FB_RollForReuseAdapter adapter;
    
    BY_LB_FB_RollForReuseAdapter$2(BY_LB_FB_RollForReuseAdapter byLBFbRollForReuseAdapter)
  {
    this.adapter = byLBFbRollForReuseAdapter;
  }

  // 1: show trend color and arrow, 2: restore normal color, 3: hide arrow
  public void handleMessage(Message paramMessage)
  {
    // The cast runs before the switch, so even unhandled what values need an OddsChangeHolder or
    // null in obj.
    OddsChangeHolder localOddsChangeHolder = (OddsChangeHolder)paramMessage.obj;
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      // With remaining at 3 there are three flashes (3→2, 2→1, 1→0), each 100 ms on and 100 ms
      // off; the message 2 after the last one sees 0 and schedules the hide.
      localOddsChangeHolder.remaining -= 1;
      // Trend 1 gets the up arrow; every other trend value gets the down arrow.
      if (localOddsChangeHolder.trend == 1)
      {
        localOddsChangeHolder.textView.setVisibility(View.VISIBLE);
        localOddsChangeHolder.textView.setTextColor(Color.parseColor("#ff0000"));
        localOddsChangeHolder.arrowView.setBackgroundResource(ResourceUtil.getDrawableId(this.adapter.context, "by_lb_trend_up"));
        localOddsChangeHolder.arrowView.setVisibility(View.VISIBLE);
      }else{
    	  localOddsChangeHolder.textView.setVisibility(View.VISIBLE);
          localOddsChangeHolder.textView.setTextColor(Color.parseColor("#29c4c6"));
          localOddsChangeHolder.arrowView.setBackgroundResource(ResourceUtil.getDrawableId(this.adapter.context, "by_lb_trend_down"));
          localOddsChangeHolder.arrowView.setVisibility(View.VISIBLE);
      }
      // With no handler the chain stops here and the arrow stays visible.
      if (this.adapter.handler != null)
      {
        Message localMessage3 = Message.obtain();
        localMessage3.what = 2;
        localMessage3.obj = localOddsChangeHolder;
        this.adapter.handler.sendMessageDelayed(localMessage3, 100L);
        return;
      }
      return;
    case 2:
      // The restored colour depends only on dimmed: grey when dimmed and dark otherwise.
      if (localOddsChangeHolder.trend == 1)
      {
        localOddsChangeHolder.textView.setVisibility(View.VISIBLE);
        if(localOddsChangeHolder.dimmed)
        {
          localOddsChangeHolder.textView.setTextColor(Color.parseColor("#999999"));
        }else{
	        localOddsChangeHolder.textView.setTextColor(Color.parseColor("#333333"));
        }
      }else{
    	  localOddsChangeHolder.textView.setVisibility(View.VISIBLE);
          if(localOddsChangeHolder.dimmed)
          {
            localOddsChangeHolder.textView.setTextColor(Color.parseColor("#999999"));
          }else{
  	        localOddsChangeHolder.textView.setTextColor(Color.parseColor("#333333"));
          }
      }
      if (this.adapter.handler != null)
      {
        if (localOddsChangeHolder.remaining > 0)
        {
         Message localMessage2 = Message.obtain();
          localMessage2.what = 1;
          localMessage2.obj = localOddsChangeHolder;
          this.adapter.handler.sendMessageDelayed(localMessage2, 100L);
          return;
        }
        Message localMessage1 = Message.obtain();
        localMessage1.what = 3;
        localMessage1.obj = localOddsChangeHolder;
        this.adapter.handler.sendMessageDelayed(localMessage1, 5000L);
        return;
      }
      return;
    case 3:
    }
    // Only case 3 reaches this line, by leaving the switch; every other case returns first.
    localOddsChangeHolder.arrowView.setVisibility(View.GONE);
  }
}
