/*
 * Holds the sound file names in a public shared array. The 27 entries, at indices 0 to 26, are in
 * alphabetical order, so inserting a name shifts the index of every later entry.
 */
package com.app.assets;

public final class SoundNames {
	public static final String[] soundNames = new String[]{
		"attack.mp3",
		"attackshen.mp3",
		"bianshen.mp3",
		"buyseccuss.mp3",
		"eatitem.mp3",
		"eatmoney.mp3",
		"equip.mp3",
		"fuyoupaoattack.mp3",
		"jiguang.mp3",
		"jiguangda.mp3",
		"laojiabeigongji.mp3",
		"lose.mp3",
		"menuzhuan.mp3",
		"nomoney.mp3",
		"penghuo.mp3",
		"press.mp3",
		"quanpinghongzha.mp3",
		"quanpingice.mp3",
		"shop_kakou.mp3",
		"soilderdead.mp3",
		"tankebaozha1.mp3",
		"tankebaozha2.mp3",
		"warnning.mp3",
		"win.mp3",
		"wudidun.mp3",
		"xuli.mp3",
		"xulishen.mp3",
	};
}
