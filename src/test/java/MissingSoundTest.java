import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class MissingSoundTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void soundsThatFailedToLoadLeaveTheGamePlayable() {
        // SoundManager stops loading at the first sound that fails: hiscore.ott leaves dice.ott unloaded too.
        Phone.onPhone(() -> {
            SoundManager.hiScoreSound = null;
            SoundManager.diceSound = null;
        });
        Phone.menu();
        Phone.newGame(1, "Ann");
        Phone.loadDice(2);
        Phone.throwDice();
        assertEquals(3, Phone.game.player1.step);
    }
}
