package com.ralreren.glivesports.personal;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.ralreren.glivesports.R;
import com.ralreren.standin.server.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The Mine tab as MainActivity hosts it, before anyone logs in: its entries in their order. */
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
}
