/*
 * Runs a match chat room screen. It shows a message list seeded from history JSON, lets a
 * logged-in user post text over an HTTP GET while showing that text at once as a provisional item,
 * and opens a WebSocket to the room for like counts, online-user lists, and user or camp
 * registration. Chat events arrive through the IChatIOCallback field and become Messages for the
 * main handler, which appends to msgList and refreshes the adapter only while in portrait. In
 * versus mode, a two-sided bar sizes its halves from home and away like counts, merging local taps
 * with server totals, and a background HandlerThread batches taps into at most one like message
 * per five-second window. The history callback must run before the handler's list cases, because
 * it creates msgList and the adapter.
 */
package com.ralreren.glivesports.race.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.base.widget.ZanAnimationView;
import com.ralreren.glivesports.base.widget.autobahn.WebSocket;
import com.ralreren.glivesports.base.widget.autobahn.WebSocketConnection;
import com.ralreren.glivesports.base.widget.autobahn.WebSocketException;
import com.ralreren.glivesports.base.widget.periscope.PeriscopeLayout;
import com.ralreren.glivesports.chat.callback.IChatIOCallback;
import com.ralreren.glivesports.chat.entity.ChatRoomDataEntity;
import com.ralreren.glivesports.chat.entity.ChatRoomUserEntity;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.config.DanmakuRoleSetting;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.race.adapter.ChatRoomListAdapter;
import com.ralreren.glivesports.race.entity.ChatStentenceItem;
import com.ralreren.glivesports.race.entity.ChatStentenceItemFromS;
import com.ralreren.glivesports.race.entity.HistoryBaseObj;
import com.ralreren.glivesports.race.entity.UserData;
import com.ralreren.glivesports.services.LoginService;
import com.ralreren.glivesports.utils.ImageSpec;
import com.ralreren.glivesports.utils.NetworkUtil;
import com.ralreren.glivesports.utils.ToastUtil;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the input row, send button and unread tip, and as scroll listener for
 * the message list, so buffered unread messages can be flushed when the user scrolls to the
 * bottom.
 */
