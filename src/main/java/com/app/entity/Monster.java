/*
 * Models one map object that has type-based health and sprites, draws itself each frame and reacts
 * when it is hit or destroyed. Each constructor stores position, type and map cell, then
 * applyTypeStats fills health, layer and sprite fields for the type, and loadImage attaches an
 * animation for the few image-drawn types. update advances the tick counters that draw uses for
 * animation and that handleHit uses for a short grace period. handleHit lowers health and may
 * switch the object to a weaker type, keeping PlayScreen.map.tileIds in step. On death it clears
 * cells, spawns enemies, drops and effects, and may zero a neighbouring half's health in
 * PlayScreen.monsterList.
 */
package com.app.entity;

import com.app.render.DrawUtil;
import com.app.render.RandomUtil;
import com.app.game.GameScreen;
import com.game.effects.GameState;
import com.game.effects.PlayScreen;
import com.game.sprite.AnimRenderer;
import com.game.sprite.AssetNames;

/**
 * Two-cell objects are a left half of one type and a right half of the next type up (41/42, 43/44,
 * 72/73, 74/75, 53/54, 57/58). They sit next to each other in PlayScreen.monsterList. handleHit
 * finds a partner by locating this instance in the list and looking one entry after it (left half)
 * or before it (right half).
 */
public final class Monster implements AssetNames {

    /**
     * Current hit points. handleHit treats zero or less as destroyed and ignores any later hit.
     * The halves of a 53/54 or 57/58 pair copy this value to each other after every hit they
     * survive, so the pair shares one pool.
     */
    public int health;
    /**
     * Full health for the current type, mission bonus included. applyTypeStats resets it on every
     * type change. It is used for the half-health checks in handleHit and for the health bar
     * width.
     */
    public int maxHealth;
    /**
     * Sprite id passed to DrawUtil. Types whose case sets none keep 0 from construction, or keep
     * the previous type's value after setType.
     */
    int spriteId;
    /**
     * Four-int region handed to DrawUtil.addSpriteRegion. draw reads it only for types 61 and 76;
     * the default path draws by spriteId alone.
     */
    int[] frameRect;
    /**
     * Second region, set only by types 61 and 76. Type 61 alternates between the two regions over
     * time, while type 76 draws both at once, one depth step apart.
     */
    int[] altFrameRect;
    /**
     * Public freeze flag. While it is set, update counts frozenTicks and clears both once
     * frozenDuration ticks have passed.
     */
    public boolean frozen;
    int frozenTicks;
    /**
     * Animation drawn for types 53, 57, 62 and 67. loadImage leaves it null for every other type,
     * and none of those reach a draw path that reads it.
     */
    AnimRenderer image;
    /**
     * Number of update calls since construction. It drives every time-based animation in draw and
     * the first 60 ticks in which types 53 and 54 take no damage.
     */
    int ticks;
    /**
     * Set by a hitType 2 hit that a type 53 or 54 half survives. While it is set, update counts
     * chargeTicks up to 120, and draw blinks a warning overlay for type 53.
     */
    boolean charging;
    int chargeTicks;
    /**
     * Depth constants. applyTypeStats writes the same values as literals, so changing these fields
     * alone moves no type.
     */
    final int normalLayer;
    final int topLayer;
    /**
     * Base draw depth. Most draw calls add y to it, so depth grows with vertical position. Type 53
     * also uses 1300 versus 1301 as the direction flag of its blinking overlay. Types 39 and 40
     * have it forced to 1099 on every draw.
     */
    public int layer;
    /**
     * Freeze length in ticks, scaled like the animation timings. With GameScreen.scale 2.0 it is
     * (int)70.0 = 70 ticks; with 1.5 it is (int)52.5 = 52.
     */
    final int frozenDuration;
    public boolean movable;
    /**
     * Opacity of type 53's charge warning. draw keeps it between 100 and 255.
     */
    int alpha;
    /**
     * Any positive value makes handleHit return before damage is subtracted. Both constructors
     * start it at -1, which lets hits through.
     */
    int delay;
    public int x;
    public int y;
    /**
     * Type id that selects stats, sprite, draw path and hit rules. setType changes it while the
     * game runs when a damaged object switches to another form.
     */
    public short type;
    /**
     * Index into PlayScreen.map.tileIds. draw and handleHit treat tileIndex ± 1 as the horizontal
     * neighbours and tileIndex ± 15 as the cells above and below.
     */
    public int tileIndex;
    /**
     * Frame choice used only by type 67. The four-argument constructor leaves it 0, and for 0 draw
     * shows nothing.
     */
    public int variant;
    
    /**
     * x and y must be assigned before applyTypeStats, because types 63 and 64 read them there to
     * place their companion object. loadImage runs last and depends only on the type.
     */
    public Monster(int x, int y, short type, int index) {
        this.normalLayer = 1020;
        this.topLayer = 1300;
        this.layer = this.normalLayer;
        this.frozenDuration = (int)(35.0f * GameScreen.scale);
        this.movable = true;
        this.alpha = 255;
        this.delay = -1;
        this.x = x;
        this.y = y;
        this.type = type;
        this.tileIndex = index;
        this.applyTypeStats(type);
        this.loadImage(type);
    }
    
    /**
     * Same sequence as the four-argument constructor, but it also records variant, which only type
     * 67's drawing reads.
     */
    public Monster(final int x, final int y, final short type, final int index, final int variant) {
        this.normalLayer = 1020;
        this.topLayer = 1300;
        this.layer = this.normalLayer;
        this.frozenDuration = (int)(35.0f * GameScreen.scale);
        this.movable = true;
        this.alpha = 255;
        this.delay = -1;
        this.x = x;
        this.y = y;
        this.type = type;
        this.tileIndex = index;
        this.variant = variant;
        this.applyTypeStats(type);
        this.loadImage(type);
    }
    
