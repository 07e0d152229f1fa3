/*
 * Runs an AndEngine live wallpaper that shows a chosen background image, a spinning settings icon
 * on the HUD, a touch effect and an optional firefly particle layer. onCreateEngineOptions reads
 * the display size and builds the camera. onCreateResources reads the preferences and loads the
 * textures. onCreateScene then builds the sprites through LoadResources, so textures must be
 * loaded before sprites are made. Preference changes only record new values and raise flags. A
 * per-frame update handler then rebuilds the touch effect or fireflies. Horizontal drags pan the
 * camera across the background within the bounds set for it.
 */
package com.PriveRio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

public class LiveWallpaperService extends BaseLiveWallpaperService implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Used only as the 2:3 aspect ratio for RatioResolutionPolicy; the camera itself is sized in
	 * screen pixels.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;

	/**
	 * Created in onCreateScene; LoadResources and the update handler attach children to it, so
	 * neither can run before it exists.
	 */
	private Scene mScene;

	private SmoothCamera mCamera;
	/**
	 * Display size in pixels, refreshed in onSurfaceChanged; sprite sizes, camera bounds and the
	 * touch-to-scene mapping are all derived from it.
	 */
	int screenWidth;
	int screenHeight;

	// textures
	private BitmapTextureAtlas atlas9;
	ITextureRegion regionBkg_back;
	Sprite spriteBkg_back;

	private BitmapTextureAtlas atlas_sett;
	ITextureRegion region_sett;
	Sprite sprite_sett;

	private BitmapTextureAtlas atlas2;
	ITextureRegion regionTouchFlow;

	private BitmapTextureAtlas atlas1;
	ITextureRegion regionTouchShine;

	private BitmapTextureAtlas atlasfire;
	ITextureRegion regionfire;

	/**
	 * The one active touch effect; it is replaced whenever the touch preference index changes.
	 */
	Touch touchEffect;
	ParticleFireflies fireflies;
	public static int pref_fireflies_color = 16766976;
	/**
	 * Static flag raised by the preference listener and cleared by the update handler after it
	 * rebuilds the fireflies.
	 */
	public static boolean firefliesChanged = false;
	public static boolean firefliesOnOff = true, clockOnOff = true;

	// ===========================================================
	// Constructors
	// ===========================================================
	public LiveWallpaperService() {
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		getScreenWidthHeight();

		// Camera covers the whole screen in pixels and glides toward new centers at up to 70 units
		// per second on each axis.
		mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight, 70, 70, 5);
		// Jumps straight to the screen middle without animating, so the first frame is not a
		// glide.
		mCamera.setCenterDirect(screenWidth / 2, screenHeight / 2);
		mCamera.setResizeOnSurfaceSizeChanged(true);
		// mhud is initialised at construction, so it already exists when the engine asks for its
		// options.
		mCamera.setHUD(mhud);

		mhud.setPosition(0, 0);

		// Full screen and locked to portrait; the resolution policy keeps the 480:720 ratio.
		return new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);

		// List preferences are stored as strings and parsed here; a non-numeric value makes
		// Integer.parseInt throw.
		mfore = Integer.parseInt(mPrefs.getString("forePref", "0"));
		mtouch = Integer.parseInt(mPrefs.getString("touchPref", "0"));
		firefliesOnOff = mPrefs.getBoolean("firefliesOnOffPref", true);
		fireflies_quantity = mPrefs.getInt("firefliesQuantity", 100);
		fireflies_color = mPrefs.getInt("fire_color", 0xFFFFFF);
		// The fields were just read from the same preferences, so every comparison inside finds
		// them equal. No flag is raised and atlas9, still null here, is not touched.
		onSharedPreferenceChanged(mPrefs, "");
		// Textures must be loaded now because onCreateScene builds sprites from these regions.
		AtlasesLoad(false);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * Last touch position in screen pixels; each move event measures its drag from here and then
	 * overwrites it.
	 */
	float mTouchX = 0, mTouchY = 0;

	@Override
	public void _onTouch(MotionEvent e) {
		if (e != null) {
			// Offset of the camera's left edge, used to turn screen x into scene x. With
			// screenWidth 1080 and center 810 it is 270, so a touch at x 100 lands at scene x 370.
			float cameraX = mCamera.getCenterX()
					- screenWidth / 2;
			if (touchEffect != null)
				touchEffect.touch(e.getX() + cameraX, e.getY());
			// Fireflies get y flipped against the screen height, while the touch effect gets raw
			// screen y.
			if (fireflies != null)
				fireflies.touch(e.getX() + cameraX, screenHeight - e.getY());

			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				mTouchX = e.getX();
				mTouchY = e.getY();
			}
			// The drag is measured per move event as a fraction of screen width times five. On a
			// 1080-pixel screen a 30-pixel step gives 0.139 and pans; a 20-pixel step gives 0.093
			// and falls under the 0.1 cutoff.
			if (e.getAction() == MotionEvent.ACTION_MOVE) {
				float mx = e.getX() - mTouchX;
				mTouchX = e.getX();
				mTouchY = e.getY();
				// A leftward drag (negative mx) is made positive here, so smoothMoveCamera always
				// gets a non-negative drift. The direction travels in the boolean instead.
				if (mx < 0) {
					mx /= -screenWidth;
					mx *= 5;
					smoothMoveCamera(true, mx);
				} else {
					mx /= screenWidth;
					mx *= 5;
					smoothMoveCamera(false, mx);
				}
			}
			// Hands the event on to the base service after the wallpaper's own handling.
			super._onTouch(e);
		}
	}

	/**
	 * Pans the camera by a quarter screen width per accepted move: right when panRight is true, left
	 * otherwise. SmoothCamera animates toward the new center, and the bounds set in LoadResources
	 * clamp it.
	 */
	void smoothMoveCamera(boolean panRight, float camera_drift) {
		// Steps under 0.1, which is 2% of the screen width before scaling, are ignored so small
		// jitter does not pan.
		if (camera_drift < 0.1f)
			return;
		float oldCenterX = mCamera.getCenterX();
		float oldCenterY = mCamera.getCenterY();
		// A quarter width uses integer division; 1080 gives 270. The y center is left as it was.
		float newCenterX = oldCenterX + screenWidth / 4;
		if (!panRight) // drag from left to right
			newCenterX = oldCenterX - screenWidth / 4;
		mCamera.setCenter(newCenterX, oldCenterY);
	}

	void getScreenWidthHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;
	}

	/**
	 * Preference file name; it is an instance field, set at construction, so it is ready by
	 * onCreateResources.
	 */
	public final String SHARED_PREFS_NAME = "touchLiveWallpaper";
	private static SharedPreferences mPrefs = null;

	/**
	 * With detach true it removes the background sprite and touch effect, then unloads and clears
	 * four atlases. The settings atlas is left alone. With detach false it creates and loads all
	 * five atlases.
	 */
	void AtlasesLoad(boolean detach) {
		// Asset names below resolve under the assets gfx folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		if (detach) {
			if (spriteBkg_back != null) {
				spriteBkg_back.detachSelf();
				spriteBkg_back = null;
			}
			if (touchEffect != null) {
				touchEffect.detachSelf();
				touchEffect = null;
			}

			if (atlas9 != null) {
				// Unloading frees the texture, clearing drops its bitmap sources, and nulling lets
				// a later load create a fresh atlas.
				atlas9.unload();
				atlas9.clearTextureAtlasSources();
				atlas9 = null;
			}
			if (atlas2 != null) {
				atlas2.unload();
				atlas2.clearTextureAtlasSources();
				atlas2 = null;
			}
			if (atlas1 != null) {

				atlas1.unload();
				atlas1.clearTextureAtlasSources();
				atlas1 = null;
			}
			if (atlasfire != null) {

				atlasfire.unload();
				atlasfire.clearTextureAtlasSources();
				atlasfire = null;
			}
			return;
		} else {
			// The background image goes at 0,0 in an 800 by 1070 atlas, so it must fit inside
			// that. Indices 0 to 7 pick front1 to front8. Any other value leaves regionBkg_back as
			// it was.
			atlas9 = new BitmapTextureAtlas(getTextureManager(), 800, 1070,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			if (mfore == 0) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front1.jpg", 0, 0);
			} else if (mfore == 1) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front2.jpg", 0, 0);
			} else if (mfore == 2) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front3.jpg", 0, 0);
			} else if (mfore == 3) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front4.jpg", 0, 0);
			} else if (mfore == 4) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front5.jpg", 0, 0);
			} else if (mfore == 5) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front6.jpg", 0, 0);
			} else if (mfore == 6) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front7.jpg", 0, 0);
			} else if (mfore == 7) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front8.jpg", 0, 0);
			}
			atlas9.load();

			// Each remaining atlas is sized to hold its single image at 0,0.
			atlas_sett = new BitmapTextureAtlas(getTextureManager(), 64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_sett = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlas_sett, this,
							"widget_icon_settings.png", 0, 0);
			atlas_sett.load();
			atlas2 = new BitmapTextureAtlas(getTextureManager(), 64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionTouchFlow = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlas2, this, "heart.png", 0, 0);
			atlas2.load();

			atlas1 = new BitmapTextureAtlas(getTextureManager(), 32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionTouchShine = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlas1, this, "particle.png", 0, 0);
			atlas1.load();

			atlasfire = new BitmapTextureAtlas(getTextureManager(), 256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionfire = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasfire, this, "glowworms_1.png", 0, 0);
			atlasfire.load();
		}

	}

	/**
	 * With detach true it takes the sprites off the scene and HUD. This needs an earlier call with
	 * false, because sprite_sett is used without a null check. With false it builds the sprites
	 * from the regions AtlasesLoad made.
	 */
	void LoadResources(boolean detach) {
		if (detach) {
			if (spriteBkg_back != null) {
				spriteBkg_back.detachSelf();
				spriteBkg_back = null;
			}
			if (touchEffect != null) {
				touchEffect.detachSelf();
				touchEffect = null;
			}
			mhud.unregisterTouchArea(sprite_sett);
			sprite_sett.detachSelf();
			if (fireflies != null)
				fireflies.detachSelf();
			return;
		} else {
			// The background takes the shorter screen side as its width, which is the screen width
			// in portrait.
			spriteBkg_back = new Sprite(0, 0, Math.min(screenWidth, screenHeight),
					screenHeight, regionBkg_back,
					getVertexBufferObjectManager());
			spriteBkg_back.setZIndex(50);
			mCamera.setBoundsEnabled(true);
			// The vertical bounds are a single value at half the height, pinning the camera's y to
			// the middle. Horizontally the camera is kept within the background sprite's width.
			mCamera.setBounds(0, screenHeight / 2,
					spriteBkg_back.getWidth(), screenHeight / 2);
			mScene.attachChild(spriteBkg_back);

			// The icon is placed from the screen height on both axes; a 1920-pixel height puts it
			// at 24, 76.
			sprite_sett = new Sprite(screenHeight / 80,
					screenHeight / 25,
					region_sett.getWidth(),
					region_sett.getHeight(), region_sett,
					getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// open the settings screen
					if (pSceneTouchEvent.isActionDown()) {
						// A wallpaper service is not an Activity, so the preference screen is
						// started with FLAG_ACTIVITY_NEW_TASK. Every touch on the icon is consumed
						// by returning true.
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.setClass(getApplicationContext(),
								WallpaperPreference.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(i);
					}
					return true;
				}

				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);
					// Turns one degree per update rather than per second, so spin speed follows
					// the frame rate; the modulo keeps the angle within 0 to 359.
					setRotation((this.getRotation() + 1) % 360);
				}
			};

			// On the HUD the icon stays fixed while the scene pans, and registering it as a touch
			// area is what routes touches to onAreaTouched.
			mhud.attachChild(sprite_sett);
			mhud.registerTouchArea(sprite_sett);
			mCamera.setHUD(mhud);

			// Index 0 selects the heart flow effect, 1 selects shine mode 0, and any other value
			// selects shine mode 1. The effect gets z index 55, above the background's 50.
			if (mtouch == 0) {
				touchEffect = new TouchFlow(regionTouchFlow,
						getVertexBufferObjectManager());
				touchEffect.setZIndex(55);
				mScene.attachChild(touchEffect);
			} else if (mtouch == 1) {
				touchEffect = new TouchShine(screenWidth, regionTouchShine,
						getVertexBufferObjectManager(), 0);
				touchEffect.setZIndex(55);
				mScene.attachChild(touchEffect);
			} else {
				touchEffect = new TouchShine(screenWidth, regionTouchShine,
						getVertexBufferObjectManager(), 1);
				touchEffect.setZIndex(55);
				mScene.attachChild(touchEffect);
			}

			if (firefliesOnOff) {
				// Fireflies span the background width and the screen height, in the chosen color
				// and count.
				fireflies = new ParticleFireflies(fireflies_color,
						fireflies_quantity, 0, spriteBkg_back
								.getWidth(), screenHeight, regionfire,
						getVertexBufferObjectManager());
				mScene.attachChild(fireflies);
			}
		}
	}

	/**
	 * Created at construction so the camera can take it in onCreateEngineOptions, before any scene
	 * exists.
	 */
	HUD mhud = new HUD();

	@Override
	public void onCreateScene(
			IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// The preference listener only sets flags, and this per-frame handler applies them to the
		// scene. Each flag is cleared once its effect has been rebuilt.
		mEngine.registerUpdateHandler(new FPSLogger() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (firefliesChanged) {
					if (fireflies != null) {
						fireflies.detachSelf();
						fireflies = null;
					}
					// With fireflies switched off, the old layer is removed and none is made, so
					// fireflies stays null.
					if (firefliesOnOff) {
						fireflies = new ParticleFireflies(fireflies_color,
								fireflies_quantity, 0,
								spriteBkg_back.getWidth(), screenHeight,
								regionfire, getVertexBufferObjectManager());
						mScene.attachChild(fireflies);
					}
					firefliesChanged = false;
				}
				if (touchChanged) {
					if (touchEffect != null) {
						touchEffect.detachSelf();
						touchEffect = null;
					}
					if (mtouch == 0) {
						touchEffect = new TouchFlow(regionTouchFlow,
								getVertexBufferObjectManager());
						touchEffect.setZIndex(55);
						mScene.attachChild(touchEffect);
					} else if (mtouch == 1) {
						touchEffect = new TouchShine(screenWidth,
								regionTouchShine,
								getVertexBufferObjectManager(), 0);
						touchEffect.setZIndex(55);
						mScene.attachChild(touchEffect);
					} else {
						touchEffect = new TouchShine(screenWidth,
								regionTouchShine,
								getVertexBufferObjectManager(), 1);
						touchEffect.setZIndex(55);
						mScene.attachChild(touchEffect);
					}
					touchChanged = false;
				}
			}

			@Override
			public void reset() {
			}
		});

		// The scene must exist before LoadResources attaches the background, effect and fireflies
		// to it.
		this.mScene = new Scene();
		LoadResources(false);
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
		boolean changed = false;
		if (screenWidth != pWidth) {
			screenWidth = pWidth;
			changed = true;
		}
		if (screenHeight != pHeight) {
			screenHeight = pHeight;
			changed = true;
		}
		// Only a real size change rebuilds the scene's parts, which are sized from the old
		// dimensions. The camera is recentred in every case.
		if (changed) {
			LoadResources(true);
			LoadResources(false);
		}
		// Recentring to half the width and height also undoes any pan made by dragging.
		mCamera.setSurfaceSize(0, 0, screenWidth, screenHeight);

		mCamera.setCenter(screenWidth / 2, screenHeight / 2);

		mhud.setPosition(0, 0);
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Everything is built in onCreateScene, so population only signals completion.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	public static boolean m_pref_text_color = false;
	public static int pref_text_color = 16766976;
	/**
	 * Preference indices: mfore picks the background image and mtouch the touch effect.
	 */
	int mfore = 0, mcloud = 0, mtouch = 0;
	/**
	 * Defaults match those used when reading the preferences.
	 */
	int fireflies_quantity = 100, fireflies_color = 0xFFFFFF;
	int mstyle = 0, clock_style = 0, i = 1;
	/**
	 * Set by the listener and cleared by the update handler once the new touch effect is attached.
	 */
	boolean touchChanged = false;
	boolean res = false;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		// Every preference is reread on each change, whatever the key, and compared with the
		// current fields.
		int tempFore = Integer.parseInt(sp.getString("forePref", "0"));
		int tempTouch = Integer.parseInt(sp.getString("touchPref", "0"));
		boolean firefliesOnOff1 = mPrefs.getBoolean("firefliesOnOffPref", true);
		int fireflies_quantity1 = mPrefs.getInt("firefliesQuantity", 100);
		int fireflies_color1 = mPrefs.getInt("fire_color", 0xFFFFFF);

		if (mfore != tempFore) {
			mfore = tempFore;

			// A new background is applied at once by refilling atlas9 at 0,0 and reloading it. The
			// null check guards only the clear, so this branch expects AtlasesLoad to have run.
			if (atlas9 != null) {
				atlas9.clearTextureAtlasSources();
			}
			if (mfore == 0) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front1.jpg", 0, 0);
			} else if (mfore == 1) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front2.jpg", 0, 0);
			} else if (mfore == 2) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front3.jpg", 0, 0);
			} else if (mfore == 3) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front4.jpg", 0, 0);
			} else if (mfore == 4) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front5.jpg", 0, 0);
			} else if (mfore == 5) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front6.jpg", 0, 0);
			} else if (mfore == 6) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front7.jpg", 0, 0);
			} else if (mfore == 7) {
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(atlas9, this, "front8.jpg", 0, 0);
			}
			atlas9.load();
		}

		// Firefly and touch changes only update the fields and raise flags; the scene objects are
		// rebuilt later by the update handler.
		if (firefliesOnOff != firefliesOnOff1) {
			firefliesOnOff = firefliesOnOff1;
			firefliesChanged = true;
		}
		if (fireflies_quantity != fireflies_quantity1) {
			fireflies_quantity = fireflies_quantity1;
			firefliesChanged = true;
		}
		if (fireflies_color != fireflies_color1) {
			fireflies_color = fireflies_color1;
			firefliesChanged = true;
		}
		if (mtouch != tempTouch) {
			mtouch = tempTouch;
			touchChanged = true;
			Log.e("touch shine:::::::::::::", String.valueOf(mtouch));
		}

	}
}
