package com.PriveRio;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/** A list whose chosen value is stored as an int, as LiveWallpaperService reads it. */
public class IntListPreference extends ListPreference {
	public IntListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean persistString(String value) {
		return persistInt(Integer.parseInt(value));
	}

	@Override
	protected String getPersistedString(String defaultReturnValue) {
		return getSharedPreferences().contains(getKey()) ? String.valueOf(getPersistedInt(0)) : defaultReturnValue;
	}
}
