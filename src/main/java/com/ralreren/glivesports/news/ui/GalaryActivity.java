/*
 * Shows a news item's photo set as a swipeable full-screen gallery, with a caption, a page
 * counter, a comment bar and a share panel. The storage permission must be granted first, and only
 * then is the layout inflated, the news id read from the intent and the detail request sent. Its
 * response in success builds the pager adapter and wires page tracking, the download button, the
 * caption and the comment fragment. Tapping a photo slides the toolbar, caption and comment bar
 * off or on screen. Dragging past the last page opens the share panel, whose buttons are bound
 * once share info is fetched.
 */
package com.ralreren.glivesports.news.ui;

import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.requestdata.HttpUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.MD5Util;
import com.velnolio.utils.NetWorkUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.ToolBarActivity;
import com.ralreren.glivesports.base.utils.FrescoImgLoadListener;
import com.ralreren.glivesports.base.widget.LoadingDrawable;
import com.ralreren.glivesports.base.widget.photodraweeview.OnPhotoTapListener;
import com.ralreren.glivesports.base.widget.photodraweeview.PhotoDraweeView;
import com.ralreren.glivesports.comments.ui.CommentsListFragment;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.news.entity.NewsItem;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.shareSDK.ShareNetEntity;
import com.ralreren.glivesports.services.ShareSDKService;
import com.ralreren.glivesports.services.ShareService;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.LeFileDirUtil;
import com.ralreren.glivesports.utils.PermissionUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.glivesports.version3.homepage.datareport.RecommendDataReportUtils;

import java.io.File;
import java.util.HashMap;

import javax.annotation.Nullable;

/**
 * 新闻详情页图片集
 */
public class GalaryActivity extends ToolBarActivity {

    /**
     * Pager for the photos; its adapter is set only after the detail response is parsed.
     */
    @ViewInject(R.id.galary)
    private ViewPager galary;

    /**
     * Id of the news item, read from the "news_id" extra; 0 means missing and finishes the
     * activity.
     */
    private long mNewsId;

    /**
     * Parsed detail response; its image list drives the adapter, the caption, the page counter and
     * the save path, so it must be non-null before any of those run.
     */
    private NewsItem mNewsItem;

    /**
     * View that was last passed to setPrimaryItem, used to reset that page's zoom when another
     * page is selected.
     */
    private View child = null;

    @ViewInject(R.id.comments_container)
    private FrameLayout comments_container;

    @ViewInject(R.id.desc)
    private TextView desc;

    @ViewInject(R.id.desc_container)
    private LinearLayout desc_container;

    /**
     * Kept across taps so a running slide can be cancelled before a new one starts from the
     * current offset.
     */
    private ObjectAnimator mToolbarAnim;

    private ObjectAnimator descContainerAnim;

    private ObjectAnimator commentsContainerAnim;

    @ViewInject(R.id.name)
    private TextView name;

    @ViewInject(R.id.page_member)
    private TextView page_member;


    @ViewInject(R.id.page_denominator)
    private TextView page_denominator;

    @ViewInject(R.id.page_separator)
    private TextView page_separator;

    /**
     * Index of the selected page, updated in onPageSelected and read by saveImage on a worker
     * thread to pick the image to save.
     */
    private int mCurrentPage = 0;

    /**
     * Fragment tag that lets loadCommitBar and onBackPressed find the same comments fragment.
     */
    private static final String COMMENT_TAG = "comments";

    /**
     * Whether the share panel is showing; a second qualifying overscroll hides it instead of
     * showing it.
     */
    private boolean isShowShare = false;

    @ViewInject(R.id.galary_share_layout)
    private LinearLayout galary_share_layout;

    @ViewInject(R.id.weixin)
    ImageButton weixin;

    @ViewInject(R.id.friends)
    ImageButton friends;

    @ViewInject(R.id.weibo)
    ImageButton weibo;

    @ViewInject(R.id.qq)
    ImageButton qq;

    @ViewInject(R.id.space)
    ImageButton space;

    @ViewInject(R.id.link)
    ImageButton link;

    /**
     * Created only after share info arrives, so it stays null until the share panel has been
     * opened once.
     */
    ShareSDKService shareSDKService;

