/*
 * Fetches an update record for the app from a remote JSON endpoint, then uses it to show at most
 * one of two dialogs. doChecks runs checkVersion first, which calls loadData to fill the shared
 * fields datos and correcto; checkVota reads those same fields, so it only makes sense after
 * checkVersion has run. The version dialog appears at most once per calendar day, when the
 * installed versionCode is below the fetched minimum. Otherwise each run bumps a persisted
 * counter, and every Nth run asks for a vote until the user accepts.
 */
package com.alralio.gameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class DialogManagements {

	private Context   context;
	private Activity  activity;
	/**
	 * Holds version, title, description, url and veces at indices 0 to 4, taken from the last
	 * element of the fetched data array.
	 */
	private String[]  datos;
	/**
	 * Set true only when loadData parses a non-empty data array; while false, neither dialog is
	 * shown.
	 */
	private Boolean   correcto = false;
	private String    app;
	
	private SharedVariables sharedVariables;
	
	public DialogManagements( Context _context, String _app, Activity _activity ) {
		context  = _context;
		app      = _app;
		activity = _activity;
		
		sharedVariables = new SharedVariables( context, app );
	}
	
	// ---------------------------------------------------------------------------------------------------
	public boolean checkVersion() {

	    boolean mostradoAlert = false;		
		
	    datos = new String[4] ;
		// If the package lookup below fails, this large default keeps version from being below any
		// plausible minimum, so no alert appears.
		int     version           = 999999;		
		int     version_minima    = 0;		
		String  fechaUltimaVez    = sharedVariables.getVariable( "fechaUltimaVez" );
		Calendar c1               = Calendar.getInstance();	      
		String dia  = Integer.toString(c1.get(Calendar.DAY_OF_MONTH));
		// Calendar.MONTH is zero-based, so the fifth of January becomes "5/0/" plus the year; the
		// string only needs to change from day to day.
		String mes  = Integer.toString(c1.get(Calendar.MONTH));
		String anno = Integer.toString(c1.get(Calendar.YEAR));

		String fechaActual        = dia+"/"+mes+"/"+anno;
		
		// loadData always returns a five-slot array, and performs the network request
		// synchronously on the calling thread.
		datos = loadData();				
		
		if( correcto ) {
			// Compares against the stored date, so this block runs at most once per calendar day;
			// an empty string means no date has been stored yet.
			if( fechaUltimaVez.equals("") || !fechaActual.equals( fechaUltimaVez ) ) {
	            // Guardamos la fecha
				sharedVariables.setVariable("fechaUltimaVez", fechaActual);
		    
				AlertDialog.Builder myAlertDialog = new AlertDialog.Builder( activity );
				Log.d( "MARIO" ,"Mario ultima vez " + fechaUltimaVez);

				try {
				    version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;   
				} catch (Exception e) {}    			
			   	
				if( datos.length >= 4 ) {
					// Integer.parseInt throws NumberFormatException, which is not caught here, if
					// the fetched version is not an integer.
					version_minima = Integer.parseInt(datos[0]);
					
					// Example: installed versionCode 12 and fetched minimum 15 shows the alert; 15
					// and 15 does not.
					if( version < version_minima ) {			
						myAlertDialog.setTitle( datos[1] );
						myAlertDialog.setMessage( datos[2] );
						
						myAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												
							public void onClick(DialogInterface arg0, int arg1) {		        		
						        // Reads datos[3] when the button is clicked, using whatever the
						        // field holds at that moment.
						        Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( datos[3] ) );

								// NEW_TASK is needed because the intent is started from a Context,
								// not from the Activity.
								browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						        context.startActivity( browse );
							}
						});
				
						myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
											
							public void onClick(DialogInterface arg0, int arg1) {
										          }
								 });
						
						myAlertDialog.show();						
						
						// Returning true makes doChecks skip checkVota for this run.
						mostradoAlert = true;
					}				
				}
			}
		}
		return( mostradoAlert );
	}
	
	// --------------------------------------------------------------------------------------------------- 
	private String[] loadData() {
		// Five slots cover every key read below; a slot stays null if parsing stops before
		// reaching it.
		String[] data_final = new String[5];

        HttpClient httpclient = new DefaultHttpClient();
        String url = "https://www.versions-host.example/android/versions.php?app=" + app;
		Log.d( "MARIO" ,"Mario cargo url " + url);

        HttpGet request = new HttpGet( url );
        HttpResponse response;
        try {        	
			response = httpclient.execute(request);			
            
			int status = response.getStatusLine().getStatusCode();
			String s_json;
			// A 200 response is read line by line; any other status still has its body copied out
			// and parsed as JSON.
			if (status == HttpStatus.SC_OK) {
				s_json = "";
				BufferedReader reader = new BufferedReader( new InputStreamReader( response.getEntity().getContent() ) );
				String line  = null;
	
				while ((line = reader.readLine()) != null) {	
					s_json += line + "\n";
				}
				reader.close();	
				
			} else {
				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				
				response.getEntity().writeTo(ostream);
				s_json = ostream.toString();
			}
			
        	JSONObject json = new JSONObject( s_json );
        	JSONArray data = json.getJSONArray("data");

        	JSONObject e;
        	// Each element overwrites the same five slots, so only the last element's values
        	// survive.
        	for( int i=0; i < data.length(); i++ ) {
        		e =  data.getJSONObject(i);
        		data_final[0] = e.getString("version");        		
        		data_final[1] = e.getString("title");        		
        		data_final[2] = e.getString("description");        		
        		data_final[3] = e.getString("url");        		
        		data_final[4] = e.getString("veces");
        	}
        	// Reached only if the whole array parsed; any exception skips this line, leaving
        	// correcto unchanged. The finally block shuts the connection manager down on both
        	// paths.
        	correcto = data.length() > 0;
        	
        } catch( Exception e ) { Log.d( "", "Error cargando" + e.getMessage() ); }			
        finally { httpclient.getConnectionManager().shutdown(); }
        
    	return( data_final );  		
	}	
	
	// ---------------------------------------------------------------------------------------------------
	public void checkVota() {

		// Missing preferences read as 0 and false, so a first run starts the count from zero.
		int     vecesTotalesEjecucion = sharedVariables.getVariableInt ( "vecesTotalesEjecucion" );	
		boolean votado                = sharedVariables.getVariableBoolean( "votado" );	
		
		if( correcto && !votado ) {
			// The count only grows while data loaded and the user has not voted; it is stored
			// immediately.
			vecesTotalesEjecucion++;
			sharedVariables.setVariableInt( "vecesTotalesEjecucion", vecesTotalesEjecucion );
			Log.d( "MARIO" ,"Mario veces:" + datos[4]);
			
			// Example: veces 5 prompts on runs 5, 10, 15 and so on. A value of 0 or less never
			// prompts, which also avoids taking a modulo by zero.
			int veces = Integer.parseInt(datos[4]);
			if( veces > 0 && vecesTotalesEjecucion % veces == 0 ) {
				// Pedimos el voto
				AlertDialog.Builder myAlertDialog = new AlertDialog.Builder( activity );
				myAlertDialog.setTitle( "Vote me" );
				myAlertDialog.setMessage( "If you like this app, Vote please" );
				
				myAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										
					public void onClick(DialogInterface arg0, int arg1) {		        		
						// Stored before opening the link, so later runs stop counting and
						// prompting. Cancel leaves it false, so the prompt returns at the next
						// multiple.
						sharedVariables.setVariableBoolean( "votado", true );					
						
				        Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( datos[3] ) );
						browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        context.startActivity( browse );			        		
					}
				});
				
				myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
											
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				
				myAlertDialog.show();
			}
		}
	}
	
	// ---------------------------------------------------------------------------------------------------
	public void doChecks() {		
		// The vote check is skipped on any run that showed the version alert.
		if( !checkVersion() ) checkVota();
	}
	
}