public class ChatRoomFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * History_DATA carries the history JSON that onCreateView hands to onHistoryChatMsg; TRUE_DATA
     * and FAKE_DATA are Bundle keys for the items carried by handler messages.
     */
    public static final String History_DATA = "History";
    public static final String TRUE_DATA = "trueData";
    public static final String FAKE_DATA = "fakeData";
    public static final String IS_VS = "is_vs";
    public static final String HOME_INFO = "home_info";
    public static final String AWAY_INFO = "away_info";
    public static final String MATCH_ID = "match_id";
    /**
     * Also used as the delay before the batched like count goes out, so a burst of taps is sent
     * about five seconds after the tap that scheduled it.
     */
    public static final int MIN_CLICK_DELAY_TIME = 5000; //5秒内操作只向服务器发一次
    /**
     * Request code that tags the HTTP chat-send task built in doSendChatMsg.
     */
    public static final int SEND_MSG = 2;
    /**
     * What-codes for the main handler; each one selects a case of handleMessage that edits msgList
     * or the unread tip.
     */
    public static final int ADD_FAKE_DATA = 0x101;
    public static final int ADD_TRUE_DATA = 0x102;
    public static final int ADD_UNREAD_DATA = 0x103;
    public static final int CHAT_ROOM_CLOSE = 0x104;
    public static final int SHOW_UNREAD_TIPS = 0x105;
    public static final String UNREAD_DATA = "unReadData";
    /**
     * Uid given to the synthetic end-of-room item appended on CHAT_ROOM_CLOSE; being static, it is
     * shared by every instance.
     */
    public static String chatRoomCloseId = "-1";
    /**
     * Backs the adapter. It is assigned only in onHistoryChatMsg and afterwards only appended to
     * or pruned by the handler, so it must exist before any list message is handled.
     */
    private ArrayList<ChatStentenceItem> msgList;
    /**
     * Bound to sendMsgThread's looper; handles the delayed what=0 message posted by sendMessage,
     * which pushes the accumulated like count.
     */
    Handler sendMsgHandler;
    HandlerThread sendMsgThread;
    private View rootView;
    /**
     * Set in onCreateView so that setUserVisibleHint touches the keyboard only once the injected
     * views exist.
     */
    private boolean viewCreated = false;
    @ViewInject(R.id.lv_chatRoom_list)
    private ListView lv_chatRoom_list;
    @ViewInject(R.id.linear_input_and_send)
    private LinearLayout linear_input_and_send;
    @ViewInject(R.id.et_input_msg)
    private EditText et_input_msg;
    @ViewInject(R.id.tv_msg_send)
    private TextView tv_msg_send;
    @ViewInject(R.id.tv_new_msg_tip)
    private TextView tv_new_msg_tip;
    /**
     * Read from the input field when send is clicked, and read again by doSendChatMsg to build the
     * request URL.
     */
    private String currentMsg;//发送消息

    private ChatRoomListAdapter adapter;
    private InputMethodManager inputManager;
    private String roomId;
    private String matchId;
    /**
     * Current user's display data, rebuilt on every getUserCenter call; the send case attaches it
     * to each provisional item.
     */
    private UserData ud;
    private HistoryBaseObj history;
    /**
     * fakeList holds the user's own provisional messages until the server echo arrives; unReadList
     * buffers other users' messages that arrived while the list was scrolled away from the bottom.
     */
    private ArrayList<ChatStentenceItem> fakeList;
    private ArrayList<ChatStentenceItem> unReadList;
    private String unRead;
    /**
     * Elapsed-realtime value of the last scheduled like send; it starts at 0, and sendMessage
     * compares each new tap against it.
     */
    private long sendTimeFirst;
    private boolean isVs = false;
    private String serverStr;
    private String token;

    // vs数据
    private MatchDetailEntity.CompetitorsEntity homeInfo;
    private MatchDetailEntity.CompetitorsEntity awayInfo;
    /**
     * Snapshot of treeMap's values in user-id key order, rebuilt on each parseToList call.
     */
    private List<ChatRoomUserEntity> usersForAll = new ArrayList<ChatRoomUserEntity>();
    /**
     * Static, so every instance shares one online-user map keyed by user id; onDestroy clears it
     * for all of them.
     */
    public static TreeMap<String, ChatRoomUserEntity> treeMap = new TreeMap<String, ChatRoomUserEntity>();

    //vs 点赞
    @ViewInject(R.id.chat_room_vs_home_bg)
    private TextView chat_room_vs_home_bg;//home头像背景
    @ViewInject(R.id.chat_room_vs_away_bg)
    private TextView chat_room_vs_away_bg;//away头像背景
    @ViewInject(R.id.chat_room_vs_bg)
    private ImageView chat_room_vs_bg;
    int allLength;//单边总长
    int mVsWidth;
    /**
     * homeVsCount and awayVsCount hold the latest server totals. The ForLocal pair are synced up
     * to those totals but are also raised by local taps, so the labels show whichever value is
     * larger.
     */
    private Long homeVsCount = 0l;//主队点赞数
    private Long awayVsCount = 0l;//客队点赞数
    private Long homeVsCountForLocal = 0l;//本地主队点赞数
    private Long awayVsCountForLocal = 0l;//本地客队点赞数

    //聊天房间人数
    @ViewInject(R.id.chat_room_number)
    private TextView chat_room_number;

    //横屏动画
    @ViewInject(R.id.view_chat_bg)
    private View view_chat_bg;//横屏功能动画显示背景

    //对阵时房间人数
    @ViewInject(R.id.chat_room_user_close_right_number)
    private TextView chat_room_user_close_right_number;

    //非对阵
    @ViewInject(R.id.chat_room_tab_not_vs)
    private View chat_room_tab_not_vs;

    //对阵
    @ViewInject(R.id.chat_room_vs_content)
    private View chat_room_vs_content;
    @ViewInject(R.id.chat_room_vs_home_icon)
    private SimpleDraweeView chat_room_vs_home_icon;
    @ViewInject(R.id.chat_room_vs_away_icon)
    private SimpleDraweeView chat_room_vs_away_icon;
    @ViewInject(R.id.chat_room_vs_bg_home_count)
    private TextView chat_room_vs_bg_home_count;
    @ViewInject(R.id.chat_room_vs_bg_away_count)
    private TextView chat_room_vs_bg_away_count;

    //登录提示
    @ViewInject(R.id.chat_room_isLogin)
    private View loginView;
    @ViewInject(R.id.chat_room_login_btn)
    private TextView loginBtn;

    /**
     * Key received in onJoinChat; doSendChatMsg sends nothing until it is set.
     */
    private String mVtKey;

    //聊天ws连接
    final WebSocketConnection mConnection = new WebSocketConnection();
    /**
     * While true, parseToList tries to restore the current user's chosen camp from the user list.
     * It is cleared once a camp id is found and set again whenever the current user reappears in a
     * payload.
     */
    private boolean isFirstIn = true;
    private long lastClickTime = 0;

    /**
     * Exposes the callback so the host can feed join, history, chat and close events into this
     * fragment.
     */
    public IChatIOCallback getIChatIOCallback() {
        return mIChatIOCallback;
    }

    /**
     * History is applied directly to the list and adapter. Incoming chat and room-close events are
     * forwarded to the main handler as Messages, except that unread buffering happens right here.
     */
    private IChatIOCallback mIChatIOCallback = new IChatIOCallback() {

        @Override
        public void onJoinChat(int roomId, String message, String vtKey) {
            LogUtil.e("---JC", message);
            // Kept for doSendChatMsg, which refuses to send without it.
            mVtKey = vtKey;
        }

        @Override
        public void onExitJoinChat(boolean isAlive) {
            LogUtil.e("---EC", isAlive + "");
        }

        @Override
        public void onReceiveChatMsg(final String json) {
            Log.i("zhq--- ", "json = " + json);
            // The raw server form and the list item are parsed from the same JSON, and the message
            // is dropped unless both parse.
            ChatStentenceItemFromS csFromServer = Dao.getCSFromServer(json);
            final ChatStentenceItem ciFromServer = Dao.getCIFromServer(json);
            if (ciFromServer != null && csFromServer != null) {
                String msg = ciFromServer.getMessage();
                // Turns escaped angle brackets back into literal ones so the text shows as typed.
                msg = msg.replace("&lt;", "<").replace("&gt;", ">");
                ciFromServer.setMessage(msg);
                // Messages from the current user are appended regardless of scroll position, and
                // the role they carry is stored locally.
                final String uid = new UserCenter(getActivity()).getId();
                if (uid != null && uid.equals(ciFromServer.getUser().getUid())) {
                    //保存用户权限到本地
                    DanmakuRoleSetting.setDanmakuRole(getActivity(), uid, ciFromServer.getUser().getRole());
                    Message message = new Message();
                    message.what = ADD_TRUE_DATA;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ChatRoomFragment.TRUE_DATA, ciFromServer);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    // For other users' messages, the item is appended only if the last row is
                    // visible. For example, with 50 items and row 49 visible it is appended; with
                    // row 30 visible it is buffered into unReadList and the tip is updated.
                    int lastVisibleItem = lv_chatRoom_list.getLastVisiblePosition();//判断当前listview最后一条item是否在最后一条
                    if (lastVisibleItem == (msgList.size() - 1)) {
                        Message message = new Message();
                        message.what = ADD_TRUE_DATA;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ChatRoomFragment.TRUE_DATA, ciFromServer);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        if (unReadList == null) {
                            unReadList = new ArrayList<ChatStentenceItem>();
                        }
                        unReadList.add(ciFromServer);
                        handler.sendEmptyMessage(SHOW_UNREAD_TIPS);
                    }
                }
            }
        }

        @Override
        public void onReceiveBroadcastMsg() {
            LogUtil.e("---RB", "收到广播");
        }

        @Override
        public void onHistoryChatMsg(String historyJson) {
            // Replaces msgList and the adapter with the history's list. Team ids reach the adapter
            // only in versus mode and are empty strings otherwise, so homeInfo and awayInfo must
            // already be set when isVs is true.
            history = Dao.getHistory(historyJson);
            if (history != null) {
                msgList = history.getData().getResult().getList();
                String home_id = "";
                String away_id = "";
                if (isVs) {
                    home_id = "" + homeInfo.getId();
                    away_id = "" + awayInfo.getId();
                }
                adapter = new ChatRoomListAdapter(getActivity(), getUserCenter(), msgList, home_id, away_id);
                lv_chatRoom_list.setAdapter(adapter);
                // Jumps to the newest message once the adapter is attached.
                lv_chatRoom_list.setSelection(msgList.size() - 1);
            }
        }

        @Override
        public void onGetDataForUsersInChatRoom(boolean isSuccess, MatchDetailEntity.CompetitorsEntity home, MatchDetailEntity.CompetitorsEntity away, String msg) {
        }

        @Override
        public void onCloseChatRoom() {
            // Forwarded so the closing item is appended through the same handler as all other list
            // changes.
            handler.sendEmptyMessage(CHAT_ROOM_CLOSE);
        }
    };

    /**
     * Created without a looper argument, so it runs on the looper of the thread that constructs
     * the fragment; list appends and adapter refreshes go through here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after the activity is gone, since every case touches
            // views or resources.
            if(getActivity()==null||getActivity().isFinishing()){
                return;
            }
            // Re-attaches a user center when the adapter was built without one.
            if (adapter != null && adapter.ucIsNull()) {//创建的过程有可能UserCenter为null
                adapter.setUc(getUserCenter());
            }
            switch (msg.what) {
                case ADD_FAKE_DATA:
                    // The provisional item goes into both lists so ADD_TRUE_DATA can find it later
                    // and remove it from msgList.
                    if (fakeList == null) {
                        fakeList = new ArrayList<ChatStentenceItem>();
                    }
                    ChatStentenceItem item = (ChatStentenceItem) msg.getData().getSerializable(FAKE_DATA);
                    msgList.add(item);
                    fakeList.add(item);
                    // In landscape the list is not refreshed here; onConfigurationChanged
                    // refreshes and scrolls when the screen returns to portrait.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        adapter.notifyDataSetChanged();
                        lv_chatRoom_list.setSelection(msgList.size() - 1);
                    }
                    break;
                case ADD_TRUE_DATA:
                    ChatStentenceItem trueData = (ChatStentenceItem) msg.getData().getSerializable(TRUE_DATA);
                    // Replaces the provisional copy by removing the first fake item with the same
                    // uid and identical text. For example, sending 'hi' shows a fake 'hi'; when
                    // the echo 'hi' arrives, the fake is removed and the real item appended.
                    // Breaking right after removal keeps the for-each from stepping over the
                    // modified list.
                    if (fakeList != null) {
                        for (ChatStentenceItem ci : fakeList) {
                            if (ci.getUser().getUid().equals(trueData.getUser().getUid())) {
                                if (ci.getMessage().equals(trueData.getMessage())) {
                                    msgList.remove(ci);
                                    fakeList.remove(ci);
                                    break;
                                }
                            }
                        }
                    }
                    // Pending unread items are flushed before the new item so arrival order is
                    // kept and the tip is hidden.
                    if (unReadList != null && unReadList.size() > 0) {
                        msgList.addAll(unReadList);
                        unReadList.clear();
                        tv_new_msg_tip.setVisibility(View.GONE);
                    }
                    msgList.add(trueData);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        adapter.notifyDataSetChanged();
                        lv_chatRoom_list.setSelection(msgList.size() - 1);
                    }
                    break;
                case ADD_UNREAD_DATA:
                    // Reached by tapping the tip or by scrolling to the bottom while items wait.
                    // It moves every buffered item into the list, scrolls to the end in portrait
                    // and hides the keyboard.
                    msgList.addAll(unReadList);
                    unReadList.clear();
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        adapter.notifyDataSetChanged();
                        lv_chatRoom_list.setSelection(msgList.size() - 1);
                    }
                    tv_new_msg_tip.setVisibility(View.GONE);
                    toggleInputMethod(false);
                    break;
                case SHOW_UNREAD_TIPS:
                    // More than 99 buffered items shows a fixed string resource. Otherwise the
                    // count is prefixed to another resource; for example, 7 items gives "7"
                    // followed by that text.
                    if (unReadList.size() > 99) {
                        unRead = getString(R.string.unread_99_more);
                    } else {
                        unRead = (unReadList == null ? 0 : unReadList.size()) + getString(R.string.unreads);
                    }
                    tv_new_msg_tip.setText(unRead);
                    tv_new_msg_tip.setVisibility(View.VISIBLE);
                    break;
                case CHAT_ROOM_CLOSE:
                    // Flushes unread items, then appends a synthetic item whose user has uid
                    // chatRoomCloseId and a name and text from string resources. The input row is
                    // then hidden so nothing more can be typed.
                    if (unReadList != null && unReadList.size() > 0) {
                        msgList.addAll(unReadList);
                        unReadList.clear();
                        tv_new_msg_tip.setVisibility(View.GONE);
                    }
                    ChatStentenceItem chatRoomItem = new ChatStentenceItem();
                    UserData ud = new UserData();
                    ud.setUid(chatRoomCloseId);
                    ud.setNickname(getActivity().getResources().getString(R.string.chatRoom_endName));
                    ud.setRole(0);
                    ud.setVip(0);
                    chatRoomItem.setUser(ud);
                    chatRoomItem.setMessage(getActivity().getResources().getString(R.string.chatRoom_endMsg));
                    msgList.add(chatRoomItem);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        adapter.notifyDataSetChanged();
                        lv_chatRoom_list.setSelection(msgList.size() - 1);
                    }
                    toggleInputMethod(false);
                    linear_input_and_send.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Guards sendUserMessage so user info is attempted at most once per instance.
     */
    private boolean hasSendUserMessage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Thread and handler are created only when null, so a repeated onCreate on the same
        // instance reuses them; onDestroy quits the thread and nulls the field.
        if (sendMsgThread == null) {
            sendMsgThread = new HandlerThread("message_sender");
            sendMsgThread.start();
        }
        if (sendMsgHandler == null) {//点赞协议延迟发送
            sendMsgHandler = new Handler(sendMsgThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Runs on the sender thread. If the socket is connected and the like view
                    // holds a non-zero count, the count is sent as one message and reset to zero.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mConnection.isConnected() && mZanAnimationView.getZanNumber() != 0) {
                            mConnection.sendTextMessage(getSendMsg(mZanAnimationView.getZanNumber()));
                            mZanAnimationView.setZanNumber(0);
                        }
                    }
                }
            };
        }
    }

    /**
     * The view is inflated, injected, wired and connected only on the first call. Later calls
     * return the same rootView but still reapply saved state and recreate fakeList and unReadList.
     */
    @Override
    public
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.chat_room_tab, null);
            ViewInjectUtils.inject(this, rootView);
            setTitle(R.string.tab_chat_room);
            //未登录时点击输入框进入登录页，并禁止输入
            et_input_msg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On touch-down, a logged-out user is sent to the login layout and the field
                    // gets a null input type so no text can be entered. Returning false lets the
                    // EditText still handle the touch.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!LoginService.isAppLogin(getActivity())) {
                            LoginService.addLetvLoginLayout(getActivity());
                            et_input_msg.setInputType(InputType.TYPE_NULL);
                        } else {
                            et_input_msg.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                    }
                    return false;
                }
            });
            //失去焦点时隐藏软键盘
            et_input_msg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {//false的话说明失去焦点了
                        toggleInputMethod(false);
                    }
                }
            });
            linear_input_and_send.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // A shift of at least 80 pixels in the row's top edge, or in its right edge
                    // either way, is taken as the keyboard closing. Clearing focus then fires the
                    // focus listener above, which hides the keyboard.
                    if (top - oldTop >= 80 || Math.abs(right - oldRight) >= 80) {//键盘收起来
                        et_input_msg.clearFocus();//焦点也清除了
                    }
                }
            });
            linear_input_and_send.setOnClickListener(this);
            et_input_msg.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter is routed to the send button's click handling and consumed; other keys
                    // pass through.
                    if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                        onClick(tv_msg_send);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            tv_msg_send.setOnClickListener(this);
            tv_new_msg_tip.setOnClickListener(this);
            lv_chatRoom_list.setOnScrollListener(this);
            // Any touch on the list hides the keyboard; returning false keeps normal scrolling.
            lv_chatRoom_list.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    toggleInputMethod(false);
                    return false;
                }
            });
            //计算总长
            allLength = DeviceUtil.getWidth(getActivity()) - DeviceUtil.dp_to_px(getActivity(), 102);
            // allLength, computed just above, is the screen width minus a 102 dp margin in pixels.
            // mVsWidth is the pixel width of the versus drawable, which is subtracted around the
            // center when the two bars are sized.
            mVsWidth = BitmapFactory.decodeResource(getResources(), R.drawable.chat_room_vs).getWidth();
            // isVs and the team info are read before history is applied, because onHistoryChatMsg
            // passes the team ids to the adapter.
            if (getArguments() != null) {
                isVs = getArguments().getBoolean(IS_VS);
                if (isVs) {
                    homeInfo = (MatchDetailEntity.CompetitorsEntity) getArguments().getSerializable(HOME_INFO);
                    awayInfo = (MatchDetailEntity.CompetitorsEntity) getArguments().getSerializable(AWAY_INFO);
                }
                // Uses literal keys here; the match key string equals MATCH_ID.
                roomId = getArguments().getString("room_id");
                matchId = getArguments().getString("match_id");
                String historyJson = getArguments().getString(History_DATA);
                if (historyJson != null) {
                    mIChatIOCallback.onHistoryChatMsg(historyJson);
                }
            }
            if (isVs) {
                initVsView();
            } else {
                chat_room_tab_not_vs.setVisibility(View.VISIBLE);
                chat_room_number.setText(String.format(getString(R.string.chatRoom_user_count), "0"));
            }
            // Connects once per inflated view, after the versus bar or the user count label has
            // been set up.
            chatVsConnect();
        }
        // Saved state overrides the ids and versus info in the fields, but views built above on
        // first inflation already used the argument values.
        if (savedInstanceState != null) {
            roomId = savedInstanceState.getString("room_id");
            matchId = savedInstanceState.getString("match_id");
            isVs = savedInstanceState.getBoolean(IS_VS);
            if (isVs) {
                homeInfo = (MatchDetailEntity.CompetitorsEntity) savedInstanceState.getSerializable(HOME_INFO);
                awayInfo = (MatchDetailEntity.CompetitorsEntity) savedInstanceState.getSerializable(AWAY_INFO);
            }
        }
        // Both buffers are recreated on every call, which drops any pending provisional or unread
        // items.
        fakeList = new ArrayList<ChatStentenceItem>();
        unReadList = new ArrayList<ChatStentenceItem>();
        return rootView;
    }

    /**
     * Handler cases and socket updates skip refreshes in landscape, so returning to portrait
     * refreshes the list, the versus bar and the user count here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (adapter != null && lv_chatRoom_list != null) {
                lv_chatRoom_list.post(new Runnable() {//延迟到布局完成后刷新
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        lv_chatRoom_list.setSelection(msgList.size() - 1);
                    }
                });
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (isVs) {
                    updateVsView();
                }
                // Reuses the last stored online-user payload to refresh the count that was skipped
                // while in landscape.
                if (chatRoomDataEntityForUser != null) {
                    if (chatRoomDataEntityForUser.getUserEnityList() != null && chatRoomDataEntityForUser.getUserEnityList().size() > 0) {
                        parseToList(chatRoomDataEntityForUser.getUserEnityList());
                        if (!isVs) {
                            chat_room_number.setText(String.format(getString(R.string.chatRoom_user_count), chatRoomDataEntityForUser.getOnlineNumber() + ""));
                        } else {
                            chat_room_user_close_right_number.setText(String.format(getString(R.string.chatRoom_user_count), chatRoomDataEntityForUser.getOnlineNumber() + ""));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 连接vs聊天服务器
     */
    private void chatVsConnect() {
            // The room URL is formatted from roomId and the literal "ROOM". Connect failures are
            // only logged, which is why later sends check isConnected first.
            final String wsuri = String.format(Constants.LeUrls.URL_CHAT_ROOM_VS, roomId, "ROOM");
            try {
                mConnection.connect(wsuri, new WebSocket.ConnectionHandler() {

                    @Override
                    public void onOpen() {
                        LogUtil.e("vivien", "Status: Connected to " + wsuri);
                        // Returns early once the fragment is destroyed or its activity is gone.
                        if (isDestory || getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // The like view exists only in versus mode and only after the socket
                        // opens; sendMessage and the sender thread rely on it.
                        if (isVs) {
                            initZanView();
                        }
                        if (LoginService.isAppLogin(getActivity())) {
                            loginView.setVisibility(View.GONE);
                            sendUserMessage();
                        } else {
                            // The overlay consumes every touch, so the chat below cannot be used
                            // until login. A successful login hides the overlay and sends the user
                            // info.
                            loginView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    return true;
                                }
                            });
                            loginView.setVisibility(View.VISIBLE);
                            loginBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LoginService.addLetvLoginLayout(getActivity(), new LoginService.LetvLoginCallBack() {
                                        @Override
                                        public void success() {
                                            loginView.setVisibility(View.GONE);
                                            sendUserMessage();
                                        }
                                    });
                                }
                            });

                        }
                    }

                    @Override
                    public void onTextMessage(String payload) {
                        // Ignores messages after destroy, when the activity is gone, or once the
                        // socket reports it is not connected.
                        if (isDestory || getActivity() == null || getActivity().isFinishing() || !mConnection.isConnected()) {
                            return;
                        }
                        // data_type is assigned before camp_likes is read, so a message without
                        // camp_likes still reaches the type checks below, with jsonObject left
                        // null.
                        JSONObject jsonObject = null;
                        String data_type = "";
                        try {
                            JSONObject json = new JSONObject(payload);
                            data_type = json.getString("data_type");
                            jsonObject = json.getJSONObject("data").getJSONObject("camp_likes");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("TYPE_ROOMLIKESINFOTO".equals(data_type)) {
                            if (isVs) {
                                try {
                                    // Reads the home count keyed by the team id. If it exceeds the
                                    // local value and the local value was non-zero, the difference
                                    // is credited to other users; for example, local 10 and server
                                    // 13 gives 3. A first non-zero value only syncs the local
                                    // count, with no animation.
                                    homeVsCount = jsonObject.getLong(String.valueOf(homeInfo.getId()));//点赞数
                                    if (homeVsCount > homeVsCountForLocal) {//服务器返回点赞数值大于本地时
                                        if (homeVsCountForLocal != 0) {
                                            isOtherHomeClicked = true;//其他用户点赞了主队
                                            otherHomeClickedCount = (int) (homeVsCount - homeVsCountForLocal);//其他用户点击次数
                                        }
                                        homeVsCountForLocal = homeVsCount;//提交点赞数至本地
                                    } else {//服务器返回点赞数值等于或小于本地时
                                        isOtherHomeClicked = false;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Applies the same rule to the away team's count.
                                    awayVsCount = jsonObject.getLong(String.valueOf(awayInfo.getId()));//点赞数
                                    if (awayVsCount > awayVsCountForLocal) {//服务器返回点赞数值大于本地时
                                        if (awayVsCountForLocal != 0) {
                                            isOtherAwayClicked = true;
                                            otherAwayClickedCount = (int) (awayVsCount - awayVsCountForLocal);//其他用户点击次数
                                        }
                                        awayVsCountForLocal = awayVsCount;//提交点赞数至本地
                                    } else {
                                        isOtherAwayClicked = false;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The bar is redrawn only in portrait, on the UI thread through
                                // runOnUiThread; updates received in landscape wait for
                                // onConfigurationChanged.
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateVsView();
                                            }
                                        });
                                    }
                                }
                            }
                        } else if ("TYPE_ONLINENUMBERTO".equals(data_type)) {
                            // Stores the parsed payload. The count label is updated only in
                            // portrait and only when the user list is non-empty.
                            chatRoomDataEntityForUser = Dao.getChatRoomDataEntity(payload);
                            if (chatRoomDataEntityForUser != null) {
                                if (chatRoomDataEntityForUser.getUserEnityList() != null && chatRoomDataEntityForUser.getUserEnityList().size() > 0) {
                                    parseToList(chatRoomDataEntityForUser.getUserEnityList());
                                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isVs) {
                                                        chat_room_number.setText(String.format(getString(R.string.chatRoom_user_count), chatRoomDataEntityForUser.getOnlineNumber() + ""));
                                                    } else {
                                                        chat_room_user_close_right_number.setText(String.format(getString(R.string.chatRoom_user_count), chatRoomDataEntityForUser.getOnlineNumber() + ""));
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                    @Override
                    public void onClose(int code, String reason) {
                        LogUtil.e("vivien", "Connection lost.");
                    }
                    @Override
                    public void onRawTextMessage(byte[] payload) {
                    }
                    @Override
                    public void onBinaryMessage(byte[] payload) {
                    }
                });
            } catch (WebSocketException e) {
                LogUtil.d("vivien", e.toString());
            }
    }

    /**
     * Merges users into the shared treeMap, replacing entries by id, then rebuilds usersForAll in
     * key order. A repeat of the current user sets isFirstIn so the camp check reruns. In versus
     * mode, the user's non-empty campId picks which icon the like view marks as last clicked: home
     * passes leftUri first, away passes upUri first.
     */
    public void parseToList(List<ChatRoomUserEntity> list) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            for (int i = 0; i < list.size(); i++) {
                ChatRoomUserEntity userEntity = list.get(i);
                String userId = userEntity.getUserId();
                if (!StringUtil.isEmpty(userId)) {
                    if (!treeMap.containsKey(userId)) {
                        treeMap.put(userId, userEntity);
                    } else {
                        if (userId.equals(new UserCenter(getActivity()).getId())) {
                            isFirstIn = true;//当前用户重复出现时重新同步点赞状态
                        }
                        treeMap.remove(userId);
                        treeMap.put(userId, userEntity);
                    }
                }
            }
            Iterator iterator = treeMap.keySet().iterator();
            if (usersForAll.size() > 0) {
                usersForAll.clear();
            }
            while (iterator.hasNext()) {
                usersForAll.add(treeMap.get(iterator.next()));
            }
            String currentUserId = new UserCenter(getActivity()).getId();
            if (isFirstIn) {
                if (isVs) {
                    // Skipped when the user id is empty or absent from the map; isFirstIn then
                    // stays true so a later payload can retry.
                    if (!StringUtil.isEmpty(currentUserId) && treeMap.containsKey(currentUserId)) {//treeMap里是否有当前用户id
                        if (!StringUtil.isEmpty(treeMap.get(currentUserId).getCampId())) {//区分参加点赞活动了没有
                            String campId = treeMap.get(currentUserId).getCampId();
                            isFirstIn = false;
                            if (campId.equals(homeInfo.getId() + "")) {
                                mZanAnimationView.hasLastClicked(leftUri, upUri);
                            } else if (campId.equals(awayInfo.getId() + "")) {
                                mZanAnimationView.hasLastClicked(upUri, leftUri);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the larger of the local and server counts per side and sizes the two bars from local
     * counts if local exceeds server on either side, else from server counts. With allLength 600
     * and mVsWidth 40, counts 30 and 10 give home 600*30/40-20 = 430 and away 600*10/40 = 150.
     * Both zero gives 280 and 300. A zero side gets 32 dp and the other side gets the rest.
     */
    private void updateVsView() {
        int mVsWidth = this.mVsWidth;
        int dp_to_px = DeviceUtil.dp_to_px(getActivity(), 32);
        chat_room_vs_bg_home_count.setText(homeVsCountForLocal > homeVsCount ? homeVsCountForLocal + "" : homeVsCount + "");
        chat_room_vs_bg_away_count.setText(awayVsCountForLocal > awayVsCount ? awayVsCountForLocal + "" : awayVsCount + "");
        if (homeVsCountForLocal > homeVsCount || awayVsCountForLocal > awayVsCount) {//本地点赞数大于服务器点赞数的时候动画框的宽高是基于本地点赞数的
            if (homeVsCountForLocal == 0 && awayVsCountForLocal == 0) {
                chat_room_vs_home_bg.setWidth(allLength / 2 - mVsWidth / 2);
                chat_room_vs_away_bg.setWidth(allLength / 2);
            } else if (homeVsCountForLocal == 0 && awayVsCountForLocal != 0) {//只有客队点赞，所有的宽度基于客队
                chat_room_vs_home_bg.setWidth(dp_to_px);
                chat_room_vs_away_bg.setWidth(allLength - dp_to_px - mVsWidth);
            } else if (homeVsCountForLocal != 0 && awayVsCountForLocal == 0) {//只有主队点赞，所有的宽度基于主队
                chat_room_vs_home_bg.setWidth(allLength - dp_to_px - mVsWidth / 2);
                chat_room_vs_away_bg.setWidth(dp_to_px);
            } else {
                // The product is computed as long because the counts are Long, so large counts are
                // not truncated to int before the division.
                int home_bg_width = (int) (allLength * homeVsCountForLocal / (homeVsCountForLocal + awayVsCountForLocal) - mVsWidth / 2);
                int away_bg_width = (int) (allLength * awayVsCountForLocal / (homeVsCountForLocal + awayVsCountForLocal));
                chat_room_vs_home_bg.setWidth(home_bg_width);
                chat_room_vs_away_bg.setWidth(away_bg_width);
            }
        } else {//服务器点赞数不小于本地点赞数的时候动画框的宽高是基于服务器点赞数的
            if (homeVsCount == 0 && awayVsCount == 0) {
                chat_room_vs_home_bg.setWidth(allLength / 2 - mVsWidth / 2);
                chat_room_vs_away_bg.setWidth(allLength / 2);
            } else if (homeVsCount == 0 && awayVsCount != 0) {//只有客队点赞，所有的宽度基于客队
                chat_room_vs_home_bg.setWidth(dp_to_px);
                chat_room_vs_away_bg.setWidth(allLength - dp_to_px - mVsWidth);
            } else if (homeVsCount != 0 && awayVsCount == 0) {//只有主队点赞，所有的宽度基于主队
                chat_room_vs_home_bg.setWidth(allLength - dp_to_px - mVsWidth / 2);
                chat_room_vs_away_bg.setWidth(dp_to_px);
            } else {
                int home_bg_width = (int) (allLength * homeVsCount / (homeVsCount + awayVsCount) - mVsWidth / 2);
                int away_bg_width = (int) (allLength * awayVsCount / (homeVsCount + awayVsCount));
                chat_room_vs_home_bg.setWidth(home_bg_width);
                chat_room_vs_away_bg.setWidth(away_bg_width);
            }
        }
        // Other users' taps pop at most five icons per side, so a jump of 12 shows 5; this is
        // skipped in landscape.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (isOtherHomeClicked) {
                mZanAnimationView.otherUserHasShowPop(otherHomeClickedCount > 5 ? 5 : otherHomeClickedCount, leftUri);
            }
            if (isOtherAwayClicked) {
                mZanAnimationView.otherUserHasShowPop(otherAwayClickedCount > 5 ? 5 : otherAwayClickedCount, upUri);
            }
        }
    }

    /**
     * Loads both team logos through a 114x114 crop spec and resets the labels to 0 with an even
     * split. The home bar gives up half the versus icon's width.
     */
    public void initVsView() {
        chat_room_vs_content.setVisibility(View.VISIBLE);
        ImageSpec spec = ImageSpec.crop(homeInfo.getLogo()).aspectRatio("11").size(new ImageSpec.Size(114, 114)).create();
        String url = spec.getImageUrl();
        Uri uri = Uri.parse(url);
        chat_room_vs_home_icon.setImageURI(uri);
        spec = ImageSpec.crop(awayInfo.getLogo()).aspectRatio("11").size(new ImageSpec.Size(114, 114)).create();
        url = spec.getImageUrl();
        uri = Uri.parse(url);
        chat_room_vs_away_icon.setImageURI(uri);

        int mVsWidth = this.mVsWidth;

        chat_room_vs_bg_home_count.setText("0");
        chat_room_vs_bg_away_count.setText("0");
        chat_room_vs_home_bg.setWidth(allLength / 2 - mVsWidth / 2);
        chat_room_vs_away_bg.setWidth(allLength / 2);

        chat_room_user_close_right_number.setText(String.format(getString(R.string.chatRoom_user_count), "0"));
    }

    //横屏动画
    Uri leftUri = null;
    Uri upUri = null;
    ZanAnimationView mZanAnimationView;
    @ViewInject(R.id.chat_room_zan_content)
    private ViewGroup chat_room_zan_content;
    @ViewInject(R.id.chat_room_vs_zan_periscope)
    private PeriscopeLayout periscopeLayout;

    /**
     * 初始化点赞动画的view
     */
    private void initZanView() {
        // leftUri is built from the home logo and upUri from the away logo. Later code decides
        // which side is liked by comparing the like view's current drawable with these two.
        ImageSpec spec = ImageSpec.crop(homeInfo.getLogo()).aspectRatio("11").size(new ImageSpec.Size(114, 114)).create();
        String url = spec.getImageUrl();
        leftUri = Uri.parse(url);
        spec = ImageSpec.crop(awayInfo.getLogo()).aspectRatio("11").size(new ImageSpec.Size(114, 114)).create();
        url = spec.getImageUrl();
        upUri = Uri.parse(url);

        mZanAnimationView = new ZanAnimationView(getActivity(), chat_room_zan_content, leftUri, upUri) {
            @Override
            public void onLikeSelected() {
                sendCampSelectMsg();
            }

            // Counts a local tap for the currently liked side, redraws the bar at once and
            // schedules the throttled send. If neither side matches, only the redraw and
            // scheduling happen.
            @Override
            public void onZanClicked() {
                Log.i("test", "onZanClicked");
                if (leftUri.equals(mZanAnimationView.getmCurrentLikedDrawable())) {
                    Log.i("test", "leftUri");
                    homeVsCountForLocal++;
                } else if (upUri.equals(mZanAnimationView.getmCurrentLikedDrawable())) {
                    Log.i("test", "upUri");
                    awayVsCountForLocal++;
                }
                view_chat_bg.setVisibility(View.GONE);
                updateVsView();
                sendMessage();
            }

            @Override
            public void showBg() {
                view_chat_bg.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideBg() {
                view_chat_bg.setVisibility(View.GONE);
            }
        };
    }

    /**
     * The camp choice is sent only while connected and with a live activity; otherwise it is not
     * sent.
     */
    private void sendCampSelectMsg() {
        if (mConnection.isConnected()) {//连接上
            if (getActivity() != null && !getActivity().isFinishing()) {
                mConnection.sendTextMessage(getSendCampSelectMsg());
            }
        }
    }

    /**
     * 初始化点赞的时候发送的数据协议
     */
    private String getSendCampSelectMsg() {
        // campId is the home or away id according to the liked side, and 0 if neither matches. The
        // user id falls back to "0" when empty.
        long campId = 0;
        if (leftUri.equals(mZanAnimationView.getmCurrentLikedDrawable())) {
            // 主队
            campId = homeInfo.getId();
        } else if (upUri.equals(mZanAnimationView.getmCurrentLikedDrawable())) {
            //客队
            campId = awayInfo.getId();
        }
        JSONObject data = new JSONObject();
        String json = "";
        try {
            String userId = "0";
            if (!StringUtil.isEmpty(new UserCenter(getActivity()).getId())) {
                userId = new UserCenter(getActivity()).getId();
            }
            data.put("live_id", "");
            data.put("match_id", matchId);
            data.put("camp_id", campId);
            data.put("room_id", roomId);
            data.put("user_id", userId);
            data.put("type", "REQTYPE_USERCAMPTO");
            json = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Schedules at most one delayed send per five seconds. For example, a tap at 10000 ms
     * schedules a send for 15000; taps up to 14999 schedule nothing, and the delayed send carries
     * whatever getZanNumber holds by then.
     */
    private void sendMessage() {
        //需要每5秒向服务器发送一次数据
        if (sendMsgHandler != null) {
            long secondTime = SystemClock.elapsedRealtime();
            if (secondTime - sendTimeFirst >= MIN_CLICK_DELAY_TIME) {
                sendTimeFirst = secondTime;
                sendMsgHandler.sendEmptyMessageDelayed(0, MIN_CLICK_DELAY_TIME);
            }
        }
    }

    /**
     * 初始化点赞过多发送的数据协议
     */
    private String getSendMsg(int number) {
        // Carries the same fields as the camp message plus the tap count, with request type
        // REQTYPE_LIKESTO.
        long campId = 0;
        if (leftUri.equals(mZanAnimationView.getmCurrentLikedDrawable())) {
            // 主队
            campId = homeInfo.getId();
        } else if (upUri.equals(mZanAnimationView.getmCurrentLikedDrawable())) {
            //客队
            campId = awayInfo.getId();
        }
        JSONObject data = new JSONObject();
        String json = "";
        try {
            String userId = "0";
            if (!StringUtil.isEmpty(new UserCenter(getActivity()).getId())) {
                userId = new UserCenter(getActivity()).getId();
            }
            data.put("live_id", "");
            data.put("match_id", matchId);
            data.put("camp_id", campId);
            data.put("room_id", roomId);
            data.put("user_id", userId);
            data.put("number", number);
            data.put("type", "REQTYPE_LIKESTO");

            json = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 发送用户信息
     */
    private void sendUserMessage() {
        // The flag is set before the send conditions are checked, so one attempt is made per
        // instance whether or not the socket was connected.
        if (!hasSendUserMessage) {
            hasSendUserMessage = true;
            if (!TextUtils.isEmpty(getSendUserMsg()) && mConnection.isConnected() && getActivity() != null && !getActivity().isFinishing()) {
                mConnection.sendTextMessage(getSendUserMsg());
            }
        }
    }

    /**
     * 初始化使用者信息
     */
    private String getSendUserMsg() {
        // Serializes the stored profile and token as a REQTYPE_USERINFOTO message. If JSON
        // building throws, the empty initial string is returned, which sendUserMessage treats as
        // nothing to send.
        String json = "";
        JSONObject data = new JSONObject();
        try {
            UserCenter mUserCenter = new UserCenter(getActivity());
            data.put("avatar", mUserCenter.getUserIcon());
            data.put("email", mUserCenter.getEmail());
            data.put("gender", mUserCenter.getGender());
            data.put("isidentify", mUserCenter.getIsIdentify());
            data.put("mobile", mUserCenter.getMobile());
            data.put("nickName", mUserCenter.getNickName());
            data.put("ossToken", mUserCenter.getSSO_TOKEN());
            data.put("type", "REQTYPE_USERINFOTO");
            data.put("userId", mUserCenter.getId());
            data.put("userName", mUserCenter.getUserName());
            json = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the input row focuses the field and opens the keyboard for logged-in users;
            // others get the login layout.
            case R.id.linear_input_and_send:
                if (LoginService.isAppLogin(getActivity())) {
                    if (!et_input_msg.isFocused()) {
                        et_input_msg.requestFocus();
                        toggleInputMethod(true);
                    }
                } else {
                    LoginService.addLetvLoginLayout(getActivity());
                }
                break;
            case R.id.tv_msg_send:
                // Calling getUserCenter here also refreshes ud, so the provisional item built
                // below carries the current user's data.
                if (LoginService.isAppLogin(getActivity()) && getUserCenter().getId() != null) {
                    currentMsg = et_input_msg.getText().toString();
                    // Blank or whitespace-only text shows a toast and sends nothing.
                    if (currentMsg.trim().equals("")) {
                        ToastUtil.longShow(getActivity(), getActivity().getResources().getString(R.string.comment_null_hint));
                    } else {
                        if (!TextUtils.isEmpty(currentMsg)) {
                            //假数据处理
                            ChatStentenceItem ci = new ChatStentenceItem();
                            // Shown at once as a provisional item, then sent over HTTP; the
                            // server's echo later replaces it in the handler.
                            ci.setIsFake(true);
                            ci.setUser(ud);
                            ci.setMessage(currentMsg);
                            Message message = new Message();
                            message.what = ADD_FAKE_DATA;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ChatRoomFragment.FAKE_DATA, ci);
                            message.setData(bundle);
                            handler.sendMessage(message);
                            doSendChatMsg();
                            toggleInputMethod(false);//关闭软键盘
                            et_input_msg.setText("");
                            et_input_msg.clearFocus();
                        } else {
                            ToastUtil.shortShow(getActivity(), getActivity().getResources().getString(R.string.chatRoom_cannot_send_null));
                            if (!et_input_msg.isFocused()) {
                                et_input_msg.requestFocus();
                                toggleInputMethod(true);
                            }
                        }
                    }
                } else {
                    LoginService.addLetvLoginLayout(getActivity());
                }
                break;
            case R.id.tv_new_msg_tip:
                // Moves the buffered unread messages into the list through the handler.
                handler.sendEmptyMessage(ADD_UNREAD_DATA);
                break;
        }
    }

    private void showEditView() {
        linear_input_and_send.setVisibility(View.VISIBLE);
        et_input_msg.requestFocus();
        toggleInputMethod(true);
    }

    /**
     * Fetches the input manager lazily. Opening calls toggleSoftInput; closing hides the keyboard
     * from the input field's window.
     */
    private void toggleInputMethod(boolean isOpen) {
        if (inputManager == null) {
            inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (isOpen) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputManager.hideSoftInputFromWindow(et_input_msg.getWindowToken(), 0);
        }
    }

    /**
     * After a toast, sends nothing without network. It also sends nothing when the message, room,
     * token or mVtKey is empty, and the provisional item then stays shown. The text is URL-encoded
     * as UTF-8, the logged URL masks the token and key, and the GET carries a track parameter.
     */
    private  void doSendChatMsg() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.shortShow(getActivity(), getResources().getString(R.string.no_available_net));
            return;
        }
        if (getUserCenter() != null && !TextUtils.isEmpty(currentMsg) && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(getUserCenter().getSSO_TOKEN()) && !TextUtils.isEmpty(mVtKey)) {
            HashMap<String, String> map = new HashMap<String, String>(1);
            map.put("track", "SEND_MSG");
            String msgContent = currentMsg;
            try {
                msgContent = URLEncoder.encode(msgContent, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.i("zhq---", String.format(Constants.LeUrls.SEND_CHAT_ROOM_MSG, msgContent, roomId, "***", "***"));
            getNewTaskBuilder().setPath(String.format(Constants.LeUrls.SEND_CHAT_ROOM_MSG, msgContent, roomId, getUserCenter().getSSO_TOKEN(), mVtKey)).setMethod(FProtocol.HttpMethod.GET).setRequestCode(SEND_MSG).setPostParameters(map).build().execute();
        }
    }

    /**
     * Builds a fresh UserCenter and, as a side effect, rebuilds ud with its icon, id and nickname,
     * with role and vip fixed at 0.
     */
    private UserCenter getUserCenter() {
        UserCenter uc = new UserCenter(getActivity());
        ud = new UserData();
        ud.setIcon(uc.getUserIcon());
        ud.setUid(uc.getId());
        ud.setNickname(uc.getNickName());
        ud.setRole(0);
        ud.setVip(0);
        return uc;
    }

    /**
     * Both network callbacks only defer to BaseFragment; send results are not processed here.
     */
    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
    }

    @Override
    public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status, String reason) {
        super.mistake(requestCode, status, reason);
    }

    /**
     * When scrolling stops with the last row visible and unread items waiting, they are flushed
     * through the handler.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_IDLE:
                int lastVisibleItem = view.getLastVisiblePosition();
                if (lastVisibleItem == (view.getCount() - 1) && unReadList != null && unReadList.size() > 0) {
                    handler.sendEmptyMessage(ADD_UNREAD_DATA);
                }
                int firstVisibleItem = view.getFirstVisiblePosition();
                if (firstVisibleItem == 0) {
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Hides the keyboard when the fragment becomes hidden, but only after the view exists, since
     * et_input_msg is injected there.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            if (!isVisibleToUser) {
                toggleInputMethod(false);
            }
        }
    }

    /**
     * Called from outside when login state changes, and acts only while the socket is connected. A
     * logged-out user sees the overlay with a login button; otherwise the overlay is hidden and
     * user info is sent through the once-only guard.
     */
    public void loginStatus() {//登录通知登录状态
        if (getActivity() != null && !getActivity().isFinishing() && mConnection.isConnected()) {
            if (!new UserCenter(getActivity()).isLogin()) {
                loginView.setVisibility(View.VISIBLE);
                loginBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginService.addLetvLoginLayout(getActivity(), new LoginService.LetvLoginCallBack() {
                            @Override
                            public void success() {
                                loginView.setVisibility(View.GONE);
                                sendUserMessage();
                            }
                        });
                    }
                });
            } else {
                loginView.setVisibility(View.GONE);
                sendUserMessage();
            }
        }
    }

    /**
     * Set first thing in onDestroy so socket callbacks that still arrive return early.
     */
    private boolean isDestory = false;
    private boolean isOtherHomeClicked = false;//是否有其他用户点赞主队
    private int otherHomeClickedCount = 0;//其他用户点赞主队的点击次数
    private boolean isOtherAwayClicked = false;
    private int otherAwayClickedCount = 0;
    /**
     * Last online-user payload from the socket, kept so onConfigurationChanged can refresh the
     * count.
     */
    private ChatRoomDataEntity chatRoomDataEntityForUser;


    @Override
    public void onDestroy() {
        isDestory = true;
        super.onDestroy();
        // Closes the socket and clears the static user map for every instance. It then drops any
        // pending like send and quits the sender thread, nulling the field so a later onCreate
        // would build a new one.
        if (mConnection.isConnected())
            mConnection.disconnect();
        //清空缓存的人员列表
        treeMap.clear();
        if (sendMsgHandler != null) {//点赞协议延迟发送
            sendMsgHandler.removeMessages(0);
        }
        if (sendMsgThread != null) {
            sendMsgThread.quit();
            sendMsgThread = null;
        }

    }
}
