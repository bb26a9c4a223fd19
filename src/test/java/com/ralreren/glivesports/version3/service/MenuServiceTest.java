/*
 * Feeds channel trees to the MenuService singleton with updateMenuListToDB and reads the results
 * back through its getters, which take the application context. Tags go in through updateMenuDB
 * only after the channels they name are stored, and the strip is then built from them. Because the
 * singleton outlives each test, every test uses its own id range (10s, 20s, 30s), and the observer
 * added in the first test is removed again.
 */
package com.ralreren.glivesports.version3.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralreren.glivesports.version3.entity.ChannelModel;
import com.ralreren.glivesports.version3.homepage.entity.MenuTags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home tab's channel strip as the menu store keeps it: the server's channels are stored, the
 * recommended ones are the first favourites, the user's tags pick and order the strip behind the
 * two local tabs, and a channel removed in the editor leaves the strip and tells the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The type is fixed at "1", the menu recommend type at "2", and the index equals the id; a
     * recommend value of "1" marks the channel as recommended, with order as its recommend order.
     */
    private static ChannelModel channel(String id, String name, String recommend, String order) {
        ChannelModel c = new ChannelModel();
        c.setResourceId(id);
        c.setResourceType("1");
        c.setName(name);
        c.setIndex(id);
        c.setIsRecommend(recommend);
        c.setMenuRecommendType("2");
        c.setRecommendOrder(order);
        return c;
    }

    private static List<String> names(List<ChannelModel> list) {
        List<String> names = new ArrayList<>();
        for (ChannelModel c : list) names.add(c.getName());
        return names;
    }

    @Test
    public void storedChannelsTaggedFavouritesAndRemoval() {
        // Premier League is recommended with order 2 and La Liga with order 1, while Serie A is
        // not recommended, so the favourites are expected as La Liga then Premier League.
        ChannelModel football = channel("10", "Football", "0", "0");
        football.setChildren(Arrays.asList(channel("11", "Premier League", "1", "2"),
                channel("12", "La Liga", "1", "1"), channel("13", "Serie A", "0", "0")));
        MenuService menu = MenuService.getInstance();
        menu.updateMenuListToDB(Arrays.asList(football));

        // recommended children start as favourites, in their recommend order
        assertEquals("12,11,", menu.getFavouriteTags(context, true));
        // Only the top-level channel is listed as a parent; its children are not.
        assertEquals(Arrays.asList("Football"), names(menu.getAllParentMenuList(context)));

        // Tags 13 then 11: the strip follows this order rather than the recommend order, and La
        // Liga (12), a favourite before, is left out.
        MenuTags tags = new MenuTags();
        List<MenuTags.Tags> list = new ArrayList<>();
        for (String id : new String[]{"13", "11"}) {
            // Tags is an inner class, so each one is created through the outer MenuTags instance.
            MenuTags.Tags t = tags.new Tags();
            t.setId(id);
            t.setDesc("");
            list.add(t);
        }
        tags.setTags(list);
        menu.updateMenuDB(tags);
        List<ChannelModel> strip = menu.getFavouriteMenuList(context);
        // The two local tabs always lead the strip, followed by the tagged channels.
        assertEquals(Arrays.asList("Headlines", "Following", "Serie A", "Premier League"), names(strip));

        // A one-element array lets the anonymous observer set a flag that the test can read
        // afterwards.
        final boolean[] told = {false};
        Observer home = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                told[0] = true;
            }
        };
        menu.addObserver(home);
        // Index 2 is Serie A, the first channel after the two local tabs; the test expects the
        // observer to have been told before this call returns.
        menu.updateMenuToUnFavourite(context, strip.get(2));
        // Removed so the observer does not stay registered on the shared singleton for later
        // tests.
        menu.deleteObserver(home);
        assertTrue(told[0]);
        assertEquals(Arrays.asList("Headlines", "Following", "Premier League"), names(menu.getFavouriteMenuList(context)));
        assertTrue(names(menu.getUnFavouriteMenuList(context)).contains("Serie A"));
    }

    @Test
    public void aLaterSyncDropsChannelsTheServerNoLongerSendsAndKeepsFavourites() throws InterruptedException {
        ChannelModel football = channel("20", "Football", "0", "0");
        football.setChildren(Arrays.asList(channel("21", "Bundesliga", "1", "1"), channel("22", "Ligue 1", "0", "0")));
        MenuService menu = MenuService.getInstance();
        menu.updateMenuListToDB(Arrays.asList(football));

        Thread.sleep(5); // a sync tells its rows by their time stamp
        ChannelModel again = channel("20", "Football", "0", "0");
        again.setChildren(Arrays.asList(channel("21", "Bundesliga", "1", "1")));
        menu.updateMenuListToDB(Arrays.asList(again));

        // The second sync no longer sends Ligue 1, so it is gone; getAllMenuList lists children,
        // not the parent Football.
        assertEquals(Arrays.asList("Bundesliga"), names(menu.getAllMenuList(context)));
        // The tag string ends each id with a comma, so a single favourite reads "21,".
        assertEquals("21,", menu.getFavouriteTags(context, true));
    }

    @Test
    public void aLaterSyncKeepsTheTaggedChannelsInTheStrip() {
        ChannelModel football = channel("30", "Football", "0", "0");
        football.setChildren(Arrays.asList(channel("31", "Eredivisie", "0", "0")));
        MenuService menu = MenuService.getInstance();
        menu.updateMenuListToDB(Arrays.asList(football));
        MenuTags tags = new MenuTags();
        MenuTags.Tags t = tags.new Tags();
        t.setId("31");
        t.setDesc("");
        tags.setTags(Arrays.asList(t));
        menu.updateMenuDB(tags);

        // The same tree synced again must not replace the tag-chosen strip with recommend-based
        // favourites; Eredivisie is not recommended, yet it stays.
        menu.updateMenuListToDB(Arrays.asList(football));

        assertEquals(Arrays.asList("Headlines", "Following", "Eredivisie"), names(menu.getFavouriteMenuList(context)));
    }
}
