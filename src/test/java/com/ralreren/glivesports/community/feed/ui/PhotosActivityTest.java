/*
 * Robolectric test of the photo viewer's position counter. The intent carries three image URLs and
 * a zero-based start position, and the counter shows a one-based number next to "/" and the total.
 */
package com.ralreren.glivesports.community.feed.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.launcher.AppScreens;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosActivityTest {

    /** A post's photos opened at the second (saving allowed): "2" of "/3", and paging on counts along. */
    @Test
    public void photosShowThePositionOfTheOneOnScreen() throws Exception {
        // Granted before the screen is built, so it starts with saving allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosActivity.class)
                .putStringArrayListExtra("photo_url", new ArrayList<>(Arrays.asList(
                        "http://img.example/1.png", "http://img.example/2.png", "http://img.example/3.png")))
                .putExtra("photos_position", 1);
        // photos_position 1 is the second URL, so the counter reads 2.
        PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class, intent).setup().get();

        TextView current = (TextView) activity.findViewById(R.id.cur_photo_position);
        assertEquals("2", current.getText().toString());
        assertEquals("/3", ((TextView) activity.findViewById(R.id.total_photo_number)).getText().toString());
        AppScreens.save(activity, "PhotosActivity");
        ((ViewPager) activity.findViewById(R.id.image_pager)).setCurrentItem(2);
        // The counter follows the pager without a looper run: page index 2 reads as 3.
        assertEquals("3", current.getText().toString());
    }
}
