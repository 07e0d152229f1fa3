// AndEngine stand-in (see README): the screen orientation option.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
