package com.ralreren.glivesports.personal;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.standin.server.StandInServerRule;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The Mine tab as MainActivity hosts it: its entries in their order before anyone logs in; a member's header. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theMineTabListsItsEntries() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        ShadowLooper.idleMainLooper();

        ListView list = mine.getView().findViewById(R.id.personal_setting_container);
        assertEquals(host.getString(R.string.personal_order),
                ((com.ralreren.glivesports.personal.entity.PersonalItemEntity) list.getAdapter().getItem(0)).getTitleName());
    }
    @Test
    public void aLoggedInMemberSeesNameAndMembershipEndInTheHeader() {
        long end = System.currentTimeMillis() + 30 * 86400000L;
        AccountTestSupport.logIn(RuntimeEnvironment.getApplication(), server, 1, end, 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        ShadowLooper.idleMainLooper();

        TextView validity = mine.getView().findViewById(R.id.txt_member_valid_date);
        assertEquals(View.VISIBLE, validity.getVisibility());
        assertEquals(String.format(host.getString(R.string.member_valid_date), new SimpleDateFormat("yyyy-MM-dd").format(new Date(end))),
                validity.getText().toString());
        assertEquals("fan", ((TextView) mine.getView().findViewById(R.id.personal_login_tx)).getText().toString());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.personal_login_tx_v).getVisibility());
    }
}
