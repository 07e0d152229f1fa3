// AndEngine stand-in (see README): a camera whose center moves toward the one set at limited
// speeds on each update, kept within its bounds when they are enabled.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class SmoothCamera {
	private final float mMaxVelocityX, mMaxVelocityY;
	private float mWidth, mHeight, mCenterX, mCenterY, mTargetX, mTargetY;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;
	private boolean mBoundsEnabled, mResizeOnSurfaceSizeChanged;
	private HUD mHUD;

	/**
	 * pMaxZoomFactorChange is ignored; this stub has no zoom, unlike AndEngine's SmoothCamera.
	 */
	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX,
			float pMaxVelocityY, float pMaxZoomFactorChange) {
		mWidth = pWidth;
		mHeight = pHeight;
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		setCenterDirect(pX + pWidth / 2, pY + pHeight / 2);
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public float getXMin() {
		return mCenterX - mWidth / 2;
	}

	public float getYMin() {
		return mCenterY - mHeight / 2;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		// The center itself is clamped to the bounds here, whereas AndEngine keeps the whole
		// visible area inside them.
		mTargetX = mBoundsEnabled ? Math.max(mBoundsXMin, Math.min(mBoundsXMax, pCenterX)) : pCenterX;
		mTargetY = mBoundsEnabled ? Math.max(mBoundsYMin, Math.min(mBoundsYMax, pCenterY)) : pCenterY;
	}

	public void setCenterDirect(float pCenterX, float pCenterY) {
		setCenter(pCenterX, pCenterY);
		mCenterX = mTargetX;
		mCenterY = mTargetY;
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
		mBoundsXMin = pXMin;
		mBoundsYMin = pYMin;
		mBoundsXMax = pXMax;
		mBoundsYMax = pYMax;
	}

	public void setResizeOnSurfaceSizeChanged(boolean pResizeOnSurfaceSizeChanged) {
		mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	public void setSurfaceSize(int pSurfaceX, int pSurfaceY, int pSurfaceWidth, int pSurfaceHeight) {
		if (mResizeOnSurfaceSizeChanged) {
			mWidth = pSurfaceWidth;
			mHeight = pSurfaceHeight;
		}
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(HUD pHUD) {
		mHUD = pHUD;
	}

	public void onUpdate(float pSecondsElapsed) {
		mCenterX = approach(mCenterX, mTargetX, mMaxVelocityX * pSecondsElapsed);
		mCenterY = approach(mCenterY, mTargetY, mMaxVelocityY * pSecondsElapsed);
	}

	private static float approach(float pFrom, float pTo, float pMaxStep) {
		return pFrom + Math.max(-pMaxStep, Math.min(pMaxStep, pTo - pFrom));
	}
}
