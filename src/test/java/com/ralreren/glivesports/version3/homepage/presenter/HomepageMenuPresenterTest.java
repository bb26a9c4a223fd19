/*
 * Checks the fallback the menu presenter takes when the menu request fails. It builds the channel
 * strip from the channel tree saved in the local database and from the tag list saved in shared
 * preferences. The test first saves a one-parent, one-child tree through `MenuService` and a tag
 * JSON under `CHANNEL_TAGS`. It then calls `getDefaultMenuList` and waits for the view's single
 * `updateMenu` call.
 */
package com.ralreren.glivesports.version3.homepage.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.utils.SharedPreferenceUtils;
import com.ralreren.glivesports.version3.entity.ChannelModel;
import com.ralreren.glivesports.version3.service.MenuService;
import com.ralreren.standin.server.StandInServerRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab's channel strip when the menu request fails: the strip is built from the channels
 * and the user's tags kept on the phone, the local tab first, and shown at its first channel.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageMenuPresenterTest {

    /**
     * Nothing is registered with the rule, so the menu request is not answered with a menu and the
     * presenter falls back to the saved data.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aFailedMenuRequestShowsTheKeptStrip() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The parent channel has no index or recommend flag of its own. The assertion shows it
        // does not appear in the strip.
        ChannelModel football = new ChannelModel();
        football.setResourceId("10");
        football.setResourceType("1");
        football.setName("Football");
        ChannelModel league = new ChannelModel();
        league.setResourceId("11");
        league.setResourceType("1");
        league.setName("Premier League");
        league.setIndex("11");
        league.setIsRecommend("0");
        // The league is the parent's only child, with resource id "11".
        football.setChildren(Arrays.asList(league));
        // Saves the tree through the `MenuService` singleton, which the presenter reads when the
        // request fails.
        MenuService.getInstance().updateMenuListToDB(Arrays.asList(football));
        // Stores the tag reply in the same shape as a server answer. It holds two ids, "8888" and
        // "11", and "11" matches the league's resource id.
        SharedPreferenceUtils.put(activity, Constants.CHANNEL_TAGS,
                "{\"code\":200,\"data\":{\"code\":0,\"tags\":[{\"id\":\"8888\",\"desc\":\"\"},{\"id\":\"11\",\"desc\":\"\"}]}}");

        final List<String> strip = new ArrayList<>();
        new HomepageMenuPresenter(new HomepageMenuView() {
            @Override
            public void updateMenu(List<ChannelModel> menus, int menuPosition) {
                // Flattens the call into names followed by "at " and the position, so one string
                // comparison checks the channels, their order and the chosen position.
                for (ChannelModel menu : menus) strip.add(menu.getName());
                strip.add("at " + menuPosition);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        }).getDefaultMenuList();
        // Waits up to 500 rounds of looper idling and 10 ms sleeps for `updateMenu`, stopping as
        // soon as the strip holds anything.
        for (int i = 0; i < 500 && strip.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Two channels for two tags: the local tab first, then the league named by tag "11", with
        // position 0 selected.
        assertEquals("[Headlines, Premier League, at 0]", strip.toString());
        // The first recorded request is the menu URL, showing the fallback ran only after the
        // server was asked.
        assertEquals(Constants.LeUrls.URL_GET_HOMEPAGE_MENU_LIST, server.requests().get(0).url);
    }
}
