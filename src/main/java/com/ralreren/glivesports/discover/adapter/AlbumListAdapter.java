/*
 * Fills each row of a list of album cards with the album name, an update date taken from the
 * latest episode, and a cover image. Rows are inflated once and then reused. Each new row gets a
 * height of 4/7 of the screen width, and every bind sets the text, image and click listener again.
 * Tapping a cover opens VideoContentActivity in album-card mode with the album item as an extra,
 * then submits a Click analytics event for the album id.
 */
package com.ralreren.glivesports.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.EventType;
import com.ralreren.glivesports.discover.entity.AlbumListSummary;
import com.ralreren.glivesports.discover.ui.VideoContentActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class AlbumListAdapter extends ArrayAdapter<AlbumListSummary.AlbumCardItem> {

    /**
     * Measured once in the constructor; when it is 0 or less, new rows keep the layout's own
     * height.
     */
    private final int screenWidth;

    public AlbumListAdapter(Context context, List<AlbumListSummary.AlbumCardItem> data) {
        super(context, R.layout.album_list_item, data);

        screenWidth = DeviceUtil.getWidth(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(getContext(), R.layout.album_list_item, null);
            if (screenWidth > 0) {
                // Height uses integer math on the width: for a 1080 px screen, 1080 * 4 / 7 = 617
                // px.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, screenWidth * 4/7));
            }
        }
        setViewData(convertView, position);
        return convertView;
    }

    protected void setViewData(View view, int position) {
        final AlbumListSummary.AlbumCardItem albumCardItem = getItem(position);
        if(albumCardItem != null){
            ((TextView)ViewHolder.get(view, R.id.txt_album_title)).setText(albumCardItem.name);
            // With no latest episode an empty string is formatted, and an empty result leaves the
            // subtitle blank.
            String updateDate = Utils.formateUpdateDate(albumCardItem.latestEpisodeVo == null ? "":albumCardItem.latestEpisodeVo.startTime,getContext());
            ((TextView)ViewHolder.get(view, R.id.txt_album_subtitle)).setText(StringUtil.isEmpty(updateDate) ? "" : updateDate);
            SimpleDraweeView itemCover = (SimpleDraweeView)ViewHolder.get(view, R.id.img_item_cover);
            itemCover.setImageURI("");
            // A new listener is set on every bind, so a reused row opens the album at its current
            // position and not the one it was first created for.
            itemCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() != null) {
                        getContext().startActivity(new Intent().setClass(getContext(), VideoContentActivity.class)
                                .putExtra("type", VideoContentActivity.TYPE_ALBUM_CARD).putExtra("album_item", albumCardItem));
                        dataReport(albumCardItem.id + "");
                    }
                }
            });
            Uri imageUri =null;
            try {
                // Prefers the 960*540 image, and the next line falls back to 400*300 when that key
                // is missing or empty. A missing latest episode or image map throws, is caught,
                // and leaves imageUri null or at the value assigned before the throw.
                imageUri = TextUtils.isEmpty(albumCardItem.latestEpisodeVo.images.get("960*540")) ? null : Uri.parse(albumCardItem.latestEpisodeVo.images.get("960*540"));
                imageUri = TextUtils.isEmpty(albumCardItem.latestEpisodeVo.images.get("960*540")) ? Uri.parse(albumCardItem.latestEpisodeVo.images.get("400*300")) : imageUri;
            }
            catch (Exception e){
                e.printStackTrace();
            }
            itemCover.setImageURI(imageUri);
        }
    }

    private void dataReport(String id) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The event carries fixed page and type keys plus the album id as a string.
        map.put("pageid", "pageDiscoveryProgram");
        map.put("newstype", "topic");
        map.put("newsid", id);
        ORAnalyticUtil.SubmitEvent(EventType.Click.name(), map);
    }

}
