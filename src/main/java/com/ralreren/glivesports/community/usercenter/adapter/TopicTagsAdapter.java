/*
 * Binds a list of topic tags to RecyclerView rows, each showing the topic picture, its name and a
 * badge for the user's role in that topic. The adapter keeps the caller's list by reference and
 * takes its Context and LayoutInflater from the RecyclerView passed in, so changes to the list
 * show only after the caller notifies the adapter. Taps on a row's picture are passed to the
 * supplied onItemClickListener with the row position.
 */
package com.ralreren.glivesports.community.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.usercenter.entity.UserPageInfo;
import com.ralreren.glivesports.config.Constants;

import java.util.List;

public class TopicTagsAdapter extends RecyclerView.Adapter<TopicTagsAdapter.TopicTagsHolder> {

    private List<UserPageInfo.TopicTagsBean> topics;
    private Context mContext;
    private LayoutInflater inflater;
    private onItemClickListener listener;


    public TopicTagsAdapter(List<UserPageInfo.TopicTagsBean> topics, RecyclerView my_topics_list, onItemClickListener listener){
        this.topics = topics;
        this.mContext = my_topics_list.getContext();
        this.listener = listener;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public TopicTagsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_page_topics_item, null);
        return new TopicTagsHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicTagsHolder holder, final int position) {
        // Rows whose topic tag is null are not bound at all and get no click listener. An empty
        // picture URL or name likewise leaves that view as it was.
        if(topics.get(position).getTopicTag() != null) {

            if(!TextUtils.isEmpty(topics.get(position).getTopicTag().getPicture())) {
                Glide.with(mContext).load(topics.get(position).getTopicTag().getPicture()).into(holder.img_topic_picture);
            }

            if(!TextUtils.isEmpty(topics.get(position).getTopicTag().getName())) {
                holder.txt_topic_name.setText(topics.get(position).getTopicTag().getName());
            }

            topics.get(position).getRole();

            // Owner is checked before manager. Any other role, including null, hides the badge,
            // since equals is called on the constant.
            if(Constants.CommunityUrls.COMMUNITY_ROLE_OWNER.equals(topics.get(position).getRole())){
                holder.role_icon.setImageResource(R.drawable.community_is_role_owner);
                holder.role_icon.setVisibility(View.VISIBLE);
            }else if(Constants.CommunityUrls.COMMUNITY_ROLE_MANAGER.equals(topics.get(position).getRole())){
                holder.role_icon.setImageResource(R.drawable.community_is_role_manager);
                holder.role_icon.setVisibility(View.VISIBLE);
            }else{
                holder.role_icon.setVisibility(View.GONE);
            }

            holder.img_topic_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. The listener is called without a
                    // null check, so the constructor must be given one.
                    listener.onClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is the row count.
        return topics.size();
    }

    /**
     * Looks up the three row views once per inflated item, so binding only sets their content.
     */
    static class TopicTagsHolder extends RecyclerView.ViewHolder{

        private ImageView img_topic_picture;
        private TextView txt_topic_name;
        private ImageView role_icon;

        public TopicTagsHolder(View itemView) {
            super(itemView);

            img_topic_picture = (ImageView) itemView.findViewById(R.id.img_topic_picture);
            txt_topic_name = (TextView) itemView.findViewById(R.id.txt_topic_name);
            role_icon = (ImageView)itemView.findViewById(R.id.role_icon);
        }
    }

    public interface onItemClickListener {
        public void onClick(int position);
    }
}
