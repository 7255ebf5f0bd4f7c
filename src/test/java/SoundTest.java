/*
 * Toggles sound in the settings before a game and again from the in-game menu. It checks that the
 * dice and walk sounds play only when sound is on: state 1 is STOPPED and 0 is PLAYING.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class SoundTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void theDiceAndTheWalkAreHeardOnlyWhileSoundIsOn() {
        Phone.choose("Settings");
        // The toggle is expected to turn sound off; UP and fire then leave the settings.
        Phone.fire();
        Phone.press(Phone.UP);
        Phone.fire();
        Phone.newGame(1, "Ann");
        Phone.loadDice(2);
        Phone.throwDice();
        // With sound off, neither sound was started by player1's throw of 2.
        assertEquals(1, SoundManager.diceSound.getState());
        assertEquals(1, SoundManager.walkSound.getState());

        // Phone.choose opens the in-game menu during the game, so the settings are reached without
        // ending it.
        Phone.choose("Settings");
        Phone.fire();
        Phone.press(Phone.UP);
        Phone.fire();
        while (Phone.canvas.menuIndex != 0) Phone.press(Phone.UP);
        Phone.fire();
        // This is player2's throw, now with sound on.
        Phone.throwDice();
        assertEquals(0, SoundManager.diceSound.getState());
        assertEquals(0, SoundManager.walkSound.getState());
    }
}
