/*
 * Draws and moves one player token from a sheet of 17-by-21 frames, choosing the image by player
 * number (1 or 2) and the frame by state. Each draw clips to one frame cell, offsets the sheet so
 * the wanted frame lands in it, then restores a full-screen clip. While moving, paint also
 * advances the frame counter and shifts x one pixel while step is below maxStep. paint reads step
 * but never changes it.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

public class PlayerSprite {

	int x, y;
	/**
	 * maxStep starts at 0, so with step at 1 a fresh sprite never moves until maxStep is raised.
	 */
	int step = 1, maxStep;
	static int STATE_IDLE =0, STATE_MOVING = 1, STATE_SELECTED = 2;
	int state = STATE_IDLE;
	int frame, player, speed;
	/**
	 * paint only draws IDLE, MOVING and SELECTED, so it draws nothing in STATE_DONE or STATE_WAIT.
	 */
	static int STATE_DONE = 3, STATE_WAIT = 4;
	/**
	 * These are static, so both sprites share one frame size; the moving branch writes 17 back
	 * before clipping.
	 */
	static int FRAME_WIDTH = 17, FRAME_HEIGHT = 21;
	int width, height, prevHeight, prevWidth, animStep;
	String text;
	
	public PlayerSprite(int player, String text){
		// Starts 21 pixels (one frame height) above the bottom edge; paint draws 4 pixels higher
		// still.
		x = 5; y = SnakesCanvas.screenHeight - 21; state = STATE_IDLE;
		this.player = player; this.text = text;
	}
	
	void setText(String t) { text = t; }
	public String getText() { return text; }

	void paint(Graphics g) {
		// DirectGraphics is needed only for the mirrored frames of leftward movement.
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		if(state == STATE_IDLE) {			
			if(player == 1) {
				// The unshifted sheet leaves its first 17-pixel cell inside the clip, giving the
				// standing pose.
				g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
				g.drawImage(SnakesCanvas.characterStrip, x, (y - 4), Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
			}else if(player == 2) {				
				g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
				g.drawImage(SnakesCanvas.character2Image, x, (y - 4), Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
			}
		}else if(state == STATE_MOVING) {
			if(player == 1) {
				FRAME_WIDTH = 17;
				// Steps come in bands of eight that alternate direction: 1-8, 17-24, 33-40 and
				// 49-56 go right, and every other step goes left. For example, step 5 and step 20
				// face right, while step 12 and step 60 are mirrored. The same test at the end of
				// paint picks moveRight or moveLeft, so facing and travel agree.
				if((step >= 1 && step <= 8) || (step >= 17 && step <= 24) || (step >= 33 && step <= 40) || (step >= 49 && step <= 56))
				{
					// Frame n shifts the sheet left by 17*(n+1); frame 2 draws at x-51, so the
					// cell spanning sheet columns 51 to 67 fills the clip.
					if(frame == 0) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						g.drawImage(SnakesCanvas.characterStrip, (x - 17), (y - 4), Graphics.TOP | Graphics.LEFT);
					}else if(frame == 1) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						g.drawImage(SnakesCanvas.characterStrip, (x - 34), (y - 4), Graphics.TOP | Graphics.LEFT);
					}else if(frame == 2) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						g.drawImage(SnakesCanvas.characterStrip, (x - 51), (y - 4), Graphics.TOP | Graphics.LEFT);
					}else if(frame == 3) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						g.drawImage(SnakesCanvas.characterStrip, (x - 68), (y - 4), Graphics.TOP | Graphics.LEFT);
					}
				}else {
					// Leftward frames draw the sheet mirrored, stepping the offset down from 85 to
					// 34 as frame goes from 0 to 3.
					if(frame == 0){
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						dg.drawImage(SnakesCanvas.characterStrip, (x - 85), (y - 4), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
					}else if(frame == 1) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						dg.drawImage(SnakesCanvas.characterStrip, (x - 68), (y - 4), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
					}else if(frame == 2) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						dg.drawImage(SnakesCanvas.characterStrip, (x - 51), (y - 4), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
					}else if(frame == 3) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						dg.drawImage(SnakesCanvas.characterStrip, (x - 34), (y - 4), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
					}
				}
				g.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
			}else if(player == 2) {
				FRAME_WIDTH = 17;
				if((step >= 1 && step <= 8) || (step >= 17 && step <= 24) || (step >= 33 && step <= 40) || (step >= 49 && step <= 56))
				{
					if(frame == 0) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						g.drawImage(SnakesCanvas.character2Image, (x - 17), (y - 4), Graphics.TOP | Graphics.LEFT);
					}else if(frame == 1) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						g.drawImage(SnakesCanvas.character2Image, (x - 34), (y - 4), Graphics.TOP | Graphics.LEFT);
					}else if(frame == 2) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						g.drawImage(SnakesCanvas.character2Image, (x - 51), (y - 4), Graphics.TOP | Graphics.LEFT);
					}else if(frame == 3) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						g.drawImage(SnakesCanvas.character2Image, (x - 68), (y - 4), Graphics.TOP | Graphics.LEFT);
					}
				}else {
					if(frame == 0){
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						dg.drawImage(SnakesCanvas.character2Image, (x - 85), (y - 4), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
					}else if(frame == 1) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						dg.drawImage(SnakesCanvas.character2Image, (x - 68), (y - 4), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
					}else if(frame == 2) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						dg.drawImage(SnakesCanvas.character2Image, (x - 51), (y - 4), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
					}else if(frame == 3) {
						g.setClip(x, y - 4, FRAME_WIDTH, FRAME_HEIGHT);
						dg.drawImage(SnakesCanvas.character2Image, (x - 34), (y - 4), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
					}
				}
				g.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
			}
			// frame cycles 0 to 3 once per paint while moving, so one walk cycle spans four
			// repaints.
			frame++; if(frame > 3) frame = 0;
		}
		if(state == STATE_SELECTED) {
			if(player == 1) {
				// Here x is the frame's centre, not its left edge; animStep 0-1 shows the cell at
				// offset 85 and 2-3 the one at 102.
				if(animStep >= 0 && animStep <= 1){
					prevWidth = width; prevHeight = height; width = 17; height = 21;
					// prevHeight holds the previous paint's height. On a new sprite's first
					// selected paint it is 0, so the clip top is y-25; after that it is 21 and the
					// top is y-4, matching idle.
					g.setClip(x - (width / 2), y - height + prevHeight - 4, width, height);
					g.drawImage(SnakesCanvas.characterStrip, (x - (width / 2)) - 85, ( y - height + prevHeight ) - 4 , Graphics.TOP | Graphics.LEFT);
					g.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
				}else if(animStep >= 2 && animStep <= 3) {
					prevWidth = width; prevHeight = height; width = 17; height = 21;
					g.setClip(x - (width / 2), y - height + prevHeight - 4, width, height);
					g.drawImage(SnakesCanvas.characterStrip, (x - (width / 2)) - 102, ( y - height + prevHeight ) - 4 , Graphics.TOP | Graphics.LEFT);
					g.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
				}
			}else if(player == 2) {
				if(animStep >= 0 && animStep <= 1){
					prevWidth = width; prevHeight = height; width = 17; height = 21;
					g.setClip(x - (width / 2), y - height + prevHeight - 4, width, height);
					g.drawImage(SnakesCanvas.character2Image, (x - (width / 2)) - 85, ( y - height + prevHeight ) - 4 , Graphics.TOP | Graphics.LEFT);
					g.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
				}else if(animStep >= 2 && animStep <= 3) {
					prevWidth = width; prevHeight = height; width = 17; height = 21;
					g.setClip(x - (width / 2), y - height + prevHeight - 4, width, height);
					g.drawImage(SnakesCanvas.character2Image, (x - (width / 2)) - 102, ( y - height + prevHeight ) - 4 , Graphics.TOP | Graphics.LEFT);
					g.setClip(0, 0, SnakesCanvas.screenWidth, SnakesCanvas.screenHeight);
				}
			}
			// The increment runs on every paint, and the reset happens only once animStep passes
			// 1. From 0 the values go 1, 2, 1, 2, so the poses drawn are 85, 85, 102, 85, 102, and
			// so on.
			if(animStep > 1) animStep = 0; animStep ++;
		}
		// Movement comes after drawing, so the next paint shows the new x, one pixel on.
		if(state ==STATE_MOVING && step < maxStep) 
			if((step >= 1 && step <= 8) || (step >= 17 && step <= 24) || (step >= 33 && step <= 40) || (step >= 49 && step <= 56)){moveRight(1);}
			else{moveLeft(1);}
	}

	/**
	 * Clamps x to screenWidth-21 so the frame stays on screen at the right edge.
	 */
	void moveRight(int incx) { x = x + incx; if((x) > SnakesCanvas.screenWidth - 21) x = SnakesCanvas.screenWidth - 21; }
	void moveLeft(int incx) { x = x - incx;  if(x < 8) x = 8; }
}
