/*
 * Plain parsing tests: each feeds a JSON string to one static Dao method and checks the fields of
 * the entity it returns, with no server or activity involved. Several also check the refused
 * shapes, where a wrong code, missing data or text that is not JSON gives null or an empty list.
 * The Robolectric runner only supplies the Android classes the entities and Dao may touch.
 */
package com.ralreren.glivesports.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralreren.glivesports.carousel.entity.CarouselAllDayProgramEntity;
import com.ralreren.glivesports.discover.entity.AlbumListSummary;
import com.ralreren.glivesports.entity.FootballDetailDataEntity;
import com.ralreren.glivesports.focus.entity.TeamsMenuEntity;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsItem;
import com.ralreren.glivesports.personal.login.UserAccount;
import com.ralreren.glivesports.team.basketball.entity.BasketballPlayerEntity;
import com.ralreren.glivesports.update.entity.UpdateInfo;
import com.ralreren.glivesports.version3.homepage.entity.MenuTags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/**
 * Dao turning the server's documents into entities: the envelopes it unwraps, the codes it checks
 * and the nested types, names and adapters Gson maps them with.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @Test
    public void updateInfoIsReadFromDataWithItsUpdateTypeCode() {
        // The update type arrives as the number 2 and must come out as the Force enum constant.
        UpdateInfo info = Dao.getUpdateInfo("{\"code\":200,\"data\":{\"versionName\":\"3.2.0\","
                + "\"content\":\"fixes\",\"downloadUrl\":\"http://127.0.0.1/app.apk\",\"updateType\":2}}");

        assertEquals("3.2.0", info.getVersionName());
        assertEquals("fixes", info.getContent());
        assertEquals("http://127.0.0.1/app.apk", info.getDownloadUrl());
        assertEquals(UpdateInfo.UpdateType.Force, info.getUpdateType());
    }

    @Test
    public void missingEnvelopeGivesNullOrTheEmptyList() {
        // A code with no data gives null, text that is not JSON gives null, and data without a
        // toplists array gives an empty list rather than null.
        assertNull(Dao.getDataEntity("{\"code\":200}", UpdateInfo.class));
        assertNull(Dao.getUpdateInfo("not json"));
        assertTrue(Dao.getTopList("{\"data\":{}}").isEmpty());
    }

    @Test
    public void teamsMenuNeedsCode200AndCarriesItsTeams() {
        String teams = "[{\"name\":\"NBA\",\"teamEntity\":[{\"id\":\"7\",\"name\":\"Lakers\","
                + "\"logoUrl\":\"http://127.0.0.1/l.png\",\"campEntity\":{\"id\":\"c7\"}}]}]";

        List<TeamsMenuEntity> menus = Dao.getTeamsMenuList("{\"code\":200,\"data\":" + teams + "}");
        assertEquals("NBA", menus.get(0).getName());
        assertEquals("Lakers", menus.get(0).getTeamEntity().get(0).getName());
        assertEquals("c7", menus.get(0).getTeamEntity().get(0).getCampEntity().getId());

        // The same teams under code 500 give null, so the outer code is checked before data is
        // read.
        assertNull(Dao.getTeamsMenuList("{\"code\":500,\"data\":" + teams + "}"));
    }

    @Test
    public void menuTagsTakeTagsOnlyWhenBothCodesAgree() {
        // The outer code 200 and the inner code 0 both hold, so the tags are taken.
        MenuTags tags = Dao.getMenuTags("{\"code\":200,\"data\":{\"code\":0,"
                + "\"tags\":[{\"id\":\"8888\",\"desc\":\"hot\"},{\"id\":\"9999\",\"desc\":\"mine\"}]}}");
        assertEquals(0, tags.getCode());
        assertEquals("9999", tags.getTags().get(1).getId());
        assertEquals("hot", tags.getTags().get(0).getDesc());

        // An inner code of 3 keeps the code but leaves tags null even though tags were sent.
        MenuTags refused = Dao.getMenuTags("{\"code\":200,\"data\":{\"code\":3,\"tags\":[{\"id\":\"1\",\"desc\":\"a\"}]}}");
        assertEquals(3, refused.getCode());
        assertNull(refused.getTags());

        // An outer code of 500 gives null for the whole result.
        assertNull(Dao.getMenuTags("{\"code\":500,\"data\":{\"code\":0,\"tags\":[]}}"));
    }

    @Test
    public void albumDetailTakesItsNameFromCname() {
        // The album's name must come from cname, with name ignored; images is a map keyed by size
        // strings.
        String album = "{\"id\":12,\"name\":\"raw\",\"cname\":\"Highlights\","
                + "\"latestEpisodeVo\":{\"id\":5,\"startTime\":\"2017-05-01 10:00:00\",\"images\":{\"960*540\":\"http://127.0.0.1/a.jpg\"}}}";

        AlbumListSummary.AlbumCardItem item = Dao.getAlbumDetail("{\"data\":" + album + "}");
        assertEquals("Highlights", item.name);
        assertEquals(12, item.id);
        assertEquals("http://127.0.0.1/a.jpg", item.latestEpisodeVo.images.get("960*540"));

        // Without cname the parser returns null.
        assertNull(Dao.getAlbumDetail("{\"data\":{\"id\":12,\"name\":\"raw\"}}"));
    }

    @Test
    public void userAccountMapsProfileGenderAndStatusCodes() {
        // The numeric gender 1 and status 1 must map to the FEMALE and OK enum constants.
        UserAccount account = Dao.getUserAccount("{\"data\":{\"ossToken\":\"tk\",\"userProfile\":"
                + "{\"userID\":\"u1\",\"nickname\":\"Ann\",\"gender\":1,\"status\":1}}}");

        assertEquals("tk", account.getOssToken());
        assertEquals("u1", account.getUserProfile().getUserID());
        assertEquals(UserAccount.Gender.FEMALE, account.getUserProfile().getGender());
        assertEquals(UserAccount.UserAccountStatus.OK, account.getUserProfile().getStatus());
    }

    @Test
    public void playerStatisticsMapNestedBeansAndMatchDates() {
        // The nested player, club, current, history and match beans are all filled, and matchTime
        // is parsed into a Date.
        BasketballPlayerEntity player = Dao.getPlayerNbaData("{\"data\":{"
                + "\"playerEntity\":{\"id\":23,\"name\":\"James\",\"clubTeamEntity\":{\"name\":\"Cavaliers\"}},"
                + "\"basketballStatsEnity\":{\"current\":{\"points\":\"26.4\",\"pointTotal\":\"31.6\"},"
                + "\"history\":[{\"season\":\"2015\",\"teamName\":\"Cavaliers\",\"points\":\"25.3\"}],"
                + "\"matches\":[{\"opponentName\":\"Bulls\",\"points\":\"30\",\"matchTime\":\"20170301193000\"}]}}}");

        assertEquals(23, player.getPlayerEntity().getId());
        assertEquals("Cavaliers", player.getPlayerEntity().getClubTeamEntity().getName());
        BasketballPlayerEntity.BasketballStatsEnity stats = player.getBasketballStatsEnity();
        assertEquals("31.6", stats.getCurrent().getPointTotal());
        assertEquals("25.3", stats.getHistory().get(0).getPoints());
        assertEquals("Bulls", stats.getMatches().get(0).getOpponentName());
        // Checking the hour as well as the month shows the time of day in matchTime is parsed, not
        // only the date part.
        Calendar time = Calendar.getInstance();
        time.setTime(stats.getMatches().get(0).getMatchTime());
        assertEquals(19, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(Calendar.MARCH, time.get(Calendar.MONTH));
    }

    @Test
    public void footballEventsKeepOneListPerTeamWithSubstitutions() {
        // The outer array keeps one inner list per team; the first event has no content object,
        // the second carries down and up players.
        List<List<FootballDetailDataEntity>> events = Dao.getFootballDetailDataEntity("{\"data\":["
                + "[{\"type\":\"进球\",\"tid\":1,\"passedTime\":600,\"playername\":\"Kane\"}],"
                + "[{\"type\":\"换人\",\"tid\":2,\"passedTime\":3000,"
                + "\"content\":{\"downPlayer\":{\"playerName\":\"A\"},\"upPlayer\":{\"playerName\":\"B\"}}}]]}");

        assertEquals(2, events.size());
        assertEquals("Kane", events.get(0).get(0).getPlayername());
        assertNull(events.get(0).get(0).getContent());
        FootballDetailDataEntity change = events.get(1).get(0);
        assertEquals(2, change.getTid());
        assertEquals("A", change.getContent().getDownPlayer().getPlayerName());
        assertEquals("B", change.getContent().getUpPlayer().getPlayerName());
    }

    @Test
    public void relatedNewsBecomesTheCardTheNewsScreensOpen() {
        // tags and images are lists, imageUrl is a map keyed by size, and vid is a number here.
        NewsItem news = Dao.getNewsDetail("{\"data\":{\"id\":77,\"name\":\"Final\",\"newsType\":1,\"vid\":900,"
                + "\"duration\":95,\"commentId\":\"c77\",\"imageUrl\":{\"400*300\":\"http://127.0.0.1/s.jpg\"},"
                + "\"tags\":[{\"id\":\"100048008\",\"name\":\"NBA\"}],"
                + "\"images\":[{\"id\":\"i1\",\"image\":\"http://127.0.0.1/1.jpg\",\"desc\":\"first\"}]}}");

        assertEquals(Long.valueOf(77), news.getId());
        assertEquals("first", news.getImages().get(0).getDesc());

        // fromRelatedToCard copies id, duration and news type, turns vid 900 into the string
        // "900", and keeps the tags and image map.
        NewsCardItem card = news.fromRelatedToCard();
        assertEquals(Long.valueOf(77), card.getId());
        assertEquals("900", card.vid);
        assertEquals(95, card.getDuration());
        assertEquals(1, card.getNewsType());
        assertEquals("NBA", NewsCardItem.getTagName(card.tags));
        assertFalse(card.getImageUrl().isEmpty());
    }

    @Test
    public void aCarouselDayWithATheaterIconIsRead() {
        // The nested theaterIco object must parse without failing the whole list; only the title
        // is asserted.
        List<CarouselAllDayProgramEntity> day = Dao.getCarouselAllDayProgramList("{\"data\":[{\"id\":5,\"title\":\"Morning news\","
                + "\"theaterIco\":{\"id\":3,\"imgurl\":\"http://127.0.0.1/t.png\",\"name\":\"Cinema\"}}]}");

        assertEquals("Morning news", day.get(0).getTitle());
    }
}
