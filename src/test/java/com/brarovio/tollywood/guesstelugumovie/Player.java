/*
 * Test helper that moves between screens as a player would. launch starts the app's launcher
 * activity; follow taps a view and builds the activity that tap started; levels and level chain
 * these from the welcome screen through the levels list. It also opens the app's preferences,
 * reads the configured number of chances, and finds and taps letter tiles on the game screen. Each
 * step checks which activity class was started before building it, so a wrong route fails at that
 * step.
 */
package com.brarovio.tollywood.guesstelugumovie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the app from its launcher and follows the screens it opens, as a player does. */
class Player {
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest's MAIN/LAUNCHER entry rather than a fixed class;
        // its class name is then set so the built activity receives an explicit intent.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        // setup runs create, start and resume, so onCreate side effects such as seeding chances
        // have already happened when this returns.
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes and returns the oldest start not yet read, so each call
        // consumes one; if nothing was started, intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    //Taps the view and opens the screen that the tap started
    static <T extends Activity> T follow(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return next(from, type);
    }

    static LevelsActivity levels() throws Exception {
        return follow(launch(), R.id.playButton, LevelsActivity.class);
    }

    /**
     * levelNum doubles as the view id because the level buttons use their number as id.
     */
    static <T extends Activity> T level(int levelNum, Class<T> type) throws Exception {
        return follow(levels(), levelNum, type);
    }

    /**
     * Opens the same preferences file and mode as WelcomeActivity, so tests can preset and read
     * game state.
     */
    static SharedPreferences dataStore() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.database_name), Activity.MODE_PRIVATE);
    }

    static int chances() {
        return Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.chances));
    }

    //Letter tiles still in the three hint rows
    static List<TextView> tiles(Activity game) {
        List<TextView> tiles = new ArrayList<TextView>();
        for (int id : new int[]{R.id.hintLayout1, R.id.hintLayout2, R.id.hintLayout3}) {
            ViewGroup row = (ViewGroup) game.findViewById(id);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView tile = (TextView) row.getChildAt(i);
                // Only the trimmed text decides: a child with blank text is not counted as a tile.
                if (!tile.getText().toString().trim().isEmpty()) {
                    tiles.add(tile);
                }
            }
        }
        return tiles;
    }

    static void tap(Activity game, String letters) {
        // Spaces are dropped and letters upper-cased to match the tiles, so "Arjun Reddy" becomes
        // ARJUNREDDY, ten taps.
        for (char c : letters.replace(" ", "").toUpperCase().toCharArray()) {
            // The tiles are re-read for every letter and the first match is clicked, so a repeated
            // letter such as the two D's uses two tiles; a letter with no tile is skipped without
            // error.
            for (TextView tile : tiles(game)) {
                if (tile.getText().toString().trim().equals(String.valueOf(c))) {
                    tile.performClick();
                    break;
                }
            }
        }
    }
}
