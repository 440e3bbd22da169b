/*
 * Immutable question: its 1-based position within a level and the answer text the player has to
 * spell.
 */
package com.brarovio.tollywood.guesstelugumovie;

public class Question {
    private final int questionNumber;
    private final String answer;

    public Question(int questionNumber, String answer) {
        this.questionNumber = questionNumber;
        this.answer = answer;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public String getAnswer() {
        return answer;
    }
}