    /**
     * Network type is sampled once in onCreate; GIFs autoplay only when it was Wi-Fi.
     */
    private boolean isWifi;


    public long getNewsId() {
        return mNewsId;
    }

    /**
     * Request code that routes the detail response to the matching case in success.
     */
    private static final int REQUEST_GET_NEWS_DETAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before the permission check, so the value is ready when the pages are built.
        isWifi = NetWorkUtil.isWifiConnect(this);
        // Content setup is deferred to the permission callback; if the request is shown instead,
        // onRequestPermissionsResult with code 1 calls initContent once it is granted, and without
        // the grant no layout is set.
        PermissionUtil.getInstance().needCheckPremission(this, 1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionUtil.CheckPre() {
            @Override
            public void checkPermSuccess() {
                initContent();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the share-click flag on return, for example after coming back from a share
        // target.
        if (shareSDKService != null) {
            shareSDKService.isClicked = false;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The exit event is reported only when a real news id was loaded and a page source was
        // passed in.
        if (mNewsId > 0 && !TextUtils.isEmpty(mPageFrom)) {
            RecommendDataReportUtils.newRecommendReport(this, NewPropsEntity.EXIT, mNewsId + "", mPageFrom, mStayTime + "");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The permission helper gets first say on the result; only otherwise does request code 1
        // with a first grant start the content.
        if (PermissionUtil.getInstance().isNeedCheckPermission(this, permissions)) {
            PermissionUtil.getInstance().permissionResultHandle(this, permissions);
        } else if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initContent();
            }
        }

    }

    private void initContent() {
        // Injection must follow setContentView because the annotated fields are looked up in the
        // inflated layout.
        setContentView(R.layout.news_content_galary);
        ViewInjectUtils.inject(this);
        if (!NetWorkUtil.isConnect(this)) {
            Toast.makeText(this, getString(R.string.toast_no_net), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Assigns mNewsId inside the test; a missing extra yields the default 0, which is treated
        // as an error.
        if (getIntent() == null || (mNewsId = getIntent().getLongExtra("news_id", 0)) == 0) {
            LogUtil.e("Galary", "new type3 id error" + mNewsId);
            finish();
            return;
        }
        // A missing page-source extra becomes an empty string, which later disables the exit
        // report in onPause.
        mPageFrom = getIntent().getStringExtra("extra_page_from") == null ? "" : getIntent().getStringExtra("extra_page_from");
        initToolBar();
        loadData();
    }

    private void initToolBar() {
        // The default action bar parts are turned off because the toolbar layout supplies its own
        // back button, title and share icon.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        mToolbar.findViewById(R.id.img_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) mToolbar.findViewById(R.id.tv_action_title)).setText(getString(R.string.galary));
        mToolbar.findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareService.shareResource = "GalaryActivity";
                // Share sheet for the whole news item; the "12" argument is the same value
                // initShareSDK passes to fetch share info.
                ShareService.addShareLayout(GalaryActivity.this, mNewsId + "", "12");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment list and only leaves the activity when none is
        // showing.
        CommentsListFragment fragment = (CommentsListFragment) getSupportFragmentManager().findFragmentByTag(COMMENT_TAG);
        if (fragment != null && fragment.isCommentListVisible()) {
            fragment.setCommentListVisiablity(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void loadData() {
        // The dialog is closed in success or mistake when the response comes back.
        showProgressDialog();
        HashMap<String, String> httpParams = new HashMap<>(1);
        httpParams.put("track", "REQUEST_GET_NEWS_DETAIL");
        // The news id is formatted into the detail URL path; the response comes back through
        // success or mistake with this request code.
        getNewTaskBuilder().setPath(String.format(Constants.LeUrls.GET_NEWS_DETAIL, mNewsId)).setRequestCode(REQUEST_GET_NEWS_DETAIL)
                .setMethod(FProtocol.HttpMethod.GET).setPostParameters(httpParams).build().execute();
    }


    /**
     * 加载底部评论条
     *
     * @param comment_id
     */
    private void loadCommitBar(String comment_id) {
        // Reuses a fragment already attached under the tag, so repeated calls add no second
        // comment bar.
        CommentsListFragment fragment = (CommentsListFragment) getSupportFragmentManager().findFragmentByTag(COMMENT_TAG);
        if (fragment == null) {
            fragment = new CommentsListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("extra_comment_id", comment_id + "");
            bundle.putBoolean("extra_has_commment_count", true);
            bundle.putBoolean("extra_hide_commment", true);
            bundle.putString("extra_resource_id", mNewsId + "");
            fragment.setArguments(bundle);
            // commitAllowingStateLoss lets the transaction run even if this network callback
            // arrives after the activity state was saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.comments_container, fragment, COMMENT_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Fills the caption, title and counter for one page; position must be a valid index into the
     * image list.
     */
    private void notifyDesc(int position) {
        desc_container.setVisibility(View.VISIBLE);
        desc.setText(mNewsItem.getImages().get(position).getDesc());
        // Scroll reset is posted 100 ms later so it runs after the new text is laid out; otherwise
        // a long caption could keep the previous page's scroll offset.
        desc.postDelayed(new Runnable() {
            @Override
            public void run() {
                desc.scrollTo(0, 0);
            }
        }, 100);
        name.setText(mNewsItem.getImages().get(position).getName());
        // The scrolling movement method is set once, on first use, so long captions can scroll
        // inside their box.
        if (desc.getMovementMethod() == null) {
            desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // The counter is 1-based: position 0 in a list of 5 images shows "1" over "5".
        page_member.setText((position + 1) + "");
        page_denominator.setText(mNewsItem.getImages().size() + "");
        page_member.setVisibility(View.VISIBLE);
        page_separator.setVisibility(View.VISIBLE);
        page_denominator.setVisibility(View.VISIBLE);
    }

    /**
     * Time of the last accepted save click, used to ignore repeat clicks within 2 seconds.
     */
    private long lastSaveTime = 0;

    private void downloadImage() {
        // Throttle: with lastSaveTime 10000, a click at 11500 is ignored, while one at 12001 goes
        // on and resets the time.
        if (System.currentTimeMillis() <= (lastSaveTime + 2000)) {
            return;
        }
        // The timestamp is set before the network check, so a click that fails for lack of network
        // still blocks another try for 2 seconds.
        lastSaveTime = System.currentTimeMillis();
        if (!NetWorkUtil.isConnect(GalaryActivity.this)) {
            Toast.makeText(GalaryActivity.this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(GalaryActivity.this, getString(R.string.save_start), Toast.LENGTH_SHORT).show();
        // saveImage downloads synchronously, so it runs on a new thread; its toasts go back
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveImage();
            }
        }).start();
    }

    /**
     * Returns the picture folder on external storage when it is mounted, or a folder under the app
     * cache otherwise.
     */
    public String getSavePath() {
        LogUtil.i("getSavePath", "getExternalStorageDirectory:::" + Environment.getExternalStorageDirectory().toString() + "/ralreren/galary/picture");
        LogUtil.i("getSavePath", "getAbsolutePath:::" + getCacheDir().getAbsolutePath() + "/galary/picture");
        String sdpath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().toString() + "/ralreren/galary/picture" : getCacheDir().getAbsolutePath() + "/galary/picture";
        return sdpath;
    }


    /**
     * Must run off the UI thread because the download is synchronous; saves the photo of the
     * current page.
     */
    public void saveImage() {
        NewsItem.ImageItem item = mNewsItem.getImages().get(mCurrentPage);
        // Builds the URL the same way the adapter does, so the saved file is the same picture
        // shown on screen.
        ImageSpec imageSpec = ImageSpec.crop(item.getImage()).aspectRatio("169").createNoSize();
        Uri url = Uri.parse(imageSpec.getImageUrl());
        // The name is an MD5 of "galary" plus the image id, followed by the URL's last segment, so
        // saving the same image again reuses the name.
        String filename = MD5Util.md5("galary" + item.getId()) + url.getLastPathSegment();
        final String sdpath = LeFileDirUtil.getGalaryPicDir(this);
        String fullPath = sdpath + File.separator + filename;
        try {
            File f = new File(sdpath);
            if (!f.exists()) {
                f.mkdirs();
            }

            f = new File(fullPath);
            // An earlier copy under the same name is deleted, so the download writes a fresh file.
            if (f.exists()) {
                f.delete();
            }
            boolean isSuccesful = HttpUtil.httpSyncDownLoadFile(imageSpec.getImageUrl(), fullPath);
            if (isSuccesful) {
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(
                                GalaryActivity.this,
                                String.format(GalaryActivity.this.getString(R.string.save_hint), sdpath),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            try {
                // Asks the media scanner to index the new file so it appears in the device
                // gallery; a failure here is only logged.
                MediaScannerConnection.scanFile(getBaseContext(), new String[]{fullPath}, null, null);
            } catch (Exception e) {
                LogUtil.e("Galary", "通知相册更新失败" + e.toString());
            }

        } catch (Exception e) {
            // Any exception in making the folder, deleting the old file or downloading ends up
            // here and shows the failure toast.
            LogUtil.e("Galary", "saveImage error::::" + e.toString());
            this.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(GalaryActivity.this, getString(R.string.save_fail),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * True while the toolbar, caption and comment bar are on screen; flipped on each toggle.
     */
    private boolean toolBarAndDescVisible = true;

    /**
     * Set in onPageScrolled when a drag on the last page is at offset 0, meaning the user is
     * pulling past the end.
     */
    private boolean right = false;
    /**
     * True only while the pager reports the dragging state, so programmatic settles cannot set
     * right.
     */
    private boolean isScrolling = false;

    private void toggleToolBarAndDesc(PhotoDraweeView drawee) {
        // If the page holds an animation that is not playing, such as a GIF not autoplayed off
        // Wi-Fi, the tap starts it and the bars stay as they are.
        Animatable animatable = drawee.getController().getAnimatable();
        if (animatable != null && !animatable.isRunning()) {
            animatable.start();
            return;
        }
        if (mToolbarAnim != null && mToolbarAnim.isRunning()) {
            mToolbarAnim.cancel();
        }
        // Each animation runs from the view's current translation, so a slide cancelled midway
        // resumes smoothly toward the new target.
        if (toolBarAndDescVisible) {
            // Hiding moves the toolbar up by its own height, just off the top.
            mToolbarAnim = ObjectAnimator.ofFloat(mToolbar, "translationY", new float[]{mToolbar.getTranslationY(), -mToolbar.getHeight()});
        } else {
            mToolbarAnim = ObjectAnimator.ofFloat(mToolbar, "translationY", new float[]{mToolbar.getTranslationY(), 0});
        }
        if (descContainerAnim != null && descContainerAnim.isRunning()) {
            descContainerAnim.cancel();
        }

        if (toolBarAndDescVisible) {
            // The caption moves down by its height plus 50 dp, enough to clear the comment bar
            // below it.
            descContainerAnim = ObjectAnimator.ofFloat(desc_container, "translationY", new float[]{desc_container.getTranslationY(), desc_container.getHeight() + Utils.dip2px(this, 50)});
        } else {
            descContainerAnim = ObjectAnimator.ofFloat(desc_container, "translationY", new float[]{desc_container.getTranslationY(), 0});
        }

        if (commentsContainerAnim != null && commentsContainerAnim.isRunning()) {
            commentsContainerAnim.cancel();
        }

        if (toolBarAndDescVisible) {
            // The comment bar moves down by 49 dp.
            commentsContainerAnim = ObjectAnimator.ofFloat(comments_container, "translationY", new float[]{comments_container.getTranslationY(), Utils.dip2px(this, 49)});
        } else {
            commentsContainerAnim = ObjectAnimator.ofFloat(comments_container, "translationY", new float[]{comments_container.getTranslationY(), 0});
        }
        // The flag is flipped before the animations start, so the next tap plans the opposite
        // direction.
        toolBarAndDescVisible = !toolBarAndDescVisible;
        mToolbarAnim.start();
        descContainerAnim.start();
        commentsContainerAnim.start();
    }


    @Override
    public void success(int requestCode, String data) {
        super.success(requestCode, data);
        // Skips any UI work if the activity finished before the response arrived.
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
        switch (requestCode) {
            case REQUEST_GET_NEWS_DETAIL:
                mNewsItem = Dao.getNewsDetail(data);
                // With no item or no images the pager keeps no adapter, and the download button,
                // caption and comment bar stay unset.
                if (mNewsItem == null || mNewsItem.getImages() == null || mNewsItem.getImages().size() == 0) {
                    return;
                }
                galary.setAdapter(new ImageAdapter());
                galary.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Offset 0 while dragging on the last page means the pager cannot move
                        // further, which marks an overscroll at the end.
                        if (isScrolling && mCurrentPage == mNewsItem.getImages().size() - 1
                                && positionOffsetPixels == 0) {
                            right = true;
                        } else {
                            right = false;
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            // Restores zoom to 1 on the page that was primary, so a photo left
                            // zoomed in comes back at normal size.
                            if (child != null) {
                                PhotoDraweeView drawee = (PhotoDraweeView) child.findViewById(R.id.img);
                                if (drawee != null) {
                                    drawee.setScale(1f, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCurrentPage = position;
                        // Refreshes caption and counter, and an analytics event records each slide
                        // with the news id.
                        notifyDesc(position);
                        ORAnalyticUtil.SubmitEvent("slide_photosNews", "newsid", mNewsId + "");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // A second overscroll at the end hides the share panel again. Any other
                        // scroll always hides it.
                        if (right == true) {
                            if (state == ViewPager.SCROLL_STATE_IDLE) {
                                if (!isShowShare) {
                                    galary_share_layout.setVisibility(View.VISIBLE);
                                    isShowShare = true;
                                    initShareSDK();
                                } else {
                                    galary_share_layout.setVisibility(View.GONE);
                                    isShowShare = false;
                                }
                            }
                        } else {
                            galary_share_layout.setVisibility(View.GONE);
                            isShowShare = false;
                        }
                        // Updated after the share check, so the dragging flag read in
                        // onPageScrolled reflects the state reported here.
                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                            isScrolling = true;
                        } else {
                            isScrolling = false;
                        }
                    }
                });
                try {
                    // The download button is shown only after images exist, so saveImage always
                    // has a list to read.
                    ImageView download = (ImageView) mToolbar.findViewById(R.id.img_download);
                    download.setVisibility(View.VISIBLE);
                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloadImage();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first page's caption is filled here because onPageSelected does not fire for
                // the initial page.
                notifyDesc(0);
                // The comment bar is keyed by the item's comment id and is added only once the
                // detail is loaded.
                loadCommitBar(mNewsItem.getCommentId());
                break;
            default:
                break;
        }

    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus stutes, String message) {
        // On failure only the dialog is closed; the activity stays open with an empty pager.
        super.mistake(requestCode, stutes, message);
        if (isFinished()) {
            return;
        }
        closeProgressDialog();
    }

    /**
     * Builds one zoomable page per image; each page is its own root view, which also serves as the
     * key object.
     */
    private class ImageAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // Only valid once mNewsItem has images; the adapter is set only after that check.
            return mNewsItem.getImages().size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // instantiateItem returns the root view itself, so identity is the right match.
            return v == o;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Records the current page so onPageSelected can reset its zoom later.
            child = (View) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Same crop, aspect "169" and no-size URL as saveImage, so display and download point
            // at the same file.
            String image = ImageSpec.crop(mNewsItem.getImages().get(position).getImage()).aspectRatio("169").createNoSize().getImageUrl();
            final Uri uri = Uri.parse(image);
            View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.galary_image_pager, null);
            final PhotoDraweeView imageView = (PhotoDraweeView) rootView.findViewById(R.id.img);
            final View reloadImg = rootView.findViewById(R.id.fresco_reload);


            // GIF status, judged from the URL ending, switches on progressive rendering, autoplay
            // on Wi-Fi, the custom loading drawable and the reload control.
            final boolean isGif = Utils.endWithGif(image);

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setAutoRotateEnabled(true)
                    .setProgressiveRenderingEnabled(isGif)
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(request);
            // Animations autoplay only for GIFs and only when Wi-Fi was connected at onCreate;
            // otherwise a tap starts them.
            controllerBuilder.setAutoPlayAnimations(isGif && isWifi);

            // The default progress bar is removed; GIF pages get the loading drawable injected
            // below instead.
            imageView.getHierarchy().setProgressBarImage(null);

            if (isGif) {
                new LoadingDrawable.DrawableBuild().build().injectFresco(imageView);
                controllerBuilder.setTapToRetryEnabled(true);
                reloadImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadImg.setVisibility(View.GONE);
                        // Setting the existing controller again restarts its load, which retries
                        // the failed GIF.
                        imageView.setController(imageView.getController());
                    }
                });

            }

            controllerBuilder.setControllerListener(new FrescoImgLoadListener() {
                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    // Only GIF pages show the reload control on failure.
                    if (isGif) {
                        reloadImg.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    if (imageInfo != null) {
                        if (isGif) {
                            reloadImg.setVisibility(View.GONE);
                        }
                        // The real image size is passed to the view so its zoom and bounds fit the
                        // loaded picture.
                        imageView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }
            });

            // An empty URL gets no controller, so that page stays blank instead of making a
            // request.
            if (!TextUtils.isEmpty(image)) {
                imageView.setController(controllerBuilder.build());
            }
            imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Tapping a photo shows or hides the bars, or starts a paused animation.
                    toggleToolBarAndDesc(imageView);
                }
            });
            try {
                // Each page fills the pager; an error while adding is only printed, and the view
                // is still returned.
                container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }
    }


    /**
     * Fetches share info each time the panel is opened and then binds every share button to a new
     * share service built from it.
     */
    private void initShareSDK() {
        ShareService.getShareInfo(this, mNewsId + "", "12", new ShareService.ShareEntiyCallback() {
            @Override
            public void success(ShareNetEntity shareNetEntity) {
                // A new service replaces any earlier one, and onResume clears its isClicked flag.
                shareSDKService = new ShareSDKService(GalaryActivity.this, shareNetEntity);
                ShareService.shareResource = "GalaryActivity";
                weibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareSDKService.gotoShareWeibo();
                        // Each share action also hides the panel and clears isShowShare, so the
                        // next overscroll opens it again.
                        galary_share_layout.setVisibility(View.GONE);
                        isShowShare = false;
                        // Marks that a share was started; onResume resets it when the user comes
                        // back.
                        shareSDKService.isClicked = true;
                    }
                });

                friends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareSDKService.gotoShareFriends();
                        galary_share_layout.setVisibility(View.GONE);
                        isShowShare = false;
                        shareSDKService.isClicked = true;
                    }
                });
                weixin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareSDKService.gotoShareWeixin();
                        galary_share_layout.setVisibility(View.GONE);
                        isShowShare = false;
                        shareSDKService.isClicked = true;
                    }
                });
                space.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareSDKService.gotoShareQZone();
                        galary_share_layout.setVisibility(View.GONE);
                        isShowShare = false;
                        shareSDKService.isClicked = true;
                    }
                });
                qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareSDKService.gotoShareQQ();
                        galary_share_layout.setVisibility(View.GONE);
                        isShowShare = false;
                        shareSDKService.isClicked = true;
                    }
                });
                // The link button always gets its normal icon, since copying a link needs no other
                // app.
                link.setImageResource(R.drawable.showshare_link);
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareSDKService.gotoShareLink();
                        galary_share_layout.setVisibility(View.GONE);
                        isShowShare = false;
                    }
                });
                //判断客户端是否可用
                boolean isWeixin = shareSDKService.isAvailable(GalaryActivity.this, "com.tencent.mm");
                // Checks whether the app with this package name is installed, which decides the
                // state of the space button below.
                boolean isQQ = shareSDKService.isAvailable(GalaryActivity.this, "com.tencent.mobileqq");
                // When the first checked app is missing, weixin and friends show the pressed-style
                // icons and stop taking clicks.
                if (isWeixin) {
                    weixin.setImageResource(R.drawable.showshare_weixin);
                    friends.setImageResource(R.drawable.showshare_friends);
                    weixin.setClickable(true);
                    friends.setClickable(true);
                } else {
                    weixin.setImageResource(R.drawable.me_login_icon_weixin_press);
                    friends.setImageResource(R.drawable.me_login_icon_friends_press);
                    weixin.setClickable(false);
                    friends.setClickable(false);
                }
                // The space button likewise depends on the second check.
                if (isQQ) {
                    space.setImageResource(R.drawable.showshare_space);
                    space.setClickable(true);
                } else {
                    space.setImageResource(R.drawable.me_login_icon_space_press);
                    space.setClickable(false);
                }
            }
        });
    }
}
