package com.PriveRio;

import java.util.Random;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Shine: each touch adds a few sparks at the touch point that fade out in a second, travelling up
 * to a quarter of the screen width. In mode 0 they spread out in all directions, in mode 1 they
 * fall.
 */
public class TouchShine extends Touch {
	private final int screenWidth, mode;
	private final Random random = new Random();

	public TouchShine(int screenWidth, ITextureRegion region, VertexBufferObjectManager vbom, int mode) {
		super(region, vbom);
		this.screenWidth = screenWidth;
		this.mode = mode;
	}

	@Override
	public void touch(float x, float y) {
		for (int i = 0; i < 5; i++) {
			float speed = screenWidth / 4f * (0.5f + random.nextFloat() / 2);
			double angle = 2 * Math.PI * random.nextDouble();
			float vx = speed * (float) Math.cos(angle);
			if (mode == 0)
				spawn(x, y, vx, speed * (float) Math.sin(angle), 1);
			else
				spawn(x, y, vx / 4, speed, 1);
		}
	}
}
