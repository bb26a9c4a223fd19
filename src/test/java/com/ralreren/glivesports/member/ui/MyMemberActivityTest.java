/*
 * Drives the membership screens under Robolectric. Each test logs an account in through
 * AccountTestSupport.logIn and registers canned JSON bodies on the server by URL. It then opens
 * MyMemberActivity or another screen and follows taps into whatever activity or dialog they start,
 * using await wherever the content arrives asynchronously. The helpers only locate things: entry
 * taps a list row and opens the activity it started, text and findText read or search views, sent
 * looks up a recorded request, and programmes counts a fragment's loaded items. Two tests recreate
 * the last opened screen to check that loaded lists come back after the recreation.
 */
package com.ralreren.glivesports.member.ui;

import static com.ralreren.glivesports.personal.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.launcher.AppScreens;
import com.ralreren.glivesports.personal.AccountScreenTest;
import com.ralreren.glivesports.personal.AccountTestSupport;
import com.ralreren.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * My membership as the Mine tab's member entry opens it, with the state the server's VIP answer
 * gives, and the pages it leads to: auto-renewal, the invitation, the cashier's gift; and the
 * service agreement the cashier opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyMemberActivityTest extends AccountScreenTest {
    /**
     * Prefix of the user API endpoints. Paths are appended to it directly, as in U +
     * "vip/cn/meals", so it must keep its trailing slash.
     */
    private static final String U = "http://u.api.sportsapp.example/user/v1/";
    /**
     * 24 × 60 × 60 × 1000 = 86400000 ms. The tests add 30 of these to the current time to set a
     * membership end a month ahead.
     */
    private static final long DAY = 86400000L;

    private MyMemberActivity openMyMember() {
        // The intent carries no extras, so what the screen shows depends on the logged-in account
        // and the server's answers.
        return open(MyMemberActivity.class, new Intent(app, MyMemberActivity.class));
    }

    /** Taps the membership page's entry at position and opens the page it starts. */
    private <T extends Activity> T entry(MyMemberActivity member, int position, Class<T> type) {
        // The shadow's performItemClick fires the list's item click handling for that position.
        // started then picks the intent the member screen launched for type, and open builds that
        // activity from it. The tests use position 2 for welfare, 3 for auto-renewal and 4 for the
        // invitation.
        shadowOf((ListView) member.findViewById(R.id.listview)).performItemClick(position);
        return open(type, AccountTestSupport.started(member, type));
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first recorded request, in recorded order, whose URL contains path, or null when
     * none does. The non-member invitation test relies on that null to prove a request was never
     * sent.
     */
    private StandInServer.Recorded sent(String path) {
        for (StandInServer.Recorded r : server.requests()) {
            if (r.url.contains(path)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aMemberSeesTheEndDateAndTheRenewButton() throws Exception {
        // The same end value is later formatted to build the expected date text, so both sides of
        // the assertion share one instant.
        long end = System.currentTimeMillis() + 30 * DAY;
        AccountTestSupport.logIn(app, server, 1, end, 0);
        MyMemberActivity member = openMyMember();
        AppScreens.save(member, "member-MyMember");

        // The pattern comes from the app's TimeUtil and SimpleDateFormat applies the default
        // locale and time zone, matching however the screen formats the same instant.
        String date = new SimpleDateFormat(com.ralreren.glivesports.utils.TimeUtil.getFormatYyyyMMdd()).format(new Date(end));
        // vip_renew_tips holds one placeholder that the formatted end date fills.
        assertEquals(String.format(app.getString(R.string.vip_renew_tips), date), text(member, R.id.tv_head_member_endtime));
        assertEquals(app.getString(R.string.vip_renew_btn), text(member, R.id.btn_head_member_buy));
        // The name is not registered anywhere in this test; it comes from the account that logIn
        // sets up.
        assertEquals("fan", text(member, R.id.tv_head_member_name));
    }

    @Test
    public void aNonMemberIsOfferedMembershipThroughTheCashier() {
        // All zeros after the server give a logged-in account with no membership flag and no end
        // time.
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        MyMemberActivity member = openMyMember();

        assertEquals(app.getString(R.string.vip_open_tips), text(member, R.id.tv_head_member_endtime));
        assertEquals(app.getString(R.string.vip_open_btn), text(member, R.id.btn_head_member_buy));
        member.findViewById(R.id.btn_head_member_buy).performClick();
        // The test checks only that the buy button started an activity for result with request
        // code 100, not which activity it was.
        assertEquals(100, shadowOf(member).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aSubscribedMemberCancelsAutoRenewal() throws Exception {
        AccountTestSupport.logIn(app, server, 1, System.currentTimeMillis() + 30 * DAY, 2);
        // One block whose shorDesc text must become the confirmation dialog's content, as asserted
        // after the cancel tap. The keys are spelled as the parsing code reads them.
        server.put(U + "vip/cn/subscribeManage", "{\"data\":{\"subscribeManage\":{\"blockContent\":[{\"pic1\":\"\","
                + "\"subTitle\":\"monthly\",\"url\":\"http://www.sports-app.example/xy\",\"skipUrl\":\"the agreement\","
                + "\"shorDesc\":\"Really stop renewing?\"}]}}}");
        // Body for the cancellation request. The test afterwards expects the success toast, so
        // this answer must be taken as success.
        server.put(U + "vip/cn/subscribe?action=1", "{\"data\":{\"code\":\"0\"}}");
        // Unlike the other tests, this one passes 2 as logIn's last argument.
        MemberRenewalsManagerActivity renewals = entry(openMyMember(), 3, MemberRenewalsManagerActivity.class);
        TextView button = renewals.findViewById(R.id.auto_renewals_btn);
        // The button's tag turns to "cancel_renewals" once the subscription answer has been
        // applied. Asserting before that would see the button in its loading state.
        await(() -> "cancel_renewals".equals(button.getTag()));
        AppScreens.save(renewals, "member-Renewals");
        // A positive height shows the button was actually laid out under native graphics, not
        // merely given its text.
        assertTrue(button.getHeight() > 0);
        assertEquals(app.getString(R.string.member_renewals_cancel), button.getText().toString());
        // The status line is member_vip_status with the "open" status word filled in.
        assertEquals(String.format(app.getString(R.string.member_vip_status), app.getString(R.string.member_vip_status_open)),
                text(renewals, R.id.member_vip_status));

        button.performClick();
        // getLatestDialog returns the dialog shown most recently, here the confirmation the cancel
        // button popped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Really stop renewing?", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        // btn_right confirms the cancellation, which sends the subscribe request with action=1.
        dialog.findViewById(R.id.btn_right).performClick();
        await(() -> app.getString(R.string.member_cancel_renewals_success).equals(ShadowToast.getTextOfLatestToast()));

        // The question mark matters: "vip/cn/subscribeManage" also contains "vip/cn/subscribe",
        // but not "vip/cn/subscribe?", so only the cancellation request matches.
        String url = sent("vip/cn/subscribe?").url;
        // The URL is the failure message. The request must carry the logged-in account's sso-7
        // token as well as action=1.
        assertTrue(url, url.contains("ssoTk=sso-7") && url.contains("action=1"));
    }

    @Test
    public void aBuyerChoosesTheSecondGiftOfHisPackage() throws Exception {
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        // One package m1 in group g1. The gift answer below lists bossId m1 and groupId g1, the
        // same values as this meal's id and groupId.
        server.put(U + "vip/cn/meals", "{\"code\":200,\"data\":{\"meals\":[{\"id\":\"m1\",\"productId\":\"8\","
                + "\"duration\":\"31\",\"desc\":\"One month\",\"price\":\"15\",\"groupId\":\"g1\"}]}}");
        // Two gifts: Scarf with one Colour value keyed c1, and Cap with one Size value keyed s1.
        // Each gift's skus map is keyed by those value keys and gives the stock as realCount.
        server.put("http://u.api.sportsapp.example/vip/v1/product/activityAndProductv2", "{\"data\":[{\"bossId\":\"m1\","
                + "\"groupId\":\"g1\",\"activityId\":5,\"productTotal\":3,\"priceInterval\":\"10-20\",\"productsInfo\":["
                + "{\"product\":{\"id\":1,\"name\":\"Scarf\",\"price\":10},\"totalCount\":2,"
                + "\"properties\":[{\"propertyName\":\"Colour\",\"propertyValue\":[{\"c1\":\"Red\"}]}],\"skus\":{\"c1\":{\"id\":11,\"realCount\":2}}},"
                + "{\"product\":{\"id\":2,\"name\":\"Cap\",\"price\":20},\"totalCount\":1,"
                + "\"properties\":[{\"propertyName\":\"Size\",\"propertyValue\":[{\"s1\":\"Large\"}]}],\"skus\":{\"s1\":{\"id\":21,\"realCount\":1}}}]}]}");
        MyMemberActivity member = openMyMember();
        member.findViewById(R.id.btn_head_member_buy).performClick();
        // The buy button of a non-member starts the cashier, and open builds it from that intent.
        CashierActivity cashier = open(CashierActivity.class, AccountTestSupport.started(member, CashierActivity.class));
        View row = cashier.findViewById(R.id.bottom_select_gift_container);
        // The gift row is tapped only after it has become visible, since it is filled in
        // asynchronously from the two answers above.
        await(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling lets the dialog's grid and list lay out before the screenshot and the
        // measurements below.
        shadowOf(Looper.getMainLooper()).idle();
        AppScreens.save(dialog, "member-SelectGift");

        GridView grid = dialog.findViewById(R.id.gridview);
        assertEquals(2, grid.getChildCount());
        // The second cell's bottom lying within the grid's height means both gifts show without
        // scrolling.
        assertTrue(grid.getChildAt(1).getBottom() <= grid.getHeight());
        // Picks the second gift, Cap, whose Size property then fills the property list.
        grid.getChildAt(1).performClick();
        ListView properties = dialog.findViewById(R.id.listview);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap goes to the row that contains the "Large" label rather than to the label itself.
        TextView large = findText(properties, "Large");
        ((View) large.getParent()).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After btn_ok the cashier's row shows the chosen gift's name inside
        // cashier_dialog_select_gift_name.
        assertEquals(String.format(app.getString(R.string.cashier_dialog_select_gift_name), "Cap"), text(cashier, R.id.bottom_selected_text));
    }

    @Test
    public void aGiftOffersOnlyTheColoursItHasInTheChosenSize() throws Exception {
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        // Same single package as the previous test, so the cashier again asks for gifts of m1 in
        // g1.
        server.put(U + "vip/cn/meals", "{\"code\":200,\"data\":{\"meals\":[{\"id\":\"m1\",\"productId\":\"8\","
                + "\"duration\":\"31\",\"desc\":\"One month\",\"price\":\"15\",\"groupId\":\"g1\"}]}}");
        // One Shirt: Colour Red (key 1) and Blue (key 11), Size Small (key 2) and Large (key 3).
        // Skus exist only for 11_2 and 11_3, colour key then size key, so every stocked
        // combination is Blue and no key pairs Red with any size.
        server.put("http://u.api.sportsapp.example/vip/v1/product/activityAndProductv2", "{\"data\":[{\"bossId\":\"m1\","
                + "\"groupId\":\"g1\",\"activityId\":5,\"productTotal\":2,\"priceInterval\":\"10\",\"productsInfo\":["
                + "{\"product\":{\"id\":1,\"name\":\"Shirt\",\"price\":10},\"totalCount\":2,\"properties\":["
                + "{\"propertyName\":\"Colour\",\"propertyValue\":[{\"1\":\"Red\"},{\"11\":\"Blue\"}]},"
                + "{\"propertyName\":\"Size\",\"propertyValue\":[{\"2\":\"Small\"},{\"3\":\"Large\"}]}],"
                + "\"skus\":{\"11_2\":{\"id\":11,\"realCount\":1},\"11_3\":{\"id\":12,\"realCount\":1}}}]}]}");
        MyMemberActivity member = openMyMember();
        member.findViewById(R.id.btn_head_member_buy).performClick();
        CashierActivity cashier = open(CashierActivity.class, AccountTestSupport.started(member, CashierActivity.class));
        View row = cashier.findViewById(R.id.bottom_select_gift_container);
        await(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        // Searches the dialog's whole decor view, because findText works on a view tree rather
        // than on a Dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        // Red is already expected disabled before any size is picked.
        assertEquals(false, findText(dialog, "Red").isEnabled());

        ((View) findText(dialog, "Small").getParent()).performClick();
        // After Small is picked, Red must stay disabled because 1_2 is absent, and Blue must be
        // enabled because 11_2 has realCount 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, findText(dialog, "Small").isSelected());
        assertEquals(false, findText(dialog, "Red").isEnabled());
        assertEquals(true, findText(dialog, "Blue").isEnabled());
    }

    @Test
    public void aMemberSeesHowManyInvitationDaysFriendsHaveTaken() throws Exception {
        AccountTestSupport.logIn(app, server, 1, System.currentTimeMillis() + 30 * DAY, 0);
        // generateredpack answers with key k-1 and uid 7. Those two values form the query of the
        // status URL registered next, which carries days 30 and surplusDays 12.
        server.put(U + "activity/generateredpack", "{\"data\":{\"redpack\":{\"key\":\"k-1\",\"uid\":\"7\"},\"nexttime\":\"2027-01-01\"}}");
        server.put(U + "activity/redpackstatus?key=k-1&uid=7", "{\"data\":{\"redpack\":{\"days\":30,\"surplusDays\":12}}}");
        VipInvitationActivity invitation = entry(openMyMember(), 4, VipInvitationActivity.class);
        await(() -> invitation.findViewById(R.id.top_container).getVisibility() == View.VISIBLE);
        AppScreens.save(invitation, "member-Invitation");

        // Progress 18 is 30 days minus the 12 surplus days, the days friends have taken.
        assertEquals(18, ((SeekBar) invitation.findViewById(R.id.sb_residue_days)).getProgress());
        assertEquals(String.format(app.getString(R.string.days), "30"), text(invitation, R.id.tv_max_progress));
        // The thumb label repeats the same 18 inside vip_invitation_days_receive.
        assertEquals(String.format(app.getString(R.string.vip_invitation_days_receive), "18"), text(invitation, R.id.tv_sb_thumb));
        assertEquals(app.getString(R.string.vip_invitation_share), text(invitation, R.id.tv_btn_share));
    }

    @Test
    public void myWelfareListsTheCodesToClaim() throws Exception {
        AccountTestSupport.logIn(app, server, 1, System.currentTimeMillis() + 30 * DAY, 0);
        // The URL must match exactly, including caller, the account's uid 7 and its sso-7 token.
        // The body lists a current code C-7 and an expired code C-1.
        server.put("http://u.api.sportsapp.example/vip/v1/product/codehistory?caller=1003&uid=7&ssoTk=sso-7&ssportsMid=n",
                "{\"data\":{\"vip\":[{\"type\":0,\"actDesc\":\"Cinema ticket\",\"actCode\":\"C-7\",\"expiredTime\":\"2027-01-01\"},"
                + "{\"type\":0,\"actDesc\":\"Old gift\",\"actCode\":\"C-1\",\"expiredTime\":\"2020-01-01\",\"expired\":true}]}}");
        MyWelfareActivity welfare = entry(openMyMember(), 2, MyWelfareActivity.class);
        TextView[] code = new TextView[1];
        // A one-element array lets the lambda hand the found view back out, since captured locals
        // must be effectively final.
        await(() -> (code[0] = findText(welfare.getWindow().getDecorView(), String.format(app.getString(R.string.my_welfare_code), "C-7"))) != null);
        AppScreens.save(welfare, "member-Welfare");

        // The row holding the name and the button is found two parents above the code label, which
        // ties this test to the item layout's nesting.
        View row = (View) code[0].getParent().getParent();
        assertEquals("Cinema ticket", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertTrue(row.findViewById(R.id.right_btn).isEnabled());
        // The expired entry is expected to bring the expiry label somewhere in the screen.
        assertTrue(findText(welfare.getWindow().getDecorView(), app.getString(R.string.get_my_welfare_exprie)) != null);
    }

    @Test
    public void myWelfareOffersAnUnboundSportVipHisBonusWithoutADayCount() throws Exception {
        AccountTestSupport.logIn(app, server, 1, System.currentTimeMillis() + 30 * DAY, 0);
        // No codes at all, only a xinying block for a sport VIP that is not bound and whose
        // addDays is empty.
        server.put("http://u.api.sportsapp.example/vip/v1/product/codehistory?caller=1003&uid=7&ssoTk=sso-7&ssportsMid=n",
                "{\"data\":{\"vip\":[],\"xinying\":{\"isSportVip\":1,\"isBinded\":false,\"addDays\":\"\",\"deadline\":\"2027-01-01\"}}}");
        MyWelfareActivity welfare = entry(openMyMember(), 2, MyWelfareActivity.class);
        TextView[] name = new TextView[1];
        await(() -> (name[0] = findText(welfare.getWindow().getDecorView(), app.getString(R.string.my_welfare_xinyin_yue))) != null);

        // The claim button of that entry must be enabled even though its day count is empty.
        assertTrue(((View) name[0].getParent().getParent()).findViewById(R.id.right_btn).isEnabled());
    }

    @Test
    public void myWelfareStillListsTheCodesAfterTheScreenTurns() throws Exception {
        AccountTestSupport.logIn(app, server, 1, System.currentTimeMillis() + 30 * DAY, 0);
        server.put("http://u.api.sportsapp.example/vip/v1/product/codehistory?caller=1003&uid=7&ssoTk=sso-7&ssportsMid=n",
                "{\"data\":{\"vip\":[{\"type\":0,\"actDesc\":\"Cinema ticket\",\"actCode\":\"C-7\",\"expiredTime\":\"2027-01-01\"}]}}");
        MyWelfareActivity first = entry(openMyMember(), 2, MyWelfareActivity.class);
        String code = String.format(app.getString(R.string.my_welfare_code), "C-7");
        await(() -> findText(first.getWindow().getDecorView(), code) != null);
        // recreate on the last opened controller rebuilds the activity as a configuration change
        // would. The new instance must show the code again, either reloaded or restored.
        Activity turned = screens.get(screens.size() - 1).recreate().get();

        await(() -> findText(turned.getWindow().getDecorView(), code) != null);
    }

    /** The entries of the first members' programme tab the screen holds, or 0 while it has none. */
    private static int programmes(Activity screen) {
        // Fragments whose adapter is still null are skipped, so the count stays 0 until the first
        // tab's list has arrived and the awaits keep polling.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof MemberExclusiveSubFragment && ((MemberExclusiveSubFragment) f).memberExclusiveAdapter != null) {
                return ((MemberExclusiveSubFragment) f).memberExclusiveAdapter.getList().size();
            }
        }
        return 0;
    }

    @Test
    public void theMembersProgrammesStillListAfterTheScreenTurns() throws Exception {
        // The menu gives one tab, Football, with resourceId 31. That id appears as relatedId in
        // the news URL registered next, page 1, which holds one entry.
        server.put("http://static.api.sports.media.example/sms/app/v1/menus/100914018",
                "{\"data\":{\"items\":[{\"name\":\"Football\",\"resourceId\":31}]}}");
        server.put("http://static.api.sportsapp.example/sms/app/v1/news?relatedId=31&page=1",
                "{\"data\":{\"entries\":[{\"id\":\"77\",\"name\":\"Final\",\"matchName\":\"Final\"}]}}");
        open(MemberExclusiveProgramActivity.class, new Intent(app, MemberExclusiveProgramActivity.class));
        // The screen is read from the last controller in screens, the same controller that is
        // recreated below.
        Activity first = screens.get(screens.size() - 1).get();
        await(() -> programmes(first) == 1);
        Activity turned = screens.get(screens.size() - 1).recreate().get();

        await(() -> programmes(turned) == 1);
        AppScreens.save(turned, "member-ExclusiveProgrammes-turned");
    }

    /**
     * Searches depth first, each view before its children and children in index order. It compares
     * the full text exactly and returns the first match, or null, which the awaits use as "not
     * yet".
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNonMemberIsAskedToJoinBeforeInviting() throws Exception {
        AccountTestSupport.logIn(app, server, 0, 0, 0);
        VipInvitationActivity invitation = entry(openMyMember(), 4, VipInvitationActivity.class);

        AppScreens.save(invitation, "member-InvitationNonMember");
        // A non-member gets the no_invitation view and the share button's text offering
        // membership.
        assertEquals(View.VISIBLE, invitation.findViewById(R.id.no_invitation).getVisibility());
        assertEquals(app.getString(R.string.vip_invitation_share_open), text(invitation, R.id.tv_btn_share));
        // No generateredpack request may have been sent for a non-member.
        assertEquals(null, sent("generateredpack"));
        invitation.findViewById(R.id.tv_btn_share).performClick();
        AccountTestSupport.started(invitation, CashierActivity.class);
    }

    @Test
    public void theServiceAgreementShowsTheServersText() throws Exception {
        // Between the two paragraphs lies one holding only a space and a line break.
        server.put("http://u.api.sportsapp.example/user/v1/tvpay/agreement",
                "{\"data\":{\"content\":\"<p>Terms</p><p> <br/> </p><p>More</p>\"}}");
        // A plain Activity serves as the launching context, and gotoServiceAgreementActivity
        // starts the agreement screen from it.
        Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
        LeActivityLauncher.gotoServiceAgreementActivity(cashier);
        ServiceAgreementActivity agreement = open(ServiceAgreementActivity.class,
                AccountTestSupport.started(cashier, ServiceAgreementActivity.class));
        WebView page = agreement.findViewById(R.id.agreement_webview);
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        AppScreens.save(agreement, "member-Agreement");

        // The blank paragraph is gone from what the WebView loaded: "<p>Terms</p><p> <br/>
        // </p><p>More</p>" becomes "<p>Terms</p><p>More</p>".
        assertEquals("<p>Terms</p><p>More</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals(app.getString(R.string.service_agreement), text(agreement, R.id.center_text));
    }
}
