/**
 * A plain rectangle; the constructor leaves extra at 0.
 */
class Bounds {
	int x;
	int y;
	int width;
	int height;
	int extra;

	public Bounds(int sx, int sy, int sw, int sh) {
		x = sx;
		y = sy;
		width = sw;
		height = sh;
	}
}
