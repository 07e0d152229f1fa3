/*
 * Robolectric tests of the live wallpaper: each test builds the service and its wallpaper engine,
 * advances the main looper so the engine's frame updates run, then checks sprites, camera and
 * shared preferences. Settings that shape the scene are written before start(), and those the
 * running wallpaper must react to are written after it. Touches go through the wallpaper engine,
 * so the HUD sees them first in screen coordinates and the scene then gets them shifted by the
 * camera's left and top edges.
 */
package com.PriveRio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {
	private LiveWallpaperService service;
	private WallpaperService.Engine engine;

	/**
	 * Same file that WallpaperPreference writes, so tests can seed or change the settings the
	 * service reads.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("touchLiveWallpaper", 0);
	}

	/**
	 * setupService runs onCreate, which builds engine and scene and starts the frame loop; the
	 * wallpaper engine is needed only to pass touches and surface changes.
	 */
	private void start() {
		service = Robolectric.setupService(LiveWallpaperService.class);
		engine = service.onCreateEngine();
	}

	/**
	 * Frames are posted every 16 ms and each advances 1/60 s, so 500 ms runs about 31 updates.
	 */
	private static void frames(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Down time, event time and meta state are zero; only the action and the screen position are
	 * read.
	 */
	private void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void wallpaperStarts() {
		start();
		assertEquals(service.screenWidth, service.spriteBkg_back.getWidth(), 0);
		assertEquals(service.screenHeight, service.spriteBkg_back.getHeight(), 0);
		assertSame(service.mhud, service.sprite_sett.getParent());
		Entity scene = service.spriteBkg_back.getParent();
		assertSame(scene, service.touchEffect.getParent());
		assertSame(scene, service.fireflies.getParent());
		frames(500);
		// The gear turning past 20 degrees in half a second shows the frame loop is running.
		assertTrue(service.sprite_sett.getRotation() > 20);
	}

	@Test
	public void touchPlaysTheChosenEffect() {
		// Preference 0 gives TouchFlow, 1 and 2 give TouchShine; start() runs again each time so
		// the new value is read.
		for (int pref = 0; pref < 3; pref++) {
			prefs().edit().putString("touchPref", "" + pref).commit();
			start();
			((SmoothCamera) ReflectionHelpers.getField(service, "mCamera")).setCenterDirect(service.screenWidth / 2 + 40, 0);
			touch(MotionEvent.ACTION_DOWN, 100, 200);
			Touch effect = service.touchEffect;
			assertEquals(pref == 0 ? TouchFlow.class : TouchShine.class, effect.getClass());
			frames(300);
			for (int i = 0; i < effect.getChildCount(); i++) {
				Sprite sprite = (Sprite) effect.getChildByIndex(i);
				float dx = sprite.getX() + sprite.getWidth() / 2 - 140, dy = sprite.getY() + sprite.getHeight() / 2 - 200;
				// Hearts only rise, as y grows downward; spread sparks move at least a screen
				// width / 8 a second, well over 5 in 0.3 s; falling sparks drift sideways at most
				// a quarter of their downward speed.
				assertTrue(pref == 0 ? dx == 0 && dy < 0 : pref == 1 ? Math.hypot(dx, dy) > 5 : dy > Math.abs(dx));
			}
			// Two more seconds outlast the two-second hearts and one-second sparks, so every
			// sprite has detached itself.
			frames(2000);
			assertEquals(0, effect.getChildCount());
		}
	}

	@Test
	public void dragPansTheCameraWithinItsBounds() {
		start();
		SmoothCamera camera = ReflectionHelpers.getField(service, "mCamera");
		// The first move below is a sixth of a step, and the check after it shows so small a drag
		// leaves the camera where it was.
		float start = camera.getCenterX(), x = 200, step = service.screenWidth / 10f;
		touch(MotionEvent.ACTION_DOWN, x, 300);
		touch(MotionEvent.ACTION_MOVE, x -= step / 6, 300);
		frames(500);
		assertEquals(start, camera.getCenterX(), 0);
		touch(MotionEvent.ACTION_MOVE, x -= step, 300);
		frames(200);
		// The camera moves toward its target at a capped speed, so after 200 ms it is only part of
		// the way there.
		assertTrue(camera.getCenterX() > start && camera.getCenterX() < start + service.screenWidth / 4);
		for (int i = 0; i < 3; i++) {
			frames(3000);
			touch(MotionEvent.ACTION_MOVE, x -= step, 300);
		}
		frames(3000);
		// Three more steps push the target past the right bound, and the center settles on it,
		// which equals the background's width.
		assertEquals(service.spriteBkg_back.getWidth(), camera.getCenterX(), 0);
	}

	@Test
	public void firefliesDriftInTheirColourAndFleeATouch() {
		// 16766976 is 0xFFD800, hence the expected green of 0xD8 / 255.
		prefs().edit().putInt("firefliesQuantity", 30).putInt("fire_color", 16766976).commit();
		start();
		ParticleFireflies fireflies = service.fireflies;
		assertEquals(30, fireflies.getChildCount());
		Entity firefly = fireflies.getChildByIndex(0);
		assertEquals(0xD8 / 255f, firefly.getGreen(), 1e-6);
		float x = firefly.getX();
		frames(1000);
		assertNotEquals(x, firefly.getX());
		for (int i = 0; i < 30; i++) {
			Entity each = fireflies.getChildByIndex(i);
			assertTrue(each.getX() >= 0 && each.getX() <= service.screenWidth && each.getY() >= 0
					&& each.getY() <= service.screenHeight);
		}
		// The touch lands on the side away from the screen's centre, so the firefly flees toward
		// the middle and no edge clamp stops it; 10 to start plus about 15 from 0.1 s at 150 a
		// second clears 20.
		x = firefly.getX() < service.screenWidth / 2 ? firefly.getX() - 10 : firefly.getX() + 10;
		touch(MotionEvent.ACTION_DOWN, x, firefly.getY());
		frames(100);
		assertTrue(Math.abs(firefly.getX() - x) > 20);
	}

	@Test
	public void gearOpensTheSettingsInANewTask() {
		start();
		touch(MotionEvent.ACTION_DOWN, 200, 300);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Screen coordinates, since the gear sits on the HUD and does not pan with the camera.
		touch(MotionEvent.ACTION_DOWN, service.sprite_sett.getX() + 5, service.sprite_sett.getY() + 5);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WallpaperPreference.class.getName(), intent.getComponent().getClassName());
		// A service has no task of its own, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void settingsAreStoredWithTheTypesTheServiceReads() {
		WallpaperPreference screen = Robolectric.buildActivity(WallpaperPreference.class).setup().get();
		assertEquals(5, screen.getPreferenceScreen().getPreferenceCount());
		// Setting up the screen has written the XML defaults, which are read here without any
		// preference being touched.
		assertEquals(100, prefs().getInt("firefliesQuantity", 0));
		assertTrue(prefs().getBoolean("firefliesOnOffPref", false));
		((ListPreference) screen.findPreference("forePref")).setValue("3");
		((ListPreference) screen.findPreference("fire_color")).setValue("16766976");
		assertEquals("3", prefs().getString("forePref", null));
		// fire_color is an IntListPreference, so its string value is stored as an int while
		// forePref stays a string.
		assertEquals(16766976, prefs().getInt("fire_color", 0));
		screen = Robolectric.buildActivity(WallpaperPreference.class).setup().get();
		// A new screen turns the stored int back into the list's string value.
		assertEquals("16766976", ((ListPreference) screen.findPreference("fire_color")).getValue());
	}

	@Test
	public void changedSettingsShowOnTheRunningWallpaper() {
		start();
		// Kept to check that turning fireflies off detaches the old ones.
		ParticleFireflies old = service.fireflies;
		prefs().edit().putString("forePref", "2").putString("touchPref", "1")
				.putBoolean("firefliesOnOffPref", false).commit();
		BitmapTextureAtlas atlas = ReflectionHelpers.getField(service, "atlas9");
		// The foreground atlas changes within the commit, before any frame has run.
		assertEquals("[front3.jpg]", atlas.getTextureAtlasSources().toString());
		assertTrue(atlas.isLoaded());
		// 20 ms lets at least one frame run before the touch effect and fireflies are checked.
		frames(20);
		assertTrue(service.touchEffect instanceof TouchShine);
		assertNull(service.fireflies);
		assertNull(old.getParent());
		prefs().edit().putBoolean("firefliesOnOffPref", true).putInt("firefliesQuantity", 25).commit();
		frames(20);
		assertEquals(25, service.fireflies.getChildCount());
	}

	@Test
	public void newSurfaceSizeRebuildsTheWallpaper() {
		start();
		int width = service.screenWidth, height = service.screenHeight;
		// Width and height swapped; the holder can be null because only the size is passed on.
		engine.onSurfaceChanged(null, 0, height, width);
		assertEquals(width, service.spriteBkg_back.getWidth(), 0);
		assertEquals(width, service.spriteBkg_back.getHeight(), 0);
		assertEquals(1, service.mhud.getChildCount());
		assertEquals(3, service.spriteBkg_back.getParent().getChildCount());
		touch(MotionEvent.ACTION_DOWN, 200, 100);
		// One child for one touch shows a heart effect, as shine sparks come five at a time.
		assertEquals(1, service.touchEffect.getChildCount());
		prefs().edit().putInt("firefliesQuantity", 10).commit();
		frames(20);
		// The preference listener still acts after the rebuild.
		assertEquals(10, service.fireflies.getChildCount());
	}
}
