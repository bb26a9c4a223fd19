/*
 * Stores recommended news cards in a content provider table and reads, trims and updates them.
 * Saving first deletes stored rows whose ids reappear in the incoming list. It then inserts the
 * non-ad items in one batch and deletes the oldest rows once the count would pass 200. Every query
 * maps rows back to cards through cursorToNews, so column names must match the keys written in
 * saveNewsToDb. Errors are caught and logged and never reach the caller.
 */
package com.ralreren.glivesports.version3.homepage.recommend;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.velnolio.utils.LogUtil;
import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.version3.homepage.adapter.RecommendListAdapter;
import com.ralreren.glivesports.version3.db.RecommendNewsProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import timber.log.Timber;

public class RecommendServiceImp implements IRecommendService {
	private final String TAG = "RecommendServiceImp";

	@Override
	public  void saveNewsToDb(Context context, List<NewsCardItem> newsCardItemList) {
		try {
			if (newsCardItemList==null||newsCardItemList.size()==0) {
				return;
			}
			// Stored ids that reappear in the new list are collected so those rows can be removed
			// before reinsertion; this keeps one row per id and moves a repeated item to the
			// newest position.
			List<NewsCardItem> allNewsList = queryAllNews(context);
			int allNewsListSize = 0;
			List<NewsCardItem> deletNewsList = new ArrayList<>();
			if (allNewsList!=null&&allNewsList.size()>0) {
				allNewsListSize = allNewsList.size();
				for (int i = 0; i < allNewsList.size(); i++) {
					if (allNewsList.get(i).getId() != null) {
						String id=allNewsList.get(i).getId().toString();
						for (int j = 0; j < newsCardItemList.size(); j++) {
							if (newsCardItemList.get(j).getId() != null) {
								if (id.equals(newsCardItemList.get(j).getId().toString())) {
									deletNewsList.add(allNewsList.get(i));
								}
							}
						}
					}
				}
			}
			deleteNewsById(context, deletNewsList);

			// distinctList removes duplicates from newsCardItemList itself, so
			// newsCardItemList.size() used in the trim count below is the size after duplicate
			// removal.
			List<NewsCardItem> newsCardItemListTemp=distinctList(newsCardItemList);


			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

			// Walking from the last item to the first inserts the first item last, giving it the
			// highest rowid; queryAllNews sorts by rowid DESC, so it returns the items in their
			// original list order.
			int i=newsCardItemListTemp.size()-1;
			while (i>=0){
				NewsCardItem item=newsCardItemListTemp.get(i);
				// Items with adElementMime set, or with the GDT or InMobi content type, add no
				// insert operation.
				if(item.adElementMime != null || item.getContentType() == RecommendListAdapter.CONTENT_TYPE_GDT || item.getContentType() == RecommendListAdapter.CONTENT_TYPE_INMOBI){
				}else {
					// A missing store time is filled with the current epoch milliseconds as a
					// string, so every stored row has one.
					if (StringUtil.isEmpty(item.getStoreTime())) {
						item.setStoreTime(System.currentTimeMillis()+"");
					}
					ContentValues values = new ContentValues();
					values.put("news_id", item.getId());
					values.put("news_order", item.getOrder());
					values.put("content_type", item.getContentType());
					values.put("create_time", item.getCreateTime());
					values.put("news_type", item.getNewsType());
					values.put("news_name", item.getName());
					values.put("feed_name", item.getFeedName());
					values.put("feed_content", item.getFeedContent());
					values.put("feed_id", item.getFeedId());
					values.put("feed_url", item.getFeedUrl());
					values.put("group_id", item.getGroupId());

					values.put("h5Url", item.getH5Url());
					values.put("adTitle", item.getAdTitle());
					// The column key "stroeTime" is spelled this way and cursorToNews reads the
					// same key; renaming one side alone breaks the round trip.
					values.put("stroeTime", item.getStoreTime());

					// News type 3 keeps three gallery images under fixed keys; other types keep a
					// single image URL plus the size key it was found under, which cursorToNews
					// uses to rebuild the map.
					if (item.getNewsType() == 3) {
						String galleryImg1 = getGalleryImgUrl(item, "400_300_1");
						String galleryImg2 = getGalleryImgUrl(item, "400_300_2");
						String galleryImg3 = getGalleryImgUrl(item, "400_300_3");
						values.put("gallery_img1", galleryImg1);
						values.put("gallery_img2", galleryImg2);
						values.put("gallery_img3", galleryImg3);
					} else {
						values.put("image_url", getPicUrl(item));
						values.put("image_size", getPicUrlSize(item));
					}
					values.put("news_isRead", item.getHasBeenRead());
					values.put("recId",item.getRecId());
					synchronized (this) {
						operations.add(ContentProviderOperation
								.newInsert(RecommendNewsProvider.CONTENT_URI)
								.withValues(values)
								.withYieldAllowed(true)
								.build());
					}
				}
				i--;
			}
			// All inserts are applied in one batch; an exception here skips the trimming step and
			// is only logged.
			ClientApplication.instance.getContentResolver().applyBatch("com.ralreren.glivesports.recommend.recommendprovider",operations);

			int deletCount=0;
			if(allNewsList==null){
				deletCount=0;
			}else {
				// Example: 190 stored rows, 10 of them refreshed, and 30 incoming items give 190 -
				// 10 + 30 - 200 = 10, so the 10 oldest rows are deleted.
				deletCount = allNewsListSize - deletNewsList.size() + newsCardItemList.size() - 200;
			}
			if(deletCount>0){
				deleteNewsByCount(context,deletCount);
			}

		} catch (Exception e) {
			LogUtil.e(TAG,"updateRecommendNewsListToDB "+e.toString());
		}

	}


