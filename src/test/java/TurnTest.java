/*
 * Plays turns with loaded dice. In single-player mode the computer throws by itself after the
 * player. A six gives the same player one more turn, and a throw that would pass 64 leaves the
 * token where it is and still passes the turn.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class TurnTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void theDiceMoveThePlayerThenTheComputerThrowsByItself() {
        Phone.newGame(0, "Ann");
        Phone.loadDice(2);
        BoardGameScreen game = Phone.game;
        Phone.fire();
        // Both throw 2 from square 1, so each ends on 3, and the turn comes back to player1.
        Phone.waitFor("the computer's throw", () -> game.player2.step == 3
            && game.currentPlayer == game.player1 && BoardGameScreen.state == BoardGameScreen.STATE_ROLL);
        assertEquals(3, game.player1.step);
    }

    @Test
    public void aSixGivesOneMoreTurnAndAThrowPast64StaysPut() {
        Phone.newGame(1, "Ann");
        BoardGameScreen game = Phone.game;
        Phone.loadDice(6);
        Phone.fire();
        // A 6 from square 1 reaches 7 and enters STATE_EXTRA_TURN, with player1 still current and
        // the one-more-turn sound playing (state 0).
        Phone.waitFor("one more turn", () -> BoardGameScreen.state == BoardGameScreen.STATE_EXTRA_TURN);
        assertEquals(7, game.player1.step);
        assertEquals(0, SoundManager.oneMoreTurnSound.getState());
        assertEquals(game.player1, game.currentPlayer);

        Phone.loadDice(5);
        Phone.place(game.player1, 62);
        Phone.throwDice();
        // 62 + 5 = 67 is past 64, so the token stays on 62 and the turn still goes to player2.
        assertEquals(62, game.player1.step);
        assertEquals(game.player2, game.currentPlayer);
    }
}
