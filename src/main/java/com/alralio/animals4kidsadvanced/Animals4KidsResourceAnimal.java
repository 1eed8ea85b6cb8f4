/*
 * Draws one animal sprite that drifts across the canvas and bounces off the inherited margins,
 * using speeds set in the constructor and then overwritten at each bounce.
 */
package com.alralio.animals4kidsadvanced;

import android.content.Context;
import android.graphics.Canvas;

import com.alralio.gameutils.SpritesV2;

public class Animals4KidsResourceAnimal extends SpritesV2{

	public Animals4KidsResourceAnimal(Context context,String[] spr) {
		super(context);
		//Aqui inicializaremos el recurso
		int velocidad = 4;
		// Splits a total speed of 4 between the axes, e.g. cos(5)≈0.284 gives x=1 and y=3.
		int speed_x = (int)Math.abs(velocidad*Math.cos(5 + Math.random()*3 ));		
		int speed_y = velocidad - speed_x;
		//Cargamos los sprites
		this.loadSprites(spr);
		this.setSpriteIncrementX(speed_x);
		this.setSpriteIncrementY(speed_y);				
	}

	@Override
	public void process(Canvas c) {		
		// Rebotamos al llegar a los margenes
			if (this.position_x <= margin_left)
			{
				// A bounce replaces the random starting speed on that axis with a fixed 5.
				this.setSpriteIncrementX(5);
			}
			else
			{
				if (this.position_x+this.getWidth() > margin_right)
				{
					this.setSpriteIncrementX(-5);
				}			

			}
			
			
			if ( this.position_y <= margin_top)
			{
				this.setSpriteIncrementY(5);
			}
			else
			{
				if (this.position_y+this.getHeight() > margin_bottom)
				{
					this.setSpriteIncrementY(-5);
				}	
			}	
				
			
			// Moves the sprite only after the bounce checks, so it steps back inside.
			this.position_x += this.increment_x;
			this.position_y += this.increment_y;			

			//Ahora dibujamos!!!
				c.drawBitmap(this.getSprite(),this.position_x,this.position_y,null);
			
	} //Fin método

}
