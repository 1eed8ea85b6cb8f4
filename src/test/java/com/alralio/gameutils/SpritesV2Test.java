/*
 * Tests SpritesV2 under native graphics: loading frames by drawable name and fitting them to the
 * canvas, looping and ping-pong animation, stepping toward a target in process, drawing with a
 * rotation, click bounds with enabling, and collisions that stay on once hit. The frames helper is
 * shared with SpritesTest.
 */
package com.alralio.gameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.function.IntSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpritesV2Test {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * process needs a canvas to draw on; the tests that use this one never read it.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

	/** The frame indexes that successive getSprite calls show, one frame per millisecond. */
	static String frames(Runnable getSprite, IntSupplier frame, int calls) throws InterruptedException {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < calls; i++) {
			// The 2 ms sleep is longer than the 1 ms frame delays, so each getSprite call finds
			// its delay has passed and moves on one frame.
			Thread.sleep(2);
			getSprite.run();
			shown.append(frame.getAsInt());
		}
		return shown.toString();
	}

	@Test
	public void loadsFramesByNameAndFitsThemToTheCanvasKeepingTheirShape() {
		SpritesV2 plain = new SpritesV2(context, new String[] {"cl0"});
		assertEquals(100, plain.getWidth());
		// Without fitting, a frame keeps its own size, 100x60.
		assertEquals(60, plain.getHeight());

		SpritesV2 tall = new SpritesV2(context, true);
		tall.setCanvasSize(480, 800);
		tall.loadSprites(new String[] {"cl0"});
		assertEquals(480, tall.getWidth());
		// On a tall 480x800 canvas the width limits it: 480 wide and 60 * 480 / 100 = 288 high.
		assertEquals(288, tall.getHeight());

		SpritesV2 wide = new SpritesV2(context, true);
		wide.setCanvasSize(800, 480);
		wide.loadSprites(new String[] {"cl0"});
		assertEquals(800, wide.getWidth());
		// On a wide 800x480 canvas the height limits it: 480 high and 100 * 480 / 60 = 800 wide.
		assertEquals(480, wide.getHeight());

		// 640x960 on 800x1130: less spare width than height, yet the height is what limits it.
		SpritesV2 narrow = new SpritesV2(context, true);
		narrow.setCanvasSize(800, 1130);
		narrow.loadSprites(new String[] {"fondo_1"});
		assertEquals(753, narrow.getWidth());
		// fondo_1 scaled to 1130 high is 640 * 1130 / 960 = 753.3, kept as 753 and within 800;
		// scaled to 800 wide it would need 1200 px of height.
		assertEquals(1130, narrow.getHeight());
	}

	@Test
	public void animationShowsEveryFrameInTurnOrPingPongs() throws Exception {
		SpritesV2 loop = new SpritesV2(context, new String[] {"cl0", "cl1", "cl2"});
		loop.setDelays(new int[] {1, 1, 1});
		assertEquals("1201201", frames(loop::getSprite, () -> loop.numero_sprite, 7));

		SpritesV2 pingPong = new SpritesV2(context, new String[] {"cl0", "cl1", "cl2"});
		pingPong.setDelays(new int[] {1, 1, 1});
		pingPong.setRoundAnimation(true);
		// Same sequences as in SpritesTest: looping shows 1201201, and ping-pong turns at the last
		// frame and at frame 0.
		assertEquals("1210121", frames(pingPong::getSprite, () -> pingPong.numero_sprite, 7));
	}

	@Test
	public void processStepsToTheTargetAndSettlesOnIt() {
		SpritesV2 sprite = new SpritesV2(context, new String[] {"cl0"});
		sprite.setPositionXFinal(100);
		sprite.setSpriteIncrementX(30);
		sprite.setPositionY(50);
		sprite.setSpriteIncrementY(20);
		StringBuilder path = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			sprite.process(canvas);
			path.append(sprite.getPositionX()).append(',').append(sprite.getPositionY()).append(' ');
		}
		// X steps 30 toward 100 and lands on it at the fourth call; Y starts at 50 with no target
		// set and steps 20 down through 30 and 10 to 0, then both stay put.
		assertEquals("30,30 60,10 90,0 100,0 100,0 ", path.toString());
	}

	@Test
	public void rotationDrawsTheFrameTurned() {
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		SpritesV2 sprite = new SpritesV2(context, new String[] {"cl0"});
		sprite.setPositionX(100);
		sprite.setPositionY(100);
		sprite.setInclination(90);
		sprite.process(new Canvas(bitmap));
		// 100x60 turned a quarter is 60x100 from the same top-left.
		assertEquals(sprite.getSprite().getPixel(0, 0), bitmap.getPixel(130, 190));
		assertEquals(0, bitmap.getPixel(190, 130));
	}

	@Test
	public void clickBoundsAreInclusiveAndADisabledSpriteTakesNoClick() {
		SpritesV2 sprite = new SpritesV2(context, new String[] {"cl0"});
		sprite.setPositionX(10);
		sprite.setPositionY(20);
		assertTrue(sprite.checkClick(10, 20));
		assertTrue(sprite.checkClick(110, 80));
		assertFalse(sprite.checkClick(111, 80));
		// At (10,20) the 100x60 frame takes clicks on x 10 to 110 and y 20 to 80, both ends
		// included.
		assertFalse(sprite.checkClick(110, 81));
		assertFalse(sprite.checkClick(9, 20));
		sprite.setEnabled(false);
		// Once disabled, the sprite refuses even a click in its middle.
		assertFalse(sprite.checkClick(50, 50));
	}

	@Test
	public void rectanglesCollideOnlyWhenTheyOverlapAndTheHitStays() {
		SpritesV2 sprite = new SpritesV2(context, new String[] {"cl0"});
		SpritesV2 other = new SpritesV2(context, new String[] {"cl0"});
		sprite.addSpriteColision(other);
		other.setPositionX(100);
		// At x 100 the other frame starts where this one ends, so there is no hit; at (99,59) the
		// two share one corner pixel.
		assertFalse(sprite.checkColision());
		other.setPositionX(99);
		other.setPositionY(59);
		assertTrue(sprite.checkColision());
		other.setPositionX(300);
		// A hit stays recorded after the other sprite moves away to x 300, until
		// setColision(false) clears it.
		assertTrue(sprite.checkColision());
		sprite.setColision(false);
		assertFalse(sprite.checkColision());
	}
}
