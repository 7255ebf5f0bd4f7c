import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
        assertEquals(5, Phone.canvas.menuIndex);
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.canvas.menuIndex);

        Phone.choose("Exit");
        Phone.waitFor("the MIDlet to end",
            () -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet));
    }
}
