/*
 * Runs a snakes-and-ladders match as a frame-driven state machine: each render call draws
 * according to the static state and advances it. A turn starts in STATE_ROLL, and a key press in
 * onKey moves it to STATE_MOVE. There drawBoard rolls the dice and sets the mover's target, and
 * STATE_STEP_FORWARD walks one square per 20 frames until decideNextState picks what follows.
 * Snake and ladder squares usually open a question card first, and the answer chosen in onKey
 * decides whether the special move happens. Cards are read from /round1.txt, shuffled, parsed and
 * built on the first card screen; setupGame must run first.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class BoardGameScreen {
    SnakesCanvas canvas;

    static int STATE_ROLL = 0;
    static int STATE_MOVE = 1;
    static int STATE_STEP_FORWARD = 2;
    static int STATE_NEXT_TURN = 3;
    static int STATE_STEP_BACK = 4;
    static int STATE_LAND = 5;
    static int STATE_CARD = 6;
    static int STATE_EXTRA_TURN = 7;
    static int STATE_IDLE = 8;

    /**
     * Static, so the value is shared by every instance; render reads it each frame and several
     * methods write it.
     */
    static int state;

    /**
     * Counts renders during STATE_STEP_FORWARD and STATE_STEP_BACK; a step happens when it is a
     * multiple of 20.
     */
    int frameCounter = 0;
    /**
     * Frame number of the dice animation in drawBoard, set to -1 after each roll so the next roll
     * counts from 0.
     */
    int diceFrame;
    int pendingRolls = 0;

    PlayerSprite player1;
    PlayerSprite player2;
    PlayerSprite currentPlayer;
    Board board;

    int playerMode;
    /**
     * cursor is the line offset passed to drawCursor, and maxCursor is the last offset before the
     * down key wraps (set by updateLineInfo); cursorIndex, 0 or 1, picks the highlighted answer.
     */
    int cursor;
    int maxCursor;
    int cursorIndex;

    String[] questions;
    String[][] answers;
    SettingItem[] cards;
    String[] firstAnswerLines;
    String[] secondAnswerLines;
    int[] lineLengths;

    /**
     * 1 when the chosen answer matched, 0 otherwise; read by the result screen in drawCard.
     */
    int answerResult;
    /**
     * With phase 0, cardPhase 0 shows the question and 1 shows the result; phase 1 means a load
     * (phaseStep 0) or a move to the next card (phaseStep 1) is pending.
     */
    int cardPhase;
    int phase;
    int cardIndex;
    int lineCount;
    int timer;
    int phaseStep;
    /**
     * Last rolled value, 1 to 6; decideNextState grants an extra turn on 6.
     */
    int diceValue;
    int spareCounter;
    int spareValue;
    int rolling;
    /**
     * 1 or 2, set only when a player lands exactly on square 64.
     */
    int winner;
    int score;
    int startX;

    boolean showingPlayers;
    boolean loaded;

    /**
     * Card permutation kept across loads, so each shuffle continues from the previous order rather
     * than from the identity.
     */
    int[] shuffleOrder = new int[CARD_COUNT];
    int[] shuffledOrder = new int[CARD_COUNT];
    /**
     * Display order of a card's two answers; kept across cards like shuffleOrder.
     */
    int[] pairOrder = {0, 1};
    int[] pairOrderCopy = new int[2];

    static final int CARD_COUNT = 30;
    int zeroValue = 0;

    private static Random random = new Random();

    public BoardGameScreen(SnakesCanvas canvas) {
        int index = 0;

        // Starts shuffleOrder as the identity 0 to 29; shuffleCards only swaps entries, so it
        // stays a permutation.
        do {
            shuffleOrder[index] = index;
            index++;
        } while (index < CARD_COUNT);

        this.canvas = canvas;
        board = new Board();
        diceFrame = 0;
        timer = 0;
        cursor = 0;
        cursorIndex = 0;
    }

    /**
     * Must run before each match: it allocates lineLengths, which updateLineInfo writes, and sets
     * phase 1 with phaseStep 0 so the first card screen loads the card file.
     */
    void setupGame() {
        rolling = 0;
        diceFrame = 0;
        score = 0;
        startX = 0;
        phase = 1;
        phaseStep = 0;
        lineLengths = new int[2];
        player1 = new PlayerSprite(1, "");
        player2 = new PlayerSprite(2, "");
        currentPlayer = player1;
        player1.setText(canvas.midlet.player1Field.getString());

        if (playerMode == 0) {
            // drawBoard compares the mover's name with Com to credit the computer with a win.
            player2.setText("Com");
        } else {
            player2.setText(canvas.midlet.player2Field.getString());
        }

        state = STATE_ROLL;
        // Both players start on square 1, the bottom-left corner.
        player1.step = 1;
        player2.step = 1;
        player1.state = PlayerSprite.STATE_IDLE;
        player2.state = PlayerSprite.STATE_IDLE;
    }

    /**
     * Called once per frame. The overlay requested by key 35 takes priority, STATE_MOVE shows only
     * the dice screen and STATE_CARD only the card, while other states draw the board and then
     * advance the active state.
     */
    void render(Graphics graphics) {
        if (showingPlayers) {
            canvas.drawBackground(graphics);
            graphics.setColor(111, 24, 0);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
            graphics.drawString(player1.getText(), SnakesCanvas.screenWidth / 4, 80, Graphics.HCENTER | Graphics.TOP);
            graphics.setClip(70, 80, 17, 21);
            graphics.drawImage(SnakesCanvas.characterStrip, 70, 80, Graphics.LEFT | Graphics.TOP);
            graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);

            if (canvas.opponentType > 1) {
                graphics.drawString(player2.getText(), SnakesCanvas.screenWidth / 4, 120, Graphics.HCENTER | Graphics.TOP);
                graphics.setClip(70, 120, 17, 21);
                graphics.drawImage(SnakesCanvas.character2Image, 70, 120, Graphics.LEFT | Graphics.TOP);
                graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
            } else if (canvas.opponentType == 1) {
                graphics.drawString(player2.getText(), SnakesCanvas.screenWidth / 4, 120, Graphics.HCENTER | Graphics.TOP);
                graphics.setClip(70, 120, 17, 21);
                graphics.drawImage(SnakesCanvas.character2Image, 70, 120, Graphics.LEFT | Graphics.TOP);
                graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
            }
        } else if (state == STATE_MOVE) {
            drawBoard(graphics, currentPlayer);
        } else if (state == STATE_CARD) {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, 128, 128);
            drawCard(graphics);
        } else {
            board.drawBackground(graphics);
            // player2 is painted first so player1 stays visible when both share a square.
            player2.paint(graphics);
            player1.paint(graphics);

            if (state == STATE_ROLL) {
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                graphics.setColor(255, 255, 255);
                graphics.drawString(
                        ""
                                + currentPlayer.text
                                + " Press Joystick ",
                        SnakesCanvas.screenWidth / 2,
                        2,
                        Graphics.HCENTER | Graphics.TOP);
                graphics.drawString(
                        "to Roll the Dice.",
                        SnakesCanvas.screenWidth / 2,
                        15,
                        Graphics.HCENTER | Graphics.TOP);
            } else if (state == STATE_EXTRA_TURN) {
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                graphics.setColor(255, 255, 255);
                graphics.drawString(
                        ""
                                + currentPlayer.text
                                + " You got ",
                        SnakesCanvas.screenWidth / 2,
                        2,
                        Graphics.HCENTER | Graphics.TOP);
                graphics.drawString(
                        "One more turn. ",
                        SnakesCanvas.screenWidth / 2,
                        15,
                        Graphics.HCENTER | Graphics.TOP);

                currentPlayer.state = PlayerSprite.STATE_IDLE;

                // Against the computer this sleeps one second inside render, then lets the
                // computer roll without a key press; a human still presses the key, which onKey
                // accepts in STATE_EXTRA_TURN.
                if (playerMode == 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                    if (currentPlayer == player2) {
                        state = STATE_MOVE;
                    }
                }
            }

            // One square per 20 renders. When the counter passes 100 it restarts at 0, so the step
            // after the one at 100 comes at 20, a gap of 21 renders.
            if (state == STATE_STEP_FORWARD) {
                frameCounter++;

                if (frameCounter % 20 == 0) {
                    stepForward(currentPlayer);
                }

                if (frameCounter > 100) {
                    frameCounter = 0;
                }

                currentPlayer.state = PlayerSprite.STATE_MOVING;
            } else if (state == STATE_STEP_BACK) {
                frameCounter++;

                if (frameCounter % 20 == 0) {
                    stepBackward(currentPlayer);
                }

                if (frameCounter > 100) {
                    frameCounter = 0;
                }

                currentPlayer.state = PlayerSprite.STATE_SELECTED;
            } else if (state == STATE_LAND) {
                currentPlayer.state = PlayerSprite.STATE_IDLE;
                moveToSquare(currentPlayer);
            } else if (state == STATE_CARD) {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, 128, 128);
                drawCard(graphics);
            } else if (state == STATE_NEXT_TURN) {
                switchPlayer();
            }
        }
    }

    /**
     * Advances one square per call and places the sprite 5 pixels right of that square's corner.
     * Once step equals maxStep, the next call hands over to decideNextState for the reached
     * square. When a roll would pass 64, drawBoard left maxStep equal to step, so the first call
     * decides at once: on 60 a roll of 5 gives 65 and the player stays on 60.
     */
    void stepForward(PlayerSprite sprite) {
        if (sprite.step < sprite.maxStep) {
            sprite.step++;
            canvas.soundManager.playWalk();
            sprite.x = board.squares[sprite.step].x + 5;
            sprite.y = board.squares[sprite.step].y;
        } else if (sprite.step == sprite.maxStep) {
            decideNextState();
        }
    }

    /**
     * Climbs one row, 21 pixels up, per call while keeping the origin square's column, until y
     * equals the target square's y; then step becomes maxStep and the target is evaluated. As y
     * only decreases, the target must lie on a higher row, as every snake destination does. From
     * square 2 (y 187) to 18 (y 145) takes two climbing calls and a third that lands.
     */
    void stepBackward(PlayerSprite sprite) {
        if (sprite.y != board.squares[sprite.maxStep].y) {
            sprite.y -= 21;
            canvas.soundManager.playLadderClimb();
            sprite.x = board.squares[sprite.step].x + 12;
        } else {
            sprite.step = sprite.maxStep;
            decideNextState();
            sprite.state = PlayerSprite.STATE_IDLE;
        }
    }

    /**
     * Serves STATE_LAND: a ladder square sends the player down in one jump to the maxStep that
     * decideNextState set to its destination, then the new square is evaluated.
     */
    void moveToSquare(PlayerSprite sprite) {
        sprite.step = sprite.maxStep;
        sprite.x = board.squares[sprite.step].x;
        sprite.y = board.squares[sprite.step].y;

        if (sprite.step == sprite.maxStep) {
            sprite.step = sprite.maxStep;
            decideNextState();
        }
    }

    /**
     * Draws the card screen or performs a pending card step. With phase 1 nothing is drawn that
     * frame: phaseStep 0 loads the cards, and buildCards ends with phase 0, while phaseStep 1
     * moves to the next card. So the move after an answer happens when the next card screen opens,
     * not when the result closes.
     */
    void drawCard(Graphics graphics) {
        if (phase == 0) {
            if (cardPhase == 0) {
                int textX;
                int textY;
                int cursorY;
                int titleY;

                graphics.drawImage(SnakesCanvas.questionMenuImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                textX = 30;
                textY = 35;
                cursorY = 12;

                // Each non-null option line is drawn 12 pixels below the previous one, shifted
                // down by lineCount lines of 8 pixels.
                for (int index = 0; index < cards[cardIndex].options.length; index++) {
                    if (cards[cardIndex].options[index] != null) {
                        graphics.setColor(0, 0, 0);
                        graphics.drawString(
                                cards[cardIndex].options[index],
                                textX,
                                textY + (lineCount * 8),
                                Graphics.LEFT | Graphics.TOP);
                        textY += cursorY;
                    }
                }

                canvas.drawCursor(graphics, textX, textY + 85, cursor, 22);
                titleY = 138;
                graphics.setColor(0, 0, 0);

                // The answer lines appear only when the card's selectedIndex is 0, and the second
                // answer's only when its optionIndex is 0; the last entry of each wrapped array is
                // not drawn.
                if (cards[cardIndex].selectedIndex == 0) {
                    for (int index = 0; index < firstAnswerLines.length - 1; index++) {
                        if (firstAnswerLines[index] != null) {
                            graphics.drawString(
                                    " " + firstAnswerLines[index],
                                    SnakesCanvas.screenWidth / 2,
                                    titleY,
                                    Graphics.HCENTER | Graphics.TOP);
                        }
                    }
                } else {
                    textY += cursorY + 10;
                }

                graphics.setColor(0, 0, 0);

                if (cards[cardIndex].optionIndex == 0) {
                    for (int index = 0; index < secondAnswerLines.length - 1; index++) {
                        if (secondAnswerLines[index] != null) {
                            graphics.drawString(
                                    " " + secondAnswerLines[index],
                                    SnakesCanvas.screenWidth / 2,
                                    170,
                                    Graphics.HCENTER | Graphics.TOP);
                        }
                    }
                } else {
                    textY += cursorY + 10;
                }
            } else if (cardPhase == 1) {
                graphics.setColor(94, 106, 34);
                graphics.fillRect(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
                graphics.setColor(217, 203, 176);
                graphics.fillRect(5, 5, SnakesCanvas.screenWidth - 10, SnakesCanvas.screenHeight - 10);
                graphics.setColor(127, 140, 62);
                graphics.drawRect(6, 6, SnakesCanvas.screenWidth - 12, SnakesCanvas.screenHeight - 12);
                graphics.setColor(250, 228, 187);
                graphics.fillRect(10, 10, SnakesCanvas.screenWidth - 20, SnakesCanvas.screenHeight - 20);
                graphics.setColor(152, 165, 94);
                graphics.fillRect(10, 10, SnakesCanvas.screenWidth - 20, SnakesCanvas.screenHeight - 20);

                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

                if (answerResult == 0) {
                    graphics.setColor(0);
                    graphics.drawString("Sorry  " + currentPlayer.getText(), SnakesCanvas.screenWidth / 2, SnakesCanvas.screenHeight / 2 - 25, Graphics.HCENTER | Graphics.TOP);
                } else if (answerResult == 1) {
                    graphics.setColor(0);
                    graphics.drawString("Well Done " + currentPlayer.getText(), SnakesCanvas.screenWidth / 2, SnakesCanvas.screenHeight / 2 - 25, Graphics.HCENTER | Graphics.TOP);
                }

                // Right on a snake climbs to its destination and right on a ladder keeps the
                // square. Wrong on a snake keeps the square, and wrong on a ladder slides down
                // through STATE_LAND using the maxStep decideNextState already set.
                if (timer == 40) {
                    if (answerResult == 1) {
                        if (board.squares[currentPlayer.step].type == Board.TYPE_SNAKE) {
                            currentPlayer.maxStep = board.squares[currentPlayer.step].destination;
                            state = STATE_STEP_BACK;
                            canvas.soundManager.playLadderClimb();
                        } else if (board.squares[currentPlayer.step].type == Board.TYPE_LADDER) {
                            state = STATE_NEXT_TURN;
                        }
                    } else if (answerResult == 0) {
                        if (board.squares[currentPlayer.step].type == Board.TYPE_SNAKE) {
                            state = STATE_NEXT_TURN;
                        } else if (board.squares[currentPlayer.step].type == Board.TYPE_LADDER) {
                            state = STATE_LAND;
                            canvas.soundManager.playSnake();
                        }
                    }

                    // Queues nextCard for the next card screen.
                    phase = 1;
                    phaseStep = 1;
                    timer = 0;
                }

                // Counted after the check, so timer is 1 right after the reset.
                timer++;
            }
        } else if (phase == 1) {
            if (phaseStep == 0) {
                loadCardFile();
            } else if (phaseStep == 1) {
                nextCard();
                phase = 0;
                cardPhase = 0;
            }
        }
    }

    /**
     * Clears the answer state, moves to the following card (29 wraps to 0) and recomputes its
     * wrapped lines and cursor limit.
     */
    void nextCard() {
        resetCardState();
        cardIndex++;

        if (cardIndex == CARD_COUNT) {
            cardIndex = 0;
        }

        updateLineInfo();
        cursorIndex = 0;
        phase = 0;
    }

    void resetCardState() {
        answerResult = 0;
        firstAnswerLines = null;
        secondAnswerLines = null;
        cursorIndex = 0;
        cursor = 0;
        phase = 0;
        cardPhase = 0;
    }

    /**
     * Reads /round1.txt a byte at a time, turns each byte into a one-character String in the
     * default encoding and ends a record at every '~'; text after the last '~' is dropped. A 31st
     * record throws out of the loop into the empty catch, so no cards are built. Fewer than 30
     * leave nulls that make parsing throw, and a missing resource gives a null stream; in each
     * case phase stays 1 and the next card frame tries again.
     */
    void loadCardFile() {
        String[] lines = new String[CARD_COUNT];
        int lineIndex = 0;

        try {
            InputStream stream = getClass().getResourceAsStream("/round1.txt");
            String line = "";
            byte[] oneByte = new byte[1];

            while (stream.read(oneByte) != -1) {
                if (new String(oneByte).equals("~")) {
                    lines[lineIndex] = line.trim();
                    line = "";
                    lineIndex++;
                } else {
                    line = line + new String(oneByte);
                }
            }

            stream.close();

            try {
                shuffleCards(lines);
            } catch (Exception e) {
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Applies 30 random swaps to shuffleOrder, copies it to shuffledOrder and reorders the records
     * by it, so record shuffledOrder[i] becomes card i.
     */
    void shuffleCards(String[] lines) {
        String[] shuffled = new String[CARD_COUNT];

        for (int pass = 0; pass < CARD_COUNT; pass++) {
            int first = randomInt(0, CARD_COUNT - 1);
            int second = randomInt(0, CARD_COUNT - 1);
            int temp = shuffleOrder[first];
            shuffleOrder[first] = shuffleOrder[second];
            shuffleOrder[second] = temp;
        }

        for (int i = 0; i < CARD_COUNT; i++) {
            shuffledOrder[i] = shuffleOrder[i];
        }

        for (int i = 0; i < CARD_COUNT; i++) {
            shuffled[i] = lines[shuffledOrder[i]];
        }

        try {
            parseCards(shuffled);
        } catch (Exception e) {
        }
    }

    /**
     * Each record is the question up to its last '?', then two answers each ended by '#'. For
     * example, Is it red?Yes#No# gives the question "Is it red? " and the answers "Yes " and "No
     * ". A record lacking '#' makes substring throw, which shuffleCards swallows.
     */
    void parseCards(String[] lines) {
        questions = new String[lines.length];
        answers = new String[lines.length][2];

        for (int i = 0; i < lines.length; i++) {
            questions[i] = lines[i].substring(0, lines[i].lastIndexOf('?')) + "? ";
            lines[i] = lines[i].substring(lines[i].lastIndexOf('?') + 1);

            for (int j = 0; j < 2; j++) {
                answers[i][j] = lines[i].substring(0, lines[i].indexOf('#')) + " ";
                lines[i] = lines[i].substring(lines[i].indexOf('#') + 1);
            }
        }

        try {
            buildCards();
        } catch (Exception e) {
        }
    }

    /**
     * Creates one SettingItem per question from its wrapped text and both answers, then hands each
     * card its answers again in the order from pairOrder. The reset inside the loop leaves
     * cardIndex 0, phase 0 and card 0's line info, which ends the loading step started in
     * drawCard.
     */
    void buildCards() {
        try {
            cards = new SettingItem[CARD_COUNT];
        } catch (Exception e) {
        }

        for (int i = 0; i < questions.length; i++) {
            cards[i] = new SettingItem(GameText.wrapText(questions[i], 1), answers[i][0], answers[i][1]);
        }

        for (int i = 0; i < questions.length; i++) {
            String[] pair = new String[2];

            // Thirty swaps of the two-entry order; pairOrder is not reset, so each card's order
            // starts from the previous card's.
            for (int pass = 0; pass < CARD_COUNT; pass++) {
                int first = randomInt(0, 1);
                int second = randomInt(0, 1);
                int temp = pairOrder[first];
                pairOrder[first] = pairOrder[second];
                pairOrder[second] = temp;
            }

            for (int k = 0; k < 2; k++) {
                pairOrderCopy[k] = pairOrder[k];
            }

            for (int k = 0; k < 2; k++) {
                pair[k] = answers[i][pairOrderCopy[k]];
            }

            cards[i].setValues(pair[0], pair[1]);
            phase = 0;
            cardPhase = 0;
            resetCardState();
            cardIndex = 0;
            updateLineInfo();
        }
    }

    /**
     * Wraps the current card's text and value, stores each line count minus 2 in lineLengths, and
     * derives maxCursor from their sum. Sums of 0 and 1 are kept and larger ones drop by one, so 3
     * gives 2. lineLengths must already exist from setupGame.
     */
    void updateLineInfo() {
        firstAnswerLines = GameText.wrapText(cards[cardIndex].text, 1);
        secondAnswerLines = GameText.wrapText(cards[cardIndex].value, 1);
        lineLengths[0] = firstAnswerLines.length - 2;
        lineLengths[1] = secondAnswerLines.length - 2;

        int total = lineLengths[0] + lineLengths[1];

        if (total == 0 || total == 1) {
            maxCursor = total;
        } else {
            maxCursor = total - 1;
        }
    }

    /**
     * Chooses what follows reaching currentPlayer.step. Snake and ladder squares open a card for
     * humans, while the computer, player2 in playerMode 0, gets the move without a question. Other
     * squares give an extra turn on a 6 and pass the turn otherwise.
     */
    void decideNextState() {
        if (board.squares[currentPlayer.step].type == Board.TYPE_SNAKE) {
            if (playerMode == 1) {
                state = STATE_CARD;
            } else if (playerMode == 0) {
                if (currentPlayer == player1) {
                    state = STATE_CARD;
                } else if (currentPlayer == player2) {
                    currentPlayer.maxStep = board.squares[currentPlayer.step].destination;
                    state = STATE_STEP_BACK;
                }
            }

            currentPlayer.state = PlayerSprite.STATE_IDLE;
        } else if (board.squares[currentPlayer.step].type == Board.TYPE_LADDER) {
            // Set before the card so that STATE_LAND after a wrong answer already has the ladder
            // destination.
            currentPlayer.maxStep = board.squares[currentPlayer.step].destination;

            if (playerMode == 1) {
                state = STATE_CARD;
            } else if (playerMode == 0) {
                if (currentPlayer == player1) {
                    state = STATE_CARD;
                } else if (currentPlayer == player2) {
                    currentPlayer.maxStep = board.squares[currentPlayer.step].destination;
                    state = STATE_LAND;
                }
            }
        } else if (diceValue == 6) {
            state = STATE_EXTRA_TURN;
            canvas.soundManager.playOneMoreTurn();
        } else {
            state = STATE_NEXT_TURN;
        }
    }

    /**
     * In two-player mode the players alternate and wait for a roll. Against the computer, after
     * player1 it sleeps two seconds inside render and then sets STATE_MOVE for player2, so the
     * computer rolls with no key press; after player2 it returns to player1's roll.
     */
    void switchPlayer() {
        currentPlayer.state = PlayerSprite.STATE_IDLE;

        if (playerMode == 1) {
            if (currentPlayer == player1) {
                currentPlayer = player2;
            } else if (currentPlayer == player2) {
                currentPlayer = player1;
            }

            state = STATE_ROLL;
        } else if (playerMode == 0) {
            if (currentPlayer == player1) {
                state = STATE_ROLL;

                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                }

                currentPlayer = player2;
                state = STATE_MOVE;
            } else if (currentPlayer == player2) {
                currentPlayer = player1;
                state = STATE_ROLL;
            }
        }
    }

    /**
     * Dice screen for STATE_MOVE, one call per frame. Frames 0 to 16 step through strip cells 79
     * pixels apart every three frames, and frames -1 and 17 draw no die. From 18 on, the rolled
     * face is shown until the roll ends.
     */
    void drawBoard(Graphics graphics, PlayerSprite sprite) {
        graphics.setColor(68, 78, 24);
        graphics.fillRect(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
        graphics.setColor(217, 203, 176);
        graphics.fillRect(8, 8, SnakesCanvas.screenWidth - 16, SnakesCanvas.screenHeight - 16);
        graphics.setColor(127, 140, 62);
        graphics.drawRect(12, 12, SnakesCanvas.screenWidth - 24, SnakesCanvas.screenHeight - 24);
        graphics.setColor(95, 105, 46);
        graphics.fillRect(15, 15, SnakesCanvas.screenWidth - 30, SnakesCanvas.screenHeight - 30);

        if (diceFrame >= 0 && diceFrame <= 2) {
            graphics.setClip(SnakesCanvas.screenWidth / 4, SnakesCanvas.screenHeight / 4, 79, 75);
            // The 79x75 clip shows one cell of the dice strip, and the image is shifted left to
            // pick the cell.
            graphics.drawImage(SnakesCanvas.diceImage, 0 + (SnakesCanvas.screenWidth / 4), SnakesCanvas.screenHeight / 4, Graphics.LEFT | Graphics.TOP);
            graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
        } else if (diceFrame >= 3 && diceFrame <= 5) {
            graphics.setClip(SnakesCanvas.screenWidth / 4, SnakesCanvas.screenHeight / 4, 79, 75);
            graphics.drawImage(SnakesCanvas.diceImage, -79 + (SnakesCanvas.screenWidth / 4), SnakesCanvas.screenHeight / 4, Graphics.LEFT | Graphics.TOP);
            graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
        } else if (diceFrame >= 6 && diceFrame <= 8) {
            graphics.setClip(SnakesCanvas.screenWidth / 4, SnakesCanvas.screenHeight / 4, 79, 75);
            graphics.drawImage(SnakesCanvas.diceImage, -158 + (SnakesCanvas.screenWidth / 4), SnakesCanvas.screenHeight / 4, Graphics.LEFT | Graphics.TOP);
            graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
        } else if (diceFrame >= 9 && diceFrame <= 11) {
            graphics.setClip(SnakesCanvas.screenWidth / 4, SnakesCanvas.screenHeight / 4, 79, 75);
            graphics.drawImage(SnakesCanvas.diceImage, -237 + (SnakesCanvas.screenWidth / 4), SnakesCanvas.screenHeight / 4, Graphics.LEFT | Graphics.TOP);
            graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
        } else if (diceFrame >= 12 && diceFrame <= 14) {
            graphics.setClip(SnakesCanvas.screenWidth / 4, SnakesCanvas.screenHeight / 4, 79, 75);
            graphics.drawImage(SnakesCanvas.diceImage, -316 + (SnakesCanvas.screenWidth / 4), SnakesCanvas.screenHeight / 4, Graphics.LEFT | Graphics.TOP);
            graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
        } else if (diceFrame >= 15 && diceFrame <= 16) {
            graphics.setClip(SnakesCanvas.screenWidth / 4, SnakesCanvas.screenHeight / 4, 78, 75);
            graphics.drawImage(SnakesCanvas.diceImage, -393 + (SnakesCanvas.screenWidth / 4), SnakesCanvas.screenHeight / 4, Graphics.LEFT | Graphics.TOP);
            graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
        } else if (diceFrame > 17) {
            // rolling limits the roll to the first frame past 17; later frames redraw the same
            // face.
            if (rolling == 0) {
                diceValue = randomInt(1, 6);
                canvas.soundManager.playDice();
            }

            rolling = 1;

            if (diceValue == 1) {
                graphics.setClip(SnakesCanvas.screenWidth / 4, SnakesCanvas.screenHeight / 4, 79, 75);
                graphics.drawImage(SnakesCanvas.diceImage, -158 + (SnakesCanvas.screenWidth / 4), SnakesCanvas.screenHeight / 4, Graphics.LEFT | Graphics.TOP);
                graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
            } else if (diceValue == 2) {
                graphics.setClip(SnakesCanvas.screenWidth / 4, SnakesCanvas.screenHeight / 4, 79, 75);
                graphics.drawImage(SnakesCanvas.diceImage, -474 + (SnakesCanvas.screenWidth / 4), SnakesCanvas.screenHeight / 4, Graphics.LEFT | Graphics.TOP);
                graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
            } else if (diceValue == 3) {
                graphics.setClip(SnakesCanvas.screenWidth / 4, SnakesCanvas.screenHeight / 4, 79, 75);
                graphics.drawImage(SnakesCanvas.diceImage, 0 + (SnakesCanvas.screenWidth / 4), SnakesCanvas.screenHeight / 4, Graphics.LEFT | Graphics.TOP);
                graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
            } else if (diceValue == 4) {
                graphics.setClip(SnakesCanvas.screenWidth / 4, SnakesCanvas.screenHeight / 4, 79, 75);
                graphics.drawImage(SnakesCanvas.diceImage, -316 + (SnakesCanvas.screenWidth / 4), SnakesCanvas.screenHeight / 4, Graphics.LEFT | Graphics.TOP);
                graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
            } else if (diceValue == 5) {
                graphics.setClip(SnakesCanvas.screenWidth / 4, SnakesCanvas.screenHeight / 4, 78, 75);
                graphics.drawImage(SnakesCanvas.diceImage, -393 + (SnakesCanvas.screenWidth / 4), SnakesCanvas.screenHeight / 4, Graphics.LEFT | Graphics.TOP);
                graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
            } else if (diceValue == 6) {
                graphics.setClip(SnakesCanvas.screenWidth / 4, SnakesCanvas.screenHeight / 4, 79, 75);
                graphics.drawImage(SnakesCanvas.diceImage, -553 + (SnakesCanvas.screenWidth / 4), SnakesCanvas.screenHeight / 4, Graphics.LEFT | Graphics.TOP);
                graphics.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
            }
        }

        diceFrame++;

        // At the 51st increment the move is fixed: the target is step plus the roll, kept at step
        // if it would pass 64. Landing exactly on 64 records the winner by matching the mover's
        // name against the names set in setupGame, then sets screenState 11.
        if (diceFrame > 50) {
            sprite.maxStep = sprite.step + diceValue;

            if (sprite.maxStep > 64) {
                sprite.maxStep = sprite.step;
            } else if (sprite.maxStep == 64) {
                if (playerMode == 0) {
                    if (sprite.getText().equals(canvas.midlet.player1Field.getString())) {
                        winner = 1;
                    } else if (sprite.getText().equals("Com")) {
                        winner = 2;
                    }
                } else if (playerMode == 1) {
                    if (sprite.getText().equals(canvas.midlet.player1Field.getString())) {
                        winner = 1;
                    } else if (sprite.getText().equals(canvas.midlet.player2Field.getString())) {
                        winner = 2;
                    }
                }

                // Uses the other player's square. For example, square 20 gives startX 200 and score
                // 640 + 440 = 1080.
                int fullWidth = 640;

                if (sprite == player1) {
                    sprite = player2;
                } else if (sprite == player2) {
                    sprite = player1;
                }

                int stepX = sprite.step * 10;
                score = fullWidth + (fullWidth - stepX);
                startX = stepX;

                canvas.soundManager.playWin();

                canvas.screenState = 11;
            }

            state = STATE_STEP_FORWARD;
            rolling = 0;
            // The next call therefore draws no die and counts up from 0.
            diceFrame = -1;
        }
    }

    /**
     * Returns min to max inclusive: the unsigned shift makes nextInt non-negative before the
     * modulo. randomInt(1, 6) takes the remainder by 6 and adds 1.
     */
    public static int randomInt(int min, int max) {
        return min + Math.abs(random.nextInt() >>> 1) % (max - min + 1);
    }

    /**
     * Choice 0 checks the card's text and choice 1 its value against initialText; either way the
     * result screen (cardPhase 1) follows.
     */
    void setAnswerResult(int choice) {
        if (choice == 0) {
            if (cards[cardIndex].text.equals(cards[cardIndex].initialText)) {
                answerResult = 1;
            } else {
                answerResult = 0;
            }
        } else if (choice == 1) {
            if (cards[cardIndex].value.equals(cards[cardIndex].initialText)) {
                answerResult = 1;
            } else {
                answerResult = 0;
            }
        }

        phase = 0;
        cardPhase = 1;
    }

    /**
     * 53 and 35 are Canvas.KEY_NUM5 and KEY_POUND in MIDP, and 32 is the space character.
     */
    void onKey(int key) {
        if (key == 53 || key == 32 || key == canvas.keyFire) {
            // A fire key starts a roll in STATE_ROLL or STATE_EXTRA_TURN, and otherwise answers
            // the highlighted option while phase is 0. phase starts at 1 in setupGame, so before
            // any card exists the test stops before reading cards.
            if (state == STATE_ROLL || state == STATE_EXTRA_TURN) {
                state = STATE_MOVE;
            } else if ((phase == 0 && cursorIndex == 0 && cards[cardIndex].selectedIndex != 1)
                    || (phase == 0 && cursorIndex == 1 && cards[cardIndex].optionIndex != 1)) {
                setAnswerResult(cursorIndex);
            }
        } else if (key == -1 || key == canvas.keyUp) {
            if (phase == 0) {
                if (cursor <= 0) {
                    if (lineLengths[1] == 0 && maxCursor != 0) {
                        cursor = maxCursor + 1 + 1;
                    } else {
                        cursor = maxCursor + 1;
                    }

                    cursorIndex = 1;
                } else {
                    cursorIndex--;

                    if (lineLengths[cursorIndex] == 0) {
                        cursor--;
                    } else {
                        cursor -= lineLengths[cursorIndex] + 1;
                    }
                }
            }
        } else if (key == -2 || key == canvas.keyDown) {
            if (phase == 0) {
                if (cursor < maxCursor + 1) {
                    if (lineLengths[cursorIndex] == 0) {
                        cursor++;
                    } else {
                        cursor += lineLengths[cursorIndex] + 1;
                    }

                    cursorIndex++;
                } else {
                    cursorIndex = 0;
                    cursor = 0;
                }
            }
        } else if (key == 35) {
            // The player overlay stays until hidePlayers clears it.
            showingPlayers = true;
        }
    }

    void hidePlayers() {
        showingPlayers = false;
    }
}
