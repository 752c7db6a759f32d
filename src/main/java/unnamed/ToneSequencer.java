/*
 * Plays a string of Morse dots, dashes and spaces as sine-tone bursts on three pre-filled static
 * AudioTracks, optionally echoed by vibration and flash hooks, and reports progress to
 * MainActivity. buildSymbols turns the text into numeric codes and prepareTracks synthesises
 * silent, dot and dash tracks. Playback then runs as a chain of callbacks: each track's end marker
 * or posted gap task reads the next code at elementIndex and starts the next tone or gap.
 * elementIndex, symbolIndex, symbolPending and playing are the shared state of that chain. stop
 * clears playing, which every later callback checks before continuing, and release frees the
 * tracks.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;

import co.dravirel.morseconverter.activity.MainActivity;

import java.util.ArrayList;

public class ToneSequencer {
    /**
     * Tone pitch in Hz, replaced by the stored setting in the constructor.
     */
    private double frequency = 1000.0;
    private int framesPerBuffer = 0;
    private int sampleRate = 0;
    /**
     * Delay in ms between a tone starting and its vibration or flash starting, taken from
     * MainActivity. The constructor always overwrites these -1 defaults.
     */
    private int vibrateLatency = -1;   // mSec
    private int flashLatency = -1; // mSec
    private boolean soundEnabled = true;
    boolean vibrateEnabled = false;
    boolean flashEnabled = false;
    boolean looping = false;
    private int wpm;
    private int effectiveWpm;
    /**
     * Element durations in ms, derived once in the constructor from the two speed settings. The
     * track buffers are sized from them, so they stay fixed for the life of this object.
     */
    int dotMillis;
    int dashMillis;
    private int intraGapMillis;
    private int charGapMillis;
    int wordGapMillis;
    private byte[] dotBytes;
    private byte[] dashBytes;
    private byte[] silenceBytes;
    private double[] dotSamples;
    private double[] dashSamples;
    private double[] silenceSamples;
    private int dotLength;
    private int dashLength;
    /**
     * Playback codes from buildSymbols: 1 dot, 2 dash, 3 gap inside a character, 4 gap between
     * characters, 5 word gap.
     */
    private Integer[] symbols;
    /**
     * Position in symbols of the code now playing or waiting. Each finished tone or gap task moves
     * it on by one.
     */
    int elementIndex;
    /**
     * Checked by every callback before it starts the next element. Once false the chain stops, and
     * a pending gap task ends it with showInputView.
     */
    boolean playing;
    /**
     * Count of characters announced through showCharAt, advanced at the first tone of each
     * character and at each word gap.
     */
    int symbolIndex;
    int symbolCount;
    /**
     * True after a character or word gap, so the next dot or dash announces a new character before
     * sounding.
     */
    boolean symbolPending = false;
    private AudioTrack dotTrack;
    private AudioTrack dashTrack;
    /**
     * Silent dot-length track whose end marker starts the first element, giving a short lead-in
     * before the first tone.
     */
    AudioTrack gapTrack;
    MainActivity activity;
    Vibrator vibrator;
    private Handler dotVibrateHandler;
    private Runnable dotVibrateTask;
    private Handler dashVibrateHandler;
    private Runnable dashVibrateTask;
    private Handler flashHandler;
    private Runnable flashTask;
    private Handler elementHandler;
    private Runnable elementTask;
    Handler loopHandler;
    Runnable loopTask;

    /**
     * Needs a thread with a Looper, such as the main thread, because each Handler is created with
     * the no-argument constructor, which binds to the calling thread's Looper.
     */
    public ToneSequencer(MainActivity activity) {
        this.activity = activity;
        wpm = AppSettings.getInstance(activity).getPlayingSpeed();
        effectiveWpm = AppSettings.getInstance(activity).getSpaceSpeed();
        frequency = AppSettings.getInstance(activity).getFrequency();
        vibrateLatency = activity.getVibrateLatency();
        flashLatency = activity.getFlashLatency();
        soundEnabled = AppSettings.getInstance(activity).isSoundOn();
        vibrateEnabled = AppSettings.getInstance(activity).isVibrateOn();
        flashEnabled = AppSettings.getInstance(activity).isLightOn();
        looping = AppSettings.getInstance(activity).isCycleOn();

        // The flash hook is started here, before the vibrator, tasks and tracks are assigned, so
        // an override must not rely on them.
        if (flashEnabled) {
            this.flashStart();
        }

        this.vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
        this.dotVibrateHandler = new Handler();
        // Vibration tasks run after vibrateLatency and re-check vibrateEnabled, so turning it off
        // also skips vibrations already posted.
        this.dotVibrateTask = new Runnable() {
            public final void run() {
                if (vibrateEnabled) {
                    vibrator.vibrate(dotMillis);
                }
            }
        };
        this.dashVibrateHandler = new Handler();
        this.dashVibrateTask = new Runnable() {
            public final void run() {
                if (vibrateEnabled) {
                    vibrator.vibrate(dashMillis);
                }
            }
        };
        this.flashHandler = new Handler();
        // This task only turns the flash on. The dot or dash track's end marker turns it off, so
        // the light lasts from flashLatency after the tone starts until the tone ends.
        this.flashTask = new Runnable() {
            public final void run() {
                if (flashEnabled) {
                    flashOn();
                }
            }
        };
        this.elementHandler = new Handler();
        // Runs when a gap (codes 3 to 5) has elapsed. It moves past the gap code and dispatches
        // the next one the same way the track markers do; at the end of symbols it repeats after a
        // word gap when looping, or otherwise calls showInputView.
        this.elementTask = new Runnable() {
            public final void run() {
                ++elementIndex;
                if (elementIndex < symbolCount) {
                    if (playing) {
                        switch (symbols[elementIndex]) {
                            case 1:
                                // Only the first tone after a character or word gap announces a
                                // character, so a three-element letter calls showCharAt once.
                                if (symbolPending) {
                                    activity.showCharAt(symbolIndex);
                                    ++symbolIndex;
                                    symbolPending = false;
                                }

                                dotTrack.play();
                                flashHandler.postDelayed(flashTask, flashLatency);
                                dotVibrateHandler.postDelayed(dotVibrateTask, vibrateLatency);
                                break;
                            case 2:
                                if (symbolPending) {
                                    activity.showCharAt(symbolIndex);
                                    ++symbolIndex;
                                    symbolPending = false;
                                }

                                dashTrack.play();
                                flashHandler.postDelayed(flashTask, flashLatency);
                                dashVibrateHandler.postDelayed(dashVibrateTask, vibrateLatency);
                                break;
                            case 3:
                                elementHandler.postDelayed(elementTask, intraGapMillis);
                                break;
                            case 4:
                                elementHandler.postDelayed(elementTask, charGapMillis);
                                symbolPending = true;
                                break;
                            // A word gap counts as its own position: showCharAt is called at once,
                            // and the next tone then announces the character after it.
                            case 5:
                                activity.showCharAt(symbolIndex);
                                ++symbolIndex;
                                elementHandler.postDelayed(elementTask, wordGapMillis);
                                symbolPending = true;
                        }
                    } else {
                        activity.showInputView();
                    }
                } else {
                    // Looping restarts through loopTask after one word gap, so setLooping before
                    // this point decides whether the text repeats.
                    if (looping) {
                        loopHandler.postDelayed(loopTask, wordGapMillis);
                    } else {
                        activity.showInputView();
                    }
                }
            }
        };
        this.loopHandler = new Handler();
        // Restarts from the first code without the silent lead-in track. It resets both indexes
        // and marks a character as pending, so the first tone announces position 0 again.
        this.loopTask = new Runnable() {
            public final void run() {
                elementIndex = 0;
                symbolIndex = 0;
                symbolPending = true;
                if (playing) {
                    switch (symbols[elementIndex]) {
                        case 1:
                            if (symbolPending) {
                                activity.showCharAt(symbolIndex);
                                ++symbolIndex;
                                symbolPending = false;
                            }

                            dotTrack.play();
                            flashHandler.postDelayed(flashTask, flashLatency);
                            dotVibrateHandler.postDelayed(dotVibrateTask, vibrateLatency);
                            break;
                        case 2:
                            if (symbolPending) {
                                activity.showCharAt(symbolIndex);
                                ++symbolIndex;
                                symbolPending = false;
                            }

                            dashTrack.play();
                            flashHandler.postDelayed(flashTask, flashLatency);
                            dashVibrateHandler.postDelayed(dashVibrateTask, vibrateLatency);
                            break;
                        case 3:
                            elementHandler.postDelayed(elementTask, intraGapMillis);
                            break;
                        case 4:
                            elementHandler.postDelayed(elementTask, charGapMillis);
                            symbolPending = true;
                            break;
                        case 5:
                            activity.showCharAt(symbolIndex);
                            ++symbolIndex;
                            elementHandler.postDelayed(elementTask, wordGapMillis);
                            symbolPending = true;
                    }
                } else {
                    activity.showInputView();
                }
            }
        };
        // Each dot lasts 1200 / wpm ms, and wpm 0 throws ArithmeticException here. At wpm 20 this
        // gives dot 60, dash 180 and intra gap 60.
        this.dotMillis = 1200 / wpm;
        this.dashMillis = this.dotMillis * 3;
        this.intraGapMillis = this.dotMillis;
        // The character gap is a dash stretched by wpm / effectiveWpm, and a word gap is twice
        // that. With wpm 20 and effectiveWpm 10 they are 360 and 720 ms. This stretch is the only
        // use of effectiveWpm.
        this.charGapMillis = (int)((double)this.dashMillis * ((double)wpm / (double)effectiveWpm));
        this.wordGapMillis = this.charGapMillis * 2;
        AudioManager am = (AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE);
        // Prefers the device's native output rate and burst size on API 17 and above. A missing or
        // unparsable property leaves the field at 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                this.framesPerBuffer = Integer.parseInt(am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
            } catch (Exception e) {
            }

            try {
                this.sampleRate = Integer.parseInt(am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
            } catch (Exception e) {
            }
        }

        // Falls back to the native rate of the music stream, then to 44100 Hz if that also reports
        // 0.
        if (this.sampleRate == 0) {
            this.sampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
        }

        if (this.sampleRate == 0) {
            this.sampleRate = 44100;
        }

        // The tracks are built once with the timing above. Later setter calls change flags and
        // latencies but never the tone lengths.
        this.prepareTracks();
    }

    /**
     * Translates '.', '-' and runs of spaces into codes 1 to 5 and ignores every other character.
     * ".-  -..." becomes 1,3,2,5,2,3,1,3,1,3,1: code 3 appears only between two tones, a single
     * space gives 4, and a run of n spaces gives n-1 codes 5.
     */
    private void buildSymbols(String text) {
        ArrayList<Integer> symbolNos = new ArrayList<>();
        String t = AppUtils.trim(text);
        int limit = t.length();

        for (int i = 0; i < limit; ++i) {
            int n;
            switch (t.charAt(i)) {
                case ' ':
                    // Counts the run of spaces and leaves i on the character after it. The
                    // decrement below backs up one so the outer loop's increment lands there.
                    for (n = 0; i < limit && t.charAt(i) == ' '; ++n) {
                        ++i;
                    }

                    --i;
                    // Two spaces, as encode produces between words, give one word gap, and three
                    // give two.
                    if (n == 1) {
                        symbolNos.add(4);
                    } else {
                        for (int k = 0; k < n - 1; ++k) {
                            symbolNos.add(5);
                        }
                    }
                    break;
                case '-':
                    symbolNos.add(2);
                    // The intra gap goes only between two tones, because a following space is
                    // handled by its own 4 or 5 code.
                    if (i + 1 < limit && (t.charAt(i + 1) == '.' || t.charAt(i + 1) == '-')) {
                        symbolNos.add(3);
                    }
                    break;
                case '.':
                    symbolNos.add(1);
                    if (i + 1 < limit && (t.charAt(i + 1) == '.' || t.charAt(i + 1) == '-')) {
                        symbolNos.add(3);
                    }
            }
        }

        this.symbols = new Integer[symbolNos.size()];
        this.symbols = symbolNos.toArray(this.symbols);
    }

    /**
     * Synthesises one dot-length silence, a dot and a dash as 16-bit mono PCM and loads each into
     * a static AudioTrack. It sets each track's end marker so its listener drives the next
     * element.
     */
    private void prepareTracks() {
        // Lengths are in frames: 44100 Hz with a 60 ms dot gives 2646 frames (5292 bytes), and the
        // dash gives 7938 frames.
        this.dotLength = this.sampleRate * this.dotMillis / 1000;
        this.dotSamples = new double[this.dotLength];
        this.dotBytes = new byte[this.dotLength * 2];
        this.silenceSamples = new double[this.dotLength];
        this.silenceBytes = new byte[this.dotLength * 2];
        this.dashLength = this.sampleRate * this.dashMillis / 1000;
        this.dashSamples = new double[this.dashLength];
        this.dashBytes = new byte[this.dashLength * 2];

        for (int i = 0; i < this.dotLength; ++i) {
            this.silenceSamples[i] = 0.0D;
        }

        double[] samples = this.dotSamples;

        int i;
        for (i = 0; i < this.dotLength; ++i) {
            // Sine at frequency Hz: sampleRate / frequency is the number of samples per cycle,
            // 44.1 at 44100 Hz and 1000 Hz.
            samples[i] = Math.sin(2.0D * Math.PI * (double)i / ((double)this.sampleRate / this.frequency));
        }

        samples = this.dashSamples;

        for (i = 0; i < this.dashLength; ++i) {
            samples[i] = Math.sin(2.0D * Math.PI * (double)i / ((double)this.sampleRate / this.frequency));
        }

        // convert to 16-bit little-endian PCM
        short dataShort;
        int byteIndex = 0;
        double[] source = this.silenceSamples;
        int count = source.length;

        int k;
        double dataDouble;
        for (k = 0; k < count; ++k) {
            dataDouble = source[k];
            // Scales -1..1 to a signed 16-bit value and stores it low byte first, as
            // ENCODING_PCM_16BIT expects. For example, 0.5 becomes 16383 (0x3FFF), written as 0xFF
            // then 0x3F.
            dataShort = (short)((int)(dataDouble * 32767.0D));
            this.silenceBytes[byteIndex++] = (byte)(dataShort & 255);
            this.silenceBytes[byteIndex++] = (byte)((dataShort & 0xFF00) >>> 8);
        }

        byteIndex = 0;
        source = this.dotSamples;
        count = source.length;

        for (k = 0; k < count; ++k) {
            dataDouble = source[k];
            dataShort = (short)((int)(dataDouble * 32767.0D));
            this.dotBytes[byteIndex++] = (byte)(dataShort & 255);
            this.dotBytes[byteIndex++] = (byte)((dataShort & 0xFF00) >>> 8);
        }

        byteIndex = 0;
        source = this.dashSamples;
        count = source.length;

        for (k = 0; k < count; ++k) {
            dataDouble = source[k];
            dataShort = (short)((int)(dataDouble * 32767.0D));
            this.dashBytes[byteIndex++] = (byte)(dataShort & 255);
            this.dashBytes[byteIndex++] = (byte)((dataShort & 0xFF00) >>> 8);
        }

        int dotBufferSize;
        int dashBufferSize;
        // With a known burst size, each track buffer is rounded up to a whole multiple of it, e.g.
        // 5292 dot bytes and a burst of 192 give 28 × 192 = 5376. The size passed to AudioTrack is
        // then doubled.
        if (this.framesPerBuffer != 0) {
            int dotByteCount = this.dotBytes.length;
            int dashByteCount = this.dashBytes.length;

            // round up to a whole multiple of the output frames per buffer
            int multiple;
            for (multiple = 1; this.framesPerBuffer * multiple < dotByteCount; ++multiple) {
            }

            dotBufferSize = this.framesPerBuffer * multiple;
            multiple = 1;

            while (this.framesPerBuffer * multiple < dashByteCount) {
                ++multiple;
            }

            dashBufferSize = this.framesPerBuffer * multiple;
        } else {
            dotBufferSize = this.dotBytes.length;
            dashBufferSize = this.dashBytes.length;
        }

        // Static tracks hold their whole clip, and each buffer is at least twice the bytes
        // written, so every write fits.
        this.gapTrack = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, dotBufferSize * 2, AudioTrack.MODE_STATIC);
        this.gapTrack.write(this.silenceBytes, 0, this.silenceBytes.length);
        // The marker at the last frame fires the listener once the clip has played through.
        this.gapTrack.setNotificationMarkerPosition(this.dotLength);
        // At the end of the silent lead-in, the listener rewinds it for the next start and
        // dispatches the first code. elementIndex is not advanced here, so index 0 is played
        // first, and an empty code list goes straight to showInputView.
        this.gapTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            public final void onMarkerReached(AudioTrack track) {
                if (playing) {
                    gapTrack.stop();
                    gapTrack.reloadStaticData();
                    symbolPending = true;
                    if (playing && elementIndex < symbolCount) {
                        switch (symbols[elementIndex]) {
                            case 1:
                                if (symbolPending) {
                                    activity.showCharAt(symbolIndex);
                                    ++symbolIndex;
                                    symbolPending = false;
                                }

                                dotTrack.play();
                                flashHandler.postDelayed(flashTask, flashLatency);
                                dotVibrateHandler.postDelayed(dotVibrateTask, vibrateLatency);
                                break;
                            case 2:
                                if (symbolPending) {
                                    activity.showCharAt(symbolIndex);
                                    ++symbolIndex;
                                    symbolPending = false;
                                }

                                dashTrack.play();
                                flashHandler.postDelayed(flashTask, flashLatency);
                                dashVibrateHandler.postDelayed(dashVibrateTask, vibrateLatency);
                                break;
                            case 3:
                                elementHandler.postDelayed(elementTask, intraGapMillis);
                                break;
                            case 4:
                                elementHandler.postDelayed(elementTask, charGapMillis);
                                symbolPending = true;
                                break;
                            case 5:
                                activity.showCharAt(symbolIndex);
                                ++symbolIndex;
                                elementHandler.postDelayed(elementTask, wordGapMillis);
                                symbolPending = true;
                        }
                    } else {
                        activity.showInputView();
                    }
                }

            }

            public final void onPeriodicNotification(AudioTrack track) {
            }
        });
        this.dotTrack = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, dotBufferSize * 2, AudioTrack.MODE_STATIC);
        this.dotTrack.write(this.dotBytes, 0, this.dotBytes.length);
        this.dotTrack.setNotificationMarkerPosition(this.dotLength);
        // At the end of a dot, stop and reloadStaticData rewind the clip so play() can restart it
        // from the first frame. The flash is then turned off and the next code is dispatched.
        this.dotTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            public final void onMarkerReached(AudioTrack track) {
                if (playing) {
                    track.stop();
                    track.reloadStaticData();
                    if (flashEnabled) {
                        flashOff();
                    }

                    ++elementIndex;
                    if (elementIndex < symbolCount) {
                        if (playing) {
                            switch (symbols[elementIndex]) {
                                case 1:
                                    if (symbolPending) {
                                        activity.showCharAt(symbolIndex);
                                        ++symbolIndex;
                                        symbolPending = false;
                                    }

                                    dotTrack.play();
                                    flashHandler.postDelayed(flashTask, flashLatency);
                                    dotVibrateHandler.postDelayed(dotVibrateTask, vibrateLatency);
                                    break;
                                case 2:
                                    if (symbolPending) {
                                        activity.showCharAt(symbolIndex);
                                        ++symbolIndex;
                                        symbolPending = false;
                                    }

                                    dashTrack.play();
                                    flashHandler.postDelayed(flashTask, flashLatency);
                                    dashVibrateHandler.postDelayed(dashVibrateTask, vibrateLatency);
                                    break;
                                case 3:
                                    elementHandler.postDelayed(elementTask, intraGapMillis);
                                    break;
                                case 4:
                                    elementHandler.postDelayed(elementTask, charGapMillis);
                                    symbolPending = true;
                                    break;
                                case 5:
                                    activity.showCharAt(symbolIndex);
                                    ++symbolIndex;
                                    elementHandler.postDelayed(elementTask, wordGapMillis);
                                    symbolPending = true;
                            }
                        } else {
                            activity.showInputView();
                        }
                    } else if (looping) {
                        loopHandler.postDelayed(loopTask, wordGapMillis);
                    } else {
                        activity.showInputView();
                    }
                }

            }

            public final void onPeriodicNotification(AudioTrack track) {
            }
        });
        this.dashTrack = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, dashBufferSize * 2, AudioTrack.MODE_STATIC);
        this.dashTrack.write(this.dashBytes, 0, this.dashBytes.length);
        this.dashTrack.setNotificationMarkerPosition(this.dashLength);
        // Same end-of-clip handling as the dot track, for the dash clip.
        this.dashTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            public final void onMarkerReached(AudioTrack track) {
                if (playing) {
                    track.stop();
                    track.reloadStaticData();
                    if (flashEnabled) {
                        flashOff();
                    }

                    ++elementIndex;
                    if (elementIndex < symbolCount) {
                        if (playing) {
                            switch (symbols[elementIndex]) {
                                case 1:
                                    if (symbolPending) {
                                        activity.showCharAt(symbolIndex);
                                        ++symbolIndex;
                                        symbolPending = false;
                                    }

                                    dotTrack.play();
                                    flashHandler.postDelayed(flashTask, flashLatency);
                                    dotVibrateHandler.postDelayed(dotVibrateTask, vibrateLatency);
                                    break;
                                case 2:
                                    if (symbolPending) {
                                        activity.showCharAt(symbolIndex);
                                        ++symbolIndex;
                                        symbolPending = false;
                                    }

                                    dashTrack.play();
                                    flashHandler.postDelayed(flashTask, flashLatency);
                                    dashVibrateHandler.postDelayed(dashVibrateTask, vibrateLatency);
                                    break;
                                case 3:
                                    elementHandler.postDelayed(elementTask, intraGapMillis);
                                    break;
                                case 4:
                                    elementHandler.postDelayed(elementTask, charGapMillis);
                                    symbolPending = true;
                                    break;
                                case 5:
                                    activity.showCharAt(symbolIndex);
                                    ++symbolIndex;
                                    elementHandler.postDelayed(elementTask, wordGapMillis);
                                    symbolPending = true;
                            }
                        } else {
                            activity.showInputView();
                        }
                    } else if (looping) {
                        loopHandler.postDelayed(loopTask, wordGapMillis);
                    } else {
                        activity.showInputView();
                    }
                }

            }

            public final void onPeriodicNotification(AudioTrack track) {
            }
        });
        this.applyVolume();
    }

    /**
     * Mutes only the dot and dash tracks, by volume, so with sound off they still play silently
     * and their markers keep driving timing, flash and vibration. setVolume is used on API 21 and
     * later, the stereo call before that.
     */
    private void applyVolume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.dotTrack.setVolume(this.soundEnabled ? 1.0F : 0.0F);
            this.dashTrack.setVolume(this.soundEnabled ? 1.0F : 0.0F);
        } else {
            this.dotTrack.setStereoVolume(this.soundEnabled ? 1.0F : 0.0F, this.soundEnabled ? 1.0F : 0.0F);
            this.dashTrack.setStereoVolume(this.soundEnabled ? 1.0F : 0.0F, this.soundEnabled ? 1.0F : 0.0F);
        }

    }

    /**
     * Plays the fixed pattern "... --- ..." once with sound only. It overwrites the four output
     * flags, so later playText calls keep these settings until the setters change them.
     */
    public final void play() {
        this.soundEnabled = true;
        this.vibrateEnabled = false;
        this.flashEnabled = false;
        this.looping = false;
        this.applyVolume();
        String text = "... --- ...";
        this.buildSymbols(text);
        this.playing = true;
        this.elementIndex = 0;
        this.symbolIndex = 0;
        // symbolCount must be set before the lead-in ends, because the gap listener compares
        // elementIndex with it.
        this.symbolCount = this.symbols.length;
        (new Thread(new Runnable() {
            public final void run() {
                gapTrack.play();
            }
        })).start();
    }

    /**
     * Applies to tones started after this call; vibrations already posted keep their delay.
     */
    public final void setVibrateLatency(int latency) {
        this.vibrateLatency = latency;
    }

    /**
     * Starts playing new Morse text. It rebuilds the codes, cancels pending gap and loop tasks
     * from a previous run and resets the indexes. The silent lead-in then starts on a separate
     * thread, and its end marker plays the first code.
     */
    public final void playText(String text) {
        this.buildSymbols(text);
        this.elementHandler.removeCallbacks(this.elementTask);
        this.loopHandler.removeCallbacks(this.loopTask);
        this.playing = true;
        this.elementIndex = 0;
        this.symbolIndex = 0;
        this.symbolCount = this.symbols.length;
        (new Thread(new Runnable() {
            public final void run() {
                gapTrack.play();
            }
        })).start();
    }

    /**
     * Also starts or stops the flash hooks, unlike setVibrateEnabled and setLooping, which only
     * set a flag read by later callbacks.
     */
    public final void setFlashEnabled(boolean on) {
        this.flashEnabled = on;
        if (on) {
            this.flashStart();
        } else {
            this.flashStop();
        }

    }

    /**
     * The four flash hooks do nothing here; being public and non-final, they can be overridden by
     * a subclass.
     */
    public void flashStart() {
    }

    public void flashOn() {
    }

    public void flashOff() {
    }

    public void flashStop() {
    }

    /**
     * Clears playing first, so marker listeners that fire during the stop do nothing. It then
     * stops and rewinds each track in its own try, so one failure does not skip the others. Posted
     * tasks stay queued, and a pending gap task later finds playing false and ends with
     * showInputView.
     */
    public final void stop() {
        this.playing = false;

        try {
            this.gapTrack.stop();
            this.gapTrack.reloadStaticData();
        } catch (Exception e) {
        }

        try {
            this.dotTrack.stop();
            this.dotTrack.reloadStaticData();
        } catch (Exception e) {
        }

        try {
            this.dashTrack.stop();
            this.dashTrack.reloadStaticData();
        } catch (Exception e) {
        }

    }

    public final void setFlashLatency(int latency) {
        this.flashLatency = latency;
    }

    public final void setSoundEnabled(boolean on) {
        this.soundEnabled = on;
        this.applyVolume();
    }

    /**
     * Frees all three tracks, each in its own try, then stops the flash hook. Released AudioTracks
     * cannot play again.
     */
    public final void release() {
        try {
            this.gapTrack.release();
        } catch (Exception e) {
        }

        try {
            this.dotTrack.release();
        } catch (Exception e) {
        }

        try {
            this.dashTrack.release();
        } catch (Exception e) {
        }

        this.flashStop();
    }

    public final void setVibrateEnabled(boolean on) {
        this.vibrateEnabled = on;
    }

    /**
     * Read only when the last code finishes, so it can be changed during playback.
     */
    public final void setLooping(boolean looping) {
        this.looping = looping;
    }
}
