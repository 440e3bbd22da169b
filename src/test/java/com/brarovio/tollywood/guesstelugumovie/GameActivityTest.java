/*
 * Drives the guessing screen of level 1 through Player, with progress preset under the preference
 * key "1" as the count of questions already answered. The tests cover right and wrong answers,
 * returning a letter, the navigation buttons, the interstitial schedule and the help menu. Each
 * test reaches the question by launching the app and tapping through the welcome and levels
 * screens, so those routes are exercised as well. Level 1 is expected to hold three questions,
 * whose answers the tests spell with Player.tap.
 */
package com.brarovio.tollywood.guesstelugumovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Progress n opens question n+1; the value is stored before the levels screen reads it.
     */
    private static GameActivity question(int progress) throws Exception {
        Player.dataStore().edit().putInt("1", progress).commit();
        return Player.level(1, GameActivity.class);
    }

    /**
     * The help button opens a list dialog, and the latest dialog shown is taken to be that menu.
     */
    private static AlertDialog help(GameActivity game) {
        game.findViewById(R.id.imageButton3).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Entries come from the dialog's list adapter as MenuItem objects: 0 is Get Answer, 1 the
     * online answer, 2 asking a friend.
     */
    private static MenuItem item(AlertDialog menu, int index) {
        return (MenuItem) menu.getListView().getAdapter().getItem(index);
    }

    @Test
    public void rightAnswerSavesProgressAndOpensTheNextQuestion() throws Exception {
        GameActivity game = question(0);
        // The title format is "Level: L, Question:Q", with no space after the second colon.
        assertEquals("Level: 1, Question:1", game.getSupportActionBar().getTitle());
        assertEquals(R.drawable.q11, shadowOf(((ImageView) game.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        // Two answer rows of ten slot views each are expected for this ten-letter answer.
        assertEquals(10, ((ViewGroup) game.findViewById(R.id.answerLayout1)).getChildCount());
        assertEquals(10, ((ViewGroup) game.findViewById(R.id.answerLayout2)).getChildCount());
        String letters = "";
        // Tile text is trimmed before use; the sorted letters are the answer's ten letters in
        // upper case, with the space dropped.
        for (TextView tile : Player.tiles(game)) {
            letters += tile.getText().toString().trim();
        }
        char[] tiles = letters.toCharArray();
        Arrays.sort(tiles);
        assertEquals("ADDEJNRRUY", new String(tiles));
        // Spelling the whole answer is enough, since no submit tap follows, and progress is
        // already 1 right after.
        Player.tap(game, "Arjun Reddy");
        assertEquals(1, Player.dataStore().getInt("1", 0));
        // A right answer starts a new GameActivity for the following question.
        assertEquals("Level: 1, Question:2", Player.next(game, GameActivity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void lastRightAnswerCompletesTheLevel() throws Exception {
        GameActivity game = question(2);
        // This is the last of level 1's three answers: a toast names the finished level, the next
        // screen is the levels list, and progress reaches 3.
        Player.tap(game, "Arya");
        assertEquals("Level 1 Completed", ShadowToast.getTextOfLatestToast());
        Player.next(game, LevelsActivity.class);
        assertEquals(3, Player.dataStore().getInt("1", 0));
    }

    @Test
    public void wrongAnswerStartsTheQuestionAgain() throws Exception {
        GameActivity game = question(1);
        // The wrong letters still fill every slot; the whole guess is toasted in upper case,
        // progress stays 1, and the activity finishes and starts the same question again.
        Player.tap(game, "Pokiir");
        assertEquals("POKIIR is wrong answer, Try again", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Player.dataStore().getInt("1", 0));
        assertTrue(game.isFinishing());
        assertEquals("Level: 1, Question:2", Player.next(game, GameActivity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void tappingAFilledSlotGivesItsLetterBack() throws Exception {
        GameActivity game = question(1);
        // One letter fills the first slot of the first row and leaves five of Pokiri's six tiles.
        Player.tap(game, "P");
        TextView slot = (TextView) ((ViewGroup) game.findViewById(R.id.answerLayout1)).getChildAt(0);
        assertEquals("P", slot.getText().toString());
        assertEquals(5, Player.tiles(game).size());
        // Tapping a filled slot blanks it and puts its letter back among the tiles.
        slot.performClick();
        assertEquals("", slot.getText().toString().trim());
        assertEquals(6, Player.tiles(game).size());
    }

    @Test
    public void homeRefreshAndBackButtons() throws Exception {
        GameActivity game = question(0);
        // imageButton leads home to the levels list; imageButton2 restarts the question with a new
        // GameActivity and finishes this one; back returns to the levels list.
        Player.follow(game, R.id.imageButton, LevelsActivity.class);
        Player.follow(game, R.id.imageButton2, GameActivity.class);
        assertTrue(game.isFinishing());
        game.onBackPressed();
        Player.next(game, LevelsActivity.class);
    }

    @Test
    public void interstitialShowsOnItsSchedule() throws Exception {
        GameActivity game = question(0);
        // The levels screen loaded the shared interstitial before the game opened.
        assertTrue(AdManager.getInstance().getAd().isLoaded());
        Player.tap(game, "Arjun Reddy");
        Player.next(game, GameActivity.class);
        // In the InterstitialAd used here only show clears isLoaded, so a false value proves the
        // ad was shown on the way to the next question.
        assertFalse(AdManager.getInstance().getAd().isLoaded());
    }

    @Test
    public void getAnswerShowsTheAnswerAndTakesAChance() throws Exception {
        GameActivity game = question(0);
        AlertDialog menu = help(game);
        // The title counts the stored chances, which the welcome screen seeded from
        // R.string.chances.
        assertEquals("Get Answer - " + Player.chances() + " Chances Left", item(menu, 0).getTitle());
        shadowOf(menu).clickOnItem(0);
        // Choosing Get Answer opens another dialog with the answer in upper case and stores one
        // chance fewer.
        assertEquals("ARJUN REDDY", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(Player.chances() - 1, Player.dataStore().getInt("chancesLeft", 0));
    }

    @Test
    public void getAnswerIsDisabledWithNoChancesLeft() throws Exception {
        GameActivity game = question(0);
        // Chances are set to zero after the game has opened, so the menu has to read the stored
        // count when it is built; the entry is then disabled.
        Player.dataStore().edit().putInt("chancesLeft", 0).commit();
        MenuItem getAnswer = item(help(game), 0);
        assertEquals("Get Answer - No Chances Left", getAnswer.getTitle());
        assertFalse(getAnswer.isEnabled());
    }

    @Test
    public void getAnswerOnlineAndAskFriendStartTheirIntents() throws Exception {
        GameActivity game = question(0);
        shadowOf(help(game)).clickOnItem(1);
        // Item 1 starts a view intent for the app-link string resource; item 2 starts a chooser
        // whose wrapped share text names the question and carries the store link.
        assertEquals(game.getString(R.string.dividapps_app_link), shadowOf(game).getNextStartedActivity().getDataString());
        shadowOf(help(game)).clickOnItem(2);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Level: 1, Question:1") && text.contains(game.getString(R.string.app_store_link)));
    }
}
