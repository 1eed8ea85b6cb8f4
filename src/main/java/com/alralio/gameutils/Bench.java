/*
 * Logs, under tag BENCH, a label plus milliseconds elapsed since the previous call (since epoch on
 * the first).
 */
package com.alralio.gameutils;

import android.util.Log;

public class Bench {

	

	private long now = 0 ;
	private long ant = 0 ;

	public void benchea( String cadena ) {
		now =  System.currentTimeMillis() ;
         Log.d( "BENCH" , "BENCH -------- " + cadena + " " + (now - ant) );
         ant = now ;
	}
	
}
