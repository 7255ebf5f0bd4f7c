/*
 * Loads the game's sounds from resources into static fields shared by every caller, then plays and
 * stops them. The constructor reads each resource through loadSound. Each play method hands its
 * sound to play, which starts it only if it loaded, its state check passes and
 * SnakesCanvas.soundOff is 0. A loading failure ends the constructor's loading quietly, so that
 * sound and all later ones stay null and play and stop skip them.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public class SoundManager {
    static Sound bgMusic;
    static Sound ladderClimbSound;
    static Sound snakeSound;
    static Sound walkSound;

    static Sound rightAnswerSound;
    static Sound oneSound;
    static Sound twoSound;
    static Sound threeSound;
    static Sound diceSound;
    static Sound fiveSound;
    static Sound sixSound;
    static Sound hiScoreSound;
    static Sound oneMoreTurnSound;
    static Sound winSound;

    public SoundManager(MIDlet midlet) {
        try {
            // Each buffer caps how many bytes of its resource are read; a longer resource is cut
            // off at that size.
            bgMusic = loadSound(midlet,"/snds/bg", new byte[10854], 5);
            ladderClimbSound = loadSound(midlet,"/snds/ladderClimb", new byte[1990], 5);
            snakeSound = loadSound(midlet,"/snds/snake", new byte[902], 5);
            walkSound = loadSound(midlet,"/snds/walk", new byte[486], 5);

            rightAnswerSound =  loadSound(midlet,"/snds/rightanswer", new byte[4422], 5);

            oneSound = loadSound(midlet,"/snds/one", new byte[774], 5);
            twoSound = loadSound(midlet,"/snds/two", new byte[870], 5);
            threeSound = loadSound(midlet,"/snds/three", new byte[678], 5);
            fiveSound = loadSound(midlet,"/snds/five", new byte[742], 5);
            sixSound = loadSound(midlet,"/snds/six", new byte[1190], 5);

            winSound = loadSound(midlet,"/snds/Win", new byte[1574], 5);
            oneMoreTurnSound= loadSound(midlet,"/snds/onemoreturn", new byte[614], 5);

            // The .ott resources use format 1, the Sound tone format; the others use 5, its WAV
            // format.
            hiScoreSound = loadSound(midlet,"/snds/hiscore.ott", new byte[40], 1);
            diceSound = loadSound(midlet,"/snds/dice.ott", new byte[22], 1);
        } catch (Exception e) {
        }
    }

    /**
     * Reads into buffer until it is full or the resource ends, and copies out exactly the bytes
     * read, so the Sound gets no trailing zeros.
     */
    public static Sound loadSound(MIDlet midlet, String path, byte buffer[], int format) throws Exception  {
        // getResourceAsStream returns null for a missing resource, so the first read throws and
        // the exception reaches the constructor's catch.
        DataInputStream is = new DataInputStream(
            midlet.getClass().getResourceAsStream(path));
	    int length = 0, count;
	    // read may return fewer bytes than requested and returns -1 at the end, so the loop adds
	    // up partial reads. For example, a 700-byte resource in a 774-byte buffer ends with length
	    // 700.
	    while (length < buffer.length && (count = is.read(buffer, length, buffer.length - length)) > 0) {
	        length += count;
	    }
	    byte[] data=new byte[length];
	    System.arraycopy(buffer, 0, data, 0, data.length);
	    Sound snd = new Sound(data, format);
        is.close();
        return snd;
    }

    /**
     * Calls stop on all fourteen sound fields whether or not they are playing; stop skips the ones
     * that did not load.
     */
    public void stopAll() {
        stop(bgMusic);
        stop(ladderClimbSound);
        stop(snakeSound);
        stop(walkSound);
        stop(rightAnswerSound);
        stop(oneSound);
        stop(twoSound);
        stop(threeSound);
        stop(diceSound);
        stop(fiveSound);
        stop(sixSound);
        stop(winSound);
        stop(hiScoreSound);
        stop(oneMoreTurnSound);
    }

    /**
     * A sound that failed to load is null and is skipped.
     */
    public void stop(Sound snd) {
        if ( snd != null ) snd.stop();
    }

    /**
     * Each play method here passes a count of 1, so every call plays its sound once.
     */
    public void playBackground() {
        play(bgMusic, 1);
    }


    public void playHiScore() {
        play(hiScoreSound, 1);
    }


    public void playLadderClimb() {
        play(ladderClimbSound, 1);
    }

    public void playSnake() {
        play(snakeSound, 1);
    }


    public void playWalk() {
        play(walkSound, 1);
    }

    public void playRightAnswer() {
        play(rightAnswerSound, 1);
    }

    public void playOne() {
        play(oneSound, 1);
    }

    public void playTwo() {
        play(twoSound, 1);
    }

    public void playThree() {
        play(threeSound, 1);
    }

    public void playDice() {
        play(diceSound, 1);
    }

    public void playFive() {
        play(fiveSound, 1);
    }

    public void playSix() {
        play(sixSound, 1);
    }

    public void playWin() {
        play(winSound, 1);
    }

    public void playOneMoreTurn() {
        play(oneMoreTurnSound, 1);
    }

    public void play(Sound snd, int time) {
       // A count of 0 is raised to 1, because Sound.play treats 0 as an endless loop.
       if ( time == 0 ) time = 1;

        // Only start a loaded sound when it is not already playing and sound is enabled
        if ( snd != null && snd.getState() != 0 && SnakesCanvas.soundOff == 0 ) {
            snd.play(time);
        }
    }


}
