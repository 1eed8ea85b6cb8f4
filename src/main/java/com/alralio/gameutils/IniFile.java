/*
 * Reads an INI-style asset file one group at a time. getGroup scans for a "[name]" header and
 * collects the key=value lines up to the next header into two index-aligned vectors. The accessors
 * rescan only when asked for a group other than the cached one in grupo.
 */
package com.alralio.gameutils;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class IniFile {
	
	private InputStream       fichero;
	private BufferedReader    bufferedReader = null;
	private Vector<String>    variables;
	private Vector<String>    valores;
	private String            grupo;
	private String            nombreFichero;
	private AssetManager      aManager;
	
	public IniFile( String _nombreFichero, AssetManager aManager ) {
		nombreFichero = _nombreFichero;
		this.aManager = aManager;
		try {			
			// An open failure is swallowed, leaving fichero null.
			fichero = aManager.open( _nombreFichero );
		} 
		catch (IOException e) { }		
	}

	public void getGroup( String _group ) {
	    Boolean encontrado = false;
	    Boolean termina    = false ;
		String  linea ;		
		String  variable ;		
		String  valor ;		
		
		variables = new Vector<String>( 5 );
		valores   = new Vector<String>( 5 );
		
		// Otro grupo vuelve a leer el fichero desde el principio
		if( grupo != null ) {
			try {
				fichero = aManager.open( nombreFichero );
			}
			catch (IOException e) { }
		}
		grupo = _group;
		bufferedReader = new BufferedReader( new InputStreamReader( fichero ) );
		
		try {
			
			// Stops at end of file or on the line after termina becomes true.
			while( (linea= bufferedReader.readLine()) != null && !termina ) {						

				// The test for the next header comes before the match test, so the target's own
				// header line is never taken as a terminator.
				if( linea.startsWith("[") && encontrado ) {
					termina = true ;
				}
				else {
					if( encontrado ) {
						if ( linea.contains( "=" ) ) {
							// Splits at the first "=", with no trimming: "a = b=c" yields key "a "
							// and value " b=c". Lines without "=" are ignored.
							int pos_igual = linea.indexOf( "=" );							
							variable      = linea.substring( 0, pos_igual ) ;
							valor         = linea.substring( pos_igual + 1 ) ;
							
							variables.addElement( variable );
							valores.addElement  ( valor );							
						}
					}
				}
				
				// The whole line must match, ignoring case only, so surrounding spaces prevent a
				// match.
				if( linea.equalsIgnoreCase( "[" + _group + "]" ) ) {
					encontrado = true ;
				}
			}		
						
			// Cerrar buffers
			fichero.close();
			bufferedReader.close();
			
		}
		catch (IOException e) { }				
	}
	
	// ---------------------------------------------------------------------------------------------------	
	public Object[] getValores( String _group ) {		
		if( !_group.equals( grupo ) ) {
			getGroup( _group );
		}		
		// Returns an empty array if the group was not found.
		return( valores.toArray() );
	}	
	
	// ---------------------------------------------------------------------------------------------------	
	public Object[] getVariables( String _group ) {
		if( !_group.equals( grupo ) ) {
			getGroup( _group );
		}
		
		return( variables.toArray() );
	}
	// --------------------------------------------------------------------------------------------------- 
	public String getVariable( String _group, String _variable ) {
		if( !_group.equals( grupo ) ) {
			getGroup( _group );
		}
		
		Log.d("INI" ,"Cargando del grupo:" +_group + " la variable:" + _variable );
			
		// Localizamos la posicion de la variable en el vector
		int posicion = variables.indexOf( _variable ) ;
		
		// indexOf finds the first match, so the first of any duplicate keys wins; null means the
		// key is absent.
		return( posicion < 0 ? null : valores.elementAt(posicion) );
	}	
}
