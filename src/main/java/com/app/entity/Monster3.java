/*
 * A stationary unit that occupies one map cell and fires projectiles at the first Monster2 found
 * in its grid row or column. The constructor marks its cell in PlayScreen.map. update advances the
 * animation from walkFrames, ends the slow effect and sets fireReady every fireInterval ticks.
 * fire turns fireReady into one of four directional actions and, on release frames 1, 5 or 9 of
 * that action, adds a Sprite2 to PlayScreen.sprite2List. takeDamage spends attackPower as hit
 * points, and at zero it clears the unit's map and TileGrid cells and switches to action 19.
 */
package com.app.entity;

import com.game.effects.GameState;
import com.game.effects.PlayScreen;
import com.app.game.GameScreen;
import com.app.render.DrawUtil;
import com.app.render.RandomUtil;
import com.app.render.TileGrid;
import com.game.sprite.AnimRenderer;

/** Stationary unit that fires at towers sharing its grid row or column.
 */
public final class Monster3 extends Unit
{
    /**
     * Set by takeDamage when the attacker has statusNum 2230; update clears it again after
     * slowDuration ticks.
     */
    public boolean slowed;
    int slowTicks;
    byte shotKind;
    public int fireTicks;
    boolean fireReady;
    Monster2 target;
    /**
     * Armed on any non-release frame of a fire action and consumed when a shot spawns, so each
     * arrival at frame 1, 5 or 9 produces at most one projectile.
     */
    boolean shotPending;
    private AnimRenderer sprite;
    float scale = 1.0f;
    /**
     * Base draw and effect depth; draw and takeDamage add posY to it.
     */
    int layer = 1100;

    /**
     * Both durations are ticks scaled by GameScreen.scale. At scale 1.5, slowDuration is (int)52.5
     * = 52 and fireInterval is 99.
     */
    final int slowDuration;
    int moveTicks;
    final int fireInterval;

    /**
     * speedType is stored in hitCount. attackPower and defense both start at 400, so the unit
     * begins at full health, and defense is the cap that update enforces.
     */
    public Monster3(int posX,int posY,int speedType)
    {
    	this.slowDuration = (int) (35.0f * GameScreen.scale);
    	this.moveTicks = 0;
    	this.fireInterval = (int) (66.0f * GameScreen.scale);

    	this.posX = posX;
        this.posY = posY;
        this.action = 61;
        this.statusNum = 1010;
        this.hitCount = speedType;
        this.initByType(1010);
        this.stepX = 0;
        this.stepY = 0;
        this.speed = 120;
        this.attackPower = 400;
        this.hitHeight = 800;
        this.defense = attackPower;

        // The cell is looked up half a tile above posY, the same way fire and takeDamage do. It is
        // marked 64 here, and takeDamage sets it back to -1.
        final int cell = PlayScreen.map.cellAt(posX, posY - PlayScreen.map.tileHeight / 2);
        PlayScreen.map.tileIds[cell] = 64;
    }

    /**
     * Only type 1010 loads frame data. A new AnimRenderer is built on every call, and setAction
     * calls this each time the action changes.
     */
    private void initByType(int type)
    {
        switch(type)
        {
	        case 1010:
	        {
	        	// At scale 1.0, each animation frame lasts 7 ticks.
	        	this.frameDelay = (int) (7.0f * GameScreen.scale);
	            this.spriteIndex = 124;
	            this.frameTableB = Frames.sheet1010;
	            this.walkFrames = Frames.anim1010;
	            break;
	        }
        }

        this.sprite = new AnimRenderer(this.spriteIndex, this.frameTableB);
    }

    /**
     * The depth value is layer + posY, so it grows as the unit sits lower on the screen.
     */
    public final void draw()
    {
        DrawUtil.drawImage(this.sprite, this.currentFrame, this.posX, this.posY, this.facingLeft, (this.layer + this.posY), 0.0f, this.scale, this.scale, 255);
    }

