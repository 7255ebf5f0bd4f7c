/*
 * Covers the menu opened during a game. The right soft key and hiding the canvas both open the
 * in-game menu (state 9) with Continue selected, and firing returns to the same game. Holding the
 * pound key shows the players only while it is down. Each test starts its own game through
 * Phone.newGame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

public class InGameTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void theRightSoftKeyOpensTheMenuAndContinueReturnsToTheSameGame() {
        Phone.newGame(1, "Ann");
        Phone.loadDice(2);
        // A 2 from square 1 puts player1 on 3 and passes the turn to player2; the checks after
        // Continue expect this same position.
        Phone.throwDice();
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(9, Phone.canvas.screenState);
        assertTrue(Phone.canvas.inGame);
        // Index 0 is Continue in the in-game menu.
        assertEquals(0, Phone.canvas.menuIndex);
        Phone.fire();
        assertEquals(SnakesCanvas.STATE_GAME, Phone.canvas.screenState);
        assertEquals(3, Phone.game.player1.step);
        assertEquals(Phone.game.player2, Phone.game.currentPlayer);
    }

    @Test
    public void hidingTheGameOpensTheMenuWithContinue() {
        Phone.newGame(1, "Ann");
        // Showing another screen hides the canvas.
        Phone.onPhone(() -> Phone.midlet.display.setCurrent(new Form("")));
        // The emulator queues hideNotify behind the new screen's showNotify.
        Phone.waitFor("the in-game menu", () -> Phone.canvas.screenState == 9);
        // The canvas is put back before firing, so the key reaches the game's menu.
        Phone.onPhone(() -> Phone.midlet.display.setCurrent(Phone.canvas));
        assertTrue(Phone.canvas.inGame);
        assertEquals(0, Phone.canvas.menuIndex);
        Phone.fire();
        assertEquals(SnakesCanvas.STATE_GAME, Phone.canvas.screenState);
    }

    @Test
    public void holdingPoundShowsWhoIsWho() {
        Phone.newGame(1, "Ann");
        // The key is pressed and released directly with a settle after each step, so
        // showingPlayers can be checked while the key is still down.
        Phone.display().keyPressed(Phone.POUND);
        Phone.settle();
        assertTrue(Phone.game.showingPlayers);
        Phone.display().keyReleased(Phone.POUND);
        Phone.settle();
        assertFalse(Phone.game.showingPlayers);
    }
}
