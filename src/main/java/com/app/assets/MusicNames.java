/*
 * Holds the music file names in a public shared array, indexed from zero.
 */
package com.app.assets;

public final class MusicNames {
	public static final String[] musicNames = new String[]{
			"menu.mp3", 
			"mission1.mp3", 
			"mission2.mp3", 
			"mission3.mp3", 
			"mission4.mp3",
		};
}
