package com.alralio.animals4kidsadvanced;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Drawing loop that runs while the mode is above STATE_PAUSE; only STATE_READY, STATE_RUNNING and
 * STATE_WIN keep it going.
 */
class Animals4KidsThread extends Thread {

	/*
	 * Estados del juego
	 */
	public static final int STATE_LOSE = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_READY = 3;
	public static final int STATE_RUNNING = 4;
	public static final int STATE_WIN = 5;

	public int counter = 0;
	private int tipo_hilo = 0;

	/*
	 * El modo del juego
	 */
	private int mMode;

	/*
	 * El gestor del superficie
	 */
	SurfaceHolder mSurfaceHolder;

	/*
	 * Solo lo utilizaremos cuando el número de objetos sea bajo, si no luego
	 * vamos a tener demasiados problemas de sincronización y de ejecución pesos
	 * arrays etc :(
	 */
	private Animals4KidsViewGame View;
	private Animals4KidsViewGameAdvanced ViewAdvanced;

	public Animals4KidsThread() {
	}

	public Animals4KidsThread(SurfaceHolder surfaceHolder,
			Animals4KidsViewGame MainView) {
		this.mSurfaceHolder = surfaceHolder;
		this.View = MainView;
	}
	
	public Animals4KidsThread(SurfaceHolder surfaceHolder,
			Animals4KidsViewGameAdvanced MainViewAdvanced) {
		this.mSurfaceHolder = surfaceHolder;
		this.ViewAdvanced = MainViewAdvanced;
	}

	@Override
	public void run() {
		// Mientras estemos en modo de ejecución
		while (this.mMode > STATE_PAUSE) {
			Canvas c = null;
			try {
				// Obtener el canvas
				c = this.mSurfaceHolder.lockCanvas(null);
				// Procesamos el ciclo del juego
				// En este caso tenemos dos objetos uno para el anuncio y otro
				// para
				// No anuncio y lógicamente aqui solo se puede llamar al que es
				// puesto que
				// si están a null el otro debería haber petado en escritura,
				// pero no es correcto
				synchronized (mSurfaceHolder) {
					if (c == null) continue;
					// The advanced view takes priority; the basic view is used only when the
					// advanced one is null.
					if (this.ViewAdvanced != null) {
						this.ViewAdvanced.processWorld(c);
					} else {
						this.View.processWorld(c);
					}
				}
			} finally {
				// lockCanvas returns null while the surface is not ready; then nothing is drawn or posted.
				if (c != null) {
					// Desbloqueamos el lienzo para que se pueda dibujar
					this.mSurfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}

	/**
	 * Método para pausar el juego por ejemplo cuando se envia al pausa este
	 * método
	 */
	public void pause() {
		synchronized (this.mSurfaceHolder) {
			// Only a running game is paused; READY and WIN keep the loop drawing.
			if (this.mMode == STATE_RUNNING)
				this.setState(STATE_PAUSE);
		}
	}

	/**
	 * Selecciona el estado actual del juego
	 * 
	 * @param mode
	 *            El estado del juego
	 */
	public void setState(int mode) {
		synchronized (this.mSurfaceHolder) {
			this.mMode = mode;
		}
	}

	/**
	 * Devuelve el estado
	 * 
	 */
	public int getStatus() {
		return this.mMode;
	}

}
