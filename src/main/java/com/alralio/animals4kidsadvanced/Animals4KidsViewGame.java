/*
 * Runs a single-animal touch game on a SurfaceView: one animal sprite bounces around the screen
 * over a moving background, with a speaker icon and a star icon in the bottom-left corner and an
 * occasional cloud drifting across. initialize loads the images and sounds once and places them.
 * surfaceCreated starts an Animals4KidsThread bound to this view, and processWorld draws one frame
 * into the canvas it is given, then runs updatePhysics to turn the animal around at the screen
 * limits. onTouchEvent changes the same sprites: pressing the speaker plays the current animal's
 * sound, pressing the star swaps in the next animal, and a drag that starts on the animal sets its
 * direction and speed when the finger lifts. doGarbage releases resources and clears the
 * initialized flag, so a later initialize reloads everything.
 */
package com.alralio.animals4kidsadvanced;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alralio.gameutils.SpritesV2;

import java.util.Random;

public class Animals4KidsViewGame extends SurfaceView implements SurfaceHolder.Callback {
	protected Context context;
	private Animals4KidsThread thread = null;
	private Paint paint;
	private SpritesV2 nubes[];
	private SpritesV2 sprites_animals;
	private SpritesV2 fondo;
	private SpritesV2 flecha;
	private SpritesV2 icono_altavoz_click;
	private SpritesV2 icono_altavoz_over;
	private SpritesV2 icono_estrella;
	private Bitmap letras[];
	private Bitmap texts[];
	/**
	 * Bounce limits for the animal's top-left corner, set to screen size minus sprite size when
	 * the first animal loads; initialize then lowers y_max so the animal stays above the icon row.
	 */
	private int x_max;
	private int y_max;
	private int posXReal;
	private int posYReal;
	private int x;
	private int y;
	private int mCanvasWidth;
	private int mCanvasHeight;
	private long mLastMove;
	/** Milliseconds between move */
	private long mMoveDelay = 5;
	/**
	 * Guards initialize so loading happens once; doGarbage resets it so the next surfaceCreated
	 * reloads.
	 */
	private Boolean initialized = false;
	private int click_x;
	private int click_x_fondo;
	private int click_y;
	private int click_y_fondo;
	private int hist_x;
	private int hist_y;
	/**
	 * Set by a press that lands on the animal; the next ACTION_UP reads it, together with hist_x
	 * and hist_y, to aim the animal, then clears it.
	 */
	private Boolean follow=false;
	/**
	 * True while a press that began on the speaker is held, which makes processWorld draw
	 * icono_altavoz_over in place of icono_altavoz_click.
	 */
	private Boolean icono_altavoz=false;
	private String a_letras[] = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
	private int posicionImagenX;
	private int posicionImagenY;
	private long now;
	/**
	 * Index into nubes of the cloud now crossing the screen, or -1 when none is shown; at most one
	 * cloud is visible at a time.
	 */
	private int nube_random=-1;
	private int x_min=0;
	private int y_min=0;
	private int animal_actual=0;
	private int texto_x=0;
	private Animals4KidsResourcesSounds sonidos;
	private int pos_x_inicial_animal;
	private int pos_y_inicial_animal;
	/**
	 * Each name builds the drawable name animal_<name> and is passed to loadSound.
	 */
	private String animals[]={"cerdo","gallina","gato","leon","oveja","pato","perro","rana","vaca"};
	/**
	 * Height reserved at the bottom of the screen; the icon row sits just above it.
	 */
	private int bannerHeight;
	
	
	public Animals4KidsViewGame(Context context,int bannerHeight) {
		super(context, null);
		this.bannerHeight=bannerHeight;
		initialize(context);
	}

