/*
 * Checks that UP and DOWN wrap the main menu cursor around both ends, and that firing on the last
 * item ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void upAndDownWrapAroundAndExitEndsTheMidlet() {
        Phone.menu();
        assertEquals(0, Phone.canvas.menuIndex);
        Phone.press(Phone.UP);
        // UP from index 0 wraps to 5, the last item.
        assertEquals(5, Phone.canvas.menuIndex);
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.canvas.menuIndex);

        // Back onto index 5 for the exit.
        Phone.press(Phone.UP);
        // The ended MIDlet's event thread takes no more events, so this press is not settled.
        Phone.display().keyPressed(Phone.canvas.keyFire);
        // The MIDlet has ended once the current MIDlet is no longer a GameMidlet.
        Phone.waitFor("the MIDlet to end",
            () -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet));
    }
}
