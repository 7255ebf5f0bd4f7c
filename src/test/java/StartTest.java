/*
 * Checks start-up: the loading bar is full and the images are loaded once the title shows, and the
 * title music then plays.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void theLoadingBarFillsThenTheTitlePlaysItsMusic() {
        // Phone.start waits for the title, so by then loadProgress must have reached loadTotal.
        assertEquals(SnakesCanvas.loadTotal, SnakesCanvas.loadProgress);
        assertNotNull(SnakesCanvas.char2Image);
        // In the Sound class used here, state 0 is PLAYING.
        Phone.waitFor("the title music", () -> SoundManager.bgMusic.getState() == 0);
    }
}
