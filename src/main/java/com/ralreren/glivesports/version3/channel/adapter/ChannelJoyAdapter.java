/*
 * Drives a grid channel editor by flattening favourites and categories into one static list of
 * entries: a favourites header, the favourite channels, a separator line, then for each category a
 * divider followed by its channels. In edit mode, tapping a favourite moves it back under its
 * category. Tapping a category channel appends it to the favourites. Each move edits the flat
 * list, adjusts the counts kept in the dividers, slides a bitmap copy of the tapped view to its
 * destination, and refreshes the whole list once the slide ends. Changes are saved through
 * MenuService on a cached thread pool, and drag reordering is allowed only in edit mode.
 */
package com.ralreren.glivesports.version3.channel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.version3.channel.entity.ChannelEntity;
import com.ralreren.glivesports.version3.channel.helper.ItemTouchHelperAdapter;
import com.ralreren.glivesports.version3.channel.helper.ItemTouchHelperViewHolder;
import com.ralreren.glivesports.version3.entity.ChannelModel;
import com.ralreren.glivesports.version3.service.MenuService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChannelJoyAdapter extends RecyclerView.Adapter<ChannelJoyAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * Both delays are 360 ms, so the full refresh posted after a move fires as the slide animation
     * finishes.
     */
    private static final long ANIM_TIME = 360;
    private static final long NOTIFY_DELAY = 360;
    private final RecyclerView mRecyclerView;
    /**
     * Static, so every adapter instance shares and rebuilds this one list. A CopyOnWriteArrayList
     * lets pool threads in updateFavoriteList iterate a snapshot while the main thread inserts and
     * removes entries, without a ConcurrentModificationException.
     */
    public static List<ChannelEntity> mMenuItems = new CopyOnWriteArrayList<>();
    /**
     * Edit-mode flag, static and reset to false by the constructor. It decides whether a favourite
     * tap opens the channel or removes it, shows the delete icons, and gates dragging through
     * isLongPressEnable.
     */
    public static boolean isItemDeleting = false;
    /**
     * Set by onItemMove and consumed by onItemClear, so the order is saved once per finished drag
     * rather than on every step.
     */
    public static boolean isItemMoved = false;
    /**
     * View type values double as ChannelEntity types: 0 favourite, 1 category channel, 2 divider
     * or header, 3 separator line.
     */
    public static final int CHANNEL_MINE_TYPE = 0;
    public static final int CHANNEL_ITEM_TYPE = 1;
    public static final int CHANNEL_DIVIDER_TYPE = 2;
    public static final int CHANNEL_LINE_TYPE = 3;
    /**
     * The no-argument Handler posts to the Looper of the thread that constructs the adapter, so
     * the delayed refreshes run there.
     */
    private Handler delayHandler = new Handler();
    /**
     * Position of the separator line, which is the favourites count plus one because the header
     * sits at position 0. For example, three favourites occupy positions 1 to 3 and this value is
     * 4. Both move methods keep it in step.
     */
    private int myFavouriteCount = 0;
    private MenuService mMenuService;
    private ExecutorService cachedThreadPool;
    private UserCenter mUserCenter;
    /**
     * While true, the first add or remove by a user who is not logged in asks the listener to show
     * the login dialog; it is then cleared.
     */
    private boolean isFirstOperate;

    //统计相关
    public static final String IS_NEW_CUSTOM = "1";
    public static final String NO_NEW_CUSTOM = "2";
    public static final String START_EDIT_TAG = "channelEditor_click_pageChannelEditor"; //点击编辑
    public static final String DELETE_ITEM_TAG = "channelDel_click_pageChannelEditor";//删除频道
    public static final String ADD_ITEM_TAG = "channelAdd_click_pageChannelEditor";//添加频道
    public static final String ORDER_ITEM_TAG = "channelrank_click_pageChannelEditor";//频道内部排序
    public static final String ITEM_SELECT_TAG = "channelOpen_click_pageChannelEditor";//切换频道
    public static final String FINISH_EDIT_TAG = "channelDone_click_pageChannelEditor";//完成

    /**
     * 传进的的所有的数据(所有的频道包括自定义和非自定义 )
     */
    public ArrayList<ChannelModel> allItemsList = new ArrayList<>();
    /**
     * 我的频道List
     */
    public ArrayList<ChannelModel> itemMineList = new ArrayList<>();
    /**
     * 一级菜单List
     */
    public ArrayList<ChannelModel> itemParentList = new ArrayList<>();
    /**
     * 二级菜单List
     */
    public ArrayList<ChannelModel> itemChildList = new ArrayList<>();
    OnFavouriteItemClickListener mOnFavouriteItemClickListener;

    /**
     * Resetting the static edit flag here means a new editor always starts outside edit mode, even
     * if an earlier instance was left in it.
     */
    public ChannelJoyAdapter(RecyclerView recyclerView, boolean isFirstOperate) {
        mRecyclerView = recyclerView;
        mMenuService = MenuService.getInstance();
        isItemDeleting = false;
        cachedThreadPool = Executors.newCachedThreadPool();
        mUserCenter = new UserCenter(mRecyclerView.getContext());
        this.isFirstOperate = isFirstOperate;
    }

    /**
     * Rebuilds the static flat list from itemMineList, itemParentList and itemChildList, so those
     * must be filled before this call and before the adapter is shown.
     */
    public void initialData() {
        mMenuItems.clear();

        // The favourites header uses the key "type", and its level holds the number of favourites
        // shown in brackets.
        setDividerEntity(mRecyclerView.getContext().getString(R.string.channel_page_fav), CHANNEL_DIVIDER_TYPE, "type", itemMineList.size());
        if (itemMineList.size() != 0) {
            setItemEntity(itemMineList, CHANNEL_MINE_TYPE);
        }
        // The separator carries a count of 0 and sits at position itemMineList.size() + 1.
        setDividerEntity("  ", CHANNEL_LINE_TYPE, "type", 0);
        for (ChannelModel itemParent : itemParentList) {
            ArrayList<ChannelModel> itemChildSets = new ArrayList<>();
            int typeNumber = 0;
            for (ChannelModel itemChild : itemChildList) {
                // Children are grouped under their parent in itemChildList order. A child whose
                // parent id matches no entry of itemParentList gets no row.
                if (itemChild.getParentId().equals(itemParent.getPrimaryKey())) {
                    typeNumber++;
                    itemChildSets.add(itemChild);
                }
            }
            // Each category divider stores the parent's primary key, which getTypeIndex later uses
            // to find where a removed favourite goes back.
            setDividerEntity(itemParent.getName(), CHANNEL_DIVIDER_TYPE, itemParent.getPrimaryKey(), typeNumber);
            if (typeNumber != 0) {
                setItemEntity(itemChildSets, CHANNEL_ITEM_TYPE);
            }
            itemChildSets.clear();
        }
        myFavouriteCount = itemMineList.size() + 1;
    }

    /**
     * Level is reused as the entry count for dividers, so the move methods adjust it as channels
     * move between sections.
     */
    private void setDividerEntity(String title, int type, String parentPrimaryKey, int typeNumber) {
        ChannelEntity item = new ChannelEntity();
        item.setName(title);
        item.setType(type);
        item.setParentPrimaryKey(parentPrimaryKey);
        item.setLevel(typeNumber);
        mMenuItems.add(item);
    }

    private void setItemEntity(ArrayList<ChannelModel> targetList, int type) {
        ChannelEntity item;
        for (ChannelModel channelModel : targetList) {
            item = new ChannelEntity();
            item.setType(type);
            item.setName(channelModel.getName());
            item.setParentPrimaryKey(channelModel.getParentId());
            item.setPrimaryKey(channelModel.getPrimaryKey());
            // The index string must parse as a long, otherwise parseLong throws
            // NumberFormatException and the build stops partway.
            item.setIndex(Long.parseLong(channelModel.getIndex()));
            mMenuItems.add(item);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        ChannelEntity channelEntity = mMenuItems.get(position);
        // A null entry maps to -1, which no case of onCreateViewHolder handles.
        return channelEntity == null ? -1 : channelEntity.getType();
    }

    @Override
    public int getItemCount() {
        return mMenuItems.size();
    }

    /**
     * Removes the entry without touching the divider counts or myFavouriteCount.
     */
    @Override
    public void onItemDismiss(int position) {
        mMenuItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean isLongPressEnable() {
        return isItemDeleting;
    }

    @Override
    public boolean onItemMove(int from, int to) {
        // Removing first and then inserting at the target index shifts the entries in between by
        // one, matching what notifyItemMoved animates.
        ChannelEntity moveItem = mMenuItems.remove(from);
        mMenuItems.add(to, moveItem);
        notifyItemMoved(from, to);
        isItemMoved = true;
        // No break, so every model with the moved key is checked. Only models whose desc equals
        // "force", ignoring case, get their index written on a pool thread.
        for (final ChannelModel item2 : allItemsList) {
            if (item2.getPrimaryKey() != null && item2.getPrimaryKey().equals(moveItem.getPrimaryKey())) {
                //更新菜单项的本地（自定义）的顺序
                if(item2.getDesc() != null && item2.getDesc().equalsIgnoreCase("force")){
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            mMenuService.updateForceIndexToCustom(mRecyclerView.getContext(), item2);
                        }
                    });
                }

            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Views are recycled, so each visibility set here has a matching reset for the other
        // branch.
        final ChannelEntity channelEntity = mMenuItems.get(position);
        holder.textView.setText(channelEntity.getName());
        if (channelEntity.getType() == CHANNEL_MINE_TYPE) {
            // 隐藏红点
            holder.redCircle.setVisibility(View.GONE);
            if (isItemDeleting) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.GONE);
                // The red dot shows only outside edit mode and only for entries marked
                // IS_NEW_CUSTOM, which moveItem2Mine sets on newly added favourites.
                if (channelEntity.getIsNewCustomed() != null && channelEntity.getIsNewCustomed().equals(IS_NEW_CUSTOM)) {
                    holder.redCircle.setVisibility(View.VISIBLE);
                }
            }
        }

        if (position == 0) { //“我的频道”banner的状态显示与该的切换
            // Position 0 is always the favourites header, whose button reads "finish" in edit mode
            // and "edit" otherwise.
            if (isItemDeleting) {
                holder.editText.setText(R.string.channel_page_finish);
                holder.editText.setVisibility(View.VISIBLE);
                holder.drag_order.setVisibility(View.VISIBLE);
            } else {
                holder.editText.setText(R.string.channel_page_edit);
                holder.editText.setVisibility(View.VISIBLE);
                holder.drag_order.setVisibility(View.GONE);
            }
        }
        if (channelEntity.getType() == CHANNEL_DIVIDER_TYPE) {
            // A divider with level 5 shows "(5)".
            holder.itemNum.setText(String.format("(%s)", channelEntity.getLevel()));
            // The toggle listener is attached only to the header at position 0. Other dividers
            // hide the edit button and drag hint, since a recycled header view may still show
            // them.
            if (position == 0) {
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isItemDeleting) {
                            ORAnalyticUtil.SubmitEvent(START_EDIT_TAG);
                            isItemDeleting = true;
                            holder.editText.setText(R.string.channel_page_finish);
                            // Rebinds only the favourite rows so their delete icons and red dots
                            // follow the flag. With myFavouriteCount 4 this refreshes positions 1
                            // to 3.
                            notifyItemRangeChanged(1, myFavouriteCount - 1);
                            holder.drag_order.setVisibility(View.VISIBLE);
                        } else {
                            ORAnalyticUtil.SubmitEvent(FINISH_EDIT_TAG);
                            holder.drag_order.setVisibility(View.GONE);
                            isItemDeleting = false;
                            holder.editText.setText(R.string.channel_page_edit);
                            notifyItemRangeChanged(1, myFavouriteCount - 1);
                        }
                    }
                });
            } else {
                holder.editText.setVisibility(View.GONE);
                holder.drag_order.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the position just after the divider whose key equals parentId, which is the first
     * slot of that section. It returns 0 when no divider matches, and callers subtract one from
     * the result.
     */
    private int getTypeIndex(String parentId) {
        int typeIndex = 0;
        for (int index = 0; index < mMenuItems.size(); index++) {
            ChannelEntity channelEntity = mMenuItems.get(index);
            if (channelEntity.getType() == CHANNEL_DIVIDER_TYPE && channelEntity.getParentPrimaryKey().equals(parentId)) {
                typeIndex = index + 1;
                break;
            }
        }
        return typeIndex;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        switch (viewType) {
            case CHANNEL_MINE_TYPE:
                View view_mine = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.channel_category_mine, parent, false);
                holder = new ItemViewHolder(view_mine);
                final ItemViewHolder myHolder = holder;
                view_mine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position comes from the clicked view and is also used to index
                        // itemMineList for analytics, guarded by the size check.
                        final int position = mRecyclerView.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            if (!isItemDeleting) {
                                if (mOnFavouriteItemClickListener != null) {
                                    mOnFavouriteItemClickListener.onFavouriteItemClick(position);
                                    if(itemMineList.size() > position && !TextUtils.isEmpty(itemMineList.get(position).getResourceId())) {
                                        ORAnalyticUtil.SubmitEvent(ITEM_SELECT_TAG,"channelid",itemMineList.get(position).getResourceId() + "  ");
                                    }
                                }
                            } else {
                                final RecyclerView recyclerView = (RecyclerView) parent;
                                // from is the tapped favourite's own position; movePosition is the
                                // first slot of its category, before the favourite is removed.
                                int from = myHolder.getAdapterPosition();
                                int movePosition = getTypeIndex(mMenuItems.get(position).getParentPrimaryKey());
                                //屏幕渲染正确，且未消失部分频道位置
                                View ViewItem = recyclerView.getLayoutManager().findViewByPosition(movePosition);
                                //屏幕渲染正确，且未消失部分我的频道位置
                                View ViewMine = recyclerView.getLayoutManager().findViewByPosition(from);
                                // indexOfChild returns -1 for a null or detached view, so this
                                // branch only runs when the target slot is on screen.
                                if (recyclerView.indexOfChild(ViewItem) >= 0) {
                                    //屏幕中可以找到目标频道项
                                    int X = ViewItem.getLeft();
                                    int Y = ViewItem.getTop();
                                    // Both views were looked up before the list changes, so the
                                    // animation still uses the tapped view and the target's old
                                    // coordinates.
                                    moveMine2item(myHolder);
                                    startAnimation(recyclerView, ViewMine, X, Y);
                                } else {
                                    //目标项不在当前屏幕位置，超过最底部
                                    moveMine2item(myHolder);
                                    int screentHeight = getScreenHeight();
                                    // With no visible target, the copy slides to x 20 and the
                                    // screen height in pixels, which is down past the bottom of
                                    // the grid.
                                    startAnimation(recyclerView, ViewMine, 20, screentHeight);
                                }
                                // Shows the login prompt at most once per adapter, and only when
                                // the user is not logged in and a listener is set.
                                if(!mUserCenter.isLogin() && isFirstOperate && mOnFavouriteItemClickListener != null) {
                                    isFirstOperate = false;
                                    mOnFavouriteItemClickListener.onShowLoginDialog();
                                }

                            }
                        }
                    }
                });
                return holder;
            case CHANNEL_ITEM_TYPE:
                View view_item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.channel_category_item, parent, false);
                holder = new ItemViewHolder(view_item);
                final ItemViewHolder itemHolder = holder;
                view_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final RecyclerView recyclerView = (RecyclerView) parent;
                        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int adapterPosition = itemHolder.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            View ViewItem = layoutManager.findViewByPosition(adapterPosition);
                            // This is the last favourite; with no favourites, myFavouriteCount is
                            // 1 and it is the header at position 0.
                            View ViewMine = layoutManager.findViewByPosition(myFavouriteCount - 1);

                            if (recyclerView.indexOfChild(ViewMine) >= 0) {
                                int X = ViewMine.getLeft();
                                int Y = ViewMine.getTop();
                                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                                // When the favourites count is a multiple of the span count, the
                                // new favourite starts a new row. For example, with 4 spans and 4
                                // favourites (myFavouriteCount 5), 4 % 4 == 0, so the copy aims 15
                                // dp right of the view now at position 5.
                                if ((myFavouriteCount - 1) % spanCount == 0) {
                                    View showPositionView = layoutManager.findViewByPosition(myFavouriteCount);
                                    X = (showPositionView.getLeft() + dip2px(15));
                                    Y = showPositionView.getTop();
                                } else {
                                    //仍以目标项最后一项的后面
                                    X = (X + ViewMine.getWidth() + dip2px(15));
                                }
                                moveItem2Mine(itemHolder);
                                startAnimation(recyclerView, ViewItem, X, Y);
                            } else {
                                // Fallback when the last favourite is off screen, using a fixed
                                // column count of 3. With myFavouriteCount 5, 4 % 3 = 1, so the
                                // copy slides one item width along and one item height upward.
                                int type = (myFavouriteCount - 1) % 3;
                                startAnimation(recyclerView, ViewItem, ViewItem.getWidth() * type, -ViewItem.getHeight());
                                moveItem2Mine(itemHolder);
                            }
                            if(!mUserCenter.isLogin() && isFirstOperate && mOnFavouriteItemClickListener != null) {
                                isFirstOperate = false;
                                mOnFavouriteItemClickListener.onShowLoginDialog();
                            }
                        }
                    }
                });
                return holder;
            case CHANNEL_DIVIDER_TYPE:
                View view_head = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.channel_category_head, parent, false);
                holder = new ItemViewHolder(view_head);
                return holder;
            case CHANNEL_LINE_TYPE:
                View view_line = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.channel_category_line, parent, false);
                holder = new ItemViewHolder(view_line);
                return holder;
            // Unknown types, including the -1 from a null entry, return a null holder.
            default:
                return holder;
        }
    }

    /**
     * 执行动画函数~
     *
     * @param mRecyclerView 用于获取动画执行的源坐标
     * @param ViewItem      用于获取所需添加动画的View的坐标
     * @param X             目标坐标X
     * @param Y             目标坐标Y
     */

    private void startAnimation(final RecyclerView mRecyclerView,
                                final View ViewItem, float X, float Y) {

        // The copy is added to the RecyclerView's parent rather than to the list, so the item
        // changes caused by the move do not recycle or remove it.
        final ViewGroup moveViewGroup = (ViewGroup) mRecyclerView.getParent();
        final ImageView mirrorView = addMirrorView(moveViewGroup, mRecyclerView, ViewItem);

        // TranslateAnimation takes offsets, so the target is converted into a distance from the
        // view's current left and top.
        Animation mAnimation = getTranslateAnimator(X - ViewItem.getLeft(), Y
                - ViewItem.getTop());

        // The real view is hidden so only the moving copy is visible; the end listener shows it
        // again.
        ViewItem.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(mAnimation);
        // Setting the listener right after startAnimation still catches the end, because the
        // animation only begins running on the next drawn frame.
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mirrorView);
                // Restores visibility only if nothing else changed it during the 360 ms, for
                // example a rebind of the recycled view.
                if (ViewItem.getVisibility() == View.INVISIBLE) {
                    ViewItem.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取移动的View
     *
     * @param mRecyclerView 用于获取动画执行的源坐标
     * @param ViewItem      被克隆的View
     */
    private ImageView addMirrorView(ViewGroup parentView,
                                    RecyclerView mRecyclerView, View ViewItem) {
        // Destroying the old cache first makes getDrawingCache render the view's current look.
        ViewItem.destroyDrawingCache();
        ViewItem.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(mRecyclerView.getContext());
        // The bitmap is copied before the cache is disabled, because disabling the drawing cache
        // also discards it.
        Bitmap bitmap = Bitmap.createBitmap(ViewItem.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        ViewItem.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        ViewItem.getLocationOnScreen(locations);
        int[] parentLocation = new int[2];
        mRecyclerView.getLocationOnScreen(parentLocation);
        // The copy is sized to the bitmap. Its left margin is the view's raw screen x, and its top
        // margin is the view's screen y relative to the RecyclerView's top, so the copy starts
        // over the original.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                bitmap.getWidth(), bitmap.getHeight());
        ((FrameLayout.LayoutParams) layoutParams).setMargins(locations[0],
                locations[1] - parentLocation[1], 0, 0);
        parentView.addView(mirrorView, layoutParams);
        return mirrorView;
    }

    private TranslateAnimation getTranslateAnimator(float nextX, float nextY) {
        // Starts at the copy's own position (0 relative to self) and ends at the absolute offsets
        // given.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, (float) 0.0,
                Animation.ABSOLUTE, nextX, Animation.RELATIVE_TO_SELF,
                (float) 0.0, Animation.ABSOLUTE, nextY);

        translateAnimation.setDuration(ANIM_TIME);
        // Fill-after holds the copy at its destination until the end listener removes it.
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Turns the favourite at the holder's position back into a channel of its category, updates
     * both counts, saves the removal in the background, and schedules a full refresh.
     */
    private void moveMine2item(ItemViewHolder itemHolder) {
        int myPosition = itemHolder.getAdapterPosition();
        final ChannelEntity moveEntity = mMenuItems.remove(myPosition);
        notifyItemRemoved(myPosition);
        // Computed after the removal, because the removed favourite sat before every category, so
        // all category positions shift up by one.
        int nextTypePosition = getTypeIndex(moveEntity.getParentPrimaryKey());

        //修改标记位置
        moveEntity.setType(CHANNEL_ITEM_TYPE);
        //修改自定义标记
        if (moveEntity.getIsNewCustomed() == null) {
            moveEntity.setIsNewCustomed(NO_NEW_CUSTOM);
        } else if (moveEntity.getIsNewCustomed() != null && moveEntity.getIsNewCustomed() == "1") {
            moveEntity.setIsNewCustomed(null);
        }

        // Inserting at the first slot places the returned channel at the top of its category. This
        // needs a divider with a matching key, since position - 1 is read next.
        mMenuItems.add(nextTypePosition, moveEntity);

        notifyItemInserted(nextTypePosition);
        //修改item数
        ChannelEntity addItem = mMenuItems.get(nextTypePosition - 1);
        addItem.setLevel(addItem.getLevel() + 1);
        notifyItemChanged(nextTypePosition - 1);
        ChannelEntity mineItem = mMenuItems.get(0);
        mineItem.setLevel(mineItem.getLevel() - 1);
        notifyItemChanged(0);
        // Keeps the separator index in step: with three favourites left, the value drops from 5 to
        // 4.
        myFavouriteCount--;
        //执行删除我的频道
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                updateMenuToUnFavourite(moveEntity.getPrimaryKey());
            }
        });

        ORAnalyticUtil.SubmitEvent(DELETE_ITEM_TAG);
        // After the slide, a full rebind corrects views whose positions shifted during the
        // individual notifications.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, NOTIFY_DELAY);
    }

    /**
     * Turns the category channel at the holder's position into the last favourite, updates both
     * counts, saves it in the background, and schedules a full refresh.
     */
    private void moveItem2Mine(ItemViewHolder itemHolder) {
        int position = itemHolder.getAdapterPosition();
        // The channel lies after the separator, so removing it leaves myFavouriteCount still
        // pointing at the separator.
        final ChannelEntity moveEntity = mMenuItems.remove(position);
        notifyItemRemoved(position);

        moveEntity.setType(CHANNEL_MINE_TYPE);
        //修改自定义标记
        if (moveEntity.getIsNewCustomed() == null) {
            moveEntity.setIsNewCustomed(IS_NEW_CUSTOM);
        } else if (moveEntity.getIsNewCustomed() != null && moveEntity.getIsNewCustomed() == "2") {
            moveEntity.setIsNewCustomed(null);
        }

        // Inserting at the separator's position appends after the last favourite and pushes the
        // separator down. With myFavouriteCount 4, the channel lands at 4 and the separator moves
        // to 5.
        mMenuItems.add(myFavouriteCount, moveEntity);
        notifyItemInserted(myFavouriteCount);

        //修改item数
        //将选定item派发到我的频道
        int parentPosition = getTypeIndex(moveEntity.getParentPrimaryKey()) - 1;
        ChannelEntity addItem = mMenuItems.get(parentPosition);
        addItem.setLevel(addItem.getLevel() - 1);
        notifyItemChanged(parentPosition);
        ChannelEntity mineItem = mMenuItems.get(0);
        mineItem.setLevel(mineItem.getLevel() + 1);
        notifyItemChanged(0);
        ORAnalyticUtil.SubmitEvent(ADD_ITEM_TAG);
        myFavouriteCount++;
        //执行添加我的频道
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // myFavouriteCount is read when the task runs on the pool, not when it is queued.
                updateMenuToFavourite(moveEntity.getPrimaryKey(), myFavouriteCount);
            }
        });
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, NOTIFY_DELAY);

    }

    /**
     * All three update methods synchronize on the adapter, so pool tasks calling them do not
     * interleave with each other.
     */
    private synchronized void updateMenuToUnFavourite(String primaryKey) {
        for (ChannelModel item2 : allItemsList) {
            if (item2.getPrimaryKey().equals(primaryKey)) {
                mMenuService.updateMenuToUnFavourite(mRecyclerView.getContext(), item2);
            }
        }
        // After the removal is saved, the order of the remaining favourites is saved as well.
        updateFavoriteList();
    }

    /**
     * Stops at the first model with the key and passes the order value given by the caller.
     */
    private synchronized void updateMenuToFavourite(String primaryKey, int order) {
        for (ChannelModel item2 : allItemsList) {
            if (item2.getPrimaryKey().equals(primaryKey)) {
                mMenuService.updateMenuToFavourite(mRecyclerView.getContext(), item2, order);
                break;
            }
        }
    }

    /**
     * Rebuilds the favourites in their current on-screen order by matching each favourite entry's
     * key to a model. Iterating the copy-on-write list reads a snapshot, so concurrent edits on
     * the main thread are not seen mid-loop.
     */
    private synchronized void updateFavoriteList() {
        ArrayList<ChannelModel> list = new ArrayList<>();
        for (ChannelEntity channelEntity : mMenuItems) {
            if (channelEntity.getType() == CHANNEL_MINE_TYPE) {
                for (ChannelModel item2 : allItemsList) {
                    if (item2.getPrimaryKey().equals(channelEntity.getPrimaryKey())) {
                        list.add(item2);
                        break;
                    }
                }
            }
        }

        // An empty result is not written, so removing the last favourite leaves the saved list as
        // it was.
        if (list.size() != 0) {
            mMenuService.updateFavouriteMenuList(mRecyclerView.getContext(), list);
        }
    }

    public void setFavouriteItemClickListener(OnFavouriteItemClickListener onFavouriteItemClickListener) {
        mOnFavouriteItemClickListener = onFavouriteItemClickListener;
    }

    /**
     * Returns the default display height in pixels, used as the off-screen y target.
     */
    private int getScreenHeight() {
        WindowManager wm = (WindowManager) mRecyclerView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        return height;

    }

    /**
     * Adding 0.5 rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5 = 23.
     */
    public int dip2px(float dipValue) {
        final float scale = mRecyclerView.getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * One holder class serves all four layouts. Any field whose id is absent from the inflated
     * layout is left null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public final TextView textView;
        public final ImageView imageView;
        public final TextView itemNum;
        public final TextView editText;
        public final TextView drag_order;
        public final ImageView redCircle;

        public ItemViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.tv_name);
            imageView = (ImageView) v.findViewById(R.id.iv_icon);
            itemNum = (TextView) v.findViewById(R.id.type_num);
            editText = (TextView) v.findViewById(R.id.edit_mine);
            drag_order = (TextView) v.findViewById(R.id.drag_order);
            redCircle = (ImageView) v.findViewById(R.id.iv_red_dot);
        }

        /**
         * Called when a drag starts, to highlight the dragged chip.
         */
        @Override
        public void onItemSelected() {
            textView.setBackgroundResource(R.drawable.home_channel_tag1_pre);
        }

        /**
         * Called when a drag ends. If the order changed, it logs the reorder once and saves the
         * new favourites order off the main thread.
         */
        @Override
        public void onItemClear() {
            if (isItemMoved) {
                isItemMoved = false;
                ORAnalyticUtil.SubmitEvent(ORDER_ITEM_TAG);
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        updateFavoriteList();
                    }
                });
            }
            textView.setBackgroundResource(R.drawable.home_channel_tag1);
        }
    }

    /**
     * Implemented by the screen hosting the editor: it opens the tapped favourite outside edit
     * mode and shows the login dialog on a first change.
     */
    public interface OnFavouriteItemClickListener {
        void onFavouriteItemClick(int position);

        void onShowLoginDialog();
    }

}
