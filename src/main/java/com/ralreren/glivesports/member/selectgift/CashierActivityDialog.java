/*
 * Shows a dialog that pages through image URLs in a ViewPager, with one inflated image page per
 * URL and a horizontal RecyclerView of dots marking the current page. The URL list and the
 * confirm-button label come from the three-argument constructor and are read only in onCreate, so
 * they must be set before the dialog is first shown. Each page change goes to the dot adapter
 * through highLight and also submits a slide analytics event. The close and confirm buttons both
 * dismiss the dialog first and then call the optional DialogBtnClickListener.
 */
package com.ralreren.glivesports.member.selectgift;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.ArrayList;
import java.util.List;

public class CashierActivityDialog extends Dialog {

    /**
     * Image URLs, one page and one indicator dot each; both adapters take their counts from this
     * list's size.
     */
    private List<String> murl;
    private String name;
    private RecyclerView mIndicator;
    private ViewPager mViewPager;
    private TextView btn_ok;
    private ViewPagerAdapter viewPagerAdapter;
    private RecyclerviewAdapter recyclerviewAdapter;
    private DialogBtnClickListener dialogBtnClickListener;

    /**
     * Chains to the themed constructor, then stores the data that onCreate reads; the other two
     * constructors leave both fields null, and a null list builds no pages.
     */
    public CashierActivityDialog(Context context, List<String> murl, String name) {
        this(context, R.style.RssDialog);
        this.murl = murl;
        this.name = name;
    }

    public CashierActivityDialog(Context context) {
        this(context, R.style.RssDialog);
    }

    public CashierActivityDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashier_float_activity_dialog);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        // Dismisses before notifying, so the listener sees a dialog that is already closing.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(dialogBtnClickListener != null){
                    dialogBtnClickListener.clickCancelBtn();
                }
            }
        });

        // A null or empty name keeps the label defined in the layout.
        if(!TextUtils.isEmpty(name)){
            btn_ok.setText(name);
        }

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // This listener only reports analytics; the one registered further down moves the dot
        // highlight, and both run on every page selection.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ORAnalyticUtil.SubmitEvent("windowClick", "pageid", "memberAutoRenewGuideSlide");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mIndicator = (RecyclerView) findViewById(R.id.indicator_recycleview);
        // A single image hides the dots; a null list or two or more images show them.
        if(murl != null && murl.size() == 1){
            mIndicator.setVisibility(View.GONE);
        }else{
            mIndicator.setVisibility(View.VISIBLE);
        }

        if (murl != null) {
            int size = murl.size();
            List<View> views = new ArrayList<>();
            if (murl != null && size > 0) {
                for (int i = 0; i < murl.size(); i++) {
                    // Each page is inflated without a parent and handed to the pager adapter,
                    // which attaches it when the pager asks for it.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.cashier_float_activity_item, null);
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.image);
                    simpleDraweeView.setImageURI(Uri.parse(murl.get(i)));
                    views.add(view);
                }
            }

            viewPagerAdapter = new ViewPagerAdapter(views);
            mViewPager.setAdapter(viewPagerAdapter);

            recyclerviewAdapter = new RecyclerviewAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mIndicator.setLayoutManager(linearLayoutManager);
            mIndicator.setAdapter(recyclerviewAdapter);


            int width = getContext().getResources().getDimensionPixelSize(R.dimen.cashier_activity_indicator_width);
            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.cashier_activity_indicator_marging);
            ViewGroup.LayoutParams params = mIndicator.getLayoutParams();
            // Sizes the indicator strip to hold exactly size dots with gaps between them: for 3
            // URLs, a dot width of 10 px and a margin of 4 px give 3*10 + 2*4 = 38 px.
            params.width = width * size + margin * (size - 1);
            // Selects the first dot to match the pager's starting page 0.
            recyclerviewAdapter.highLight(0);

            findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if(dialogBtnClickListener != null){
                        dialogBtnClickListener.clickOkBtn();
                    }
                }
            });

            // Keeps the dots in step with the pager by passing each newly selected page index to
            // the indicator adapter.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    recyclerviewAdapter.highLight(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * Draws one dot per URL and marks as selected only the dot whose position equals selected.
     */
    private class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private int selected = 0;

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashier_activity_indicator,
                    parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            holder.mView = view.findViewById(R.id.indicator);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            if (selected == position) {
                holder.mView.setSelected(true);
            } else {
                holder.mView.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            return murl == null ? 0 : murl.size();
        }

        /**
         * Records the new page and rebinds every dot, so the previous dot is cleared and the new
         * one is set in one pass.
         */
        public void highLight(int position) {
            selected = position;
            notifyDataSetChanged();
        }
    }

    private static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Serves the prebuilt page views by position; the count comes from murl, which matches
     * viewlist because one view is built per URL.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        List<View> viewlist;

        public ViewPagerAdapter(List<View> viewlist) {
            this.viewlist = viewlist;
        }

        @Override
        public int getCount() {
            return murl == null ? 0 : murl.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        }

        /**
         * A negative position is wrapped by adding the list size, so -1 with 3 views maps to index
         * 2. The view is detached from any earlier parent before it is added, because a view can
         * belong to only one parent.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int item = 0;
            if (position < 0) {
                item = position + viewlist.size();
            } else {
                item = position;
            }
            View view = viewlist.get(item);
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            container.addView(view);
            return view;
        }
    }


    /**
     * Callbacks for the two buttons; each one is invoked after dismiss.
     */
    public interface DialogBtnClickListener {
        void clickOkBtn();
        void clickCancelBtn();
    }

    public void setDialogBtnClickListener(DialogBtnClickListener dialogBtnClickListener){
        this.dialogBtnClickListener = dialogBtnClickListener;
    }
}