	/**
	 * Returns an empty string rather than null when the map or key is absent, so the gallery
	 * column is never null.
	 */
	private String getGalleryImgUrl(NewsCardItem item, String key) {
		return item.getImageUrl() != null && item.getImageUrl().get(key) != null ? item.getImageUrl().get(key) : "";
	}

	/**
	 * Uses the same priority order as getPicUrl (400*225, then 400*300, then 960*540), so the
	 * stored size key always names the URL that getPicUrl picked.
	 */
	private String getPicUrlSize(NewsCardItem item) {
		boolean hasImages = item.getImageUrl() != null && item.getImageUrl().size() > 0;
		if (hasImages) {
			if (!TextUtils.isEmpty(item.getImageUrl().get("400*225"))) {
				return "400*225";
			} else if (!TextUtils.isEmpty(item.getImageUrl().get("400*300"))) {
				return "400*300";
			} else if (!TextUtils.isEmpty(item.getImageUrl().get("960*540"))) {
				return "960*540";
			}
			return "";
		} else {
			return "";
		}

	}

	/**
	 * Returns the first non-empty URL in size priority order, or an empty string if the map is
	 * null, empty or has none of the three sizes.
	 */
	private String getPicUrl(NewsCardItem item) {
		boolean hasImages = item.getImageUrl() != null && item.getImageUrl().size() > 0;
		if (hasImages) {
			if (!TextUtils.isEmpty(item.getImageUrl().get("400*225"))) {
				return item.getImageUrl().get("400*225");
			} else if (!TextUtils.isEmpty(item.getImageUrl().get("400*300"))) {
				return item.getImageUrl().get("400*300");
			} else if (!TextUtils.isEmpty(item.getImageUrl().get("960*540"))) {
				return item.getImageUrl().get("960*540");
			}
			return "";
		} else {
			return "";
		}

	}

