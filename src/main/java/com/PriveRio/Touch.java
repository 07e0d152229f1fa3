package com.PriveRio;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A touch effect, played at each touch in scene coordinates by sprites that fade out. */
public abstract class Touch extends Entity {
	private final ITextureRegion region;
	private final VertexBufferObjectManager vbom;

	Touch(ITextureRegion region, VertexBufferObjectManager vbom) {
		this.region = region;
		this.vbom = vbom;
	}

	public abstract void touch(float x, float y);

	/** Adds a sprite centred on x, y, moving vx, vy pixels a second, gone after life seconds. */
	void spawn(float x, float y, final float vx, final float vy, final float life) {
		attachChild(new Sprite(x - region.getWidth() / 2, y - region.getHeight() / 2,
				region.getWidth(), region.getHeight(), region, vbom) {
			float age = 0;

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				age += pSecondsElapsed;
				setPosition(getX() + vx * pSecondsElapsed, getY() + vy * pSecondsElapsed);
				setAlpha(Math.max(0, 1 - age / life));
				if (age >= life)
					detachSelf();
			}
		});
	}
}
