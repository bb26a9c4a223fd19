/*
 * Shows the menu channels in a three-column grid whose items can be dragged through an
 * ItemTouchHelper. The menu lists are loaded from MenuService on a background thread and handed to
 * the adapter by a Handler bound to the main thread. onCreate reads a first-operation flag from
 * SharedPreferences and passes it to the adapter, and the login dialog's click listener writes
 * false to that flag. Tapping a favourite item returns its position to the calling activity and
 * finishes. Span sizes and left insets both depend on the adapter's view type: BASKET_TYPE and
 * DIVIDER_TYPE rows fill the full width, and other items take one cell with a 14dp left inset.
 */
package com.ralreren.glivesports.version3.channel.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.dialog.ConfirmDialog;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.version3.channel.adapter.ChannelJoyAdapter;
import com.ralreren.glivesports.version3.channel.entity.ChannelModel;
import com.ralreren.glivesports.version3.channel.helper.OnStartDragListener;
import com.ralreren.glivesports.version3.channel.helper.SimpleItemTouchHelperCallback;
import com.ralreren.glivesports.version3.homepage.entity.MenuTags;
import com.ralreren.glivesports.version3.service.MenuService;

public class ChannelJoyActivity extends BaseActivity implements View.OnClickListener,OnStartDragListener {

    private LinearLayout backImage;
    private ChannelJoyAdapter myAdapter;
    private RecyclerView myCategoriesView;
    private ItemTouchHelper myItemTouchHelper;

    /**
     * Intent extra key under which the clicked favourite position is returned with RESULT_OK.
     */
    public static String ACTIVITY_FOR_RESULT = "itemPosition";
    public static String ACTIVITY_OPRATECHANNEL = "oprateChannel";

    /**
     * Preference file and key for the first-operation flag; a missing key reads as true, and only
     * showLoginDialog's listener writes false.
     */
    public static final String PREFS_FIRST_OPERATE = "name_first_operate";
    public static final String KEY_FIRST_OPERATE = "key_first_operate";

