/*
 * Static helpers for the puzzle: shuffledAnswer turns an answer into shuffled one-character tiles,
 * and playSound beeps for a game event unless the shared muted flag is set.
 */
package com.brarovio.tollywood.guesstelugumovie;

import android.media.AudioManager;
import android.media.ToneGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonUtils {
    /**
     * Other classes read and write this directly; while it is true, playSound returns before
     * creating or using the tone generator.
     */
    public static boolean muted = false;
    //Sounds 1: letter placed, 2: letter taken back, 3: right answer, 4: wrong answer
    private static final int[] TONES = {ToneGenerator.TONE_PROP_BEEP, ToneGenerator.TONE_PROP_BEEP2, ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_NACK};
    private static ToneGenerator toneGenerator;

    /**
     * Every char becomes its own string, with spaces included and case kept, so "Arjun Reddy"
     * gives 11 entries, one of them " "; an empty answer gives an empty list.
     */
    public static List<String> shuffledAnswer(String answer) {
        List<String> chars = new ArrayList<String>();
        for (char c : answer.toCharArray()) {
            chars.add(String.valueOf(c));
        }
        Collections.shuffle(chars);
        return chars;
    }

    /**
     * sound must be 1 to 4 to index TONES; the generator is made once, on the first unmuted call,
     * and each tone lasts 150 ms.
     */
    public static void playSound(int sound) {
        if (!muted) {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(TONES[sound - 1], 150);
        }
    }
}
