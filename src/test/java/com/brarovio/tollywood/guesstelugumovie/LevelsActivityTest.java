/*
 * Checks the level list. It makes a fresh interstitial and shows one button per level, with the
 * level number as the view id. Each button is labelled and coloured by stored progress, and a
 * level stays locked until the one before it is finished. Tapping opens the game, or the overview
 * for a finished level.
 */
package com.brarovio.tollywood.guesstelugumovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {
    /**
     * Button ids are the level numbers themselves, not resource ids; the text contains "LEVEL - n"
     * and ends with a progress line "answered / total".
     */
    private void assertButton(LevelsActivity levels, int levelNum, String progress, String color) {
        Button button = (Button) levels.findViewById(levelNum);
        assertTrue(button.getText().toString().contains("LEVEL - " + levelNum));
        assertTrue(button.getText().toString().endsWith("\nProgress: " + progress));
        assertEquals(Color.parseColor(color), button.getCurrentTextColor());
    }

    @Test
    public void newGameShowsLevelsLocksTheSecondAndOpensTheFirst() throws Exception {
        InterstitialAd before = AdManager.getInstance().getAd();
        LevelsActivity levels = Player.levels();
        // Each time the list opens, a new InterstitialAd object replaces the previous one.
        assertNotSame(before, AdManager.getInstance().getAd());
        assertTrue(AdManager.getInstance().getAd().isLoaded());
        assertEquals(2, ((ViewGroup) levels.findViewById(R.id.levelsTable)).getChildCount());
        // Red means no progress; the next test expects green for a finished level and blue for one
        // partly done.
        assertButton(levels, 1, "0 / 3", "#e74c3c");
        levels.findViewById(2).performClick();
        assertEquals("This level is locked", ShadowToast.getTextOfLatestToast());
        // A locked level only shows a toast and starts nothing.
        assertNull(shadowOf(levels).getNextStartedActivity());
        // The chosen level reaches the game as the int extra level_number.
        assertEquals(1, Player.follow(levels, 1, GameActivity.class).getIntent().getIntExtra("level_number", -1));
        levels.onBackPressed();
        // Back from the list leads to the welcome screen.
        Player.next(levels, WelcomeActivity.class);
    }

    @Test
    public void finishedLevelOpensItsOverviewAndUnlocksTheNext() throws Exception {
        // With level 1 finished at 3 of 3, level 2 unlocks; level 2 is partly done at 1.
        Player.dataStore().edit().putInt("1", 3).putInt("2", 1).commit();
        LevelsActivity levels = Player.levels();
        assertButton(levels, 1, "3 / 3", "#2ecc71");
        assertButton(levels, 2, "1 / 3", "#3498db");
        assertEquals(1, Player.follow(levels, 1, LevelOverviewActivity.class).getIntent().getIntExtra("level_number", -1));
        assertEquals(2, Player.follow(levels, 2, GameActivity.class).getIntent().getIntExtra("level_number", -1));
    }

    @Test
    public void levelFinishedInTheGameOpensItsOverviewOnReturn() throws Exception {
        Player.dataStore().edit().putInt("1", 2).commit();
        LevelsActivity levels = Player.levels();
        GameActivity game = Player.follow(levels, 1, GameActivity.class);
        Player.tap(game, "Arya");
        shadowOf(game).getNextStartedActivity(); //the player comes back to the same levels screen
        // The levels screen was built before the game stored the new progress, yet tapping level 1
        // again must now open the overview, so the button must use the progress stored at the time
        // of the tap.
        Player.follow(levels, 1, LevelOverviewActivity.class);
    }
}
