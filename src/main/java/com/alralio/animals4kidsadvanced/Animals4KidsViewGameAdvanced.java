/*
 * Shows all nine animals at once in a three-column grid on a SurfaceView; tapping an animal plays
 * its sound, and an occasional cloud drifts across. initialize loads every sound and image once
 * and lays out the grid. processWorld, given a canvas, draws the background, the animals and the
 * cloud, then runs updatePhysics, which only handles the cloud. The position of an animal in
 * spritesAnimals is also the sound index that onTouchEvent passes to playSound. surfaceCreated
 * starts an Animals4KidsThread bound to this view, surfaceDestroyed stops and joins it, and
 * doGarbage frees resources and clears the initialized flag.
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
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alralio.gameutils.SpritesV2;

import java.util.Random;

public class Animals4KidsViewGameAdvanced extends SurfaceView implements SurfaceHolder.Callback {
	protected Context context;
	private Animals4KidsThread thread = null;
	private Paint paint;
	private SpritesV2 nubes[];
	private SpritesV2 sprites_animals;
	/**
	 * One sprite per entry of animals at the same index; that index also selects the sound in
	 * onTouchEvent.
	 */
	private Animals4KidsResourceAnimal spritesAnimals[];
	private SpritesV2 fondo;
	private SpritesV2 flecha;
	private Bitmap letras[];
	private Bitmap texts[];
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
	private Boolean initialized = false;
	private int click_x;
	private int click_x_fondo;
	private int click_y;
	private int click_y_fondo;
	private String a_letras[] = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
	private int posicionImagenX;
	private int posicionImagenY;
	private long now;
	/**
	 * Index into nubes of the cloud now crossing the screen, or -1 when none is shown.
	 */
	private int nube_random=-1;
	private int x_min=0;
	private int y_min=0;
	private int animal_actual=0;
	private int texto_x=0;
	private Animals4KidsResourcesSounds sonidos;
	private String animals[]={"cerdo","gallina","gato","leon","oveja","pato","perro","rana","vaca"};
	private int bannerHeight;
	
	
	public Animals4KidsViewGameAdvanced(Context context,int bannerHeight) {
		super(context, null);
		this.bannerHeight=bannerHeight;
		initialize(context);
	}

	public void initialize(Context context) {
		if(!initialized){
			initialized = true;
			sonidos = new Animals4KidsResourcesSounds(context);
			// All sounds load up front so playSound(i) can play any animal without loading first.
			sonidos.loadSounds();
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

			fondo = new SpritesV2(context,new String[] {"fondo_1"}); 
			spritesAnimals=new Animals4KidsResourceAnimal[animals.length];
			
			// Lay the animals out in a grid of three columns
			int posX=0;
			int posY=0;			
			int max_height=0;
			// Columns start at x 0, W/3 and 2W/3; each row's y is the sum of the tallest heights
			// of the rows above it. Example: if the first row's tallest animal is 150 px high,
			// animals 3 to 5 get y 150.
			int ancho_f=(mCanvasWidth/3);
			for (int i=0; i < animals.length ; i++){
				spritesAnimals[i]=new Animals4KidsResourceAnimal(context,new String[] {"animal_"+animals[i]});
				// Every third animal starts a new row: x returns to 0 and y moves down by the
				// previous row's tallest height, which is 0 for the first row.
				if (i%3==0){
					posX=0;
					posY=posY+max_height;
					max_height=0;
				}else{
					posX=posX+ancho_f;
				}
				
				if (spritesAnimals[i].getHeight() > max_height){
					max_height=spritesAnimals[i].getHeight();
				}
				
				spritesAnimals[i].setPositionX(posX);
				spritesAnimals[i].setPositionY(posY);
				spritesAnimals[i].setMargins(new int[] {0,mCanvasWidth,mCanvasHeight,0});
				
			}		
			
			
			nubes=new SpritesV2[5];			
			for(int i=0;i<5;i++){
				nubes[i] = new SpritesV2(context,new String[] {"cl"+i});
				nubes[i].setAlpha(200);
			}
			
			
			texto_x=mCanvasWidth;
		}
	}
	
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
		
		if (sonidos != null){
			sonidos.doGarbage();
		}
		
		if (spritesAnimals != null){
			for(int i=0 ; i < spritesAnimals.length ; i++){
				// Called on every element, so the array must be fully filled, as initialize leaves
				// it.
				spritesAnimals[i].doGarbage();
			}
		}

		//NULL ALL VARS
		spritesAnimals=null;
		sonidos=null;
		sprites_animals=null;
		paint = null;
		context = null;
		texts = null;
		letras = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    
		y = (int) event.getY();
	    x = (int) event.getX();

	    int evento=event.getAction();
	   	   
	    //Interaccion del raton
	    if(evento == MotionEvent.ACTION_DOWN){
	    			
	    	// Searches from the last sprite back because processWorld draws in index order, so
	    	// later sprites are on top where they overlap; the first hit wins.
	    	for(int i=spritesAnimals.length-1;i>=0;i--){
	    		if (spritesAnimals[i].checkClick(x,y)){
	        		sonidos.playSound(i);
	        		return true;
	    		}
	    	}
	    	// Every event is reported as handled, whether or not an animal was hit.
	    	return true;
	    	
	    
	    }
	    
	    return true;
	}
	
	
	public void processWorld(Canvas canvas) {
		if(thread.getStatus() == Animals4KidsThread.STATE_RUNNING){
			now = System.currentTimeMillis();
			if (now - mLastMove > mMoveDelay) {
				mLastMove = now;
				// No clearing fill is drawn; the background comes first and the animals over it in
				// index order.
				fondo.process(canvas);
				for(int i=0; i < spritesAnimals.length;i++){
					spritesAnimals[i].process(canvas);
				}
				
			    
			    if (nube_random!=-1){
			    	nubes[nube_random].process(canvas);
			    }
			    
	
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
			// the right edge at a random height in [0, mCanvasHeight-60).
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
		// Only the size is stored; the grid keeps the layout computed in initialize.
		mCanvasHeight = height;
	}

	/* Callback invoked when the Surface has been created and is ready to be
	 * used. */
	public void surfaceCreated(SurfaceHolder holder) {
		// initialize does nothing unless doGarbage cleared the flag; a new thread is built because
		// a Thread can be started only once.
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
		// STATE_LOSE lets the thread finish; join is retried until it returns despite interrupts.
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
