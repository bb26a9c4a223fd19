/*
 * Assembles a comment row from RowViews: the avatar and a body column, whose head row holds the
 * name column (nickname, time, optional score) beside the support count and ding image, followed
 * by the floor container that starts with the text view. Each child carries an id the list uses to
 * find and fill it; the rating bar exists only when showScore was on at construction, so a lookup
 * by its id finds nothing otherwise.
 */
package com.sohu.cyan.android.sdk.ui.cmtview;

import android.content.Context;
import android.graphics.Color;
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
        LinearLayout body = RowViews.avatarAndBody(this, CommentListActivity.idAvatar);

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        body.addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout names = new LinearLayout(context);
        names.setOrientation(VERTICAL);
        // Width 0 with weight 1 lets the name column take the space left after the count and the
        // ding image.
        head.addView(names, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView nickname = RowViews.text(context, CommentListActivity.idNickname, RowViews.NAME, 14);
        names.addView(nickname);
        TextView time = RowViews.text(context, CommentListActivity.idTime, Color.GRAY, 11);
        names.addView(time);
        // Read when the row is built; rows made while showScore is off stay without a score.
        if (CyanSdk.config.comment.showScore) {
            RatingBar ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
            ratingBar.setId(ID_RATING_BAR);
            ratingBar.setNumStars(5);
            names.addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        // A size of 0 keeps the TextView's default text size, since RowViews.text only sets sizes
        // above 0.
        TextView supportCount = RowViews.text(context, CommentListActivity.idSupportCount, Color.GRAY, 0);
        head.addView(supportCount);
        ImageView ding = new ImageView(context);
        ding.setId(CommentListActivity.idDingButton);
        ding.setImageBitmap(CyanSdk.ico21);
        int dingSize = DisplayUtil.dpToPx(context, 24);
        head.addView(ding, new LayoutParams(dingSize, dingSize));

        ContentLayout floor = new ContentLayout(context, VERTICAL);
        floor.setId(CommentListActivity.idFloorContainer);
        TextView content = RowViews.text(context, CommentListActivity.idContent, RowViews.TEXT, 0);
        floor.addView(content);
        body.addView(floor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
