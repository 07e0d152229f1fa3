// AndEngine stand-in (see README): the GL state; there is no GL here.
package org.andengine.opengl.util;

public class GLState {
}
