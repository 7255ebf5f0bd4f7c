/**
 * Holds the game's fixed menu, help and about strings and wraps long text into lines that fit the
 * screen. wrapText measures each space-ended word with SnakesCanvas.defaultFont. It starts a new
 * line when the running pixel width would reach a limit taken from SnakesCanvas.screenWidth for
 * the given mode.
 */
class GameText {
    SnakesCanvas game;

    static final String aboutText =
        "Snakes N Ladders -The Quiz. v1.1.1"
        + " English Nokia-S60. For more information, feedback please email support@studio.example. "
        + "(c) Studio 2004. All Rights Reserved. ";

    static final String[] mainMenuItems = { "Continue", "New game","High scores", "Settings", "Help", "About", "Exit" };
    static final String helpText =  "Snakes n Ladders- the quiz is the modern version of the age old classic game snakes and ladders. In this game, the players take turn to roll the dice. If a player lands on a square at the bottom of a ladder, he moves up the rungs to the square at the top of the ladder. If a player lands on a square at the top of a snake, he would slide down to the square at the end of the snake. While playing, make sure to get the perfect roll which would lead you to the ladder where a trivia would be asked! Answer smartly and climb on. The game is also about playing single or with your opponent. Move around the path and escape the venomous fangs. The game also calls  for some luck! 'May lady luck shine on you'. Don't relax till u reach home. You never know when the reptiles might use their fangs. ";

    static final String[] settingsItems = {"Sound", "Reset record", "Menu" };
    static final String selectLabel = "Select";
    static final String nextLabel = "Next";
    static final String menuLabel = "Menu";
    static final String pressJoystickLabel = "Press Joystick";

    static final String[] playerModes = {"Single Player", "Two Players"};

    static String hintText = "Don't let the snake fear drain you out. Press key 5 to roll the dice and Key # to identify the players.  ";

    GameText(SnakesCanvas game) {
        this.game = game;
    }


    /**
     * Splits text into lines at spaces, by pixel width. The array is sized from a width estimate,
     * so unused trailing slots stay null and callers must skip them; a text that needs more lines
     * than the estimate gets a slot more for each.
     */
    public static String[] wrapText(String source, int mode) {
        // Index of the line being filled; it only ever grows.
        int lineNo=0;

        StringBuffer word=new StringBuffer();
        int lineWidth=0;
        String[] text;

        // Mode 0 allows 25 spare lines beyond the width estimate, mode 1 allows two. For example,
        // a 600 px text on a 176 px screen in mode 1 gets 600/152 + 2 = 5 slots.
        if ( mode == 0 ) {
            text = new String[SnakesCanvas.defaultFont.stringWidth(source)/(SnakesCanvas.screenWidth-6)+25];
        } else  {
            text = new String[SnakesCanvas.defaultFont.stringWidth(source)/(SnakesCanvas.screenWidth-24)+2];
        }
        // A word is placed only when a space ends it, so only characters up to the last space
        // reach a line; the texts in this class each end with a space.
        for(int i=0;i<source.length();i++) {
            word.append(source.charAt(i)+"");
            if(source.charAt(i) == ' ') {
                // The word, with its trailing space, starts a new line when adding it would reach
                // screenWidth-65 in mode 0 or screenWidth-40 in mode 1. For example, in mode 1 on
                // a 176 px screen the limit is 136, so a 20 px word after 120 px (140 in total)
                // goes to the next line.
                if(((mode == 0)&&(lineWidth + SnakesCanvas.defaultFont.stringWidth(word.toString())>= SnakesCanvas.screenWidth -65) ||  source.charAt(i) == '*') ||
                   (mode == 1)&&(lineWidth + SnakesCanvas.defaultFont.stringWidth(word.toString())>= SnakesCanvas.screenWidth -40)) {
                    lineWidth = SnakesCanvas.defaultFont.stringWidth(word.toString());
                    lineNo++;
                    // When the estimate runs out, the array grows by one slot and the lines filled
                    // so far are copied across.
                    if (lineNo == text.length) {
                        String[] longer = new String[lineNo + 1];
                        System.arraycopy(text, 0, longer, 0, lineNo);
                        text = longer;
                    }
                    if(text[lineNo] != null && word!= null) {
                        text[lineNo]+=word.toString();
                    }
                    else {
                        text[lineNo]=word.toString();
                    }
                }
                else{
                    // lineWidth is the pixel width of the current line so far.
                    lineWidth +=SnakesCanvas.defaultFont.stringWidth(word.toString());
                    if(text[lineNo] != null && word!= null) {
                        text[lineNo]+=word;
                    }
                    else {
                        text[lineNo]=word.toString();
                    }
                }
                // The buffer is reused, so it is cleared before the next word is collected.
                word.delete(0,word.length());
            }
        }
        return text;
    }
}
