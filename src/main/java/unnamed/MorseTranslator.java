/*
 * Converts between Cyrillic text and Morse code strings made of '.' and '-'. encodeChar maps one
 * character to its code through fixed switch tables, and encode joins those codes with spaces.
 * decode splits a code string on spaces and looks each code up in codeTable, the reverse table
 * that each instance builds once. A shared instance comes from getInstance, and resetInstance
 * swaps it for a fresh one, though the public constructor also allows separate instances.
 * Characters outside the tables become empty codes when encoding, and unknown codes become spaces
 * when decoding.
 */
package unnamed;

import java.util.HashMap;

/**
 * Morse translator
 *
 */
public final class MorseTranslator implements MorseCoder {

    /**
     * Created on the first getInstance call; resetInstance replaces it unconditionally.
     */
    private static MorseTranslator instance;
    /**
     * Holds Morse Alphabet.
     */
    private HashMap codeTable;

    /**
     * Each instance builds its own table, so an instance created directly shares no state with the
     * one from getInstance.
     */
    public MorseTranslator() {
        buildCodeTable();
    }

    public static MorseTranslator getInstance() {
        if (instance == null) {
            instance = new MorseTranslator();
        }

        return instance;
    }

    public static void resetInstance() {
        instance = new MorseTranslator();
    }

    /**
     * Builds the Morse table (Russian letters, digits and punctuation).
     */
    private void buildCodeTable() {
        // Keys are code strings and values are the characters they stand for, the reverse of
        // encodeChar; each key is unique, so every code decodes to exactly one character.
        codeTable = new HashMap<String, String>();
        codeTable.put(".-", "А");
        codeTable.put("-...", "Б");
        codeTable.put(".--", "В");
        codeTable.put("--.", "Г");
        codeTable.put("-..", "Д");
        codeTable.put(".", "Е");
        codeTable.put("...-", "Ж");
        codeTable.put("--..", "З");
        codeTable.put("..", "И");
        codeTable.put(".---", "Й");
        codeTable.put("-.-", "К");
        codeTable.put(".-..", "Л");
        codeTable.put("--", "М");
        codeTable.put("-.", "Н");
        codeTable.put("---", "О");
        codeTable.put(".--.", "П");
        codeTable.put(".-.", "Р");
        codeTable.put("...", "С");
        codeTable.put("-", "Т");
        codeTable.put("..-", "У");
        codeTable.put("..-.", "Ф");
        codeTable.put("....", "Х");
        codeTable.put("-.-.", "Ц");
        codeTable.put("---.", "Ч");
        codeTable.put("----", "Ш");
        codeTable.put("--.-", "Щ");
        codeTable.put("--.--", "Ъ");
        codeTable.put("-.--", "Ы");
        codeTable.put("-..-", "Ь");
        codeTable.put("..-..", "Э");
        codeTable.put("..--", "Ю");
        codeTable.put(".-.-", "Я");

        //numbers
        codeTable.put("-----", "0");
        codeTable.put(".----", "1");
        codeTable.put("..---", "2");
        codeTable.put("...--", "3");
        codeTable.put("....-", "4");
        codeTable.put(".....", "5");
        codeTable.put("-....", "6");
        codeTable.put("--...", "7");
        codeTable.put("---..", "8");
        codeTable.put("----.", "9");

        // special characters
        codeTable.put(".-.-.-", ".");         //period
        codeTable.put("--..--", ",");         //comma
        codeTable.put("..--..", "?");         //question mark
        codeTable.put(".----.", "'");         //apostrophe
        codeTable.put("-.-.--", "!");         //exclamation point
        codeTable.put("-..-.", "/");          //forward slash
        codeTable.put("-.--.", "(");          //parenthesis (open)
        codeTable.put("-.--.-", ")");         //parenthesis (close)
        codeTable.put(".-...", "&");          //ampersand (wait)
        codeTable.put("---...", ":");         //colon
        codeTable.put("-.-.-.", ";");         //semicolon
        codeTable.put("-...-", "=");          //equal sign (break)
        codeTable.put(".-.-.", "+");          //plus sign
        codeTable.put("-....-", "-");         //hyphen
        codeTable.put(".-..-.", "\"");        //quotation marks
        codeTable.put(".--.-.", "@");         //at sign
    }

