/*
 * Runs a full-screen game canvas as a state machine keyed on screenState: paint draws the screen
 * that the current state names, and keyPressed moves between states on key input. A StartupLoader
 * thread loads images and creates the sound, record-store and text helpers while a progress bar is
 * shown. It then switches to the intro and starts run, which repaints every frameDelay
 * milliseconds. Menus, the score table and the text pages are drawn here, while play goes to a
 * BoardGameScreen through render and onKey. textLines, menuIndex and textScroll are shared by the
 * key handler and the draw methods, so the code that enters a screen sets them first.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SnakesCanvas extends FullCanvas implements Runnable {
  /**
   * Remaining synopsis showings. Each pass from the intro while it is positive shows the hint
   * text, lowers it by one and calls recordStore.saveSettings.
   */
  static int           hintsLeft          = 0;
  StartupLoader        loader;
  GameMidlet           midlet;
  GameRecordStore      recordStore;
  GameText             gameText;
  SoundManager         soundManager;
  Thread               gameThread;
  BoardGameScreen      boardView;
  /**
   * Milliseconds that run sleeps between repaints, so screens redraw at most about 33 times a
   * second.
   */
  public static final int frameDelay = 30;
  /**
   * loadProgress steps that make a full bar; loadTitleImages makes 20 increments from 0, so the
   * bar is full when it completes.
   */
  static final byte    loadTotal = 20;
  static byte          loadProgress = 0;
  public static final Font defaultFont = Font.getFont(
      Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  public static final int   topLeftAnchor = Graphics.TOP | Graphics.LEFT;
  public static final int   topHCenterAnchor = Graphics.TOP | Graphics.HCENTER;
  public static final int   colorWhite = 0xFFFFFF;
  public static final int   colorBlack = 0x000000;
  public static final int   maxChannel = 255;
  protected int        keyFire;
  protected int        keyLeft;
  protected int        keyRight;
  protected int        keyUp;
  protected int        keyDown;
  static int           screenWidth;
  static int           screenHeight;
  /**
   * Set to 1 by an accepted keyPressed and back to 0 by keyReleased or hideNotify.
   */
  int                  keyLocked        = 0;
  /**
   * Current screen: 0 loading, 1 intro, 2 main menu, 3 play, 4 scores, 5 sound settings, 6
   * drawTextPage, 7 drawCredits, 8 player mode, 9 menu during a game, 10 character select, 11 win
   * screen, 66 synopsis; paint and keyPressed both switch on it.
   */
  int                  screenState      = 0;
  static final byte    STATE_GAME        = 3;
  static byte          reserved         = 0;
  /**
   * True while a game has been left for the menu. It selects state 9 with its extra first entry,
   * and it tells each sub-screen which menu and row to return to.
   */
  boolean              inGame           = false;
  /**
   * 0 means sound on, shown as "On" in the settings menu; the first settings row toggles it and
   * saves it.
   */
  static int           soundOff         = 0;
  /**
   * Selected row, counted from the first row the current menu draws; sub-screens reset it on
   * return so the cursor lands on the item that opened them.
   */
  byte                 menuIndex        = 0;
  /**
   * Wrapped lines shared by the synopsis, help and credits screens; replaced when one of them
   * opens, and null entries are skipped when drawing.
   */
  private static String[] textLines;
  Image                backBuffer;
  /**
   * 1 shows "Com" as the second player on character select, above 1 shows player2's name; set by
   * the player-mode menu.
   */
  int                  opponentType;
  static final byte    STATE_INTRO       = 1;
  /**
   * Single-entry score table read by drawScores, which shows only index 0.
   */
  static String []     playerNames  = new String[1];
  static int []        playerScores = new int[1];
  static int  []       unusedScores       = new int[1];
  static Image         titleImage;
  static Image         boardImage;
  static Image         characterStrip;
  static Image         character2Image;
  static Image         diceImage;
  static Image         questionMenuImage;
  static Image         cursorImage;
  static Image         logoImage;
  static Image         scrollCursorImage;
  static Image         menuImage;
  static Image         snakeHeadImage;
  static Image         gameWinImage;
  static Image         char1Image;
  static Image         char2Image;
  /**
   * Paint counter for the background snake animation, cycling from 0 to 50.
   */
  int                  snakeFrame       = 0;
  /**
   * 0 or 1, picking which of the two cursor frames drawCursor shows.
   */
  byte                 cursorBlink      = 0;
  byte                 cursorTick       = 0;
  /**
   * Vertical scroll in 8-pixel steps; never positive, lowered by the down key down to a per-screen
   * limit.
   */
  byte                 textScroll       = 0;
  int                  textIndex        = 0;

  public SnakesCanvas(GameMidlet parent) {
    // The board screen is built first and receives this canvas.
    this.boardView = new BoardGameScreen(this);
    this.midlet = parent;
    // Screen size is cached in statics that every draw method uses for centering and clipping.
    screenWidth = getWidth();
    screenHeight = getHeight();
    // Game actions are mapped to this device's key codes once; keyPressed also accepts raw codes
    // alongside them.
    this.keyFire = getKeyCode(FIRE);
    this.keyLeft = getKeyCode(LEFT);
    this.keyRight = getKeyCode(RIGHT);
    this.keyUp = getKeyCode(UP);
    this.keyDown = getKeyCode(DOWN);
    // The loader's constructor loads the logo on this thread, then starts the background loading
    // thread.
    loader = new StartupLoader(this);
    // Sets light 0 to level 100 through the Nokia UI DeviceControl API.
    DeviceControl.setLights(0, 100);
    // The back buffer is created only when the platform reports double buffering.
    if (isDoubleBuffered() == true)
      backBuffer = Image.createImage(screenWidth, screenHeight);
  }

  /**
   * Frame loop started by StartupLoader after loading; it never exits, asks for a repaint every
   * frameDelay ms and ignores exceptions from sleep.
   */
  public void run() {
    while (true) {
      repaint();
      try {
        Thread.sleep(frameDelay);
      } catch (Exception e) {
      }
    }
  }

  public void loadTitleImages() {
    try {
      // Each step moves the bar one twentieth of 150 pixels and repaints. Steps without an image
      // only move the bar. If any createImage throws, the catch ends the method, leaving later
      // images unassigned and loadProgress below loadTotal.
      loadProgress++;
      repaint();
      titleImage = Image.createImage("/title");
      loadProgress++;
      repaint();
      scrollCursorImage = Image.createImage("/scrollcursor.png");
      loadProgress++;
      repaint();
      menuImage = Image.createImage("/menu.png");
      snakeHeadImage = Image.createImage("/snakehead.png");
      loadProgress++;
      repaint();
      loadProgress++;
      repaint();
      loadProgress++;
      repaint();
      loadProgress++;
      repaint();
      cursorImage = Image.createImage("/cursor.png");
      loadProgress++;
      repaint();
      questionMenuImage = Image.createImage("/questionmenu.png");
      loadProgress++;
      repaint();
      gameWinImage = Image.createImage("/gameWin.png");
      loadProgress++;
      repaint();
      char1Image = Image.createImage("/char1.png");
      loadProgress++;
      repaint();
      char2Image = Image.createImage("/char2.png");
      loadProgress++;
      repaint();
      loadProgress++;
      repaint();
      loadProgress++;
      repaint();
      loadProgress++;
      repaint();
      loadProgress++;
      repaint();
      loadProgress++;
      repaint();
      loadProgress++;
      repaint();
      loadProgress++;
      repaint();
      loadProgress++;
      repaint();
    } catch (Exception ex) {
    }
  }

  /**
   * Called from the intro key handler after the title and logo are dropped; the heap is collected
   * before each image is decoded, so the previous step's garbage is collected first.
   */
  void loadBoardImages() {
    try {
      System.gc();
      Runtime.getRuntime().freeMemory();
      boardImage = Image.createImage("/board.png");
      System.gc();
      Runtime.getRuntime().freeMemory();
      characterStrip = Image.createImage("/characterstrip.png");
      System.gc();
      Runtime.getRuntime().freeMemory();
      character2Image = Image.createImage("/character2.png");
      System.gc();
      Runtime.getRuntime().freeMemory();
      diceImage = Image.createImage("/dice.png");
    } catch (Exception ex) {
    }
  }

  /**
   * Hiding the canvas during play switches to the in-game menu with the first row selected, so
   * play resumes only through that menu.
   */
  protected void hideNotify() {
    if (screenState == STATE_GAME) {
      inGame = true;
      screenState = 9;
      menuIndex = 0;
    }
    // The release of a key held as the canvas hides goes to the next screen, so the lock is
    // cleared here.
    keyLocked = 0;
    repaint();
  }

  protected void paint(Graphics g) {
    // The whole screen is cleared to black each frame before the state's screen is drawn; a state
    // not listed below shows only the black fill.
    g.setFont(defaultFont);
    g.setColor(colorBlack);
    g.fillRect(0, 0, screenWidth, screenHeight);
    // Loading screen, drawn while StartupLoader runs.
    if (screenState == 0) {
      g.setColor(colorWhite);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.drawImage(logoImage, screenWidth / 2, screenHeight / 2 - logoImage.getHeight() / 2,
          Graphics.HCENTER | Graphics.TOP);
      g.setColor(0x3C84BE);
      // Bar width grows from 0 to 150 as loadProgress nears loadTotal, with integer division: 7
      // steps give 150 * 7 / 20 = 52 pixels.
      g.fillRect(13, 170, (150 * loadProgress / loadTotal), 6);
      g.setFont(defaultFont);
      g.setColor(colorBlack);
      g.drawString("www.gamestudio.example", screenWidth / 2, 185, Graphics.HCENTER | Graphics.TOP);
      g.setColor(0xFF9900);
      g.drawRect(13, 170, 150, 6);
    } 
    else if (screenState == STATE_INTRO) {
      g.setColor(maxChannel, maxChannel, maxChannel);
      g.drawImage(titleImage, 0, 0, topLeftAnchor);
      g.setColor(maxChannel, maxChannel, maxChannel);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
          Font.SIZE_SMALL));
      g.drawString("Press joystick", screenWidth / 2, screenHeight - 15, topHCenterAnchor);
      // Called on every intro repaint, about every frameDelay ms, for as long as state 1 lasts.
      soundManager.playBackground();
    } else if (screenState == 2 || screenState == 9) {
      drawMainMenu(g);
    } else if (screenState == STATE_GAME) {
          boardView.render(g);
    } 
    else if (screenState == 4) {
      drawScores(g);
    } 
    else if (screenState == 5) {
      drawSoundMenu(g);
    } 
    else if (screenState == 6) {
      drawTextPage(g);
    } 
    else if (screenState == 7) {
      drawCredits(g);
    } 
    else if (screenState == 8) {
      drawPlayerModeMenu(g);
    } 
    else if (screenState == 66) {
      drawSynopsis(g);
    } 
    else if (screenState == 10) {
      drawCharacterSelect(g);
    } 
    else if (screenState == 11) {
       drawWinScreen(g);
    }
  }

  /**
   * Each call draws the menu backdrop and the snake head and advances snakeFrame, so each repaint
   * is one animation frame.
   */
  public void drawBackground(Graphics g) {
    g.drawImage(menuImage, 0, 0, topLeftAnchor);
    // On counts 0, 15, 30 and 45 the image is shifted so the clip shows another part of
    // snakeHeadImage, giving a one-frame alternate pose in each 51-frame cycle.
    if (snakeFrame % 15 == 0) {
      g.setClip(-16, 0, 86, 81);
      g.drawImage(snakeHeadImage, -99, 0, topLeftAnchor);
    } 
    else {
      g.setClip(-16, 0, 82, 81);
      g.drawImage(snakeHeadImage, -16, 0, topLeftAnchor);
    }
    snakeFrame++;
    if (snakeFrame > 50)
      snakeFrame = 0;
    // The clip is reset to the full screen so later drawing is not cut.
    g.setClip(0, 0, screenWidth, screenHeight);
  }

  /**
   * State 10 shows player 1's name and a 17x21 frame of characterStrip, then a second row chosen
   * by opponentType; with opponentType 0 that row stays empty.
   */
  public void drawCharacterSelect(Graphics g) {
    drawBackground(g);
    g.setColor(111, 24, 0);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
    g.drawString(midlet.player1Field.getString(), screenWidth / 2, 85, topHCenterAnchor);
    g.setClip(120, 80, 17, 21);
    g.drawImage(characterStrip, 120, 80, topLeftAnchor);
    g.setClip(0, 0, screenWidth, screenHeight);
    if (opponentType > 1) {
      g.drawString(midlet.player2Field.getString(), screenWidth / 2, 125, topHCenterAnchor);
      g.setClip(120, 120, 17, 21);
      g.drawImage(character2Image, 120, 120, topLeftAnchor);
      g.setClip(0, 0, screenWidth, screenHeight);
    } 
    else if (opponentType == 1) {
      g.drawString("Com", screenWidth / 2, 125, topHCenterAnchor);
      g.setClip(120, 120, 17, 21);
      g.drawImage(character2Image, 120, 120, topLeftAnchor);
      g.setClip(0, 0, screenWidth, screenHeight);
    }
    g.setColor(0);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
    g.drawString("Press joystick", screenWidth / 2 - 12, screenHeight - 35,
        topLeftAnchor);
  }

   /**
    * State 11 shows char1Image for winner 1, char2Image for winner 2 and neither for any other
    * value, with the current player's text in the greeting.
    */
   void drawWinScreen(Graphics g) {
    drawBackground(g);
    g.setColor(0xFFFFFF);
    g.drawImage(gameWinImage, 0, 0, topLeftAnchor);
    if (boardView.winner == 1)
      g.drawImage(char1Image, 93, 41, topLeftAnchor);
    else if (boardView.winner == 2)
      g.drawImage(char2Image, 93, 35, topLeftAnchor); 
    g.setColor(255,255,255);
    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_LARGE));
    g.drawString("Bravo "+boardView.currentPlayer.getText(),12,12,topLeftAnchor);
    g.drawString("You 've made it! ",12,30,topLeftAnchor);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
    g.drawString("Press Joystick", screenWidth/2,screenHeight-30,topHCenterAnchor );
  }
  /**
   * Rows are drawn from startItem, so outside a game the first entry is hidden and menuIndex 0
   * means entry 1; keyPressed uses the same offset.
   */
  private void drawMainMenu(Graphics g) {
    drawBackground(g);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
    // The shared left edge is centred on the width of entry 2 and then moved 15 pixels right.
    int titleX = screenWidth / 2 - defaultFont.stringWidth(GameText.mainMenuItems[2])
        / 2 + 15;
    int titleY = 45;
    g.setColor(colorWhite);
    int startItem = inGame ? 0 : 1;
    drawCursor(g, titleX, titleY, menuIndex, 18);
    for (int i = startItem; i < GameText.mainMenuItems.length; i++) {
      g.setColor(colorBlack);
      if (i - startItem == menuIndex) {
        g.setColor(141, 18, 0);
        g.drawString(GameText.mainMenuItems[i], titleX, titleY, topLeftAnchor);
      } 
      else {
        g.drawString(GameText.mainMenuItems[i], titleX, titleY, topLeftAnchor);
      }
      // Row step is screenHeight / entry count - 11; for a 208-pixel screen and 7 entries, 208 / 7
      // = 29, minus 11 gives 18, the cursor's rowHeight.
      titleY = titleY + screenHeight / GameText.mainMenuItems.length - 11;
    }
    g.setColor(colorWhite);
    g.setColor(141, 18, 0);
    g.drawString("Press Joystick", screenWidth / 2 - 12, screenHeight - 35,
        topLeftAnchor);
  }

  /**
   * Draws the blinking selection cursor 16 pixels left of startX, on the given row, with rows
   * rowHeight pixels apart.
   */
  void drawCursor(Graphics g, int startX, int startY, int row, int rowHeight) {
    // cursorTick is a byte, so after 127 it wraps to -128; since Java's % keeps the sign, -125 % 5
    // is 0 and blinking continues, one interval being six calls instead of five.
    cursorTick++;
    if (cursorTick % 5 == 0) {
      cursorBlink = (cursorBlink == 1) ? (byte) 0 : (byte) 1;
    }
    if (cursorBlink == 0) {
      // cursorImage holds two 12-pixel-wide frames side by side; the 12x10 clip shows the left one
      // here and, with the image shifted 12 pixels left, the right one below.
      g.setClip(startX - 16, startY + rowHeight * row, 12, 10);
      g.drawImage(cursorImage, 0 + startX - 16, 0 + startY + rowHeight * row,
          topLeftAnchor);
    } 
    else {
      g.setClip(startX - 16, startY + rowHeight * row, 12, 10);
      g.drawImage(cursorImage, -12 + startX - 16, 0 + startY + rowHeight * row,
          topLeftAnchor);
    }
    g.setClip(0, 0, screenWidth, screenHeight);
  }

  /**
   * State 4, showing the heading from entry 2 and the first entry of the score table.
   */
  private void drawScores(Graphics g) {
    drawBackground(g);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
    g.setColor(141, 18, 0);
    g.drawString(GameText.mainMenuItems[2], screenWidth / 2, 40, topHCenterAnchor);
    g.drawString("Name", 45, 70, topLeftAnchor);
    // The score column sits 20 pixels past the width of "NameLevel", from x 45 for the header and
    // from x 50 for the rows.
    g.drawString("Score", 45 + defaultFont.stringWidth("NameLevel") + 20, 70,
        topLeftAnchor);
    for (int i = 0; i < 1; i++) {
      g.setColor(colorBlack);
      // Concatenating with "" turns any entry, a null name included, into drawable text.
      g.drawString("" + playerNames[i], 50, 90 + i * 15, Graphics.TOP | Graphics.LEFT);
      g.drawString("" + playerScores[i], 50 + defaultFont.stringWidth("NameLevel") + 20, 90 + i * 15, Graphics.TOP | Graphics.LEFT);
    }
    g.setColor(141, 18, 0);
    g.drawString("Press Joystick", screenWidth / 2 - 12, screenHeight - 35,
        topLeftAnchor);
  }

  /**
   * Synopsis for state 66, filled with the hint text by the intro handler; any key then leads to
   * the main menu.
   */
  private void drawSynopsis(Graphics g) {
    drawBackground(g);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
    g.setColor(141, 18, 0);
    g.drawString("Synopsis", screenWidth / 2, 40, topHCenterAnchor);
    int startX = 25;
    int startY = 78;
    int lineHeight = 12;
    // The clip keeps scrolled lines off the top 12 pixels and the bottom strip.
    g.setClip(0, 12, screenWidth, screenHeight - 25);
    for (int i = 0; i < textLines.length; i++) {
      if (textLines[i] != null) {
        g.setColor(colorBlack);
        // Each line moves by textScroll * 8, so one scroll step moves the text 8 pixels while
        // lines are 12 apart.
        g.drawString(textLines[i], startX, startY + textScroll * 8,
            topLeftAnchor);
        startY += lineHeight;
      }
    }
    g.setClip(0, 0, screenWidth, screenHeight);
    g.setColor(141, 18, 0);
    g.drawString("Press any key", screenWidth / 2 - 10, screenHeight - 35,
        topLeftAnchor);
  }

  /**
   * Help page for state 6, with its heading from entry 4 and lines from textLines.
   */
  private void drawTextPage(Graphics g) {
    drawBackground(g);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
    g.setColor(141, 18, 0);
    g.drawString(GameText.mainMenuItems[4], screenWidth / 2, 40, topHCenterAnchor);
    int startX = 25;
    int startY = 78;
    int lineHeight = 12;
    // The 80-pixel clip from y 75 hides lines scrolled outside this window.
    g.setClip(22, 75, screenWidth, 80);
    for (int i = 0; i < textLines.length; i++) {
      if (textLines[i] != null) {
        g.setColor(colorBlack);
        g.drawString(textLines[i], startX, startY + textScroll * 8,
            topLeftAnchor);
        startY += lineHeight;
      }
    }
    g.setClip(0, 0, screenWidth, screenHeight);
    g.setColor(141, 18, 0);
    g.drawImage(scrollCursorImage, screenWidth - 45, screenHeight - 50,
        topLeftAnchor);
    g.drawString("Press Joystick", screenWidth / 2 - 12, screenHeight - 35,
        topLeftAnchor);
  }

  /**
   * Credits page for state 7; same layout as the help page but lines are 15 pixels apart and the
   * heading is entry 5.
   */
  private void drawCredits(Graphics g) {
    drawBackground(g);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
    g.setColor(141, 18, 0);
    g.drawString(GameText.mainMenuItems[5], screenWidth / 2, 40, topHCenterAnchor);
    int startX = 22;
    int startY = 78;
    int lineHeight = 15;
    g.setClip(22, 75, screenWidth, 80);
    for (int i = 0; i < textLines.length; i++) {
      if (textLines[i] != null) {
        g.setColor(colorBlack);
        g.drawString(textLines[i], startX, startY + textScroll * 8,
            topLeftAnchor);
        startY += lineHeight;
      }
    }
    g.setClip(0, 0, screenWidth, screenHeight);
    g.drawImage(scrollCursorImage, screenWidth - 45, screenHeight - 50,
        topLeftAnchor);
    g.setColor(141, 18, 0);
    g.drawString("Press Joystick", screenWidth / 2 - 12, screenHeight - 35,
        topLeftAnchor);
  }

  /**
   * Settings menu for state 5, with the current sound value drawn beside the first row.
   */
  private void drawSoundMenu(Graphics g) {
    drawBackground(g);
    int titleX = screenWidth / 2
        - defaultFont.stringWidth(GameText.mainMenuItems[2]) / 2 - 5;
    int titleY = 85;
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
    drawCursor(g, titleX, titleY, menuIndex, 18);
    String settingName = (soundOff == 0) ? "On" : "Off";
    for (int i = 0; i < GameText.settingsItems.length; i++) {
      g.setColor(colorBlack);
      if (i == menuIndex) {
        g.setColor(141, 18, 0);
        g.drawString(GameText.settingsItems[i], titleX, titleY, topLeftAnchor);
      } 
      else {
        g.drawString(GameText.settingsItems[i], titleX, titleY, topLeftAnchor);
      }
      // The step uses mainMenuItems.length, not settingsItems, so this menu shares the main menu's
      // row spacing.
      titleY = titleY + screenHeight / GameText.mainMenuItems.length - 11;
    }
    if (menuIndex == 0)
      g.setColor(141, 18, 0);
    else
      g.setColor(colorBlack);
    // The value sits 45 pixels right of the first row at y 85 and is highlighted when that row is
    // selected.
    g.drawString(settingName, titleX + 45, 85, topLeftAnchor);
    g.setColor(141, 18, 0);
    g.drawString("Press Joystick", screenWidth / 2 - 12, screenHeight - 35,
        topLeftAnchor);
  }

  /**
   * Player-mode menu for state 8, listing GameText.playerModes.
   */
  private void drawPlayerModeMenu(Graphics g) {
    drawBackground(g);
    int titleX = screenWidth / 2
        - defaultFont.stringWidth(GameText.mainMenuItems[2]) / 2 - 5;
    int titleY = 85;
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
    drawCursor(g, titleX, titleY, menuIndex, 18);
    for (int i = 0; i < GameText.playerModes.length; i++) {
      g.setColor(colorBlack);
      if (i == menuIndex) {
        g.setColor(141, 18, 0);
        g.drawString(GameText.playerModes[i], titleX, titleY, topLeftAnchor);
      } 
      else {
        g.drawString(GameText.playerModes[i], titleX, titleY, topLeftAnchor);
      }
      titleY = titleY + screenHeight / GameText.mainMenuItems.length - 11;
    }
    g.setColor(0xEB7217);
    g.drawString("Press Joystick", screenWidth / 2 - 12, screenHeight - 35,
        topLeftAnchor);
  }

  // Raw key codes: -1/-2 up/down, -6/-7 soft keys, 53 the '5' key, 32 space, 35 '#'.
  protected void keyPressed(int key) {
    // A press is acted on only while keyLocked is 0, and only keyReleased (or hideNotify) clears
    // the lock. So each physical press triggers at most one action, and keyRepeated, which forwards
    // here while the key is still held, never gets past this test.
    if (keyLocked == 0) {
      // The lock is set before any state check, so even a key ignored during loading needs a
      // release before the next press counts.
      keyLocked = 1;
      // States 0 and -1 accept no keys.
      if (screenState == 0 || screenState == -1) {
      } 
      else {
      switch (screenState) {
          case STATE_INTRO:
            // Title and logo are dropped and the heap collected before the board images are
            // created, so that memory can be reclaimed first. When hintsLeft is positive,
            // the hint text is shown and the count is lowered before saveSettings is called;
            // otherwise the main menu opens.
            if (key == keyFire || key == 53 || key == -6) {
              soundManager.stopAll();
              titleImage = null;
              logoImage = null;
              Runtime.getRuntime().gc();
              Runtime.getRuntime().freeMemory();
              System.gc();
              loadBoardImages();
              if(hintsLeft > 0){
                if (textLines != null) {
                  textLines = null;
                }
                System.gc();
                Runtime.getRuntime().gc();
                textLines = GameText.wrapText(GameText.hintText,0);
                hintsLeft--;
                recordStore.saveSettings();
                screenState = 66;
              }
              else{
                screenState = 2;
              }
            }
          return;
          // Main menu outside a game: menuIndex k selects entry k + 1, so it wraps between 0 and
          // length - 2; with 7 entries, up at 0 goes to 5.
          case 2:
            if (key == keyUp || key == -1) {
              if (menuIndex <= 0)
                menuIndex = (byte) (GameText.mainMenuItems.length - 2);
              else
                menuIndex--;
            } 
            else if (key == keyDown || key == -2) {
              if (menuIndex >= GameText.mainMenuItems.length - 2)
                menuIndex = 0;
              else
                menuIndex++;
            } 
            else if (key == keyFire || key == 53 || key == -6) {
              // Each case here opens the same screen as the case one higher in state 9, since the
              // first entry is hidden.
              switch (menuIndex) {
                case 0:
                  screenState = 8;
                  return;
                case 1:
                  screenState = 4;
                  soundManager.playHiScore();
                  return;
                case 2:
                  screenState = 5;
                  menuIndex = 0;
                  return;
                case 3:
                // Old lines are dropped and the heap collected before the help text is wrapped,
                // then scrolling restarts at the top.
                if (textLines != null) {
                  textLines = null;
                }
                System.gc();
                Runtime.getRuntime().gc();
                textLines = GameText.wrapText(GameText.helpText,0);
                textScroll = 0;
                screenState = 6;
                  return;
                case 4:
                if (textLines != null) {
                  textLines = null;
                }
                System.gc();
                Runtime.getRuntime().gc();
                textIndex = 0;
                // The credits text is wrapped again each time this screen opens.
                textLines = GameText.wrapText("Snakes N Ladders -The Quiz. v1.1.1 English Nokia-S60. For more information, feedback please email support@gamestudio.example. (c) Gamestudio 2004. All Rights Reserved. ",0);
                textScroll = 0;
                screenState = 7;
                return;
                case 5:
                  midlet.exitApp();
                  return;
              }
            }
          return;
          case 66:
            screenState = 2;
          return;
          // Menu during a game: every entry is shown, so menuIndex wraps between 0 and length - 1.
          case 9:
            if (key == keyUp || key == -1) {
              if (menuIndex <= 0)
                menuIndex = (byte) (GameText.mainMenuItems.length - 1);
              else
                menuIndex--;
            } 
            else if (key == keyDown || key == -2) {
              if (menuIndex >= GameText.mainMenuItems.length - 1)
                menuIndex = 0;
              else
                menuIndex++;
            } 
            else if (key == keyFire || key == 53 || key == -6) {
              switch (menuIndex) {
                // Resuming clears inGame and returns to play.
                case 0:
                  inGame = false;
                  screenState = STATE_GAME;
                  break;
                case 1:
                  screenState = 8;
                  return;
                case 2:
                  screenState = 4;
                  soundManager.playHiScore();
                  return;
                case 3:
                  screenState = 5;
                  menuIndex = 0;
                  return;
                case 4:
                  if (textLines != null) {
                    textLines = null;
                  }
                  System.gc();
                  Runtime.getRuntime().gc();
                  textLines = GameText.wrapText(GameText.helpText, 0);
                  textScroll = 0;
                  screenState = 6;
                  return;
                case 5:
                  if (textLines != null) {
                    textLines = null;
                  }
                  System.gc();
                  Runtime.getRuntime().gc();
                  textIndex = 0;
    textLines = GameText.wrapText("Snakes N Ladders -The Quiz. v1.1.1 English Nokia-S60. For more information, feedback please email support@gamestudio.example. (c) Gamestudio 2004. All Rights Reserved. ",0);
    textScroll = 0;
    screenState = 7;
                  return;
                case 6:
                  midlet.exitApp();
                  return;
              }
            }
          break;
          // Player-mode menu, which also confirms with key 32. Row 0 sets playerMode 0 and
          // opponentType 1, row 1 sets playerMode 1 and opponentType 2, and both then call
          // midlet.showNameForm.
          case 8:
           if (key == keyUp || key == -1) {
              if (menuIndex <= 0)
                menuIndex = (byte) (GameText.playerModes.length - 1);
              else
                menuIndex--;
            } 
            else if (key == keyDown || key == -2) {
              if (menuIndex >= GameText.playerModes.length - 1)
                menuIndex = 0;
              else
                menuIndex++;
            } 
            else if (key == keyFire || key == 53 || key == -6 || key == 32) {
              switch (menuIndex) {
                case 0:
                  boardView.playerMode = 0;
                  opponentType = 1;
                  midlet.showNameForm();
                  return;
                case 1:
                  boardView.playerMode = 1;
                  opponentType = 2;
                  midlet.showNameForm();
                  return;
              }
            }
          return;
          case STATE_GAME:
            // During play, -7 opens the in-game menu on its first row; every other key goes to
            // boardView.onKey.
            if (key == -7) {
              inGame = true;
              screenState = 9;
              menuIndex = 0;
            } 
            else {
                 boardView.onKey(key);
            }
          return;
          case 4:
            // Leaving scores returns to the current menu on its scores row: 2 in state 9, 1 in
            // state 2.
            if (key == keyFire || key == 53 || key == -6) {
              screenState = inGame == true ? 9 : 2;
              menuIndex = inGame == true ? (byte) 2 : (byte) 1;
            }
          return;
          case 5:
            if (key == keyUp || key == -1) {
              if (menuIndex <= 0)
                menuIndex = (byte) (GameText.settingsItems.length - 1);
              else
                menuIndex--;
            } 
            else if (key == keyDown || key == -2) {
              if (menuIndex >= GameText.settingsItems.length - 1)
                menuIndex = 0;
              else
                menuIndex++;
            } 
            else if (key == keyFire || key == 53 || key == -6) {
              // Row 0 toggles sound and saves at once, row 1 calls resetScores and shows the
              // scores, and row 2 returns to the menu's settings row.
              switch (menuIndex) {
                case 0:
                    soundOff = (soundOff == 0) ? 1 : 0;
                  recordStore.saveSettings();
                  return;
                case 1:
                  recordStore.resetScores();
                  screenState = 4;
                  return;
                case 2:
                  screenState = (inGame == true) ? 9 : 2;
                  menuIndex = inGame == true ? (byte) 3 : (byte) 2;
                  return;
              }
            }
          return;
          case 6:
            if (key == keyUp || key == -1) {
              if (textScroll < 0)
                textScroll++;
            } 
            else if (key == keyDown || key == -2) {
              // The limit depends on the line count: with 10 lines it is -10 * 8 - 85 = -165, so
              // scrolling stops at -21, since -21 * 8 = -168 is not above -165.
              if (textScroll * 8 > -textLines.length * 8 - 85)
                textScroll--;
            }
            else if (key == keyFire || key == -6) {
              // Lines are dropped on leaving, and the menu row set below is the one that opened
              // help.
              textLines = null;
              System.gc();
              Runtime.getRuntime().gc();
              screenState = inGame == true ? 9 : 2;
              menuIndex = inGame == true ? (byte) 4 : (byte) 3;
            } 
          return;
          case 7:
            if (key == keyUp || key == -1) {
              if (textScroll < 0)
                textScroll++;
            } 
            else if (key == keyDown || key == -2) {
              // Credits limit: with 25 lines it is -25 * 8 + 155 = -45, so scrolling stops at -6;
              // with 19 or fewer lines the limit is 0 or more and the page does not scroll.
              if (textScroll * 8 > -textLines.length * 8 + 155)
                textScroll--;
            }
            else if (key == keyFire || key == -6) {
              textLines = null;
              System.gc();
              Runtime.getRuntime().gc();
              screenState = inGame == true ? 9 : 2;
              menuIndex = inGame == true ? (byte) 5 : (byte) 4;
            } 
          return;
          case 10:
            // Character select: 53, fire or 32 calls setupGame and starts play.
            if(key == 53 || key ==  keyFire || key ==   32) {
              boardView.setupGame();
              screenState = STATE_GAME;
            }
          return;
          case 11:
            if(key == 53 || key ==  keyFire || key ==   32) {
              // The board's score and the current player's text are saved, the list reloaded, and
              // the scores screen shown.
              recordStore.saveScore(0,boardView.score,0,boardView.currentPlayer.getText());
              recordStore.loadScores();
              screenState = 4;
              soundManager.playHiScore();  
            }
          return;
        }
      }
    }
  }

  protected void keyRepeated(int key) {
    keyPressed(key);
  }

  protected void keyReleased(int key) {
    // Only a lock set by an accepted press is cleared.
    if (keyLocked == 1) {
      if (screenState == STATE_GAME && key == 35) {
        // Releasing '#' during play calls hidePlayers; this runs only for a press that was
        // accepted, since keyLocked is 1 only then.
        boardView.hidePlayers();
      }
      keyLocked = 0;
    }
  }

  /**
   * Loads the logo and title on the thread that builds it, then runs the rest of startup on its
   * own thread; as an inner class it writes the canvas fields directly.
   */
  class StartupLoader implements Runnable {
    SnakesCanvas canvas;
    Thread loaderThread;

    public StartupLoader(SnakesCanvas parent) {
      this.canvas = parent;
      try {
        // Loaded before the thread starts so the loading screen can draw the logo from its first
        // frame.
        logoImage = Image.createImage("/logo.png");
        titleImage = Image.createImage("/title");
      } catch (Exception ex) {
      }
      loaderThread = new Thread(this);
      loaderThread.start();
    }

    public void run() {
      try {
        // The loading screen stays up while the steps below run.
        screenState = 0;
        loadTitleImages();
        soundManager = new SoundManager(midlet);
        // Scores are loaded, then initSettings runs before loadSettings.
        recordStore = new GameRecordStore(canvas);
        recordStore.loadScores();
        recordStore.initSettings();
        recordStore.loadSettings();
        gameText = new GameText(canvas);
        // State 1 is entered only after soundManager, recordStore and gameText exist, since the
        // intro paint uses soundManager and key handling uses recordStore. If anything throws, the
        // catch leaves the canvas on the loading screen and the frame thread is never started.
        screenState = STATE_INTRO;
        gameThread = new Thread(canvas);
        gameThread.start();
      } 
      catch (Exception e) {
      }
    }
  }
}
