/*
 * Loads the game's image sheets, cuts them into named regions and frame animations, reads two
 * level map images and builds two bitmap fonts; dispose frees the sheets, fonts and maps. Every
 * graphic lands in a static field, so after load has run on an instance they are reached as
 * Art.name from anywhere, while the instance itself carries only the loaded flag. load must run
 * before any region, animation, font or map is read, because until then they are null. dispose
 * calls dispose on each sheet, font and map directly, so it relies on load having run first.
 */
package com.fensario.squirrelball.assets;

import com.fensario.squirrelball.SquirrelBall;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

public class Art implements Disposable {
	
	/**
	 *  Lazy loading flag
	 */

	public boolean loaded = false;
	
	/**
	 *  Shortcut methods for loading textures
	 */
	
	public static Texture loadTexture(String fullPath){
			
			// Resolves the path against internal packaged files; the texture starts with the
			// default filter, which load replaces with Linear.
			return new Texture(Gdx.files.internal(fullPath));
			
	}
	
	/**
	 *  Fonts
	 */
	public static BitmapFont font;
	/**
	 * Texture and full-size region that the font glyph pages are drawn from; load builds font on
	 * top of fontRegion rather than letting the .fnt file load its own page.
	 */
	public  static Texture				fonts;
	public  static TextureRegion		fontRegion;
	
	/**
	 * Digit font built the same way as font, from numbers.fnt with glyphs taken from numberRegion
	 * over numbers.png.
	 */
	public static BitmapFont numbers;
	public  static Texture				numbertex;
	public  static TextureRegion		numberRegion;
	
	/**
	 * Level map images kept as CPU-side Pixmaps rather than textures, so their pixels can be read
	 * directly; they are not drawn through any region here.
	 */
	public static Pixmap levels;
	public static Pixmap levela;
	
	/**
	 *  Textures
	 */
	public  static Texture				objects;
	/**
	 * Regions from stop to leafUse are sub-rectangles of the objects sheet, so they share its
	 * texture and Linear filter and stop working once it is disposed.
	 */
	public  static TextureRegion		stop;
	public  static TextureRegion		fast;
	public  static TextureRegion		ball;
	public  static TextureRegion		ballShine;
	public	static TextureRegion		nut;
	public	static TextureRegion		nutGold;
	public	static TextureRegion		nutBit;
	public	static TextureRegion		ballBit;
	public	static TextureRegion		sparkle;
	public	static TextureRegion		goldBit;
	public 	static TextureRegion		shadow;
	public	static TextureRegion		exit;
	public 	static TextureRegion		exitOpen;
	public	static TextureRegion		leaf;
	public	static TextureRegion		door;
	public	static TextureRegion		wall;
	public	static TextureRegion		curve;
	public	static TextureRegion		fan;
	public	static TextureRegion		fanBlade;
	public	static TextureRegion		wind;
	public	static TextureRegion		spring;
	public	static TextureRegion		springSide;
	public	static TextureRegion		boost;
	public	static TextureRegion		gravity;
	public	static TextureRegion		gravBeam;
	public	static TextureRegion		ray;
	public  static TextureRegion 		ring;
	public  static TextureRegion		bonus;
	public	static TextureRegion 		bonusBar;
	public	static TextureRegion 		bonusBarFill;
	public	static TextureRegion 		timer;
	public  static TextureRegion		hurry;
	public	static TextureRegion		leafA;
	public	static TextureRegion		leafPickup;
	public	static TextureRegion		leafReady;
	public	static TextureRegion		leafUse;
	
	/**
	 * Button sheet; most buttons are 160x160 cells placed on a 165 px horizontal and 170 px
	 * vertical step, leaving a 5 px gap between cells.
	 */
	public static Texture				buttons;
	public static TextureRegion			pause;
	public static TextureRegion			resume;
	public static TextureRegion			restart;
	public static TextureRegion			quit;
	public static TextureRegion			confirm;
	public static TextureRegion			back;
	public static TextureRegion			controlArrow;
	public static TextureRegion			controlTilt;
	public static TextureRegion			soundOn;
	public static TextureRegion			soundOff;
	public static TextureRegion			musicOn;
	public static TextureRegion			musicOff;
	public static TextureRegion			arrow;
	public static TextureRegion			arrowr;
	public static TextureRegion			arrowShadow;
	public static TextureRegion			one;
	public static TextureRegion			two;
	public static TextureRegion			dot;
	public static TextureRegion			level;
	public static TextureRegion			lock;
	
	/**
	 * Sheet holding the two 400x600 season panels.
	 */
	public static Texture				buttons2;
	public static TextureRegion			summer;
	public static TextureRegion			autumn;
	