	public void initialize(Context context) {
		if(!initialized){
			initialized = true;
			sonidos = new Animals4KidsResourcesSounds(context);
		    this.context = context;
			setFocusable(true); // make sure we get key events
			getHolder().addCallback(this);

			Resources res = context.getResources(); // resource handle
			
			// Canvas size starts as the display size
			DisplayMetrics metrics = res.getDisplayMetrics();  
			mCanvasWidth = metrics.widthPixels;  
			mCanvasHeight = metrics.heightPixels;
			
			paint = new Paint();
			paint.setColor(Color.BLACK);
			
			letras = new Bitmap[26]; 

			// Initialzie arrays letras
	
			for (int num=0; num < 26; num++){
				letras[num] = BitmapFactory.decodeResource(res, res.getIdentifier("letra_"+a_letras[num], "drawable", context.getPackageName()));
			}

		    // Must run after sonidos and the canvas size are set, since initializeAnimal uses
		    // both, and before fondo is placed, since that reads the animal's size.
		    initializeAnimal(animals[animal_actual]);	    
			fondo = new SpritesV2(context,new String[] {"fondo_1"}); 
			// On narrow screens the background starts shifted up-left by half a screen plus half
			// the animal and drifts 1 px per step toward (-W, -H); for W=480 and a 100 px wide
			// animal, X starts at -240-50 = -290 and aims at -480.
			if (mCanvasWidth < 600){
				fondo.setPositionX(0 - mCanvasWidth/2 - sprites_animals.getWidth()/2);
				fondo.setPositionY(0 - mCanvasHeight/2 - sprites_animals.getHeight()/2);
				fondo.setPositionXFinal(0 - mCanvasWidth);
				fondo.setPositionYFinal(0 - mCanvasHeight);
				fondo.setSpriteIncrementX(1);
				fondo.setSpriteIncrementY(1);
			}
				
			icono_altavoz_click = new SpritesV2(context,new String[] {"icono_altavoz_click"});
			// The icons share a row pinned to the bottom edge, lifted by bannerHeight.
			int temp_y=mCanvasHeight-icono_altavoz_click.getHeight()-bannerHeight;
			int temp_x=5;
			icono_altavoz_click.setPositionX(temp_x);
			icono_altavoz_click.setPositionY(temp_y);
			
			
			
			// Placed exactly over the click image, so swapping the two in processWorld doesn't
			// move the icon.
			icono_altavoz_over = new SpritesV2(context,new String[] {"icono_altavoz_over"});
			icono_altavoz_over.setPositionX(temp_x);
			icono_altavoz_over.setPositionY(temp_y);
			
			// The star sits 10 px to the right of the speaker.
			temp_x=temp_x+icono_altavoz_over.getWidth()+10;
			icono_estrella = new SpritesV2(context,new String[] {"icono_estrella"});
			icono_estrella.setPositionX(temp_x);
			icono_estrella.setPositionY(temp_y);
			
			
			nubes=new SpritesV2[5];			
			for(int i=0;i<5;i++){
				nubes[i] = new SpritesV2(context,new String[] {"cl"+i});
				nubes[i].setAlpha(200);
			}
			
			
			texto_x=mCanvasWidth;

			// Lowers the bottom limit by the icon height plus 60 px so the animal turns before
			// reaching the icon row; later initializeAnimal calls keep these limits.
			y_max=y_max-icono_altavoz_click.getHeight()-60;
		}
	}
	
	/**
	 * After this, initialize must run again before drawing or touch handling, because both use the
	 * fields nulled here.
	 */
	public void doGarbage(){
		initialized = false;
				
		//RECYCLE IMAGE ARRAY
		if(letras != null){
			for(int i=0;i<letras.length;i++){
				letras[i]=null;
			}
		}
		if(sprites_animals != null){
			sprites_animals.doGarbage();
		}

		
		//RECYCLE TEXT IMAGE ARRAY
		if(texts != null){
			for(int i=0 ; i < texts.length ; i++){	texts[i] = null;}
		}
		
		//DESTROY SPRITES CLASSES
		if (fondo != null){
			fondo.doGarbage();
			fondo = null;
		}
		
		if (flecha != null){
			flecha.doGarbage();
			flecha = null;
		}
		
		if (icono_altavoz_click != null){
			icono_altavoz_click.doGarbage();
		}

		if (icono_altavoz_over != null){
			icono_altavoz_over.doGarbage();
		}

		if (sonidos != null){
			sonidos.doGarbage();
		}

		
		//NULL ALL VARS
		sonidos=null;
		icono_altavoz_click=null;
		icono_altavoz_over=null;
		sprites_animals=null;
		paint = null;
		context = null;
		texts = null;
		letras = null;
	}
	
