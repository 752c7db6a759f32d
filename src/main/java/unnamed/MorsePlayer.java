/*
 * Controls for playing Morse code as tone, flash and vibration, with per-output latency in
 * milliseconds and repeat.
 */
package unnamed;

public interface MorsePlayer {
    void play();

    void playText(String text);

    void stop();

    void release();

    void setFlashEnabled(boolean on);

    void setVibrateEnabled(boolean on);

    void setSoundEnabled(boolean on);     // tone on/off

    void setVibrateLatency(int latency);   // Milli secs

    void setFlashLatency(int latency);   // Milli secs

    void setLooping(boolean looping);
}
