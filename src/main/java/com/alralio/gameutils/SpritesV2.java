/*
 * Draws an animated sprite that glides toward a target position and can be rotated, with frames
 * loaded from drawable names or given as bitmaps. process moves each axis one increment toward its
 * final coordinate, snapping when close. It then asks getSprite for the frame chosen by the
 * animation timer and draws it, rotated when inclination is nonzero. Frame sizes and the current
 * frame index are shared by the click and collision checks. Full-size fitting reads the canvas
 * size, so setCanvasSize must come before loadSprites.
 */
package com.alralio.gameutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

public class SpritesV2 {
	
	private Context context;
	protected int numero_sprite;	
	protected int increment_x;
	protected int increment_y;
	/**
	 * Step for numero_sprite: +1 forward, or -1 only while a ping-pong animation runs backward.
	 */
	protected int increment_decrement = 1;
	private long mAnimationDelay = 150;
	protected int position_x;
	protected int position_y;
	protected int position_x_final;
	protected int position_y_final;
	protected int mCanvasWidth;
	protected int mCanvasHeight;
	protected int margin_top;
	protected int margin_right;
	protected int margin_bottom;
	protected int margin_left;	
	/**
	 * Rotation in degrees applied at draw time; 0 draws the frame unrotated.
	 */
	private float inclination = 0;	
	protected Bitmap[] sprites;
	protected int[] sprite_width;
	protected int[] sprite_height;
	/**
	 * Optional per-frame delays in milliseconds, with one entry needed per frame.
	 */
	protected int[] delays = null;
	protected boolean fullSize = false;
	protected boolean round = false;
	/**
	 * Only checkClick reads this, so a disabled sprite still moves, animates and collides.
	 */
	protected boolean enabled = true;
	protected boolean colision = false;
	protected int[] radius;
	protected SpritesV2 spritesColision = null;
	private Paint paint = new Paint();	
	private long mLastAnimation;	
	private boolean round_animation = false;	
	private String name;
	
	public SpritesV2(Context context){
		this.context = context;
	}

	/**
	 * Wraps ready bitmaps; context stays null, so loadSprites cannot be used on this instance.
	 */
	public SpritesV2(Bitmap[] sprites){
		this.sprites = sprites;
		sprite_width = new int[sprites.length];
		sprite_height = new int[sprites.length];
		for(int iter=0; iter<sprites.length; iter++){
			sprite_width[iter] = sprites[iter].getWidth();
			sprite_height[iter] = sprites[iter].getHeight();
		}		
	}
	
	public SpritesV2(Context context, String[] spr, String name){
		this(context, spr);
		this.name = name;
		loadSprites(spr);		
	}
	
	public SpritesV2(Context context, String[] spr){
		this(context);
		loadSprites(spr);
	}
	
	/**
	 * Sets full-size before any load, so a later setCanvasSize followed by loadSprites produces
	 * fitted frames.
	 */
	public SpritesV2(Context context, boolean fullSize){
		this(context);
		this.fullSize = fullSize;
	}
	
	/**
	 * Recorded widths and heights are taken after fitting, so clicks and collisions use the drawn
	 * size.
	 */
	public void loadSprites(String[] spr){		
		this.sprites = new Bitmap[spr.length];
		this.sprite_width = new int[spr.length];
		this.sprite_height = new int[spr.length];
		Resources res = context.getResources();
		Bitmap sprites_tmp;
		for(int iter=0; iter<spr.length; iter++){
			Log.d("SPRITESV2", "SPRITESV2 Cargando sprite:" + spr[iter]);
			if(fullSize){
				sprites_tmp = BitmapFactory.decodeResource(res, res.getIdentifier(spr[iter], "drawable", context.getPackageName()));
				// The axis that allows the smaller scale drives the fit, keeping aspect ratio. For
				// example, a 100x50 frame on a 480x800 canvas could scale 4.8 times across and 16
				// times down, so it becomes 480x240.
				if((mCanvasWidth * sprites_tmp.getHeight()) < (mCanvasHeight * sprites_tmp.getWidth())){
					sprites[iter] = getResizedBitmap(sprites_tmp, mCanvasWidth, (mCanvasWidth * sprites_tmp.getHeight()) / sprites_tmp.getWidth());					
				}else{					
					sprites[iter] = getResizedBitmap(sprites_tmp, (mCanvasHeight * sprites_tmp.getWidth()) / sprites_tmp.getHeight(), mCanvasHeight);
				}
			}else{
				sprites[iter] = BitmapFactory.decodeResource(res, res.getIdentifier(spr[iter], "drawable", context.getPackageName()));			
			}	
			sprite_width[iter] = sprites[iter].getWidth();
			sprite_height[iter] = sprites[iter].getHeight();
		}
	}
	
