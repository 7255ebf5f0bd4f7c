import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts GameMidlet in MicroEmulator headless, once for each test JVM, and works it
 * through the emulator's keys, so that keys and paints run on one thread as on a phone.
 */
class Phone {
    static final int UP = -1, DOWN = -2, RIGHT_SOFT = -7, POUND = 35;

    static GameMidlet midlet;
    static SnakesCanvas canvas;
    static BoardGameScreen game;

    static void start() {
        if (midlet != null) return;
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
            "--resizableDevice", "176", "208", "GameMidlet"});
        midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.canvas;
        game = canvas.boardView;
        waitFor("the title screen", () -> canvas.screenState == 1);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases key, and returns once the game has handled both. */
    static void press(int key) {
        display().keyPressed(key);
        settle();
        display().keyReleased(key);
        settle();
    }

    static void fire() {
        press(canvas.keyFire);
    }

    /** Runs action on the emulator's event thread, and returns once what it queued has run too. */
    static void onPhone(Runnable action) {
        midlet.display.callSerially(action);
        settle();
        settle();
    }

    static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(done::countDown);
        try {
            assertTrue("the event thread is stuck", done.await(30, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** From the title, the hint page, the high scores or the main menu, to the main menu. */
    static void menu() {
        if (canvas.screenState == 1 || canvas.screenState == 4) fire();
        if (canvas.screenState == 66) fire();
        assertEquals(2, canvas.screenState);
    }

    /** Picks item in the main menu, or in the in-game menu during a game, and fires. */
    static void choose(String item) {
        if (canvas.screenState == SnakesCanvas.STATE_GAME) press(RIGHT_SOFT);
        if (canvas.screenState != 9) menu();
        int index = Arrays.asList(GameText.mainMenuItems).indexOf(item) - (canvas.inGame ? 0 : 1);
        while (canvas.menuIndex != index) press(DOWN);
        fire();
    }

    /** A new game through the menus and the name form, up to the board; mode 0 is single player. */
    static void newGame(int mode, String name) {
        choose("New game");
        assertEquals(8, canvas.screenState);
        while (canvas.menuIndex != mode) press(DOWN);
        fire();
        waitFor("the name form", () -> display().getCurrent() != canvas);
        onPhone(() -> {
            midlet.player1Field.setString(name);
            midlet.commandAction(new Command("Save", Command.BACK, 1), display().getCurrent());
        });
        assertEquals(10, canvas.screenState);
        fire();
        assertEquals(SnakesCanvas.STATE_GAME, canvas.screenState);
        assertEquals(BoardGameScreen.STATE_ROLL, BoardGameScreen.state);
    }

    /** Every throw from now on shows face. */
    static void loadDice(int face) {
        try {
            Field random = BoardGameScreen.class.getDeclaredField("random");
            random.setAccessible(true);
            random.set(null, new Random() {
                public int nextInt() {
                    return (face - 1) * 2;
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void place(PlayerSprite player, int square) {
        onPhone(() -> player.step = square);
    }

    /** Fires the dice for the current player and waits until the turn has passed to the other. */
    static void throwDice() {
        PlayerSprite thrower = game.currentPlayer;
        fire();
        waitFor("the turn to pass", () -> game.currentPlayer != thrower
            && BoardGameScreen.state == BoardGameScreen.STATE_ROLL);
    }
}
