package com.ralreren.glivesports.version3.homepage.recommend;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralreren.glivesports.news.entity.NewsCardItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recommended feed's kept news: the newest refresh comes first, a news sent again is kept once
 * at its new place, ad cards (content types 10 and 11) are not kept, and a news read stays read.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendServiceImpTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static NewsCardItem news(long id, int contentType) {
        NewsCardItem item = new NewsCardItem();
        item.setId(id);
        item.setName("news " + id);
        item.setContentType(contentType);
        return item;
    }

    private static List<Long> ids(List<NewsCardItem> items) {
        List<Long> ids = new ArrayList<>();
        for (NewsCardItem item : items) ids.add(item.getId());
        return ids;
    }

    @Test
    public void refreshesAreKeptNewestFirstOnceEachWithoutAds() {
        IRecommendService store = new RecommendServiceImp();
        store.saveNewsToDb(context, new ArrayList<>(Arrays.asList(news(1, 1), news(2, 1), news(3, 1))));
        store.saveNewsToDb(context, new ArrayList<>(Arrays.asList(news(4, 1), news(2, 1), news(5, 10))));

        List<NewsCardItem> kept = store.queryAllNews(context);
        assertEquals(Arrays.asList(4L, 2L, 1L, 3L), ids(kept));

        NewsCardItem read = kept.get(2);
        read.setHasBeenRead(1);
        store.updateNewsReadStateById(context, read);
        assertEquals(1, store.queryAllNews(context).get(2).getHasBeenRead());
    }
}
