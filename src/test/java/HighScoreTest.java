/*
 * Opens the high scores from an empty store, where the defaults show and the high-score sound
 * plays. It then saves two scores to slot 0, reloads them through a new GameRecordStore as a later
 * start would, and leaves with fire.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class HighScoreTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void anEmptyStoreShowsTheDefaultsAndASavedScoreIsThereAtTheNextStart() {
        Phone.choose("High scores");
        // State 4 is the high-score screen. The defaults expected are "P-1" with 640.
        assertEquals(4, Phone.canvas.screenState);
        assertEquals("P-1", SnakesCanvas.playerNames[0]);
        assertEquals(640, SnakesCanvas.playerScores[0]);
        assertEquals(0, SoundManager.hiScoreSound.getState());

        // Both saves go to slot 0, so after the reload only the second one, Cy with 950, is
        // expected there.
        Phone.canvas.recordStore.saveScore(0, 900, 0, "Bob");
        Phone.canvas.recordStore.saveScore(0, 950, 0, "Cy");
        new GameRecordStore(Phone.canvas).loadScores();
        assertEquals("Cy", SnakesCanvas.playerNames[0]);
        assertEquals(950, SnakesCanvas.playerScores[0]);

        Phone.fire();
        assertEquals(2, Phone.canvas.screenState);
        // Leaving returns to the main menu (state 2) with the cursor on index 1.
        assertEquals(1, Phone.canvas.menuIndex);
    }
}
