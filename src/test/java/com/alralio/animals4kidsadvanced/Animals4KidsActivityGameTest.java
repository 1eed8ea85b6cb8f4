/*
 * Drives the advanced game activity under Robolectric with native graphics. Each test builds and
 * sets up the activity, takes the game view out of the content frame, and then plays the host's
 * part through GameHost: it creates the surface, draws frames and sends touches. The tests check
 * the three-column grid of nine animals, their turn at the right edge, the sound a touch plays,
 * and the pause, stop, restart and resume cycle. A drawing thread left by a test is ended
 * afterwards by destroying the surface.
 */
package com.alralio.animals4kidsadvanced;

import static com.alralio.animals4kidsadvanced.GameHost.colour;
import static com.alralio.animals4kidsadvanced.GameHost.createSurface;
import static com.alralio.animals4kidsadvanced.GameHost.frame;
import static com.alralio.animals4kidsadvanced.GameHost.sounds;
import static com.alralio.animals4kidsadvanced.GameHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alralio.gameutils.SpritesV2;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Animals4KidsActivityGameTest {
	/**
	 * The nine animal names in grid order, as the frame test reads them: index i sits in row i / 3
	 * and column i % 3, and each name selects an animal_ drawable.
	 */
	private static final String[] ANIMALS = {"cerdo", "gallina", "gato", "leon", "oveja", "pato", "perro", "rana", "vaca"};
	private ActivityController<Animals4KidsActivityGame> controller;
	private Animals4KidsViewGameAdvanced view;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(Animals4KidsActivityGame.class).setup();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// The game view is the first child of the first child of the content frame, so this lookup
		// depends on how the activity nests its layout.
		view = (Animals4KidsViewGameAdvanced) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	@After
	public void endThread() {
		// The touch test never creates the surface, so a view may have no thread; only a view with
		// one is sent surfaceDestroyed.
		if (view.getThread() != null) {
			GameHost.destroySurface(view);
		}
	}

	@Test
	public void frameDrawsTheAnimalsInAThreeColumnGridOverTheBackground() throws Exception {
		createSurface(view);
		Bitmap frame = frame(view);
		// Each cell is taken as 80 px tall and a third of the width wide, probed at half a cell in
		// from its corner; on a 320 px wide screen, index 4 (oveja) is row 1, column 1, giving x =
		// 106 + 40 = 146 and y = 80 + 40 = 120.
		int size = 80;
		for (int i = 0; i < ANIMALS.length; i++) {
			int x = (i % 3) * (GameHost.WIDTH / 3) + size / 2;
			int y = (i / 3) * size + size / 2;
			assertEquals(ANIMALS[i], colour("animal_" + ANIMALS[i]), frame.getPixel(x, y));
		}
		// The bottom-right corner lies outside the three rows of cells, which end at y = 240, so
		// it must show the background.
		assertEquals(colour("fondo_1"), frame.getPixel(GameHost.WIDTH - 10, GameHost.HEIGHT - 10));
	}

	@Test
	public void animalsMoveAndTurnBackAtTheScreenEdges() throws Exception {
		createSurface(view);
		SpritesV2 cerdo = ReflectionHelpers.<SpritesV2[]>getField(view, "spritesAnimals")[0];
		// Over up to 100 frames the pig's right edge passes the screen width before it turns back,
		// and its later x is below the peak, which shows that it did turn.
		int rightmost = GameHost.rightmostBeforeTurning(view, cerdo, 100);
		assertTrue(rightmost + cerdo.getWidth() > GameHost.WIDTH);
		assertTrue(cerdo.getPositionX() < rightmost);
	}

	@Test
	public void touchingAnAnimalPlaysItsOwnSound() throws Exception {
		ShadowSoundPool sounds = sounds(view);
		// A touch in the bottom-right corner hits no animal, and every raw sound resource is then
		// checked as unplayed.
		touch(view, MotionEvent.ACTION_DOWN, GameHost.WIDTH - 10, GameHost.HEIGHT - 10);
		for (Field sound : R.raw.class.getFields()) {
			assertFalse(sound.getName(), sounds.wasResourcePlayed(sound.getInt(null)));
		}
		// (40,200) is column 0, row 2, index 6, which is perro; (40,120) is column 0, row 1, index
		// 3, which is leon, whose touch plays sound_varios.
		touch(view, MotionEvent.ACTION_DOWN, 40, 200);
		assertTrue(sounds.wasResourcePlayed(R.raw.sound_perro));
		touch(view, MotionEvent.ACTION_DOWN, 40, 120);
		assertTrue(sounds.wasResourcePlayed(R.raw.sound_varios));
	}

	@Test
	public void pauseStopsTheThreadStopReleasesAndRestartResumeRebuild() throws Exception {
		createSurface(view);
		Animals4KidsThread thread = view.getThread();
		// The host's holder gives no canvas yet; the thread waits for one.
		thread.join(100);
		// After waiting 100 ms the thread is still alive, so the later join measures the pause and
		// not a thread that had already ended.
		assertTrue(thread.isAlive());
		controller.pause();
		// Pausing must end the thread within two seconds.
		thread.join(2000);
		assertFalse(thread.isAlive());
		GameHost.destroySurface(view);
		controller.stop();
		// After the surface goes and the activity stops, the view's fondo field is null.
		assertNull(ReflectionHelpers.getField(view, "fondo"));
		// After restart and resume the view needs a new surface before a new thread starts.
		controller.restart().resume();
		createSurface(view);
		assertTrue(view.getThread().isAlive());
		// The first frame after the rebuild shows the pig again at (40,40), the centre of the
		// first cell.
		assertEquals(colour("animal_cerdo"), frame(view).getPixel(40, 40));
	}
}