    @Override
    public final String encodeChar(int ch_int) {
        String code = "";
        // Covers the 32 uppercase code points 0x0410 to 0x042F and their lowercase forms 0x0430 to
        // 0x044F; code points outside these ranges fall through to the last branch.
        if ((ch_int >= 0x0430 && ch_int <= 0x044F) || (ch_int >= 0x0410 && ch_int <= 0x042F)) {
            /* If lowercase (0x0430 - 0x044F) it'll be changed to uppercase unicode
             * (0x0430 - 0x20 = 0x0410) */
            if (ch_int >= 0x0430 && ch_int <= 0x044F)
                ch_int -= 0x20;
            // By this point lowercase 0x0431 has become 0x0411, so both cases share one case label
            // and yield "-...".
            switch (ch_int) {
                case 0x0410:
                    code = ".-";
                    break;
                case 0x0411:
                    code = "-...";
                    break;
                case 0x0412:
                    code = ".--";
                    break;
                case 0x0413:
                    code = "--.";
                    break;
                case 0x0414:
                    code = "-..";
                    break;
                case 0x0415:
                    code = ".";
                    break;
                case 0x0416:
                    code = "...-";
                    break;
                case 0x0417:
                    code = "--..";
                    break;
                case 0x0418:
                    code = "..";
                    break;
                case 0x0419:
                    code = ".---";
                    break;
                case 0x041A:
                    code = "-.-";
                    break;
                case 0x041B:
                    code = ".-..";
                    break;
                case 0x041C:
                    code = "--";
                    break;
                case 0x041D:
                    code = "-.";
                    break;
                case 0x041E:
                    code = "---";
                    break;
                case 0x041F:
                    code = ".--.";
                    break;
                case 0x0420:
                    code = ".-.";
                    break;
                case 0x0421:
                    code = "...";
                    break;
                case 0x0422:
                    code = "-";
                    break;
                case 0x0423:
                    code = "..-";
                    break;
                case 0x0424:
                    code = "..-.";
                    break;
                case 0x0425:
                    code = "....";
                    break;
                case 0x0426:
                    code = "-.-.";
                    break;
                case 0x0427:
                    code = "---.";
                    break;
                case 0x0428:
                    code = "----";
                    break;
                case 0x0429:
                    code = "--.-";
                    break;
                case 0x042A:
                    code = "--.--";
                    break;
                case 0x042B:
                    code = "-.--";
                    break;
                case 0x042C:
                    code = "-..-";
                    break;
                case 0x042D:
                    code = "..-..";
                    break;
                case 0x042E:
                    code = "..--";
                    break;
                case 0x042F:
                    code = ".-.-";
                    break;
                default:
                    break;
            }
        } else if (ch_int >= 0x0030 && ch_int <= 0x0039) {    //digits
            // Digit codes follow a fixed pattern: n dots then 5 - n dashes for 1 to 5, n - 5
            // dashes then 10 - n dots for 6 to 9, and five dashes for 0.
            switch (ch_int) {
                case 0x0030:
                    code = "-----";
                    break;
                case 0x0031:
                    code = ".----";
                    break;
                case 0x0032:
                    code = "..---";
                    break;
                case 0x0033:
                    code = "...--";
                    break;
                case 0x0034:
                    code = "....-";
                    break;
                case 0x0035:
                    code = ".....";
                    break;
                case 0x0036:
                    code = "-....";
                    break;
                case 0x0037:
                    code = "--...";
                    break;
                case 0x0038:
                    code = "---..";
                    break;
                case 0x0039:
                    code = "----.";
                    break;
                default:
                    break;
            }
        } else {
            switch (ch_int) {
                case 0x0020:
                    // A space encodes to a single space, which encode appends without a separator,
                    // giving the wider gap between words.
                    code = " ";
                    break;
                case 0x0021:
                    code = "-.-.--";
                    break;    //!
                case 0x0022:
                    code = ".-..-.";
                    break;    //"
                case 0x0026:
                    code = ".-...";
                    break;    //&
                case 0x0027:
                    code = ".----.";
                    break;    //'
                case 0x002B:
                    code = ".-.-.";
                    break;    //+
                case 0x002C:
                    code = "--..--";
                    break;    //,
                case 0x002D:
                    code = "-....-";
                    break;    //-
                case 0x002E:
                    code = ".-.-.-";
                    break;    //.
                case 0x002F:
                    code = "-..-.";
                    break;    //slash
                case 0x003A:
                    code = "---...";
                    break;    //:
                case 0x003B:
                    code = "-.-.-.";
                    break;    //;
                case 0x003D:
                    code = "-...-";
                    break;    //=
                case 0x003F:
                    code = "..--..";
                    break;    //?
                case 0x0040:
                    code = ".--.-.";
                    break;    //@
                case 0x0028:
                    code = "-.--.";
                    break;    //(
                case 0x0029:
                    code = "-.--.-";
                    break;    //)
                default:
                    // Any other character, including Latin letters and line breaks, gives an empty
                    // code.
                    code = "";
                    break;
            }
        }
        // Never null: an unmatched character leaves the empty string that code started with.
        return code;
    }