    /**
     * Sets sprite id, source region, layer, movability and base health for one type id. It then
     * adds a mission bonus and copies the result to maxHealth. Each case overwrites only the
     * fields it names. So when setType switches types, untouched fields such as movable, layer or
     * altFrameRect keep their previous values. In the constructors, an id with no case starts at
     * health 0 plus the bonus.
     */
    private void applyTypeStats(final short typeId) {
        switch (typeId) {
            case 1: {
                this.spriteId = 13;
                this.frameRect = null;
                final int[] array = new int[4];
                array[0] = 361;
                array[1] = 23;
                array[2] = 55;
                array[3] = 94;
                this.frameRect = array;
                // Cases that set layer 1300 lift the object to the higher depth. The others keep
                // whatever layer already held, which is 1020 right after construction.
                this.layer = 1300;
                this.health = 120;
                break;
            }
            case 2: {
                this.spriteId = 9;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 119;
                next[1] = 180;
                next[2] = 61;
                next[3] = 61;
                this.frameRect = next;
                this.health = 120;
                break;
            }
            case 3: {
                this.spriteId = 10;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 180;
                next[1] = 187;
                next[2] = 60;
                next[3] = 51;
                this.frameRect = next;
                this.health = 40;
                break;
            }
            case 4: {
                this.spriteId = 11;
                this.frameRect = null;
                // Element 0 is never assigned and stays 0, because new int arrays are zero-filled.
                // Cases 12, 29, 41, 61, 65, 72 and 76 likewise leave some element at that default.
                final int[] array2 = new int[4];
                array2[1] = 180;
                array2[2] = 60;
                array2[3] = 60;
                this.frameRect = array2;
                this.health = 120;
                break;
            }
            case 5: {
                this.spriteId = 12;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 60;
                next[1] = 189;
                next[2] = 60;
                next[3] = 50;
                this.frameRect = next;
                this.health = 40;
                break;
            }
            case 6: {
                this.spriteId = 18;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 239;
                next[1] = 180;
                next[2] = 62;
                next[3] = 59;
                this.frameRect = next;
                this.health = 400;
                break;
            }
            // Uses exactly the same sprite, region and health as case 6.
            case 7: {
                this.spriteId = 18;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 239;
                next[1] = 180;
                next[2] = 62;
                next[3] = 59;
                this.frameRect = next;
                this.health = 400;
                break;
            }
            case 8: {
                this.spriteId = 3;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 120;
                next[1] = 249;
                next[2] = 58;
                next[3] = 47;
                this.frameRect = next;
                this.health = 120;
                break;
            }
            case 9: {
                this.spriteId = 4;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 181;
                next[1] = 257;
                next[2] = 58;
                next[3] = 40;
                this.frameRect = next;
                this.health = 40;
                break;
            }
            case 10: {
                this.spriteId = 25;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 419;
                next[1] = 202;
                next[2] = 61;
                next[3] = 97;
                this.frameRect = next;
                this.health = 240;
                this.layer = 1300;
                break;
            }
            case 11: {
                this.spriteId = 26;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 359;
                next[1] = 242;
                next[2] = 61;
                next[3] = 57;
                this.frameRect = next;
                this.health = 160;
                break;
            }
            case 12: {
                this.spriteId = 27;
                this.frameRect = null;
                final int[] array3 = new int[4];
                array3[0] = 419;
                array3[2] = 61;
                array3[3] = 119;
                this.frameRect = array3;
                this.health = 240;
                this.layer = 1300;
                break;
            }
            case 13: {
                this.spriteId = 28;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 419;
                next[1] = 120;
                next[2] = 61;
                next[3] = 60;
                this.frameRect = next;
                this.health = 160;
                break;
            }
            case 14: {
                this.spriteId = 32;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 307;
                next[1] = 59;
                next[2] = 44;
                next[3] = 60;
                this.frameRect = next;
                this.health = 120;
                break;
            }
            case 15: {
                this.spriteId = 33;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 365;
                next[1] = 74;
                next[2] = 46;
                next[3] = 44;
                this.frameRect = next;
                this.health = 40;
                break;
            }
            case 16: {
                this.spriteId = 23;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 309;
                next[1] = 9;
                next[2] = 39;
                next[3] = 49;
                this.frameRect = next;
                this.health = 120;
                break;
            }
            case 17: {
                this.spriteId = 24;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 370;
                next[1] = 25;
                next[2] = 39;
                next[3] = 33;
                this.frameRect = next;
                this.health = 40;
                break;
            }
            case 18: {
                this.spriteId = 21;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 243;
                next[1] = 142;
                next[2] = 54;
                next[3] = 96;
                this.frameRect = next;
                this.health = 240;
                break;
            }
            case 19: {
                this.spriteId = 22;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 303;
                next[1] = 182;
                next[2] = 54;
                next[3] = 56;
                this.frameRect = next;
                this.health = 160;
                break;
            }
            case 20: {
                this.spriteId = 38;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 191;
                next[1] = 240;
                next[2] = 38;
                next[3] = 58;
                this.frameRect = next;
                this.health = 120;
                break;
            }
            case 21: {
                this.spriteId = 39;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 251;
                next[1] = 120;
                next[2] = 41;
                next[3] = 59;
                this.frameRect = next;
                this.health = 120;
                break;
            }
            case 22: {
                this.spriteId = 40;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 254;
                next[1] = 193;
                next[2] = 30;
                next[3] = 45;
                this.frameRect = next;
                this.health = 40;
                break;
            }
            case 23: {
                this.spriteId = 41;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 191;
                next[1] = 240;
                next[2] = 38;
                next[3] = 58;
                this.frameRect = next;
                this.health = 120;
                break;
            }
            case 24: {
                this.spriteId = 42;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 251;
                next[1] = 256;
                next[2] = 38;
                next[3] = 42;
                this.frameRect = next;
                this.health = 40;
                break;
            }
            case 25: {
                this.spriteId = 37;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 119;
                next[1] = 249;
                next[2] = 60;
                next[3] = 48;
                this.frameRect = next;
                this.health = 120;
                break;
            }
            case 26: {
                this.spriteId = 36;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 62;
                next[1] = 258;
                next[2] = 56;
                next[3] = 38;
                this.frameRect = next;
                this.health = 40;
                break;
            }
            case 27: {
                this.spriteId = 56;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 3;
                next[1] = 360;
                next[2] = 46;
                next[3] = 60;
                this.frameRect = next;
                this.health = 120;
                break;
            }
            case 28: {
                this.spriteId = 57;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 63;
                next[1] = 377;
                next[2] = 53;
                next[3] = 42;
                this.frameRect = next;
                this.health = 40;
                break;
            }
            case 29: {
                this.spriteId = 54;
                this.frameRect = null;
                final int[] array4 = new int[4];
                array4[0] = 307;
                array4[2] = 44;
                array4[3] = 59;
                this.frameRect = array4;
                this.health = 120;
                break;
            }
            case 30: {
                this.spriteId = 55;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 306;
                next[1] = 74;
                next[2] = 45;
                next[3] = 45;
                this.frameRect = next;
                this.health = 40;
                break;
            }
            case 31: {
                this.spriteId = 43;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 240;
                next[1] = 333;
                next[2] = 59;
                next[3] = 87;
                this.frameRect = next;
                this.health = 120;
                this.layer = 1300;
                break;
            }
            case 32: {
                this.spriteId = 44;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 301;
                next[1] = 361;
                next[2] = 59;
                next[3] = 59;
                this.frameRect = next;
                this.health = 40;
                this.layer = 1300;
                break;
            }
            case 33: {
                this.spriteId = 45;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 120;
                next[1] = 330;
                next[2] = 60;
                next[3] = 90;
                this.frameRect = next;
                this.health = 120;
                this.layer = 1300;
                break;
            }
            case 34: {
                this.spriteId = 46;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 181;
                next[1] = 359;
                next[2] = 59;
                next[3] = 60;
                this.frameRect = next;
                this.health = 40;
                this.layer = 1300;
                break;
            }
            case 35: {
                this.spriteId = 47;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 240;
                next[1] = 216;
                next[2] = 60;
                next[3] = 83;
                this.frameRect = next;
                this.health = 120;
                this.layer = 1300;
                break;
            }
            case 36: {
                this.spriteId = 48;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 299;
                next[1] = 240;
                next[2] = 61;
                next[3] = 60;
                this.frameRect = next;
                this.health = 40;
                this.layer = 1300;
                break;
            }
            case 37: {
                this.spriteId = 6;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 369;
                next[1] = 127;
                next[2] = 42;
                next[3] = 51;
                this.frameRect = next;
                this.health = 120;
                break;
            }
            case 38: {
                this.spriteId = 7;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 428;
                next[1] = 138;
                next[2] = 41;
                next[3] = 40;
                this.frameRect = next;
                this.health = 40;
                break;
            }
            case 39: {
                this.spriteId = 15;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 180;
                next[1] = 60;
                next[2] = 60;
                next[3] = 60;
                this.frameRect = next;
                this.health = 30;
                // Type 76 becomes this type when it is destroyed, so these stats are also applied
                // through setType at that point. movable is public state; no code in this class
                // reads it.
                this.movable = false;
                break;
            }
            case 40: {
                this.spriteId = 17;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 419;
                next[1] = 193;
                next[2] = 61;
                next[3] = 47;
                this.frameRect = next;
                this.health = 30;
                this.movable = false;
                break;
            }
            case 41: {
                this.spriteId = 0;
                this.frameRect = null;
                final int[] array5 = new int[4];
                array5[1] = 282;
                array5[2] = 120;
                array5[3] = 77;
                this.frameRect = array5;
                this.health = 320;
                this.layer = 1300;
                break;
            }
            // Types 42, 44, 46, 48 and 49 set only health and layer. draw queues nothing for them,
            // so they need no sprite.
            case 42: {
                this.health = 320;
                this.layer = 1300;
                break;
            }
            case 43: {
                this.spriteId = 1;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 120;
                next[1] = 304;
                next[2] = 119;
                next[3] = 56;
                this.frameRect = next;
                this.health = 160;
                this.layer = 1300;
                break;
            }
            case 44: {
                this.health = 160;
                this.layer = 1300;
                break;
            }
            case 45: {
                this.spriteId = 2;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 239;
                next[1] = 262;
                next[2] = 121;
                next[3] = 95;
                this.frameRect = next;
                this.layer = 1300;
                this.health = 999999999;
                break;
            }
            case 46: {
                this.layer = 1300;
                this.health = 999999999;
                break;
            }
            case 47: {
                this.spriteId = 31;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 304;
                next[1] = 119;
                next[2] = 111;
                next[3] = 61;
                this.frameRect = next;
                this.layer = 1300;
                this.health = 999999999;
                break;
            }
            case 48: {
                this.layer = 1300;
                this.health = 999999999;
                break;
            }
            case 49: {
                this.layer = 1300;
                this.health = 999999999;
                break;
            }
            case 50: {
                this.layer = 1300;
                this.spriteId = 14;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 366;
                next[1] = 240;
                next[2] = 47;
                next[3] = 117;
                this.frameRect = next;
                this.health = 999999999;
                break;
            }
            // Halves of one two-cell object. handleHit keeps their health equal, and the bonus
            // below is doubled for them.
            case 53:
            case 54: {
                this.health = 600;
                this.layer = 1300;
                break;
            }
            // Halves of another two-cell pair. handleHit keeps their health equal and ignores
            // hitType 2 against them. Their death scatters sparks and counts one object kill.
            case 57:
            case 58: {
                this.health = 400;
                this.layer = 1300;
                break;
            }
            // draw alternates between frameRect and altFrameRect for this type and adds edge
            // pieces based on the neighbouring cells.
            case 61: {
                this.spriteId = 153;
                this.frameRect = null;
                final int[] array8 = new int[4];
                array8[2] = 60;
                array8[3] = 60;
                this.frameRect = array8;
                this.altFrameRect = null;
                final int[] array9 = new int[4];
                array9[0] = 60;
                array9[2] = 60;
                array9[3] = 60;
                this.altFrameRect = array9;
                this.layer = 1020;
                this.health = 999999;
                this.movable = false;
                break;
            }
            case 62: {
                this.layer = 1020;
                this.health = 999999;
                this.movable = false;
                break;
            }
            case 63: {
                this.health = 30;
                this.layer = 1300;
                // Building this type also adds a Monster2 of kind 509 at the same position at
                // once. setType would add another if it ever switched an object to 63, since it
                // reruns this switch.
                PlayScreen.monster2List.add(new Monster2(this.x, this.y, 509));
                break;
            }
            case 64: {
                this.health = 30;
                this.layer = 1300;
                // Reads the map cell 30 units above this position and passes it to a new Monster3.
                // x and y must already be set, which both constructors ensure.
                final int cell = PlayScreen.map.cellAt(this.x, this.y - 30);
                PlayScreen.monster3List.add(new Monster3(this.x, this.y, cell));
                break;
            }
            case 65: {
                this.spriteId = 29;
                this.frameRect = null;
                final int[] array6 = new int[4];
                array6[1] = 253;
                array6[2] = 59;
                array6[3] = 107;
                this.frameRect = array6;
                this.layer = 1300;
                this.health = 240;
                break;
            }
            case 66: {
                this.spriteId = 30;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 60;
                next[1] = 254;
                next[2] = 59;
                next[3] = 106;
                this.frameRect = next;
                this.layer = 1300;
                this.health = 240;
                break;
            }
            case 67: {
                this.movable = false;
                this.health = 30;
                this.layer = 1020;
                break;
            }
            case 68: {
                this.spriteId = 11;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 119;
                next[1] = 180;
                next[2] = 61;
                next[3] = 60;
                this.frameRect = next;
                this.layer = 1300;
                this.health = 120;
                break;
            }
            case 69: {
                this.spriteId = 38;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 299;
                next[1] = 138;
                next[2] = 60;
                next[3] = 78;
                this.frameRect = next;
                this.layer = 1300;
                this.health = 120;
                break;
            }
            case 70: {
                this.spriteId = 51;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 120;
                next[1] = 120;
                next[2] = 60;
                next[3] = 59;
                this.frameRect = next;
                this.health = 120;
                this.layer = 1300;
                break;
            }
            case 71: {
                this.spriteId = 52;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 300;
                next[1] = 144;
                next[2] = 58;
                next[3] = 94;
                this.frameRect = next;
                this.layer = 1300;
                this.health = 120;
                break;
            }
            case 72: {
                this.spriteId = 49;
                this.frameRect = null;
                final int[] array7 = new int[4];
                array7[1] = 282;
                array7[2] = 120;
                array7[3] = 77;
                this.frameRect = array7;
                this.layer = 1300;
                this.health = 320;
                break;
            }
            case 73: {
                this.layer = 1300;
                this.health = 320;
                break;
            }
            case 74: {
                this.spriteId = 50;
                this.frameRect = null;
                final int[] next = new int[4];
                next[0] = 120;
                next[1] = 240;
                next[2] = 119;
                next[3] = 60;
                this.frameRect = next;
                this.layer = 1300;
                this.health = 160;
                break;
            }
            case 75: {
                this.layer = 1300;
                this.health = 160;
                break;
            }
            case 76: {
                this.spriteId = 20;
                this.frameRect = null;
                this.frameRect = new int[] { 304, 274, 51, 82 };
                this.altFrameRect = null;
                final int[] array10 = new int[4];
                array10[0] = 240;
                array10[2] = 60;
                array10[3] = 60;
                this.altFrameRect = array10;
                this.layer = 1300;
                // Only 10 base health. When destroyed, handleHit turns this type into type 39
                // instead of clearing its cell.
                this.health = 10;
                break;
            }
        }
        // The mission bonus is added to every type: mission*100/15, doubled for types 53 and 54,
        // using integer division. Mission 7 adds 700/15 = 46, and mission 15 adds 100 (200 for
        // 53/54). The test reads the field this.type, not typeId. In the constructors the two are
        // equal, while under setType the field still holds the type being replaced.
        if (this.type == 53 || this.type == 54) {
            this.health += GameState.mission * 200 / 15;
        }
        else {
            this.health += GameState.mission * 100 / 15;
        }
        // Because maxHealth is reset here, every type change starts the new type at full health. A
        // type 2 object knocked below half becomes type 3 at 40 plus bonus, out of the same
        // maximum.
        this.maxHealth = this.health;
    }
    
