/*
 * Tests the older Sprites class under native graphics: fitting to the canvas, frame animation, its
 * two movement modes, rectangle and circle collisions, and click bounds. Frame sequences are read
 * through the frames helper from SpritesV2Test, which sleeps 2 ms before each getSprite call.
 */
package com.alralio.gameutils;

import static com.alralio.gameutils.SpritesV2Test.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpritesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds a one-frame sprite whose name is also its single frame; round selects the circular
	 * collision shape.
	 */
	private Sprites sprite(String frame, boolean round) {
		return new Sprites(context, new String[] {frame}, frame, round);
	}

	@Test
	public void fullSizeFitsTheHeightOrTheWidthKeepingTheShape() {
		Sprites byHeight = new Sprites(context);
		byHeight.setCanvasSize(320, 480);
		byHeight.setFullSize(true, 1);
		byHeight.loadSprites(new String[] {"cl0"}, true);
		assertEquals(800, byHeight.getWidth());
		assertEquals(480, byHeight.getHeight());
		// cl0 is 100x60; fitted to the 480 px height it becomes 100 * 480 / 60 = 800 wide, and the
		// radius is half of that width.
		assertEquals(400, byHeight.getRadius());

		Sprites byWidth = new Sprites(context);
		byWidth.setCanvasSize(320, 480);
		byWidth.setFullSize(true);
		byWidth.loadSprites(new String[] {"cl0"}, false);
		assertEquals(320, byWidth.getWidth());
		// Fitted to the 320 px width instead, it becomes 60 * 320 / 100 = 192 high.
		assertEquals(192, byWidth.getHeight());
	}

	@Test
	public void animationShowsEveryFrameInTurnOrPingPongsAndStops() throws Exception {
		Sprites loop = new Sprites(context, new String[] {"cl0", "cl1", "cl2"}, "loop", false);
		loop.setDelays(new int[] {1, 1, 1});
		// With 1 ms delays and a 2 ms sleep, each call advances one frame from 0, so seven calls
		// show 1201201, and the end-of-animation flag is set after the wrap.
		assertEquals("1201201", frames(loop::getSprite, () -> loop.numero_sprite, 7));
		assertTrue(loop.getFinAnimacion());

		Sprites pingPong = new Sprites(context, new String[] {"cl0", "cl1", "cl2"}, "pingPong", false);
		pingPong.setDelays(new int[] {1, 1, 1});
		pingPong.setRoundAnimation(true);
		// Ping-pong goes up to 2 and back down to 0 before rising again; setStop then holds the
		// current frame, 1.
		assertEquals("1210121", frames(pingPong::getSprite, () -> pingPong.numero_sprite, 7));
		pingPong.setStop(true);
		assertEquals("111", frames(pingPong::getSprite, () -> pingPong.numero_sprite, 3));
	}

	@Test
	public void modeZeroMovesXToItsTargetThenY() {
		Sprites sprite = sprite("cl0", false);
		sprite.setSpriteIncrementoX(10);
		sprite.setDirectionX(1);
		sprite.setPositionXFinal(25);
		sprite.setSpriteIncrementoY(5);
		sprite.setDirectionY(1);
		sprite.setPositionYFinal(10);
		StringBuilder path = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			sprite.moveSprite();
			path.append(sprite.getPositionX()).append(',').append(sprite.getPositionY()).append(' ');
		}
		// X moves first in steps of 10 and passes its target of 25 to reach 30; the call after
		// that moves nothing, and then Y steps 5 at a time to exactly 10.
		assertEquals("10,0 20,0 30,0 30,0 30,5 30,10 30,10 ", path.toString());
	}

	@Test
	public void modeOneBouncesInsideTheCanvas() {
		Sprites sprite = sprite("icono_estrella", false);
		sprite.setTipoMovimiento(1);
		sprite.setCanvasSize(100, 100);
		sprite.setSpriteIncrementoX(20);
		StringBuilder path = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			sprite.moveSprite();
			path.append(sprite.getPositionX()).append(' ');
		}
		// The 48 px star steps 20 at a time; at x 60 its right edge is at 108, past the 100 px
		// canvas, so it reverses to 40 and then steps out to 60 again.
		assertEquals("20 40 60 40 60 ", path.toString());
	}

	@Test
	public void rectangleAndCircleCollisions() {
		Sprites box = sprite("icono_estrella", false);
		Sprites other = sprite("icono_estrella", false);
		assertFalse(box.checkColisions());
		box.addSpriteColision(other);
		other.setPositionX(48);
		// With no collision sprites there is no hit; at x 48 the other box starts where this 48 px
		// box ends, and that does not count as an overlap.
		assertFalse(box.checkColisions());

		// A 48 px ball at the origin: radius 24, centre (24,24). Boxes that overlap its square's
		// corner miss the ball itself.
		Sprites ball = sprite("icono_estrella", true);
		ball.addSpriteColision(other);
		other.setPositionX(42);
		other.setPositionY(42);
		assertTrue(box.checkColisions());
		// At (42,42) the boxes overlap, but the nearest corner is 18 px from the centre on each
		// axis, about 25.5 px in all, outside the radius of 24.
		assertFalse(ball.checkColisions());
		other.setPositionX(38);
		other.setPositionY(38);
		// At (38,38) the corner is 14 px from the centre on each axis, about 19.8 px, inside the
		// radius.
		assertTrue(ball.checkColisions());
		other.setPositionX(47);
		other.setPositionY(0);
		assertTrue(ball.checkColisions());
		other.setPositionX(48);
		// At x 47 the other box's edge is 23 px from the centre, a hit; at x 48 it is exactly 24
		// px away, which does not count.
		assertFalse(ball.checkColisions());
	}

	@Test
	public void clickBoundsAreInclusive() {
		Sprites sprite = sprite("icono_estrella", false);
		sprite.setPositionX(10);
		sprite.setPositionY(20);
		assertTrue(sprite.checkClick(10, 20));
		// A 48 px star at (10,20) takes clicks on x 10 to 58 and y 20 to 68, both ends included,
		// so the span is 49 px.
		assertTrue(sprite.checkClick(58, 68));
		assertFalse(sprite.checkClick(59, 68));
		assertFalse(sprite.checkClick(10, 19));
	}
}
