// AndEngine stand-in (see README): the texture manager; textures keep their own state here.
package org.andengine.opengl.texture;

public class TextureManager {
}
