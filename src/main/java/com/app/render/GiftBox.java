/*
 * Persists a gift box's state to SharedPreferences when it is opened. openGift acts only when
 * index equals count capped at 5 and opened is still false, so a box opens once: it resets
 * progress, marks it active, logs the index, then commits the pending time, count and three
 * counters under their keys.
 */
package com.app.render;

import android.content.SharedPreferences;
import android.util.Log;

public final class GiftBox {
	String keySeed;
	String keyCounter;
	String keyStreak;
	String keyTime;
	String keyCount;
	String keyOpened;
	int seedValue;
	int counterValue;
	int streakValue;
	Long savedTime;
	Long pendingTime;
	int count;
	int lastSeed;
	int lastCounter;
	int lastStreak;
	int giftId;
	boolean opened;
	boolean active;
	public int progress;
	SharedPreferences prefs;

	/**
	 * 打开对应索引的礼盒并保存状态
	 * 
	 * @param index
	 *            礼盒索引
	 */
	public final void openGift(int index) {
		// With count 7 only index 5 is accepted; with count 3 only index 3.
		if (index == (count <= 5 ? count : 5)) {
			if (!opened) {
				progress = 0;
				active = true;
				this.giftId = index;
				opened = true;
				prefs.edit().putBoolean(keyOpened, opened).commit();
				switch (index) {
				case 1:
					Log.i("openGift", "1;");
					break;
				case 2:
					Log.i("openGift", "2;");
					break;
				case 3:
					Log.i("openGift", "3;");
					break;
				case 4:
					Log.i("openGift", "4;");
					break;
				case 5:
					Log.i("openGift", "5;");
					break;
				case 6:
					Log.i("openGift", "6;");
					break;
				case 7:
					Log.i("openGift", "7;");
				}
				savedTime = pendingTime;
				lastStreak = seedValue;
				lastCounter = counterValue;
				lastSeed = streakValue;
				prefs.edit().putInt(keyCount, count).commit();
				// putLong unboxes savedTime, so a null pendingTime throws a NullPointerException
				// here.
				prefs.edit().putLong(keyTime, savedTime).commit();
				prefs.edit().putInt(keyCounter, lastStreak).commit();
				prefs.edit().putInt(keyStreak, lastCounter).commit();
				prefs.edit().putInt(keySeed, lastSeed).commit();
				prefs.edit().putBoolean(keyOpened, opened).commit();
			}
		}
	}
}
