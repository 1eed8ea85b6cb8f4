/*
 * Wraps one private SharedPreferences file named by fileName. Getters return "", 0 or false for a
 * missing key; each setter opens a fresh editor and commits one value.
 */
package com.alralio.gameutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedVariables {

	private SharedPreferences          shared ;
	private SharedPreferences.Editor   editor ;
	
	public SharedVariables( Context context, String fileName ) {
		Log.d( "MARIO" ,"Mario yo entro con el FileName:" +fileName );
		
		shared = context.getSharedPreferences( fileName, Context.MODE_PRIVATE );	
	}
	
	// -----------------------------------------------------------------------------------------	
	public String getVariable( String variableName ) {
		// DialogManagements treats this empty default as meaning no value has been stored yet.
		return( shared.getString( variableName,  "" ) );		
	}	

	// -----------------------------------------------------------------------------------------	
	public int getVariableInt( String variableName ) {
		// A missing key reads as 0, so counters start from zero.
		return( shared.getInt(variableName, 0) );		
	}		
	
	// -----------------------------------------------------------------------------------------	
	public Boolean getVariableBoolean( String variableName ) {
		// A missing key reads as false.
		return( shared.getBoolean(variableName, false) );		
	}			
	
	// -----------------------------------------------------------------------------------------	
	public void setVariable(String variableName, String value) {
		Log.d( "MARIO" ,"Mario el valor String:" +variableName + " con value:" + value );
		
		editor = shared.edit();
		editor.putString( variableName, value );
		// commit writes synchronously, so the value is saved before the method returns.
		editor.commit();		
	}	
	
	// -----------------------------------------------------------------------------------------	
	public void setVariableInt( String variableName, int value ) {
		Log.d( "MARIO" ,"Mario el valor int:" + variableName + " con value:" + value );

		editor = shared.edit();
		// Replaces any earlier value stored under the same key.
		editor.putInt( variableName, value );
		editor.commit();		
	}	
	
	// -----------------------------------------------------------------------------------------	
	public void setVariableBoolean( String variableName, boolean value ) {
		Log.d( "MARIO" ,"Mario el valor int:" + variableName + " con value:" + value );
		editor = shared.edit();
		// Committed right away, so the value is already saved when the caller goes on to its next
		// step.
		editor.putBoolean( variableName, value );
		editor.commit();				
	}	
		
}
