/*
 * Fills a grid for the follow guide with one cell for each child competition and then one extra
 * "more" cell at the end. Data cells show an image, a name and a follow toggle. For each data cell
 * the adapter builds a TeamEntity from the child, using the child competition id, name, image and
 * camp id, and passes it to FocusService.focus or unFocus. On success it also joins or quits the
 * group and submits a focusTeamButtonClick event with page id focusBootGuidance. Taps on the
 * trailing cell are passed to an optional OnMoreItemClickListener.
 */
package com.ralreren.glivesports.focus.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.CompetitionEntity;
import com.ralreren.glivesports.focus.entity.TeamEntity;
import com.ralreren.glivesports.focus.services.FocusService;
import com.ralreren.glivesports.focus.services.FocusServiceCallBack;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.HashMap;
import java.util.List;

public class FocusGuideGridItemAdapter extends BaseAdapterNew<CompetitionEntity.ChildrenEntity> {

    /**
     * The same list passed to the base adapter, kept here so getCount can count it directly.
     */
    private List<CompetitionEntity.ChildrenEntity> childrenEntityList;

    public FocusGuideGridItemAdapter(Context context, List<CompetitionEntity.ChildrenEntity> data) {
        super(context, data);
        this.childrenEntityList = data;
    }


    @Override
    public int getCount() {
        // Adds one cell for the trailing "more" entry; for example, 5 children give 6 cells, with
        // positions 0 to 4 for data and 5 for "more", and a null list gives only the "more" cell.
        return childrenEntityList == null ? 1 : childrenEntityList.size() + 1;
    }

    @Override
    protected int getResourceId(int viewType) {
        return viewType < getCount() - 1 ? R.layout.focus_item_for_guide_detail : R.layout.focus_item_for_guide_more;
    }


    @Override
    public int getViewTypeCount() {
        // Two view types keep recycled data cells and the "more" cell from being reused for each
        // other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, getCount() - 1, has type 1; for 6 cells that is position 5.
        return position < getCount() - 1 ? 0 : 1;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        // Positions before the last one are data cells; the else branch handles the "more" cell.
        if (position < getCount() - 1) {
            SimpleDraweeView matchDetailIcon = ViewHolder.get(convertView, R.id.match_detail_icon);
            final TextView matchDetailName = ViewHolder.get(convertView, R.id.match_detail_name);
            final CompetitionEntity.ChildrenEntity item = getItem(position);
            // A null item leaves the cell as it is and binds no listeners.
            if (item == null) {
                return;
            }

            // An empty image URL clears the icon with Uri.EMPTY, so a reused cell does not keep an
            // old image.
            if (TextUtils.isEmpty(item.getImageUrl())) {
                matchDetailIcon.setImageURI(Uri.EMPTY);
            } else {
                ImageSpec spec = ImageSpec.crop(item.getImageUrl()).aspectRatio("11").size(new ImageSpec.Size(100, 100)).create();
                Uri uri = Uri.parse(spec.getImageUrl());
                matchDetailIcon.setImageURI(uri);

            }


            if (!TextUtils.isEmpty(item.getName())) {
                matchDetailName.setText(item.getName());
            } else {
                matchDetailName.setText("");
            }

            final LinearLayout focus_state_container = ViewHolder.get(convertView, R.id.focus_state_container);
            final LinearLayout focus_success = ViewHolder.get(convertView, R.id.focus_success);

            // Follow state is looked up by the child competition id, the same id given to the
            // TeamEntity below.
            if (FocusService.getInstance().mFocusedTeamIds.contains(item.getChildCompetitionId())) {
                focus_success.setVisibility(View.VISIBLE);
                focus_state_container.setVisibility(View.GONE);

            } else {
                focus_success.setVisibility(View.GONE);
                focus_state_container.setVisibility(View.VISIBLE);
            }

            // A fresh TeamEntity is built on every bind to carry the id, name, logo and camp that
            // FocusService and the analytics map need.
            final TeamEntity teamEntity = new TeamEntity();
            teamEntity.setName(item.getName());
            teamEntity.setId(item.getChildCompetitionId());
            teamEntity.setLogoUrl(item.getImageUrl());
            // CampEntity is an inner class of TeamEntity, so creating one needs an enclosing
            // TeamEntity instance; this second entity is used only for that.
            TeamEntity teamEntity1 = new TeamEntity();
            TeamEntity.CampEntity campEntity = teamEntity1.new CampEntity();
            campEntity.setId(item.getCampId());
            teamEntity.setCampEntity(campEntity);


            focus_state_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FocusService.getInstance().focus(getContext(), teamEntity, new FocusServiceCallBack() {
                        @Override
                        public void success() {
                            // After a successful follow the user also joins the matching group
                            // before the add event is submitted.
                            FocusService.getInstance().joinGroup(getContext(), teamEntity);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("teamId", teamEntity.getId());
                            map.put("pageid", "focusBootGuidance");
                            map.put("status", "add");
                            ORAnalyticUtil.SubmitEvent("focusTeamButtonClick", map);
                        }

                        @Override
                        public void fail(int flag) {
                            // A failure flag of 2 shows the focus_max message; every other flag
                            // shows the general focus_fail message.
                            if (flag == 2) {
                                Toast.makeText(getContext(), R.string.focus_max, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getContext(), R.string.focus_fail, Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                }
            });

            focus_success.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FocusService.getInstance().unFocus(getContext(), teamEntity, new FocusServiceCallBack() {
                        @Override
                        public void success() {
                            // A successful unfollow also leaves the group before the quit event is
                            // submitted.
                            FocusService.getInstance().quiteGroup(getContext(), teamEntity);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("teamId", teamEntity.getId());
                            map.put("pageid", "focusBootGuidance");
                            map.put("status", "quit");
                            ORAnalyticUtil.SubmitEvent("focusTeamButtonClick", map);
                        }

                        @Override
                        public void fail(int flag) {
                            Toast.makeText(getContext(), R.string.cancel_fail, Toast.LENGTH_LONG).show();


                        }
                    });


                }
            });


        } else {
            // The "more" cell forwards its click only when a listener has been set.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMoreItemClickListener != null) {
                        onMoreItemClickListener.onMoreItemClick();
                    }

                }
            });
        }

    }

    /**
     * Optional; when it is null, taps on the "more" cell do nothing.
     */
    private OnMoreItemClickListener onMoreItemClickListener;

    public void setOnMoreItemClickListener(OnMoreItemClickListener onMoreItemClickListener) {
        this.onMoreItemClickListener = onMoreItemClickListener;
    }

    public interface OnMoreItemClickListener {
        void onMoreItemClick();
    }

}
