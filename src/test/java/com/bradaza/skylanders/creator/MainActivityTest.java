package com.bradaza.skylanders.creator;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void getUrlGivesTheLaunchUrl() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("skylanders://creator/launch"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("skylanders://creator/launch", activity.GetURL());
    }
}
