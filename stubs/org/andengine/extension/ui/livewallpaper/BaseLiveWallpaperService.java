// AndEngine stand-in (see README): its live-wallpaper service. Made, it runs the game's life
// cycle; its wallpaper engine hands touches and surface sizes on. No GL.
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	protected org.andengine.engine.Engine mEngine;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
		try {
			// Each step runs right after the last whether or not its finish callback is called; in
			// AndEngine that callback moves the life cycle on.
			onCreateResources(() -> {
			});
			onCreateScene(pScene -> mEngine.setScene(pScene));
			onPopulateScene(mEngine.getScene(), () -> {
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		mEngine.start();
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public void _onTouch(MotionEvent pEvent) {
		mEngine.onTouch(pEvent);
	}

	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
	}

	@Override
	public Engine onCreateEngine() {
		return new Engine() {
			@Override
			public void onTouchEvent(MotionEvent pEvent) {
				_onTouch(pEvent);
			}

			@Override
			public void onSurfaceChanged(SurfaceHolder pHolder, int pFormat, int pWidth, int pHeight) {
				BaseLiveWallpaperService.this.onSurfaceChanged(new GLState(), pWidth, pHeight);
			}
		};
	}
}