	/**
	 * The frame advances at most once per delay period; unlike Sprites, there is no stop flag and
	 * no end-of-animation latch. Ping-pong with 3 frames runs 0,1,2,1,0,1.
	 */
	public Bitmap getSprite(){
		final long now = System.currentTimeMillis();		
        if (now - mLastAnimation > getAnimationDelay()) {        	
            mLastAnimation = now;        		           
            if(sprites.length == 1){
            	numero_sprite = 0;
            }else{	            	
            	// Same stepping as Sprites: on wrap the index is set just before frame 0, so the
            	// increment below shows frame 0 again. Ping-pong reverses instead.
            	if (numero_sprite >= (sprites.length - 1)){            	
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
        return sprites[numero_sprite];        
	}
	
	public boolean checkClick(int x, int y){		
		// Inclusive bounds on the current frame, and a disabled sprite never registers a click.
		if(enabled && x >= position_x && x <= position_x + sprite_width[numero_sprite] && y >= position_y && y <= position_y + sprite_height[numero_sprite]){			
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * Each axis moves on its own. From x=0 toward 10 at 4 per call, x goes to 4 and 8; then
	 * neither step fits, so x snaps to 10. With an increment of 0 and the target elsewhere, the
	 * position never changes.
	 */
	public void process(Canvas c){
		
		if(position_x + increment_x < position_x_final){
			setPositionX(position_x + increment_x);
		}else if(position_x - increment_x > position_x_final){
			setPositionX(position_x - increment_x);
		}else if(position_x != position_x_final){
			setPositionX(position_x_final);
		}
		
		if(position_y + increment_y < position_y_final){
			setPositionY(position_y + increment_y);
		}else if(position_y - increment_y > position_y_final){			
			setPositionY(position_y - increment_y);
		}else if(position_y != position_y_final){
			setPositionY(position_y_final);
		}
		
		// A new rotated bitmap is built on every draw. Arguments are evaluated left to right, so
		// getWidth and getHeight read the frame that getSprite has just chosen. The rotated
		// bitmap's top-left corner is placed at the position.
		if(inclination != 0.0f){
			Matrix mat = new Matrix();
			mat.preRotate(inclination);
			Bitmap mBitmap = Bitmap.createBitmap(getSprite(), 0, 0, getWidth(), getHeight(), mat, true);
			c.drawBitmap(mBitmap, position_x, position_y, paint);
		}else{
			c.drawBitmap(getSprite(), position_x, position_y, paint);
		}
	}
	
	/**
	 * After this, getSprite and process fail on the null array and loadSprites on the null
	 * context.
	 */
	public void doGarbage(){
		if(sprites != null){
			for(int i=0;i<sprites.length;i++){		
				sprites[i] = null;			
			}		
		}
		sprites = null;
		context = null;
	}
	
	/**
	 * Scales by a separate factor per axis, so 100x50 to 480x240 gives 4.8 on both axes; filtering
	 * is off.
	 */
	private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
	    int width = bm.getWidth();
	    int height = bm.getHeight();
	    float scaleWidth = ((float) newWidth) / width;
	    float scaleHeight = ((float) newHeight) / height;
	    Matrix matrix = new Matrix();
	    matrix.postScale(scaleWidth, scaleHeight);
	    return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	}
	
	public void setInclination(float inclination){
		this.inclination = inclination;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public void setAlpha(int alpha){
		paint.setAlpha(alpha);		
	}
	
	/**
	 * The entry for the frame shown now decides how long that frame stays.
	 */
	public long getAnimationDelay(){
		if(delays != null){
			return delays[numero_sprite];
		}else{
			return mAnimationDelay;			
		}
	}
	
	public int getPositionX(){	
		return position_x;		
	}
	
	public int getPositionY(){		
		return position_y;		
	}
	
	public int getPositionXFinal(){	
		return position_x_final;		
	}
	
	public int getPositionYFinal(){		
		return position_y_final;		
	}
	
	public int getMiddleWidth(){
		return sprite_width[numero_sprite] / 2;
	}
	
	public int getMiddleHeight(){
		return sprite_height[numero_sprite] / 2;
	}
	
	public int getWidth(){
		return sprite_width[numero_sprite];		
	}
	
	public int getHeight(){		
		return sprite_height[numero_sprite];
	}
	
	public int getSpriteIncrementX(){		
		return increment_x;		
	}
	
	public int getSpriteIncrementY(){		
		return increment_y;		
	}
	
	public String getName(){
		return name;
	}
	
	public void setSpriteIncrementX(int increment_x){		
		this.increment_x = increment_x;		
	}
	
	public void setSpriteIncrementY(int increment_y){		
		this.increment_y = increment_y;		
	}
	
	public void setPositionX(int position_x){	
		this.position_x = position_x;		
	}
	
	public void setPositionY(int position_y){		
		this.position_y = position_y;		
	}
	
	public void setPositionXFinal(int position_x_final){	
		this.position_x_final = position_x_final;		
	}
	
	public void setPositionYFinal(int position_y_final){		
		this.position_y_final = position_y_final;		
	}
	
	public void setCanvasSize(int width, int height){
		this.mCanvasWidth = width;
		this.mCanvasHeight = height;
	}
	
	public void setDelays(int[] delays){
		this.delays = delays;
	}
	
	public void setRoundAnimation(boolean round_animation){		
		this.round_animation = round_animation;
	}
	
	public int getPositionXMiddle(){
		return position_x + (getWidth() / 2);
	}
	
	public int getPositionYMiddle(){
		return position_y + (getHeight() / 2);		
	}

	/**
	 * Keeps only the first partner and ignores later calls.
	 */
	public void addSpriteColision(SpritesV2 sprite){
		if(spritesColision == null){
			spritesColision = sprite;			
		}
	}
	
	public boolean getColision(){
		return colision;
	}
	
	public void setColision(boolean colision){
		this.colision = colision;		
	}
	
	/**
	 * Requires a partner from addSpriteColision; with none, spritesColision is null and the call
	 * throws.
	 */
	public boolean checkColision(){		
		return checkColisionsRectangleRectangle();
	}
	
	public boolean checkColisionsRectangleRectangle(){
				
		//rect_1 is the colliding sprite and rect_2 this sprite
		int axe_x_1 = spritesColision.getPositionX();
		int axe_y_1 = spritesColision.getPositionY();			
		
		int axe_x_2 = getPositionX();
		int axe_y_2 = getPositionY();
		
		// Strict comparisons mean touching edges are no hit. A hit sets colision, which stays true
		// on later calls until setColision(false).
		if(axe_x_1 + spritesColision.getWidth() > axe_x_2 && 
				axe_y_1 + spritesColision.getHeight() > axe_y_2 && 
				axe_x_2 + this.getWidth() > axe_x_1 &&
				axe_y_2 + this.getHeight() > axe_y_1){
			
			colision = true;			
		}
		
		return colision;
		
	}
	
	public int[] getMargins(){		
		// Returns a new array on each call in top, right, bottom, left order.
		int[] margins = {margin_top, margin_right, margin_bottom, margin_left};
		return margins;		
	}
	
	/**
	 * Needs at least four entries in top, right, bottom, left order.
	 */
	public void setMargins(int[] margins){		
		margin_top 		= margins[0];
		margin_right 	= margins[1];
		margin_bottom 	= margins[2];
		margin_left 	= margins[3];		
	}
	
	public void setFullSize(boolean fullSize){
		this.fullSize = fullSize;
	}
	
}
