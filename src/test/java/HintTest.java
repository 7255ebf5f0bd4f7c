/*
 * Checks that the first fire from the title opens the synopsis page (state 66), that this uses up
 * one of the hints, and that the count is stored in the settings.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class HintTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void aFirstStartShowsTheSynopsisAndCountsItInTheSettings() {
        assertEquals(3, SnakesCanvas.hintsLeft);
        Phone.fire();
        assertEquals(66, Phone.canvas.screenState);
        // Starts at 3 and drops by one to 2.
        assertEquals(2, SnakesCanvas.hintsLeft);

        // The 9 is overwritten by the stored value, which shows the 2 was saved and not just kept
        // in the field.
        SnakesCanvas.hintsLeft = 9;
        Phone.canvas.recordStore.loadSettings();
        assertEquals(2, SnakesCanvas.hintsLeft);

        // DOWN on the synopsis goes to the main menu, state 2.
        Phone.press(Phone.DOWN);
        assertEquals(2, Phone.canvas.screenState);
    }
}
