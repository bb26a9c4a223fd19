/*
 * Turns a list of HomeItemData into home-page rows of three kinds: boutique groups shown as a
 * vertical stack of game rows, a single topic banner, and tag groups laid out as a grid three
 * games wide. getView picks the kind through getItemViewType and inflates that kind's layout only
 * when no recycled view is given. It then passes the view to the matching fill method, which adds
 * child containers as needed and hides children beyond the data. Each filled game view is recorded
 * by game id in mHashmap, and tag-grid progress views in mProgressHashmap, so callers can reach a
 * game's views later. Game clicks open a web page for H5 games and the detail page otherwise;
 * topic clicks are parsed by onTopicClick.
 */
package com.letv.sport.game.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.activity.SportGameDetailActivity;
import com.letv.sport.game.sdk.activity.SportGameWebViewActivity;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.bean.HomeBoutique;
import com.letv.sport.game.sdk.bean.HomeItemData;
import com.letv.sport.game.sdk.bean.HomeTag;
import com.letv.sport.game.sdk.bean.HomeTopic;
import com.letv.sport.game.sdk.cache.cache.LetvCacheMannager;
import com.letv.sport.game.sdk.config.ResourceConstants;
import com.letv.sport.game.sdk.enums.ColorfulTextEnums;
import com.letv.sport.game.sdk.enums.HomeItemDataType;
import com.letv.sport.game.sdk.ui.mview.MDownloadTextView;
import com.letv.sport.game.sdk.ui.mview.MyListView;
import com.letv.sport.game.sdk.utils.LogUtil;
import com.letv.sport.game.sdk.utils.SDKUtil;
import com.letv.sport.game.sdk.utils.ServiceUtil;
import com.letv.sport.game.sdk.widget.DownLoadInfoView;
import com.letv.sport.game.sdk.widget.DownloadButton;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 首页列表数据适配器，负责将父、子通道数据填充到对应view中
 * 数据类型如下：三种
 * 1.精品精品(HomeBoutique)
 * 2.专题(HomeTopic)
 * 3.标签(HomeTag)
 */
@SuppressLint("InflateParams")
public class HomePageAdapter extends ArrayListAdapter<HomeItemData> {

	/**
	 * Must equal the number of distinct values getItemViewType can return, because the list keeps
	 * recycled views per type index, and each index must lie between 0 and this count minus one.
	 */
	private static final int VIEW_TYPE_COUNT = 3;

	/**
	 * Type indexes returned by getItemViewType and switched on by getView and inflaterViewByType;
	 * they must stay distinct and below VIEW_TYPE_COUNT.
	 */
	private final static int ITEM_VIEW_TYPE_BOUTIQUE = 0;
	private final static int ITEM_VIEW_TYPE_TOPIC = 1;
	private static final int ITEM_VIEW_TYPE_TAG = 2;

	// 标签条目，每一个条目行显示几个游戏
	private static final int TAG_ITEM_ROW_DISPLAY_COUT = 3;
	/**
	 * Maps a game id to the item view last bound for it. Both the boutique and tag fills write
	 * here, and this class only adds or overwrites entries, never removes them.
	 */
	private HashMap<String, View> mHashmap = new HashMap<>(); // Map<gameid,view>
	private Context mcontext;
	/**
	 * Maps a game id to the progress text view of a tag-grid cell. Only fillTagView writes here,
	 * so boutique games have no entry.
	 */
	private HashMap<String, MDownloadTextView> mProgressHashmap = new HashMap<>(); // Map<gameid,MDownloadTextView>

	public HashMap<String, MDownloadTextView> getmProgressHashmap() {
		return mProgressHashmap;
	}

	/**
	 * Replaces the map object itself, so every later bind writes into the map passed in.
	 */
	public void setmProgressHashmap(
		HashMap<String, MDownloadTextView> mProgressHashmap) {
		this.mProgressHashmap = mProgressHashmap;
	}

	public HomePageAdapter(Context context) {
		super(context);
		mHashmap.clear();
		mProgressHashmap.clear();
		mcontext = context;
	}

	public HomePageAdapter(Context context, HomeItemData[] data) {
		super(context, data);
		mHashmap.clear();
		mProgressHashmap.clear();
		mcontext = context;
	}

