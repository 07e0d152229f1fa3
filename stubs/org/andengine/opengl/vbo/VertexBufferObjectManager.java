// AndEngine stand-in (see README): the vertex buffer manager; there is no GL here.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