    @Override
    public final String encode(String text) {
        // Only leading and trailing ' ' characters are stripped; tabs and other whitespace stay
        // and encode to empty codes.
        String trimmed = AppUtils.trim(text);
        int len = trimmed.length();
        int i = 0;
        String coded = "";
        while (i < len) {
            char ch = trimmed.charAt(i);
            coded += encodeChar(ch);
            // Every non-space character, even one with an empty code, is followed by one space,
            // while a space adds only itself. For example, "Аб 1" gives ".- " + "-... " + " " +
            // ".---- ", that is ".- -...  .---- ", with two spaces between words and one at the
            // end. An unsupported character such as "#" contributes a lone space.
            if (trimmed.charAt(i) != ' ') {
                coded = coded + " ";
            }
            i++;
        }
        // For any non-empty input the result ends with a space, because trimming leaves a
        // non-space last character.
        return coded;
    }

    @Override
    public final HashMap getCodeMap() {
        // Returns the table itself, so changes a caller makes to it also change what decode
        // produces.
        return codeTable;
    }

    @Override
    public final String decode(String text) {
        String decoded = "";
        String trimmed = AppUtils.trim(text);
        String c = "";
        int next = 0;
        int len = trimmed.length();

        // An empty or all-space input skips the loop and returns an empty string.
        if (len > 0) {
            int i = 0;
            while (i < len) {
                c = "";
                // Collects one code: every character up to the next space, whatever it is, so a
                // run containing other symbols simply finds no match.
                while (i < len && trimmed.charAt(i) != ' ') {
                    c += trimmed.charAt(i);
                    i++;
                }
                if (codeTable == null) {
                    buildCodeTable();
                }
                Object letter = codeTable.get(c);
                // A code missing from the table, such as "......", decodes to a space and decoding
                // continues.
                decoded += letter == null ? " " : (String) letter;
                // the first space only ends the letter, every further space is kept
                next = 0;
                // For example, ".- -...  .----" decodes to "АБ 1": the single space after ".-"
                // only ends a letter, while the double space after "-..." adds one space. Decoding
                // the output of encode therefore returns the text in uppercase.
                while (i < len && trimmed.charAt(i) == ' ') {
                    if (next != 0) {
                        decoded += " ";
                    }
                    // next records that the first separator space has been used up; it is reset to
                    // 0 for each gap after a letter.
                    next = 1;
                    i++;
                }
            }
        }
        return decoded;
    }
}
