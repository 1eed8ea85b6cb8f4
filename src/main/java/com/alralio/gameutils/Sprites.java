/*
 * Animates and moves one sprite made of frame bitmaps loaded from drawable resource names, and
 * tests it against one partner sprite for overlap or clicks. On each frame a caller runs process.
 * It steps the position with moveSprite, picks the current frame through getSprite's timer and
 * draws that frame on the canvas. Frame sizes, radii and the current frame index are shared by the
 * sizing, click and collision checks, so all of them measure the frame last chosen. Canvas size
 * and full-size settings must be set before loadSprites for scaling to apply, and doGarbage drops
 * bitmaps and references once the sprite is done.
 */
package com.alralio.gameutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class Sprites {
	
	/**
	 * Parallel arrays indexed by frame: the bitmap and its drawn width and height, which differ
	 * from the decoded size only after full-size scaling.
	 */
	protected Bitmap[] sprites;
	protected int[] sprite_width;
	protected int[] sprite_height;
	/**
	 * Optional per-frame display times in milliseconds. When set, getAnimationDelay reads the
	 * entry of the current frame instead of mAnimationDelay, so it needs one entry per frame.
	 */
	protected int[] delays = null;
	
	protected Canvas c = null;
	protected Paint paint;
	protected Resources res;
	protected Context context;
	/**
	 * Fit axis for full-size scaling: 1 fits the canvas height, and any other value fits the
	 * canvas width.
	 */
	protected int dimension = 0;
	protected int total_sprites = 0;
	/**
	 * Index of the frame shown now; getWidth, getHeight, getRadius and checkClick all read at this
	 * index.
	 */
	protected int numero_sprite = 0;	
	protected int incremento_x;
	protected int incremento_y;	
	/**
	 * Step applied to numero_sprite by getSprite: +1 forward, or -1 while a ping-pong animation
	 * runs backward.
	 */
	protected int increment_decrement = 1;
	protected long mLastAnimation;
	protected long mLastMove;
	protected long mMoveDelay = 150;
	protected long mAnimationDelay = 150;
	protected int posicion_x;
	protected int posicion_y;
	protected int mCanvasWidth;
	protected int mCanvasHeight;
	protected int direccion_x;
	protected int direccion_y;
	protected String name;
	protected int margin_top;
	protected int margin_right;
	protected int margin_bottom;
	protected int margin_left;
	private int posicion_x_inicial;
	private int posicion_y_inicial;
	private Boolean fin_animacion = false;
	private Boolean activo = false;
	private Boolean round_animation = false;
	private Boolean full_size = false;
	private Boolean stop = false;
	protected int position_x_final;
	protected int position_y_final;
	/**
	 * The single collision partner; addSpriteColision keeps the first one given and ignores later
	 * calls.
	 */
	protected Sprites spritesColision = null;
	protected Boolean colision = false;
	protected Boolean debug_mode = false;
	protected Boolean round = false;
	/**
	 * Per-frame collision radius, half the frame width, allocated only when loadSprites runs with
	 * round set.
	 */
	protected int radius[];
	/**
	 * Horizontal motion mode read by moveSprite: 0 travels to position_x_final and stops, and 1
	 * turns at the canvas edge.
	 */
	private int tipo_movimiento = 0;
	
	public Sprites(Context context){
		this.context = context;
		res = context.getResources();
		paint  = new Paint();
	}
	
	/**
	 * Loads frames right away, while full_size is still false and the canvas size is zero, so
	 * full-size scaling never applies through this constructor.
	 */
	public Sprites(Context context, String[] spr, String name, boolean round){
		this.context = context;
		paint  = new Paint();
		res = context.getResources();
		loadSprites(spr, round);
		this.setName(name);
	}
	
	/**
	 * After this, getSprite and process fail on the null array and loadSprites on the null
	 * resources, so call it only when the sprite is no longer drawn.
	 */
	public void doGarbage(){
		if(sprites != null){
			for(int i=0;i<sprites.length;i++){		
				sprites[i] = null;			
			}		
		}	
		sprites = null;
		c = null;
		context = null;
		paint = null;
		res = null;
		spritesColision = null;
	}
	
	public Bitmap getSprite(){
		
		// The frame advances at most once per delay period however often this is called; with a
		// 150 ms delay and draws every 16 ms, the same bitmap is returned about nine or ten times
		// in a row.
		final long now = System.currentTimeMillis();
		
        if (now - mLastAnimation > getAnimationDelay()) {
        	
            mLastAnimation = now;        
            
            // When stopped, the timer is still reset but the index stays, so the current frame
            // keeps being returned.
            if(!stop){
            
	            // A single frame is pinned at index 0 and never animates.
	            if(sprites.length == 1){
	            	numero_sprite = 0;
	            }else{
	            	
		            // On reaching the last frame fin_animacion is latched true and is never
		            // cleared here. A ping-pong animation reverses direction. Otherwise the index
		            // is set just before frame 0, so the increment below shows frame 0 again: with
		            // 3 frames the order runs 0,1,2,0,1,2,...
		            if (numero_sprite >= (total_sprites - 1)){
		            	fin_animacion = true;
		            	// Ping-pong trace with 3 frames: 0,1,2,1,0,1,... because reaching index 0
		            	// below turns the step forward again.
		            	if(round_animation){
		            		increment_decrement = -1;		            		
		            	}else{		            		
		            		numero_sprite = -1;
		            	}
		            }else if (numero_sprite == 0){            	
		            	increment_decrement = 1;            	
		            }
		            
		            if(increment_decrement == 1){
		            	numero_sprite++;
		            }else{
		            	numero_sprite--;
		            }
	            }
            }
        }

        return sprites[numero_sprite];        
	}
	
	/**
	 * Returns the given frame without touching the timer or numero_sprite; the index must lie
	 * within the loaded frames.
	 */
	public Bitmap getSprite(int numero_sprite){		
        return sprites[numero_sprite];        
	}
	
	public void setDelays(int[] delays){
		this.delays = delays;
	}
	
	public void setAlpha(int alpha){
		paint.setAlpha(alpha);		
	}
	
	/**
	 * Each name is looked up as a drawable of the app package and decoded, and its size is
	 * recorded per frame. With full-size on, a 100x50 frame on a 480x800 canvas becomes 480x240
	 * when fitting width, or 1600x800 when dimension is 1, keeping the aspect ratio by integer
	 * arithmetic.
	 */
	public void loadSprites(String[] spr, boolean round){
		total_sprites = spr.length;
		sprites = new Bitmap[total_sprites];
		sprite_width = new int[total_sprites];
		sprite_height = new int[total_sprites];
		if(round){
			// The field is only set when round is true; a later load with false leaves it as it
			// was.
			this.round = round;
			radius = new int[total_sprites];			
		}
		for(int iter=0; iter<spr.length; iter++){
			sprites[iter] = BitmapFactory.decodeResource(res, res.getIdentifier(spr[iter], "drawable", context.getPackageName()));	
			sprite_width[iter] = sprites[iter].getWidth();
			sprite_height[iter] = sprites[iter].getHeight();
			if(full_size){
				if(dimension == 1){
					int width_tmp = mCanvasHeight * sprite_width[iter] / sprite_height[iter];
					sprite_height[iter] = mCanvasHeight;
					sprite_width[iter] = width_tmp;
				}else{				
					sprite_height[iter] = mCanvasWidth * sprite_height[iter] / sprite_width[iter];
					sprite_width[iter] = mCanvasWidth;
				}
				sprites[iter] = Bitmap.createScaledBitmap(sprites[iter], sprite_width[iter], sprite_height[iter], true);				
			}	
			if(round){
				// The radius is taken after scaling, so it matches the drawn width.
				radius[iter] = sprites[iter].getWidth() / 2;				
			}
		}
	}
	
	/**
	 * Fetches a URL with a blocking HTTP GET, buffers the whole body and decodes it; returns null
	 * if any step throws.
	 */
	private Bitmap downloadImage(String image) {
		
		 Bitmap bm = null;
		 try {
	            HttpGet httpRequest = new HttpGet(image);
	            HttpClient htclient = new DefaultHttpClient();
	            HttpResponse response = htclient.execute(httpRequest);
	            BufferedHttpEntity buff = new BufferedHttpEntity(response.getEntity());
	            bm = BitmapFactory.decodeStream(buff.getContent());
	        } catch (Exception e) {
	        	
	        }

	        return bm;
	}
	
	public void process(Canvas c){
			
		// Only the first canvas passed is kept, and pintaCuadrados draws on it even when later
		// calls pass another.
		if(this.c == null){
			this.c = c;
		}
				
		// Moving before drawing puts the bitmap at the position updated for this frame.
		moveSprite();			
		c.drawBitmap(getSprite(), posicion_x, posicion_y, paint);				
				
		if(debug_mode){			
			pintaCuadrados();			
		}
		
	}
	
	public void moveSprite(){
		
		// Only one axis moves per call: X while its increment is positive, otherwise Y.
		if(getSpriteIncrementoX() > 0){
			
			switch(tipo_movimiento){
			
				case 0:
										
					// Arrival clears the X increment, which ends X movement and lets Y movement
					// run on later calls. A step may overshoot: from x=90 toward 100 at 4 per call
					// the sprite visits 94, 98 and 102, then stops.
					if((posicion_x <= position_x_final && direccion_x < 0) || (posicion_x >= position_x_final && direccion_x > 0)){
						setSpriteIncrementoX(0);
					}else{
						setPositionX(posicion_x + (getSpriteIncrementoX() * direccion_x));
					}
																			
					break;
					
				case 1:
					
					// Direction is recomputed on every call from the position: right while the
					// right edge is inside the canvas width, left once it is past it and x is
					// positive.
					if ((posicion_x + this.getWidth()) <= mCanvasWidth){					
						setDirectionX(1);					
					}else if(posicion_x > 0){
						setDirectionX(-1);					
					}				
					
					setPositionX(posicion_x + (getSpriteIncrementoX() * direccion_x));
					
					break;
				
			}
			
		}else if(getSpriteIncrementoY() > 0){
			
			// Y stops once it reaches or passes position_y_final in its direction, but its
			// increment is kept; a direccion_y of 0 never moves.
			if(direccion_y > 0 && posicion_y < position_y_final){
				setPositionY(posicion_y + (getSpriteIncrementoY() * direccion_y));
			}else if(direccion_y < 0 && posicion_y > position_y_final){			
				setPositionY(posicion_y + (getSpriteIncrementoY() * direccion_y));
			}		
		}		
	}
	
	/**
	 * Returns false without a partner; round sprites use the circle test against the partner's
	 * box, and others use the box test.
	 */
	public boolean checkColisions(){
						
		boolean colision = false;
		if(spritesColision != null){
			if(round){
				colision = checkColisionsCircleRectangle();				
			}else{
				colision = checkColisionsRectangleRectangle();				
			}
		}
		return colision;		
	}
	
	/**
	 * Strict comparisons mean touching edges are not a hit: a 10-wide partner at x=0 and this
	 * sprite at x=10 give 10 > 10, which is false. A hit sets the colision field, which stays true
	 * on later calls until setColision(false).
	 */
	public boolean checkColisionsRectangleRectangle(){
				
		//rect_1 is the colliding sprite and rect_2 this sprite
			
		int axe_x_1 = spritesColision.getPositionX();
		int axe_y_1 = spritesColision.getPositionY();			
		
		int axe_x_2 = getPositionX();
		int axe_y_2 = getPositionY();
		
		if(axe_x_1 + spritesColision.getWidth() > axe_x_2 && 
				axe_y_1 + spritesColision.getHeight() > axe_y_2 && 
				axe_x_2 + this.getWidth() > axe_x_1 &&
				axe_y_2 + this.getHeight() > axe_y_1){
			
			colision = true;			
		}
		
		return colision;
		
	}
	
	public boolean checkColisionsCircleRectangle(){
		
		//this sprite is the circle and the colliding sprite is the rectangle
		
		int width_rect_div_2 = spritesColision.getWidth() / 2;
		int height_rect_div_2 = spritesColision.getHeight() / 2;
		// Distances run from this sprite's centre to the rectangle's centre, and sizes and radius
		// all come from each sprite's current frame.
		int intersec_radius = getRadius();
		
		int circleDistanceX = Math.abs(this.getPositionXMiddle() - spritesColision.getPositionX() - width_rect_div_2);
	    int circleDistanceY = Math.abs(this.getPositionYMiddle() - spritesColision.getPositionY() - height_rect_div_2);
	    
	    // A centre farther away than the half-size plus the radius on either axis cannot touch.
	    if (circleDistanceX >= (width_rect_div_2 + intersec_radius)) { return false; }
	    if (circleDistanceY >= (height_rect_div_2 + intersec_radius)) { return false; }

	    // Having passed the checks above, a centre within the half-width or half-height overlaps a
	    // side.
	    if (circleDistanceX <= (width_rect_div_2)) { return true; } 
	    if (circleDistanceY <= (height_rect_div_2)) { return true; }

	    // Only a corner region is left, so the circle must reach the corner. For a 40x20 rectangle
	    // at 0,0 and a radius of 5 centred at 43,22, the distances are 23 and 12 and the corner
	    // offsets are 3 and 2, giving 13 <= 25, a hit.
	    double cornerDistance_sq = Math.pow(circleDistanceX - width_rect_div_2, 2) + 
	                         Math.pow(circleDistanceY - height_rect_div_2, 2);

	    return (cornerDistance_sq <= Math.pow(intersec_radius, 2));
				
	}
	
	public void addSpriteColision(Sprites sprite){
		if(spritesColision == null){
			spritesColision = sprite;			
		}
	}
	
	/**
	 * Draws the partner's box and a marker circle at this sprite's centre on the canvas stored by
	 * process, so process must have run once.
	 */
	public void pintaCuadrados(){
		if(spritesColision != null){
			int posicion_x = spritesColision.getPositionX();
			int posicion_y = spritesColision.getPositionY();		
			int ancho = spritesColision.getWidth();
			int alto = spritesColision.getHeight();
			paint.setColor(Color.WHITE);
			c.drawRect(posicion_x, posicion_y, posicion_x + ancho, posicion_y + alto, paint);
			paint.setColor(Color.RED);
	    	c.drawCircle(this.getPositionXMiddle(), this.getPositionYMiddle(), 17, paint);	    	
		}
	}
	
	public boolean checkClick(int x, int y){		
		// Bounds are inclusive and use the current frame's size, so a click exactly on the right
		// or bottom edge counts.
		if(x >= posicion_x && x <= posicion_x + sprite_width[numero_sprite] && y >= posicion_y && y <= posicion_y + sprite_height[numero_sprite]){			
			return true;
		}else{
			return false;
		}		
	}
	
	// ------------------------------------------------------------------
	// Getters & Setters for Sprites
	// ------------------------------------------------------------------
	
	public Bitmap[] getSprites() {
		return sprites;
	}

	public void setSprites(Bitmap[] sprites) {
		this.sprites = sprites;
	}	
	
	public boolean getFinAnimacion() {
		return fin_animacion;
	}

	public void setFinAnimacion(boolean fin_animacion) {
		this.fin_animacion = fin_animacion;
	}
	
	public int getCanvasWidth() {
		return mCanvasWidth;
	}
	
	public int getCanvasHeight() {
		return mCanvasHeight;
	}
	
	public void setAnimationDelay(long delay) {
		this.mAnimationDelay = delay;
	}
	
	public void setStop(boolean stop){
		this.stop = stop;
	}
	
	public boolean getStop(){
		return this.stop;
	}
	
	public void changeDirectionX(){
		direccion_x = direccion_x * -1;
	}
	
	public void changeDirectionY(){
		direccion_y = direccion_y * -1;
	}
	
	public void setRound(boolean round){
		this.round = round;
	}
	
	public void setFullSize(boolean full_size){
		this.full_size = full_size;
	}
	
	public void setFullSize(boolean full_size, int dimension){
		this.full_size = full_size;
		this.dimension = dimension;
	}
	
	public void setTipoMovimiento(int tipo_movimiento){
		this.tipo_movimiento = tipo_movimiento;
	}
	
	public void setPositionXFinal(int position_x_final){
		this.position_x_final = position_x_final;
	}
	
	public void setPositionYFinal(int position_y_final){
		this.position_y_final = position_y_final;
	}
	
	public void setCanvasSize(int width, int height){
		mCanvasWidth = width;
		mCanvasHeight = height;
	}
	
	public void setRoundAnimation(boolean round_animation){		
		this.round_animation = round_animation;
	}	
	
	public void setDirectionX(int direction){
		direccion_x = direction;
	}
	
	public void setDirectionY(int direction){
		direccion_y = direction;
	}
	
	public void setColision(boolean colision){
		this.colision = colision;
	}

	public boolean getColision(){
		return this.colision;
	}	
	
	public void setSpriteActivo(boolean activo){		
		this.activo = activo;
	}
	
	public boolean getSpriteActivo(){		
		return this.activo;
	}	
	
	public void setPositionX(int posicion_x){	
		this.posicion_x = posicion_x;		
	}
	
	public void setPositionY(int posicion_y){		
		this.posicion_y = posicion_y;		
	}
	
	public int getNextPositionX(){		
		// Predicts the X position after one step without moving the sprite; the direction is
		// applied as a plain multiplier.
		return this.posicion_x + (this.direccion_x * this.incremento_x);		
	}
	
	public int getNextPositionY(){		
		return this.posicion_y + (this.direccion_y * this.incremento_y);		
	}	
	
	public int getPositionX(){	
		return this.posicion_x;		
	}
	
	public int getPositionY(){		
		return this.posicion_y;		
	}
	
	public int getPositionXFinal(){	
		return this.position_x_final;		
	}
	
	public int getPositionYFinal(){		
		return this.position_y_final;		
	}
		
	public int getWidth(){		
		return sprite_width[numero_sprite];
	}
	
	public int getHeight(){		
		return sprite_height[numero_sprite];
	}
	
	public int getMiddleWidth(){		
		return this.getWidth() / 2;
	}
	
	public void setSpriteIncrementoX(int incremento){		
		incremento_x = incremento;		
	}
	
	public void setSpriteIncrementoY(int incremento){		
		incremento_y = incremento;		
	}
	
	public int getSpriteIncrementoX(){		
		return incremento_x;		
	}
	
	public int getSpriteIncrementoY(){		
		return incremento_y;		
	}
	
	public int[] getMargins(){		
		// Returns a new array on each call in top, right, bottom, left order, matching setMargins.
		int[] margins = {margin_top, margin_right, margin_bottom, margin_left};
		return margins;		
	}
	
	/**
	 * Expects at least four entries in top, right, bottom, left order.
	 */
	public void setMargins(int[] margins){		
		margin_top 		= margins[0];
		margin_right 	= margins[1];
		margin_bottom 	= margins[2];
		margin_left 	= margins[3];		
	}
	
	public void setPositionXInicial(int posicion_x_inicial){		
		this.posicion_x_inicial = posicion_x_inicial;		
	}
	
	public void setPositionYInicial(int posicion_y_inicial){		
		this.posicion_y_inicial = posicion_y_inicial;		
	}
	
	public int getPositionXInicial(){		
		return posicion_x_inicial;		
	}
	
	public int getPositionYInicial(){		
		return posicion_y_inicial;		
	}
	
	public long getAnimationDelay(){
		// The per-frame delay belongs to the frame currently shown, so it sets how long that frame
		// stays before the next step.
		if(delays != null){
			return delays[numero_sprite];
		}else{
			return mAnimationDelay;			
		}
	}
	
	public void setMoveDelay(long delay){
		this.mMoveDelay = delay;		
	}
	
	public int getRadius(){
		// Valid only after a round load, since radius is otherwise never allocated.
		return radius[numero_sprite];
	}
	
	public int getPositionXMiddle(){
		// The centre shifts when frames differ in width, because it uses the current frame.
		return posicion_x + (getWidth() / 2);
	}
	
	public int getPositionYMiddle(){
		return posicion_y + (getHeight() / 2);
		
	}
	
	public int getDirectionX(){
		return direccion_x;
	}
	
	public int getDirectionY(){
		return direccion_y;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return this.name;
	}
	
}
