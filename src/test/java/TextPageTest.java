/*
 * Covers the Help and About text pages: scrolling, how a held key is handled, and the return to
 * each page's menu item. It also checks that GameText.wrapText breaks the help text at spaces
 * within the width for each of its two modes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextPageTest {
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void helpScrollsAndReturnsToItsMenuItem() {
        Phone.choose("Help");
        assertEquals(6, Phone.canvas.screenState);
        Phone.press(Phone.DOWN);
        // One DOWN scrolls the text by one step, so textScroll goes from 0 to -1.
        assertEquals(-1, Phone.canvas.textScroll);
        Phone.press(Phone.UP);
        // The second UP would go past the top; textScroll stops at 0.
        Phone.press(Phone.UP);
        assertEquals(0, Phone.canvas.textScroll);
        Phone.fire();
        assertEquals(2, Phone.canvas.screenState);
        // The menu comes back with Help, at index 3, selected.
        assertEquals(3, Phone.canvas.menuIndex);
    }

    @Test
    public void aboutScrollsAndReturnsToItsMenuItem() {
        Phone.choose("About");
        assertEquals(7, Phone.canvas.screenState);
        Phone.press(Phone.DOWN);
        assertEquals(-1, Phone.canvas.textScroll);
        Phone.fire();
        assertEquals(2, Phone.canvas.screenState);
        // About is item 4.
        assertEquals(4, Phone.canvas.menuIndex);
    }

    @Test
    public void aHeldKeyActsOnce() {
        Phone.choose("Help");
        Phone.display().keyPressed(Phone.DOWN);
        // Repeat events must not scroll: after two repeats textScroll is still -1, the same as one
        // press.
        Phone.display().keyRepeated(Phone.DOWN);
        Phone.display().keyRepeated(Phone.DOWN);
        Phone.settle();
        assertEquals(-1, Phone.canvas.textScroll);
        // The key is released, and fire leaves the page so the next test starts from a menu.
        Phone.display().keyReleased(Phone.DOWN);
        Phone.fire();
    }

    @Test
    public void wrapTextBreaksAtSpacesWithinTheWidthInBothModes() {
        for (int mode = 0; mode < 2; mode++) {
            String[] lines = GameText.wrapText(GameText.helpText, mode);
            StringBuffer joined = new StringBuffer();
            for (String line : lines) {
                // Lines can be null in the returned array; these are skipped.
                if (line == null) continue;
                joined.append(line);
                // Each line keeps its breaking space at the end, which is why the joined lines
                // must equal the text exactly.
                assertTrue(line, line.endsWith(" "));
                // A line must be narrower than the screen less 65 in mode 0 or 40 in mode 1,
                // unless it holds a single word that cannot be broken.
                assertTrue(line, line.trim().indexOf(' ') < 0
                    || SnakesCanvas.defaultFont.stringWidth(line) < SnakesCanvas.screenWidth - (mode == 0 ? 65 : 40));
            }
            assertEquals(GameText.helpText, joined.toString());
        }
    }
}
