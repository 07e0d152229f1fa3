// AndEngine stand-in (see README): the engine's update loop on the main looper, about 60 frames a
// second, and its touch dispatch; no GL.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine implements Runnable {
	private static final float FRAME = 1 / 60f;
	private final SmoothCamera mCamera;
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void start() {
		mHandler.postDelayed(this, (long) (FRAME * 1000));
	}

	@Override
	public void run() {
		for (IUpdateHandler updateHandler : mUpdateHandlers)
			updateHandler.onUpdate(FRAME);
		mScene.onUpdate(FRAME);
		mCamera.getHUD().onUpdate(FRAME);
		mCamera.onUpdate(FRAME);
		start();
	}

	/** The HUD's touch areas take the touch in screen coordinates, then the scene's in its own. */
	public void onTouch(MotionEvent pEvent) {
		if (!mCamera.getHUD().onSceneTouchEvent(new TouchEvent(pEvent.getX(), pEvent.getY(), pEvent.getAction())))
			mScene.onSceneTouchEvent(new TouchEvent(pEvent.getX() + mCamera.getXMin(),
					pEvent.getY() + mCamera.getYMin(), pEvent.getAction()));
	}
}
