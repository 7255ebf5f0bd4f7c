/*
 * Starts games through the menus and the name form. In single-player mode the second player is
 * "Com", and with two players it is "Plyr-2". Only player1Field is filled by Phone.newGame.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class NewGameTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void aSinglePlayerMeetsComOnTheFirstSquare() {
        // Mode 0 is single player.
        Phone.newGame(0, "Ann");
        BoardGameScreen game = Phone.game;
        assertEquals(0, game.playerMode);
        assertEquals("Ann", game.player1.getText());
        assertEquals("Com", game.player2.getText());
        assertEquals(game.player1, game.currentPlayer);
        // Both tokens start on square 1, and player1 throws first.
        assertEquals(1, game.player1.step);
        assertEquals(1, game.player2.step);
    }

    @Test
    public void twoPlayersNameTheSecondOneOnTheForm() {
        Phone.newGame(1, "Ann");
        assertEquals(1, Phone.game.playerMode);
        // Only the first name is typed, so the second player keeps "Plyr-2".
        assertEquals("Plyr-2", Phone.game.player2.getText());
    }
}
