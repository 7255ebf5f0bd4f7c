/*
 * Runs the game as a MIDlet: the constructor builds the canvas and startApp shows it. showNameForm
 * swaps in a form that asks for one name, or two when canvas.opponentType is above 1. Pressing
 * Save stores the names and records a score entry under the first name. It then reloads the
 * board's card file and returns to the canvas with inGame cleared and screenState set to 10.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements CommandListener {
    public Display display;  public SnakesCanvas canvas;
    private Form nameForm;   TextField player1Field, player2Field;
    String player1Name = "", player2Name = "";
    private Command saveCommand;

    public GameMidlet() {
        display = Display.getDisplay(this);
        canvas  = new SnakesCanvas(this);
    }

    protected void startApp() {display.setCurrent(canvas); }
    protected void pauseApp() {}

    public void showNameForm() {
        nameForm = new Form("    Name of Player    ");
        nameForm.append("Please Enter Player Names");
        player1Field = new TextField("Name of Player1", "Plyr-1", 6, TextField.ANY );
        nameForm.append(player1Field);
        if(canvas.opponentType > 1) {
            player2Field = new TextField("Name of Player2", "Plyr-2", 6, TextField.ANY );
            nameForm.append(player2Field);
        }
        // Save is given the BACK type because commandAction only acts on commands of that type;
        // any other command just returns to the canvas.
        saveCommand = new Command("Save", Command.BACK, 1);
        nameForm.addCommand(saveCommand);
        nameForm.setCommandListener(this);
        display.setCurrent(nameForm);
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.BACK) {
            player1Name = player1Field.getString();
            if(canvas.opponentType > 1) player2Name = player2Field.getString();
            canvas.recordStore.saveScore(0, 0, 0, player1Field.getString());
            canvas.boardView.loadCardFile();
            canvas.inGame = false; canvas.screenState = 10;
        }
        display.setCurrent(canvas); System.gc();
    }
    /**
     * Dropping these references lets the form and fields be garbage collected; showNameForm builds
     * fresh ones on its next call.
     */
    void clearFields() {
        if(nameForm != null) nameForm = null;
        if(player1Field != null) player1Field = null;
        if(player2Field != null) player2Field = null;
    }

    protected void destroyApp(boolean unconditional) {display.setCurrent(null); }
    /**
     * The platform does not call destroyApp after notifyDestroyed, so it is called here first to
     * release the display.
     */
    public void exitApp() {destroyApp(true);notifyDestroyed(); }
}
