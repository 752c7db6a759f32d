/*
 * Converts between text and Morse strings made of '.', '-' and spaces. Encoding goes character by
 * character through encodeChar's switch tables, while decoding looks each space-separated code up
 * in codeMap, a reverse table built in the constructor. The two tables are kept separately, so a
 * symbol added to one is not known to the other. A shared instance is created lazily by
 * getInstance and can be replaced with resetInstance. Encoded word boundaries are two spaces, and
 * decode turns each space after the first in a run into one output space.
 */
package unnamed;

import java.util.HashMap;

public final class MorseCodeMap implements MorseCoder {
    private static MorseCodeMap instance;
    /**
     * Maps a code string such as "-..." to its one-character string "B". It is a raw HashMap, so
     * decode casts values back to String.
     */
    private HashMap codeMap;

    public static MorseCodeMap getInstance() {
        if (instance == null) {
            instance = new MorseCodeMap();
        }

        return instance;
    }

    /**
     * Replaces the shared instance with a fresh one, so later getInstance callers no longer see
     * changes made to the old instance's map through getCodeMap.
     */
    public static void resetInstance() {
        instance = new MorseCodeMap();
    }

    public MorseCodeMap() {
        buildCodeMap();
    }

    private void buildCodeMap() {
        codeMap = new HashMap();
        codeMap.put(".-",  "A");
        codeMap.put("-...", "B");
        codeMap.put("-.-.", "C");
        codeMap.put("-..",  "D");
        codeMap.put(".",    "E");
        codeMap.put("..-.", "F");
        codeMap.put("--.",  "G");
        codeMap.put("....", "H");
        codeMap.put("..",   "I");
        codeMap.put(".---", "J");
        codeMap.put("-.-",  "K");
        codeMap.put(".-..", "L");
        codeMap.put("--",   "M");
        codeMap.put("-.",   "N");
        codeMap.put("---",  "O");
        codeMap.put(".--.", "P");
        codeMap.put("--.-", "Q");
        codeMap.put(".-.",  "R");
        codeMap.put("...",  "S");
        codeMap.put("-",    "T");
        codeMap.put("..-",  "U");
        codeMap.put("...-", "V");
        codeMap.put(".--",  "W");
        codeMap.put("-..-", "X");
        codeMap.put("-.--", "Y");
        codeMap.put("--..", "Z");
        codeMap.put("-----",  "0");
        codeMap.put(".----",  "1");
        codeMap.put("..---",  "2");
        codeMap.put("...--",  "3");
        codeMap.put("....-",  "4");
        codeMap.put(".....",  "5");
        codeMap.put("-....",  "6");
        codeMap.put("--...",  "7");
        codeMap.put("---..",  "8");
        codeMap.put("----.",  "9");
        // These punctuation entries match the codes encodeChar produces for the same characters.
        codeMap.put(".-.-.-",  ".");
        codeMap.put("--..--",  ",");
        codeMap.put("..--..",  "?");
        codeMap.put(".----.",  "\'");
        codeMap.put("-.-.--",  "!");
        codeMap.put("-..-.",  "/");
        codeMap.put("-.--.",  "(");
        codeMap.put("-.--.-",  ")");
        codeMap.put(".-...",  "&");
        codeMap.put("---...",  ":");
        codeMap.put("-.-.-.",  ";");
        codeMap.put("-...-",  "=");
        codeMap.put(".-.-.",  "+");
        codeMap.put("-....-",  "-");
        codeMap.put(".-..-.",  "\"");
        codeMap.put(".--.-.",  "@");
    }

