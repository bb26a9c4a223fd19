/*
 * Drives an expandable drawer list of competitions in which group 0 gathers the favourited
 * children of the other groups. Group rows show a name, the child count and a star when any child
 * is favourite. In a child row, clicking the star flips the entity's flag and re-derives its
 * group's flag. It then moves the entity within its own group, adds it to or drops it from group
 * 0, and persists the change. The global flag and order are written to the competition content
 * provider on the calling thread, and the per-group order goes through a shared single-thread
 * executor. groupList and childList are parallel lists indexed by group position, and onDrop swaps
 * both together to keep them aligned.
 */
package com.ralreren.glivesports.competition.adapter;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.competition.inter.DropListener;
import com.ralreren.glivesports.db.CompetitionProvider;
import com.ralreren.glivesports.entity.CompetitionEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.services.CompetitionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompetitionMenuAdapter extends BaseExpandableAdapter<CompetitionEntity, CompetitionEntity> implements DropListener {
    private Context context;
    /**
     * Shared by every adapter instance; because it has one thread, child-order batches are applied
     * one at a time in the order they were submitted.
     */
    private static final ExecutorService CHILD_DB_WRITER = Executors.newSingleThreadExecutor();

    public interface ICompetitionCountCallBack {
        public void update(int i);
    }

    public CompetitionMenuAdapter(Context context, List<CompetitionEntity> groups, List<List<CompetitionEntity>> children) {

        super(context, groups, children);
        this.context = context;
    }


    @Override
    protected int getGroupResourceId(int groupPosition) {
        return R.layout.main_drawer_competition_list_group_item;
    }

    @Override
    protected int getChildResourceId(int groupPosition, int childPosition) {
        return R.layout.main_drawer_competition_list_child_item;
    }

    @Override
    protected View setGroupViewData(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The divider above a group row is hidden for the first group only, so nothing is drawn
        // above the top row.
        View view = ViewHolder.get(convertView, R.id.group_divider);
        if (groupPosition != 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        CompetitionEntity entity = groupList.get(groupPosition);

        TextView groupText = (TextView) ViewHolder.get(convertView, R.id.grouptext);
        // Shows the name and the live child count in full-width parentheses, e.g. a group with 3
        // children reads as name（3）; for group 0 this is the current number of favourites.
        groupText.setText(entity.getName() + "（" + getChildrenCount(groupPosition) + "）");
        ImageView indicatorImg = (ImageView) ViewHolder.get(convertView, R.id.group_indicator);
        ImageView favouriteCheckBox = (ImageView) ViewHolder.get(convertView, R.id.group_favouriteCheckBox);
        // In group rows the star is only an indicator: it is non-clickable, shown when the group's
        // favourite flag is set, and hidden with INVISIBLE so it still keeps its space.
        favouriteCheckBox.setClickable(false);

        if (isExpanded) {
            indicatorImg.setImageResource(R.drawable.main_drawer_competition_list_indicator_selected);
        } else {
            indicatorImg.setImageResource(R.drawable.main_drawer_competition_list_indicator);
        }
        if (entity.isFavourite() == true) {
            favouriteCheckBox.setVisibility(View.VISIBLE);
        } else {
            favouriteCheckBox.setVisibility(View.INVISIBLE);
        }


        return convertView;


    }

    @Override
    protected View setChildViewData(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled view that lacks the child text view is not a child layout, so a fresh child
        // row is inflated instead of reusing it.
        if (ViewHolder.get(convertView, R.id.childtext) == null) {
            convertView = mInflater.inflate(getChildResourceId(groupPosition, childPosition), null);
        }
        convertView.setTag(R.id.isChild, true);

        final CompetitionEntity childEntity = childList.get(groupPosition).get(childPosition);
        final CompetitionEntity groupEntity = groupList.get(groupPosition);
        ViewHolder.get(convertView, R.id.root);
        final List<CompetitionEntity> groupChildren = childList.get(groupPosition);
        TextView childText = (TextView) ViewHolder.get(convertView, R.id.childtext);
        View detail = ViewHolder.get(convertView, R.id.child_space);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        childText.setText(childEntity.getName());

        final ImageView favouriteCheckBox = (ImageView) ViewHolder.get(convertView, R.id.favouriteCheckBox);
        // Selection must be reset from the entity on every bind, since recycled rows keep the
        // state of whatever child they showed before.
        if (childEntity.isFavourite() == true) {
            favouriteCheckBox.setSelected(true);
        } else {
            favouriteCheckBox.setSelected(false);
        }
        favouriteCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Local copies keep the captured positions and entities untouched; for a click in
                // group 0 they are redirected to the entity's home group.
                int groupPositionTemp = groupPosition, childPositionTemp = childPosition;
                CompetitionEntity groupEntityTemp = groupEntity, chileEntityTemp = childEntity;
                List<CompetitionEntity> groupChildrenTemp = groupChildren;
                // the favourites group holds copies; locate the entity in its own group
                if (groupPosition == 0) {
                    // Starts at 1 to skip the favourites group, and the first group whose list
                    // contains an equal entity wins. If none does, the positions stay at group 0
                    // and the clicked row.
                    for (int i = 1; i < childList.size(); i++) {
                        if (childList.get(i).contains(childEntity)) {
                            groupPositionTemp = i;
                            childPositionTemp = childList.get(i).indexOf(childEntity);
                            break;
                        }
                    }
                    groupEntityTemp = groupList.get(groupPositionTemp);
                    groupChildrenTemp = childList.get(groupPositionTemp);
                    chileEntityTemp = childList.get(groupPositionTemp).get(childPositionTemp);
                }
                final int childPositionDisp = childPositionTemp;
                final CompetitionEntity groupEntityDisp = groupEntityTemp, chileEntityDisp = chileEntityTemp;
                final List<CompetitionEntity> groupChildrenDisp = groupChildrenTemp;

                // The star's new selected state becomes the favourite flag. For a click in group
                // 0, the toggled star belongs to the group 0 row, while the entity changed is the
                // one in its home group.
                favouriteCheckBox.setSelected(!favouriteCheckBox.isSelected());
                final boolean isFavourite = favouriteCheckBox.isSelected();
                chileEntityDisp.setIsFavourite(isFavourite);
                // Rebuilds the group flag from its children: it is reset, then set by the first
                // favourite child found, so children [no, no, yes] leave it true and all-no leaves
                // it false.
                groupEntityDisp.setIsFavourite(false);
                for (int i = 0; i < groupChildrenDisp.size(); i++) {
                    LogUtil.i(CompetitionMenuAdapter.class.getSimpleName(), i + ":isfavourite:" + groupChildrenDisp.get(i).isFavourite());
                    if (groupChildrenDisp.get(i).isFavourite() == true) {
                        groupEntityDisp.setIsFavourite(true);
                        break;
                    }
                }


                // Chooses where the entity is put back after removal, defaulting to its current
                // spot. Favouriting picks the first non-favourite before it: in [F, F, A, B, C],
                // favouriting C at 4 gives index 2, and the list ends as [F, F, C, A, B], with C
                // at the end of the favourite block.
                int index = childPositionDisp;
                if (isFavourite) {

                    for (int i = 0; i < childPositionDisp; i++) {
                        if (groupChildrenDisp.get(i).isFavourite() == false && i != childPositionDisp) {
                            index = i;
                            break;
                        }
                    }

                } else {

                    // Unfavouriting scans from the end down to just after the entity for the first
                    // child that is still favourite or has a lower server index. E.g. C (server 5)
                    // at 0 in [C, A(2), D(7), E(9)]: E and D fail and A matches at 1, so the move
                    // gives [A, C, D, E].
                    for (int i = groupChildrenDisp.size() - 1; i > childPositionDisp; i--) {

                        if (groupChildrenDisp.get(i).getServerIndex() < chileEntityDisp.getServerIndex() || groupChildrenDisp.get(i).isFavourite() == true) {
                            index = i;
                            break;
                        }
                    }
                }

                if (isFavourite) {

                    ORAnalyticUtil.SubmitEvent("app.leftnav_subscribe_competition_click", "id", chileEntityDisp.getCompetitionId());
                    CompetitionService.getInstance().addFavouriteCompetitionId(chileEntityDisp.getCompetitionId());
                    // Removing and then inserting at index performs the move. Adding to group 0
                    // appends, so the newest favourite goes last there.
                    groupChildrenDisp.remove(chileEntityDisp);
                    groupChildrenDisp.add(index, chileEntityDisp);
                    childList.get(0).add(chileEntityDisp);
                    groupList.get(0).setIsFavourite(true);
                    notifyDataSetChanged();
                    // The stored global order is the size of group 0 after the append, so the
                    // first favourite gets 1 and the next 2. The whole home group is then
                    // rewritten so its favourite_index values match the new order.
                    updateFavourites(isFavourite,childList.get(0).size(), chileEntityDisp.getCompetitionId());
                    updateChildDB(groupChildrenDisp);

                    ORAnalyticUtil.SubmitEvent("app.leftnav_subscribe", "id", chileEntityDisp.getCompetitionId());

                } else {

                    CompetitionService.getInstance().removeFavouriteCompetitionId(chileEntityDisp.getCompetitionId());
                    groupChildrenDisp.remove(chileEntityDisp);
                    groupChildrenDisp.add(index, chileEntityDisp);
                    // Removal from group 0 relies on equals, like the contains lookup above, and
                    // an emptied group 0 loses its group star.
                    childList.get(0).remove(chileEntityDisp);
                    if (childList.get(0).isEmpty()) {
                        groupList.get(0).setIsFavourite(false);
                    }
                    notifyDataSetChanged();
                    // An unfavourited competition gets global order 0.
                    updateFavourites(isFavourite,0, chileEntityDisp.getCompetitionId());
                    updateChildDB(groupChildrenDisp);

                    ORAnalyticUtil.SubmitEvent("app.leftnav_unsubscribe", "id", chileEntityDisp.getCompetitionId());
                }

            }
        });
        return convertView;
    }


    /**
     * Swaps both lists at the same indices so each group keeps its own child list; the view is not
     * refreshed here.
     */
    @Override
    public void onDrop(int from, int to) {
        LogUtil.i("ExpandAdapter", "really onDrop " + "  from ::" + from + "::" + ":to ::" + to);
        Collections.swap(groupList, from, to);
        Collections.swap(childList, from, to);

    }

    /**
     * Runs on the calling thread. It builds one update per id that sets the favourite flag to 1 or
     * 0 and favourite_global_order to globalIndex, then applies them in one batch. Any exception
     * from the batch is caught and ignored.
     */
    private void updateFavourites(boolean isFavourite,int globalIndex, String... competitionIds) {

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        for (int i = 0; i < competitionIds.length; i++) {
            ops.add(ContentProviderOperation.newUpdate(CompetitionProvider.CONTENT_URI)
                    .withValue("competition_favourite", isFavourite ? "1" : "0")
                    .withValue("favourite_global_order", globalIndex)
                    .withSelection("competition_id=?", new String[]{competitionIds[i]})
                    .withYieldAllowed(true).build());
        }
        try {
            // Operations are routed to the provider registered under this authority string; the
            // same string is used by each batch write in this adapter.
            context.getContentResolver().applyBatch("com.ralreren.glivesports.competition.competitionprovider", ops);
        } catch (Exception e) {

        }
    }
    /**
     * Applies the same flag update as above to a list of entities without touching the global
     * order. Each call starts a new thread so the caller does not wait, and errors are ignored.
     */
    private void updateFavourites(final boolean isFavoutite,final List<CompetitionEntity> competitionEntities){

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                for (int i = 0; i < competitionEntities.size(); i++) {
                    ops.add(ContentProviderOperation.newUpdate(CompetitionProvider.CONTENT_URI)
                            .withValue("competition_favourite", isFavoutite?"1":"0")
                            .withSelection("competition_id=?", new String[]{competitionEntities.get(i).getCompetitionId()})
                            .withYieldAllowed(true).build());
                }
                try {
                    context.getContentResolver().applyBatch("com.ralreren.glivesports.competition.competitionprovider", ops);
                } catch (Exception e) {

                }


            }
        });
        thread.start();

    }

    /**
     * On a background thread, in call order, writes each child's list position as its favourite
     * index. The list is read as it stands when this method is called.
     */
    private void updateChildDB(final List<CompetitionEntity> competitionEntities){

                // Favourite children get their list position as favourite_index; the others get
                // 99999999, a value above any position, with the flag 0. E.g. [F, F, C, A, B] with
                // C favourite stores 0, 1 and 2, then 99999999 for A and B.
                final ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                for (int i = 0; i < competitionEntities.size(); i++) {
                    if (competitionEntities.get(i).isFavourite()){
                        ops.add(ContentProviderOperation.newUpdate(CompetitionProvider.CONTENT_URI).withValue("favourite_index", i)
                                .withValue("competition_favourite", "1")
                                .withSelection("competition_id=?", new String[]{competitionEntities.get(i).getCompetitionId()})
                                .withYieldAllowed(true).build());

                    }else{
                        ops.add(ContentProviderOperation.newUpdate(CompetitionProvider.CONTENT_URI).withValue("favourite_index", 99999999)
                                .withValue("competition_favourite", "0")
                                .withSelection("competition_id=?", new String[]{competitionEntities.get(i).getCompetitionId()})
                                .withYieldAllowed(true).build());

                    }
                }
        CHILD_DB_WRITER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    context.getContentResolver().applyBatch("com.ralreren.glivesports.competition.competitionprovider", ops);
                } catch (Exception e) {

                }


            }
        });

    }
    /**
     * Sets only the favourite flag to 1 for one competition on a new thread, leaving the order
     * columns unchanged and ignoring errors.
     */
    private void updateChildDB(final CompetitionEntity competitionEntity){

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    ContentValues values = new ContentValues();
                    values.put("competition_favourite", "1");
                        context.getContentResolver().update(
                                CompetitionProvider.CONTENT_URI,
                                values,
                                "competition_id=?",
                                new String[]{competitionEntity.getCompetitionId()});
                } catch (Exception e) {

                }


            }
        });
        thread.start();
    }
}