	@Override
	public synchronized List<NewsCardItem> queryAllNews(Context context) {
		Cursor cursor = null;
		List<NewsCardItem> newsCardItemList = new ArrayList<NewsCardItem>();
		try {
			cursor = ClientApplication.instance.getContentResolver().query(RecommendNewsProvider.CONTENT_URI,  null, null, null, "rowid DESC");
			while (cursor != null && cursor.moveToNext()) {
				NewsCardItem newsCardItem = cursorToNews(cursor);
			newsCardItemList.add(newsCardItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Timber.e(e);
			LogUtil.e(TAG,"getAllNewsList "+e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return newsCardItemList;
	}

	@Override
	public synchronized void deleteNewsById(Context context, List<NewsCardItem> newsList) {
		if (newsList==null||newsList.size()==0) {
			return;
		}
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (int i = 0; i <newsList.size() ; i++) {
			if (newsList.get(i).getId()!=null) {
				ops.add(ContentProviderOperation.newDelete(RecommendNewsProvider.CONTENT_URI)
						.withSelection("news_id=?", new String[]{newsList.get(i).getId()+""})
						.withYieldAllowed(true)
						.build());
			}
		}

		try {
			ClientApplication.instance.getContentResolver().applyBatch("com.ralreren.glivesports.recommend.recommendprovider", ops);
		} catch (RemoteException e) {
			e.printStackTrace();
			LogUtil.i("bobge", "deletNewsByIdERRE"+e.toString());
		} catch (OperationApplicationException e) {
			e.printStackTrace();
			LogUtil.i("bobge", "deletNewsByIdERRE"+e.toString());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void deleteNewsByCount(Context context, int counts){
		try {
			List<NewsCardItem> newsCardItemList= queryNewsByCounts(context,counts);
			LogUtil.i("bobge",counts+"=deletNewsByCount="+newsCardItemList.size());
			if (newsCardItemList.size()!=0) {
				deleteNewsById(context, newsCardItemList);
			}
		} catch (Exception e) {
			LogUtil.e(TAG,"newsCardItemList "+e.toString());
		}

	}

	@Override
	public synchronized List<NewsCardItem> queryNewsByCounts(Context context, int counts) {
		Cursor cursor = null;
		List<NewsCardItem> newsCardItemList = new ArrayList<NewsCardItem>();
		try {
			cursor = context.getContentResolver().query(
					RecommendNewsProvider.CONTENT_URI, null, null,
					null, "rowid ASC limit "+counts);
			while (cursor != null && cursor.moveToNext()) {
				NewsCardItem newsCardItem = cursorToNews(cursor);
				newsCardItemList.add(newsCardItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Timber.e(e);
			LogUtil.e(TAG,"queryNewsByCounts "+e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return newsCardItemList;
	}

	@Override
	public synchronized void updateNewsReadStateById(Context context, NewsCardItem item){
		try {
			ContentValues values = new ContentValues();
			values.put("news_isRead", item.getHasBeenRead());
			context.getContentResolver().update(RecommendNewsProvider.CONTENT_URI,
					values, "news_id=? ",
					new String[] { item.getId().toString() });
		} catch (Exception e) {
			LogUtil.e(TAG,"updateNewsReadState "+e.toString());
		}

	}

	/**
	 * Rebuilds a card from one row. Type 3 restores the three gallery keys, and other types
	 * restore a single entry keyed by the stored size, which is an empty string when no size was
	 * found on save.
	 */
	private NewsCardItem cursorToNews(Cursor cursor) {
		NewsCardItem newsCardItem = new NewsCardItem();

		// The type is read first because it decides which image columns are read further down.
		int newsType = cursor.getInt(cursor.getColumnIndex("news_type"));

		newsCardItem.setId(cursor.getLong(cursor.getColumnIndex("news_id")));
		newsCardItem.setOrder(cursor.getInt(cursor.getColumnIndex("news_order")));
		newsCardItem.setContentType(cursor.getInt(cursor.getColumnIndex("content_type")));
		newsCardItem.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
		newsCardItem.setNewsType(newsType);
		newsCardItem.setName(cursor.getString(cursor.getColumnIndex("news_name")));

		LinkedHashMap<String, String> imgUrlMap = new LinkedHashMap<>();
		if (newsType == 3) {
			String galleryImg1 = cursor.getString(cursor.getColumnIndex("gallery_img1"));
			String galleryImg2 = cursor.getString(cursor.getColumnIndex("gallery_img2"));
			String galleryImg3 = cursor.getString(cursor.getColumnIndex("gallery_img3"));
			imgUrlMap.put("400_300_1", galleryImg1);
			imgUrlMap.put("400_300_2", galleryImg2);
			imgUrlMap.put("400_300_3", galleryImg3);
		} else {
			imgUrlMap.put(cursor.getString(cursor.getColumnIndex("image_size")),cursor.getString(cursor.getColumnIndex("image_url")));
		}
		newsCardItem.setImageUrl(imgUrlMap);

		newsCardItem.setHasBeenRead(cursor.getInt(cursor.getColumnIndex("news_isRead")));
		newsCardItem.setH5Url(cursor.getString(cursor.getColumnIndex("h5Url")));

		newsCardItem.setFeedName(cursor.getString(cursor.getColumnIndex("feed_name")));
		newsCardItem.setFeedContent(cursor.getString(cursor.getColumnIndex("feed_content")));
		newsCardItem.setFeedId(cursor.getString(cursor.getColumnIndex("feed_id")));
		newsCardItem.setFeedUrl(cursor.getString(cursor.getColumnIndex("feed_url")));
		newsCardItem.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
		newsCardItem.setAdTitle(cursor.getString(cursor.getColumnIndex("adTitle")));
		newsCardItem.setStoreTime(cursor.getString(cursor.getColumnIndex("stroeTime")));
		newsCardItem.setRecId(cursor.getString(cursor.getColumnIndex("recId")));
		return newsCardItem;
	}

	/**
	 * Compares each element with every later one using equals and removes later matches, so the
	 * first occurrence wins. Scanning j downward keeps removals from shifting indices not yet
	 * visited. Example: [A, B, A, C, B] becomes [A, B, C]. The passed list is modified, and a copy
	 * of it is returned.
	 */
	private ArrayList<NewsCardItem> distinctList(List<NewsCardItem> datas) {
		ArrayList<NewsCardItem> result = new ArrayList<NewsCardItem>();

		for (int i = 0; i < datas.size(); i++) {
			for (int j = datas.size() - 1; j > i; j--) {
				if (datas.get(i) != null && datas.get(i).equals(datas.get(j))) {
					datas.remove(j);
				}
			}
		}

		result.addAll(datas);
		return result;
	}
}
