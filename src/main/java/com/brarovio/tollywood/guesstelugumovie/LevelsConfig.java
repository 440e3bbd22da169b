/*
 * Builds the game's levels from string-array resources on each call, making one Level per array
 * and one Question per entry.
 */
package com.brarovio.tollywood.guesstelugumovie;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public class LevelsConfig {

    //Levels are the string-arrays level1, level2, ... of res/values/levels.xml, up to the first missing one
    public static List<Level> getLevels(Context context) {
        Resources resources = context.getResources();
        List<Level> levels = new ArrayList<Level>();
        int arrayId;
        // getIdentifier returns 0 for a missing name, and that ends the loop, so with level1,
        // level2 and level4 defined only two levels come back; size()+1 numbers each level, so
        // level ids run 1, 2, ... without gaps, and question numbers are 1-based indexes.
        while ((arrayId = resources.getIdentifier("level" + (levels.size() + 1), "array", context.getPackageName())) != 0) {
            String[] answers = resources.getStringArray(arrayId);
            List<Question> questions = new ArrayList<Question>();
            for (int i = 0; i < answers.length; i++) {
                questions.add(new Question(i + 1, answers[i]));
            }
            levels.add(new Level(levels.size() + 1, questions));
        }
        return levels;
    }
}
