// AndEngine stand-in (see README): texture filtering options; nothing is drawn here.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
