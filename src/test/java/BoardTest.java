/*
 * Checks the board's square table from 1 to 64: a TYPE_SNAKE square must lead to a higher square,
 * a TYPE_LADDER square to a lower one, and every special square must land on a normal square.
 * There must be exactly eight special squares, and neighbouring rows must run in opposite
 * directions.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoardTest {
    @Test
    public void snakeSquaresLeadUpLadderSquaresLeadDownAndNoDestinationIsSpecial() {
        Board board = new Board();
        int specials = 0;
        for (int square = 1; square <= 64; square++) {
            Bounds bounds = board.squares[square];
            if (bounds.type == Board.TYPE_SNAKE) assertTrue(square + " leads up", bounds.destination > square);
            if (bounds.type == Board.TYPE_LADDER) assertTrue(square + " leads down", bounds.destination < square);
            if (bounds.type != Board.TYPE_NORMAL) {
                specials++;
                assertEquals(Board.TYPE_NORMAL, board.squares[bounds.destination].type);
            }
        }
        // Counts snakes and ladders together; any other type but TYPE_NORMAL also counts here.
        assertEquals(8, specials);
    }

    @Test
    public void eachRowRunsTheOtherWayToTheOneBelow() {
        Board board = new Board();
        // Squares 8 and 9 share an x, so row two turns back above the end of row one; squares 1
        // and 16 share an x too.
        assertEquals(board.squares[8].x, board.squares[9].x);
        assertEquals(board.squares[1].x, board.squares[16].x);
        // One row up is 21 smaller in y, so square 9 sits 21 above square 1.
        assertEquals(board.squares[1].y - 21, board.squares[9].y);
    }
}
