package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.comment.CommentListActivity;
import com.sohu.cyan.android.sdk.util.DisplayUtil;

/**
 * A comment row of the list: avatar, nickname, time, score, support count and button, and the
 * floor container holding the text (first), then an attachment and the replies.
 */
public class ListItem extends LinearLayout {

    /** The id CommentListActivity looks the score up by (its idRatingBar). */
    private static final int ID_RATING_BAR = 9017;

    public ListItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int p = DisplayUtil.dpToPx(context, 10);
        setPadding(p, p, p, 0);

        ImageView avatar = new ImageView(context);
        avatar.setId(CommentListActivity.idAvatar);
        int size = DisplayUtil.dpToPx(context, 36);
        addView(avatar, new LayoutParams(size, size));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        body.setPadding(p, 0, 0, 0);
        addView(body, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        body.addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout names = new LinearLayout(context);
        names.setOrientation(VERTICAL);
        head.addView(names, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView nickname = new TextView(context);
        nickname.setId(CommentListActivity.idNickname);
        nickname.setTextColor(Color.parseColor("#FF4A6FA5"));
        nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        names.addView(nickname);
        TextView time = new TextView(context);
        time.setId(CommentListActivity.idTime);
        time.setTextColor(Color.GRAY);
        time.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        names.addView(time);
        if (CyanSdk.config.comment.showScore) {
            RatingBar ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
            ratingBar.setId(ID_RATING_BAR);
            ratingBar.setNumStars(5);
            names.addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        TextView supportCount = new TextView(context);
        supportCount.setId(CommentListActivity.idSupportCount);
        supportCount.setTextColor(Color.GRAY);
        head.addView(supportCount);
        ImageView ding = new ImageView(context);
        ding.setId(CommentListActivity.idDingButton);
        ding.setImageBitmap(CyanSdk.ico21);
        int dingSize = DisplayUtil.dpToPx(context, 24);
        head.addView(ding, new LayoutParams(dingSize, dingSize));

        ContentLayout floor = new ContentLayout(context, VERTICAL);
        floor.setId(CommentListActivity.idFloorContainer);
        TextView content = new TextView(context);
        content.setId(CommentListActivity.idContent);
        content.setTextColor(Color.parseColor("#FF333333"));
        floor.addView(content);
        body.addView(floor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
