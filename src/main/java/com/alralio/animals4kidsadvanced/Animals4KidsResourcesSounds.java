package com.alralio.animals4kidsadvanced;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Wraps a SoundPool that plays at most 3 streams at once on the music stream; it cannot be used
 * after doGarbage.
 */
public class Animals4KidsResourcesSounds {
	
	//Inicializaciones que vamos a utilizar
	private Context context;	
	private SoundPool sonido;
	private int idSonido;	
	private int[] idSonidos;
	public Animals4KidsResourcesSounds(Context context)
	{
		this.context = context;
		 sonido = new SoundPool(3,AudioManager.STREAM_MUSIC, 0);		
	}
	
	/**
	 * Con este método cargamos en memoría el sonido que se le indica en el parametro
	 * @param tipo El nombre del animal cuyo sonido se carga
	 */
	public void loadSound(String tipo)
	{
		//Cargamos el sonido en memoria 
		if (tipo.equals("perro"))
		{
			this.idSonido=this.sonido.load(context,R.raw.sound_perro, 0);
		}
		else if(tipo.equals("caballo"))
		{
			this.idSonido=this.sonido.load(context,R.raw.sound_caballo, 0);
		}
		else if(tipo.equals("cerdo"))
		{
			this.idSonido=this.sonido.load(context,R.raw.sound_cerdo, 0);
		}
		else if(tipo.equals("gallina"))
		{
			this.idSonido=this.sonido.load(context,R.raw.sound_gallina, 0);
		}
		else if(tipo.equals("gallo"))
		{
			this.idSonido=this.sonido.load(context,R.raw.sound_gallo, 0);
		}
		else if(tipo.equals("gato"))
		{
			this.idSonido=this.sonido.load(context,R.raw.sound_gato, 0);
		}
		else if(tipo.equals("oveja"))
		{
			this.idSonido=this.sonido.load(context,R.raw.sound_oveja, 0);
		}
		else if(tipo.equals("rana"))
		{
			this.idSonido=this.sonido.load(context,R.raw.sound_rana, 0);
		}
		else if(tipo.equals("tigre"))
		{
			this.idSonido=this.sonido.load(context,R.raw.sound_tigre, 0);
		}
		else if(tipo.equals("vaca"))
		{
			this.idSonido=this.sonido.load(context,R.raw.sound_vaca, 0);
		}
		else if(tipo.equals("pato"))
		{
			this.idSonido=this.sonido.load(context,R.raw.sound_pato, 0);
		}
		else
		{
			this.idSonido=this.sonido.load(context,R.raw.sound_varios, 0);
		}
	}
	/**
	 * Cargamos todos los sonidos de los animales
	 */
	public void loadSounds()
	{
		int num = 12;
		this.idSonidos = new int[num];
		this.idSonidos[0]=this.sonido.load(context,R.raw.sound_cerdo, 0);
		this.idSonidos[1]=this.sonido.load(context,R.raw.sound_gallina, 0);
		this.idSonidos[2]=this.sonido.load(context,R.raw.sound_gato, 0);
		this.idSonidos[3]=this.sonido.load(context,R.raw.sound_varios, 0);
		this.idSonidos[4]=this.sonido.load(context,R.raw.sound_oveja, 0);
		this.idSonidos[5]=this.sonido.load(context,R.raw.sound_pato, 0);
		this.idSonidos[6]=this.sonido.load(context,R.raw.sound_perro, 0);
		this.idSonidos[7]=this.sonido.load(context,R.raw.sound_rana, 0);
		this.idSonidos[8]=this.sonido.load(context,R.raw.sound_vaca, 0);
		this.idSonidos[9]=this.sonido.load(context,R.raw.sound_caballo, 0);
		this.idSonidos[10]=this.sonido.load(context,R.raw.sound_gallo, 0);
		this.idSonidos[11]=this.sonido.load(context,R.raw.sound_tigre, 0);
	}
	/*Método utilizado para reproducir un sonido*/
	public void playSound()
	{
		// Plays at full volume on both channels, priority 0, no loop, normal rate; loading is
		// asynchronous, so a sound may not be ready yet.
		this.sonido.play(this.idSonido,1,1, 0, 0, 1.0f);
	}
	
	/*Método utilizado para reproducir un sonido */
	public void playSound(int tipo)
	{
		// Pauses every active stream first, so only the newest animal sound is heard; the index
		// must be between 0 and 11 and loadSounds must already have run.
		this.sonido.autoPause();
		this.sonido.play(this.idSonidos[tipo],1,1, 0, 0, 1.0f);
	}
	
	/*Método necesario para resetear el objeto recolectando el basura*/
	public void doGarbage()
	{
		// Setting the field to null means any later play call throws until a new instance is
		// created.
		this.sonido.release();
		this.sonido=null;		
	}
}
