/*
 * A short-lived sprite drawn from sheet 55. The constructor picks a draw offset and frame from the
 * type. Each update fades its alpha and grows its scale from 0 toward 0.9. Draw renders it at
 * depth lifeLimit + posY + 50.
 */
package com.app.entity;

import com.app.game.GameScreen;
import com.app.render.DrawUtil;
import com.game.effects.GameState;
import com.game.sprite.AnimRenderer;

public final class Effect {
	int typeId;
	int posX;
	int posY;
	private AnimRenderer sprite;
	public int alphaValue = 255;
	float scale;
	int drawOffsetX;
	int drawOffsetY;
	int frameIndex;
	int offsetY;
	int lifeLimit = 1100;
	int ageTicks;

	public Effect(int x, int y, int type) {

		this.posX = x;
		this.posY = y;
		this.typeId = type;

		// Types come in pairs that share one setup (0/61, 1/63, 2/65, 3/67); any other type keeps
		// offset (0, 0) and frame 0.
		switch (this.typeId) {
		case 0:
		case 61:
			this.drawOffsetX = 0;
			this.drawOffsetY = 0;
			this.frameIndex = 0;
			break;
		case 1:
		case 63:
			this.drawOffsetX = 0;
			this.drawOffsetY = -60;
			this.frameIndex = 0;
			break;
		case 2:
		case 65:
			this.drawOffsetX = 20;
			this.drawOffsetY = -25;
			this.frameIndex = 1;
			break;
		case 3:
		case 67:
			this.drawOffsetX = -20;
			this.drawOffsetY = -25;
			this.frameIndex = 1;
			break;
		default:
			break;
		}

		sprite = new AnimRenderer(55, Frames.sheet55);
	}

	public final void draw() {
		DrawUtil.drawImage(this.sprite, this.frameIndex, this.posX + this.drawOffsetX, this.posY + this.drawOffsetY,
				false, lifeLimit + this.posY + 50, offsetY, scale, scale, alphaValue);
	}

	public final void update() {
		ageTicks++;
		// Alpha drops by (int)(12 / scale) per tick, which is 16 at scale 0.75, so 255 reaches 0
		// on the 16th tick. Scale climbs by 0.15 per tick and is held at 0.9 from about the sixth
		// tick.
		this.alphaValue -= (int) (12 / GameScreen.scale);
		if (this.alphaValue <= 0) {
			this.alphaValue = 0;
		}
		this.scale += 0.15f;

		if (this.scale >= 0.9f) {
			this.scale = 0.9f;
		}

		// While screenState is 45 the effect also drifts one unit toward smaller x on each tick.
		if (GameState.screenState == 45) {
			posX--;
		}
	}
}
