// AndEngine stand-in (see README): the scene that stays fixed on screen over the camera.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
