/*
 * Shows a drawer menu of competitions as an expandable list whose groups can be reordered by
 * dragging. onActivityCreated starts a GET for the competition list. On success, a background
 * thread writes the list into CompetitionProvider and then posts to the handler. On failure, the
 * handler is posted to directly, so rows stored earlier are still shown. The handler runs
 * initData, which rebuilds groupList and childList from the provider and binds them in initView.
 * Drag moves reorder the adapter live, and a drop writes the group order back as favourite_index.
 */
package com.ralreren.glivesports.competition.ui;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.velnolio.requestdata.FProtocol;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.MD5Util;
import com.velnolio.viewinject.annotation.ViewInject;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseFragment;
import com.ralreren.glivesports.competition.adapter.CompetitionMenuAdapter;
import com.ralreren.glivesports.competition.inter.DragListener;
import com.ralreren.glivesports.competition.inter.DragableJudger;
import com.ralreren.glivesports.competition.inter.DropListener;
import com.ralreren.glivesports.competition.inter.MoveListener;
import com.ralreren.glivesports.competition.widget.DragNDropListView;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.db.CompetitionProvider;
import com.ralreren.glivesports.entity.CompetitionEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompetitionMenuListFragment extends BaseFragment {

	/**
	 * Request code passed to the task builder; success and mistake switch on it to recognise the
	 * list response.
	 */
	public static final int REQUESTCODE_GET_COMPETITION_LIST = 0;

	private static final String TAG = "CompetitionListFragment";

	@ViewInject(R.id.list)
	DragNDropListView expandableListView;
	private CompetitionMenuAdapter adapter;
	/**
	 * Group rows for the adapter. childList.get(g) holds the children of groupList.get(g), so both
	 * lists must be added to in the same order.
	 */
	private List<CompetitionEntity> groupList = new ArrayList<CompetitionEntity>();
	private List<List<CompetitionEntity>> childList = new ArrayList<List<CompetitionEntity>>();
	private int count = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.main_drawer_competition_list, null);
		ViewInjectUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		HashMap<String, String> headMap = new HashMap<String, String>();
		// The header map goes in through setPostParameters even though the method is GET. It
		// carries an MD5 of the request URL under "Etag" and a track name.
		headMap.put("Etag", MD5Util.md5(Constants.LeUrls.URL_GET_COMPETITION_LIST)+"");
		headMap.put("track", "REQUESTCODE_GET_COMPETITION_LIST");
		getNewTaskBuilder()
				.setPath(Constants.LeUrls.URL_GET_COMPETITION_LIST)
				.setRequestCode(REQUESTCODE_GET_COMPETITION_LIST)
				.setMethod(FProtocol.HttpMethod.GET).setPostParameters(headMap)
				.build().execute();
	}

	private void initData() {
		Cursor cursor = null;
		// Fresh lists are built on every reload, so entries from an earlier load never survive
		// into the next adapter.
		groupList = new ArrayList<>();
		childList = new ArrayList<>();
		// The first group holds the user's favourite competitions
		try {
			// Synthetic first group with no competition id. Its children are every row whose
			// competition_favourite is not "0", in favourite_global_order. It is marked favourite
			// only when it has at least one child.
			CompetitionEntity customCompetitionEntity = new CompetitionEntity();
			customCompetitionEntity.setName(getString(R.string.has_custom));
			groupList.add(customCompetitionEntity);
			List<CompetitionEntity> customChildList = new ArrayList<>();
			cursor = getActivity().getContentResolver().query(
					CompetitionProvider.CONTENT_URI,
					null,
					"competition_favourite!=?",
					new String[]{"0"},
					"favourite_global_order asc");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					CompetitionEntity competitionEntity = cursorToCompetition(cursor);
					customChildList.add(competitionEntity);
				}
			}
			if(customChildList.size()>0){
				customCompetitionEntity.setIsFavourite(true);
			}
			childList.add(customChildList);
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		try {
			// Top-level rows are those whose competition_parent_id is "0". Sorting by
			// favourite_index replays the order that updateDB last saved.
			cursor = getActivity().getContentResolver().query(
					CompetitionProvider.CONTENT_URI,
					null,
					"competition_parent_id=?",
					new String[]{"0"},
					"favourite_index asc");
			while (cursor.moveToNext()) {
				CompetitionEntity competitionEntity = cursorToCompetition(cursor);
				groupList.add(competitionEntity);
				Cursor childcursor = null;
				try {
					List<CompetitionEntity> entitys = new ArrayList<CompetitionEntity>();
					// Children of this group are sorted favourites first, then by saved
					// favourite_index, then by the server's order. Any favourite child also flags
					// the parent group as favourite.
					childcursor = getActivity().getContentResolver().query(
							CompetitionProvider.CONTENT_URI,
							null,
							"competition_parent_id=?",
							new String[]{cursor.getString(cursor
									.getColumnIndex("competition_id"))},
							"competition_favourite desc ,favourite_index asc,server_index asc");
					while (childcursor.moveToNext()) {
						CompetitionEntity childCompetitionEntity = cursorToCompetition(childcursor);
						entitys.add(childCompetitionEntity);
						if (childCompetitionEntity.isFavourite()) {
							competitionEntity.setIsFavourite(true);
						}
					}
					childList.add(entitys);
				} catch (Exception e) {
				} finally {
					if (childcursor != null) {
						childcursor.close();
					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		initView();
	}

	private void initView() {
		expandableListView.setGroupIndicator(null);

		if (groupList == null) {
			groupList = new ArrayList<CompetitionEntity>();
		}
		if (childList == null) {
			childList = new ArrayList<List<CompetitionEntity>>();
		}
		adapter = new CompetitionMenuAdapter(getActivity(), groupList,
				childList);
		expandableListView.setAdapter(adapter);
		expandableListView.setDropListener(mDropListener);
		expandableListView.setDragListener(mDragListener);
		expandableListView.setMoveListener(mMoveListener);
		expandableListView.setDragableJudger(mDragableJudger);
		// Tapping a child opens CompetitionActivity with that child's id and name. It also reports
		// a "leftnav_game" analytics event.
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(getActivity(),
						CompetitionActivity.class);
				intent.putExtra("extra_competition_id",
						childList.get(groupPosition).get(childPosition)
								.getCompetitionId());
				intent.putExtra(
						"extra_competition_name",
						childList.get(groupPosition).get(childPosition)
								.getName());
				startActivity(intent);
				ORAnalyticUtil.SubmitEvent("app." + "leftnav_game");
				return false;
			}
		});

		// Returns true so that the list's own expand handling is skipped. Expanding goes through
		// expandGroup, which collapses every other group first.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {

				if (!expandableListView.isGroupExpanded(groupPosition)) {
					expandGroup(groupPosition);
				} else {
					expandableListView.collapseGroup(groupPosition);
				}
				return true;
			}
		});
		// The favourites group starts expanded, but only when it has children.
		if (!expandableListView.isGroupExpanded(0)) {
			if (adapter.getChildrenCount(0) != 0) {
				expandableListView.expandGroup(0);
			}
		}
	}

	private View mItemView;

	/**
	 * Position 0 is never draggable, which keeps the synthetic favourites group pinned at the top.
	 */
	private DragableJudger mDragableJudger = new DragableJudger() {

		@Override
		public boolean canDrag(int itemCanter) {
			if (itemCanter == 0) {
				return false;
			} else {
				return true;
			}
		}
	};

	/**
	 * A drop is the moment the reordered group list gets saved. The intermediate moves only change
	 * the adapter.
	 */
	private DropListener mDropListener = new DropListener() {
		@Override
		public void onDrop(int from, int to) {
			LogUtil.i(TAG, "onDrop   from ::" + from + ":::" + "to ::" + to);
			updateDB();
		}
	};

	/**
	 * Called repeatedly while dragging. Each step is passed to the adapter's onDrop and the
	 * visible rows are redrawn, so the list follows the finger.
	 */
	private MoveListener mMoveListener = new MoveListener() {

		@Override
		public void onMove(int from, int to) {
			LogUtil.i(TAG, "onMove   from ::" + from + ":::" + "to ::" + to);

			if (adapter != null) {
				adapter.onDrop(from, to);
				expandableListView.invalidateViews();
			}
		}
	};
	private DragListener mDragListener = new DragListener() {
		@Override
		public void onDrag(int from, int to, ListView listView) {

		}

		@Override
		public void onStartDrag(View itemView) {
			// Kept so that onStopDrag can hide the top image on the same row view that was lifted,
			// whichever view it is handed.
			mItemView = itemView;
			ImageView topImage = (ImageView) itemView
					.findViewById(R.id.group_topImage);
			if (topImage != null) {
				topImage.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onStopDrag(View itemView) {
			ImageView topImage = (ImageView) mItemView
					.findViewById(R.id.group_topImage);
			if (topImage != null) {
				topImage.setVisibility(View.INVISIBLE);
			}
			// Resets the background of the row that was handed to onStopDrag.
			itemView.findViewById(R.id.group_second_root).setBackgroundColor(
					Color.parseColor("#1c252c"));
		}

	};

	/**
	 * Saves the current group order off the main thread as one applyBatch call on the provider
	 * authority. Each group's position becomes its favourite_index. Groups with a null id are
	 * skipped, so the favourites group at 0 writes nothing. For example, with groups [favourites,
	 * A, B], A gets favourite_index 1 and B gets 2.
	 */
	private void updateDB() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				for (int i = 0; i < groupList.size(); i++) {
					if (groupList.get(i).getCompetitionId() == null) continue;
					ContentProviderOperation operation = ContentProviderOperation
							.newUpdate(CompetitionProvider.CONTENT_URI)
							.withValue("favourite_index", i)
							.withSelection(
									"competition_id=?",
									new String[]{groupList.get(i)
											.getCompetitionId()})
							.withYieldAllowed(true).build();
					ops.add(operation);
				}
				try {
					getActivity()
							.getContentResolver()
							.applyBatch(
									"com.ralreren.glivesports.competition.competitionprovider",
									ops);

				} catch (Exception e) {

				}
			}
		}).start();
		ORAnalyticUtil.SubmitEvent("app." + "leftnav_change");
	}

	/**
	 * Maps one cursor row to an entity. Any competition_favourite value other than the string "0"
	 * counts as favourite, and a null value does as well.
	 */
	private CompetitionEntity cursorToCompetition(Cursor cursor) {
		CompetitionEntity competitionEntity = new CompetitionEntity();
		competitionEntity.setCompetitionId(cursor.getString(cursor
				.getColumnIndex("competition_id")));
		competitionEntity.setName(cursor.getString(cursor
				.getColumnIndex("competition_name")));
		competitionEntity
				.setIsFavourite((!"0".equals(cursor.getString(cursor
						.getColumnIndex("competition_favourite")))));
		competitionEntity.setServerIndex(cursor.getInt(cursor
				.getColumnIndex("server_index")));
		return competitionEntity;
	}

	private final int UPDATE_COMPETITION_LIST_UI = 0;
	/**
	 * Created with the no-argument Handler constructor, so messages run on the looper of the
	 * thread that created the fragment. That lets the background sync ask for initData to run
	 * there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case UPDATE_COMPETITION_LIST_UI:
				try {
					initData();
				} catch (Exception e) {
					LogUtil.e(TAG, "error UPDATE_COMPETITION_LIST_UI "
							+ e.toString());
				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * 更新赛事列表数据到数据库
	 */
	private void updateCompetitionListToDB(List<CompetitionEntity> list) {
		// An empty or null list returns before the stale-row delete, so a blank response does not
		// wipe the stored competitions.
		if (list == null || list.size() == 0) {
			return;
		}
		// One timestamp is shared by every row written in this pass. The delete at the end uses it
		// to tell this sync's rows apart from older ones.
		long updateTime = System.currentTimeMillis();
		for (int i = 0; i < list.size(); i++) {
			CompetitionEntity competitionEntity = list.get(i);
			ContentValues values = new ContentValues();
			values.put("competition_id",
					competitionEntity.getCompetitionId());
			values.put("competition_name",
					competitionEntity.getName());
			values.put("server_index", i);
			values.put("time_stamp", updateTime);
			// The update and the insert are locked together so another thread in this method
			// cannot insert the same id in between. An update that touches no row means the id is
			// new, so it is inserted. Updating only these columns leaves a row's saved favourite
			// flag and favourite_index in place.
			synchronized (this) {
				int updateOrInsert = ClientApplication.instance
						.getContentResolver().update(
								CompetitionProvider.CONTENT_URI,
								values,
								"competition_id=?",
								new String[]{competitionEntity
										.getCompetitionId()});

				if (updateOrInsert == 0) {
					ClientApplication.instance.getContentResolver().insert(
							CompetitionProvider.CONTENT_URI, values);
				}
			}
			// Children are written with competition_parent_id set to their parent's id, which is
			// how initData finds them. Their server_index is their position among siblings.
			List<CompetitionEntity.ChildrenEntity> children = competitionEntity.getChildren();
			if (children != null && list.size() > 0) {
				for (int j = 0; j < children.size(); j++) {
					CompetitionEntity.ChildrenEntity childrenEntity = children.get(j);
					ContentValues childValue = new ContentValues();
					childValue.put("competition_id",
							"" + childrenEntity.getChildCompetitionId());
					childValue.put("competition_name",
							childrenEntity.getName());
					childValue.put("competition_parent_id",
							competitionEntity.getCompetitionId());
					childValue.put("server_index", j);
					childValue.put("time_stamp", updateTime);
					synchronized (this) {
						int updateOrInsertChild = ClientApplication.instance
								.getContentResolver()
								.update(CompetitionProvider.CONTENT_URI,
										childValue,
										"competition_id=? ",
										new String[]{childrenEntity
												.getChildCompetitionId()});

						if (updateOrInsertChild == 0) {
							ClientApplication.instance.getContentResolver()
									.insert(CompetitionProvider.CONTENT_URI,
											childValue);
						}
					}
				}
			}

		}
		// 删除旧的数据
		ClientApplication.instance.getContentResolver().delete(
				CompetitionProvider.CONTENT_URI,
				"time_stamp<> ? ",
				new String[]{updateTime + ""});

		// Asks the handler to rebuild the menu from the rows just written.
		handler.sendEmptyMessage(UPDATE_COMPETITION_LIST_UI);
	}

	// 展开
	public void expandGroup(int position) {
		if (adapter != null) {
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				if (i != position) {
					expandableListView.collapseGroup(i);
				} else {
					final int fposition = i;
					if (adapter.getChildrenCount(position) != 0) {
						expandableListView.expandGroup(i);
						expandableListView.post(new Runnable() {
							@Override
							public void run() {
								expandableListView
										.setSelectedGroup(fposition);
							}
						});
					}
				}
			}
		}
	}

	@Override
	public void success(int requestCode, String response) {
		super.success(requestCode, response);

		switch (requestCode) {
		case REQUESTCODE_GET_COMPETITION_LIST:
			// If the response cannot be parsed into a list (null), nothing is written and the UI
			// is not refreshed by this path.
			final List<CompetitionEntity> competitionEntityList = Dao
					.getCompetitionList(response);
			if (competitionEntityList != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							updateCompetitionListToDB(competitionEntityList);
						} catch (Exception e) {
							LogUtil.e(TAG,
									"error updateCompetitionListToDB :::"
											+ e.toString());
						}
					}
				}).start();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void mistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus status,
						String errorMessage) {
		super.mistake(requestCode, status, errorMessage);
		switch (requestCode) {
		case REQUESTCODE_GET_COMPETITION_LIST:

			// On a failed request, the rows already stored in the provider are still loaded into
			// the menu.
			handler.sendEmptyMessage(UPDATE_COMPETITION_LIST_UI);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
