/*
 * Runs one shot, beam or area effect whose behaviour is chosen by the numeric id in statusNum,
 * with lastStatus holding its facing code. The constructors store position and damage values, then
 * derive rotation, animation tables, per-update step, draw depth and lives from the id, in that
 * order. update advances the animation row, moves the object and lets launcher ids add new Sprite2
 * shots to PlayScreen.sprite2List. interact tests overlaps against the shared PlayScreen lists:
 * the ids below 2200 that it handles hit Monster2 entries, and ids from 2200 up hit players.
 * render draws the current frame.
 */
package com.app.entity;

import com.app.render.Collision;
import com.app.render.DrawUtil;
import com.app.render.RandomUtil;
import com.app.game.GameScreen;
import com.game.effects.GameState;
import com.game.effects.PlayScreen;
import com.game.sprite.AnimRenderer;

/**
 * The facing code in lastStatus falls into four groups, used by isUp and its siblings, by the
 * default movement in update and by the beam code: up is 0, 62 or 69 (posY decreases), down is 1,
 * 64 or 70, left is 2, 66 or 71 (posX decreases), and right is 3, 68 or 72.
 */
public final class Sprite2
extends Unit {
    /**
     * Base draw depth. Most draw calls add posY to it, so an object lower on screen gets a larger
     * depth. initSpeed replaces it with 1050, 1450, 1500 or 1800 for some ids, and update pins it
     * for variant 20.
     */
    public int depth = 1300;
    /**
     * Starts at 1. initLives raises it to 3 for some ids and to 30 for 2140 and 2280.
     * checkHitsBetween removes one per shot-versus-shot contact.
     */
    public int lives = 1;
    /**
     * Rebuilt from spriteIndex and frameTableB at the end of each loadAnimation call, so every
     * setAction also replaces the renderer.
     */
    private AnimRenderer image;
    /**
     * Uniform scale used by the general draw path in render. update pulses it between 0.95 and 1.0
     * for ids 2331 and 2332, and render sets it to 1.2 for ids 2341, 2344 and 2345.
     */
    float scale = 1.0f;
    /**
     * Update counter that paces frame advances against frameDelay. update resets it to 0 after it
     * passes 10000.
     */
    int tick = 0;
    int delay = RandomUtil.nextInRange(100, 400);
    /**
     * These stretch factors are used only by the draw call for ids 2150 to 2180: 0.8 wide and 2.0
     * tall.
     */
    float scaleX = 0.8f;
    float scaleY = 2.0f;
    int originX;
    int originY;
    /**
     * Added to moveStep in the default movement. As a signed byte it ranges from -128 to 127.
     * initSpeed zeroes it for several ids that must stay in place.
     */
    byte extraSpeed;
    int moveStep;
    /**
     * Overloaded per id. It is the ownerId of the player that 2110 and 2140 follow, and the spawnY
     * of the Monster2 that 2290 follows. The value 50 selects alternate frames for 2331, 30
     * selects the three-way mode of 2360, and 20 triggers the early depth change in update.
     */
    int variant;
    /**
     * Number of updates so far. update increments it first, so the first update sees 1, and the
     * checks of the form age <= 3 cover exactly the first three updates.
     */
    int age;
    /**
     * Per-frame drawing nudges that render sets for a few ids. They persist until a later branch
     * overwrites them.
     */
    int offsetX;
    int offsetY;
    /**
     * Passed to Monster.handleHit. interact sets it to 1 for the ids below 2200 and to 2 for ids
     * from 2200 up, and sets it before any hitTargets call reads it.
     */
    int mode;
    boolean stunned;
    /**
     * Counts updates while a launcher is active: from creation for 2345, otherwise from the update
     * in which it stopped. Volleys fire when its remainder by the period matches a fixed value.
     */
    int volleyTimer;
    /**
     * Latches to true once a launcher stops moving. Nothing here sets it back, so the volley phase
     * never reverts to movement.
     */
    boolean triggered;

    /**
     * Fields that loadAnimation reads (lastStatus and variant) and fields that initSpeed may
     * overwrite (extraSpeed and depth) are assigned before those calls. Keep that order when
     * adding fields.
     */
    public Sprite2(int posX, int posY, int statusNum, int speed, int lastStatus, byte extraSpeed, int variant, int critBonus, int critChance, int hitChance) {
        this.posX = posX;
        this.posY = posY;
        this.originX = posX;
        this.originY = posY;
        this.statusNum = statusNum;
        this.speed = speed;
        this.facingLeft = false;
        this.lastStatus = lastStatus;
        // Starting animation row. update looks up the walkFrames row whose first entry equals
        // actionId.
        this.actionId = 21;
        this.extraSpeed = extraSpeed;
        this.variant = variant;
        this.critBonus = critBonus;
        this.critChance = critChance;
        this.hitChance = hitChance;
        this.applyRotation(statusNum, lastStatus);
        this.loadAnimation(statusNum);
        this.initSpeed(statusNum);
        this.initLives();
    }

    /**
     * For shots with a fixed per-update step: stepX is added to posX and stepY to posY on
     * each update by the moving ids. Both are assigned after the init calls, which do not read
     * them.
     */
    public Sprite2(int posX, int posY, int statusNum, int speed, int stepX, int stepY, byte extraSpeed, int variant, int critBonus, int critChance, int hitChance) {
        this.posX = posX;
        this.posY = posY;
        this.originX = posX;
        this.originY = posY;
        this.statusNum = statusNum;
        this.speed = speed;
        this.facingLeft = false;
        this.extraSpeed = extraSpeed;
        this.variant = variant;
        this.critBonus = critBonus;
        this.critChance = critChance;
        this.hitChance = hitChance;
        this.actionId = 21;
        // This constructor never assigns lastStatus, so applyRotation and loadAnimation use
        // whatever the inherited field already holds. For 2380 and 2361, the ids update spawns
        // through here, the result does not depend on it: applyRotation falls to its default and
        // sets tickCount to 0, and loadAnimation ignores lastStatus for those ids.
        this.applyRotation(statusNum, lastStatus);
        this.loadAnimation(statusNum);
        this.initSpeed(statusNum);
        this.initLives();
        this.stepX = stepX;
        this.stepY = stepY;
    }

    /**
     * Picks tickCount, the value render passes to drawImage and addSpriteRegion right after the
     * depth, from the id group and the facing code. For example, 2040 facing 0 gets 90 and facing
     * 3 gets 0. The 2010/2270 and 2090 groups list only codes 0 to 3 and 62 to 68, so codes 69 to
     * 72 leave tickCount unchanged there. Ids 2170 and 2180 always get 90, and unlisted ids get 0.
     */
    private void applyRotation(int statusId, int facing) {
        switch (statusId) {
            case 2010: 
            case 2270: {
                switch (facing) {
                    case 0: 
                    case 62: {
                        this.tickCount = 180;
                        break;
                    }
                    case 1: 
                    case 64: {
                        this.tickCount = 0;
                        break;
                    }
                    case 2: 
                    case 66: {
                        this.tickCount = -90;
                        break;
                    }
                    case 3: 
                    case 68: {
                        this.tickCount = 90;
                    }
                }
                break;
            }
            case 2020: 
            case 2030: {
                switch (facing) {
                    case 0: 
                    case 62: 
                    case 69: {
                        this.tickCount = -90;
                        break;
                    }
                    case 1: 
                    case 64: 
                    case 70: {
                        this.tickCount = 90;
                        break;
                    }
                    case 2: 
                    case 66: 
                    case 71: {
                        this.tickCount = 0;
                        break;
                    }
                    case 3: 
                    case 68: 
                    case 72: {
                        this.tickCount = 180;
                    }
                }
                break;
            }
            case 2040: 
            case 2050: 
            case 2070: 
            case 2130: 
            case 2190: 
            case 2240: 
            case 2260: 
            case 2320: 
            case 2330: {
                switch (facing) {
                    case 0: 
                    case 62: 
                    case 69: {
                        this.tickCount = 90;
                        break;
                    }
                    case 1: 
                    case 64: 
                    case 70: {
                        this.tickCount = -90;
                        break;
                    }
                    case 2: 
                    case 66: 
                    case 71: {
                        this.tickCount = 180;
                        break;
                    }
                    case 3: 
                    case 68: 
                    case 72: {
                        this.tickCount = 0;
                    }
                }
                break;
            }
            case 2090: 
            case 2100: 
            case 2120: 
            case 2210: 
            case 2220: 
            case 2230: {
                switch (facing) {
                    case 0: 
                    case 62: {
                        this.tickCount = 0;
                        break;
                    }
                    case 1: 
                    case 64: {
                        this.tickCount = 180;
                        break;
                    }
                    case 2: 
                    case 66: {
                        this.tickCount = 90;
                        break;
                    }
                    case 3: 
                    case 68: {
                        this.tickCount = -90;
                    }
                }
                break;
            }
            case 2170: 
            case 2180: {
                this.tickCount = 90;
                break;
            }
            default: {
                this.tickCount = 0;
            }
        }
    }

    /**
     * Sets frameDelay, spriteIndex, frameTableB and walkFrames for the id, then builds a fresh
     * AnimRenderer from them. frameDelay is 7 times the screen scale, truncated: 7 at scale 1.0
     * and 14 at 2.0. An id with no case keeps the previous spriteIndex and frameTableB and still
     * gets a new renderer built from them. It is called from both constructors and again from
     * every setAction.
     */
    public final void loadAnimation(int id) {
        switch (id) {
            case 2000: 
            case 2200: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 148;
                this.frameTableB = Frames.sheet2000;
                this.walkFrames = Frames.walk2000;
                break;
            }
            case 2010: 
            case 2270: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 124;
                this.frameTableB = Frames.sheet2010;
                this.walkFrames = Frames.walk2010;
                break;
            }
            case 2020: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 56;
                this.frameTableB = Frames.sheet2020;
                this.walkFrames = Frames.walk2020;
                break;
            }
            case 2030: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 56;
                this.frameTableB = Frames.sheet2020;
                this.walkFrames = Frames.walk2030;
                break;
            }
            case 2039: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 51;
                this.frameTableB = Frames.sheet2039;
                this.walkFrames = Frames.walk2039;
                break;
            }
            case 2040: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 51;
                this.frameTableB = Frames.sheet2039;
                this.walkFrames = Frames.walk2040;
                break;
            }
            case 2050: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 30;
                this.frameTableB = Frames.sheet2050;
                this.walkFrames = Frames.walk2050;
                break;
            }
            case 2060: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 30;
                this.frameTableB = Frames.sheet2050;
                this.walkFrames = Frames.walk2060;
                break;
            }
            case 2070: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 65;
                this.frameTableB = Frames.sheet2070;
                this.walkFrames = Frames.walk2070;
                break;
            }
            case 2080: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 65;
                this.frameTableB = Frames.sheet2070;
                this.walkFrames = Frames.walk2080;
                break;
            }
            case 2090: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 105;
                this.frameTableB = Frames.sheet2090;
                this.walkFrames = Frames.walk2090;
                break;
            }
            case 2100: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 104;
                this.frameTableB = Frames.sheet2100;
                this.walkFrames = Frames.walk2100;
                break;
            }
            case 2110: 
            case 2290: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 40;
                this.frameTableB = Frames.sheet2110;
                // The walk rows here depend on facing, and the codes 61, 63, 65 and 67 are
                // accepted as well. A facing code outside the listed ones, such as 69, leaves
                // walkFrames as it was.
                switch (this.lastStatus) {
                    case 61: 
                    case 62: {
                        this.walkFrames = Frames.walk2110A;
                        break;
                    }
                    case 63: 
                    case 64: {
                        this.walkFrames = Frames.walk2110B;
                        break;
                    }
                    case 65: 
                    case 66: {
                        this.walkFrames = Frames.walk2110C;
                        break;
                    }
                    case 67: 
                    case 68: {
                        this.walkFrames = Frames.walk2110D;
                    }
                }
                break;
            }
            case 2120: 
            case 2230: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 42;
                this.frameTableB = Frames.sheet2120;
                this.walkFrames = Frames.walk2120;
                break;
            }
            case 2130: 
            case 2240: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 36;
                this.frameTableB = Frames.sheet2130;
                this.walkFrames = Frames.walk2130;
                break;
            }
            case 2140: 
            case 2280: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 39;
                this.frameTableB = Frames.sheet2140;
                switch (this.lastStatus) {
                    case 61: 
                    case 62: {
                        this.walkFrames = Frames.walk2140A;
                        break;
                    }
                    case 63: 
                    case 64: {
                        this.walkFrames = Frames.walk2140B;
                        break;
                    }
                    case 65: 
                    case 66: {
                        this.walkFrames = Frames.walk2140C;
                        break;
                    }
                    case 67: 
                    case 68: {
                        this.walkFrames = Frames.walk2140D;
                    }
                }
                break;
            }
            case 2190: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 47;
                this.frameTableB = Frames.sheet2190;
                this.walkFrames = Frames.walk2190;
                break;
            }
            case 2210: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 35;
                this.frameTableB = Frames.sheet2210;
                this.walkFrames = Frames.walk2210;
                break;
            }
            case 2220: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 33;
                this.frameTableB = Frames.sheet2220;
                this.walkFrames = Frames.walk2220;
                break;
            }
            case 2250: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 37;
                this.frameTableB = Frames.sheet2250;
                this.walkFrames = Frames.walk2250;
                break;
            }
            case 2260: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 38;
                this.frameTableB = Frames.sheet2260;
                this.walkFrames = Frames.walk2260;
                break;
            }
            case 2301: 
            case 2302: 
            case 2303: 
            case 2311: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 15;
                this.frameTableB = Frames.sheet2301;
                this.walkFrames = Frames.walk2301;
                break;
            }
            case 2310: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 15;
                this.frameTableB = Frames.sheet2301;
                // Unlike 2110 and 2140, id 2310 also maps the codes 69 to 72 to its four
                // directional walk rows.
                switch (this.lastStatus) {
                    case 61: 
                    case 62: 
                    case 69: {
                        this.walkFrames = Frames.walk2310A;
                        break;
                    }
                    case 63: 
                    case 64: 
                    case 70: {
                        this.walkFrames = Frames.walk2310B;
                        break;
                    }
                    case 65: 
                    case 66: 
                    case 71: {
                        this.walkFrames = Frames.walk2310C;
                        break;
                    }
                    case 67: 
                    case 68: 
                    case 72: {
                        this.walkFrames = Frames.walk2310D;
                    }
                }
                break;
            }
            case 2312: 
            case 2360: 
            case 2380: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 20;
                this.frameTableB = Frames.sheet2312;
                this.walkFrames = Frames.walk2312;
                break;
            }
            case 2320: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 17;
                this.frameTableB = Frames.sheet2320;
                this.walkFrames = Frames.walk2320;
                break;
            }
            case 2330: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 17;
                this.frameTableB = Frames.sheet2320;
                this.walkFrames = Frames.walk2330;
                break;
            }
            case 2331: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 147;
                this.frameTableB = Frames.sheet2331;
                this.walkFrames = Frames.walk2331;
                // Variant 50 replaces the default 2331 walk rows with the alternate set. The
                // sprite sheet stays the same.
                if (this.variant != 50) break;
                this.walkFrames = Frames.walk2331Alt;
                break;
            }
            case 2332: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 28;
                this.frameTableB = Frames.sheet2332;
                this.walkFrames = Frames.walk2332;
                break;
            }
            case 2340: 
            case 2341: 
            case 2343: 
            case 2344: 
            case 2345: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 18;
                this.frameTableB = Frames.sheet2340;
                this.walkFrames = Frames.walk2340;
                break;
            }
            case 2350: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 20;
                this.frameTableB = Frames.sheet2312;
                this.walkFrames = Frames.walk2350;
                break;
            }
            case 2361: 
            case 2362: 
            case 2370: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 20;
                this.frameTableB = Frames.sheet2312;
                this.walkFrames = Frames.walk2361;
                break;
            }
            case 2390: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 21;
                this.frameTableB = Frames.sheet2390;
                this.walkFrames = Frames.walk2390;
                break;
            }
            case 2400: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 22;
                this.frameTableB = Frames.sheet2400;
                this.walkFrames = Frames.walk2400;
                break;
            }
            case 2410: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 21;
                this.frameTableB = Frames.sheet2390;
                this.walkFrames = Frames.walk2410;
                break;
            }
            case 2420: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 21;
                this.frameTableB = Frames.sheet2390;
                this.walkFrames = Frames.walk2420;
                break;
            }
            case 2430: {
                this.frameDelay = (int)(7.0f * GameScreen.scale);
                this.spriteIndex = 21;
                this.frameTableB = Frames.sheet2390;
                this.walkFrames = Frames.walk2430;
            }
        }
        // The renderer is rebuilt on each call, so a setAction during play picks up any walkFrames
        // or sheet change made above.
        this.image = new AnimRenderer(this.spriteIndex, this.frameTableB);
    }

    /**
     * moveStep is both the per-update step in update's default movement and the edge margin in
     * checkBounds. It is divided by the scale, so 10 becomes 10 at scale 1.0 and 5 at scale 2.0.
     * Ids not listed keep moveStep at 0 and depth at 1300.
     */
    private void initSpeed(int id) {
        switch (id) {
            case 2000: 
            case 2010: 
            case 2020: 
            case 2030: 
            case 2039: 
            case 2040: 
            case 2050: 
            case 2060: 
            case 2070: 
            case 2080: 
            case 2090: 
            case 2100: 
            case 2130: 
            case 2200: 
            case 2210: 
            case 2220: 
            case 2240: 
            case 2260: 
            case 2270: 
            case 2310: 
            case 2320: 
            case 2340: {
                // At scale 1.5 this truncates 10 / 1.5 = 6.67 to 6, so higher scales give smaller
                // steps and smaller edge margins in checkBounds.
                this.moveStep = (int)(10.0f / GameScreen.scale);
                break;
            }
            case 2150: 
            case 2160: 
            case 2330: 
            case 2400: {
                this.moveStep = 0;
                // extraSpeed is added to the step in the default movement, so zeroing it together
                // with moveStep keeps these ids from drifting.
                this.extraSpeed = (byte)0;
                this.depth = 1500;
                break;
            }
            case 2331: 
            case 2332: {
                this.moveStep = 0;
                this.depth = 1500;
                break;
            }
            case 2250: 
            case 2343: 
            case 2344: 
            case 2345: {
                // Ids 2343 to 2345 move by stepX and stepY in update, so a zero moveStep does not
                // stop them. 2250 uses the default movement, and because extraSpeed is not cleared
                // here, it still moves extraSpeed pixels per update.
                this.depth = 1050;
                this.moveStep = 0;
                break;
            }
            case 2341: {
                // At scale 1.0 this is 7. 2341 is not among the stepped ids in update, so it moves
                // 7 + extraSpeed pixels per update in its facing direction.
                this.moveStep = (int)(7.0f / GameScreen.scale);
                break;
            }
            case 2110: 
            case 2140: 
            case 2280: 
            case 2290: {
                this.moveStep = 0;
                this.extraSpeed = (byte)0;
                // 2110, 2140, 2280 and 2290 follow or stay anchored, so they get no step and draw
                // at 1800. For 2110, 2140 and 2290 render draws at this depth without adding posY.
                this.depth = 1800;
                break;
            }
            case 2170: 
            case 2180: {
                this.moveStep = 0;
                this.extraSpeed = (byte)0;
                this.depth = 1500;
                break;
            }
            case 2120: 
            case 2190: 
            case 2230: 
            case 2350: 
            case 2360: 
            case 2361: 
            case 2362: 
            case 2370: 
            case 2380: 
            case 2390: 
            case 2410: 
            case 2420: 
            case 2430: {
                // These ids get a 15 / scale step (15 at scale 1.0) and depth 1450. Most of them
                // appear among the stepped or launcher ids in update, where moveStep only serves
                // as the checkBounds margin.
                this.moveStep = (int)(15.0f / GameScreen.scale);
                this.depth = 1450;
            }
        }
    }

    /**
     * Gives extra hits to the ids listed. For example, 2030 survives two shot-versus-shot contacts
     * in checkHitsBetween before the third takes lives from 1 to 0.
     */
    private void initLives() {
        switch (this.statusNum) {
            case 2030: {
                this.lives = 3;
                break;
            }
            case 2040: {
                this.lives = 3;
                break;
            }
            case 2060: {
                this.lives = 3;
                break;
            }
            case 2080: {
                this.lives = 3;
                break;
            }
            case 2100: {
                this.lives = 3;
                break;
            }
            case 2140: 
            case 2280: {
                this.lives = 30;
            }
        }
    }

    /**
     * None of the four direction tests accepts the codes 61, 63, 65 or 67 that loadAnimation maps
     * for 2110 and 2140, so for those facings every directional branch in render and interact is
     * skipped.
     */
    private boolean isUp() {
        return this.lastStatus == 0 || this.lastStatus == 62 || this.lastStatus == 69;
    }

    private boolean isDown() {
        return this.lastStatus == 1 || this.lastStatus == 64 || this.lastStatus == 70;
    }

    private boolean isLeft() {
        return this.lastStatus == 2 || this.lastStatus == 66 || this.lastStatus == 71;
    }

    private boolean isRight() {
        return this.lastStatus == 3 || this.lastStatus == 68 || this.lastStatus == 72;
    }

    /**
     * Sets per-id drawing offsets or scale, moves follower ids onto their anchor, then issues one
     * drawImage call chosen by id. For ids 2110, 2290 and 2330 it also lays a line of beam
     * segments along the facing direction. Because followers overwrite posX and posY here,
     * interact and update work from the anchor position that the last render found.
     */
    public final void render() {
        switch (this.statusNum) {
            // For 2020, frame 12 nudges the image: 2 px right when facing up, 3 px right when
            // facing down, and 2 px up when facing right. Any other frame resets the axis that the
            // current facing uses. Facing left sets nothing.
            case 2020: {
                if (this.isUp()) {
                    if (this.currentFrame == 12) {
                        this.offsetX = 2;
                        break;
                    }
                    this.offsetX = 0;
                    break;
                }
                if (this.isRight()) {
                    if (this.currentFrame == 12) {
                        this.offsetY = -2;
                        break;
                    }
                    this.offsetY = 0;
                    break;
                }
                if (!this.isDown()) break;
                if (this.currentFrame == 12) {
                    this.offsetX = 3;
                    break;
                }
                this.offsetX = 0;
                break;
            }
            // For 2100, facing left walks offsetY through 6, 9 and 3 on frames 1 to 3. Facing
            // right uses 10 on frames 2 and 3, and other frames reset it to 0.
            case 2100: {
                if (this.isLeft()) {
                    if (this.currentFrame == 1) {
                        this.offsetY = 6;
                        break;
                    }
                    if (this.currentFrame == 2) {
                        this.offsetY = 9;
                        break;
                    }
                    if (this.currentFrame == 3) {
                        this.offsetY = 3;
                        break;
                    }
                    this.offsetY = 0;
                    break;
                }
                if (!this.isRight()) break;
                if (this.currentFrame == 3) {
                    this.offsetY = 10;
                    break;
                }
                if (this.currentFrame == 2) {
                    this.offsetY = 10;
                    break;
                }
                this.offsetY = 0;
                break;
            }
            case 2110: 
            case 2290: {
                if (!this.isUp() && !this.isDown()) break;
                this.offsetX = -30;
                break;
            }
            // For 2130 and 2240, vertical facings shift the image 10 px right. Horizontal facings
            // keep whatever offsetX held before.
            case 2130: 
            case 2240: {
                if (!this.isUp() && !this.isDown()) break;
                this.offsetX = 10;
                break;
            }
            // For 2330, facing down draws 30 px left, except on frame 51 where it draws 20 px
            // left. Facing up always draws 30 px left.
            case 2330: {
                if (this.isDown()) {
                    if (this.currentFrame == 51) {
                        this.offsetX = -20;
                        break;
                    }
                    this.offsetX = -30;
                    break;
                }
                if (!this.isUp()) break;
                this.offsetX = -30;
                break;
            }
            case 2341: 
            case 2344: 
            case 2345: {
                // Applied on each render, so these ids always draw at 1.2 through the general path
                // below.
                this.scale = 1.2f;
            }
        }
        // 2280 uses its offsets but a fixed depth that does not include posY.
        if (this.statusNum == 2280) {
            DrawUtil.drawImage(this.image, this.currentFrame, this.posX + this.offsetX, this.posY + this.offsetY, false, this.depth, this.tickCount, 1.0f, 1.0f, 255);
        } else if (this.statusNum == 2140) {
            // There is no break, so if several players share this ownerId, the last match in the
            // list supplies the position. If none match, the shot stays where it was.
            for (int i = 0; i < PlayScreen.players.size(); ++i) {
                Player player = PlayScreen.players.get(i);
                if (player.ownerId != this.variant) continue;
                this.posX = player.posX;
                this.posY = player.posY;
            }
            DrawUtil.drawImage(this.image, this.currentFrame, this.posX, this.posY, false, this.depth, this.tickCount, 1.0f, 1.0f, 255);
        } else if (this.statusNum == 2110) {
            for (int i = 0; i < PlayScreen.players.size(); ++i) {
                Player player = PlayScreen.players.get(i);
                if (player.ownerId != this.variant) continue;
                this.posX = player.posX;
                this.posY = player.posY;
            }
            DrawUtil.drawImage(this.image, this.currentFrame, this.posX, this.posY, false, this.depth, this.tickCount, 1.0f, 1.0f, 255);
        } else if (this.statusNum == 2290) {
            // 2290 anchors to the Monster2 whose spawnY equals variant. The last match wins here
            // as well.
            for (int i = 0; i < PlayScreen.monster2List.size(); ++i) {
                Monster2 tower = PlayScreen.monster2List.get(i);
                if (tower.spawnY != this.variant) continue;
                this.posX = tower.posX;
                this.posY = tower.posY;
            }
            DrawUtil.drawImage(this.image, this.currentFrame, this.posX, this.posY, false, this.depth, this.tickCount, 1.0f, 1.0f, 255);
        } else if (this.statusNum != 2150 && this.statusNum != 2160 && this.statusNum != 2170 && this.statusNum != 2180) {
            if (this.statusNum == 2360) {
                DrawUtil.drawImage(this.image, this.currentFrame, this.posX + this.offsetX, this.posY + this.offsetY, false, this.depth + this.posY, this.tickCount, 1.5f, 1.5f, 255);
            } else if (this.statusNum == 2370) {
                DrawUtil.drawImage(this.image, this.currentFrame, this.posX + this.offsetX, this.posY + this.offsetY, false, this.depth + this.posY, this.tickCount, 1.5f, 1.5f, 255);
            } else if (this.statusNum == 2250) {
                // The divisor is 6 at scale 1.0, so 2250 draws at 1.5 for ages 0 to 5, at 1.3 for
                // ages 6 to 11, and so on alternately.
                int divisor = (int)(6.0f * GameScreen.scale);
                float s = this.age / divisor % 2 == 0 ? 0.0f : 0.2f;
                DrawUtil.drawImage(this.image, this.currentFrame, this.posX + this.offsetX, this.posY + this.offsetY, false, this.depth + this.posY, this.tickCount, 1.5f - s, 1.5f - s, 255);
            } else {
                DrawUtil.drawImage(this.image, this.currentFrame, this.posX + this.offsetX, this.posY + this.offsetY, false, this.depth + this.posY, this.tickCount, this.scale, this.scale, 255);
            }
        } else {
            DrawUtil.drawImage(this.image, this.currentFrame, this.posX + this.offsetX, this.posY + this.offsetY, false, this.depth + this.posY, this.tickCount, this.scaleX, this.scaleY, 255);
        }
        if (this.statusNum == 2330 || this.statusNum == 2290 || this.statusNum == 2110) {
            // Each rects row is a four-int region passed to addSpriteRegion. In rects2, column 0
            // is the frame to match against currentFrame and column 1 picks the rects row to draw.
            int[][] r1Action21 = new int[][]{{146, 214, 36, 12}, {135, 259, 46, 29}, {90, 214, 32, 9}, {81, 266, 32, 14}};
            int[][] r1Action17 = new int[][]{{120, 313, 67, 25}, {18, 288, 80, 48}, {551, 408, 32, 12}, {330, 404, 32, 22}};
            int[][] r2Action21 = new int[][]{{30, 3, 1}, {31, 2, 0}, {32, 3, 1}};
            int[][] r2Action17 = new int[][]{{51, 3, 1}, {52, 2, 0}, {53, 3, 1}};
            int layer = 0;
            int extraX = 0;
            int extraY = 0;
            int[][] rects = null;
            int[][] rects2 = null;
            if (this.statusNum == 2290 || this.statusNum == 2110) {
                rects = r1Action21;
                rects2 = r2Action21;
                layer = 40;
                switch (this.lastStatus) {
                    case 0: 
                    case 62: 
                    case 69: {
                        extraY = 10;
                        extraX = 0;
                        break;
                    }
                    case 1: 
                    case 64: 
                    case 70: {
                        extraY = -13;
                        extraX = 2;
                        break;
                    }
                    case 2: 
                    case 66: 
                    case 71: {
                        extraY = 2;
                        extraX = 20;
                        break;
                    }
                    case 3: 
                    case 68: 
                    case 72: {
                        extraX = 5;
                        // As with 2330 below, initSpeed sets moveStep to 0 for 2110 and 2290, so
                        // this addition does not move them.
                        this.posX += this.moveStep;
                        extraY = 0;
                        break;
                    }
                    default: {
                        extraY = 0;
                        extraX = 0;
                    }
                }
            } else if (this.statusNum == 2330) {
                rects = r1Action17;
                rects2 = r2Action17;
                layer = 17;
                switch (this.lastStatus) {
                    case 0: 
                    case 62: 
                    case 69: {
                        extraY = 10;
                        extraX = 12;
                        break;
                    }
                    case 1: 
                    case 64: 
                    case 70: {
                        extraY = -13;
                        extraX = 18;
                        break;
                    }
                    case 2: 
                    case 66: 
                    case 71: {
                        extraY = 5;
                        extraX = 30;
                        break;
                    }
                    case 3: 
                    case 68: 
                    case 72: {
                        extraX = 5;
                        // moveStep is 0 for 2330 (set in initSpeed), so this leaves posX
                        // unchanged.
                        this.posX += this.moveStep;
                        extraY = 0;
                        break;
                    }
                    default: {
                        extraX = 0;
                        extraY = 0;
                    }
                }
            } else {
                extraX = 0;
                rects = null;
                rects2 = null;
                extraY = 0;
                layer = 0;
            }
            // For each rects2 row whose frame equals currentFrame, 27 segments are drawn at j = 0,
            // 30, …, 780 from (posX + extraX, posY + extraY) in the facing direction. Facing left
            // at posX 400 with extraX 20, the segments start at x 420, 390, 360 and go down to
            // −360. An unlisted facing stacks all 27 at the start point.
            int i = 0;
            while (i < rects2.length) {
                if (this.currentFrame == rects2[i][0]) {
                    int j = 0;
                    while (j < 800) {
                        int tx = 0;
                        int ty = 0;
                        switch (this.lastStatus) {
                            case 0: 
                            case 62: 
                            case 69: {
                                tx = 0;
                                ty = -j;
                                break;
                            }
                            case 1: 
                            case 64: 
                            case 70: {
                                tx = 0;
                                ty = j;
                                break;
                            }
                            case 2: 
                            case 66: 
                            case 71: {
                                tx = -j;
                                ty = 0;
                                break;
                            }
                            case 3: 
                            case 68: 
                            case 72: {
                                ty = 0;
                                tx = j;
                                break;
                            }
                            default: {
                                ty = 0;
                                tx = 0;
                            }
                        }
                        // Segments draw 5 below the object's own depth + posY, with the same
                        // tickCount rotation value as the main image.
                        DrawUtil.addSpriteRegion(layer, tx + (this.posX + extraX), ty + (this.posY + extraY), rects[rects2[i][1]], 2, this.depth + this.posY - 5, this.tickCount);
                        j += 30;
                    }
                }
                ++i;
            }
        }
    }

    /**
     * Each call advances age and the animation, applies per-id movement and volley logic, and
     * handles the end of an animation row. It then refreshes the two hit boxes that
     * checkHitsBetween reads. A zero frameDelay would make the modulo below throw, so
     * loadAnimation must have set it first.
     */
    public final void update() {
        ++this.age;
        // Variant 20 draws at depth 900 for its first five updates, then at 1500 from the sixth
        // on, replacing whatever initSpeed chose.
        if (this.variant == 20) {
            if (this.age <= 5) {
                this.depth = 900;
            } else {
                this.depth = 1500;
            }
        }
        // Each walkFrames row has the form {action, next action, frame, frame, …}. A return of −1,
        // meaning no row for actionId, skips animation, movement and row-end handling for this
        // update.
        int c = this.findFrameIndex(this.actionId, this.walkFrames);
        if (c != -1) {
            // The frame is read before animStep advances, so the first frame of a row shows from
            // the first update after setAction.
            this.currentFrame = this.walkFrames[c][this.animStep + 2];
            ++this.tick;
            // Once tick passes 10000 it restarts at 0, and that update skips the advance check.
            // With frameDelay 7, animStep advances on ticks 7, 14, 21 and so on.
            if (this.tick <= 10000) {
                if (this.tick % this.frameDelay == 0) {
                    ++this.animStep;
                }
            } else {
                this.tick = 0;
            }
            // Launcher and stepped ids move by stepX and stepY, and the rest use the facing-based
            // default. Spawned shots are appended to the shared sprite2List during this update.
            switch (this.statusNum) {
                case 2301: 
                case 2302: 
                case 2303: 
                case 2343: 
                case 2344: 
                case 2361: 
                case 2362: 
                case 2380: 
                case 2390: 
                case 2420: 
                case 2430: {
                    // Straight-line shots move by their fixed step (stepX, stepY) rather
                    // than by facing and moveStep.
                    this.posX += this.stepX;
                    this.posY += this.stepY;
                    break;
                }
                case 2311: {
                    this.posX += this.stepX;
                    this.posY += this.stepY;
                    // Moves for three updates, then stops and starts a burst timer. At scale 1.0
                    // the period is 27: it fires eight shots when volleyTimer is 5 and ends when volleyTimer
                    // reaches 27, so only one volley is fired.
                    if (!this.triggered && this.age >= 3) {
                        this.triggered = true;
                        this.stepX = 0;
                        this.stepY = 0;
                    }
                    if (!this.triggered) break;
                    ++this.volleyTimer;
                    if (this.volleyTimer % (int)(27.0f * GameScreen.scale) == 5) {
                        int[][] r = new int[8][];
                        r[0] = new int[]{0, 3};
                        r[1] = new int[]{0, -3};
                        r[2] = new int[]{-3, 0};
                        r[3] = new int[]{3, 0};
                        r[4] = new int[]{2, 2};
                        r[5] = new int[]{2, -2};
                        r[6] = new int[]{-2, 2};
                        r[7] = new int[]{-2, -2};
                        for (int i = 0; i < r.length; ++i) {
                            // Spawned shots are id 2380 with variant 0. The pair from r becomes
                            // their stepX and stepY.
                            PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2380, this.speed, r[i][0], r[i][1], this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                        }
                    }
                    if (this.volleyTimer < (int)(27.0f * GameScreen.scale) * 1) break;
                    this.setAction(19);
                    break;
                }
                case 2345: {
                    this.posX += this.stepX;
                    this.posY += this.stepY;
                    ++this.volleyTimer;
                    // The period is 17 at scale 1.0 and the trigger remainder is 15, so four
                    // cross-shaped shots leave at volleyTimer 15, 32, 49 and so on. This case has
                    // no end condition of its own and keeps moving by its step.
                    if (this.volleyTimer % (int)(17.0f * GameScreen.scale) == (int)(17.0f * GameScreen.scale) - 2) {
                        PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2380, this.speed, 0, 2, this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2380, this.speed, 0, -2, this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2380, this.speed, -2, 0, this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2380, this.speed, 2, 0, this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                    }
                    break;
                }
                case 2360: {
                    this.posX += this.stepX;
                    this.posY += this.stepY;
                    // Variant 30 stops once posY reaches 120. It fires a three-way spread every
                    // period and ends after period × (levelFactor + 3) updates. For levelFactor 1
                    // at scale 1.0 that is 108 updates, with volleys at volleyTimer 3, 30, 57 and 84.
                    if (this.variant == 30) {
                        if (this.posY >= 120) {
                            this.stepY = 0;
                            ++this.volleyTimer;
                            int m = GameState.levelFactor + 3;
                            if (this.volleyTimer % (int)(27.0f * GameScreen.scale) == 3) {
                                // Child damage is a third of the parent's speed, truncated by
                                // integer division: 90 gives 30, and 100 gives 33.
                                PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2361, this.speed / 3, -1, 2, this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                                PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2361, this.speed / 3, 0, 2, this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                                PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2361, this.speed / 3, 1, 2, this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                            }
                            if (this.volleyTimer < (int)(27.0f * GameScreen.scale) * m) break;
                            this.setAction(19);
                            break;
                        }
                        break;
                    }
                    // Other variants stop at posY 110 and fire levelFactor + 3 shots per volley
                    // from the fan in r, in order, at most its nine. For levelFactor 2 that is
                    // r[0] to r[4]: straight down, then one step left and right, then two. The
                    // shot ends after period × (levelFactor + 1) updates.
                    if (this.posY >= 110) {
                        this.stepY = 0;
                        ++this.volleyTimer;
                        int m = GameState.levelFactor + 1;
                        int[][] r = new int[9][];
                        r[0] = new int[]{0, 2};
                        r[1] = new int[]{-1, 2};
                        r[2] = new int[]{1, 2};
                        r[3] = new int[]{-2, 2};
                        r[4] = new int[]{2, 2};
                        r[5] = new int[]{-3, 2};
                        r[6] = new int[]{3, 2};
                        r[7] = new int[]{-4, 2};
                        r[8] = new int[]{4, 2};
                        if (this.volleyTimer % (int)(27.0f * GameScreen.scale) == 3) {
                            int q = 0;
                            // levelFactor + 3 shots are capped at the nine fan entries, so from
                            // levelFactor 6 upward every volley fires all nine.
                            while (q < GameState.levelFactor + 3) {
                                if (q >= r.length) {
                                    break;
                                }
                                PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2361, this.speed / 3, r[q][0], r[q][1], this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                                ++q;
                            }
                        }
                        if (this.volleyTimer < (int)(27.0f * GameScreen.scale) * m) break;
                        this.setAction(19);
                        break;
                    }
                    break;
                }
                case 2370: {
                    this.posX += this.stepX;
                    this.posY += this.stepY;
                    // 2370 stops once its posY is within 40 px above any player's posY, or below
                    // it. It then fires a four-way cross at volleyTimer 3, 30, 57 and so on at
                    // scale 1.0.
                    if (!this.triggered) {
                        for (int i = 0; i < PlayScreen.players.size(); ++i) {
                            Player player = PlayScreen.players.get(i);
                            if (this.posY < player.posY - 40) continue;
                            this.triggered = true;
                            this.stepY = 0;
                        }
                    }
                    if (!this.triggered) break;
                    ++this.volleyTimer;
                    if (this.volleyTimer % (int)(27.0f * GameScreen.scale) == 3) {
                        PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2380, this.speed / 3, 0, 2, this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2380, this.speed / 3, 0, -2, this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2380, this.speed / 3, -2, 0, this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2380, this.speed / 3, 2, 0, this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                    }
                    // The lifetime is 27 × levelFactor updates at scale 1.0: 54 for levelFactor 2,
                    // with volleys at 3 and 30. If levelFactor is 0, the first triggered update
                    // ends the shot before any volley.
                    if (this.volleyTimer < (int)(27.0f * GameScreen.scale) * GameState.levelFactor) break;
                    this.setAction(19);
                    break;
                }
                case 2410: {
                    this.posX += this.stepX;
                    this.posY += this.stepY;
                    // 2410 stops on both axes once posY reaches 300. The test sits inside the
                    // player loop, so with an empty players list it never triggers and keeps
                    // moving.
                    if (!this.triggered) {
                        for (int j = 0; j < PlayScreen.players.size(); ++j) {
                            PlayScreen.players.get(j);
                            if (this.posY < 300) continue;
                            this.triggered = true;
                            this.stepY = 0;
                            this.stepX = 0;
                        }
                    }
                    if (!this.triggered) break;
                    ++this.volleyTimer;
                    // The same eight-way fan as 2311 at a third of the speed, fired once at
                    // volleyTimer 5 before the shot ends at 27 (scale 1.0).
                    if (this.volleyTimer % (int)(27.0f * GameScreen.scale) == 5) {
                        int[][] r = new int[8][];
                        r[0] = new int[]{0, 3};
                        r[1] = new int[]{0, -3};
                        r[2] = new int[]{-3, 0};
                        r[3] = new int[]{3, 0};
                        r[4] = new int[]{2, 2};
                        r[5] = new int[]{2, -2};
                        r[6] = new int[]{-2, 2};
                        r[7] = new int[]{-2, -2};
                        for (int i = 0; i < r.length; ++i) {
                            PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2380, this.speed / 3, r[i][0], r[i][1], this.extraSpeed, 0, this.critBonus, this.critChance, this.hitChance));
                        }
                    }
                    if (this.volleyTimer < (int)(27.0f * GameScreen.scale) * 1) break;
                    this.setAction(19);
                    break;
                }
                default: {
                    // Default movement goes moveStep + extraSpeed pixels per update in the facing
                    // direction. Ids whose init sets both to 0 stay in place.
                    switch (this.lastStatus) {
                        case 0: 
                        case 62: 
                        case 69: {
                            this.posY -= this.moveStep + this.extraSpeed;
                            break;
                        }
                        case 1: 
                        case 64: 
                        case 70: {
                            this.posY += this.moveStep + this.extraSpeed;
                            break;
                        }
                        case 2: 
                        case 66: 
                        case 71: {
                            this.posX -= this.moveStep + this.extraSpeed;
                            break;
                        }
                        case 3: 
                        case 68: 
                        case 72: {
                            this.posX += this.moveStep + this.extraSpeed;
                        }
                    }
                }
            }
            // animStep equals length − 2 once it has gone past the last frame. For a row of length
            // 5 holding three frames, that is when animStep reaches 3. If the row's next action
            // equals its own action, the row loops from step 0. Otherwise setAction switches to
            // the next row and reloads the animation.
            if (this.animStep == this.walkFrames[c].length - 2) {
                if (this.walkFrames[c][0] == this.walkFrames[c][1]) {
                    this.animStep = 0;
                } else {
                    this.setAction(this.walkFrames[c][1]);
                }
            }
        }
        // At scale 1.0, frame 0 of 2331 and 2332 alternates the draw scale every 7 updates: 0.95
        // for ages 0 to 6, 1.0 for ages 7 to 13, and so on. Any other frame holds it at 1.0.
        if (this.statusNum == 2331 || this.statusNum == 2332) {
            if (this.currentFrame == 0) {
                this.scale = this.age / (int)(7.0f * GameScreen.scale) % 2 == 0 ? 0.95f : 1.0f;
            } else {
                this.scale = 1.0f;
            }
        }
        if (this.statusNum == 2250) {
            // At scale 1.0, 2250 times out at age 270. The actionId check keeps the effect from
            // being spawned again on later updates, and the effect depth includes posY, unlike
            // playEffect.
            if (this.age >= (int)(270.0f * GameScreen.scale) && this.actionId != 19) {
                PlayScreen.events.addEffect(this.posX, this.posY, (byte)5, this.depth + this.posY + 10);
                this.setAction(19);
            }
        }
        // These inherited fields are reassigned to the same constants on each update, so any other
        // value they get does not survive past the next update.
        this.startX = 18;
        this.alertRange = 18;
        this.velocityX = 30;
        this.targetY = 8;
        this.targetX = 0;
        this.startY = 0;
        this.velocityY = 40;
        try {
            // Box A is the one checkHitsBetween uses. Both constructors set facingLeft to false,
            // so the last argument is true unless other code changes it. If computeHitBox throws,
            // the exception is printed and the boxes keep their values from the previous update.
            this.extraBoxA = this.computeHitBox(this.frameTableB[1], this.currentFrame, true, !this.facingLeft);
            this.extraBoxB = this.computeHitBox(this.frameTableB[1], this.currentFrame, false, !this.facingLeft);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one update's worth of hits for the id. Damage is applied on every call while an
     * overlap lasts, so beams and area effects deal damage per update rather than once.
     * Player-side ids use mode 1 and enemy-side ids mode 2, and mode is always set before
     * hitTargets passes it to handleHit.
     */
    public final void interact() {
        switch (this.statusNum) {
            case 2000: 
            case 2010: 
            case 2020: 
            case 2030: 
            case 2039: 
            case 2040: 
            case 2050: 
            case 2060: 
            case 2070: 
            case 2080: 
            case 2090: 
            case 2130: 
            case 2190: {
                // Shot-versus-shot contact is checked first, then Monster2 targets, then the
                // Monster list, then the field edges. A shot ended by an earlier step still runs
                // the later checks in this same call.
                this.checkHitsBetween();
                this.hitEnemies();
                this.mode = 1;
                this.hitTargets();
                this.checkBounds();
                break;
            }
            case 2100: 
            case 2120: {
                this.mode = 1;
                this.checkHitsBetween();
                this.hitEnemies();
                this.hitTargets();
                this.checkBounds();
                break;
            }
            // 2110 is a beam from its anchor that reaches to the field edge. Monster2 entries
            // without shieldOn take the full speed, and the Monster list takes a fifth.
            case 2110: {
                this.mode = 1;
                switch (this.lastStatus) {
                    case 0: 
                    case 62: 
                    case 69: {
                        for (Monster2 m : PlayScreen.monster2List) {
                            // Facing up, the beam spans x from posX − 6 to posX + 6 and y from 0
                            // to posY + 60. Each Monster2 is a 60 × 60 box whose bottom edge is
                            // its posY.
                            if (!Collision.rectsOverlap(this.posX - 6, 0, 12, this.posY + 60, m.posX - 30, m.posY - 60, 60, 60) || m.shieldOn) continue;
                            m.takeDamage(this.speed, 0, false, this);
                        }
                        break;
                    }
                    case 1: 
                    case 64: 
                    case 70: {
                        for (Monster2 m : PlayScreen.monster2List) {
                            if (!Collision.rectsOverlap(this.posX - 6, this.posY - 60, 12, 480, m.posX - 30, m.posY - 60, 60, 60) || m.shieldOn) continue;
                            m.takeDamage(this.speed, 0, false, this);
                        }
                        break;
                    }
                    case 2: 
                    case 66: 
                    case 71: {
                        for (Monster2 m : PlayScreen.monster2List) {
                            if (!Collision.rectsOverlap(0, this.posY - 30 - 6, this.posX + 60, 12, m.posX - 30, m.posY - 60, 60, 60) || m.shieldOn) continue;
                            m.takeDamage(this.speed, 0, false, this);
                        }
                        break;
                    }
                    case 3: 
                    case 68: 
                    case 72: {
                        for (Monster2 m : PlayScreen.monster2List) {
                            if (!Collision.rectsOverlap(this.posX - 60, this.posY - 30 - 6, 800, 12, m.posX - 30, m.posY - 60, 60, 60) || m.shieldOn) continue;
                            m.takeDamage(this.speed, 0, false, this);
                        }
                    }
                }
                // The second pass uses the same beam shapes but ends them at posY or posX rather
                // than 60 px past it. It skips frozen monsters, monsters with type 0 or less and
                // monsters that are not movable. With speed 50 each hit deals 10.
                switch (this.lastStatus) {
                    case 0: 
                    case 62: 
                    case 69: {
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            Monster m = PlayScreen.monsterList.get(i);
                            if (!Collision.rectsOverlap(this.posX - 6, 0, 12, this.posY, m.x - 30, m.y - 60, 60, 60) || m.frozen || m.type <= 0 || !m.movable) continue;
                            m.handleHit(this.speed / 5, this.mode, this);
                        }
                        break;
                    }
                    case 1: 
                    case 64: 
                    case 70: {
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            Monster m = PlayScreen.monsterList.get(i);
                            if (!Collision.rectsOverlap(this.posX - 6, this.posY, 12, 480, m.x - 30, m.y - 60, 60, 60) || m.frozen || m.type <= 0 || !m.movable) continue;
                            m.handleHit(this.speed / 5, this.mode, this);
                        }
                        break;
                    }
                    case 2: 
                    case 66: 
                    case 71: {
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            Monster m = PlayScreen.monsterList.get(i);
                            if (!Collision.rectsOverlap(0, this.posY - 30 - 6, this.posX, 12, m.x - 30, m.y - 60, 60, 60) || m.frozen || m.type <= 0 || !m.movable) continue;
                            m.handleHit(this.speed / 5, this.mode, this);
                        }
                        break;
                    }
                    case 3: 
                    case 68: 
                    case 72: {
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            Monster m = PlayScreen.monsterList.get(i);
                            if (!Collision.rectsOverlap(this.posX, this.posY - 30 - 6, 800, 12, m.x - 30, m.y - 60, 60, 60) || m.frozen || m.type <= 0 || !m.movable) continue;
                            m.handleHit(this.speed / 5, this.mode, this);
                        }
                    }
                }
                break;
            }
            // 2140 deals damage only on the odd frames 27 to 41, and its areas are measured from
            // each player's position rather than from the shot's own. Each player therefore
            // projects its own hit zone.
            case 2140: {
                this.mode = 1;
                for (Monster2 m : PlayScreen.monster2List) {
                    if (this.currentFrame != 27 && this.currentFrame != 29 && this.currentFrame != 31 && this.currentFrame != 33 && this.currentFrame != 35 && this.currentFrame != 37 && this.currentFrame != 39 && this.currentFrame != 41) continue;
                    for (int i = 0; i < PlayScreen.players.size(); ++i) {
                        Player player = PlayScreen.players.get(i);
                        // Facing up, the zone is 40 wide and 210 tall, ending at the player's
                        // posY. Facing down, it is 150 tall below posY. Horizontal zones are 50
                        // tall, reaching 180 px left or 150 px right of the player.
                        if (this.isUp() && Collision.rectsOverlap(player.posX - 20, player.posY - 60 - 150, 40, 210, m.posX - 30, m.posY - 60, 60, 60)) {
                            // The divisor is 5 at scale 1.0 and 10 at scale 2.0, so speed 100
                            // deals 20 or 10 per update.
                            m.takeDamage(this.speed / (int)(5.0f * GameScreen.scale), 0, false, this);
                            continue;
                        }
                        if (this.isDown() && Collision.rectsOverlap(player.posX - 20, player.posY, 40, 150, m.posX - 30, m.posY - 60, 60, 60)) {
                            m.takeDamage(this.speed / (int)(5.0f * GameScreen.scale), 0, false, this);
                            continue;
                        }
                        if (this.isLeft() && Collision.rectsOverlap(player.posX - 30 - 150, player.posY - 30 - 25, 180, 50, m.posX - 30, m.posY - 60, 60, 60)) {
                            m.takeDamage(this.speed / (int)(5.0f * GameScreen.scale), 0, false, this);
                            continue;
                        }
                        if (!this.isRight() || !Collision.rectsOverlap(player.posX + 30, player.posY - 30 - 25, 150, 50, m.posX - 30, m.posY - 60, 60, 60)) continue;
                        m.takeDamage(this.speed / (int)(5.0f * GameScreen.scale), 0, false, this);
                    }
                }
                for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                    Monster m = PlayScreen.monsterList.get(i);
                    // Monster types 53 and 54 are skipped by this beam, in addition to the usual
                    // frozen, non-positive type and not-movable filters.
                    if (m.frozen || m.type <= 0 || !m.movable || m.type == 53 || m.type == 54) continue;
                    if (this.currentFrame != 27 && this.currentFrame != 29 && this.currentFrame != 31 && this.currentFrame != 33 && this.currentFrame != 35 && this.currentFrame != 37 && this.currentFrame != 39 && this.currentFrame != 41) continue;
                    for (int j = 0; j < PlayScreen.players.size(); ++j) {
                        Player player = PlayScreen.players.get(j);
                        if (this.isUp() && Collision.rectsOverlap(player.posX - 20, player.posY - 60 - 150, 40, 210, m.x - 30, m.y - 60, 60, 60)) {
                            m.handleHit(this.speed / (int)(5.0f * GameScreen.scale), this.mode, this);
                            continue;
                        }
                        if (this.isDown() && Collision.rectsOverlap(player.posX - 20, player.posY, 40, 150, m.x - 30, m.y - 60, 60, 60)) {
                            m.handleHit(this.speed / (int)(5.0f * GameScreen.scale), this.mode, this);
                            continue;
                        }
                        if (this.isLeft() && Collision.rectsOverlap(player.posX - 30 - 150, player.posY - 30 - 25, 180, 50, m.x - 30, m.y - 60, 60, 60)) {
                            m.handleHit(this.speed / (int)(5.0f * GameScreen.scale), this.mode, this);
                            continue;
                        }
                        if (!this.isRight() || !Collision.rectsOverlap(player.posX + 30, player.posY - 30 - 25, 150, 50, m.x - 30, m.y - 60, 60, 60)) continue;
                        m.handleHit(this.speed / (int)(5.0f * GameScreen.scale), this.mode, this);
                    }
                }
                break;
            }
            // Standard enemy-side shots hit players and Monster3 entries, then the Monster list in
            // mode 2, then the field edges.
            case 2200: 
            case 2210: 
            case 2220: 
            case 2240: 
            case 2260: 
            case 2270: 
            case 2310: 
            case 2320: 
            case 2340: 
            case 2341: 
            case 2343: 
            case 2344: 
            case 2345: 
            case 2350: 
            case 2361: 
            case 2362: 
            case 2380: 
            case 2390: 
            case 2410: 
            case 2420: 
            case 2430: {
                this.checkHitsBetween();
                this.hitPlayers();
                this.hitBonuses();
                this.mode = 2;
                this.hitTargets();
                this.checkBounds();
                break;
            }
            case 2230: {
                this.checkHitsBetween();
                this.hitPlayers();
                this.hitBonuses();
                this.mode = 2;
                this.hitTargets();
                this.checkBounds();
                break;
            }
            // 2250 has no edge check or Monster hits. It ends only through a hit in hitPlayers or
            // hitBonuses, or through the age timeout in update.
            case 2250: {
                this.mode = 2;
                this.hitPlayers();
                this.hitBonuses();
                break;
            }
            // The enemy-side twin of 2140. Its zones are anchored at the shot's own position and
            // reach 170 px, and dashing players are skipped.
            case 2280: {
                this.mode = 2;
                if (this.currentFrame == 27 || this.currentFrame == 29 || this.currentFrame == 31 || this.currentFrame == 33 || this.currentFrame == 35 || this.currentFrame == 37 || this.currentFrame == 39 || this.currentFrame == 41) {
                    for (int i = 0; i < PlayScreen.players.size(); ++i) {
                        Player player = PlayScreen.players.get(i);
                        // Facing up at posY 300, the zone runs from y 70 to 240, 50 px wide and
                        // centred on posX. Facing down, it runs from posY − 10 to posY + 160.
                        if (this.isUp() && Collision.rectsOverlap(player.posX - 30, player.posY - 60, 60, 60, this.posX - 25, this.posY - 60 - 170, 50, 170) && !player.dashActive) {
                            player.applyDamage(this.speed / (int)(5.0f * GameScreen.scale), false, this);
                            continue;
                        }
                        if (this.isDown() && Collision.rectsOverlap(player.posX - 30, player.posY - 60, 60, 60, this.posX - 25, this.posY - 10, 50, 170) && !player.dashActive) {
                            player.applyDamage(this.speed / (int)(5.0f * GameScreen.scale), false, this);
                            continue;
                        }
                        if (this.isLeft() && Collision.rectsOverlap(player.posX - 30, player.posY - 60, 60, 60, this.posX - 30 - 170, this.posY - 30 - 25, 170, 50) && !player.dashActive) {
                            player.applyDamage(this.speed / (int)(5.0f * GameScreen.scale), false, this);
                            continue;
                        }
                        if (!this.isRight() || !Collision.rectsOverlap(player.posX - 30, player.posY - 60, 60, 60, this.posX + 30, this.posY - 30 - 25, 170, 50) || player.dashActive) continue;
                        player.applyDamage(this.speed / (int)(5.0f * GameScreen.scale), false, this);
                    }
                } else {
                    this.stunned = true;
                }
                if (this.currentFrame != 27 && this.currentFrame != 29 && this.currentFrame != 31 && this.currentFrame != 33 && this.currentFrame != 35 && this.currentFrame != 37 && this.currentFrame != 39 && this.currentFrame != 41) {
                    this.stunned = true;
                    break;
                }
                // Monster types 57 and 58 are skipped here, in addition to frozen monsters,
                // non-positive types and monsters that are not movable.
                for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                    Monster m = PlayScreen.monsterList.get(i);
                    if (m.frozen || m.type <= 0 || !m.movable || m.type == 57 || m.type == 58) continue;
                    if (this.isUp() && Collision.rectsOverlap(m.x - 30, m.y - 60, 60, 60, this.posX - 25, this.posY - 60 - 170, 50, 170)) {
                        m.handleHit(this.speed / (int)(5.0f * GameScreen.scale), this.mode, this);
                        continue;
                    }
                    if (this.isDown() && Collision.rectsOverlap(m.x - 30, m.y - 60, 60, 60, this.posX - 25, this.posY - 10, 50, 170)) {
                        m.handleHit(this.speed / (int)(5.0f * GameScreen.scale), this.mode, this);
                        continue;
                    }
                    if (this.isLeft() && Collision.rectsOverlap(m.x - 30, m.y - 60, 60, 60, this.posX - 30 - 170, this.posY - 30 - 25, 170, 50)) {
                        m.handleHit(this.speed / (int)(5.0f * GameScreen.scale), this.mode, this);
                        continue;
                    }
                    if (!this.isRight() || !Collision.rectsOverlap(m.x - 30, m.y - 60, 60, 60, this.posX + 30, this.posY - 30 - 25, 170, 50)) continue;
                    m.handleHit(this.speed / (int)(5.0f * GameScreen.scale), this.mode, this);
                }
                break;
            }
            // Straight beams from the shot's position to the field edge. The width is 12 for 2290
            // and 30 for 2330 and 2400. Players that are shielded or dashing and Monster3 entries
            // that are slowed take no damage, and the others take a third of speed.
            case 2290: 
            case 2330: 
            case 2400: {
                this.mode = 2;
                int halfWidth = 6;
                if (this.statusNum == 2290) {
                    halfWidth = 6;
                } else if (this.statusNum == 2330 || this.statusNum == 2400) {
                    halfWidth = 15;
                }
                // During the first three updates the beam is 60 wide instead of 12 or 30. halfWidth is
                // reset below, so crates always use the narrow width.
                if (this.age <= 3) {
                    halfWidth = 30;
                }
                switch (this.lastStatus) {
                    case 0: 
                    case 62: 
                    case 69: {
                        for (Player player : PlayScreen.players) {
                            // Facing up, the beam runs from y 0 down to posY. At age 2, a 2330
                            // beam is 60 wide, from posX − 30 to posX + 30.
                            if (!Collision.rectsOverlap(this.posX - halfWidth, 0, halfWidth * 2, this.posY, player.posX - 30, player.posY - 60, 60, 60) || player.shielded || player.dashActive) continue;
                            player.applyDamage(this.speed / 3, false, this);
                        }
                        for (Monster3 bullet : PlayScreen.monster3List) {
                            if (!Collision.rectsOverlap(this.posX - halfWidth, 0, halfWidth * 2, this.posY, bullet.posX - 30, bullet.posY - 60, 60, 60) || bullet.slowed) continue;
                            bullet.takeDamage(this.speed / 3, this);
                        }
                        break;
                    }
                    case 1: 
                    case 64: 
                    case 70: {
                        for (Player player : PlayScreen.players) {
                            if (!Collision.rectsOverlap(this.posX - halfWidth, this.posY, halfWidth * 2, 480, player.posX - 30, player.posY - 60, 60, 60) || player.shielded || player.dashActive) continue;
                            player.applyDamage(this.speed / 3, false, this);
                        }
                        for (Monster3 bullet : PlayScreen.monster3List) {
                            if (!Collision.rectsOverlap(this.posX - halfWidth, this.posY, halfWidth * 2, 480, bullet.posX - 30, bullet.posY - 60, 60, 60) || bullet.slowed) continue;
                            bullet.takeDamage(this.speed / 3, this);
                        }
                        break;
                    }
                    case 2: 
                    case 66: 
                    case 71: {
                        for (Player player : PlayScreen.players) {
                            if (!Collision.rectsOverlap(0, this.posY - 30 - halfWidth, this.posX, halfWidth * 2, player.posX - 30, player.posY - 60, 60, 60) || player.shielded || player.dashActive) continue;
                            player.applyDamage(this.speed / 3, false, this);
                        }
                        for (Monster3 bullet : PlayScreen.monster3List) {
                            if (!Collision.rectsOverlap(0, this.posY - 30 - halfWidth, this.posX, halfWidth * 2, bullet.posX - 30, bullet.posY - 60, 60, 60) || bullet.slowed) continue;
                            bullet.takeDamage(this.speed / 3, this);
                        }
                        break;
                    }
                    case 3: 
                    case 68: 
                    case 72: {
                        for (Player player : PlayScreen.players) {
                            if (!Collision.rectsOverlap(this.posX, this.posY - 30 - halfWidth, 800, halfWidth * 2, player.posX - 30, player.posY - 60, 60, 60) || player.shielded || player.dashActive) continue;
                            player.applyDamage(this.speed / 3, false, this);
                        }
                        for (Monster3 bullet : PlayScreen.monster3List) {
                            if (!Collision.rectsOverlap(this.posX, this.posY - 30 - halfWidth, 800, halfWidth * 2, bullet.posX - 30, bullet.posY - 60, 60, 60) || bullet.slowed) continue;
                            bullet.takeDamage(this.speed / 3, this);
                        }
                    }
                }
                if (this.statusNum == 2290) {
                    halfWidth = 6;
                } else if (this.statusNum == 2330 || this.statusNum == 2400) {
                    halfWidth = 15;
                }
                switch (this.lastStatus) {
                    case 0: 
                    case 62: 
                    case 69: {
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            Monster m = PlayScreen.monsterList.get(i);
                            if (!Collision.rectsOverlap(this.posX - halfWidth, 0, halfWidth * 2, this.posY, m.x - 30, m.y - 60, 60, 60) || m.frozen || m.type <= 0 || !m.movable) continue;
                            m.handleHit(this.speed / 5, this.mode, this);
                        }
                        break;
                    }
                    case 1: 
                    case 64: 
                    case 70: {
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            Monster m = PlayScreen.monsterList.get(i);
                            if (!Collision.rectsOverlap(this.posX - halfWidth, this.posY, halfWidth * 2, 480, m.x - 30, m.y - 60, 60, 60) || m.frozen || m.type <= 0 || !m.movable) continue;
                            m.handleHit(this.speed / 5, this.mode, this);
                        }
                        break;
                    }
                    case 2: 
                    case 66: 
                    case 71: {
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            Monster m = PlayScreen.monsterList.get(i);
                            if (!Collision.rectsOverlap(0, this.posY - 30 - halfWidth, this.posX, halfWidth * 2, m.x - 30, m.y - 60, 60, 60) || m.frozen || m.type <= 0 || !m.movable) continue;
                            m.handleHit(this.speed / 5, this.mode, this);
                        }
                        break;
                    }
                    case 3: 
                    case 68: 
                    case 72: {
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            Monster m = PlayScreen.monsterList.get(i);
                            if (!Collision.rectsOverlap(this.posX, this.posY - 30 - halfWidth, 800, halfWidth * 2, m.x - 30, m.y - 60, 60, 60) || m.frozen || m.type <= 0 || !m.movable) continue;
                            m.handleHit(this.speed / 5, this.mode, this);
                        }
                    }
                }
                break;
            }
            case 2301: 
            case 2302: 
            case 2303: {
                this.mode = 2;
                this.hitPlayers();
                this.hitBonuses();
                this.checkBounds();
                this.hitTargets();
                break;
            }
            // An area burst centred on the shot, 70 × 50 for 2331 and 150 × 90 for 2332. It hits
            // players only while frame 2 is shown.
            case 2331: 
            case 2332: {
                this.mode = 2;
                int width = 0;
                int height = 0;
                if (this.statusNum == 2332) {
                    height = 45;
                    width = 75;
                } else {
                    height = 25;
                    width = 35;
                }
                if (this.currentFrame != 2) break;
                for (int i = 0; i < PlayScreen.players.size(); ++i) {
                    Player player = PlayScreen.players.get(i);
                    if (!Collision.rectsOverlap(this.posX - width, this.posY - height, width * 2, height * 2, player.posX - 30, player.posY - 60, 60, 60)) continue;
                    // Damage is split by frameDelay. At scale 1.0, speed 70 gives 10 per update,
                    // so a frame 2 lasting one seven-update span deals 70 in total.
                    player.applyDamage(this.speed / this.frameDelay, false, this);
                }
                break;
            }
            // 2370 has no hitTargets call, so it never strikes the Monster list.
            case 2370: {
                this.mode = 2;
                this.hitPlayers();
                this.hitBonuses();
                this.checkBounds();
            }
        }
    }

    /**
     * Beams, followers, launchers, area bursts and ids 2150 to 2180 are excluded from
     * shot-versus-shot contact on either side of the pair.
     */
    private boolean canCollide() {
        return this.statusNum != 2110 && this.statusNum != 2150 && this.statusNum != 2160 && this.statusNum != 2170 && this.statusNum != 2180 && this.statusNum != 2280 && this.statusNum != 2290 && this.statusNum != 2330 && this.statusNum != 2331 && this.statusNum != 2332 && this.statusNum != 2360 && this.statusNum != 2370 && this.statusNum != 2250;
    }

    /**
     * Compares this shot with every other Sprite2 using their A hit boxes offset from posX and
     * posY. A box with zero width takes no part. With posX 100, posY 100 and box {−6, 6, 12, 12},
     * the shot covers x 94 to 106 and y 94 to 106, and any overlapping box on the other side
     * counts as a hit.
     */
    private void checkHitsBetween() {
        for (Sprite2 s : PlayScreen.sprite2List) {
            if (!this.canCollide() || !s.canCollide() || s == this) continue;
            boolean hit = false;
            if (this.extraBoxA != null && this.extraBoxA[2] != 0 && s.extraBoxA != null && s.extraBoxA[2] != 0) {
                int x1 = this.posX + this.extraBoxA[0];
                int y1 = this.posY + this.extraBoxA[1];
                int w1 = this.extraBoxA[2];
                int h1 = this.extraBoxA[3];
                int x2 = s.posX + s.extraBoxA[0];
                int y2 = s.posY + s.extraBoxA[1];
                int w2 = s.extraBoxA[2];
                int h2 = s.extraBoxA[3];
                // box y is its bottom edge, so the top is y minus the height
                int top1 = y1 - h1;
                int top2 = y2 - h2;
                hit = x1 <= w2 + x2 && x2 <= x1 + w1 && top1 <= top2 + h2 && top2 <= top1 + h1;
            }
            // only shots from opposite sides (ids below 2200 versus 2200 and up) cancel each other
            if (!hit || (this.statusNum >= 2200 || s.statusNum < 2200) && (this.statusNum < 2200 || s.statusNum >= 2200)) continue;
            this.playEffect(this.statusNum);
            // Only this shot loses a life, and the break limits it to one per call. The other shot
            // of the pair loses its life in its own interact call.
            --this.lives;
            break;
        }
    }

    /**
     * Spawns the impact effect for the id's group, with an unlisted id falling back to effect 4.
     * The depth is depth + 10 and does not include posY.
     */
    private void playEffect(int id) {
        switch (id) {
            case 2020: 
            case 2030: 
            case 2070: 
            case 2080: 
            case 2430: {
                PlayScreen.events.addEffect(this.posX, this.posY, (byte)23, this.depth + 10);
                break;
            }
            case 2039: 
            case 2040: 
            case 2390: {
                PlayScreen.events.addEffect(this.posX, this.posY, (byte)21, this.depth + 10);
                break;
            }
            case 2230: 
            case 2050: 
            case 2060: 
            case 2120: {
                PlayScreen.events.addEffect(this.posX, this.posY, (byte)22, this.depth + 10);
                break;
            }
            case 2330: {
                PlayScreen.events.addEffect(this.posX, this.posY, (byte)24, this.depth + 10);
                break;
            }
            case 2100: 
            case 2410: {
                PlayScreen.events.addEffect(this.posX, this.posY, (byte)25, this.depth + 10);
                break;
            }
            default: {
                PlayScreen.events.addEffect(this.posX, this.posY, (byte)4, this.depth + 10);
            }
        }
    }

    /**
     * Damages every Monster2 whose box overlaps the shot. The shot box is centred on the shot, 12
     * × 12, or 56 × 56 during the first three updates. Non-piercing ids still damage all
     * overlapping targets in the same call, because the loop continues after setAction(19).
     */
    private void hitEnemies() {
        int[] box = new int[]{6, 6, 12, 12};
        if (this.age <= 3) {
            box = new int[]{28, 28, 56, 56};
        }
        for (Monster2 m : PlayScreen.monster2List) {
            // Boxes are {half width, height, width, height} standing on the Monster2's posY. The
            // default is 60 × 60, statusNum 512 to 514 use 120 × 120, 515 uses 140 × 70 and 516
            // uses 320 × 100.
            int[] towerBox = new int[]{30, 60, 60, 60};
            if (m.statusNum == 512 || m.statusNum == 513 || m.statusNum == 514) {
                towerBox = new int[]{60, 60, 120, 120};
            } else if (m.statusNum == 515) {
                towerBox = new int[]{70, 51, 140, 70};
            } else if (m.statusNum == 516) {
                towerBox = new int[]{160, 70, 320, 100};
            }
            if (!Collision.rectsOverlap(this.posX - box[0], this.posY - box[1], box[2], box[3], m.posX - towerBox[0], m.posY - towerBox[1], towerBox[2], towerBox[3])) continue;
            // 2080 knocks back any struck Monster2 except statusNum 509 and 512 to 517. It marks
            // the target, pushes it in the shot's direction, and turns the target's lastStatus to
            // face the opposite way.
            if (this.statusNum == 2080 && m.statusNum != 509 && m.statusNum != 512 && m.statusNum != 513 && m.statusNum != 514 && m.statusNum != 515 && m.statusNum != 516 && m.statusNum != 517) {
                m.knockedBack = true;
                m.setMoveDirection(this.lastStatus);
                switch (this.lastStatus) {
                    case 0: 
                    case 62: 
                    case 69: {
                        m.returnAction = 63;
                        // Facing up pushes the target up and sets its lastStatus to 1, which is
                        // down, with returnAction 63. The other three cases follow the same
                        // reversal.
                        m.lastStatus = 1;
                        break;
                    }
                    case 1: 
                    case 64: 
                    case 70: {
                        m.returnAction = 61;
                        m.lastStatus = 0;
                        break;
                    }
                    case 2: 
                    case 66: 
                    case 71: {
                        m.returnAction = 67;
                        m.lastStatus = 3;
                        break;
                    }
                    case 3: 
                    case 68: 
                    case 72: {
                        m.returnAction = 65;
                        m.lastStatus = 2;
                    }
                }
            }
            // 2120 and 2100 pierce: they skip shielded targets and do not end on a hit.
            if (this.statusNum == 2120 || this.statusNum == 2100) {
                if (m.shieldOn) continue;
                m.takeDamage(this.speed, 0, false, this);
                continue;
            }
            if (this.statusNum == 2130) {
                // 2130 deals one and a half times its speed: 40 becomes 60, and 41 becomes 61
                // because of integer division.
                m.takeDamage(this.speed * 3 / 2, 0, false, this);
                this.setAction(19);
                continue;
            }
            m.takeDamage(this.speed, 0, false, this);
            this.setAction(19);
        }
    }

    /**
     * Damages players that overlap the shot, skipping dashing players. The player box stands on
     * posY and is 60 × 60 by default.
     */
    private void hitPlayers() {
        int playerHalfWidth = 30;
        int playerHeight = 60;
        for (Player player : PlayScreen.players) {
            // If any player has wingBoost, the enlarged 112 × 83 box is used for every player
            // checked below.
            if (!player.wingBoost) continue;
            playerHalfWidth = 56;
            playerHeight = 83;
        }
        int[] box = new int[]{6, 6, 12, 12};
        if (this.statusNum == 2340 || this.statusNum == 2341 || this.statusNum == 2343 || this.statusNum == 2344) {
            box = new int[]{25, 25, 50, 50};
        }
        // These overrides apply in order, so the early 56 × 56 box replaces the 50 × 50 box of ids
        // 2340 to 2344, and the 2250 box replaces both. For 2250 the box spans 30 × 25 just above
        // posY, against players only 40 tall.
        if (this.age <= 3) {
            box = new int[]{28, 28, 56, 56};
        }
        if (this.statusNum == 2250) {
            box = new int[]{15, 25, 30, 25};
            playerHeight = 40;
        }
        for (Player player : PlayScreen.players) {
            if (!Collision.rectsOverlap(this.posX - box[0], this.posY - box[1], box[2], box[3], player.posX - playerHalfWidth, player.posY - playerHeight, playerHalfWidth * 2, playerHeight) || player.dashActive) continue;
            if (this.statusNum == 2250) {
                // 2250 deals a fixed 120 regardless of speed, then ends.
                player.applyDamage(120, false, this);
                this.setAction(19);
                continue;
            }
            if (this.statusNum == 2230) {
                // 2230 pierces players: it skips shielded ones and does not end on a hit.
                if (player.shielded) continue;
                player.applyDamage(this.speed, false, this);
                continue;
            }
            player.applyDamage(this.speed, false, this);
            this.setAction(19);
        }
    }

    /**
     * Damages each overlapping Monster3 with the full speed and ends the shot. Target boxes are 60
     * wide and 60 tall, or 40 tall for 2250.
     */
    private void hitBonuses() {
        int bulletHeight = this.statusNum == 2250 ? 40 : 60;
        for (Monster3 bullet : PlayScreen.monster3List) {
            if (!Collision.rectsOverlap(this.posX - 6, this.posY - 6, 12, 12, bullet.posX - 30, bullet.posY - bulletHeight, 60, bulletHeight)) continue;
            bullet.takeDamage(this.speed, this);
            this.setAction(19);
        }
    }

    /**
     * Hits at most the first overlapping entry of the Monster list, then leaves the loop. The shot
     * box is 20 × 20 for the listed enemy ids and 12 × 12 for all others. Unlike the beams, this
     * check does not skip frozen monsters.
     */
    private void hitTargets() {
        int halfSize = this.statusNum == 2301 || this.statusNum == 2302 || this.statusNum == 2303 || this.statusNum == 2310 || this.statusNum == 2320 || this.statusNum == 2340 || this.statusNum == 2341 || this.statusNum == 2350 || this.statusNum == 2361 || this.statusNum == 2362 || this.statusNum == 2420 || this.statusNum == 2430 || this.statusNum == 2410 || this.statusNum == 2390 ? 10 : 6;
        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
            Monster m = PlayScreen.monsterList.get(i);
            if (m.type <= 0 || !m.movable || !Collision.rectsOverlap(this.posX - halfSize, this.posY - halfSize, halfSize * 2, halfSize * 2, m.x - 30, m.y - 60, 60, 60)) continue;
            m.handleHit(this.speed, this.mode, this);
            // 2120 and 2100 stop after one target without ending, so they can strike a Monster
            // again on the next update.
            if (this.statusNum == 2120 || this.statusNum == 2100) break;
            this.setAction(19);
            break;
        }
    }

    /**
     * The field is 800 × 480 with a margin of moveStep + 1. With moveStep at 10, the shot ends
     * when posY is below 11 or above 469. In a corner two checks can pass, so the effect spawns
     * twice.
     */
    private void checkBounds() {
        if (this.posY < this.moveStep + 1) {
            this.playEffect(this.statusNum);
            this.setAction(19);
        }
        if (this.posY > 480 - this.moveStep - 1) {
            this.playEffect(this.statusNum);
            this.setAction(19);
        }
        // For ids with moveStep 0 the margin is 1, so the shot ends only when posX is below 1 or
        // above 799, or posY is below 1 or above 479.
        if (this.posX < this.moveStep + 1) {
            this.playEffect(this.statusNum);
            this.setAction(19);
        }
        if (this.posX > 800 - this.moveStep - 1) {
            this.playEffect(this.statusNum);
            this.setAction(19);
        }
    }

    /**
     * Linear search for the first row whose first entry equals frameId. It returns −1 for a null
     * table or when no row matches, and update then skips all animation and movement.
     */
    @Override
    public final int findFrameIndex(int frameId, short[][] frames) {
        if (frames != null) {
            for (int i = 0; i < frames.length; ++i) {
                if (frames[i][0] != frameId) continue;
                return i;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Restarts the animation at step 0 of the new action's row. loadAnimation runs again, so walk
     * rows that depend on lastStatus or variant are re-chosen and a fresh renderer is built.
     * Action 19 is the state that hit, boundary and timeout paths switch to.
     */
    @Override
    public final void setAction(int action) {
        this.action = action;
        this.animStep = 0;
        this.actionId = action;
        this.loadAnimation(this.statusNum);
    }
}