    /**
     * Value of Message.what that the loading thread sends to mHandler once all four adapter lists
     * are replaced.
     */
    public static final int DB_SUCCESS = 0;
    public static final int DB_FAIL = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);

        backImage = (LinearLayout) findViewById(R.id.channel_back_container);
        backImage.setOnClickListener(this);

        myCategoriesView = (RecyclerView) findViewById(R.id.my_view);

        SharedPreferences preferences = getSharedPreferences(PREFS_FIRST_OPERATE,MODE_PRIVATE);
        // Defaults to true, so a fresh install is treated as the first operation until the dialog
        // has been answered.
        boolean isFirstOprate  = preferences.getBoolean(KEY_FIRST_OPERATE,true);

        myAdapter = new ChannelJoyAdapter(myCategoriesView,isFirstOprate);

        myCategoriesView.setHasFixedSize(true);
        myCategoriesView.setAdapter(myAdapter);
        myCategoriesView.addItemDecoration(new SpaceItemDecoration());
        // Three columns per row; the lookup below decides how many of them each item spans.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, a divider returns 3 and fills a row by itself, while three ordinary
                // items share one row at span 1 each.
                switch (myAdapter.getItemViewType(position)) {
                    case ChannelModel.BASKET_TYPE:
                        return 3;
                    case ChannelModel.DIVIDER_TYPE:
                        return 3;
                    default:
                        return 1;
                }
            }
        });

        // The adapter calls this listener for favourite taps and when it needs the login prompt.
        myAdapter.setFavouriteItemClickListener(new ChannelJoyAdapter.OnFavouriteItemClickListener() {
            @Override
            public void onFavouriteItemClick(final int position) {
                // The caller receives the position under ACTIVITY_FOR_RESULT, and the activity
                // then closes.
                Intent intent = new Intent();
                intent.putExtra(ACTIVITY_FOR_RESULT , position);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onShowLoginDialog() {
                showLoginDialog();
            }
        });


        myCategoriesView.setLayoutManager(gridLayoutManager);

        // The callback wraps the adapter so that drag events reach it; onStartDrag later uses the
        // same helper.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(myAdapter);
        myItemTouchHelper = new ItemTouchHelper(callback);
        myItemTouchHelper.attachToRecyclerView(myCategoriesView);

        // Database queries run off the main thread; the adapter's fields are cleared and then
        // reassigned to new lists, and only the Handler message triggers the redraw.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null != myAdapter) {
                    myAdapter.allItemsList.clear();
                    myAdapter.itemParentList.clear();
                    myAdapter.itemMineList.clear();
                    myAdapter.itemChildList.clear();
                    MenuTags menuTags = Utils.getMenuTags(ChannelJoyActivity.this,false);
                     myAdapter.itemMineList = MenuService.getInstance().getFavouriteMenuListByTags(menuTags,false);
                     myAdapter.itemParentList = MenuService.getInstance().getAllParentMenuList(ChannelJoyActivity.this);
                     myAdapter.itemChildList = MenuService.getInstance().getUnFavouriteMenuList(ChannelJoyActivity.this);
                     myAdapter.allItemsList = MenuService.getInstance().getAllMenuList(ChannelJoyActivity.this);
                    // Posting to mHandler moves the initialData and notify calls onto the main
                    // thread, where views may be touched.
                    Message finishMsg = new Message();
                    finishMsg.what = DB_SUCCESS;
                    mHandler.sendMessage(finishMsg);
                }

            }
        }).start();



    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 从数据库更新adapter
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The Handler was created during activity construction, so it uses the main looper;
            // returning false lets the Handler's own handleMessage run as well.
            switch (msg.what) {
                case DB_SUCCESS: {
                    // initialData must run before notifyDataSetChanged so that the redraw sees the
                    // newly loaded lists.
                    myAdapter.initialData();
                    myAdapter.notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });


    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Finishes without setResult, so the caller gets the default RESULT_CANCELED and no
        // position.
        this.finish();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called through OnStartDragListener to start a drag on the given holder by means of the
        // helper attached in onCreate.
        myItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Sets per-item left insets that match the span rules in onCreate.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int viewType = myAdapter.getItemViewType(parent.getChildLayoutPosition(view));
            switch (viewType) {
                case ChannelModel.BASKET_TYPE:
                    // Full-width rows get no left inset; the other edges are not assigned here.
                    outRect.left = 0;
                    break;
                case ChannelModel.DIVIDER_TYPE:
                    outRect.left = 0;
                    break;
                default:
                    // Grid cells get a 14dp left inset converted to pixels, for example 28px at
                    // density 2.0.
                    outRect.left = dip2px(ChannelJoyActivity.this,14);
                    outRect.right = 0;
            }
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating: 14dp
     * at density 1.5 gives 21.0 + 0.5 = 21.5, which becomes 21.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Reached through the adapter's onShowLoginDialog callback.
     */
    private void showLoginDialog() {
       new ConfirmDialog(ChannelJoyActivity.this, getString(R.string.login_syc), getString(R.string.channel_dialog_content), getString(R.string.menu_save),
        getString(R.string.rss_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the OK button opens the login layout; any click that reaches this listener
                // still marks the first operation as done below.
                switch (v.getId()) {
                    case R.id.btn_ok: {
                        LoginService.addLetvLoginLayout(ChannelJoyActivity.this);
                        break;
                    }
                    default:
                        break;
                }
                try {
                    SharedPreferences savedPrefs = getSharedPreferences(PREFS_FIRST_OPERATE, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = savedPrefs.edit();
                    // apply() writes asynchronously, and any exception is only printed, so the
                    // flag may stay true after a failure.
                    editor.putBoolean(KEY_FIRST_OPERATE, false).apply();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

}
