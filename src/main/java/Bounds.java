/**
 * One board square: its corner, its row direction (1 where the row runs right to left), its type
 * and, for a special square, its destination. The constructor leaves destination at 0.
 */
class Bounds {
	int x;
	int y;
	int direction;
	int type;
	int destination;

	public Bounds(int sx, int sy, int sdirection, int stype) {
		x = sx;
		y = sy;
		direction = sdirection;
		type = stype;
	}
}
