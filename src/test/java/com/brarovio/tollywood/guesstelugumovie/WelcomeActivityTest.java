/*
 * Checks the launcher screen: a first launch seeds chancesLeft from R.string.chances and its
 * buttons open the levels and settings screens, while a later launch reads the stored muted flag
 * and keeps a stored chance count.
 */
package com.brarovio.tollywood.guesstelugumovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Test
    public void launcherGivesChancesAndOpensLevelsAndSettings() throws Exception {
        Activity welcome = Player.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        assertEquals(Player.chances(), Player.dataStore().getInt("chancesLeft", 0));
        Player.follow(welcome, R.id.playButton, LevelsActivity.class);
        Player.follow(welcome, R.id.settingsButton, SettingsActivity.class);
    }

    @Test
    public void storedSettingsAreReadBack() throws Exception {
        Player.dataStore().edit().putBoolean("isMuted", true).putInt("chancesLeft", 0).commit();
        // Cleared first, so the check below shows the value came from preferences.
        CommonUtils.muted = false;
        Player.launch();
        assertTrue(CommonUtils.muted);
        // A stored 0 survives because seeding only runs when the key is missing.
        assertEquals(0, Player.dataStore().getInt("chancesLeft", -1));
    }
}
