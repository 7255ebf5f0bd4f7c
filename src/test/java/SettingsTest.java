/*
 * Covers the settings page (state 5). The first item turns sound off and saves it at once, so the
 * high scores then open without their sound. The second item resets the stored scores and jumps to
 * the high scores with the defaults back. Each test ends with a fire so the next one starts from a
 * screen that Phone can leave.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void soundOffIsSavedAtOnceAndSilencesTheHighScores() {
        Phone.choose("Settings");
        assertEquals(5, Phone.canvas.screenState);
        // Fire on the first item sets soundOff from 0 to 1.
        Phone.fire();
        assertEquals(1, SnakesCanvas.soundOff);
        // Clearing soundOff and reloading shows the 1 was saved when the key was handled.
        SnakesCanvas.soundOff = 0;
        Phone.canvas.recordStore.loadSettings();
        assertEquals(1, SnakesCanvas.soundOff);

        // UP wraps to the item that leaves the settings, back to the main menu.
        Phone.press(Phone.UP);
        Phone.fire();
        assertEquals(2, Phone.canvas.screenState);
        Phone.choose("High scores");
        // State 1 is STOPPED, so the high-score sound did not play with sound off.
        assertEquals(1, SoundManager.hiScoreSound.getState());
        Phone.fire();
    }

    @Test
    public void resetRecordBringsTheDefaultsBack() {
        // Saving Bob first means the reset has something to undo.
        Phone.canvas.recordStore.saveScore(0, 900, 0, "Bob");
        Phone.canvas.recordStore.loadScores();
        assertEquals("Bob", SnakesCanvas.playerNames[0]);
        Phone.choose("Settings");
        Phone.press(Phone.DOWN);
        // The second item resets the record and opens the high scores (state 4).
        Phone.fire();
        assertEquals(4, Phone.canvas.screenState);
        assertEquals("P-1", SnakesCanvas.playerNames[0]);
        assertEquals(640, SnakesCanvas.playerScores[0]);
        Phone.fire();
    }
}
