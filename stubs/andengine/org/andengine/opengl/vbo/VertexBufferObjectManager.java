// Stand-in for AndEngine GLES2's VertexBufferObjectManager: an empty token passed to entity constructors (no GL).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
