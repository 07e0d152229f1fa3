package com.PriveRio;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Hearts: each touch adds one centred on the touch point, which rises and fades out in two seconds. */
public class TouchFlow extends Touch {
	public TouchFlow(ITextureRegion region, VertexBufferObjectManager vbom) {
		super(region, vbom);
	}

	@Override
	public void touch(float x, float y) {
		spawn(x, y, 0, -40, 2);
	}
}
