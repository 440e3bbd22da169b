/*
 * Checks the overview of a finished level, reached through the levels screen with level 1 at full
 * progress. It lists each question as an image followed by a numbered answer button, and tapping a
 * button copies that answer to the clipboard and shows a toast.
 */
package com.brarovio.tollywood.guesstelugumovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelOverviewActivityTest {
    @Test
    public void finishedLevelListsItsAnswersAndCopiesOne() throws Exception {
        Player.dataStore().edit().putInt("1", 3).commit();
        LevelOverviewActivity overview = Player.level(1, LevelOverviewActivity.class);
        // The levels screen loaded the interstitial, and opening the overview showed it, since
        // only show clears isLoaded.
        assertFalse(AdManager.getInstance().getAd().isLoaded());
        ViewGroup table = (ViewGroup) overview.findViewById(R.id.levelOverViewTable);
        // Three questions give six children, an image and then a button for each, so question 2's
        // image is child 2 and its button is child 3.
        assertEquals(6, table.getChildCount());
        assertEquals(R.drawable.q12, shadowOf(((ImageView) table.getChildAt(2)).getDrawable()).getCreatedFromResId());
        Button second = (Button) table.getChildAt(3);
        assertEquals("2. Pokiri", second.getText().toString());
        second.performClick();
        ClipboardManager clipboard = (ClipboardManager) overview.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Pokiri", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied Name Pokiri", ShadowToast.getTextOfLatestToast());
    }
}
