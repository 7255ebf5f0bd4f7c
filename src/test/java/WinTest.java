/*
 * Plays a winning throw onto square 64 and checks the win screen, its sound and the name of the
 * winner. It then checks that the score is saved at the top of the high scores.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class WinTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void landingOn64WinsAndSavesTheScore() {
        Phone.newGame(1, "Ann");
        BoardGameScreen game = Phone.game;
        Phone.loadDice(3);
        // 61 + 3 lands exactly on 64, which opens the win screen (state 11) with winner 1.
        Phone.place(game.player1, 61);
        Phone.fire();
        Phone.waitFor("the win screen", () -> Phone.canvas.screenState == 11);
        assertEquals(1, game.winner);
        assertEquals("Ann", game.currentPlayer.getText());
        assertEquals(0, SoundManager.winSound.getState());

        Phone.fire();
        // Fire from the win screen goes to the high scores (state 4).
        assertEquals(4, Phone.canvas.screenState);
        assertEquals("Ann", SnakesCanvas.playerNames[0]);
        // The winner's score is expected to be 1270.
        assertEquals(640 + 640 - 10, SnakesCanvas.playerScores[0]);
    }
}
