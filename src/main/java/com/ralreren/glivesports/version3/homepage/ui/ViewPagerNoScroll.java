/*
 * Wraps ViewPager so that user swiping can be turned off through a flag, while setCurrentItem
 * still changes pages from code. When the flag is off, both touch handlers return false, so the
 * pager neither intercepts nor handles drags. canScroll decides whether a drag that starts over a
 * web view child is left to that child or turned into a page change.
 */
package com.ralreren.glivesports.version3.homepage.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.ralreren.glivesports.base.widget.ScrollWebView;

/**
 * Description: 可禁止滑动的ViewPager
 */
public class ViewPagerNoScroll extends ViewPager{
    /**
     * Starts as true, so touch paging stays enabled until setCanScroll(false) is called.
     */
    private boolean isCanScroll = true;

    public ViewPagerNoScroll(Context context) {
        super(context);
    }

    public ViewPagerNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x , y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(isCanScroll) {
            // An IllegalArgumentException from the base handler is dropped, and the event is
            // reported as unhandled.
            try {
                return super.onTouchEvent( ev);
            }catch (IllegalArgumentException e){
            }
            return false;
        }else{
          return false;
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item , smoothScroll);

    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isCanScroll){
        try {
            return super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException e){
        }
        return false;
        }else{
            return false;
        }

    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // A true result means the child keeps the horizontal drag, so the pager doesn't turn the
        // page.
        boolean isFull = true;
        if(v instanceof ScrollWebView){
            ScrollWebView scrollWebView = (ScrollWebView) v;
            // A ScrollWebView whose canScroll field is set gives false, which lets the pager take
            // the swipe.
            if(scrollWebView.canScroll){
                isFull = false;
            }
        }else if(v instanceof WebView){
            // A plain WebView always reports true, so swipes that start over it never turn pages.
            return isFull;
        }else{
            return super.canScroll(v, checkV, dx, x, y);
        }
        return isFull;
    }
}
