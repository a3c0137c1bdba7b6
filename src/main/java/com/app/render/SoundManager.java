/*
 * Loads every sound and music track listed in SoundNames and MusicNames through libGDX into static
 * arrays indexed like those lists, and plays or stops them by index. Loading runs in the
 * constructor, so the arrays stay null until one SoundManager has been built. Playback obeys the
 * GameState sound and music switches.
 */
package com.app.render;

import com.app.assets.MusicNames;
import com.app.assets.SoundNames;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.game.effects.GameState;

// 音乐音效管理
public final class SoundManager {
	public static Sound[] sounds;
	public static Music[] musics;

	public SoundManager() {
		loadAll();
	}

	private static void loadAll() {
		int len = SoundNames.soundNames.length;
		sounds = new Sound[len];
		for (int i = 0; i < len; i++) {
			sounds[i] = Gdx.audio.newSound(Gdx.files.internal("sound/" + SoundNames.soundNames[i]));
		}

		len = MusicNames.musicNames.length;
		musics = new Music[len];
		for (int i = 0; i < len; i++) {
			musics[i] = Gdx.audio.newMusic(Gdx.files.internal("music/" + MusicNames.musicNames[i]));
		}
	}

	/**
	 * 播放音效
	 * 
	 * @param index
	 *            SoundName的索引值
	 */
	public static void playSound(int index) {
		// 音效
		if (GameState.soundOn) {
			sounds[index].play();
		}
	}

	/**
	 * 播放音乐
	 * 
	 * @param index
	 *            音乐索引值
	 */
	public static void playMusic(int index) {
		if (GameState.musicOn) {
			// Stopping every track first means only the chosen one plays, and it loops until
			// stopped.
			GameState.soundManager.stopMusic();
			musics[index].setLooping(true);
			musics[index].play();
		}
	}

	/**
	 * 停止所有音乐、音效
	 */
	public static void stopAll() {
		for (int i = 0; i < sounds.length; i++) {
			sounds[i].stop();
		}
		for (int i = 0; i < musics.length; i++) {
			musics[i].stop();
		}
	}

	/**
	 * 停止全部音乐
	 */
	public static void stopMusic() {
		for (int i = 0; i < musics.length; i++) {
			musics[i].stop();
		}
	}
}