	public HomePageAdapter(Context context, List<HomeItemData> data) {
		super(context, data);
		mHashmap.clear();
		mProgressHashmap.clear();
		mcontext = context;
	}

	private ListView mListView;

	public ListView getListView() {
		return mListView;
	}

	public void setListView(ListView listView) {
		this.mListView = listView;
	}

	/**
	 * 
	 * @Description 获取gameID ， view 的键值对
	 * @return HashMap<String, View>
	 */
	public HashMap<String, View> getHashMap() {
		return mHashmap;
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = -1;
		// Any type other than the three handled ones throws, so the initial value of -1 is never
		// returned.
		HomeItemData data = mList.get(position);
		HomeItemDataType type = data.getType();
		if (type == HomeItemDataType.ESSENCE) {
			viewType = ITEM_VIEW_TYPE_BOUTIQUE;
		} else if (type == HomeItemDataType.TOPIC) {
			viewType = ITEM_VIEW_TYPE_TOPIC;
		} else if (type == HomeItemDataType.TAG) {
			viewType = ITEM_VIEW_TYPE_TAG;
		} else {
			throw new RuntimeException("不支持的viewType类型！！");
		}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		long begin = System.currentTimeMillis();
		HomeItemData data = mList.get(position);
		int viewType = getItemViewType(position);
		LogUtil.d("type: " + viewType);

		// A non-null convertView already has the layout for this position's type, because the list
		// only hands back views of the type getItemViewType reports. The fill methods rely on this
		// when they look up child ids.
		View view = convertView;
		if (view == null) {
			view = inflaterViewByType(viewType);
		}
		Long start = 0L;
		// Each branch times its fill call. The fill methods return the same view they were given,
		// so their return value is not needed here.
		switch (viewType) {
		case ITEM_VIEW_TYPE_BOUTIQUE:
			start = SystemClock.uptimeMillis();
			fillBoutiqueView(view, data.getBoutique());;
			Log.d("ITEM_VIEW_TYPE","ITEM_VIEW_TYPE_BOUTIQUE初始化用时："+(SystemClock.uptimeMillis()-start));
			break;
		case ITEM_VIEW_TYPE_TOPIC:
			start = SystemClock.uptimeMillis();
			fillTopicView(view, data.getTopic());
			Log.d("ITEM_VIEW_TYPE","ITEM_VIEW_TYPE_TOPIC初始化用时："+(SystemClock.uptimeMillis()-start));
			break;
		case ITEM_VIEW_TYPE_TAG:
			start = SystemClock.uptimeMillis();
			fillTagView(view, data.getTag());
			Log.d("ITEM_VIEW_TYPE","ITEM_VIEW_TYPE_TAG初始化用时："+(SystemClock.uptimeMillis()-start));
			break;
		default:
			break;
		}

		LogUtil.d("getView", "getView耗时: " + (System.currentTimeMillis() - begin));
		return view;
	}

	/**
	 * Inflates with no parent, so the root layout attributes of each XML are not applied. An
	 * unknown type leaves the view null, and the check below throws.
	 */
	private View inflaterViewByType(int type) {
		View view = null;
		switch (type) {
		case ITEM_VIEW_TYPE_BOUTIQUE:
			view = LayoutInflater.from(mContext).inflate(R.layout.game_center_home_boutique_item, null);
			break;
		case ITEM_VIEW_TYPE_TOPIC:
			view = LayoutInflater.from(mContext).inflate(R.layout.game_center_home_topic_item, null);
			break;
		case ITEM_VIEW_TYPE_TAG:
			view = LayoutInflater.from(mContext).inflate(R.layout.game_center_home_tag_item, null);
			break;

		default:
			break;
		}
		if (view == null) {
			throw new RuntimeException("不支持的view类型！！");
		}
		return view;
	}

