/*
 * Checks the settings screen opened from the welcome screen. Reset wipes stored progress and
 * restores only the chance count; the sounds button toggles the muted flag both in memory and in
 * preferences. The more-apps and visit-us buttons start view intents, and more-apps falls back to
 * a web search when nothing can handle its store intent.
 */
package com.brarovio.tollywood.guesstelugumovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity open() throws Exception {
        return Player.follow(Player.launch(), R.id.settingsButton, SettingsActivity.class);
    }

    @Test
    public void resetSoundsMoreAppsAndVisitUs() throws Exception {
        // The static flag can keep a value from an earlier test, so it is set here to make the
        // first toggle turn sound off.
        CommonUtils.muted = false;
        SettingsActivity settings = open();
        // Progress and chances change only after the screen opens, so reset must act on what is
        // stored when the button is tapped.
        Player.dataStore().edit().putInt("1", 3).putInt("chancesLeft", 0).commit();
        settings.findViewById(R.id.button4).performClick();
        // Afterwards the store holds only chancesLeft, at its configured value; level progress and
        // every other key are gone.
        assertEquals(Collections.singletonMap("chancesLeft", Player.chances()), Player.dataStore().getAll());
        assertEquals("Reset Complete!", ShadowToast.getTextOfLatestToast());

        Button sounds = (Button) settings.findViewById(R.id.button5);
        // Each tap flips the label, CommonUtils.muted and the stored isMuted together.
        sounds.performClick();
        assertEquals("Sounds : OFF", sounds.getText().toString());
        assertTrue(CommonUtils.muted);
        assertTrue(Player.dataStore().getBoolean("isMuted", false));
        sounds.performClick();
        assertEquals("Sounds : ON", sounds.getText().toString());
        assertFalse(CommonUtils.muted);
        assertFalse(Player.dataStore().getBoolean("isMuted", true));

        settings.findViewById(R.id.button6).performClick();
        // With activity checks off by default, the store intent is recorded even though no
        // activity could handle it.
        assertEquals(Uri.parse("market://search?q=pub:examplepub"), shadowOf(settings).getNextStartedActivity().getData());
        settings.findViewById(R.id.button7).performClick();
        assertEquals(Uri.parse("http://www.developer.example"), shadowOf(settings).getNextStartedActivity().getData());
    }

    @Test
    public void moreAppsFallsBackToTheWebWithoutAStoreApp() throws Exception {
        SettingsActivity settings = open();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:examplepub"));
        // Any resolvable ActivityInfo will do, so the settings activity's own entry is reused to
        // make only the web intent resolvable.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = settings.getPackageManager().resolveActivity(new Intent(settings, SettingsActivity.class), 0).activityInfo;
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checks on, starting an intent that no activity resolves throws, so the store intent
        // fails and the screen has to start the web one.
        shadowOf(settings.getApplication()).checkActivities(true);
        settings.findViewById(R.id.button6).performClick();
        assertEquals(web.getData(), shadowOf(settings).getNextStartedActivity().getData());
    }
}
