/*
 * Opens NewsRichtextActivity with a news id, serves an article detail and its related-news list,
 * and checks the title, one body block per paragraph and the related rows. The test grants the
 * phone-state permission first, then polls the main looper until the related list has an adapter
 * before asserting. It also checks that the related request named article 12, and close tears the
 * activity down after the test.
 */
package com.ralreren.glivesports.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.version3.homepage.datareport.NewPropsEntity;
import com.ralreren.standin.server.StandInServerRule;
import com.ralreren.glivesports.launcher.AppScreens;
import com.velnolio.utils.DeviceUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * A rich-text article, opened as the home list opens one (its news_id): the server's detail
 * gives the title and one block per paragraph (text, image); once it came, the related news are
 * asked for this article and listed under it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsRichtextActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ActivityController<NewsRichtextActivity> screen;

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheArticleAndItsRelatedNews() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Two paragraphs: inline markup inside text, then one holding only an image with a title.
        // They should become a text block and an image block.
        server.put(String.format(Constants.LeUrls.GET_NEWS_DETAIL, 12L), "{\"data\":{\"id\":12,\"name\":\"Derby report\","
                + "\"createTime\":\"2026-12-01 20:00:00\",\"source\":\"Wire\",\"newsType\":2,"
                + "\"content\":\"<p>Rovers won <b>2-1</b>.</p><p><img src='http://img.sportsapp.example/a.jpg' title='Goal'/></p>\"}}");
        String device = DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication());
        // The related-news URL is formatted with an empty first argument, this device's id and 12,
        // matching the request the activity builds.
        server.put(String.format(Constants.LeUrls.URL_RACE_RELATED_NEWS_URL, "", device, 12L),
                "{\"data\":[{\"id\":13,\"name\":\"Derby preview\",\"newsType\":2},{\"id\":14,\"name\":\"Table\",\"newsType\":2}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsRichtextActivity.class)
                .putExtra("news_id", 12L).putExtra("extra_page_from", NewPropsEntity.PAGE_OTHE);
        screen = Robolectric.buildActivity(NewsRichtextActivity.class, intent).setup();
        NewsRichtextActivity news = screen.get();
        ListView related = (ListView) news.findViewById(R.id.list_related_news);
        // Up to 500 rounds of idling plus a 10 ms sleep. The related adapter is set last, after
        // the detail has come, so the assertions below wait on it.
        for (int i = 0; i < 500 && related.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Derby report", ((TextView) news.findViewById(R.id.txt_content_title)).getText().toString());
        ViewGroup body = (ViewGroup) news.findViewById(R.id.layout_news_richtext);
        // Two children, one block per paragraph.
        assertEquals(2, body.getChildCount());
        // The b tag is dropped and the surrounding whitespace trimmed, leaving the paragraph's
        // plain text.
        assertEquals("Rovers won 2-1.", ((TextView) body.getChildAt(0)).getText().toString().trim());
        // The image block's caption comes from the img title attribute.
        assertEquals("Goal", ((TextView) body.getChildAt(1).findViewById(R.id.img_name)).getText().toString());
        assertEquals(View.VISIBLE, news.findViewById(R.id.layout_recommended_news).getVisibility());
        assertEquals(2, related.getAdapter().getCount());
        View row = related.getAdapter().getView(0, null, related);
        assertEquals("Derby preview", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        // The related request must carry id=12, the article just shown.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.contains("recommend/related") && r.url.contains("id=12")));
        AppScreens.save(news, "NewsRichtextActivity");
    }
}
