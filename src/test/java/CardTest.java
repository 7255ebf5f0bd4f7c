/*
 * Drives question cards through the emulated keys. showACard throws a 1 onto a card square, answer
 * picks one of the two answers and waits for the turn to pass, and landOnACard joins them and
 * works out which index is right. Every test starts with Phone.newGame, so the shared game is
 * reset before its cards are used. The last test reloads the card file in both pair orders and
 * checks setAnswerResult directly.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class CardTest {
    /**
     * The one game that Phone.start opens for the whole test JVM, so it is shared by every test
     * here.
     */
    static BoardGameScreen game;

    @BeforeClass
    public static void start() {
        Phone.start();
        game = Phone.game;
    }

    /** Throws a 1 from square and waits for the card that shows. */
    static void showACard(int square) {
        Phone.loadDice(1);
        Phone.place(game.currentPlayer, square);
        Phone.fire();
        // The card is ready to answer only when the state is STATE_CARD and both phase and
        // cardPhase are 0; before that, a fire could hit an earlier step.
        Phone.waitFor("a card", () -> BoardGameScreen.state == BoardGameScreen.STATE_CARD
            && game.phase == 0 && game.cardPhase == 0);
        assertEquals("the cursor starts on the first answer", 0, game.cursor);
    }

    /** Fires on the answer at index and waits for the next player's turn. */
    static void answer(int index) {
        PlayerSprite player = game.currentPlayer;
        // The cursor starts on index 0, so a single DOWN reaches index 1. Only indexes 0 and 1 are
        // used.
        if (index == 1) Phone.press(Phone.DOWN);
        Phone.fire();
        // The thrower is kept, so the wait ends only once the turn has moved on and the next throw
        // can be taken.
        Phone.waitFor("the next turn", () -> game.currentPlayer != player
            && BoardGameScreen.state == BoardGameScreen.STATE_ROLL);
    }

    /** Throws a 1 from square, answers the card that shows, and waits for the next player's turn. */
    static void landOnACard(int square, boolean rightAnswer) {
        showACard(square);
        SettingItem card = game.cards[game.cardIndex];
        // Index 0 is right while the card's text still equals its initialText, otherwise index 1.
        // A wrong answer uses 1 - right, so with right = 1 it fires on index 0.
        int right = card.text.equals(card.initialText) ? 0 : 1;
        answer(rightAnswer ? right : 1 - right);
        // answerResult is 1 for a right answer and 0 for a wrong one.
        assertEquals(rightAnswer ? 1 : 0, game.answerResult);
    }

    @Test
    public void aRightAnswerOnASnakeSquareClimbsIt() {
        Phone.newGame(1, "Ann");
        landOnACard(1, true);
        // A 1 from square 1 lands on 2, and the right answer is expected to take the token to 18.
        assertEquals(18, game.player1.step);
        // In the Sound class used here, state 0 is PLAYING.
        assertEquals(0, SoundManager.ladderClimbSound.getState());
    }

    @Test
    public void aWrongAnswerOnALadderSquareSlidesDownIt() {
        Phone.newGame(1, "Ann");
        landOnACard(18, false);
        // A 1 from 18 lands on 19, and the wrong answer is expected to drop the token to 5.
        assertEquals(5, game.player1.step);
        assertEquals(0, SoundManager.snakeSound.getState());
    }

    @Test
    public void theOtherAnswersLeaveTheTokenOnItsSquare() {
        Phone.newGame(1, "Ann");
        // Each call hands the turn on, so with two players the cards go to player1, player2,
        // player1 in turn. 8+1 = 9 and 21+1 = 22 show the token stays where it landed.
        landOnACard(8, false);
        assertEquals(9, game.player1.step);
        landOnACard(21, true);
        assertEquals(22, game.player2.step);
        landOnACard(8, false);
        assertEquals(9, game.player1.step);
    }

    @Test
    public void aFireAfterTheSecondAnswerLeavesTheCardAnswered() {
        Phone.newGame(1, "Ann");
        showACard(1);
        answer(1);
        Phone.loadDice(2);
        Phone.fire();
        Phone.throwDice();
        // The card drawn by the next throw must open on its question (phase 1), not carry on from
        // the answered card.
        assertEquals("the next card starts on its question", 1, game.phase);
    }

    @Test
    public void theComputerTakesASnakeWithoutACard() {
        Phone.newGame(0, "Ann");
        Phone.loadDice(1);
        Phone.place(game.player1, 3);
        Phone.fire();
        // In mode 0, player2 is the computer. From square 1 its throw of 1 lands on 2 and it is
        // expected to climb to 18 with no card, then hand the turn back.
        Phone.waitFor("the computer's climb", () -> game.player2.step == 18
            && game.currentPlayer == game.player1 && BoardGameScreen.state == BoardGameScreen.STATE_ROLL);
        // Phase stays 1 because no card step was entered for the computer.
        assertEquals("no card was loaded", 1, game.phase);
    }

    @Test
    public void everyCardKnowsItsRightAnswerInEitherOrder() {
        Phone.newGame(1, "Ann");
        Phone.loadDice(1);
        // Both pair orders are tried: for each card, the answer at order[0] must score 1 and the
        // one at order[1] must score 0.
        for (int[] order : new int[][] {{0, 1}, {1, 0}}) {
            // The reload goes through onPhone, so it runs on the emulator's event thread, where
            // keys and paints run too.
            Phone.onPhone(() -> {
                game.pairOrder = order.clone();
                game.loadCardFile();
            });
            for (int i = 0; i < BoardGameScreen.CARD_COUNT; i++) {
                game.cardIndex = i;
                game.setAnswerResult(order[0]);
                assertEquals("card " + i, 1, game.answerResult);
                game.setAnswerResult(order[1]);
                assertEquals("card " + i, 0, game.answerResult);
            }
        }
    }
}