	/**
	 * If an animal is already loaded, the new sprite takes over its position and targets so the
	 * swap doesn't jump; on the first call it is centred, aimed at the bottom-right limit, and the
	 * limits come from its size. Example: a 480x800 screen and a 100x120 sprite give x_max 380,
	 * y_max 680 and a start at (190, 340).
	 */
	public void initializeAnimal(String animal){
		int x_final=0;
		int y_final=0;
		int x_an=0;
		int y_an=0;
		if(sprites_animals!=null){
			x_final=sprites_animals.getPositionXFinal();
			y_final=sprites_animals.getPositionYFinal();
			x_an=sprites_animals.getPositionX();
			y_an=sprites_animals.getPositionY();
			sprites_animals = new SpritesV2(context,new String[] {"animal_"+animal});
		}else{	
			sprites_animals = new SpritesV2(context,new String[] {"animal_"+animal});
			x_max=mCanvasWidth-sprites_animals.getWidth();
			y_max=mCanvasHeight-sprites_animals.getHeight();
			x_final=x_max;
			y_final=y_max;
			x_an=((mCanvasWidth/2)-sprites_animals.getWidth()/2);
			y_an=((mCanvasHeight/2)-sprites_animals.getHeight()/2);
			
		}
		sprites_animals.setPositionX(x_an);
		sprites_animals.setPositionY(y_an);
		sprites_animals.setPositionXFinal(x_final);
		sprites_animals.setPositionYFinal(y_final);
		// Speed restarts at 1 px per step on each axis with every new animal.
		sprites_animals.setSpriteIncrementX(1);
		sprites_animals.setSpriteIncrementY(1);
		Log.d("","carngando amimal"+animal);
		// Loads this animal's sound so the argument-less playSound calls in onTouchEvent play it.
		sonidos.loadSound(animal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    
		// Stored in fields on every event, so on ACTION_UP x and y hold the point where the finger
		// lifted.
		y = (int) event.getY();
	    x = (int) event.getX();

	    int evento=event.getAction();
	   	   
	    //Interaccion del raton
	    if(evento == MotionEvent.ACTION_DOWN){

			// DOWN tests the speaker icon. While the finger is down the "over" image is drawn, and
			// lifting the finger anywhere restores it.
			if (icono_altavoz_click.checkClick(x,y)){
	    		sonidos.playSound();
	    		icono_altavoz=true;
	    		
	    	}
	    	
			if (icono_estrella.checkClick(x,y)){
				
				// Each tap loads the next animal; after the last one it goes back to the first.
				if (animal_actual < animals.length -1){
					animal_actual++;
				}else{
					animal_actual=0;
				}
				initializeAnimal(animals[animal_actual]);
	    		
	    	}
	    	
	    	// The three checks are independent, so a single press can hit more than one target.
	    	if (sprites_animals.checkClick(x,y)){
	    		sonidos.playSound();
	    		hist_x=x;
	    		hist_y=y;
	    		follow=true;
	    	}
	    
	    }else if(evento == MotionEvent.ACTION_UP){

			if (icono_altavoz){
				
	    		icono_altavoz=false;
	    		
	    	}
	    	
	    	//Tractora de saltitos
	    	if(follow){

		    	// Animal and background head to opposite edges; a lift at the same x as the press
		    	// counts as leftward, toward x_min.
		    	if (hist_x < x){
		    		sprites_animals.setPositionXFinal(x_max);
		    		fondo.setPositionXFinal(x_min);
		    	}else{
		    		sprites_animals.setPositionXFinal(x_min);
		    		fondo.setPositionXFinal(x_max);	
		    	}
		    	
		    	if (hist_y < y){
		    		sprites_animals.setPositionYFinal(y_max);
		    		fondo.setPositionYFinal(y_min);
		    	}else{
		    		sprites_animals.setPositionYFinal(y_min);
		    		fondo.setPositionYFinal(y_max);	
		    	}
		    	
		    	
		    	
		    	int inc_x=1;
		    	int inc_y=1;
		    	int dif_x=Math.abs(hist_x-x);
		    	int dif_y=Math.abs(hist_y-y);
		    	
		    	if ((dif_x > dif_y) && (dif_y > 0)){
		    		inc_x=Math.round(dif_x/dif_y);
		    		inc_y=1;
		    	}else if (dif_x > 0){
		    		inc_x=1;
		    		inc_y=Math.round(dif_y/dif_x);
		    	}
		    	Log.d("","muevo dif_x:"+dif_x+" dif_y:"+dif_y+" inc_x:"+inc_x+" inc_y:"+inc_y+" "+hist_x+" "+hist_y);

		    	// Per-axis speed is the drag distance in pixels, clamped to 1..5: a drag of 3 px
		    	// right and 40 px down gives inc_x 3 and inc_y 5.
		    	inc_x=dif_x;
		    	inc_y=dif_y;
		    	
		    	if(inc_x > 5){
		    		inc_x=5;
		    	}
		    	if(inc_y >5){
		    		inc_y=5;
		    	}
		    	if (inc_x==0){
		    		inc_x=1;
		    	}
		    	if (inc_y==0){
		    		inc_y=1;
		    	}
		    	sprites_animals.setSpriteIncrementX(inc_x);
		    	sprites_animals.setSpriteIncrementY(inc_y);
		    	
		    	// The background moves at the animal's speed.
		    	fondo.setSpriteIncrementX(inc_x);
		    	fondo.setSpriteIncrementY(inc_y);

		    	
		    	// Cleared so a later lift that didn't start on the animal leaves its course alone.
		    	follow=false;
	    	}
	    	
	    	
	    }
	    
	    // Returning true keeps the rest of the gesture, including ACTION_UP, coming to this view.
	    return true;
	}
	
	
	/**
	 * Draws only while the thread reports STATE_RUNNING and more than mMoveDelay ms have passed
	 * since the last frame; otherwise the canvas is left untouched.
	 */
	public void processWorld(Canvas canvas) {
		if(thread.getStatus() == Animals4KidsThread.STATE_RUNNING){
			now = System.currentTimeMillis();
			if (now - mLastMove > mMoveDelay) {
				mLastMove = now;
				// Fills the screen black to erase the previous frame; the draw order that follows
				// sets the layering, with the cloud on top.
				canvas.drawRect(0, 0, mCanvasWidth, mCanvasHeight, paint);
				fondo.process(canvas);
				sprites_animals.process(canvas);
				if(!icono_altavoz){
					icono_altavoz_click.process(canvas);
				}else{
					icono_altavoz_over.process(canvas);	
				}
				icono_estrella.process(canvas);
			    
			    if (nube_random!=-1){
			    	nubes[nube_random].process(canvas);
			    }
			    
	
				// Runs after drawing, so new targets take effect on the next frame.
				updatePhysics();
	
				try {
					// sleep is static on Thread, so this pauses whichever thread is calling
					// processWorld.
					thread.sleep(mMoveDelay);
				} catch (Exception e) {
				}
			}
		
		}
	}
	
	private void updatePhysics() {
		
		//Logica de Nubes
		if (nube_random==-1){
			Random randomGenerator = new Random();
			// With no cloud visible, each call has a 1 in 10 chance of starting one of the five at
			// the right edge at a random height in [0, mCanvasHeight-60); nextInt needs
			// mCanvasHeight above 60.
			if(randomGenerator.nextInt(10)==1){
				nube_random=randomGenerator.nextInt(5);
				int nube_act_y=randomGenerator.nextInt(mCanvasHeight-60);
				nubes[nube_random].setPositionX(mCanvasWidth);
				nubes[nube_random].setPositionY(nube_act_y);
				nubes[nube_random].setPositionXFinal(-nubes[nube_random].getWidth());
				nubes[nube_random].setSpriteIncrementX(1);
			}		
			
			
		}else if(nubes[nube_random].getPositionX() <=  -nubes[nube_random].getWidth()){
			nube_random=-1;
		}
		
		
		// Reaching a limit turns the animal toward the opposite one and sends the background a
		// full screen beyond; with x_min 0, hitting x_max aims the background at x_max -
		// mCanvasWidth.
		if (sprites_animals.getPositionX() >=  x_max){
			sprites_animals.setPositionXFinal(x_min);
			fondo.setPositionXFinal(x_max - (mCanvasWidth));
		}else if(sprites_animals.getPositionX() <=  x_min){
			sprites_animals.setPositionXFinal(x_max);
			fondo.setPositionXFinal(x_min - mCanvasWidth);
		}
		
		
		if (sprites_animals.getPositionY() >=  y_max){
			sprites_animals.setPositionYFinal(y_min);
			fondo.setPositionYFinal(y_max - (mCanvasHeight));
		}else if(sprites_animals.getPositionY() <=  y_min){
			sprites_animals.setPositionYFinal(y_max);
			fondo.setPositionYFinal(y_min - mCanvasHeight);
		}

	}

	/**
	 * Allows the user to kill the thread
	 */
	public void doStop() {
		thread.setState(Animals4KidsThread.STATE_LOSE);
	}
	
	/**
	 * Allows the user to pause the thread
	 */
	public void doPause() {
		thread.pause();
	}
	
	/* Callback invoked when the surface dimensions change. */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Save the updated dimensions.
		mCanvasWidth = width;
		// Only the canvas size changes here; x_max, y_max and the icon positions keep the values
		// computed in initialize.
		mCanvasHeight = height;
	}

	/* Callback invoked when the Surface has been created and is ready to be
	 * used. */
	public void surfaceCreated(SurfaceHolder holder) {
		// initialize does nothing unless doGarbage cleared the flag; a new thread is built each
		// time because a Java Thread can be started only once.
		initialize(getContext());
		// Once the surface is created, we can start the thread.
		thread =new Animals4KidsThread(getHolder(), this);
		
		thread.setName("Hilo VIEW");
		
		thread.setState(Animals4KidsThread.STATE_RUNNING);
		thread.start();
	}

	/* Callback invoked just before the Surface is destroyed. */
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		// STATE_LOSE lets the thread finish; join is retried until it returns, so an interrupt
		// can't leave the thread drawing after the surface is gone.
		thread.setState(Animals4KidsThread.STATE_LOSE);
		while (retry) {
			try {
				thread.join();
				retry = false;
				thread.pause();
			} catch (InterruptedException e) {
			}
		}
	}
	
	public int getRealX(int x) {
		return posicionImagenX + x;
	}

	public int getRealY(int y) {
		return posicionImagenY + y;
	}
	
	public Animals4KidsThread getThread(){
		return thread;
	}
}
