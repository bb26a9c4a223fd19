/*
 * Drives a blink of a changed odds value through messages that the handler posts back to itself
 * via adapter.handler, each carrying the same OddsChangeHolder in obj. Message 1 decrements
 * blinkCount and shows the highlight colour and trend arrow. Message 2, sent 100 ms later,
 * restores the normal colour. The pair repeats while blinkCount stays positive, and message 3
 * hides the arrow 5 s after the last blink.
 */
package com.valvavio.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.OddsChangeHolder;
import com.valvavio.utils.ResourceUtil;

class BY_LB_FB_BeforeAdapter$2
  extends Handler
{
  final BY_LB_FB_BeforeAdapter adapter;
  
  BY_LB_FB_BeforeAdapter$2(BY_LB_FB_BeforeAdapter paramBY_LB_FB_BeforeAdapter)
  {
    this.adapter = paramBY_LB_FB_BeforeAdapter;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    OddsChangeHolder localOddsChangeHolder = (OddsChangeHolder)paramMessage.obj;
    switch (paramMessage.what)
    {
    case 1: 
      // highlight the changed odds and show the trend arrow
      localOddsChangeHolder.blinkCount -= 1;
      // A trend of 1 gets red text and the up arrow, and any other value gets the down arrow.
      if (localOddsChangeHolder.trend == 1)
      {
        localOddsChangeHolder.oddsText.setVisibility(0);
        localOddsChangeHolder.oddsText.setTextColor(Color.parseColor("#ff0000"));
        localOddsChangeHolder.trendImage.setBackgroundResource(ResourceUtil.getDrawableId(this.adapter.context, "by_lb_trend_up"));
        localOddsChangeHolder.trendImage.setVisibility(0);
      }
      else
      {
        localOddsChangeHolder.oddsText.setVisibility(0);
        localOddsChangeHolder.oddsText.setTextColor(Color.parseColor("#29c4c6"));
        localOddsChangeHolder.trendImage.setBackgroundResource(ResourceUtil.getDrawableId(this.adapter.context, "by_lb_trend_down"));
        localOddsChangeHolder.trendImage.setVisibility(0);
      }
      // If adapter.handler is null, no follow-up message is sent, so the highlight stays on
      // screen.
      if (this.adapter.handler != null)
      {
        Message localMessage2 = Message.obtain();
        localMessage2.what = 2;
        localMessage2.obj = localOddsChangeHolder;
        this.adapter.handler.sendMessageDelayed(localMessage2, 100L);
      }
      return;
    case 2: 
      // restore the normal color, then blink again or hide the arrow later
      if (localOddsChangeHolder.trend == 1)
      {
        localOddsChangeHolder.oddsText.setVisibility(0);
        if (localOddsChangeHolder.dimmed) {
          localOddsChangeHolder.oddsText.setTextColor(Color.parseColor("#999999"));
        } else {
          localOddsChangeHolder.oddsText.setTextColor(Color.parseColor("#333333"));
        }
      }
      else
      {
        localOddsChangeHolder.oddsText.setVisibility(0);
        if (localOddsChangeHolder.dimmed) {
          localOddsChangeHolder.oddsText.setTextColor(Color.parseColor("#999999"));
        } else {
          localOddsChangeHolder.oddsText.setTextColor(Color.parseColor("#333333"));
        }
      }
      if (this.adapter.handler != null)
      {
        // For example, blinkCount 3 blinks three times (3→2, 2→1, 1→0); after the third restore
        // the count is 0, so message 3 is scheduled instead.
        if (localOddsChangeHolder.blinkCount > 0)
        {
          Message localMessage1 = Message.obtain();
          localMessage1.what = 1;
          localMessage1.obj = localOddsChangeHolder;
          this.adapter.handler.sendMessageDelayed(localMessage1, 100L);
          return;
        }
        Message localMessage3 = Message.obtain();
        localMessage3.what = 3;
        localMessage3.obj = localOddsChangeHolder;
        this.adapter.handler.sendMessageDelayed(localMessage3, 5000L);
      }
      return;
    case 3: 
      // 8 is View.GONE, so the arrow stops taking layout space.
      localOddsChangeHolder.trendImage.setVisibility(8);
      return;
    default: 
      return;
    }
  }
}
