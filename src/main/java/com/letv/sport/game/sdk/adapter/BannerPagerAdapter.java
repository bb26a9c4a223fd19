/*
 * Feeds an Android ViewPager with banner images that loop without end and open a web page or a
 * game detail screen when tapped. A caller hands over the list with setBanners before the pager
 * asks for pages. Each page index is mapped back onto that list by modulo, so one banner is reused
 * across many positions. Each page gets its own click listener that holds the banner it was built
 * for.
 */
package com.letv.sport.game.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.activity.SportGameDetailActivity;
import com.letv.sport.game.sdk.bean.BannerInfo;
import com.letv.sport.game.sdk.cache.cache.LetvCacheMannager;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.SDKUtil;
import com.letv.sport.game.sdk.utils.ServiceUtil;

import java.util.List;
import java.util.Properties;

@SuppressLint("InflateParams")
public class BannerPagerAdapter extends PagerAdapter {
	
	private Context mContext;
	
	private List<BannerInfo> apps;
	
	private LayoutInflater mInflater;
	
	private int imageWidth, imageHeight;
	
	public BannerPagerAdapter(Context context, int imageWidth, int imageHeight) {
		this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
	
	public List<BannerInfo> getApps() {
		return apps;
	}

	public void setBanners(List<BannerInfo> apps) {
		this.apps = apps;
	}

	@Override
	public int getCount() {
		// With two or more banners the count is Integer.MAX_VALUE, so the pager can keep swiping
		// and instantiateItem wraps the index. With zero or one banner it returns the real size,
		// so a single banner does not scroll and a null list shows nothing.
		return apps == null ? 0 : (apps.size() < 2 ? apps.size() : Integer.MAX_VALUE);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and rebuild every page after
		// notifyDataSetChanged, so a new banner list takes effect at once.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object instanceof View) {   
            View v = (View)object;   
            // The image is cleared before the page is removed, so the discarded view stops holding
            // its bitmap.
            ImageView imageView = (ImageView)v.findViewById(R.id.img_sng_banner);
    		imageView.setImageDrawable(null);
            container.removeView(v);
        }
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mInflater.inflate(R.layout.game_center_home_banner_item, null);
		
		ImageView imgBanner = initView(view);
		
		// The modulo maps the virtual index onto the list, for example position 7 with 3 banners
		// shows banner 1. getCount returns 0 for an empty list, so this is never reached with size
		// zero.
		LetvCacheMannager.getInstance().loadImage(apps.get(position % apps.size()).getPicture_Path(), imgBanner);
		imgBanner.setOnClickListener(new OnClickListenerImpl(apps.get(position % apps.size())));
		container.addView(view);
		return view;
	}
	
	private ImageView initView(View view){
		ImageView imgBanner = (ImageView)view.findViewById(R.id.img_sng_banner);
		ViewGroup.LayoutParams params = imgBanner.getLayoutParams();
		params.width = SDKUtil.getDisplayMetrics(mContext).widthPixels;
		// The height is the screen width divided by 2.667, which keeps the banner close to an 8:3
		// shape. A 1080-pixel-wide screen gives (int)(1080 / 2.667) = 404 pixels.
		params.height = (int)(SDKUtil.getDisplayMetrics(mContext).widthPixels/2.667);
		imgBanner.setLayoutParams(params);
		return imgBanner;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}
	
	private class OnClickListenerImpl implements View.OnClickListener{
		
		BannerInfo banner;
		
		public OnClickListenerImpl(BannerInfo banner){
			this.banner = banner;
		}

		@Override
		public void onClick(View v) {
			// A banner flagged for blank output opens its target URL in a web view. Any other
			// banner opens the game detail screen for its target game ID. An empty target only
			// writes a debug log.
			if(banner.isOutputBlank()){
				String outputWebUrl = banner.getTarget_url();
				if(!TextUtils.isEmpty(outputWebUrl)){
					ServiceUtil.jump2Web(mContext, outputWebUrl);
				} else {
					LogUtil.d("banner页面跳转失败，目标url：" + outputWebUrl);
				}
			}else{
				String outputGameId = banner.getTarget_Game_ID();
				if(!TextUtils.isEmpty(outputGameId)){
					Properties prop = new Properties();
					prop.setProperty("focus", outputGameId);
					SportGameDetailActivity.launchDetailActivity(mContext, "", outputGameId);
				} else {
					LogUtil.d("banner页面跳转失败，目标id：" + outputGameId);
				}
			}
		}
		
	}
}