    /**
     * Attaches an AnimRenderer for the types that draw animates from an image. Of the pairs, only
     * the left halves 53 and 57 get one, since draw queues nothing for 54 and 58. It is called
     * only from the constructors, so a later setType never changes the image.
     */
    private void loadImage(final short typeId) {
        switch (typeId) {
            case 62: {
                this.image = new AnimRenderer(103, Frames.sheet103);
                break;
            }
            case 67: {
                this.image = new AnimRenderer(100, Frames.sheet100);
                break;
            }
            case 57:
            case 53: {
                this.image = new AnimRenderer(57, Frames.sheet57);
                break;
            }
        }
    }
    
    /**
     * Stats are reapplied only when the type really changes, so passing the current type leaves
     * health untouched. applyTypeStats runs before the field is updated. This method neither
     * reloads the image nor edits the map; callers adjust tileIds themselves.
     */
    private void setType(final byte newType) {
        if (this.type != newType) {
            this.applyTypeStats(newType);
        }
        this.type = newType;
    }
    
    /**
     * Queues this object's sprites for the current frame and changes no game state, apart from
     * type 53's fade fields and the forced layer of types 39 and 40. The first switch picks the
     * anchor: 3 by default, or 1 with a half-tile shift left for the wide left halves. The second
     * switch picks the draw path by type. PlayScreen.shakeOffset is added to the x of each sprite
     * the object draws at its own position; the health bar and warning overlay are placed without
     * it.
     */
    public final void draw() {
        int xOffset = 0;
        int anchor = 3;
        switch (this.type) {
            case 41:
            case 43:
            case 45:
            case 47:
            case 50:
            case 72:
            case 74: {
                anchor = 1;
                // Example: if tileWidth is 60, the shift is -30, so an anchor-1 sprite is placed
                // half a tile left of x.
                xOffset = -PlayScreen.map.tileWidth / 2;
                break;
            }
        }
        switch (this.type) {
            case 61: {
                int[] currentFrame;
                // The frame switches every (int)(20*scale) ticks. At scale 1.0, ticks 0 to 19 show
                // frameRect, 20 to 39 show altFrameRect, and then it repeats.
                if (this.ticks / (int)(20.0f * GameScreen.scale) % 2 == 0) {
                    currentFrame = this.frameRect;
                }
                else {
                    currentFrame = this.altFrameRect;
                }
                DrawUtil.addSpriteRegion(this.spriteId, this.x + xOffset + PlayScreen.shakeOffset, this.y, currentFrame, anchor, this.layer, 0.0f);
                // edge pieces drawn where the neighbouring cell is not of the same type
                final int[][] tilePieces = { { 0, 0, 60, 60 }, { 61, 0, 59, 60 }, { 0, 107, 61, 15 }, { 178, 178, 64, 15 }, { 106, 117, 16, 64 }, { 176, 58, 17, 63 } };
                // Cells 1 to 13 skip the neighbour check at tileIndex - 15, and cells 106 to 118
                // skip the one at tileIndex + 15, which fits rows 15 cells wide. Piece 4 goes 30
                // left and piece 5 goes 30 right, both at y - 30. Piece 3 goes at y and piece 2 at
                // y - 60.
                if (this.tileIndex > 0 && this.tileIndex < 14) {
                    if (PlayScreen.map.tileIds[this.tileIndex - 1] != 61) {
                        DrawUtil.addSpriteRegion(this.spriteId, this.x + PlayScreen.shakeOffset - 30, this.y - 30, tilePieces[4], 2, this.layer, 0.0f);
                    }
                    if (PlayScreen.map.tileIds[this.tileIndex + 1] != 61) {
                        DrawUtil.addSpriteRegion(this.spriteId, this.x + PlayScreen.shakeOffset + 30, this.y - 30, tilePieces[5], 2, this.layer, 0.0f);
                    }
                    if (PlayScreen.map.tileIds[this.tileIndex + 15] != 61) {
                        DrawUtil.addSpriteRegion(this.spriteId, this.x + PlayScreen.shakeOffset, this.y, tilePieces[3], 2, this.layer, 0.0f);
                    }
                    break;
                }
                if (this.tileIndex > 105 && this.tileIndex < 119) {
                    if (PlayScreen.map.tileIds[this.tileIndex - 1] != 61) {
                        DrawUtil.addSpriteRegion(this.spriteId, this.x + PlayScreen.shakeOffset - 30, this.y - 30, tilePieces[4], 2, this.layer, 0.0f);
                    }
                    if (PlayScreen.map.tileIds[this.tileIndex + 1] != 61) {
                        DrawUtil.addSpriteRegion(this.spriteId, this.x + PlayScreen.shakeOffset + 30, this.y - 30, tilePieces[5], 2, this.layer, 0.0f);
                    }
                    if (PlayScreen.map.tileIds[this.tileIndex - 15] != 61) {
                        DrawUtil.addSpriteRegion(this.spriteId, this.x + PlayScreen.shakeOffset, this.y - 60, tilePieces[2], 2, this.layer, 0.0f);
                    }
                    break;
                }
                // Every other cell checks all four neighbours and queues one piece for each whose
                // id is not 61.
                if (PlayScreen.map.tileIds[this.tileIndex - 1] != 61) {
                    DrawUtil.addSpriteRegion(this.spriteId, this.x + PlayScreen.shakeOffset - 30, this.y - 30, tilePieces[4], 2, this.layer, 0.0f);
                }
                if (PlayScreen.map.tileIds[this.tileIndex + 1] != 61) {
                    DrawUtil.addSpriteRegion(this.spriteId, this.x + PlayScreen.shakeOffset + 30, this.y - 30, tilePieces[5], 2, this.layer, 0.0f);
                }
                if (PlayScreen.map.tileIds[this.tileIndex + 15] != 61) {
                    DrawUtil.addSpriteRegion(this.spriteId, this.x + PlayScreen.shakeOffset, this.y, tilePieces[3], 2, this.layer, 0.0f);
                }
                if (PlayScreen.map.tileIds[this.tileIndex - 15] != 61) {
                    DrawUtil.addSpriteRegion(this.spriteId, this.x + PlayScreen.shakeOffset, this.y - 60, tilePieces[2], 2, this.layer, 0.0f);
                }
                break;
            }
            case 76: {
                // Both regions are queued at the same point. altFrameRect gets a depth one lower
                // than frameRect, so their order relative to each other stays fixed.
                DrawUtil.addSpriteRegion(this.spriteId, this.x + xOffset + PlayScreen.shakeOffset, this.y, this.frameRect, anchor, this.layer + this.y, 0.0f);
                DrawUtil.addSpriteRegion(this.spriteId, this.x + xOffset + PlayScreen.shakeOffset, this.y, this.altFrameRect, anchor, this.layer + this.y - 1, 0.0f);
                break;
            }
            case 53: {
                // The frame sequence runs forward and back, advancing every (int)(3*scale) ticks.
                // At scale 1.0, ticks 0 to 2 show frame 9 and 3 to 5 show frame 14; tick 18 wraps
                // back to frame 9.
                final int[] frames = { 9, 14, 16, 17, 16, 14 };
                DrawUtil.drawImage(this.image, frames[this.ticks / (int)(3.0f * GameScreen.scale) % frames.length], this.x + xOffset + PlayScreen.shakeOffset + 30, this.y - 10, this.layer + this.y);
                // The warning shows only during the first (int)(50*scale) charge ticks. update
                // ends charging after 120 ticks whatever the scale.
                if (this.charging && this.chargeTicks <= (int)(50.0f * GameScreen.scale)) {
                    // blink the warning overlay by toggling the layer between 1300 and 1301
                    if (this.layer == 1300) {
                        // Fade at scale 1.0: alpha goes 255, 230, ..., 105, then 80 is clamped to
                        // 100 and the layer flips. The climb back runs 125 up to 250, and 275
                        // clamps to 255. Since layer also feeds the animation's depth above, that
                        // depth shifts by one during the rising phase.
                        this.alpha -= (int)(25.0f * GameScreen.scale);
                        if (this.alpha <= 100) {
                            this.alpha = 100;
                            this.layer = 1301;
                        }
                    }
                    else if (this.layer == 1301) {
                        this.alpha += (int)(25.0f * GameScreen.scale);
                        if (this.alpha >= 255) {
                            this.alpha = 255;
                            this.layer = 1300;
                        }
                    }
                    // The overlay sits 20 depth units above the object, using whichever layer the
                    // current fade phase has set.
                    DrawUtil.addSpriteTransform(299, 400, 230, 23, 10, 409, 107, 1.0f, 1.0f, 0.0f, 2, 0, this.layer + this.y + 20, this.alpha);
                }
                // Only types 53 and 57 draw a health bar; their right halves hold the same health
                // value.
                this.drawHealthBar();
                break;
            }
            case 57: {
                // Same timing and offsets as type 53, with its own frame set and no charge
                // overlay.
                final int[] frames = { 0, 5, 7, 8, 7, 5 };
                DrawUtil.drawImage(this.image, frames[this.ticks / (int)(3.0f * GameScreen.scale) % frames.length], this.x + xOffset + PlayScreen.shakeOffset + 30, this.y - 10, this.layer + this.y);
                this.drawHealthBar();
                break;
            }
            case 62: {
                // Three frames cycled every (int)(3*scale) ticks, drawn at the base layer without
                // adding y.
                final int[] frames = { 0, 1, 2 };
                DrawUtil.drawImage(this.image, frames[this.ticks / (int)(3.0f * GameScreen.scale) % frames.length], this.x + xOffset + PlayScreen.shakeOffset, this.y - 10, this.layer);
                break;
            }
            case 67: {
                // variant picks one fixed frame: 1 shows frame 3, 2 shows 5, 3 shows 0 and 4 shows
                // 2. Any other value, including the default 0, draws nothing.
                switch (this.variant) {
                    case 1: {
                        DrawUtil.drawImage(this.image, 3, this.x + xOffset + PlayScreen.shakeOffset, this.y, this.layer + this.y);
                        break;
                    }
                    case 2: {
                        DrawUtil.drawImage(this.image, 5, this.x + xOffset + PlayScreen.shakeOffset, this.y, this.layer + this.y);
                        break;
                    }
                    case 3: {
                        DrawUtil.drawImage(this.image, 0, this.x + xOffset + PlayScreen.shakeOffset, this.y, this.layer + this.y);
                        break;
                    }
                    case 4: {
                        DrawUtil.drawImage(this.image, 2, this.x + xOffset + PlayScreen.shakeOffset, this.y, this.layer + this.y);
                        break;
                    }
                }
                break;
            }
            case 42:
            case 44:
            case 46:
            case 48:
            case 49:
            case 54:
            case 58:
            case 63:
            case 64:
            case 73:
            case 75: {
                // These types queue no sprite of their own in this method.
                break;
            }
            default: {
                switch (this.type) {
                    case 39:
                    case 40: {
                        // Types 39 and 40 are set to base depth 1099 on every draw, replacing
                        // whatever layer applyTypeStats left, for example the 1300 a former type
                        // 76 keeps.
                        this.layer = 1099;
                        break;
                    }
                }
                try {
                    // The exception is printed and swallowed, so draw returns normally even when
                    // this sprite call fails.
                    DrawUtil.addFrameSprite(this.spriteId, this.x + xOffset + PlayScreen.shakeOffset, this.y, anchor, 0, this.layer + this.y);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
    }
    
    /**
     * Queues a fill and a frame tileHeight + 10 above the object. The fill width scales health to
     * 63: at 240 of 480 it is 240*63/480 = 31. The fill is one unit lower and 10 depth units above
     * the frame. Only types 53 and 57 call it, and their maxHealth is at least 400, so the
     * division never sees zero.
     */
    private void drawHealthBar() {
        DrawUtil.addSpriteTransform(294, this.x, this.y - PlayScreen.map.tileHeight - 10 + 1, 3, 26, this.health * 63 / this.maxHealth, 9, 1.0f, 1.0f, 0.0f, 0, 0, this.layer + this.y + 200, 255);
        DrawUtil.addSpriteTransform(294, this.x, this.y - PlayScreen.map.tileHeight - 10, 2, 37, 65, 11, 1.0f, 1.0f, 0.0f, 0, 0, this.layer + this.y + 190, 255);
    }
    
    /**
     * Advances the timers by one tick. draw and handleHit read ticks, so calling update at a
     * different rate changes animation speed and the length of the 53/54 grace period.
     */
    public final void update() {
        ++this.ticks;
        if (this.charging) {
            ++this.chargeTicks;
            // Charging lasts 120 ticks without scaling, while frozenDuration is scaled by
            // GameScreen.scale.
            if (this.chargeTicks >= 120) {
                this.chargeTicks = 0;
                this.charging = false;
            }
        }
        if (this.frozen) {
            ++this.frozenTicks;
            if (this.frozenTicks >= this.frozenDuration) {
                this.frozen = false;
                this.frozenTicks = 0;
            }
        }
    }
    
    /**
     * Applies one hit from unit, given a base damage and a hit kind. Objects with health at or
     * below 0 ignore the hit entirely. Damage is rolled within 20% of the base, zeroed by type
     * immunities, and subtracted unless delay is positive. A lethal hit runs spawns, drops, a hit
     * effect and type-specific cleanup. A hit the object survives runs the hit effect and may
     * degrade the type or share health with a partner half.
     */
    public final void handleHit(final int damage, final int hitType, final Unit unit) {
        if (this.health > 0) {
            // The 20% spread uses integer maths: damage 50 gives bounds 40 and 60, while damage 4
            // gives 4/5 = 0, so both bounds are 4. The roll comes before the delay check, so
            // RandomUtil advances even for a blocked hit.
            int adjusted = RandomUtil.nextInRange(damage - damage / 5, damage + damage / 5);
            // Types 57/58 take nothing from hitType 2. Types 53/54 take nothing from hitType 1,
            // nor from any hit during their first 60 update ticks.
            if (this.type == 57 || this.type == 58) {
                if (hitType == 2) {
                    adjusted = 0;
                }
            }
            else if ((this.type == 53 || this.type == 54) && (hitType == 1 || this.ticks <= 60)) {
                adjusted = 0;
            }
            // The clamp keeps a negative roll, from a negative base damage, from adding health.
            if (adjusted <= 0) {
                adjusted = 0;
            }
            // A positive delay discards the hit after the roll, so health and effects stay
            // unchanged.
            if (this.delay > 0) {
                return;
            }
            this.health -= adjusted;
            if (this.health <= 0) {
                // Type 76 spawns no enemies; further down it turns into type 39 instead.
                if (this.type != 76) {
                    // each row: roll range low, roll range high, spawned kind
                    int[][] spawns = {{0, 2, 2550}, {20, 20, 2590}, {30, 33, 2580}, {40, 45, 2570}, {50, 55, 2610}, {60, 64, 2660}, {70, 89, 2650}, {90, 93, 2670}};
                    // Special missions drop the first row, so rolls 0 to 2 spawn nothing there.
                    if (PlayScreen.isSpecialMission()) {
                        spawns = new int[][]{{20, 20, 2590}, {30, 33, 2580}, {40, 45, 2570}, {50, 55, 2610}, {60, 64, 2660}, {70, 89, 2650}, {90, 93, 2670}};
                    }
                    // The rows do not overlap, so each roll matches at most one row. Rolls outside
                    // every range, such as 5 or 25, spawn no enemy. Example: roll 42 falls in 40
                    // to 45 and adds one Enemy of kind 2570 at this position.
                    final int roll = RandomUtil.nextBelow(100);
                    for (int i = 0; i < spawns.length; ++i) {
                        if (roll >= spawns[i][0] && roll <= spawns[i][1]) {
                            // Kind 2650 instead adds two spark enemies at random points in the 60
                            // by 60 square whose top-left corner is (x - 30, y - 60).
                            if (spawns[i][2] == 2650) {
                                final int baseX = this.x - 30;
                                final int baseY = this.y - 60;
                                for (int j = 0; j < 2; ++j) {
                                    final int spawnX = RandomUtil.nextInRange(baseX, baseX + 60);
                                    final int spawnY = RandomUtil.nextInRange(baseY, baseY + 60);
                                    PlayScreen.enemyList.add(new Enemy(spawnX, spawnY, randomSparkType(), (byte) 0));
                                }
                            }
                            else {
                                // Every other matched row adds a single Enemy of that row's kind
                                // at this object's own position.
                                PlayScreen.enemyList.add(new Enemy(this.x, this.y, spawns[i][2]));
                            }
                        }
                    }
                    // Pair halves also scatter 12 sparks over a 120 by 60 area. For 57 it spans x
                    // - 30 to x + 90; for 58 it spans x - 90 to x + 30.
                    if (this.type == 57) {
                        spawnSparks(this.x - 30, this.y - 60);
                    }
                    else if (this.type == 58) {
                        spawnSparks(this.x - 90, this.y - 60);
                    }
                }
                // Pickup drop, skipped in special missions and for types 76, 64, 53, 54, 57 and
                // 58. It has a 20% chance of adding a Monster2. For the listed large types the
                // kind comes from RandomUtil.pick over 500 to 510; for every other type it is
                // fixed at 511.
                if (!PlayScreen.isSpecialMission() && this.type != 76 && this.type != 64 && this.type != 57 && this.type != 58 && this.type != 53 && this.type != 54) {
                    int[] drops = {500, 501, 502, 503, 504, 505, 506, 507, 508, 509, 510};
                    switch (this.type) {
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 49:
                        case 50: {
                            if (RandomUtil.nextBelow(100) < 20) {
                                PlayScreen.monster2List.add(new Monster2(this.x, this.y, RandomUtil.pick(drops)));
                                break;
                            }
                            break;
                        }
                        default: {
                            if (RandomUtil.nextBelow(100) < 20) {
                                PlayScreen.monster2List.add(new Monster2(this.x, this.y, 511));
                                break;
                            }
                            break;
                        }
                    }
                }
                // The hit effect is chosen by the attacker's statusNum. Most kinds play at the
                // unit's position. Kinds 2110/2140 and 2280/2290 play 30 above this object,
                // shifted 30 right for 57 or 53 and 30 left for 58 or 54. statusNum values not
                // listed add no effect.
                switch (unit.statusNum) {
                    case 2000:
                    case 2010:
                    case 2090:
                    case 2130:
                    case 2190:
                    case 2200:
                    case 2210:
                    case 2220:
                    case 2240:
                    case 2260:
                    case 2270:
                    case 2301:
                    case 2302:
                    case 2303:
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
                    case 2420: {
                        PlayScreen.events.addEffect(unit.posX, unit.posY, (byte)4, this.layer + this.y + 10);
                        break;
                    }
                    case 2020:
                    case 2030:
                    case 2070:
                    case 2080:
                    case 2430: {
                        PlayScreen.events.addEffect(unit.posX, unit.posY, (byte)23, this.layer + this.y + 10);
                        break;
                    }
                    case 2039:
                    case 2040:
                    case 2390: {
                        PlayScreen.events.addEffect(unit.posX, unit.posY, (byte)21, this.layer + this.y + 10);
                        break;
                    }
                    case 2050:
                    case 2060: {
                        PlayScreen.events.addEffect(unit.posX, unit.posY, (byte)22, this.layer + this.y + 10);
                        break;
                    }
                    case 2110:
                    case 2140: {
                        switch (this.type) {
                            case 57: {
                                PlayScreen.events.addEffect(this.x + 30, this.y - 30, (byte)4, this.layer + this.y + 10);
                                break;
                            }
                            case 58: {
                                PlayScreen.events.addEffect(this.x - 30, this.y - 30, (byte)4, this.layer + this.y + 10);
                                break;
                            }
                            default: {
                                PlayScreen.events.addEffect(this.x, this.y - 30, (byte)4, this.layer + this.y + 10);
                                break;
                            }
                        }
                        break;
                    }
                    case 2280:
                    case 2290: {
                        switch (this.type) {
                            case 53: {
                                PlayScreen.events.addEffect(this.x + 30, this.y - 30, (byte)4, this.layer + this.y + 10);
                                break;
                            }
                            case 54: {
                                PlayScreen.events.addEffect(this.x - 30, this.y - 30, (byte)4, this.layer + this.y + 10);
                                break;
                            }
                            default: {
                                PlayScreen.events.addEffect(this.x, this.y - 30, (byte)4, this.layer + this.y + 10);
                                break;
                            }
                        }
                        break;
                    }
                    case 2410: {
                        PlayScreen.events.addEffect(unit.posX, unit.posY, (byte)25, this.layer + this.y + 10);
                        break;
                    }
                }
                switch (this.type) {
                    case 42:
                    case 44:
                    case 73:
                    case 75: {
                        // Right half: clears its own cell and the left neighbour. It then zeroes
                        // the entry just before it in monsterList when that entry's type is one
                        // lower. The partner is only set to 0 health, so its own death branch
                        // never runs; both cells are cleared here instead. This relies on the two
                        // halves being stored next to each other, left before right.
                        PlayScreen.map.tileIds[this.tileIndex] = -1;
                        PlayScreen.map.tileIds[this.tileIndex - 1] = -1;
                        PlayScreen.events.addEffect(this.x - 60, this.y - 30, (byte)7, this.layer + this.y + 100);
                        // Replaces a possibly negative health with exactly 0.
                        this.health = 0;
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            if (PlayScreen.monsterList.get(i) == this && PlayScreen.monsterList.get(i - 1).type == this.type - 1) {
                                PlayScreen.monsterList.get(i - 1).health = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 41:
                    case 43:
                    case 72:
                    case 74: {
                        // Left-half mirror: clears its own cell and the right neighbour, then
                        // zeroes the next monsterList entry when its type is one higher.
                        PlayScreen.map.tileIds[this.tileIndex] = -1;
                        PlayScreen.map.tileIds[this.tileIndex + 1] = -1;
                        PlayScreen.events.addEffect(this.x + 60, this.y - 30, (byte)7, this.layer + this.y + 100);
                        this.health = 0;
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            if (PlayScreen.monsterList.get(i) == this && PlayScreen.monsterList.get(i + 1).type == this.type + 1) {
                                PlayScreen.monsterList.get(i + 1).health = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 54: {
                        // Zeroes every type 53 and 54 in the whole list, not just the adjacent
                        // half, then clears this cell and the one to its left.
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            if (PlayScreen.monsterList.get(i).type == 53 || PlayScreen.monsterList.get(i).type == 54) {
                                PlayScreen.monsterList.get(i).health = 0;
                            }
                        }
                        PlayScreen.map.tileIds[this.tileIndex] = -1;
                        PlayScreen.map.tileIds[this.tileIndex - 1] = -1;
                        PlayScreen.events.addEffect(this.x - 60, this.y - 30, (byte)7, this.layer + this.y + 100);
                        break;
                    }
                    case 53: {
                        // Same sweep over every 53 and 54 as the case above, but clears this cell
                        // and the one to its right.
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            if (PlayScreen.monsterList.get(i).type == 53 || PlayScreen.monsterList.get(i).type == 54) {
                                PlayScreen.monsterList.get(i).health = 0;
                            }
                        }
                        PlayScreen.map.tileIds[this.tileIndex] = -1;
                        PlayScreen.map.tileIds[this.tileIndex + 1] = -1;
                        PlayScreen.events.addEffect(this.x + 60, this.y - 30, (byte)7, this.layer + this.y + 100);
                        break;
                    }
                    case 58: {
                        // Zeroes the preceding entry when it is type 57. Unlike cases 41 to 75,
                        // the loop keeps going after a match.
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            if (PlayScreen.monsterList.get(i) == this && PlayScreen.monsterList.get(i - 1).type == 57) {
                                PlayScreen.monsterList.get(i - 1).health = 0;
                            }
                        }
                        // objectKills rises once per 57/58 pair. Only the half that takes the
                        // killing hit gets here, because the partner is set to 0 by this code and
                        // skips the death branch.
                        ++GameState.objectKills;
                        PlayScreen.map.tileIds[this.tileIndex] = -1;
                        PlayScreen.map.tileIds[this.tileIndex - 1] = -1;
                        PlayScreen.events.addEffect(this.x - 60, this.y - 30, (byte)7, this.layer + this.y + 100);
                        break;
                    }
                    case 57: {
                        // Mirror of case 58: zeroes the following entry when it is type 58, counts
                        // one object kill, and clears this cell and the right neighbour.
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            if (PlayScreen.monsterList.get(i) == this && PlayScreen.monsterList.get(i + 1).type == 58) {
                                PlayScreen.monsterList.get(i + 1).health = 0;
                            }
                        }
                        ++GameState.objectKills;
                        PlayScreen.map.tileIds[this.tileIndex] = -1;
                        PlayScreen.map.tileIds[this.tileIndex + 1] = -1;
                        PlayScreen.events.addEffect(this.x + 60, this.y - 30, (byte)7, this.layer + this.y + 100);
                        break;
                    }
                    case 76: {
                        // Type 76 is not removed. Its cell becomes 39, and setType applies type
                        // 39's stats, giving it fresh health of 30 plus the bonus, so it goes on
                        // as a type 39 object.
                        PlayScreen.map.tileIds[this.tileIndex] = 39;
                        this.setType((byte)39);
                        PlayScreen.events.addEffect(this.x, this.y - 30, (byte)7, this.layer + this.y + 100);
                        break;
                    }
                    default: {
                        // Any other type clears only its single cell and plays the destruction
                        // effect at its own position.
                        PlayScreen.map.tileIds[this.tileIndex] = -1;
                        PlayScreen.events.addEffect(this.x, this.y - 30, (byte)7, this.layer + this.y + 100);
                        break;
                    }
                }
            }
            else {
                // A hit the object survives plays the same statusNum effects as a lethal one, so
                // this switch and the one in the lethal branch have to change together.
                switch (unit.statusNum) {
                    case 2000:
                    case 2010:
                    case 2090:
                    case 2130:
                    case 2190:
                    case 2200:
                    case 2210:
                    case 2220:
                    case 2240:
                    case 2260:
                    case 2270:
                    case 2301:
                    case 2302:
                    case 2303:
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
                    case 2420: {
                        PlayScreen.events.addEffect(unit.posX, unit.posY, (byte)4, this.layer + this.y + 10);
                        break;
                    }
                    case 2020:
                    case 2030:
                    case 2070:
                    case 2080:
                    case 2430: {
                        PlayScreen.events.addEffect(unit.posX, unit.posY, (byte)23, this.layer + this.y + 10);
                        break;
                    }
                    case 2039:
                    case 2040:
                    case 2390: {
                        PlayScreen.events.addEffect(unit.posX, unit.posY, (byte)21, this.layer + this.y + 10);
                        break;
                    }
                    case 2050:
                    case 2060: {
                        PlayScreen.events.addEffect(unit.posX, unit.posY, (byte)22, this.layer + this.y + 10);
                        break;
                    }
                    case 2110:
                    case 2140: {
                        switch (this.type) {
                            case 57: {
                                PlayScreen.events.addEffect(this.x + 30, this.y - 30, (byte)4, this.layer + this.y + 10);
                                break;
                            }
                            case 58: {
                                PlayScreen.events.addEffect(this.x - 30, this.y - 30, (byte)4, this.layer + this.y + 10);
                                break;
                            }
                            default: {
                                PlayScreen.events.addEffect(this.x, this.y - 30, (byte)4, this.layer + this.y + 10);
                                break;
                            }
                        }
                        break;
                    }
                    case 2280:
                    case 2290: {
                        switch (this.type) {
                            case 53: {
                                PlayScreen.events.addEffect(this.x + 30, this.y - 30, (byte)4, this.layer + this.y + 10);
                                break;
                            }
                            case 54: {
                                PlayScreen.events.addEffect(this.x - 30, this.y - 30, (byte)4, this.layer + this.y + 10);
                                break;
                            }
                            default: {
                                PlayScreen.events.addEffect(this.x, this.y - 30, (byte)4, this.layer + this.y + 10);
                                break;
                            }
                        }
                        break;
                    }
                    case 2410: {
                        PlayScreen.events.addEffect(unit.posX, unit.posY, (byte)25, this.layer + this.y + 10);
                        break;
                    }
                }
                // Type-specific reactions to a hit the object survives. Types not listed only lose
                // health.
                switch (this.type) {
                    case 41:
                    case 72: {
                        // Below half health, both halves of a 41/42 or 72/73 pair move up two
                        // types, to 43/44 or 74/75, and both map cells rise by 2 to match. At
                        // mission 0, type 41 has 320; a hit leaving 159 triggers this, and setType
                        // restarts both halves at type 43's full 160. Types 43 and 74 are not
                        // listed here, so this happens only once.
                        if (this.health < this.maxHealth / 2) {
                            PlayScreen.map.tileIds[this.tileIndex] += 2;
                            PlayScreen.map.tileIds[this.tileIndex + 1] += 2;
                            for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                                if (PlayScreen.monsterList.get(i) == this && PlayScreen.monsterList.get(i + 1).type == this.type + 1) {
                                    PlayScreen.monsterList.get(i + 1).setType((byte)(PlayScreen.monsterList.get(i + 1).type + 2));
                                    break;
                                }
                            }
                            this.setType((byte)(this.type + 2));
                            break;
                        }
                        break;
                    }
                    case 42:
                    case 73: {
                        // Right-half mirror of the case above; it finds the left half one entry
                        // earlier and raises the left cell instead of the right.
                        if (this.health < this.maxHealth / 2) {
                            PlayScreen.map.tileIds[this.tileIndex] += 2;
                            PlayScreen.map.tileIds[this.tileIndex - 1] += 2;
                            for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                                if (PlayScreen.monsterList.get(i) == this && PlayScreen.monsterList.get(i - 1).type == this.type - 1) {
                                    System.out.println(PlayScreen.monsterList.get(i - 1).type);
                                    PlayScreen.monsterList.get(i - 1).setType((byte)(PlayScreen.monsterList.get(i - 1).type + 2));
                                    break;
                                }
                            }
                            this.setType((byte)(this.type + 2));
                            break;
                        }
                        break;
                    }
                    case 53: {
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            // Copies the remaining health to the right half so both report the
                            // same value; the 54 case copies the other way.
                            if (PlayScreen.monsterList.get(i) == this && PlayScreen.monsterList.get(i + 1).type == 54) {
                                PlayScreen.monsterList.get(i + 1).health = this.health;
                            }
                        }
                        // A surviving hitType 2 hit starts a charge and plays sound 10, but only
                        // when no charge is running. update clears the flag after 120 ticks, and
                        // after that the next such hit can start another.
                        if (this.charging || hitType != 2) {
                            break;
                        }
                        this.charging = true;
                        GameState.soundManager.playSound(10);
                        break;
                    }
                    case 54: {
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            if (PlayScreen.monsterList.get(i) == this && PlayScreen.monsterList.get(i - 1).type == 53) {
                                PlayScreen.monsterList.get(i - 1).health = this.health;
                            }
                        }
                        if (this.charging || hitType != 2) {
                            break;
                        }
                        System.out.println(this.charging);
                        this.charging = true;
                        GameState.soundManager.playSound(10);
                        break;
                    }
                    case 58: {
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            // Halves 57/58 only share health on hits they survive; they have no
                            // type change and no charge.
                            if (PlayScreen.monsterList.get(i) == this && PlayScreen.monsterList.get(i - 1).type == 57) {
                                PlayScreen.monsterList.get(i - 1).health = this.health;
                            }
                        }
                        break;
                    }
                    case 57: {
                        for (int i = 0; i < PlayScreen.monsterList.size(); ++i) {
                            if (PlayScreen.monsterList.get(i) == this && PlayScreen.monsterList.get(i + 1).type == 58) {
                                PlayScreen.monsterList.get(i + 1).health = this.health;
                            }
                        }
                        break;
                    }
                    case 2:
                    case 4:
                    case 8:
                    case 10:
                    case 12:
                    case 14:
                    case 16:
                    case 18:
                    case 21:
                    case 23:
                    case 25:
                    case 27:
                    case 29:
                    case 31:
                    case 33:
                    case 35:
                    case 37: {
                        // Single-cell types that degrade once: below half health they become type
                        // + 1, with that type's own full health, and the map cell rises by 1.
                        // Example at mission 0: type 2 has 120, and a hit leaving 59 makes it type
                        // 3 with 40 of 40. None of the target types is listed here, so a degraded
                        // object never changes again.
                        if (this.health < this.maxHealth / 2) {
                            this.setType((byte)(this.type + 1));
                            PlayScreen.map.tileIds[this.tileIndex] += 1;
                            break;
                        }
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Adds 12 spark enemies at random points in the 120 by 60 area starting at (left, top).
     */
    private static void spawnSparks(final int left, final int top) {
        // Each position comes from its own two RandomUtil.nextInRange calls. Each enemy is built
        // the same way handleHit builds the sparks for kind 2650.
        for (int i = 0; i < 12; ++i) {
            final int spawnX = RandomUtil.nextInRange(left, left + 120);
            final int spawnY = RandomUtil.nextInRange(top, top + 60);
            PlayScreen.enemyList.add(new Enemy(spawnX, spawnY, randomSparkType(), (byte) 0));
        }
    }
    
    /**
     * Picks a spark kind by mission bracket: up to 14 uses base 8, 15 to 29 base 9, 30 to 44 base
     * 10, 45 to 59 base 13, and 60 to 89 base 16. The kind is drawn between base - 2 and base + 3,
     * so mission 20 gives bounds 7 and 12. Above 89 no branch matches and 0 is returned.
     */
    private static int randomSparkType() {
        int sparkType = 0;
        int[] base = {8, 9, 10, 13, 16, 16};
        if (GameState.mission <= 14) {
            sparkType = RandomUtil.nextInRange(base[0] - 2, base[0] + 3);
        }
        else if (GameState.mission > 14 && GameState.mission <= 29) {
            sparkType = RandomUtil.nextInRange(base[1] - 2, base[1] + 3);
        }
        else if (GameState.mission > 29 && GameState.mission <= 44) {
            sparkType = RandomUtil.nextInRange(base[2] - 2, base[2] + 3);
        }
        else if (GameState.mission > 44 && GameState.mission <= 59) {
            sparkType = RandomUtil.nextInRange(base[3] - 2, base[3] + 3);
        }
        else if (GameState.mission > 59 && GameState.mission <= 74) {
            sparkType = RandomUtil.nextInRange(base[4] - 2, base[4] + 3);
        }
        else if (GameState.mission > 74 && GameState.mission <= 89) {
            sparkType = RandomUtil.nextInRange(base[5] - 2, base[5] + 3);
        }
        return sparkType;
    }
}
