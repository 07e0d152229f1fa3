// AndEngine stand-in (see README): a region of a texture atlas, with its size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
