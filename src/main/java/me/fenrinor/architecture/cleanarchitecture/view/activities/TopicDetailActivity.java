/*
 * Shows a topic's title and image. It resolves a topic id from either a parcelable TopicEntry or a
 * string extra, then waits on an RxBus stream for a TopicDetailEvent with that id to fill the
 * header. initDatas must run before initViews, because initViews hands the id to the embedded
 * event fragment and shows the loading indicator only when an id exists. The matching event later
 * hides that indicator.
 */
package me.fenrinor.architecture.cleanarchitecture.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.entry.TopicDetailEvent;
import me.fenrinor.architecture.cleanarchitecture.utils.RxBus;
import me.fenrinor.architecture.cleanarchitecture.view.fragments.EventGuestingFragment;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.actionbar.UICommonNavigationBar;
import me.fenrinor.architecture.domain.TopicEntry;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TopicDetailActivity extends BaseActivity {

    /**
     * These are intent keys read by initDatas: EXTRA_FLAG holds a TopicEntry parcelable and
     * EXTRA_TOPIC_ID_FLAG a string id.
     */
    public final static String EXTRA_FLAG = "topic";
    public final static String EXTRA_TOPIC_ID_FLAG = "topicId";
    TopicEntry topicEntry;
    TextView topicTitle;
    /**
     * Set by initDatas and read by initViews and by the event filter, so it is fixed before the
     * subscription can deliver anything.
     */
    String topicId;
    SimpleDraweeView image;
    private UICommonNavigationBar uiCommonNavigationBar;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_topic_detail);
        initDatas();
        initViews();
        setListeners();
        // The subscription is kept in mSubscription. Results are observed on the main thread
        // because refreshHeader writes to views.
        mSubscription = RxBus.toObserverable(TopicDetailEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<TopicDetailEvent>() {
                    @Override
                    public void call(TopicDetailEvent topicDetailEvent) {
                        // Only events for this topic refresh the header. topicId is null when
                        // the activity was started without a topic.
                        if (topicDetailEvent != null && topicId != null &&
                                (topicId.equals(topicDetailEvent.getId()))) {
                            refreshHeader(topicDetailEvent);
                        }
                    }
                });
    }

    private void refreshHeader(TopicDetailEvent topicDetailEvent) {
        // Clears the loading indicator that initViews shows when topicId is non-empty.
        hideLoading();
        topicTitle.setText(topicDetailEvent.getTitle());
        // The event's image string is parsed as a URI and handed to the drawee view for loading.
        image.setImageURI(Uri.parse(topicDetailEvent.getImg()));
    }

    private void initDatas() {
        if (getIntent().getExtras() != null) {
            // A parcelable topic takes precedence. The string extra is consulted only when this is
            // absent.
            topicEntry = getIntent().getExtras().getParcelable(EXTRA_FLAG);
        }
        if (topicEntry == null) {
            // With no parcelable topic, the id comes from the string extra. A missing extra leaves
            // topicId null.
            topicId = getIntent().getStringExtra(EXTRA_TOPIC_ID_FLAG);
        } else {
            // The numeric topic id is turned into its string form, which the event filter compares
            // with equals.
            topicId = String.valueOf(topicEntry.getTopicId());
        }
    }

    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        return intent;
    }

    /**
     * The one-argument variant carries neither extra, so topicId stays null.
     */
    public static Intent getCallingIntent(Context context, String topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        // Stores the id under EXTRA_TOPIC_ID_FLAG, the key initDatas falls back to when no
        // parcelable topic is present.
        intent.putExtra(EXTRA_TOPIC_ID_FLAG, topicId);
        return intent;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void initViews() {
        // The fragment is declared in the layout and found by id. It receives the topic id only if
        // it exists and the id is non-empty.
        EventGuestingFragment eventGuestingFragment = (EventGuestingFragment) getSupportFragmentManager().findFragmentById(R.id.eventFragment);
        if (eventGuestingFragment != null && !TextUtils.isEmpty(topicId)) {
            eventGuestingFragment.setTopicId(topicId);
        }
        topicTitle = (TextView) findViewById(R.id.event_topic_title);
        image = (SimpleDraweeView) findViewById(R.id.event_image);
        if (!TextUtils.isEmpty(topicId)) {
            showLoading("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void handleListener(View view) {

    }

}
