/*
 * Tests the single-animal game view, which is built directly with a 50 px banner height and given
 * a surface before each test and torn down after. Frames and touches go through GameHost, and
 * drawn pixels are compared with the colour of the drawable expected at that spot. The tests cover
 * the layout of background, animal, speaker and star above the banner, frame pacing, the speaker's
 * over and click states and their sound, the star stepping through the animals and wrapping,
 * flings, and the turn at the right edge.
 */
package com.alralio.animals4kidsadvanced;

import static com.alralio.animals4kidsadvanced.GameHost.HEIGHT;
import static com.alralio.animals4kidsadvanced.GameHost.WIDTH;
import static com.alralio.animals4kidsadvanced.GameHost.colour;
import static com.alralio.animals4kidsadvanced.GameHost.frame;
import static com.alralio.animals4kidsadvanced.GameHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.alralio.gameutils.SpritesV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Animals4KidsViewGameTest {
	/**
	 * The height kept free for the banner at the bottom; the view receives it through its
	 * constructor.
	 */
	private static final int BANNER = 50;
	// Speaker and star: 48 px icons on the row just above the banner, the star 10 px right of the speaker.
	private static final int ICON_Y = HEIGHT - BANNER - 24;
	/**
	 * The speaker starts 5 px in, so its centre is at 5 + 24 = 29; the star starts at 5 + 48 + 10
	 * = 63, so its centre is at 87.
	 */
	private static final int SPEAKER_X = 5 + 24;
	private static final int STAR_X = 5 + 48 + 10 + 24;
	private Animals4KidsViewGame view;

	@Before
	public void createSurface() {
		view = new Animals4KidsViewGame(RuntimeEnvironment.getApplication().getApplicationContext(), BANNER);
		GameHost.createSurface(view);
	}

	@After
	public void destroySurface() {
		GameHost.destroySurface(view);
	}

	@Test
	public void frameDrawsBackgroundAnimalSpeakerAndStarAboveTheBanner() throws Exception {
		Bitmap frame = frame(view);
		assertEquals(colour("fondo_1"), frame.getPixel(WIDTH - 10, 10));
		assertEquals(colour("animal_cerdo"), frame.getPixel(WIDTH / 2, HEIGHT / 2));
		assertEquals(colour("icono_altavoz_click"), frame.getPixel(SPEAKER_X, HEIGHT - BANNER - 1));
		// One pixel above the banner's top is still speaker and one pixel below is background, so
		// the icon stops exactly at the banner.
		assertEquals(colour("fondo_1"), frame.getPixel(SPEAKER_X, HEIGHT - BANNER + 1));
		assertEquals(colour("icono_estrella"), frame.getPixel(STAR_X, ICON_Y));
		// Each frame ends with the 5 ms pause between moves: with the host's 6 ms before it, 11 ms at least.
		long shortest = Long.MAX_VALUE;
		for (int i = 0; i < 3; i++) {
			long start = System.nanoTime();
			frame(view);
			shortest = Math.min(shortest, System.nanoTime() - start);
		}
		// The shortest of three frames must reach 11 ms, so every frame waited; only a lower bound
		// is checked.
		assertTrue(shortest >= 11_000_000);
	}

	@Test
	public void speakerAndAnimalPlayTheSoundAndTheSpeakerShowsOverWhileTouched() throws Exception {
		ShadowSoundPool sounds = GameHost.sounds(view);
		touch(view, MotionEvent.ACTION_DOWN, SPEAKER_X, ICON_Y);
		assertTrue(sounds.wasResourcePlayed(R.raw.sound_cerdo));
		// While the speaker is held it shows the over image and the current animal, the pig, plays
		// its sound; releasing it brings back the click image.
		assertEquals(colour("icono_altavoz_over"), frame(view).getPixel(SPEAKER_X, ICON_Y));
		touch(view, MotionEvent.ACTION_UP, SPEAKER_X, ICON_Y);
		assertEquals(colour("icono_altavoz_click"), frame(view).getPixel(SPEAKER_X, ICON_Y));

		// The record of played sounds is cleared so the next check sees only the sound from
		// touching the animal.
		sounds.clearPlayed();
		touch(view, MotionEvent.ACTION_DOWN, WIDTH / 2, HEIGHT / 2);
		assertTrue(sounds.wasResourcePlayed(R.raw.sound_cerdo));
	}

	@Test
	public void starLoadsTheNextAnimalAndGoesBackToTheFirstAfterTheLast() throws Exception {
		for (int tap = 0; tap < 3; tap++) {
			touch(view, MotionEvent.ACTION_DOWN, STAR_X, ICON_Y);
		}
		touch(view, MotionEvent.ACTION_DOWN, SPEAKER_X, ICON_Y);
		// Three star taps reach the fourth animal, whose speaker plays sound_varios.
		assertTrue(GameHost.sounds(view).wasResourcePlayed(R.raw.sound_varios));
		for (int tap = 3; tap < 8; tap++) {
			touch(view, MotionEvent.ACTION_DOWN, STAR_X, ICON_Y);
		}
		// Eight taps in total reach the ninth animal, vaca, and a ninth tap wraps back to the pig.
		assertEquals(colour("animal_vaca"), frame(view).getPixel(WIDTH / 2, HEIGHT / 2));
		touch(view, MotionEvent.ACTION_DOWN, STAR_X, ICON_Y);
		assertEquals(colour("animal_cerdo"), frame(view).getPixel(WIDTH / 2, HEIGHT / 2));
	}

	@Test
	public void flingOnTheAnimalSendsItTowardTheLiftAndATouchOnTheSkyDoesNot() {
		SpritesV2 animal = ReflectionHelpers.getField(view, "sprites_animals");
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_UP, 50, 13);
		// A drag from (10,10) to (50,13) leaves the animal heading to the right edge, at WIDTH
		// minus its width, 1 px per step.
		assertEquals(WIDTH - animal.getWidth(), animal.getPositionXFinal());
		assertEquals(1, animal.getSpriteIncrementX());

		touch(view, MotionEvent.ACTION_DOWN, WIDTH / 2, HEIGHT / 2);
		touch(view, MotionEvent.ACTION_UP, WIDTH / 2 - 40, HEIGHT / 2 + 3);
		// A drag that starts on the animal and moves 40 px left and 3 px down sets the target x to
		// 0 with steps of 5 in x and 3 in y.
		assertEquals(0, animal.getPositionXFinal());
		assertEquals(5, animal.getSpriteIncrementX());
		assertEquals(3, animal.getSpriteIncrementY());
	}

	@Test
	public void animalTurnsBackAtTheScreenEdges() throws Exception {
		SpritesV2 animal = ReflectionHelpers.getField(view, "sprites_animals");
		int rightmost = GameHost.rightmostBeforeTurning(view, animal, 200);
		// This animal stops exactly at WIDTH minus its width, unlike the grid view's pig, and then
		// its x falls.
		assertEquals(WIDTH - animal.getWidth(), rightmost);
		assertTrue(animal.getPositionX() < rightmost);
	}
}
