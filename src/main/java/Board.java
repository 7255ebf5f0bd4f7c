/*
 * Builds the pixel layout of a 64-square board, numbered along a serpentine path from the bottom
 * row upward. It also marks which squares are snakes or ladders, gives each its destination, and
 * draws the board image.
 */
import javax.microedition.lcdui.Graphics;

public class Board {
    static int TYPE_NORMAL = 0;
    static int TYPE_START = 1;
    static int TYPE_SNAKE = 2;
    static int TYPE_LADDER = 3;

    /**
     * Has 65 slots so squares are indexed 1 to 64 directly; slot 0 stays null.
     */
    Bounds[] squares = new Bounds[65];

    public Board() {
        for (int row = 1; row <= 8; row++) {
            for (int col = 1; col <= 8; col++) {
                int index = ((row - 1) * 8) + col;

                // Odd rows run left to right and even rows right to left, each row 21 pixels above
                // the last. Square 9 (row 2, column 1) gets x 147 and y 166.
                if (row % 2 == 0) {
                    squares[index] = new Bounds(168 - (col * 21), 208 - (row * 21), 1, 0);
                } else {
                    squares[index] = new Bounds((col - 1) * 21, 208 - (row * 21), 0, 0);
                }
            }
        }

        // destination is above the square for TYPE_SNAKE and below it for TYPE_LADDER.
        // No destination is itself special.
        squares[2].type = TYPE_SNAKE;
        squares[2].destination = 18;
        squares[12].type = TYPE_SNAKE;
        squares[12].destination = 53;
        squares[9].type = TYPE_SNAKE;
        squares[9].destination = 25;
        squares[47].type = TYPE_SNAKE;
        squares[47].destination = 63;
        squares[19].type = TYPE_LADDER;
        squares[19].destination = 5;
        squares[22].type = TYPE_LADDER;
        squares[22].destination = 8;
        squares[45].type = TYPE_LADDER;
        squares[45].destination = 17;
        squares[59].type = TYPE_LADDER;
        squares[59].destination = 39;
    }

    void drawBackground(Graphics graphics) {
        graphics.drawImage(SnakesCanvas.boardImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
