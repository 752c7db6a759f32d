/*
 * Contract for turning text into Morse code strings and back.
 */
package unnamed;

import java.util.HashMap;

public interface MorseCoder {
    String encode(String source);
    String encodeChar(int code);
    String decode(String source);
    HashMap getCodeMap();
}