    /**
     * Returns the code for one character value, a single space for a space, and an empty string
     * for any value outside the three tables.
     */
    @Override
    public final String encodeChar(int character) {
        String word = "";
        int upperCase;

        if ((character >= 65 && character <= 90) || (character >= 97 && character <= 122)) {
            // Lower-case ASCII letters are folded by subtracting 32, e.g. 'q' (113) becomes 'Q'
            // (81) and yields "--.-".
            upperCase = character >= 97 && character <= 122 ? character - 32 : character;

            switch (upperCase) {
                case 65:
                    word = ".-";
                    break;

                case 66:
                    word = "-...";
                    break;

                case 67:
                    word = "-.-.";
                    break;

                case 68:
                    word = "-..";
                    break;

                case 69:
                    word = ".";
                    break;

                case 70:
                    word = "..-.";
                    break;

                case 71:
                    word = "--.";
                    break;

                case 72:
                    word = "....";
                    break;

                case 73:
                    word = "..";
                    break;

                case 74:
                    word = ".---";
                    break;

                case 75:
                    word = "-.-";
                    break;

                case 76:
                    word = ".-..";
                    break;

                case 77:
                    word = "--";
                    break;

                case 78:
                    word = "-.";
                    break;

                case 79:
                    word = "---";
                    break;

                case 80:
                    word = ".--.";
                    break;

                case 81:
                    word = "--.-";
                    break;

                case 82:
                    word = ".-.";
                    break;

                case 83:
                    word = "...";
                    break;

                case 84:
                    word = "-";
                    break;

                case 85:
                    word = "..-";
                    break;

                case 86:
                    word = "...-";
                    break;

                case 87:
                    word = ".--";
                    break;

                case 88:
                    word = "-..-";
                    break;

                case 89:
                    word = "-.--";
                    break;

                case 90:
                    word = "--..";
                    break;
            }
        } else if (character >= 48 && character <= 57) {
            switch (character) {
                case 48: word = "-----"; break;
                case 49: word = ".----"; break;
                case 50: word = "..---"; break;
                case 51: word = "...--"; break;
                case 52: word = "....-"; break;
                case 53: word = "....."; break;
                case 54: word = "-...."; break;
                case 55: word = "--..."; break;
                case 56: word = "---.."; break;
                case 57: word = "----."; break;
            }
        } else {
            switch (character) {
                case 40: word = "-.--."; break;    // (
                case 41: word = "-.--.-"; break;   // )
                case 32: word = " "; break;
                case 33: word = "-.-.--"; break;   // !
                case 34: word = ".-..-."; break;   // "
                case 38: word = ".-..."; break;    // &
                case 39: word = ".----."; break;   // '
                case 43: word = ".-.-."; break;    // +
                case 44: word = "--..--"; break;   // ,
                case 45: word = "-....-"; break;   // -
                case 46: word = ".-.-.-"; break;   // .
                case 47: word = "-..-."; break;    // /
                case 58: word = "---..."; break;   // :
                case 59: word = "-.-.-."; break;   // ;
                case 61: word = "-...-"; break;    // =
                case 63: word = "..--.."; break;   // ?
                case 64: word = ".--.-."; break;   // @
            }
        }

        // Unmatched values, such as a tab or any non-ASCII character, fall through every switch
        // and return the empty string.
        return word;
    }

    /**
     * Appends each character's code followed by one separator space, except after a space, whose
     * own code is that space. "A B" therefore becomes ".-  -... ": the word gap is two spaces and
     * the output ends with a space. A character with no code still adds its separator, so "A#B"
     * also gives ".-  -... ".
     */
    @Override
    public final String encode(String text) {
        String t = AppUtils.trim(text);
        String morse = "";
        int len = t.length();

        for (int i = 0; i < len; i++) {
            char ch = t.charAt(i);
            morse = morse + this.encodeChar(ch);

            if (ch != ' ') {
                morse = morse + " ";
            }
        }

        return morse;
    }

    /**
     * Hands out the live map, not a copy, so entries a caller puts into it change what decode
     * recognises.
     */
    @Override
    public final HashMap getCodeMap() {
        return this.codeMap;
    }

    /**
     * Reads a run of non-space characters as one code, appends its character or a space when the
     * code is unknown, then skips the following spaces. Tracing ".-  -...": ".-" gives "A", the
     * first of the two spaces is only a separator and the second adds a space, then "-..." gives
     * "B", so the result is "A B".
     */
    @Override
    public final String decode(String codes) {
        String t = AppUtils.trim(codes);
        String text = "";
        int limit = t.length();
        if (limit > 0) {
            char ch;
            int i = 0;

            while (i < limit) {
                String code = "";

                while (i < limit && (ch = t.charAt(i)) != ' ') {
                    code = code + ch;
                    ++i;
                }

                // The constructor already fills codeMap, so this only acts if the field is null at
                // this point.
                if (this.codeMap == null) {
                    buildCodeMap();
                }

                Object letter = this.codeMap.get(code);
                // Unknown codes such as "......" decode to a space, so each code, known or not,
                // yields exactly one character.
                text = text + (letter == null ? " " : (String) letter);

                boolean spaceFound;
                // spaceFound turns true only after the first pass, so a run of n spaces adds n-1
                // spaces and a single space between codes adds none.
                for (spaceFound = false; i < limit && t.charAt(i) == ' '; spaceFound = true) {
                    if (spaceFound) {
                        text = text + " ";
                    }

                    ++i;
                }
            }
        }

        return text;
    }
}
