package com.alralio.animals4kidsadvanced;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alralio.gameutils.SpritesV2;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Plays the host's part for a game view: its surface, its frames and its touches. */
class GameHost {
	/**
	 * Frames are drawn at the Robolectric display size.
	 */
	static final int WIDTH = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
	static final int HEIGHT = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;

	static void createSurface(SurfaceView view) {
		// Walk a copy, so a callback that adds or removes callbacks cannot upset the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(view.getHolder());
		}
	}

	static void destroySurface(SurfaceView view) {
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceDestroyed(view.getHolder());
		}
	}

	/** Draws one frame, after the views' 5 ms between moves. */
	static Bitmap frame(SurfaceView view) throws InterruptedException {
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		// 6 ms is one more than the views' 5 ms gap, so every frame is due to move the sprites.
		Thread.sleep(6);
		// Calls processWorld with a bitmap canvas directly, because the host's holder gives no
		// canvas.
		ReflectionHelpers.callInstanceMethod(view, "processWorld", ReflectionHelpers.ClassParameter.from(Canvas.class, new Canvas(bitmap)));
		return bitmap;
	}

	/** Draws frames, at most the given count, until the animal moves back left; returns the rightmost x it reached. */
	static int rightmostBeforeTurning(SurfaceView view, SpritesV2 animal, int frames) throws InterruptedException {
		int rightmost = animal.getPositionX();
		// Ends at the first frame whose x falls below the best so far. The frame count caps the
		// loop if the animal never turns.
		for (int i = 0; i < frames && animal.getPositionX() >= rightmost; i++) {
			rightmost = Math.max(rightmost, animal.getPositionX());
			frame(view);
		}
		return rightmost;
	}

	static void touch(SurfaceView view, int action, int x, int y) {
		// Times and meta state are 0; only the action and position matter here.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** The colour of a placeholder drawable, looked up by name as the views do. */
	static int colour(String drawable) {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// Only the top-left pixel is read. The tests compare it with pixels anywhere in a sprite,
		// so each drawable must be one colour.
		return BitmapFactory.decodeResource(res, res.getIdentifier(drawable, "drawable", "com.alralio.animals4kidsadvanced")).getPixel(0, 0);
	}

	static ShadowSoundPool sounds(SurfaceView view) {
		// The SoundPool sits in field "sonido" of the view's "sonidos" object.
		return shadowOf((SoundPool) ReflectionHelpers.getField(ReflectionHelpers.getField(view, "sonidos"), "sonido"));
	}
}
