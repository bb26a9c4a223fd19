/*
 * Shows the group named by the tag extra. onCreate starts two GET requests that both carry the
 * user's SSO token: one for the group detail and one for the posts. The shared success callback
 * tells the answers apart by request code. The detail fills the header and hides the join button
 * once the user has joined. The posts are replaced inside the list the adapter shares. Two static
 * flags let other screens ask for a reload on return. Joining and posting need a login, otherwise
 * a login layout is added. A static box-blur helper also lives here.
 */
package com.ralreren.glivesports.community.group.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.community.grandstand.adapter.FeedListsAdapter;
import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.community.service.JoinGroupService;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.services.LoginService;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's page: its name, picture and members, a join button, its posts, and the button that
 * writes a post to the group. Opened with the group's tag in the extra "group_tag".
 */
public class GroupContentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shares the extra key with PostFeedActivity, so the same tag is passed on when a post is
     * written.
     */
    public static final String KEY_GROUP_TAG = PostFeedActivity.KEY_GROUP_TAG;
    /**
     * The two request codes let success and mistake tell the detail answer from the post-list
     * answer.
     */
    private static final int REQUEST_GROUP_DETAIL = 0x301;
    private static final int REQUEST_GROUP_TOPICS = 0x302;
    /**
     * The page size sent with the post-list request.
     */
    private static final int TOPIC_PAGE_SIZE = 20;

    /** Set when a post was written or replied to elsewhere; the page reloads its posts on return. */
    public static boolean onTopicPost;
    /**
     * Static, so all instances share it. onCreate clears both flags and onResume consumes them.
     */
    public static boolean onTopicReplied;

    private String groupTag;
    private GroupDescEntity groupDetail;
    /**
     * The adapter holds this same list, so it must be changed in place. Assigning a new list would
     * leave the adapter showing the old rows.
     */
    private final List<FeedListEntity> topics = new ArrayList<>();
    private FeedListsAdapter adapter;

    private SimpleDraweeView groupImg;
    private TextView groupName;
    private TextView groupUserCount;
    private View joinButton;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity_group_content);
        groupTag = getIntent().getStringExtra(KEY_GROUP_TAG);

        groupImg = (SimpleDraweeView) findViewById(R.id.group_img);
        groupName = (TextView) findViewById(R.id.group_name);
        groupUserCount = (TextView) findViewById(R.id.group_user_count);
        joinButton = findViewById(R.id.layout_join_group);
        emptyView = findViewById(R.id.group_topic_empty);
        ListView topicList = (ListView) findViewById(R.id.group_topic_list);
        adapter = new FeedListsAdapter(this, topics, "for_group_content");
        topicList.setAdapter(adapter);

        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.post_feed_button).setOnClickListener(this);
        joinButton.setOnClickListener(this);

        // Clearing the flags here stops flags left over from earlier pages from triggering a
        // second post load in the first onResume.
        onTopicPost = false;
        onTopicReplied = false;
        loadDetail();
        loadTopics();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (onTopicPost || onTopicReplied) {
            // The flags are cleared before reloading, so a later resume does not repeat the load.
            onTopicPost = false;
            onTopicReplied = false;
            loadTopics();
        }
    }

    private void loadDetail() {
        // The argument order (tag, then token) must match the placeholders of the URL constant.
        getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_GROUP_DETAIL, groupTag,
                new UserCenter(this).getSSO_TOKEN())).setRequestCode(REQUEST_GROUP_DETAIL)
                .setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    private void loadTopics() {
        getNewTaskBuilder().setPath(String.format(Constants.CommunityUrls.URL_GET_COMMUNITY_TOPIC_LIST, groupTag,
                new UserCenter(this).getSSO_TOKEN(), TOPIC_PAGE_SIZE)).setRequestCode(REQUEST_GROUP_TOPICS)
                .setMethod(FProtocol.HttpMethod.GET).build().execute();
    }

    @Override
    public void success(int requestCode, String data) {
        switch (requestCode) {
            case REQUEST_GROUP_DETAIL:
                GroupDescEntity detail = Dao.getGroupDetail(data);
                // A failed parse keeps the previous detail and header unchanged.
                if (detail != null) {
                    groupDetail = detail;
                    showDetail();
                }
                break;
            case REQUEST_GROUP_TOPICS:
                List<FeedListEntity> list = Dao.getGroupTopicList(data);
                // Clearing before the null check means an unparsable answer empties the list and
                // shows the empty view.
                topics.clear();
                if (list != null) {
                    topics.addAll(list);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String errorMessage) {
        // Only a failed post list shows the disconnect view; a failed detail request changes
        // nothing on screen.
        if (requestCode == REQUEST_GROUP_TOPICS) {
            showNetDisconnectView();
        }
    }

    @Override
    public void tryRefresh() {
        // A retry requests both the detail and the posts again.
        super.tryRefresh();
        loadDetail();
        loadTopics();
    }

    private void showDetail() {
        groupName.setText(groupDetail.getName());
        // The member count is formatted into the group_user_count string resource.
        groupUserCount.setText(getString(R.string.group_user_count, String.valueOf(groupDetail.getPeople())));
        if (!TextUtils.isEmpty(groupDetail.getPicture())) {
            groupImg.setImageURI(Uri.parse(groupDetail.getPicture()));
        }
        joinButton.setVisibility(groupDetail.isHasJoined() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.layout_join_group:
                // A click before the detail has loaded (groupDetail still null) does nothing for a
                // logged-in user.
                if (!LoginService.isAppLogin(this)) {
                    LoginService.addLetvLoginLayout(this);
                } else if (groupDetail != null) {
                    JoinGroupService.getInstance().joinGroup(this, groupDetail, groupTag,
                            new JoinGroupService.JGroupServiceCallback() {
                                @Override
                                public void success() {
                                    // Marking the stored detail as joined keeps the button hidden
                                    // if showDetail runs again. On fail the button stays.
                                    groupDetail.setHasJoined(true);
                                    joinButton.setVisibility(View.GONE);
                                }

                                @Override
                                public void fail() {
                                }
                            });
                }
                break;
            case R.id.post_feed_button:
                if (!LoginService.isAppLogin(this)) {
                    LoginService.addLetvLoginLayout(this);
                } else {
                    startActivity(new Intent(this, PostFeedActivity.class).putExtra(KEY_GROUP_TAG, groupTag));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A blurred copy of the bitmap: scaled by scale, then averaged over a box of the given radius
     * (three passes, close to a Gaussian blur).
     */
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        // Each side is at least 1 pixel. For example, 101 × 50 at scale 0.1 gives round(10.1) = 10
        // by round(5.0) = 5.
        int width = Math.max(1, Math.round(sentBitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(sentBitmap.getHeight() * scale));
        // Scaling uses no filtering. The copy is a mutable ARGB_8888 bitmap, which setPixels needs
        // at the end.
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false)
                .copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the scaled copy unblurred.
        if (radius < 1) {
            return bitmap;
        }
        int[] pix = new int[width * height];
        bitmap.getPixels(pix, 0, width, 0, 0, width, height);
        int[] tmp = new int[pix.length];
        // Each pass blurs rows from pix into tmp, then columns from tmp back into pix, so pix
        // holds the result after every pass.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, width, height, radius, true);
            boxBlur(tmp, pix, width, height, radius, false);
        }
        bitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each channel over a window of up to 2r + 1 pixels along one row or column, so the
     * cost grows with w × h × r. At edges the window is clipped and n counts only real pixels. For
     * example, r = 2 at i = 0 averages k = 0..2, so n = 3.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // >>> reads alpha without sign extension; the other channels are masked with
                    // 0xff.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                // Integer division truncates each average before the channels are packed back into
                // one ARGB int.
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
