package com.PriveRio;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Fireflies: glow-worm sprites tinted with a 0xRRGGBB colour that drift within minX..maxX across
 * and 0..height, glow, and fly away from a touch near them, all in the engine's updates.
 */
public class ParticleFireflies extends Entity {
	private static final float SPEED = 20, FLEE_SPEED = 150, FLEE_RADIUS = 100;
	private final float minX, maxX, height;
	private final Random random = new Random();

	public ParticleFireflies(int color, int quantity, float minX, float maxX, float height,
			ITextureRegion region, VertexBufferObjectManager vbom) {
		this.minX = minX;
		this.maxX = maxX;
		this.height = height;
		for (int i = 0; i < quantity; i++) {
			Firefly firefly = new Firefly(minX + random.nextFloat() * (maxX - minX),
					random.nextFloat() * height, region, vbom);
			firefly.setColor((color >> 16 & 0xFF) / 255f, (color >> 8 & 0xFF) / 255f, (color & 0xFF) / 255f);
			attachChild(firefly);
		}
	}

	/** Sends the fireflies near x, y (y measured up from the bottom) flying away from it for a second. */
	public void touch(float x, float y) {
		y = height - y;
		for (int i = 0; i < getChildCount(); i++) {
			Firefly firefly = (Firefly) getChildByIndex(i);
			float dx = firefly.getX() - x, dy = firefly.getY() - y;
			float distance = (float) Math.hypot(dx, dy);
			if (distance > 0 && distance < FLEE_RADIUS) {
				firefly.vx = dx / distance * FLEE_SPEED;
				firefly.vy = dy / distance * FLEE_SPEED;
				firefly.turnIn = 1;
			}
		}
	}

	private class Firefly extends Sprite {
		float vx, vy, turnIn, glow = random.nextFloat() * 6;

		Firefly(float x, float y, ITextureRegion region, VertexBufferObjectManager vbom) {
			super(x, y, region.getWidth(), region.getHeight(), region, vbom);
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			turnIn -= pSecondsElapsed;
			if (turnIn < 0) {
				double angle = 2 * Math.PI * random.nextDouble();
				vx = SPEED * (float) Math.cos(angle);
				vy = SPEED * (float) Math.sin(angle);
				turnIn = 1 + 2 * random.nextFloat();
			}
			float x = getX() + vx * pSecondsElapsed, y = getY() + vy * pSecondsElapsed;
			setPosition(Math.max(minX, Math.min(maxX, x)), Math.max(0, Math.min(height, y)));
			glow += pSecondsElapsed;
			setAlpha(0.6f + 0.4f * (float) Math.sin(glow * 3));
		}
	}
}