    public final void update()
    {
        // Each walkFrames row holds the action id in [0], the follow-up action in [1] and frame
        // numbers from [2]; animStep counts from column 2.
        final int idx = this.findFrameIndex(this.action, this.walkFrames);
        if (idx != -1)
        {
            this.currentFrame = this.walkFrames[idx][this.animStep + 2];
            ++this.moveTicks;

            // The counter wraps to 0 after 10000, and the tick that wraps does not advance the
            // frame.
            if (this.moveTicks > 10000)
            {
                this.moveTicks = 0;
            }
            else if (this.moveTicks % this.frameDelay == 0)
            {
                ++this.animStep;
            }

            // At the end of a row, the animation loops when the follow-up equals its own action;
            // otherwise setAction switches to the follow-up and resets animStep.
            if (this.animStep == this.walkFrames[idx].length - 2)
            {
                if (this.walkFrames[idx][0] == this.walkFrames[idx][1])
                {
                    this.animStep = 0;
                }
                else
                {
                    this.setAction(this.walkFrames[idx][1]);
                }
            }

            // Keeps health from rising above defense.
            if (this.attackPower >= this.defense)
            {
                this.attackPower = this.defense;
            }
        }

        // These hitbox parameters are reset to fixed values on every tick, before the boxes are
        // computed.
        this.startX = 18;
        this.alertRange = 18;
        this.velocityX = 30;
        this.targetY = 8;
        this.targetX = 0;
        this.startY = 0;
        this.velocityY = 40;

        try
        {
            // If computeHitBox throws, the stack trace is printed and both boxes keep their
            // previous values.
            this.extraBoxA = this.computeHitBox(this.frameTableB[1], this.currentFrame, true, !this.facingLeft);
            this.extraBoxB = this.computeHitBox(this.frameTableB[1], this.currentFrame, false, !this.facingLeft);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // With slowDuration 35, the slow effect ends on the 35th update after it was set.
        if (this.slowed)
        {
            ++this.slowTicks;
            if (this.slowTicks >= this.slowDuration)
            {
                this.slowed = false;
                this.slowTicks = 0;
            }
        }

        // fireTicks keeps counting while fireReady is already true; it is reset only when fire
        // actually picks a target.
        ++this.fireTicks;
        // With fireInterval 66, the unit becomes ready at tick 66. Because fire resets fireTicks
        // when it picks a target, the next ready point comes 66 ticks after that.
        if (this.fireTicks % this.fireInterval == 0)
        {
            this.fireReady = true;
        }
    }

    /**
     * Chooses a direction only when fireReady is set, and then spawns the projectile at the
     * release frame of the chosen action.
     */
    public final void fire()
    {
        switch (this.statusNum)
        {
	        case 1010:
	            if (this.fireReady)
	            {
	                // Cells are numbered row by row, 15 per row. A difference divisible by 15
	                // means the same column, and equal cell / 15 means the same row. With ownCell
	                // 47: targetCell 17 shoots up, 77 shoots down, 45 shoots left.
	                final int ownCell = PlayScreen.map.cellAt(this.posX, this.posY - PlayScreen.map.tileHeight / 2);
	                boolean any = false;
	
	                // The first target in list order that lines up wins. For each target, the up
	                // and down checks come before the left and right checks.
	                for (final Monster2 target : PlayScreen.monster2List)
	                {
	                    final int targetCell = PlayScreen.map.cellAt(target.posX, target.posY - PlayScreen.map.tileHeight / 2);
	
	                    // shot up
	                    if (ownCell > targetCell && (ownCell - targetCell) % 15 == 0)
	                    {
	                        this.setAction(62);
	                        any = true;
	                        break;
	                    }
	                    // shot down
	                    if (ownCell < targetCell && (ownCell - targetCell) % 15 == 0)
	                    {
	                        this.setAction(64);
	                        any = true;
	                        break;
	                    }
	                    // shot left
	                    if (ownCell > targetCell && ownCell / 15 == targetCell / 15)
	                    {
	                        this.setAction(66);
	                        any = true;
	                        break;
	                    }
	                    // shot right
	                    if (ownCell < targetCell && ownCell / 15 == targetCell / 15)
	                    {
	                        this.setAction(68);
	                        any = true;
	                        break;
	                    }
	                }
	
	                // If no target lines up, fireReady stays true and the search repeats on the
	                // next call.
	                if (any)
	                {
	                    this.fireReady = false;
	                    this.fireTicks = 0;
	                }
	            }
	            break;
        }

        // Actions 62, 64, 66 and 68 are the up, down, left and right shots chosen above.
        if (this.action == 62 || this.action == 64 || this.action == 66 || this.action == 68)
        {
            switch (this.statusNum)
            {
                case 1010:
                    // Frames 1, 5 and 9 release a shot; any other frame re-arms shotPending.
                    if (this.currentFrame == 1 || this.currentFrame == 5 || this.currentFrame == 9)
                    {
                        if (this.shotPending)
                        {
                            int shotSpriteId;
                            switch (this.statusNum)
                            {
		                        case 1010:
		                        {
		                            GameState.soundManager.playSound(0);
		                            shotSpriteId = 2010;
		                            break;
		                        }
		                        default:
		                            shotSpriteId = 0;
		                            break;
                            }

                            switch (this.action)
                            {
                                case 62:
                                {
                                    // Spawn offsets: up spawns 70 pixels above the unit, down
                                    // spawns at its position, and left or right spawn 30 pixels to
                                    // that side and 30 up.
                                    PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY - 10 - 60, shotSpriteId, this.speed, this.action, this.shotKind, 0, this.critBonus, this.critChance, 100));
                                    break;
                                }
                                case 64:
                                {
                                    PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, shotSpriteId, this.speed, this.action, this.shotKind, 0, this.critBonus, this.critChance, 100));
                                    break;
                                }
                                case 66:
                                {
                                    PlayScreen.sprite2List.add(new Sprite2(this.posX - 30, this.posY - 30, shotSpriteId, this.speed, this.action, this.shotKind, 0, this.critBonus, this.critChance, 100));
                                    break;
                                }
                                case 68:
                                {
                                    PlayScreen.sprite2List.add(new Sprite2(this.posX + 30, this.posY - 30, shotSpriteId, this.speed, this.action, this.shotKind, 0, this.critBonus, this.critChance, 100));
                                    break;
                                }
                            }
                            this.shotPending = false;
                        }
                        break;
                    }
                    else
                    {
                        this.shotPending = true;
                        break;
                    }
            }
            switch (this.statusNum)
            {
            }
        }
    }

    /**
     * The hit is ignored when hitBoxX is above 0, when the action is 19 or 8, or when health is
     * already gone. Otherwise damage is randomized by ±20%, so 100 becomes a value between 80 and
     * 120.
     */
    public final void takeDamage(int damage, Unit attacker)
    {
        if (this.hitBoxX <= 0 && this.action != 19 && this.action != 8 && this.attackPower > 0)
        {
            damage = RandomUtil.nextInRange(damage - damage / 5, damage / 5 + damage);
            // A randomized value at or below zero is clamped to 0, so a hit never adds health.
            if (damage <= 0)
            {
                damage = 0;
            }
            if (this.hitBoxX <= 0)
            {
                this.attackPower -= damage;

                if(this.attackPower <= 0)
                {
                    // On death, the map cell marked by the constructor is cleared.
                    final int cellIdx = PlayScreen.map.cellAt(this.posX, this.posY - PlayScreen.map.tileHeight / 2);
                    PlayScreen.map.tileIds[cellIdx] = -1;

                    // The effect depends on the attacker. Attacker 2230 slows the unit and shows
                    // the effect only if it is not already slowed, 2250 uses effect 5, and any
                    // other attacker shows none.
                    switch(attacker.statusNum)
                    {
	                    case 2200:
	                    case 2210:
	                    case 2220:
	                    case 2240:
	                    case 2260:
	                    case 508:
	                    {
	                        PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 4, this.layer + this.posY + 10);
	                    } break;
	                    case 2230:
	                    {
	                        if(!this.slowed)
	                        {
	                            this.slowed = true;
	                            PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 4, this.layer + this.posY + 10);
	                        }
	                    } break;
	                    case 2250:
	                    {
	                        PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 5, this.layer + this.posY + 10);
	                    } break;
                    }

                    // Action 19 makes later takeDamage calls return early, so a kill is counted
                    // only once.
                    this.setAction(19);
                    ++GameState.objectKills;
                    // Also clears the TileGrid cell 30 pixels above the unit's position.
                    TileGrid.tiles[TileGrid.cellIndex(this.posX, this.posY - 30)] = -1;
                }
                else
                {
                    switch(attacker.statusNum)
                    {
	                    case 2200:
	                    case 2210:
	                    case 2220:
	                    case 2240:
	                    case 2260:
	                    case 508:
	                    {
	                        PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 4, this.layer + this.posY + 10);
	                    } break;
	                    case 2230:
	                    {
	                        if(!this.slowed)
	                        {
	                            this.slowed = true;
	                            PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 4, this.layer + this.posY + 10);
	                        }
	                    } break;
	                    case 2250:
	                    {
	                        PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 5, this.layer + this.posY + 10);
	                    } break;
                    }
                }
            }
        }
    }

    /**
     * A linear search that returns the first row whose [0] equals the action, or -1 when frames is
     * null or no row matches.
     */
    @Override
    public final int findFrameIndex(final int action, final short[][] frames)
    {
        int index = -1;
        if (frames != null)
        {
            for (int j = 0; j < frames.length; ++j)
            {
                if (frames[j][0] == action)
                {
                    index = j;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Resets animStep, rebuilds the renderer through initByType and updates the facing.
     */
    @Override
    public final void setAction(final int action)
    {
        this.action = action;
        this.animStep = 0;
        this.actionId = this.action;
        this.initByType(this.statusNum);

        switch (this.statusNum)
        {
	        case 1010:
	        {
	            // Actions 67 and 68 set facingLeft; draw uses this value, and update passes its
	            // negation to computeHitBox.
	            if (this.actionId == 67 || this.actionId == 68)
	            {
	                this.facingLeft = true;
	            }
	            else
	            {
	                this.facingLeft = false;
	            }
	        } break;
        }
    }
}
