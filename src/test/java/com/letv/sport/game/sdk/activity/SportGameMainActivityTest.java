/*
 * Tests of the main screen's tabs and the manager pages they open, run under Robolectric. Each
 * test registers answers with server, opens the main activity, picks a tab with selectTab and
 * waits for text to appear. It then clicks a list row and builds the next activity from the intent
 * that the click started. pageList and findList find a list by its adapter's class name, and
 * nextStarted drains the application's queue of started activities. install adds a package to the
 * shadow package manager, so the screens that read installed packages can see it. The app and
 * server fields are shared through the GameScreenTest base.
 */
package com.letv.sport.game.sdk.activity;

import static com.letv.sport.game.sdk.GameTestSupport.layout;
import static com.letv.sport.game.sdk.GameTestSupport.showsText;
import static com.letv.sport.game.sdk.GameTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.letv.sport.game.sdk.GameScreenTest;
import com.letv.sport.game.sdk.GameTestSupport;
import com.letv.sport.game.sdk.LetvSportGameApplication;
import com.letv.sport.game.sdk.PullToRefreshListView;
import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.bean.GameInfo;
import com.letv.sport.game.sdk.loadservice.db.DownloadDao;
import com.letv.sport.game.sdk.widget.DownloadButton;
import com.ralreren.glivesports.launcher.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The jobs reached from the home's tabs: categories, the manager's updates, uninstalls and downloads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportGameMainActivityTest extends GameScreenTest {

    /**
     * Base URL prefix that both the registered answers and the request checks are built on.
     */
    static final String API = "http://game.sport.example/api/";
    /**
     * One game with id 7, package com.example.tt and version 2.0. The category and update answers
     * reuse it, and so does the welcome test. Its version is newer than the 1.0 that install gives
     * the same package, which is what makes it an update.
     */
    static final String GAME = "{\"Game_Id\":\"7\",\"Game_Name\":\"Table Tennis Star\",\"Download\":12000,"
            + "\"File_Size\":30.5,\"Icon_Path\":\"http://img.sport.example/7.png\","
            + "\"File_Path\":\"http://dl.sport.example/tt.apk\",\"Package_Name\":\"com.example.tt\","
            + "\"Version_Number\":\"2.0\",\"Version_Code\":2}";

    /**
     * Adapter class name of the manager tab's list. In these tests row 0 opens updates, row 1
     * opens uninstall and row 2 opens downloads.
     */
    static final String MANAGER = "com.letv.sport.game.sdk.ui.imp.testUI05$ManagerMainAdapter";

    /**
     * setup() takes the activity through creation to a resumed, visible state before it is
     * returned.
     */
    private static SportGameMainActivity openMain() {
        return Robolectric.buildActivity(SportGameMainActivity.class).setup().get();
    }

    /**
     * Child 0 of the stl_main view holds one view per tab, in tab order. Clicking the view at
     * index switches to that tab, so index 1 is categories and index 4 is the manager.
     */
    static void selectTab(Activity main, int index) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.stl_main)).getChildAt(0);
        strip.getChildAt(index).performClick();
    }

    /** The list on the main screen whose adapter is of this class. */
    private static ListView pageList(Activity main, String adapterClass) {
        // The search starts at the decor view, so it can reach a list inside any page. A miss
        // fails with an AssertionError that names the class, instead of returning null.
        ListView found = findList(main.getWindow().getDecorView(), adapterClass);
        if (found == null) {
            throw new AssertionError("no list of " + adapterClass);
        }
        return found;
    }

    /**
     * Depth-first search that returns the first match in child order. A ListView with headers or
     * footers wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter is the one
     * compared, by class name.
     */
    private static ListView findList(View view, String adapterClass) {
        if (view instanceof ListView) {
            android.widget.ListAdapter adapter = ((ListView) view).getAdapter();
            if (adapter instanceof android.widget.HeaderViewListAdapter) {
                adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter != null && adapter.getClass().getName().equals(adapterClass)) {
                return (ListView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i), adapterClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each waitFor round drains every queued started intent and keeps the last one whose component
     * matches the class; all others are dropped. Intents without a component are skipped. The
     * one-slot array lets the lambda set the result.
     */
    private Intent nextStarted(Class<?> activity) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Fakes an installed package with the given version name and the label "Table Tennis". The
     * uninstall page lists that label, not the game name.
     */
    private void install(String pkg, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Table Tennis";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The categories tab lists the server's categories; picking one lists that category's games. */
    @Test
    public void categoriesTabOpensTheGamesOfACategory() throws Exception {
        // One category, Term_Id 21. The next answer gives the games of term 21.
        server.put(API + "category", "[{\"Term_Id\":\"21\",\"Name\":\"Ball games\",\"Content\":\"Football and more\"}]");
        server.put(API + "category/games?termId=21", "[" + GAME + "]");
        final SportGameMainActivity main = openMain();
        selectTab(main, 1);
        final View screen = main.getWindow().getDecorView();
        // Layout is repeated each round because the answers arrive after the screen opens.
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "Ball games");
        });

        ListView list = pageList(main, "com.letv.sport.game.sdk.adapter.CategoryPageAdapter");
        // Position 0 is the first category, Ball games. No row view is passed.
        list.performItemClick(null, 0, 0);
        // The category page is built from the intent the click started, so it gets whatever extras
        // the click set.
        SportGameCategoryGameListActivity category = Robolectric.buildActivity(SportGameCategoryGameListActivity.class,
                nextStarted(SportGameCategoryGameListActivity.class)).setup().get();
        final View categoryScreen = category.getWindow().getDecorView();
        waitFor(() -> {
            layout(categoryScreen);
            return showsText(categoryScreen, "Table Tennis Star");
        });
        AppScreens.save(category, "SportGameCategoryGameListActivity");
        // Checks that the games request carried the chosen category's termId, 21.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(API + "category/games?")
                && r.url.contains("termId=21")));
    }

    /**
     * The home asks the server which installed games have updates; the manager tab counts them and
     * opens the update page that lists them.
     */
    @Test
    public void managerTabOpensTheUpdatesTheServerReported() throws Exception {
        // Installed version 1.0 is below the served 2.0.
        install("com.example.tt", "1.0");
        server.put(API + "update", "[" + GAME + "]");
        final SportGameMainActivity main = openMain();
        // Waits until the application holds the update list, which is filled from the update
        // answer.
        waitFor(() -> LetvSportGameApplication.getInstance().getCanUpdateGames() != null);
        // strGameVer lists installed packages as "package,version|" entries; for the one faked
        // package it contains com.example.tt,1.0|.
        assertTrue(server.requests().stream().anyMatch(r -> r.url.startsWith(API + "update?")
                && Uri.parse(r.url).getQueryParameter("strGameVer").contains("com.example.tt,1.0|")));

        selectTab(main, 4);
        final View screen = main.getWindow().getDecorView();
        waitFor(() -> {
            layout(screen);
            // The count text reads 1 because the update answer holds one game.
            return showsText(screen, "1款游戏可更新");
        });
        pageList(main, MANAGER).performItemClick(null, 0, 0);
        SportGameManageUpdateActivity updates = Robolectric.buildActivity(SportGameManageUpdateActivity.class,
                nextStarted(SportGameManageUpdateActivity.class)).setup().get();
        View updateScreen = updates.getWindow().getDecorView();
        layout(updateScreen);
        assertTrue(showsText(updateScreen, "Table Tennis Star"));
        // The latest version shown is GAME's Version_Number, 2.0.
        assertTrue(showsText(updateScreen, "最新版本：2.0"));
        AppScreens.save(updates, "SportGameManageUpdateActivity");
    }

    /** The manager's uninstall page lists the installed games and asks the system to remove one. */
    @Test
    public void managerUninstallListsInstalledGamesAndRemovesOne() throws Exception {
        install("com.example.tt", "1.0");
        SportGameMainActivity main = openMain();
        selectTab(main, 4);
        // Runs the pending main-looper work, so the manager list is filled before its row is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pageList(main, MANAGER).performItemClick(null, 1, 1);
        SportGameManageUninstallActivity uninstall = Robolectric.buildActivity(SportGameManageUninstallActivity.class,
                nextStarted(SportGameManageUninstallActivity.class)).setup().get();
        final View screen = uninstall.getWindow().getDecorView();
        waitFor(() -> {
            layout(screen);
            // Matches the label that install set.
            return showsText(screen, "Table Tennis");
        });
        AppScreens.save(uninstall, "SportGameManageUninstallActivity");
        ListView list = ((PullToRefreshListView) uninstall.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        View row = null;
        // Scans only the rows laid out so far and keeps the last one that shows the label.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), "Table Tennis")) {
                row = list.getChildAt(i);
            }
        }
        // The uninstall button should ask the system to delete the package, as the next two checks
        // require: ACTION_DELETE with a package: URI.
        row.findViewById(R.id.game_center_game_item_uninstall).performClick();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.tt", delete.getDataString());
    }

    /** The manager's download page lists the finished downloads kept in the download records. */
    @Test
    public void managerDownloadsListsFinishedDownloads() throws Exception {
        GameInfo game = new GameInfo(new org.json.JSONObject(GAME));
        DownloadDao dao = new DownloadDao(app);
        dao.save(game.toDownloader());
        // Sets the two stored values for game "7" to 2 and 5. With these values the download page
        // lists the record.
        dao.updateStatusBygameid("7", 2);
        dao.updateUndownloaderBygameid("7", 5);
        SportGameMainActivity main = openMain();
        selectTab(main, 4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Row 2 of the manager list opens the download page.
        pageList(main, MANAGER).performItemClick(null, 2, 2);
        SportGameManageDownloadActivity downloads = Robolectric.buildActivity(SportGameManageDownloadActivity.class,
                nextStarted(SportGameManageDownloadActivity.class)).setup().get();
        final View screen = downloads.getWindow().getDecorView();
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "Table Tennis Star");
        });
        AppScreens.save(downloads, "SportGameManageDownloadActivity");
    }

    /** A finished download installed while the installer is in front is shown and kept as installed. */
    @Test
    public void managerDownloadsNoteAnInstallMadeWhileTheInstallerWasInFront() throws Exception {
        DownloadDao dao = new DownloadDao(app);
        dao.save(new GameInfo(new org.json.JSONObject(GAME)).toDownloader());
        dao.updateStatusBygameid("7", 2);
        dao.updateUndownloaderBygameid("7", 5);
        // The download page is opened directly, and its controller is kept so it can be paused and
        // resumed later.
        ActivityController<SportGameManageDownloadActivity> page =
                Robolectric.buildActivity(SportGameManageDownloadActivity.class).setup();
        final View screen = page.get().getWindow().getDecorView();
        waitFor(() -> {
            layout(screen);
            // Waits until the row shows its install text.
            return showsText(screen, "安装");
        });
        // Calls the static install interface the way the row's button does, before the page is
        // paused.
        DownloadButton.getDownloadButton_form_interface().Installinterface();   // as the row's install button
        // The pause stands for the installer being in front; the package is installed and
        // announced while the page is paused.
        page.pause();
        install("com.example.tt", "2.0");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tt")));
        // On resume the row should show its open text.
        page.resume();
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "打开");
        });
        // The stored status for game 7 becomes 5.
        assertEquals(5, dao.getStatusBygameid("7"));
    }

    /** A failed online games list offers the reload view's retry. */
    @Test
    public void failedOnlineGamesOfferReload() throws Exception {
        // The home answer is registered so that only the online page, which gets no answer, fails.
        server.put(SportGameWelcomeActivityTest.HOME, SportGameWelcomeActivityTest.HOME_JSON);   // no failure on the home
        SportGameMainActivity main = openMain();
        // Tab 2 is the online games page.
        selectTab(main, 2);
        final View screen = main.getWindow().getDecorView();
        waitFor(() -> {
            layout(screen);
            return showsText(screen, "加载失败，点击重试");
        });
    }
}
