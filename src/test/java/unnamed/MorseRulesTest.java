/*
 * Compares decoded strings for the Latin map and the Cyrillic translator on the same Morse input.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Decoding rules: unknown codes, letter gaps and word gaps, for both alphabets. */
public class MorseRulesTest {

    @Test
    public void unknownCodeDecodesToASpace() {
        assertEquals("S O", new MorseCodeMap().decode("... ........ ---"));
        assertEquals("\u0421 \u041e", new MorseTranslator().decode("... ........ ---"));
    }

    @Test
    public void oneSpaceEndsALetterAndEachFurtherSpaceIsAWordGap() {
        // Leading spaces and the trailing space add nothing, while the double space after ---
        // gives one space.
        assertEquals("SO S", new MorseCodeMap().decode("  ... ---  ... "));
        assertEquals("S  O", new MorseCodeMap().decode("...   ---"));
        assertEquals("\u0421\u041e \u0421", new MorseTranslator().decode("... ---  ..."));
    }
}