	/**
	 * Sheet for the cleared, score, star, allgone, go, timeup, squirrel and highscore artwork.
	 */
	public static Texture				title;
	public static TextureRegion			cleared;
	public static TextureRegion			score;
	public static TextureRegion			star;
	public static TextureRegion			starShadow;
	public static TextureRegion			starSmall;
	public static TextureRegion			starSmallShadow;
	public static TextureRegion			allgone;
	public static TextureRegion			allgoneSmall;
	public static TextureRegion			allgoneSmallShad;
	public static TextureRegion			go;
	public static TextureRegion			timeup;
	public static TextureRegion			squirrel;
	public static TextureRegion			highscore;
	
	/**
	 * Backdrop sheet for the hill, cloud and four fade tiles.
	 */
	public static Texture				background;
	public static TextureRegion			hill;
	public static TextureRegion			cloud;
	public static TextureRegion			fade;
	public static TextureRegion			fadeo;
	public static TextureRegion			faded;
	public static TextureRegion			fadey;
	
	/**
	 * Sheet for the two 450x450 trees and the leaves strip.
	 */
	public static Texture				trees;
	public static TextureRegion			tree;
	public static TextureRegion			treeA;
	public static TextureRegion			leavesA;
	
	/**
	 * Splash artwork; splashImage uses its top-left 900x600 area.
	 */
	public static Texture				splash;
	public static TextureRegion			splashImage;
	
	/**
	 *  Animations
	 */
	
	public static Animation				springUp;
	/**
	 * Animations hold a per-frame duration in seconds and an ordered list of regions from the
	 * objects sheet, all created in load.
	 */
	public static Animation				springOut;
	public static Animation				roll;
	public static Animation				leafOpen;

	
	
