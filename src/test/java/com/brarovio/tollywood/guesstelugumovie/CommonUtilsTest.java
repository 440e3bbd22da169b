/*
 * Robolectric checks of CommonUtils: shuffling keeps every character, and playSound stays silent
 * while muted but plays four different tones for events 1 to 4.
 */
package com.brarovio.tollywood.guesstelugumovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.ToneGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    @Test
    public void shuffledAnswerKeepsEveryCharacter() {
        List<String> chars = new ArrayList<String>(CommonUtils.shuffledAnswer("Arjun Reddy"));
        // Sorting undoes the random order, so the comparison holds for any shuffle; the space and
        // uppercase letters sort before lowercase.
        Collections.sort(chars);
        assertEquals(Arrays.asList(" ", "A", "R", "d", "d", "e", "j", "n", "r", "u", "y"), chars);
    }

    @Test
    public void eachEventHasItsOwnSoundAndNoneWhileMuted() {
        CommonUtils.muted = true;
        CommonUtils.playSound(1);
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        CommonUtils.muted = false;
        HashSet<Integer> tones = new HashSet<Integer>();
        for (int sound = 1; sound <= 4; sound++) {
            CommonUtils.playSound(sound);
            // The muted call recorded nothing, so the n-th recorded tone belongs to sound n.
            tones.add(ShadowToneGenerator.getPlayedTones().get(sound - 1).type());
        }
        assertEquals(4, tones.size());
    }
}