	/**
	 * 精品部分，单独处理，精品部分数据量少，可直接垂直显示
	 * 
	 * @param view
	 */
	private View fillBoutiqueView(View view, HomeBoutique data) {
		// A row without games hides the whole view instead of throwing; this covers a null
		// boutique, a null game list and an empty one.
		if (data != null && data.getGames() != null && data.getGames().size() > 0) {
			// The holder is rebuilt on every bind rather than kept in a tag, so each bind repeats
			// the id lookups.
			BoutiqueViewHolder holder = new BoutiqueViewHolder();
			holder.category = (TextView) view.findViewById(R.id.game_center_home_boutique_item_category);
			holder.container = (ViewGroup) view.findViewById(R.id.game_center_home_boutique_item_container);

			view.setVisibility(View.VISIBLE);
			// 填充父节点view内数据
			holder.category.setText(data.getTag_Name());

			// 游戏数量达不到的话需要对孩子节点先进行添加
			int dataCount = data.getGames().size();

			// Children are only ever added, never removed: a recycled view with 5 children that
			// now gets 3 games keeps all 5, and the loop below hides the last 2.
			int needColumnCount = dataCount - holder.container.getChildCount();
			if (needColumnCount > 0) {
				for (int i = 0; i < needColumnCount; i++) {
					View add2Contianer = LayoutInflater.from(mContext).inflate(R.layout.game_center_game_item_horizontal, null);
					holder.container.addView(add2Contianer);
				}
			}

			// 对每个子节点进行填充
			final List<GameInfo> subDatas = data.getGames();
			// Walks every child rather than only the data count, so children left over from an
			// earlier, larger group are set GONE.
			for (int j = 0; j < holder.container.getChildCount(); j++) {
				View child = holder.container.getChildAt(j);

				if (dataCount > j) {
					child.setVisibility(View.VISIBLE);
					final GameInfo subData = subDatas.get(j);

					BoutiqueViewHolder subViewHolder = new BoutiqueViewHolder();
					subViewHolder.gameIcon = (ImageView) child.findViewById(R.id.game_center_game_item_image);
					subViewHolder.name = (TextView) child.findViewById(R.id.game_center_game_item_name);
					subViewHolder.tagIcon = (ImageView) child.findViewById(R.id.game_center_game_item_tag_icon);
					subViewHolder.tips1 = (TextView) child.findViewById(R.id.game_center_game_item_tips1);
					subViewHolder.tips2 = (TextView) child.findViewById(R.id.game_center_game_item_tips2);
					subViewHolder.downloadInfo = (DownLoadInfoView) child.findViewById(R.id.game_center_game_item_downloadinfo);
					subViewHolder.download = (DownloadButton) child.findViewById(R.id.game_center_game_item_download);
					subViewHolder.topLine = child.findViewById(R.id.game_center_item_layout_top_line);
					subViewHolder.bottomLine = child.findViewById(R.id.game_center_item_layout_bottom_line);

					// Each boutique game row shows its top divider and hides its bottom one.
					subViewHolder.topLine.setVisibility(View.VISIBLE);
					subViewHolder.bottomLine.setVisibility(View.GONE);

					// 填充
					LetvCacheMannager.getInstance().loadImage(subData.getIcon_Path(), subViewHolder.gameIcon);
					subViewHolder.name.setText(subData.getGame_Name());

					// H5 games show only a player count. Installable games also show installs and
					// file size, and pass the size to the download info view.
					if (subData.isH5Game()) {
						subViewHolder.tips1.setText(mContext.getString(R.string.game_center_common_game_player_count, subData.getDownLoadUnitWan()));
					} else {
						subViewHolder.tips1.setText(mContext.getString(R.string.game_center_common_game_installs_and_size, subData.getDownLoadUnitWan(), Double.valueOf(subData.getFile_Size())));
						subViewHolder.downloadInfo.setAppSize(subData.getFile_Size());
					}

					subViewHolder.tips2.setText(subData.getRemark());

					// Publish types from 1 to the icon array length pick an icon at a zero-based
					// index: type 1 uses entry 0, and with three entries type 3 uses entry 2.
					// Zero, negative and larger values hide the icon.
					if (subData.getPublish_Type() >= 1 && subData.getPublish_Type() <= ResourceConstants.GAME_ITEM_TAG_ICON_RESIDS.length) {
						subViewHolder.tagIcon.setBackgroundResource(ResourceConstants.GAME_ITEM_TAG_ICON_RESIDS[subData.getPublish_Type()
								- 1]);
						subViewHolder.tagIcon.setVisibility(View.VISIBLE);
					} else {
						subViewHolder.tagIcon.setVisibility(View.GONE);
					}

					// The listener captures this game, so rebinding a recycled child replaces it
					// with a listener for the new game.
					child.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (subData.isH5Game()) {
								ServiceUtil.jump2Web(mContext, subData.getFile_Path());
							} else {
								gotoGameDetailPage(subData.getGame_Id());
							}
						}
					});
					// Runs after the publish-type check and overrides its visibility: H5 games
					// always hide the tag icon, and every other game shows it.
					if (subData.isH5Game()) {
						subViewHolder.tagIcon.setVisibility(View.GONE);
					} else {
						subViewHolder.tagIcon.setVisibility(View.VISIBLE);
					}
					// Tags the view with its game id and registers it under that id, so a caller
					// holding the map can find this row for a download update.
					child.setTag(subData.getGame_Id());
					mHashmap.put(subData.getGame_Id(), child);
					subViewHolder.download.bindDownloadInfoView(subViewHolder.downloadInfo);
					subViewHolder.download.setData(subData);
				} else {
					child.setVisibility(View.GONE);
				}
			}
		} else {
			view.setVisibility(View.GONE);
		}
		return view;
	}

	static class BoutiqueViewHolder {
		TextView category;
		ViewGroup container;

		ImageView gameIcon;
		TextView name;
		ImageView tagIcon;
		TextView tips1;
		TextView tips2;
		DownLoadInfoView downloadInfo;
		DownloadButton download;
		View topLine;
		View bottomLine;

	}

	/**
	 * 专题部分，单独处理
	 * 
	 * @param view
	 */
	private View fillTopicView(View view, final HomeTopic data) {
		// A null topic hides the row; otherwise all four views are looked up and filled on each
		// bind.
		if (data != null) {
			view.setVisibility(View.VISIBLE);
			TopicViewHolder holder = new TopicViewHolder();
			holder.title = (TextView) view.findViewById(R.id.game_center_home_topic_title);
			holder.image = (ImageView) view.findViewById(R.id.game_center_home_topic_image);
			holder.tips = (TextView) view.findViewById(R.id.game_center_home_topic_tips);
			holder.category = (TextView) view.findViewById(R.id.game_center_home_topic_category);

			// 调整topic图片的尺寸
			ViewGroup.LayoutParams params = holder.image.getLayoutParams();

			// The banner spans the full screen width, and its height is that width divided by
			// 2.667, truncated: on a 1080-pixel-wide screen the height is 404.
			params.width = SDKUtil.getDisplayMetrics(mContext).widthPixels;
			params.height = (int) ((SDKUtil.getDisplayMetrics(mContext).widthPixels) / 2.667);
			holder.image.setLayoutParams(params);

			// 显示描述
			holder.tips.setVisibility(View.VISIBLE);

			LetvCacheMannager.getInstance().loadImage(data.getTopic_Picture_Path(), holder.image, getSimpleOptions());
			holder.title.setText(data.getTopic_Name());
			// An empty or unrecognised show code falls back to the TOPIC label.
			if (!TextUtils.isEmpty(data.getTopic_Show())) {
				ColorfulTextEnums colorfulTextEnums = ColorfulTextEnums.getEnums(data.getTopic_Show());
				if (colorfulTextEnums != null) {
					holder.category.setText(colorfulTextEnums.getText());
				} else {
					holder.category.setText(ColorfulTextEnums.TOPIC.getText());
				}
			} else {
				holder.category.setText(ColorfulTextEnums.TOPIC.getText());
			}
			// A description equal to the text "null", in any letter case, is shown as empty; any
			// other text is trimmed.
			if (!TextUtils.isEmpty(data.getTopic_Desc())) {
				if ("null".equalsIgnoreCase(data.getTopic_Desc())) {
					holder.tips.setText("");
				} else {
					holder.tips.setText(data.getTopic_Desc().trim());
				}
			} else {
				holder.tips.setText("");
			}

			// The listener captures the topic bound here and hands it to onTopicClick.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Properties p = new Properties();
					p.setProperty("topic", "");

					onTopicClick(data);
				}
			});

		} else {
			view.setVisibility(View.GONE);
		}
		return view;
	}

	static class TopicViewHolder {

		TextView title;
		ImageView image;
		TextView tips;
		TextView category;

	}

	/**
	 * 标签部分，单独处理
	 * 
	 * @param view
	 */
	@SuppressWarnings("unused")
	private View fillTagView(View view, HomeTag data) {
		LogUtil.d("getTagView()");
		// Uses the same empty handling as the boutique row: with no games, the whole view is
		// hidden.
		if (data != null && data.getGames() != null && data.getGames().size() > 0) {
			view.setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.game_center_home_tag_item_category)).setText(data.getTag_Name());
			// 游戏数量达不到的话需要对孩子节点先进行添加
			int dataCount = data.getGames().size();
			// 计算需要填充几列，每列包含3个游戏数据
			int dataColumn = dataCount / TAG_ITEM_ROW_DISPLAY_COUT;
			// The row count is the game count divided by three, rounded up: 7 games give 7 / 3 = 2
			// with remainder 1, so 3 rows.
			if (dataCount % TAG_ITEM_ROW_DISPLAY_COUT != 0) {
				dataColumn++;
			}
			LogUtil.d("dataCount = " + dataCount + ", dataColumn = " + dataColumn);
			ViewGroup container = (ViewGroup) view.findViewById(R.id.game_center_home_tag_item_container);
			// As with boutique rows, rows are only added. A recycled container with more rows
			// keeps them, and the loop below hides the extras.
			int needColumnCount = dataColumn - container.getChildCount();
			LogUtil.d("needColumnCount = " + needColumnCount);
			if (needColumnCount > 0) {
				for (int j = 0; j < needColumnCount; j++) {
					ViewGroup add2Container = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.game_center_game_item_group_vertical, null);
					View topLine = add2Container.findViewById(R.id.game_center_view_top_line);
					View bottomLine = add2Container.findViewById(R.id.game_center_view_bottom_line);
					// j counts only the rows added in this call. The first row added in each call
					// shows both dividers, later ones show only the top divider, and rows already
					// present keep theirs.
					if (j == 0) {
						topLine.setVisibility(View.VISIBLE);
						bottomLine.setVisibility(View.VISIBLE);
					} else {
						topLine.setVisibility(View.VISIBLE);
						bottomLine.setVisibility(View.GONE);
					}
					container.addView(add2Container);
				}
			}

			// 对每个子节点进行填充
			final List<GameInfo> subDatas = data.getGames();
			for (int j = 0; j < container.getChildCount(); j++) {
				ViewGroup child = (ViewGroup) container.getChildAt(j);

				// 最外层孙子节点包含3个游戏的节点
				if (dataColumn > j) {// 有效数据
					child.setVisibility(View.VISIBLE);

					// The row layout must hold three cells with these ids, one per game that
					// TAG_ITEM_ROW_DISPLAY_COUT allows in a row.
					ViewGroup[] items = new ViewGroup[TAG_ITEM_ROW_DISPLAY_COUT];
					items[0] = (ViewGroup) child.findViewById(R.id.game_center_home_header_single_game_item1);
					items[1] = (ViewGroup) child.findViewById(R.id.game_center_home_header_single_game_item2);
					items[2] = (ViewGroup) child.findViewById(R.id.game_center_home_header_single_game_item3);

					// 处理该节点下面的数据
					for (int k = 0; k < items.length; k++) {
						// Cells map to games row by row: row 2, cell 1 reads game 2 * 3 + 1 = 7.
						int dataIndex = j * TAG_ITEM_ROW_DISPLAY_COUT + k;
						LogUtil.d("孙节点dataIndex = " + dataIndex);
						// With 7 games, row 2 fills only cell 0 (index 6). The cells for indexes 7
						// and 8 become INVISIBLE, which unlike GONE keeps their space in the row.
						if (dataCount > dataIndex) {// 有效数据
							final GameInfo data_ = subDatas.get(dataIndex);
							// 填充数据
							GameVerticalViewHolder subViewHolder = new GameVerticalViewHolder();
							subViewHolder.icon = (ImageView) items[k].findViewById(R.id.game_center_game_item_image);
							subViewHolder.name = (TextView) items[k].findViewById(R.id.game_center_game_item_name);
							subViewHolder.tips1 = (TextView) items[k].findViewById(R.id.game_center_game_item_tips1);
							subViewHolder.downloadInfo = (DownLoadInfoView) items[k].findViewById(R.id.game_center_game_item_downloadinfo);
							subViewHolder.downloadBtn = (DownloadButton) items[k].findViewById(R.id.game_center_game_item_download);
							subViewHolder.mDownloadTextView = (MDownloadTextView) items[k].findViewById(R.id.mdownloadTextView);

							// The button gets this cell's progress text view on every bind, since
							// a recycled cell may have held another game.
							subViewHolder.downloadBtn.setmDownloadTextView(subViewHolder.mDownloadTextView);
							// 加载图片
							LetvCacheMannager.getInstance().loadImage(data_.getIcon_Path(), subViewHolder.icon);

							subViewHolder.name.setText(data_.getGame_Name());
							if (data_.isH5Game()) {
								subViewHolder.tips1.setText(mContext.getString(R.string.game_center_common_game_player_count, data_.getDownLoadUnitWan()));
							} else {
								subViewHolder.tips1.setText(mContext.getString(R.string.game_center_common_game_size, Double.valueOf(data_.getFile_Size())));
								subViewHolder.downloadInfo.setAppSize(data_.getFile_Size());
							}
							items[k].setVisibility(View.VISIBLE);
							items[k].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (data_.isH5Game()) {
										ServiceUtil.jump2Web(mContext, data_.getFile_Path());
									} else {
										gotoGameDetailPage(data_.getGame_Id());
									}
								}
							});
							items[k].setTag(data_.getGame_Id());
							MyViewGroup myViewGroup = new MyViewGroup(mcontext);
							myViewGroup.setContentView(items[k]);

							// Both maps point the game id at this cell, so a later download update
							// for that id can find its progress view and its item view.
							mProgressHashmap.put(data_.getGame_Id(), subViewHolder.mDownloadTextView);
							mHashmap.put(data_.getGame_Id(), items[k]);
							subViewHolder.downloadBtn.bindDownloadInfoView(subViewHolder.downloadInfo);

							if (data_.getGame_Name().equals("最佳阵容")) {
								Log.d("ziuo", "最佳阵容" + data_.getGame_Id());
							}
							subViewHolder.downloadBtn.setData(data_);

						} else {
							LogUtil.d("多余的孙节点需要隐藏！");
							items[k].setVisibility(View.INVISIBLE);
						}
					}

				} else {
					LogUtil.d("多余的child节点需隐藏, j = " + j);
					child.setVisibility(View.GONE);
				}

			}
		} else {
			view.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * 标签部分，单独处理
	 * 
	 * @param view
	 */
	@SuppressWarnings("unused")
	private View fillTagView2(View view, HomeTag data) {
		// Builds a fresh tag view from its own layout on each call and ignores the view passed in.
		// It shows the games through a nested list with its own adapter instead of the fixed
		// three-column grid.
		LogUtil.d("getTagView2()");
		View _view = LayoutInflater.from(mContext).inflate(R.layout.game_center_home_tag_item_ll, null);
		if (data != null && data.getGames() != null && data.getGames().size() > 0) {
			_view.setVisibility(View.VISIBLE);
			((TextView) _view.findViewById(R.id.ll_game_center_home_tag_item_category)).setText(data.getTag_Name());
			MyListView mMListView = (MyListView) _view.findViewById(R.id.ll_game_center_home_tag_item_container);
			TagGameInfoAdapter mAdapter = new TagGameInfoAdapter(mContext);
			mMListView.setAdapter(mAdapter);
			mAdapter.setList(data.getGames());
		} else {
			_view.setVisibility(View.GONE);
		}
		return _view;
	}

	/**
	 * Holds the widgets of one tag-grid cell. The no-argument constructor leaves every field null
	 * for the caller to set, while the view constructor finds only the progress text and the
	 * download button.
	 */
	public static class GameVerticalViewHolder {
		ImageView icon;
		TextView name;
		TextView tips1;
		DownloadButton downloadBtn;
		MDownloadTextView mDownloadTextView;
		DownLoadInfoView downloadInfo;

		public GameVerticalViewHolder() {
		}

		public GameVerticalViewHolder(View view) {
			mDownloadTextView = (MDownloadTextView) view.findViewById(R.id.mdownloadTextView);
			downloadBtn = (DownloadButton) view.findViewById(R.id.game_center_game_item_download);
		}

		/**
		 * Skips the update when no progress view has been set.
		 */
		public void setProgress(int Progress) {

			if (mDownloadTextView != null) {
				mDownloadTextView.setProgress(Progress);
			}
		}

		/**
		 * Unlike setProgress, this and setdownloadStatus require downloadBtn to be set.
		 */
		public void setDownloadTexts(String Texts) {

			downloadBtn.setText(Texts);
		}

		public void setdownloadStatus(int status) {

			downloadBtn.setStatus(status);
		}
	}

	/**
	 * 专题点击事件，内部处理
	 * 
	 * @param topic
	 */
	private void onTopicClick(HomeTopic topic) {
		// 解析topic对应的链接
		String scheme = topic.getTopic_Target_Url();
		LogUtil.d("原始数据： scheme = " + scheme);
		if (!TextUtils.isEmpty(scheme)) {
			// 格式：
			// id|209290323821233323
			// url|http://www.baidu.com
			String[] splits = scheme.split("\\|");
			// Target urls have the form "type|value", and since split takes a regular expression
			// the pipe is escaped. Trailing empty parts are dropped, so "url|" yields one part and
			// the method returns here; an empty url does nothing at all.
			if (splits == null || splits.length < 2) {
				LogUtil.d("Topic_Target_Url地址错误， url: " + scheme);
				return;
			}

			String prefix = splits[0];// id or url
			String suffix = splits[1];// 内容标识
			LogUtil.d("切割后的数据： type = " + prefix + ", target = " + suffix);

			// 专题点击做处理时，需要区分此处点击是否需要跳转到webview页面了，内部空白地址
			if (topic.isOutputBlank()) {
				// Topics flagged isOutputBlank open the value in a web page whatever the prefix
				// is; an empty value only logs.
				if (!TextUtils.isEmpty(suffix)) {
					ServiceUtil.jump2Web(mContext, suffix);
				} else {
					LogUtil.d("topic页面跳转失败，目标url：" + suffix);
				}
			} else {
				// Otherwise "id|123" opens the detail page for game 123 and "url|..." opens the
				// web view page, while any other prefix does nothing.
				if ("id".equals(prefix)) {
					gotoGameDetailPage(suffix);
				} else if ("url".equals(prefix)) {
					gotoWebView(suffix);

				}
			}

		}
	}

	/**
	 * Banner options: the default banner drawable shows while loading, for an empty uri and on
	 * failure. Images are cached in memory and on disk, scaled exactly to the view, and decoded as
	 * RGB_565, which uses two bytes per pixel instead of four.
	 */
	private DisplayImageOptions getSimpleOptions() {
		return new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.game_center_common_default_banner_icon)
			.showImageForEmptyUri(R.drawable.game_center_common_default_banner_icon)
			.showImageOnFail(R.drawable.game_center_common_default_banner_icon)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	}

	/**
	 * Opens the native detail page for one game id and passes the fixed "3" argument through
	 * unchanged.
	 */
	private void gotoGameDetailPage(String id) {
		SportGameDetailActivity.launchDetailActivity(mContext, "3", id);
	}

	/**
	 * 使用该方法，点击跳转Topic还是跳转到webview页面
	 * 
	 * @param url
	 */
	private void gotoWebView(String url) {
		// Opens the in-app web view page with a fixed title string.
		SportGameWebViewActivity.launch(mContext, url, "游戏中心");
	}

	/**
	 * A View subclass whose only addition is a reference to another view, set and read through the
	 * content view accessors.
	 */
	public static class MyViewGroup extends View {

		public MyViewGroup(Context context) {
			super(context);
		}

		private View contentView;

		public View getContentView() {
			return contentView;
		}

		public void setContentView(View contentView) {
			this.contentView = contentView;
		}

	}

}