	/**
	 *  Load all the graphics from disk.
	 */
	public void load() {
		
		// Load all the assets
		objects =		loadTexture("data/objects.png");
		// Each sheet is switched to Linear filtering for minification and magnification, so scaled
		// sprites are smoothed instead of pixelated; every region cut from a sheet inherits its
		// filter.
		objects.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		buttons = 		loadTexture("data/buttons.png");
		buttons.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		buttons2 = 		loadTexture("data/buttons2.png");
		buttons2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		background =	loadTexture("data/background.png");
		background.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		trees =			loadTexture("data/trees.png");
		trees.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		title =			loadTexture("data/title.png");
		title.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		splash =		loadTexture("data/splash.png");
		splash.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		fonts = 		loadTexture("data/font.png");
		fonts.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The region spans the whole texture from 0,0 to its width and height, so glyph
		// coordinates in font.fnt map directly onto font.png; numberRegion below does the same for
		// numbers.png.
		fontRegion =	new TextureRegion(fonts, 0,0,fonts.getWidth(), fonts.getHeight());
		
		numbertex =		loadTexture("data/numbers.png");
		numbertex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		numberRegion =	new TextureRegion(numbertex, 0,0,numbertex.getWidth(), numbertex.getHeight());
		

		// Define all the regions
	    stop =  		new TextureRegion(objects,   0,   0,  70,  70);
	    // Region arguments are x, y, width, height in pixels from the sheet's top-left. stop is
	    // the 70x70 block at 0,0, fast starts at x 300 on the same row, and x 75 to 295 is left
	    // for the roll frames.
	    fast =  		new TextureRegion(objects,   300,   0,  70,  70);
	    ball =  		new TextureRegion(objects,   375,   0,  70,  70);
	    ballShine =     new TextureRegion(objects,   450,   0,  70,  70);
	    nut =   		new TextureRegion(objects,   525,   0,  50,  50);
	    nutGold =   	new TextureRegion(objects,   580,   0,  70,  70);
	    sparkle =   	new TextureRegion(objects,   655,   0,  60,  60);
	    goldBit =   	new TextureRegion(objects,   720,   0,  90,  90);
	    nutBit =   		new TextureRegion(objects,   815,   0,  60,  60);
	    ballBit =   	new TextureRegion(objects,   880,   0,  60,  60);
	    shadow =		new TextureRegion(objects,   980,   0,  40,  40);	    
	    exit = 			new TextureRegion(objects,    0,  75,  80,  80);
	    exitOpen = 		new TextureRegion(objects,   85,  75,  80,  80);
	    door = 			new TextureRegion(objects,  180,  75,  60,  80);
	    wall = 			new TextureRegion(objects,  265,  75,  80,  80);
	    // leaf is a 30x30 cut at y 170, below the 80x80 wall cell that ends at y 155; leafA sits
	    // beside it at x 300.
	    leaf = 			new TextureRegion(objects,  265, 170,  30,  30);
	    curve = 		new TextureRegion(objects,  350,  75,  80,  80);
	    spring =		new TextureRegion(objects,  435,  75,  80,  80);
	    springSide =	new TextureRegion(objects,  520,  75,  100, 80);
	    boost =			new TextureRegion(objects,  625,  75,  80,  80);
	    gravity =		new TextureRegion(objects,  815,  75,  80,  80);
	    gravBeam =		new TextureRegion(objects,  900,  75,  80,  24);
	    ray = 			new TextureRegion(objects,  500, 160, 150, 150);
	    ring = 			new TextureRegion(objects,  390, 315, 100, 100);
	    bonus = 		new TextureRegion(objects,  655, 160, 300, 180);
	    bonusBar = 		new TextureRegion(objects,  655, 345, 280,  40);
	    // The fill is 264x24 against the 280x40 bar, 16 px smaller on each axis, so drawn centred
	    // it leaves an 8 px border on every side.
	    bonusBarFill = 	new TextureRegion(objects,  655, 390, 264,  24);
	    timer = 		new TextureRegion(objects,    0, 315,  80,  80);
	    hurry =			new TextureRegion(objects,   85, 315, 300, 120);
	    leafA = 		new TextureRegion(objects,  300, 170,  30,  30);
	    leafPickup = 	new TextureRegion(objects,  170, 160,  50,  50);
	    leafReady = 	new TextureRegion(objects,    0, 440,  74,  70);
	    leafUse = 		new TextureRegion(objects,  410, 440, 160,  70);
	    fan =			new TextureRegion(objects,	  0, 515,  80,  80);
	    fanBlade =		new TextureRegion(objects,	 85, 515,  80,  80);
	    wind =			new TextureRegion(objects,	495, 315,  20, 100);
	    
	    // First button row at y 0 with x 0, 165, 330 and 495; the second row repeats those x
	    // values at y 170, and confirm, back and the control icons extend both rows at x 660 and
	    // 825.
	    pause =			new TextureRegion(buttons,   0,   0, 160, 160);
	    resume =		new TextureRegion(buttons, 165,   0, 160, 160);
	    restart =		new TextureRegion(buttons, 330,   0, 160, 160);
	    quit =			new TextureRegion(buttons, 495,   0, 160, 160);
	    soundOn =		new TextureRegion(buttons,   0, 170, 160, 160);
	    soundOff =		new TextureRegion(buttons, 165, 170, 160, 160);
	    musicOn =		new TextureRegion(buttons, 330, 170, 160, 160);
	    musicOff =		new TextureRegion(buttons, 495, 170, 160, 160);
	    confirm =		new TextureRegion(buttons, 660,   0, 160, 160);
	    back =			new TextureRegion(buttons, 825,   0, 160, 160);
	    controlArrow =	new TextureRegion(buttons, 660, 170, 160, 160);
	    controlTilt =	new TextureRegion(buttons, 825, 170, 160, 160);
	    arrow =			new TextureRegion(buttons,   0, 340,400, 400);
	    // A negative width makes the region run leftward from x 400, so arrowr covers the same
	    // 400x400 area as arrow but draws mirrored horizontally.
	    arrowr =		new TextureRegion(buttons, 400, 340,-400, 400);
	    arrowShadow =	new TextureRegion(buttons, 595, 340,150, 150);
	    level =			new TextureRegion(buttons, 410, 340,180, 180);
	    lock =			new TextureRegion(buttons, 410, 525,180, 180);
	    
	    // The 60x80 glyph cells sit on a row at y 745, ordered dot at x 0, one at 65 and two at
	    // 130.
	    one =			new TextureRegion(buttons,  65, 745, 60,  80);
	    two =			new TextureRegion(buttons, 130, 745, 60,  80);
	    dot =			new TextureRegion(buttons,   0, 745, 60,  80);
	    
	    // The two panels are side by side, the second starting at x 405 after a 5 px gap.
	    summer =		new TextureRegion(buttons2,   0,   0,400, 600);
	    autumn =		new TextureRegion(buttons2,   405, 0,400, 600);
	    
	    hill =			new TextureRegion(background,   0,   0, 1020, 360);
	    cloud =			new TextureRegion(background,   0, 365,  500, 300);
	    // The four fade tiles are 100x100 and sit edge to edge at x 505, 605, 705 and 805 on the
	    // row below hill.
	    fade =			new TextureRegion(background, 505, 365,  100, 100);
	    fadeo =			new TextureRegion(background, 605, 365,  100, 100);
	    faded =			new TextureRegion(background, 705, 365,  100, 100);
	    fadey =			new TextureRegion(background, 805, 365,  100, 100);
	    
	    tree =			new TextureRegion(trees,   0,   0,  450, 450);
	    treeA =			new TextureRegion(trees, 460,   0,  450, 450);
	    leavesA =		new TextureRegion(trees,   0, 460,  390, 195);
	    
	    cleared =		new TextureRegion(title,   0,   0,  500, 150);
	    score =			new TextureRegion(title, 510,   0,  200,  84);
	    starSmall =		new TextureRegion(title, 715,   0,  60,  60);
	    starSmallShadow=new TextureRegion(title, 780,   0,  60,  60);
	    star =			new TextureRegion(title, 845,   0,  240, 240);
	    // starShadow has star's size and x and sits directly below it: 245 is star's 240 px height
	    // plus a 5 px gap.
	    starShadow =	new TextureRegion(title, 845, 245,  240, 240);
	    allgone =		new TextureRegion(title,   0, 160,  240, 240);
	    highscore =		new TextureRegion(title, 250, 160,  200, 200);
	    allgoneSmall =	new TextureRegion(title, 455, 160,  80,  80);
	    allgoneSmallShad=new TextureRegion(title, 455, 250,  80,  80);
	    go =			new TextureRegion(title, 540, 160, 300, 180);
	    timeup =		new TextureRegion(title,   0, 410,  800, 220);
	    squirrel =		new TextureRegion(title,   0, 640, 1200, 250);
	    
	    splashImage =	new TextureRegion(splash, 0, 0, 900, 600);
	    
	    // Define all the animations
	    springUp = 	new Animation(0.1f, 
	    		          new TextureRegion(objects,   0, 160, 80, 150), 
	    		          new TextureRegion(objects,  85, 160, 80, 150), 
	    		          new TextureRegion(objects,   0, 160, 80, 150));
	    // springUp above and springOut here each play three 0.1 s frames, 0.3 s in all, and their
	    // last frame is the same rectangle as their first, so both end on the image they start
	    // with.
	    springOut = new Animation(0.1f, 
		    	          new TextureRegion(objects, 170, 210, 160, 100), 
		    	          new TextureRegion(objects, 335, 210, 160, 100), 
		    	          new TextureRegion(objects, 170, 210, 160, 100));
	    // roll returns to the 75,0 frame between the 150,0 and 225,0 frames, giving four 0.1 s
	    // frames and a 0.4 s cycle.
	    roll =	new Animation(0.1f, 
		    		    	  new TextureRegion(objects,  75, 0, 70, 70),
		    		    	  new TextureRegion(objects, 150, 0, 70, 70),
		    		    	  new TextureRegion(objects,  75, 0, 70, 70),
		    		    	  new TextureRegion(objects, 225, 0, 70, 70));
	    // leafOpen runs at 0.05 s per frame, 0.15 s for three frames, and its last frame is the
	    // same 410,440,160,70 rectangle as leafUse.
	    leafOpen =	new Animation(0.05f, 
		    	  			new TextureRegion(objects,  80, 440, 160, 70),
		    	  			new TextureRegion(objects, 245, 440, 160, 70),
		    	  			new TextureRegion(objects, 410, 440, 160, 70));

	    
	    // Load the Maps
		levels = new Pixmap(Gdx.files.internal("data/levels.png"));
		// Pixmaps are decoded into CPU memory and are not textures, so dispose releases them
		// separately from the sheets.
		levela = new Pixmap(Gdx.files.internal("data/levela.png"));
	    
		// Load the bitmap fonts
	    font = new BitmapFont(Gdx.files.internal("data/font.fnt"), fontRegion, false);
	    // The false argument leaves the font unflipped, so text is laid out with y pointing up.
	    numbers = new BitmapFont(Gdx.files.internal("data/numbers.fnt"), numberRegion, false);
	    
	    // Finished loading
	    loaded = true;
	    
	}
	
	
	/**
	 *  Dispose of all the graphics
	 */
	@Override
	public void dispose() {
		
		// Only textures, fonts and pixmaps are released; TextureRegion and Animation objects hold
		// no native resources of their own and only become unusable once their sheet is gone.
		Gdx.app.log(SquirrelBall.LOG,"Disposing Art");
		
		objects.dispose();
		buttons.dispose();
		buttons2.dispose();
		background.dispose();
		trees.dispose();
		title.dispose();
		splash.dispose();
		
		// A BitmapFont built from a supplied region does not own that texture, so each font is
		// disposed and then its texture, fonts or numbertex, is disposed explicitly.
		font.dispose();
		fonts.dispose();
		numbers.dispose();
		numbertex.dispose();
		levels.dispose();
		levela.dispose();
		
	}

}
