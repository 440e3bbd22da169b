/*
 * Immutable pair of a level number and its questions, as LevelsConfig builds them; the list is
 * stored as passed, not copied.
 */
package com.brarovio.tollywood.guesstelugumovie;

import java.util.List;

public class Level {
    private final int levelId;
    private final List<Question> questions;

    public Level(int levelId, List<Question> questions) {
        this.levelId = levelId;
        this.questions = questions;
    }

    public int getLevelId() {
        return levelId;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
