/*
 * Fills one list row per feed-detail picture with a Fresco SimpleDraweeView. getResourceId names
 * the row layout. For each position, setViewData loads the original image URL on Wi‑Fi and the
 * thumbnail otherwise, builds an image request and controller, and sizes the view from the
 * original picture's width and height. A URL flagged as gif gets progressive rendering and the gif
 * badge, and on Wi‑Fi also autoplay and a loading image.
 */
package com.ralreren.glivesports.community.feed.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.NetWorkUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.feed.entity.FeedDetailEntity;
import com.ralreren.glivesports.utils.Utils;

import java.util.List;

public class FeedDetailPictureListAdapter extends BaseAdapterNew<FeedDetailEntity.TopicThreadEntity.PicInfo> {
    /**
     * Instance initializers run right after super(context, list) returns, so this drawable is
     * loaded with whatever context the base class holds by then; it serves as the progress image
     * for gifs on Wi‑Fi.
     */
    private Drawable gif_loading = getContext().getResources().getDrawable(R.drawable.gif_loading);
    public FeedDetailPictureListAdapter(Context context, List<FeedDetailEntity.TopicThreadEntity.PicInfo> list) {
        super(context, list);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.community_feed_deail_picture_list_item;
    }

    @Override
    protected void setViewData(View itemView, int position) {

        FeedDetailEntity.TopicThreadEntity.PicInfo data = getItem(position);
        if (data != null) {
            // Wi‑Fi only picks which rendition's URL is loaded; the sizing below reads originPic
            // in both cases, so originPic must be non-null even when the thumbnail is shown.
            boolean isWifi = NetWorkUtil.isWifiConnect(getContext());
            String url;
            /*如果是wifi,显示大图*/
            if (isWifi){
                url = data.getOriginPic().getUrl();
            }else {
                url = data.getThumbPic().getUrl();
            }
            boolean isGif = Utils.endWithGif(url);


            SimpleDraweeView draweeView = ViewHolder.get(itemView, R.id.feed_detail_content_img);
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setAutoRotateEnabled(true)
                    .setProgressiveRenderingEnabled(isGif)
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(imageRequest);
            controllerBuilder.setAutoPlayAnimations(isGif && NetWorkUtil.isWifiConnect(getContext()));
            draweeView.getHierarchy().setProgressBarImage(null);
            draweeView.getHierarchy().setProgressBarImage( (isGif && isWifi) ? gif_loading : null);
            ViewHolder.get(itemView, R.id.group_gif_icon).setVisibility(isGif ? View.VISIBLE : View.GONE);
            int imgWidth = data.getOriginPic().getWidth();
            int imgHeight = data.getOriginPic().getHeight();

            //  可用宽度：屏幕宽度减去28dp
            int maxWidth = DeviceUtil.getWidth(getContext()) - Utils.dip2px(getContext(), 28);
            // Worked example, on a 1080 px screen where 28dp is 84 px, so maxWidth is 996: a
            // 2000x1000 original is wider than 996 and becomes 996x498. At density 3, a 400x300
            // original scales to 1200, which overflows and gives 996x747. At the same density, a
            // 200x100 original scales to 600 and gives 600x300.
            int viewW, viewH;
            //  宽如果大于可用宽度，就按可用宽度等比压缩
            if (imgWidth > maxWidth) {
                viewW = maxWidth;
                viewH = (int) (imgHeight * 1.0 * maxWidth / imgWidth);
            } else {

                //  按屏幕密度放大后的宽度，超出可用宽度时取可用宽度，比例不变
                int wi = (int) (imgWidth * DeviceUtil.getDensity(getContext()));
                if (wi > maxWidth) {
                    viewH = (int) (imgHeight * 1.0 * maxWidth / data.getOriginPic().getWidth());
                    viewW = maxWidth;
                } else {
                    // A zero original width makes this 0.0 divided by 0, which is NaN and casts to
                    // 0, so the view is laid out as 0x0 rather than throwing.
                    viewH = (int) (imgHeight * 1.0 * wi / data.getOriginPic().getWidth());
                    viewW = wi;
                }
            }

            // Fresh RelativeLayout params carry no rules, so any positioning given to this view in
            // the row layout is dropped along with the old size.
            draweeView.setLayoutParams(new RelativeLayout.LayoutParams(viewW, viewH));
            draweeView.setController(controllerBuilder.build());
        }
    }
}
