/*
 * Runs one player unit on the play screen, combining equipment stats, layered sprite animation,
 * movement, shooting, pickups and timed effects. The constructors build the stats from the
 * equipment ids and from GameState. tick() then advances animation, movement, timers and tile
 * effects each frame. updateInteractions() fires shots, resolves obstacle and map collision and
 * collects pickups, and drawAll() queues the body layers, overlays and HUD. Each equipment setter
 * writes a nine-stat row for its slot into baseStats, or into altStatsTable while altStats is set,
 * and live stats change only when recomputeBaseStats or recomputeAltStats sums those rows. The
 * five equipped ids are static and shared by every Player instance, while steps, frames and timers
 * belong to each instance. Every shot becomes a Sprite2 appended to PlayScreen.sprite2List.
 */
package com.app.entity;

import com.game.effects.GameState;
import com.game.effects.GameTables;
import com.game.effects.PlayScreen;
import com.app.game.GameScreen;
import com.app.render.Collision;
import com.app.render.DrawUtil;
import com.app.render.RandomUtil;
import com.app.render.SoundManager;
import com.app.util.MathUtil;
import com.game.sprite.AnimRenderer;
import com.game.sprite.AssetNames;

/**
 * The player-controlled unit: equipment slots and their stat contributions, the
 * four-directional sprite layers, shooting, pickups, buffs and effect overlays.
 */
public final class Player extends Unit implements AssetNames {

    /** Currently equipped part of each slot. */
    public static int engineId;
    /**
     * Like engineId, the other slot ids are static, so a setter call on any instance changes the
     * id seen by all players; the rush code in drawAll relies on this when it saves them once
     * before overwriting every player.
     */
    public static int wingId;
    public static int sensorId;
    public static int cannonId;
    public static int hullId;
    /**
     * Counts ticks while shielded; tick() clears the shield when it reaches shieldDuration, and
     * drawAll uses it for the shield frame and the blink window in the last 60 ticks.
     */
    int shieldTick;
    /**
     * Set at attack level 4 by applyAttackLevel and maxOutAttack and cleared only by
     * resetAttackLevel or the spin timer; while set, drawAll circles four orbs that fire type 2190
     * bullets, and tick() counts spinTick toward spinMaxTicks.
     */
    boolean spinning;
    int spinTick;
    /**
     * Set by pickup 2620; the next tick() spawns one type 2150 to 2180 bullet with value 999 in
     * the facing direction and clears the flag.
     */
    boolean pendingBurst;
    /**
     * Shows the lock overlay in drawAll; this class only reads it and clears it after (int)(200 *
     * scale) ticks in tick().
     */
    public boolean lockActive;
    /**
     * While set, tick() takes 2 px off stepX and stepY on slowTick 2 and gives them back after
     * (int)(120 * scale) ticks; this class only reads and clears it.
     */
    public boolean slowed;
    /** When set, equipment setters write into {@link #altStatsTable} instead of {@link #baseStats}. */
    public boolean altStats;
    /**
     * Added to the step in tick() movement: -2 or -1 on maps whose terrainImageX is 52 unless the
     * tile tag is 10, otherwise 0, so a faster player loses more pixels per tick.
     */
    public int terrainDrag;
    /**
     * Passed to every Sprite2 this class creates; applyAttackLevel sets it to 6 at level 1, 4 at
     * levels 3 and 4, and 0 at levels 0 and 2.
     */
    byte bulletExtraSpeed;
    /**
     * Base values that recomputeBaseStats and recomputeAltStats add the slot rows to, filled by
     * initStats; they feed the stats by position, not by name, so baseSplash feeds critBonus,
     * baseDodge feeds hitChance and baseBlock feeds dodgeChance.
     */
    int baseHp;
    int baseMaxHp;
    int baseAttack;
    int baseDefense;
    int baseCrit;
    int baseSplash;
    int baseDodge;
    int baseBlock;
    int baseRegen;
    int baseRange;
    int baseSpeedX;
    /**
     * Placement and rotation of the aux gun sprite, rewritten from lastStatus on every
     * drawSideCannons call, so values set elsewhere last only until the next draw.
     */
    int auxOffsetX;
    int auxOffsetY;
    int auxAngle;
    Monster2 lastTarget;
    /**
     * updateInteractions increments it on every shooting call and fires when it equals 2, and
     * drawAll shows the muzzle flash while it is below 18; it starts at (int)(40 * scale).
     */
    public int shotTick;
    /**
     * Edge guard for the fire triggers: cleared when a shot fires and set again on any shooting
     * call where the trigger condition is false, so a trigger that holds on several calls fires
     * once.
     */
    boolean fireReady;
    /**
     * Spawn offsets {action, x, y} for up, down, left and right, set to null and rebuilt by
     * fireVolley for the chosen bullet type on each shot.
     */
    int[] volleyOffsetA;
    int[] volleyOffsetB;
    int[] volleyOffsetC;
    int[] volleyOffsetD;
    boolean cannonFlag;
    /** Offset of the second bullet fired from attack level 2 on. */
    int spreadGap;
    /**
     * Speed bonus of the engine (speedTierA) and of the sensor (speedTierB); both are added to
     * baseSpeedX and baseSpeedY to give stepX and stepY in recomputeBaseStats and at speed level
     * 0.
     */
    int speedTierA;
    int speedTierB;
    /**
     * Incremented once per tick; drawAll derives the arrow, aux gun and hazard icon bob frames
     * from it.
     */
    public int frameCounter;
    /**
     * Ticks since construction: applyDamage zeroes damage while it is at most 60, and tick()
     * cancels any dash while it is at most 10.
     */
    public int ageTicks;
    int trailTick;
    /**
     * Set by pickup 2542; drawAll plays the flash and gives every player the top parts, and tick()
     * counts rushTick and restores the saved loadout after (int)(480 * scale) ticks.
     */
    boolean rushMode;
    int rushTick;
    int baseSpeedY;
    /**
     * Sum of baseRange and slot column 8; the fire interval is (40 - range) * scale, so range 12
     * at scale 1 gives 28 and a larger range gives a smaller interval.
     */
    public int range;
    /**
     * Results of recomputeAltStats, computed from altStatsTable and the base values without
     * touching the live stats, speed or fire interval.
     */
    public int altAttack;
    public int altCrit;
    public int altSplash;
    public int altDefense;
    public int altDodge;
    public int altMaxHp;
    public int altHp;
    public int altRegen;
    public int altBlock;
    public int altRange;
    /**
     * Orbit angle in degrees, advanced by 7 * scale on every drawAll call while spinning and reset
     * to 0 once it reaches 360.
     */
    float spinAngle;
    /**
     * Direction of the pulsing marker: true while markerAlpha falls toward 100, false while it
     * rises toward 255.
     */
    boolean markerFading;
    int lockTick;
    int slowTick;
    boolean wingBoost;
    /**
     * Drives regeneration: hp gains regen on each tick where regenTick % (int)(20 * scale) equals
     * 1.
     */
    int regenTick;
    /**
     * Set when damage lands; tick() blinks the tint for (int)(9 * scale) ticks, saving the
     * previous tint in savedShade on the first tick and restoring it at the end.
     */
    boolean hitFlash;
    int hitFlashTick;
    int savedShade;
    /**
     * Percent taken off shot damage, 0 off tag-62 tiles and 49 then 50 on them; drawAll shows an
     * icon above the player while it is positive in screen state 7.
     */
    int hazardPercent;
    /**
     * Consecutive ticks on tag-61 tiles; while positive, drawAll spawns a random effect near the
     * player every (int)(13 * scale) ticks.
     */
    int lavaTicks;
    /** Per-layer action tables set by the part setters, with their step and shown frame. */
    short[][] bodyAnims, engineAnims, engineTopAnims, hullAnims, wingAnims1, wingAnims2, wingAnims3, wingAnims4;
    /**
     * Tables of the three side layers, their top layers and the aux gun, set by loadSpriteSet for
     * status 1000; the side layers are drawn only when setSensorId enabled them.
     */
    short[][] sideAAnims, sideBAnims, sideATopAnims, sideBTopAnims, sideCAnims, auxAnims;
    /**
     * One step per layer, advanced together on the frameDelay clock in tick() and reset together
     * by resetAnimIndices, so the layers of one action stay in step.
     */
    int bodyStep, engineStep, engineTopStep, hullStep, wingStep1, wingStep2, wingStep3, wingStep4;
    int sideAStep, sideBStep, sideATopStep, sideBTopStep, sideCStep, extraStep;
    /**
     * Frame ids read from the tables in tick() and drawn by drawAll; they keep their last value
     * when the frame update of a tick is skipped.
     */
    int bodyFrame, engineFrame, engineTopFrame, hullFrame, wingFrame1, wingFrame2, wingFrame3, wingFrame4;
    int sideAFrame, sideBFrame, sideATopFrame, sideBTopFrame, sideCFrame;
    /** Body sheet and timed-form action table of the current status, and the body frame shown. */
    short[][] spriteRects, formAnims;
    int formFrame;
    /**
     * Hp added on each regen tick, the sum of baseRegen and slot column 6; it can be negative if
     * slot rows are, as cannon 1190 leaves column 6 at 0.
     */
    int regen;
    int frameCounterBase;
    /** Hit-box layout values and boxes, set every tick. */
    int hitOffsetY, hitMargin, hitShiftX, hitShiftY, bodyHeight;
    int[] attackBox, bodyBox;
    /** Phase of the slot swap animation (1..600). */
    public short effectPhase;
    /**
     * Offset and alpha delta of the slot swap animation: the X pair moves the hull layer, the Y
     * pair the engine layers and the Drop pair the side layers; drawAll applies them only in the
     * sideways actions 65 to 68.
     */
    int effectShakeX;
    int effectFadeX;
    int effectShakeY;
    int effectFadeY;
    int effectDropY;
    int effectDropFade;
    /**
     * Renderer for the current sheet, rebuilt by loadSpriteSet on every status change and every
     * action change.
     */
    private AnimRenderer bodySprite;
    /**
     * Limits some hit effects to one per window of hitEffectDuration ticks; tick() counts
     * hitEffectTick and clears the flag at the end of the window.
     */
    public boolean hitEffectShown;
    int hitEffectTick;
    /**
     * Set when an obstacle or map collision pushes the player back; tick() clears it before each
     * move, and the aux trail spawns only while it is clear.
     */
    public boolean blocked;
    /**
     * Which optional layers drawAll shows and whether drawSideCannons draws the aux gun, all
     * chosen by setSensorId.
     */
    boolean hasSideA;
    boolean hasSideB;
    boolean hasSideC;
    boolean hasAuxGuns;
    /**
     * Timed transformation: tick() counts timedTick to timedLimit, flickers between status
     * jumpHeight and 1000 in the last 15 ticks and then returns to status 1000.
     */
    public boolean timedActive;
    /**
     * Set by the form pickups 2500 to 2540; while it is set, drawAll draws neither the health bar
     * nor the attack level pips.
     */
    public boolean transformed;
    public int timedTick;
    /**
     * Set by cannons 1170 and 1220: applyDamage cuts incoming damage to four fifths, and with
     * cannon 1220 drawAll adds the rotating ring; tick() clears it only after chargeMaxTicks.
     */
    boolean charged;
    int chargeTick;
    /**
     * While set, applyDamage turns any damage into 0 and drawAll shows the shield; tick() clears
     * it after shieldDuration ticks.
     */
    public boolean shielded;
    float scale = 1.0F;
    /**
     * Added to posY to build every draw depth, and overlays add their own offsets to sort above or
     * below the body layers.
     */
    public int depthBase = 1100;
    /**
     * Body alpha; form pickups set it to 0, a dash holds it at 50 and blinks it near the end, and
     * the swap animation adds negative deltas to it per layer.
     */
    public int opacity = 255;
    int tint = -1;
    final int hitEffectDuration = (int) (10.0F * GameScreen.scale);
    /**
     * Length of the timed transformation; tick() raises it to 9999999 while the mission is 0.
     */
    int timedLimit = (int) (480.0F * GameScreen.scale);
    final int chargeMaxTicks;
    /**
     * Shield length in ticks; while shielded, tick() rewrites it on every tick from
     * skillLevels[2].
     */
    int shieldDuration;
    final int spinMaxTicks;
    /** Stat contribution of each slot: [slot][stat]. */
    int[][] baseStats;
    /**
     * Same [slot][stat] layout as baseStats: rows are hull, sensor, engine, wing and cannon,
     * columns attack, crit chance, critBonus, defense, hitChance, maxHp, regen, dodgeChance and
     * range; only recomputeAltStats reads it.
     */
    int[][] altStatsTable;
    final int maxLevel;
    /**
     * Animation clock; tick() advances every layer step when it is a multiple of frameDelay and
     * sets it back to 0 on the tick after it passes 10000.
     */
    int globalTick;
    AnimRenderer chargeStartBitmap;
    AnimRenderer chargeLoopBitmap;
    AnimRenderer ringBitmap;
    AnimRenderer shieldBitmap;
    AnimRenderer orbBitmap;
    AnimRenderer lockBitmap;
    AnimRenderer magnetBitmap;
    /**
     * Alpha of the pulsing marker drawn in screen state 7, kept between 100 and 255 by drawAll.
     */
    int markerAlpha;
    AnimRenderer flashBitmap;
    AnimRenderer auxBitmap;
    final int fireRateInit;
    /**
     * Value handed to normal shots before the hazard cut; tick() sets it to attackPower, or higher
     * while a charge is building.
     */
    int shotDamage;
    public int formTick;
    /**
     * Dash length, (int)(240 * scale); tick() starts the blink at (int)(200 * scale) and ends the
     * dash here.
     */
    final int dashLimit;
    /**
     * Set to 400 by pickup 2670 and counted down once per tick; while positive, coins within 180
     * px are marked magnetic and drawAll shows the magnet overlay.
     */
    int magnetTimer;
    /**
     * Set from GameState.animTick plus 10000 and passed to form projectiles 2110 and 2140.
     */
    public int ownerId;
    /**
     * Bullet type of the last normal shot, chosen by fireVolley from hullId and the charge; form
     * 1020 reads it to decide on a second bullet.
     */
    int bulletTypeId;
    /**
     * This player's copy of GameState.speedLevel, 0 to 4; level 4 also starts a dash.
     */
    int currentSpeedLevel;
    /**
     * This player's copy of GameState.attackLevel, 0 to 4, which applyAttackLevel turns into
     * spread, bullet speed, damage and fire interval.
     */
    int attackLevel;
    /**
     * Dash state: tick() keeps opacity at 50 while it is set, counts dashTick and clears it at
     * dashLimit or earlier when shooting below speed level 4.
     */
    boolean dashActive;
    int dashTick;

    public Player(int pX, int pY) {
        // Order matters. initStats comes first because recomputeBaseStats in setupLoadout reads
        // the base values. The speed switch then raises the stepX that recompute set.
        // applyAttackLevel comes last because it reads baseStats and overwrites attack and the
        // fire interval.
        chargeMaxTicks = 90000000;
        shieldDuration = 180;
        spinMaxTicks = 90000000;
        // Five slot rows of nine stats each, all zero until a setter writes them, so an empty slot
        // adds nothing to the sums.
        baseStats = new int[][]{new int[9], new int[9], new int[9], new int[9], new int[9]};
        altStatsTable = new int[][]{new int[9], new int[9], new int[9], new int[9], new int[9]};
        maxLevel = 15;
        globalTick = 0;
        chargeStartBitmap = new AnimRenderer(155, Frames.heroRects);
        chargeLoopBitmap = new AnimRenderer(152, Frames.chargeLoopRects);
        ringBitmap = new AnimRenderer(149, Frames.ringRects);
        shieldBitmap = new AnimRenderer(44, Frames.shieldRects);
        orbBitmap = new AnimRenderer(47, Frames.orbRects);
        lockBitmap = new AnimRenderer(150, Frames.lockRects);
        magnetBitmap = new AnimRenderer(27, Frames.bombRects);
        markerAlpha = 255;
        flashBitmap = new AnimRenderer(8, Frames.flashRects);
        auxBitmap = new AnimRenderer(55, Frames.auxGunRects);
        fireRateInit = 6;
        // initStats has not run yet, so this copies whatever attackPower holds now; tick()
        // rewrites shotDamage on every tick anyway.
        shotDamage = attackPower;
        shotTick = (int) (40.0F * GameScreen.scale);
        dashLimit = (int) (240.0F * GameScreen.scale);
        magnetTimer = 0;
        posX = pX;
        posY = pY;
        ownerId = GameState.animTick + 10000;
        // Starts in action 61, the non-shooting member of the up pair that faceUp uses; the byte
        // constructor starts in 67 instead.
        actionId = 61;
        statusNum = 1000;
        hitCount = 0;
        bulletTypeId = 2000;
        // initStats sets the defaults, loadSpriteSet(1000) assigns the body and side tables, and
        // setupLoadout equips the bought parts and sums them into the live stats.
        initStats();
        loadSpriteSet(1000);
        setupLoadout();
        // The run levels are taken from GameState, where the speed and attack pickups and death
        // also write them.
        currentSpeedLevel = GameState.speedLevel;
        attackLevel = GameState.attackLevel;
        // Speed levels raise the move speed to a minimum per level.
        switch (currentSpeedLevel) {
            case 0:
                // Level 0 resets the step to the base plus both tiers, removing any minimum from a
                // higher level.
                stepX = baseSpeedX + speedTierA + speedTierB;
                stepY = baseSpeedY + speedTierA + speedTierB;
                break;
            case 1:
                // Example at scale 1: after recomputeBaseStats a stepX of 4 rises to 5, while a
                // stepX already at 6 from the tiers stays 6.
                if (stepX < 5.0F / GameScreen.scale) {
                    stepX = (int) (5.0F / GameScreen.scale);
                    stepY = (int) (5.0F / GameScreen.scale);
                }
                break;
            case 2:
                if (stepX < 6.0F / GameScreen.scale) {
                    stepX = (int) (6.0F / GameScreen.scale);
                    stepY = (int) (6.0F / GameScreen.scale);
                }
                break;
            case 3:
                if (stepX < 7.0F / GameScreen.scale) {
                    stepX = (int) (7.0F / GameScreen.scale);
                    stepY = (int) (7.0F / GameScreen.scale);
                }
                break;
            case 4:
                if (stepX < 7.0F / GameScreen.scale) {
                    stepX = (int) (7.0F / GameScreen.scale);
                    stepY = (int) (7.0F / GameScreen.scale);
                }
                dashActive = true;
                dashTick = 0;
                break;
            default:
                break;
        }
        applyAttackLevel();
        // With a saved loadout in screen state 7, the saved parts replace the bought ones and the
        // attack level drops to 0, overriding the applyAttackLevel call above.
        if (GameState.profile.hasSavedLoadout && GameState.screenState == 7) {
            restoreSavedLoadout();
            resetAttackLevel();
            if (depthBase > 2000) {
                depthBase -= 2000;
            }
        }
    }

    /**
     * Same setup as the main constructor but starting in action 67, with no speed or attack level
     * applied and hitCount left as it was; the byte argument is not read.
     */
    public Player(int pX, int pY, byte unused) {
        chargeMaxTicks = 90000000;
        shieldDuration = 180;
        spinMaxTicks = 90000000;
        baseStats = new int[][]{new int[9], new int[9], new int[9], new int[9], new int[9]};
        altStatsTable = new int[][]{new int[9], new int[9], new int[9], new int[9], new int[9]};
        maxLevel = 15;
        globalTick = 0;
        chargeStartBitmap = new AnimRenderer(155, Frames.heroRects);
        chargeLoopBitmap = new AnimRenderer(152, Frames.chargeLoopRects);
        ringBitmap = new AnimRenderer(149, Frames.ringRects);
        shieldBitmap = new AnimRenderer(44, Frames.shieldRects);
        orbBitmap = new AnimRenderer(47, Frames.orbRects);
        lockBitmap = new AnimRenderer(150, Frames.lockRects);
        magnetBitmap = new AnimRenderer(27, Frames.bombRects);
        markerAlpha = 255;
        flashBitmap = new AnimRenderer(8, Frames.flashRects);
        auxBitmap = new AnimRenderer(55, Frames.auxGunRects);
        fireRateInit = 6;
        shotDamage = attackPower;
        shotTick = (int) (40.0F * GameScreen.scale);
        dashLimit = (int) (240.0F * GameScreen.scale);
        magnetTimer = 0;
        posX = pX;
        posY = pY;
        ownerId = GameState.animTick + 10000;
        actionId = 67;
        statusNum = 1000;
        bulletTypeId = 2000;
        initStats();
        loadSpriteSet(1000);
        setupLoadout();
        // Screen state 78 raises the draw depth base to 2300.
        if (GameState.screenState == 78) {
            depthBase = 2300;
        }
        if (GameState.profile.hasSavedLoadout && GameState.screenState == 7) {
            restoreSavedLoadout();
            resetAttackLevel();
            if (depthBase > 2000) {
                depthBase -= 2000;
            }
        }
    }

    /** Default stats and the matching base values. */
    private void initStats() {
        hp = 300;
        maxHp = 300;
        attackPower = 40;
        defense = 10;
        critChance = 10;
        critBonus = 50;
        hitChance = 90;
        dodgeChance = 5;
        regen = 0;
        // Speed is divided by scale, so at scale 2 the default step is (int)(4 / 2) = 2 px per
        // tick.
        stepX = (int) (4.0F / GameScreen.scale);
        stepY = (int) (4.0F / GameScreen.scale);
        range = 12;
        baseHp = 300;
        baseMaxHp = 300;
        baseAttack = 40;
        baseDefense = 10;
        baseCrit = 10;
        // These three mirror critBonus 50, hitChance 90 and dodgeChance 5 above, matching how
        // recomputeBaseStats pairs base values with stats.
        baseSplash = 50;
        baseDodge = 90;
        baseBlock = 5;
        baseRegen = 0;
        baseSpeedX = (int) (4.0F / GameScreen.scale);
        baseSpeedY = (int) (4.0F / GameScreen.scale);
        baseRange = 12;
        // Before playState 1500 in mission 1 hp is ten times the default (3000), and before 1310
        // in mission 0 a hundred times (30000); the base values are scaled too, so a later
        // recomputeBaseStats keeps the raise.
        if (GameState.playState < 1500 && GameState.mission == 1) {
            hp *= 10;
            maxHp *= 10;
            baseHp *= 10;
            baseMaxHp *= 10;
        }
        if (GameState.playState < 1310 && GameState.mission == 0) {
            hp *= 100;
            maxHp *= 100;
            baseHp *= 100;
            baseMaxHp *= 100;
        }
    }

    /** Recompute the live stats from the base values and every slot's contribution. */
    public final void recomputeBaseStats() {
        // Each stat is its base value plus its column summed over the five slot rows; with hull
        // 1240 (attack 60), other rows 0 and baseAttack 40, attackPower becomes 100.
        attackPower = baseAttack + baseStats[0][0] + baseStats[1][0]
                + baseStats[2][0] + baseStats[3][0] + baseStats[4][0];
        critChance = baseCrit + baseStats[0][1] + baseStats[1][1] + baseStats[2][1]
                + baseStats[3][1] + baseStats[4][1];
        critBonus = baseSplash + baseStats[0][2] + baseStats[1][2] + baseStats[2][2]
                + baseStats[3][2] + baseStats[4][2];
        defense = baseDefense + baseStats[0][3] + baseStats[1][3] + baseStats[2][3]
                + baseStats[3][3] + baseStats[4][3];
        hitChance = baseDodge + baseStats[0][4] + baseStats[1][4] + baseStats[2][4]
                + baseStats[3][4] + baseStats[4][4];
        maxHp = baseMaxHp + baseStats[0][5] + baseStats[1][5] + baseStats[2][5]
                + baseStats[3][5] + baseStats[4][5];
        // hp is refilled to the new maximum, so every call heals the player fully.
        hp = maxHp;
        regen = baseRegen + baseStats[0][6] + baseStats[1][6] + baseStats[2][6]
                + baseStats[3][6] + baseStats[4][6];
        dodgeChance = baseBlock + baseStats[0][7] + baseStats[1][7] + baseStats[2][7]
                + baseStats[3][7] + baseStats[4][7];
        range = baseRange + baseStats[0][8] + baseStats[1][8] + baseStats[2][8]
                + baseStats[3][8] + baseStats[4][8];
        // The step falls back to base plus tiers, dropping any speed-level minimum the constructor
        // or pickup 2570 applied.
        stepX = baseSpeedX + speedTierA + speedTierB;
        stepY = baseSpeedY + speedTierA + speedTierB;
        // Fire interval for attack level 0: range 12 at scale 1 gives 28; applyAttackLevel,
        // maxOutAttack and tick() may overwrite it afterwards.
        GameTables.fireIntervals[0] = (int) ((40 - range) * GameScreen.scale);
    }

    /** Compute the alternative stats from {@link #altStatsTable}. */
    public final void recomputeAltStats() {
        // Same sums as recomputeBaseStats but into the alt fields; the live stats, speed and fire
        // interval stay as they are.
        altAttack = baseAttack + altStatsTable[0][0] + altStatsTable[1][0]
                + altStatsTable[2][0] + altStatsTable[3][0] + altStatsTable[4][0];
        altCrit = baseCrit + altStatsTable[0][1] + altStatsTable[1][1]
                + altStatsTable[2][1] + altStatsTable[3][1] + altStatsTable[4][1];
        altSplash = baseSplash + altStatsTable[0][2] + altStatsTable[1][2]
                + altStatsTable[2][2] + altStatsTable[3][2] + altStatsTable[4][2];
        altDefense = baseDefense + altStatsTable[0][3] + altStatsTable[1][3]
                + altStatsTable[2][3] + altStatsTable[3][3] + altStatsTable[4][3];
        altDodge = baseDodge + altStatsTable[0][4] + altStatsTable[1][4]
                + altStatsTable[2][4] + altStatsTable[3][4] + altStatsTable[4][4];
        altMaxHp = baseMaxHp + altStatsTable[0][5] + altStatsTable[1][5]
                + altStatsTable[2][5] + altStatsTable[3][5] + altStatsTable[4][5];
        altHp = altMaxHp;
        altRegen = baseRegen + altStatsTable[0][6] + altStatsTable[1][6]
                + altStatsTable[2][6] + altStatsTable[3][6] + altStatsTable[4][6];
        altBlock = baseBlock + altStatsTable[0][7] + altStatsTable[1][7]
                + altStatsTable[2][7] + altStatsTable[3][7] + altStatsTable[4][7];
        altRange = baseRange + altStatsTable[0][8] + altStatsTable[1][8]
                + altStatsTable[2][8] + altStatsTable[3][8] + altStatsTable[4][8];
    }

    /** Select the sprite sheet and animation tables of a status. */
    private void loadSpriteSet(int spriteId) {
        // Status 1000 sets the body and side tables, while the form statuses set formAnims only
        // and keep the part tables from before.
        switch (spriteId) {
            case 1000:
                frameDelay = (int) (GameScreen.scale * 7.0F);
                spriteIndex = 155;
                spriteRects = Frames.heroRects;
                bodyAnims = Frames.heroBodyAnims;
                sideAAnims = Frames.sideAAnims;
                sideBAnims = Frames.sideBAnims;
                sideATopAnims = Frames.sideATopAnims;
                sideBTopAnims = Frames.sideBTopAnims;
                sideCAnims = Frames.sideCAnims;
                auxAnims = Frames.auxGunAnims;
                break;
            case 1020:
                frameDelay = (int) (GameScreen.scale * 7.0F);
                spriteIndex = 34;
                spriteRects = Frames.form1020Rects;
                formAnims = Frames.form1020Anims;
                break;
            case 1030:
                frameDelay = (int) (GameScreen.scale * 7.0F);
                spriteIndex = 40;
                spriteRects = Frames.form1030Rects;
                formAnims = Frames.form1030Anims;
                break;
            case 1040:
                frameDelay = (int) (GameScreen.scale * 7.0F);
                spriteIndex = 42;
                spriteRects = Frames.form1040Rects;
                formAnims = Frames.form1040Anims;
                break;
            case 1050:
                frameDelay = (int) (GameScreen.scale * 7.0F);
                spriteIndex = 36;
                spriteRects = Frames.form1050Rects;
                formAnims = Frames.form1050Anims;
                break;
            case 1060:
                frameDelay = (int) (GameScreen.scale * 7.0F);
                spriteIndex = 39;
                spriteRects = Frames.form1060Rects;
                formAnims = Frames.form1060Anims;
                break;
            // For any other id the sheet, index and tables from the previous call stay, and the
            // renderer below is rebuilt from them.
            default:
                break;
        }
        // A new renderer is built on every call, and setAction calls this, so every action change
        // creates one.
        bodySprite = new AnimRenderer(spriteIndex, spriteRects);
    }

    /** Equip every bought item (state 2 in the purchase table). */
    public final void applyPurchases() {
        // Every item of the hull table with state 2 is looked up in itemTable by column 0 and its
        // id in column 1 is equipped; the other slots use columns 2 to 5, and items without a row
        // are skipped.
        for (int item = 0; item < GameState.payItems[0].length; item++) {
            if (GameState.payItems[0][item] == 2) {
                for (int row = 0; row < GameState.itemTable.length; row++) {
                    if (GameState.itemTable[row][0] == item) {
                        setHullId(GameState.itemTable[row][1]);
                        break;
                    }
                }
            }
        }
        // When several items of one slot are bought, the last in index order stays equipped, since
        // each setter call overwrites that slot's row.
        for (int item = 0; item < GameState.payItems[2].length; item++) {
            if (GameState.payItems[2][item] == 2) {
                for (int row = 0; row < GameState.itemTable.length; row++) {
                    if (GameState.itemTable[row][0] == item) {
                        setEngineId(GameState.itemTable[row][3]);
                        break;
                    }
                }
            }
        }
        for (int item = 0; item < GameState.payItems[3].length; item++) {
            if (GameState.payItems[3][item] == 2) {
                for (int row = 0; row < GameState.itemTable.length; row++) {
                    if (GameState.itemTable[row][0] == item) {
                        setWingId(GameState.itemTable[row][4]);
                        break;
                    }
                }
            }
        }
        for (int item = 0; item < GameState.payItems[1].length; item++) {
            if (GameState.payItems[1][item] == 2) {
                for (int row = 0; row < GameState.itemTable.length; row++) {
                    if (GameState.itemTable[row][0] == item) {
                        setSensorId(GameState.itemTable[row][2]);
                        break;
                    }
                }
            }
        }
        for (int item = 0; item < GameState.payItems[4].length; item++) {
            if (GameState.payItems[4][item] == 2) {
                for (int row = 0; row < GameState.itemTable.length; row++) {
                    if (GameState.itemTable[row][0] == item) {
                        setCannonId(GameState.itemTable[row][5]);
                        break;
                    }
                }
            }
        }
    }

    /** Equip every item marked active (state 1 in the equipped table). */
    public final void applyActiveItems() {
        // Same lookup as applyPurchases but from GameState.equipped with state 1; it sums nothing,
        // so live stats change only after recomputeBaseStats.
        for (int item = 0; item < GameState.equipped[0].length; item++) {
            if (GameState.equipped[0][item] == 1) {
                for (int row = 0; row < GameState.itemTable.length; row++) {
                    if (GameState.itemTable[row][0] == item) {
                        setHullId(GameState.itemTable[row][1]);
                        break;
                    }
                }
            }
        }
        for (int item = 0; item < GameState.equipped[2].length; item++) {
            if (GameState.equipped[2][item] == 1) {
                for (int row = 0; row < GameState.itemTable.length; row++) {
                    if (GameState.itemTable[row][0] == item) {
                        setEngineId(GameState.itemTable[row][3]);
                        break;
                    }
                }
            }
        }
        for (int item = 0; item < GameState.equipped[3].length; item++) {
            if (GameState.equipped[3][item] == 1) {
                for (int row = 0; row < GameState.itemTable.length; row++) {
                    if (GameState.itemTable[row][0] == item) {
                        setWingId(GameState.itemTable[row][4]);
                        break;
                    }
                }
            }
        }
        for (int item = 0; item < GameState.equipped[1].length; item++) {
            if (GameState.equipped[1][item] == 1) {
                for (int row = 0; row < GameState.itemTable.length; row++) {
                    if (GameState.itemTable[row][0] == item) {
                        setSensorId(GameState.itemTable[row][2]);
                        break;
                    }
                }
            }
        }
        for (int item = 0; item < GameState.equipped[4].length; item++) {
            if (GameState.equipped[4][item] == 1) {
                for (int row = 0; row < GameState.itemTable.length; row++) {
                    if (GameState.itemTable[row][0] == item) {
                        setCannonId(GameState.itemTable[row][5]);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Equips the purchases and sums them into the live stats; both constructors call it after
     * initStats and the sprite set.
     */
    private void setupLoadout() {
        applyPurchases();
        recomputeBaseStats();
        frameCounterBase = 800;
    }

    /** Update the sprite flip flag from the current status and action. */
    private void refreshFacingLeft() {
        // Status 1000 and 1040 flip for actions 65 and 66, the forms 1030, 1050 and 1060 for 67
        // and 68; status 1020 and others leave facingLeft as it was.
        switch (statusNum) {
            case 1000:
            case 1040:
                if (actionId == 65 || actionId == 66) {
                    facingLeft = true;
                } else {
                    facingLeft = false;
                }
                break;
            case 1030:
            case 1050:
            case 1060:
                if (actionId == 67 || actionId == 68) {
                    facingLeft = true;
                } else {
                    facingLeft = false;
                }
                break;
            default:
                break;
        }
    }

    /** Column of the current frame in the form animation table, used to keep the frame when turning. */
    private int findMatchingIndex() {
        // Scans every row of the form table, skipping columns 0 and 1 which hold action ids, and
        // returns the first column whose value equals animStep; 0 when nothing matches or the
        // status is neither 1060 nor 1030.
        int result = 0;
        if (statusNum == 1060) {
            search:
            for (int row = 0; row < Frames.form1060Anims.length; row++) {
                for (int col = 0; col < Frames.form1060Anims[row].length; col++) {
                    if (Frames.form1060Anims[row][col] == animStep) {
                        if (col > 1) {
                            result = col;
                            break search;
                        }
                    }
                }
            }
        } else if (statusNum == 1030) {
            search:
            for (int row = 0; row < Frames.form1030Anims.length; row++) {
                for (int col = 0; col < Frames.form1030Anims[row].length; col++) {
                    if (Frames.form1030Anims[row][col] == animStep) {
                        if (col > 1) {
                            result = col;
                            break search;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Turns to the up pair and keeps idle or shooting: 63, 65 and 67 become 61, and 64, 66 and 68
     * become 62; in 61 or 62 only lastStatus changes.
     */
    public final void faceUp() {
        if (lastStatus != 0) {
            lastStatus = 0;
        }
        switch (actionId) {
            case 63:
            case 65:
            case 67:
                setAction(61);
                break;
            case 64:
            case 66:
            case 68:
                // The column is taken before setAction resets the steps and written back
                // afterwards, so a shooting form keeps its place in the animation when turning.
                int column = findMatchingIndex();
                setAction(62);
                animStep = column;
                break;
            default:
                break;
        }
    }

    /**
     * Turns to the down pair: 61, 65 and 67 become 63, and 62, 66 and 68 become 64, carrying the
     * form animation column across as faceUp does.
     */
    public final void faceDown() {
        if (lastStatus != 1) {
            lastStatus = 1;
        }
        switch (actionId) {
            case 61:
            case 65:
            case 67:
                setAction(63);
                break;
            case 62:
            case 66:
            case 68:
                int column = findMatchingIndex();
                setAction(64);
                animStep = column;
                break;
            default:
                break;
        }
    }

    /**
     * Turns to the left pair: 61, 63 and 67 become 65, and 62, 64 and 68 become 66.
     */
    public final void faceLeft() {
        if (lastStatus != 2) {
            lastStatus = 2;
        }
        switch (actionId) {
            case 61:
            case 63:
            case 67:
                setAction(65);
                break;
            case 62:
            case 64:
            case 68:
                int column = findMatchingIndex();
                setAction(66);
                animStep = column;
                break;
            default:
                break;
        }
    }

    /**
     * Turns to the right pair: 61, 63 and 65 become 67, and 62, 64 and 66 become 68.
     */
    public final void faceRight() {
        if (lastStatus != 3) {
            lastStatus = 3;
        }
        switch (actionId) {
            case 61:
            case 63:
            case 65:
                setAction(67);
                break;
            case 62:
            case 64:
            case 66:
                int column = findMatchingIndex();
                setAction(68);
                animStep = column;
                break;
            default:
                break;
        }
    }

    /** Draw the player, its overlays and its HUD. */
    public final void drawAll() {
        switch (statusNum) {
            case 1000:
                // Vertical actions 61 to 64 draw wing layer 1 under the engine and leave out wing
                // layer 3, while sideways actions 65 to 68 draw wing layer 3 and apply the swap
                // offsets.
                switch (actionId) {
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                    {
                        // All body layers get the same depth, depthBase + posY, and the same
                        // scale, opacity and tint.
                        DrawUtil.drawImage(bodySprite, bodyFrame, posX, posY, facingLeft,
                                depthBase + posY, scale, scale, opacity, tint);
                        DrawUtil.drawImage(bodySprite, wingFrame1, posX, posY, facingLeft,
                                depthBase + posY, scale, scale, opacity, tint);
                        DrawUtil.drawImage(bodySprite, engineFrame, posX, posY, facingLeft,
                                depthBase + posY, scale, scale, opacity, tint);
                        DrawUtil.drawImage(bodySprite, engineTopFrame, posX, posY, facingLeft,
                                depthBase + posY, scale, scale, opacity, tint);
                        DrawUtil.drawImage(bodySprite, wingFrame2, posX, posY, facingLeft,
                                depthBase + posY, scale, scale, opacity, tint);
                        DrawUtil.drawImage(bodySprite, hullFrame, posX, posY, facingLeft,
                                depthBase + posY, scale, scale, opacity, tint);
                        DrawUtil.drawImage(bodySprite, wingFrame4, posX, posY, facingLeft,
                                depthBase + posY, scale, scale, opacity, tint);
                        if (hasSideA) {
                            DrawUtil.drawImage(bodySprite, sideAFrame, posX, posY, facingLeft,
                                    depthBase + posY, scale, scale, opacity, tint);
                        }
                        if (hasSideB) {
                            DrawUtil.drawImage(bodySprite, sideBFrame, posX, posY, facingLeft,
                                    depthBase + posY, scale, scale, opacity, tint);
                        }
                        if (hasSideA) {
                            DrawUtil.drawImage(bodySprite, sideATopFrame, posX, posY, facingLeft,
                                    depthBase + posY, scale, scale, opacity, tint);
                        }
                        if (hasSideB) {
                            DrawUtil.drawImage(bodySprite, sideBTopFrame, posX, posY, facingLeft,
                                    depthBase + posY, scale, scale, opacity, tint);
                        }
                        if (hasSideC) {
                            DrawUtil.drawImage(bodySprite, sideCFrame, posX, posY, facingLeft,
                                    depthBase + posY, scale, scale, opacity, tint);
                        }
                        // Up-facing arrow frames 750 to 752 step every 7 frameCounter ticks:
                        // frameCounter 15 gives 15 / 7 % 3 = 2, frame 752.
                        if (actionId == 62 || actionId == 61) {
                            int arrow = frameCounter / 7 % 3 + 750;
                            DrawUtil.drawImage(bodySprite, arrow, posX, posY,
                                    facingLeft, depthBase + posY, 0.0F, scale, scale, opacity);
                        }
                        if (actionId == 62 && shotTick < 18) {
                            // Muzzle flash, up.
                            int flashFrame = shotTick / 6 % 3 + 169;
                            DrawUtil.drawImage(bodySprite, flashFrame, posX, posY,
                                    facingLeft, depthBase + posY + 200, 0.0F, scale, scale, opacity);
                        }
                        if (actionId == 64 && shotTick < 18) {
                            // Muzzle flash, down.
                            int flashFrame = shotTick / 6 % 3 + 173;
                            DrawUtil.drawImage(bodySprite, flashFrame, posX, posY,
                                    facingLeft, depthBase + posY + 200, 0.0F, scale, scale, opacity);
                        }
                        drawChargeOverlay();
                        drawSideCannons();
                        break;
                    }
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                    {
                        DrawUtil.drawImage(bodySprite, bodyFrame, posX, posY, facingLeft,
                                depthBase + posY, scale, scale, opacity, tint);
                        // The engine layers use the Y pair and the hull the X pair of the swap
                        // animation; the fade values run from 0 to -255, so opacity 255 plus
                        // effectFadeY fades the part out.
                        DrawUtil.drawImage(bodySprite, engineFrame, posX + effectShakeY,
                                posY, facingLeft, depthBase + posY, scale, scale, opacity + effectFadeY, tint);
                        DrawUtil.drawImage(bodySprite, wingFrame2, posX, posY,
                                facingLeft, depthBase + posY, scale, scale, opacity, tint);
                        DrawUtil.drawImage(bodySprite, wingFrame1, posX, posY,
                                facingLeft, depthBase + posY, scale, scale, opacity, tint);
                        DrawUtil.drawImage(bodySprite, engineTopFrame, posX + effectShakeY,
                                posY, facingLeft, depthBase + posY, scale, scale, opacity + effectFadeY, tint);
                        DrawUtil.drawImage(bodySprite, hullFrame, posX + effectShakeX,
                                posY, facingLeft, depthBase + posY, scale, scale, opacity + effectFadeX, tint);
                        DrawUtil.drawImage(bodySprite, wingFrame3, posX, posY,
                                facingLeft, depthBase + posY, scale, scale, opacity, tint);
                        if (hasSideA) {
                            DrawUtil.drawImage(bodySprite, sideAFrame, posX + effectDropY,
                                    posY, facingLeft, depthBase + posY, scale, scale, opacity + effectDropFade, tint);
                        }
                        if (hasSideB) {
                            DrawUtil.drawImage(bodySprite, sideBFrame, posX + effectDropY,
                                    posY, facingLeft, depthBase + posY, scale, scale, opacity + effectDropFade, tint);
                        }
                        DrawUtil.drawImage(bodySprite, wingFrame4, posX, posY, facingLeft,
                                depthBase + posY, scale, scale, opacity, tint);
                        if (hasSideA) {
                            DrawUtil.drawImage(bodySprite, sideATopFrame, posX + effectDropY,
                                    posY, facingLeft, depthBase + posY, scale, scale, opacity + effectDropFade, tint);
                        }
                        if (hasSideB) {
                            DrawUtil.drawImage(bodySprite, sideBTopFrame, posX + effectDropY,
                                    posY, facingLeft, depthBase + posY, scale, scale, opacity + effectDropFade, tint);
                        }
                        if (hasSideC) {
                            DrawUtil.drawImage(bodySprite, sideCFrame, posX + effectDropY,
                                    posY, facingLeft, depthBase + posY, scale, scale, opacity + effectDropFade, tint);
                        }
                        // The sideways arrow frames 747 to 749 step more slowly, once every 10
                        // ticks.
                        int idleArrow = frameCounter / 10 % 3 + 747;
                        DrawUtil.drawImage(bodySprite, idleArrow, posX, posY,
                                facingLeft, depthBase + posY, 0.0F, scale, scale, opacity);
                        if ((actionId == 66 || actionId == 68) && shotTick < 18) {
                            int flashFrame = shotTick / 6 % 3 + 165;
                            DrawUtil.drawImage(bodySprite, flashFrame, posX, posY,
                                    facingLeft, depthBase + posY + 200, 0.0F, scale, scale, opacity);
                        }
                        drawChargeOverlay();
                        drawSideCannons();
                        break;
                    }
                    default:
                        break;
                }
                break;
            case 1020:
            case 1030:
            case 1040:
            case 1050:
            case 1060:
                // Transformed forms use a single sprite layer.
                DrawUtil.drawImage(bodySprite, formFrame, posX, posY, facingLeft, depthBase + posY, 1.0F, 1.0F, opacity, tint);
                break;
            default:
                break;
        }
        // Ring around the charged rifle.
        if (charged && cannonId == 1220) {
            // The ring frame is chargeTick / (int)(5 * scale) % 5, so at scale 1 it changes every
            // 5 ticks; the up pair draws it centred with no extra offset.
            switch (actionId) {
                case 61:
                case 62:
                    DrawUtil.drawImage(ringBitmap,
                            chargeTick / (int) (5.0F * GameScreen.scale) % 5,
                            posX, posY, false,
                            depthBase + posY + 100, 1.0F, 1.1F, 1.1F, 255);
                    break;
                case 63:
                case 64:
                {
                    // Each row is {frame, dx, dy}: facing down on frame 0, the ring is drawn 3 px
                    // left and 20 px up, rotated 180 degrees.
                    int[][] spd = new int[6][];
                    spd[0] = new int[]{0, -3, -20};
                    spd[1] = new int[]{1, 2, 6};
                    spd[2] = new int[]{2, 0, -2};
                    spd[3] = new int[]{3, -4, -1};
                    spd[4] = new int[]{4, -3, 4};
                    spd[5] = new int[]{5, -5, 0};
                    for (int o = 0; o < spd.length; o++) {
                        if (chargeTick / (int) (5.0F * GameScreen.scale) % 5 == spd[o][0]) {
                            DrawUtil.drawImage(ringBitmap,
                                    chargeTick / (int) (5.0F * GameScreen.scale) % 5,
                                    posX + spd[o][1],
                                    posY + spd[o][2], false,
                                    depthBase + posY + 100, 180.0F, 1.1F, 1.1F, 255);
                        }
                    }
                    break;
                }
                case 65:
                case 66:
                {
                    // Facing left the ring is rotated 90 degrees; on frame 0 it is drawn 10 px
                    // right and 10 px up.
                    int[][] spd2 = new int[6][];
                    spd2[0] = new int[]{0, 10, -10};
                    spd2[1] = new int[]{1, -1, 5};
                    spd2[2] = new int[]{2, 5, 0};
                    spd2[3] = new int[]{3, 2, -2};
                    spd2[4] = new int[]{4, -2, 2};
                    spd2[5] = new int[]{5, 0, 0};
                    for (int o = 0; o < spd2.length; o++) {
                        if (chargeTick / (int) (5.0F * GameScreen.scale) % 5 == spd2[o][0]) {
                            DrawUtil.drawImage(ringBitmap,
                                    chargeTick / (int) (5.0F * GameScreen.scale) % 5,
                                    posX + spd2[o][1],
                                    posY + spd2[o][2], false,
                                    depthBase + posY + 100, 90.0F, 1.1F, 1.1F, 255);
                        }
                    }
                    break;
                }
                case 67:
                case 68:
                {
                    // Facing right it is rotated -90 degrees; on frame 0 it is drawn 11 px left
                    // and 6 px up.
                    int[][] spd3 = new int[6][];
                    spd3[0] = new int[]{0, -11, -6};
                    spd3[1] = new int[]{1, 6, 1};
                    spd3[2] = new int[]{2, 0, -1};
                    spd3[3] = new int[]{3, -1, 0};
                    spd3[4] = new int[]{4, 1, 0};
                    spd3[5] = new int[]{5, 25, 25};
                    for (int o = 0; o < spd3.length; o++) {
                        if (chargeTick / (int) (5.0F * GameScreen.scale) % 5 == spd3[o][0]) {
                            DrawUtil.drawImage(ringBitmap,
                                    chargeTick / (int) (5.0F * GameScreen.scale) % 5,
                                    posX + spd3[o][1],
                                    posY + spd3[o][2], false,
                                    depthBase + posY + 100, -90.0F, 1.1F, 1.1F, 255);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Shield overlay; blinks during the last 60 ticks.
        if (shielded) {
            // The quotient is a float, so the blink hides the shield only when shieldTick is an
            // exact even multiple of 4 * scale: at scale 1 with duration 180 it is hidden on ticks
            // 120, 128, 136 and so on.
            boolean blinkOff = shieldTick >= shieldDuration - 60
                    && shieldTick / (4.0F * GameScreen.scale) % 2.0F == 0.0F;
            if (!blinkOff) {
                DrawUtil.drawImage(shieldBitmap,
                        shieldTick / (int) (4.0F * GameScreen.scale) % 4,
                        posX, posY + 17 - 20, false,
                        depthBase + posY + 110, 0.0F, 1.0F, 1.0F, 255);
            }
        }
        // Four orbs circling the player, each firing periodically.
        if (spinning) {
            // The angle moves once per drawAll call, so the orbit speed follows how often drawAll
            // runs, not tick().
            spinAngle += 7.0F * GameScreen.scale;
            if (spinAngle >= 360.0F) {
                spinAngle = 0.0F;
            }
            // Four orbs 40 px from a point 30 px above the player, about a quarter turn (1.57 rad)
            // apart.
            float rad = spinAngle * 3.1415925F / 180.0F;
            int q0OffX = (int) (40.0 * Math.cos(rad));
            int q0OffY = (int) (40.0 * Math.sin(rad));
            int q1OffX = (int) (40.0 * Math.cos(rad - 1.57F));
            int q1OffY = (int) (40.0 * Math.sin(rad - 1.57F));
            int q2OffX = (int) (40.0 * Math.cos(rad - 3.14F));
            int q2OffY = (int) (40.0 * Math.sin(rad - 3.14F));
            int q3OffX = (int) (40.0 * Math.cos(rad - 4.71F));
            int q3OffY = (int) (40.0 * Math.sin(rad - 4.71F));
            DrawUtil.drawImage(orbBitmap,
                    spinTick / (int) (5.0F * GameScreen.scale) % 2,
                    posX + q0OffX, posY - 30 + q0OffY, false,
                    depthBase + posY + 100, 0.0F, 1.0F, 1.0F, 255);
            DrawUtil.drawImage(orbBitmap,
                    spinTick / (int) (5.0F * GameScreen.scale) % 2,
                    posX + q1OffX, posY - 30 + q1OffY, false,
                    depthBase + posY + 100, 0.0F, 1.0F, 1.0F, 255);
            DrawUtil.drawImage(orbBitmap,
                    spinTick / (int) (5.0F * GameScreen.scale) % 2,
                    posX + q2OffX, posY - 30 + q2OffY, false,
                    depthBase + posY + 100, 0.0F, 1.0F, 1.0F, 255);
            DrawUtil.drawImage(orbBitmap,
                    spinTick / (int) (5.0F * GameScreen.scale) % 2,
                    posX + q3OffX, posY - 30 + q3OffY, false,
                    depthBase + posY + 100, 0.0F, 1.0F, 1.0F, 255);
            // Float modulo: the orbs fire when spinTick % (30 * scale) is exactly 10, at scale 1
            // on ticks 10, 40, 70 and so on. Each orb bullet gets attackPower / 15, so attack 100
            // gives 6.
            if (spinTick % (30.0F * GameScreen.scale) == 10.0F) {
                SoundManager.playSound(7);
                int q = attackPower / 15;
                // Orb bullets travel in the shooting action of the current facing pair; any other
                // action fires nothing.
                switch (actionId) {
                    case 61:
                    case 62:
                        PlayScreen.sprite2List.add(new Sprite2(posX + q0OffX, posY - 30 + q0OffY, 2190, q, 62, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + q1OffX, posY - 30 + q1OffY, 2190, q, 62, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + q2OffX, posY - 30 + q2OffY, 2190, q, 62, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + q3OffX, posY - 30 + q3OffY, 2190, q, 62, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        break;
                    case 63:
                    case 64:
                        PlayScreen.sprite2List.add(new Sprite2(posX + q0OffX, posY - 30 + q0OffY, 2190, q, 64, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + q1OffX, posY - 30 + q1OffY, 2190, q, 64, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + q2OffX, posY - 30 + q2OffY, 2190, q, 64, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + q3OffX, posY - 30 + q3OffY, 2190, q, 64, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        break;
                    case 65:
                    case 66:
                        PlayScreen.sprite2List.add(new Sprite2(posX + q0OffX, posY - 30 + q0OffY, 2190, q, 66, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + q1OffX, posY - 30 + q1OffY, 2190, q, 66, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + q2OffX, posY - 30 + q2OffY, 2190, q, 66, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + q3OffX, posY - 30 + q3OffY, 2190, q, 66, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        break;
                    case 67:
                    case 68:
                        PlayScreen.sprite2List.add(new Sprite2(posX + q0OffX, posY - 30 + q0OffY, 2190, q, 68, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + q1OffX, posY - 30 + q1OffY, 2190, q, 68, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + q2OffX, posY - 30 + q2OffY, 2190, q, 68, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + q3OffX, posY - 30 + q3OffY, 2190, q, 68, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                        break;
                    default:
                        break;
                }
            }
        }
        // An animated overlay 60 px above, frame lockTick / (int)(3 * scale) % 5, and a fixed one
        // half a tile up, both 20 above the body depth.
        if (lockActive) {
            DrawUtil.drawImage(lockBitmap,
                    lockTick / (int) (3.0F * GameScreen.scale) % 5, posX,
                    posY - 60, depthBase + posY + 20);
            DrawUtil.addSpriteTinted(150, posX,
                    posY - PlayScreen.map.tileHeight / 2, 166, 61, 43, 43, 2, 0, depthBase + posY + 20, 0.9F,
                    0.9F, 200);
        }
        // Drawn only in scene 7 while hazardPercent is set, bobbing 0..5 px with frameCounter.
        if (hazardPercent > 0 && GameState.screenState == 7) {
            // Sheet rectangles {x, y, w, h}; rects[1] is drawn 30 px right of the player and one
            // tile up, plus the 0 to 5 px bob.
            int[][] rects = new int[2][];
            int[] rect1 = new int[4];
            rect1[2] = 70;
            rect1[3] = 22;
            rects[0] = rect1;
            int[] rect2 = new int[4];
            rect2[0] = 70;
            rect2[2] = 26;
            rect2[3] = 31;
            rects[1] = rect2;
            DrawUtil.addSpriteRegion(144, posX + 30,
                    posY - PlayScreen.map.tileHeight + frameCounter / (int) (3.0F * GameScreen.scale) % 6,
                    rects[1], 2, depthBase + posY + 210, 0.0F);
        }
        // While lavaTicks is positive, one effect 40 spawns at a random point up to 28 px sideways
        // and 2 to 56 px above the feet whenever lavaTicks % (int)(13 * scale) is 5.
        if (lavaTicks > 0 && lavaTicks % (int) (13.0F * GameScreen.scale) == 5) {
            PlayScreen.events.addEffect(
                    RandomUtil.nextInRange(posX - 28, posX + 28),
                    RandomUtil.nextInRange(posY - 56, posY - 2), (byte) 40, depthBase + posY + 210);
        }
        if (magnetTimer > 0) {
            // Frame magnetTimer / (int)(6 * scale) % 8. magnetTimer counts down in tick().
            DrawUtil.drawImage(magnetBitmap,
                    magnetTimer / (int) (6.0F * GameScreen.scale) % 8, posX,
                    posY - 30, depthBase + posY + 20);
        }
        // Drawn on every call, one below the body depth so it sorts under every body layer.
        DrawUtil.addSpriteTransform(390, posX, posY - 20, 16, 5, 60, 52, 1.0F, 1.0F, 0.0F,
                2, 0, depthBase + posY - 1, 255);
        // Pulsing marker under the player.
        if (GameState.screenState == 7) {
            // markerAlpha moves between 100 and 255 in steps of 10, falling while markerFading is set.
            // The depth here is posY + 1070 and does not follow depthBase.
            if (markerFading) {
                markerAlpha -= 10;
                if (markerAlpha <= 100) {
                    markerAlpha = 100;
                    markerFading = false;
                }
            } else if (!markerFading) {
                markerAlpha += 10;
                if (markerAlpha >= 255) {
                    markerAlpha = 255;
                    markerFading = true;
                }
            }
            DrawUtil.addSpriteTransform(296, posX, posY - 20, 13, 13, 85, 70, 1.0F,
                    1.0F, 0.0F, 2, 0, posY + 1070, markerAlpha);
        }
        if (rushMode) {
            // The flash shows for four frames of (int)(5 * scale) ticks, 20 ticks at scale 1,
            // counted by rushTick in tick().
            if (rushTick < (int) (5.0F * GameScreen.scale) * 4) {
                DrawUtil.addSpriteTinted(141, posX - 35, posY, 12, 12, 88, 439,
                        1, 0, 8000, 1.0F, 1.0F, 255);
                DrawUtil.drawImage(flashBitmap,
                        rushTick / (int) (5.0F * GameScreen.scale) % 4,
                        posX, posY, 8000);
            }
            // Save the current loadout, then give every player the top equipment.
            if (rushTick == (int) (5.0F * GameScreen.scale) * 4 - 2) {
                // Runs once, on rushTick 18 at scale 1. The saved ids come from the static fields,
                // so they are stored once, before the first player gets the top parts. Each player
                // gets the top parts in every slot, and tick() restores the saved ids after
                // (int)(480 * scale) ticks.
                GameState.profile.savedHullId = hullId;
                GameState.profile.savedEngineId = engineId;
                GameState.profile.savedWingId = wingId;
                GameState.profile.savedSensorId = sensorId;
                GameState.profile.savedCannonId = cannonId;
                // Every player, this one included, returns to status 1000, gets the top part in
                // each slot and has its stats summed, which also refills hp.
                for (int i = 0; i < PlayScreen.players.size(); i++) {
                    Player player = PlayScreen.players.get(i);
                    player.setStatus(1000);
                    player.setHullId(1270);
                    player.setEngineId(1040);
                    player.setWingId(1100);
                    player.setSensorId(1160);
                    player.setCannonId(1220);
                    player.recomputeBaseStats();
                }
            }
        }
        // HUD: health bar and attack level pips.
        if (GameState.screenState == 7 && !transformed) {
            // Bar width is hp * 63 / maxHp: 150 of 300 hp gives 31 px; the bar sorts above its
            // frame (depth +200 against +190).
            DrawUtil.addSpriteTransform(294,
                    posX - PlayScreen.map.tileWidth / 2 + 1,
                    posY - PlayScreen.map.tileHeight - 10 + 1, 3, 1, hp * 63 / maxHp,
                    9, 1.0F, 1.0F, 0.0F, 0, 0, depthBase + posY + 200, 255);
            DrawUtil.addSpriteTransform(294,
                    posX - PlayScreen.map.tileWidth / 2, posY - PlayScreen.map.tileHeight - 10,
                    2, 12, 65, 11, 1.0F, 1.0F, 0.0F, 0, 0, depthBase + posY + 190, 255);
            // One pip per attack level, 20 px apart and centred on posX, 75 px above the feet;
            // level 0 draws none.
            switch (attackLevel) {
                case 1:
                    DrawUtil.addSprite(4, posX, posY - 75, 1, 2, 18, 16,
                            2, 0, depthBase + posY + 201);
                    break;
                case 2:
                    DrawUtil.addSprite(4, posX - 10, posY - 75, 1, 2, 18, 16,
                            2, 0, depthBase + posY + 201);
                    DrawUtil.addSprite(4, posX + 10, posY - 75, 1, 2, 18, 16,
                            2, 0, depthBase + posY + 201);
                    break;
                case 3:
                    DrawUtil.addSprite(4, posX - 20, posY - 75, 1, 2, 18, 16,
                            2, 0, depthBase + posY + 201);
                    DrawUtil.addSprite(4, posX, posY - 75, 1, 2, 18, 16, 2, 0,
                            depthBase + posY + 201);
                    DrawUtil.addSprite(4, posX + 20, posY - 75, 1, 2, 18, 16,
                            2, 0, depthBase + posY + 201);
                    break;
                case 4:
                    DrawUtil.addSprite(4, posX - 30, posY - 75, 1, 2, 18, 16,
                            2, 0, depthBase + posY + 201);
                    DrawUtil.addSprite(4, posX - 10, posY - 75, 1, 2, 18, 16,
                            2, 0, depthBase + posY + 201);
                    DrawUtil.addSprite(4, posX + 10, posY - 75, 1, 2, 18, 16,
                            2, 0, depthBase + posY + 201);
                    DrawUtil.addSprite(4, posX + 30, posY - 75, 1, 2, 18, 16,
                            2, 0, depthBase + posY + 201);
                    break;
                default:
                    break;
            }
        }
    }

    /** Charge-shot glow while standing: start sequence, then a loop. */
    private void drawChargeOverlay() {
        // Only the non-shooting actions 61, 63, 65 and 67 show the glow, and only while
        // chargeLevel is positive.
        if (GameState.profile.chargeLevel > 0 && (actionId == 61 || actionId == 63 || actionId == 65 || actionId == 67)) {
            int period = (int) (4.0F * GameScreen.scale);
            int[] startFrames = null;
            int[] loopFrames = {0, 1, 2, 3, 4, 5, 6};
            // Cannons 1180 and 1220 use a period of 3 * scale, matching their shorter charge time
            // in tick().
            if (cannonId == 1180 || cannonId == 1220) {
                period = (int) (3.0F * GameScreen.scale);
            }
            switch (actionId) {
                case 61:
                    startFrames = new int[]{730, 731, 732, 733, 734, 735, 736, 737};
                    break;
                case 63:
                    startFrames = new int[]{739, 740, 741, 742, 743, 744, 745, 746};
                    break;
                case 65:
                    startFrames = new int[]{721, 722, 723, 724, 725, 726, 727, 728};
                    break;
                case 67:
                    startFrames = new int[]{721, 722, 723, 724, 725, 726, 727, 728};
                    break;
                default:
                    break;
            }
            // The start sequence has 8 frames: 32 ticks at scale 1, 24 with those cannons. The
            // condition keeps the index below 8. The loop afterwards is driven by
            // GameState.animTick, not chargeTicks.
            if (GameState.profile.chargeTicks < startFrames.length * period) {
                DrawUtil.drawImage(chargeStartBitmap, startFrames[GameState.profile.chargeTicks / period],
                        posX, posY, facingLeft, depthBase + posY + 100, 0.0F,
                        scale, scale, 255);
            } else {
                DrawUtil.drawImage(chargeLoopBitmap,
                        loopFrames[GameState.animTick / period % loopFrames.length],
                        posX, posY, facingLeft, depthBase + posY + 100, 0.0F,
                        scale, scale, 255);
            }
        }
    }

    /** Auxiliary gun sprite placed by the facing direction. */
    private void drawSideCannons() {
        // lastStatus picks offset and rotation: up and down switch between two offsets with the
        // gun frame, while left and right keep one offset.
        if (hasAuxGuns) {
            switch (lastStatus) {
                case 0:
                    auxOffsetX = 5;
                    auxOffsetY = 8;
                    // The frame is frameCounter / (int)(3 * scale) % 2 + 2, so 2 or 3; on frame 3
                    // the gun moves 3 px left and 2 px up.
                    if (frameCounter / (int) (GameScreen.scale * 3.0F) % 2 + 2 == 3) {
                        auxOffsetX = 2;
                        auxOffsetY = 6;
                    }
                    auxAngle = 90;
                    DrawUtil.drawImage(auxBitmap,
                            frameCounter / (int) (GameScreen.scale * 3.0F) % 2 + 2,
                            posX + auxOffsetX, posY + auxOffsetY, false,
                            depthBase + posY + 50, auxAngle, 1.0F, 1.0F, 255);
                    break;
                case 1:
                    auxOffsetX = 5;
                    auxOffsetY = -70;
                    // Facing down the gun sits about 70 px above the feet and sorts 50 below the
                    // body depth, behind the body.
                    if (frameCounter / (int) (GameScreen.scale * 3.0F) % 2 + 2 == 3) {
                        auxOffsetX = 2;
                        auxOffsetY = -72;
                    }
                    auxAngle = 270;
                    DrawUtil.drawImage(auxBitmap,
                            frameCounter / (int) (GameScreen.scale * 3.0F) % 2 + 2,
                            posX + auxOffsetX, posY + auxOffsetY, false,
                            depthBase + posY - 50, auxAngle, 1.0F, 1.0F, 255);
                    break;
                case 2:
                    auxOffsetX = 45;
                    auxOffsetY = -25;
                    auxAngle = 180;
                    DrawUtil.drawImage(auxBitmap,
                            frameCounter / (int) (GameScreen.scale * 3.0F) % 2 + 2,
                            posX + auxOffsetX, posY + auxOffsetY, false,
                            depthBase + posY + 50, auxAngle, 1.0F, 1.0F, 255);
                    break;
                case 3:
                    auxOffsetX = -35;
                    auxOffsetY = -25;
                    auxAngle = 1;
                    DrawUtil.drawImage(auxBitmap,
                            frameCounter / (int) (GameScreen.scale * 3.0F) % 2 + 2,
                            posX + auxOffsetX, posY + auxOffsetY, false,
                            depthBase + posY + 50, auxAngle, 1.0F, 1.0F, 255);
                    break;
                default:
                    break;
            }
        }
    }

    /** Shooting, obstacle and map collision, and pickup collection. */
    public final void updateInteractions() {
        // Only the shooting actions count shotTick and fire; each status has its own trigger, and
        // fireReady lets a trigger that holds over several calls fire once.
        if (actionId == 62 || actionId == 64 || actionId == 66 || actionId == 68) {
            shotTick++;
            switch (statusNum) {
                case 1000:
                    // The base status fires on the call where shotTick equals 2.
                    if (shotTick == 2) {
                        if (fireReady) {
                            fireVolley();
                            fireReady = false;
                        }
                    } else {
                        fireReady = true;
                    }
                    break;
                case 1020:
                    if (shotTick == 2) {
                        if (fireReady) {
                            // Form 1020 fires in all four directions at once. Each bullet loses
                            // hazardPercent percent of attack. It uses attack rather than
                            // shotDamage, so charging does not raise form shots.
                            switch (statusNum) {
                                case 1020:
                                    // Fires in all four directions at once.
                                    SoundManager.playSound(0);
                                    PlayScreen.sprite2List.add(new Sprite2(posX, posY - 10 - 60,
                                            2000, attackPower - attackPower * hazardPercent / 100, 62, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                                    PlayScreen.sprite2List.add(new Sprite2(posX,
                                            posY, 2000, attackPower - attackPower * hazardPercent / 100, 64, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                                    PlayScreen.sprite2List.add(new Sprite2(posX - 30,
                                            posY - 40, 2000, attackPower - attackPower * hazardPercent / 100, 66, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                                    PlayScreen.sprite2List.add(new Sprite2(posX + 30,
                                            posY - 40, 2000, attackPower - attackPower * hazardPercent / 100, 68, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                                    // The second-bullet test reads bulletTypeId, which is 2000
                                    // from construction and afterwards whatever the last
                                    // fireVolley chose.
                                    if (hasSecondBullet(bulletTypeId) && attackLevel >= 2) {
                                        // The second bullets start spreadGap (40 from attack level
                                        // 2) behind the first along the firing line and pass 20
                                        // where the first pass 0.
                                        PlayScreen.sprite2List.add(new Sprite2(posX, posY - 10 - 60 + spreadGap,
                                                2000, attackPower - attackPower * hazardPercent / 100, 62, bulletExtraSpeed, 20, critBonus, critChance, hitChance));
                                        PlayScreen.sprite2List.add(new Sprite2(posX, posY - spreadGap,
                                                2000, attackPower - attackPower * hazardPercent / 100, 64, bulletExtraSpeed, 20, critBonus, critChance, hitChance));
                                        PlayScreen.sprite2List.add(new Sprite2(posX - 30 + spreadGap, posY - 40,
                                                2000, attackPower - attackPower * hazardPercent / 100, 66, bulletExtraSpeed, 20, critBonus, critChance, hitChance));
                                        PlayScreen.sprite2List.add(new Sprite2(posX + 30 - spreadGap, posY - 40,
                                                2000, attackPower - attackPower * hazardPercent / 100, 68, bulletExtraSpeed, 20, critBonus, critChance, hitChance));
                                    }
                                    break;
                                default:
                                    break;
                            }
                            fireReady = false;
                        }
                    } else {
                        fireReady = true;
                    }
                    break;
                case 1030:
                case 1040:
                    if (shotTick == 2) {
                        if (fireReady) {
                            fireSecondary();
                            fireReady = false;
                        }
                    } else {
                        fireReady = true;
                    }
                    break;
                case 1050:
                    // Forms 1050 and 1060 fire on chosen animation frames instead of shotTick,
                    // three times per cycle: frames 3, 9 and 15 or 5, 14 and 23.
                    if (formFrame == 3 || formFrame == 9 || formFrame == 15) {
                        if (fireReady) {
                            fireSecondary();
                            fireReady = false;
                        }
                    } else {
                        fireReady = true;
                    }
                    break;
                case 1060:
                    if (formFrame == 5 || formFrame == 14 || formFrame == 23) {
                        if (fireReady) {
                            fireSecondary();
                            fireReady = false;
                        }
                    } else {
                        fireReady = true;
                    }
                    break;
                default:
                    break;
            }
        }
        // Obstacles: type 511 is destroyed on contact, the others push the player back.
        for (int i = 0; i < PlayScreen.monster2List.size(); i++) {
            Monster2 tower = PlayScreen.monster2List.get(i);
            // Boxes are {left, up, width, height} from the obstacle position: 56 px square by
            // default, 116 px for 512, 513 and 514, and 16 by 27 for 511.
            int[] box = {28, 56, 56, 56};
            if (tower.statusNum == 512 || tower.statusNum == 514) {
                box = new int[]{58, 58, 116, 116};
            } else if (tower.statusNum == 513) {
                box = new int[]{58, 58, 116, 116};
            } else if (tower.statusNum == 511) {
                box = new int[]{8, 27, 16, 27};
            }
            if (Collision.rectsOverlap(posX - 28, posY - 56, 56, 56,
                    tower.posX - box[0], tower.posY - box[1], box[2], box[3])) {
                // A type 511 obstacle already in action 19 does not enter this branch and pushes
                // the player back like the others.
                if (tower.statusNum == 511 && tower.actionId != 19) {
                    // 9999 damage destroys it, and action 19 keeps this branch from running for it
                    // a second time.
                    tower.takeDamage(9999, 0, true, this);
                    tower.setAction(19);
                    SoundManager.playSound(19);
                    PlayScreen.events.addEffect(tower.posX, tower.posY, (byte) 12, lastStatus);
                    PlayScreen.events.addEffect(tower.posX, tower.posY, (byte) 13);
                } else if (tower != null) {
                    // The player is pushed one step back when the obstacle is in the same 60 px
                    // row or the one ahead and within 55 px sideways. Moving up with tileHeight
                    // 60, player y 250 and obstacle y 200 gives 220 / 60 - 170 / 60 = 3 - 2 = 1,
                    // so posY grows by stepY.
                    switch (lastStatus) {
                        case 0:
                            if ((posY - PlayScreen.map.tileHeight / 2) / 60 - (tower.posY - PlayScreen.map.tileHeight / 2) / 60 == 1
                                    || (posY - PlayScreen.map.tileHeight / 2) / 60 - (tower.posY - PlayScreen.map.tileHeight / 2) / 60 == 0) {
                                if (Math.abs(tower.posX - posX) <= 55) {
                                    posY = posY + stepY;
                                    blocked = true;
                                }
                            }
                            break;
                        case 1:
                            if ((posY - PlayScreen.map.tileHeight / 2) / 60 - (tower.posY - PlayScreen.map.tileHeight / 2) / 60 == -1
                                    || (posY - PlayScreen.map.tileHeight / 2) / 60 - (tower.posY - PlayScreen.map.tileHeight / 2) / 60 == 0) {
                                if (Math.abs(tower.posX - posX) <= 55) {
                                    posY = posY - stepY;
                                    blocked = true;
                                }
                            }
                            break;
                        case 2:
                            // Sideways checks shift x by 50 before dividing into 60 px columns.
                            if ((posX + 50) / 60 - (tower.posX + 50) / 60 == 1
                                    || (posX + 50) / 60 - (tower.posX + 50) / 60 == 0) {
                                if (Math.abs(tower.posY - posY) <= 55) {
                                    posX = posX + stepX;
                                    blocked = true;
                                }
                            }
                            break;
                        case 3:
                            if ((posX + 50) / 60 - (tower.posX + 50) / 60 == -1
                                    || (posX + 50) / 60 - (tower.posX + 50) / 60 == 0) {
                                if (Math.abs(tower.posY - posY) <= 55) {
                                    posX = posX - stepX;
                                    blocked = true;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Map collision: snap back into the current cell when moving into a wall or off the map.
        switch (lastStatus) {
            case 0:
                // A true canStep at either probe, 15 px in from the tile edges and 2 px ahead, or
                // a posY above one tile height, moves y to tileBottom of the current cell.
                if (PlayScreen.map.canStep(posX - PlayScreen.map.tileWidth / 2 + 15,
                        posY - PlayScreen.map.tileHeight - 2)
                        || PlayScreen.map.canStep(posX + PlayScreen.map.tileWidth / 2 - 15,
                        posY - PlayScreen.map.tileHeight - 2)
                        || posY < PlayScreen.map.tileHeight) {
                    posY = PlayScreen.tileBottom(PlayScreen.map.cellAt(posX,
                            posY - 30))[1];
                    blocked = true;
                }
                break;
            case 1:
                // Downward the limit is posY 480, and sideways it is tileWidth / 2 + 10 from
                // either edge of an 800 px width.
                if (PlayScreen.map.canStep(posX - PlayScreen.map.tileWidth / 2 + 15,
                        posY + 2)
                        || PlayScreen.map.canStep(posX + PlayScreen.map.tileWidth / 2
                        - 15, posY + 2) || posY > 480) {
                    posY = PlayScreen.tileBottom(PlayScreen.map.cellAt(posX,
                            posY - 30))[1];
                    blocked = true;
                }
                break;
            case 2:
                if (PlayScreen.map.canStep(posX - PlayScreen.map.tileWidth / 2 - 2,
                        posY - PlayScreen.map.tileHeight + 15)
                        || PlayScreen.map.canStep(posX - PlayScreen.map.tileWidth / 2 - 2,
                        posY - 15) || posX < PlayScreen.map.tileWidth / 2 + 10) {
                    posX = PlayScreen.tileBottom(PlayScreen.map.cellAt(posX,
                            posY - 30))[0];
                    blocked = true;
                }
                break;
            case 3:
                if (PlayScreen.map.canStep(posX + PlayScreen.map.tileWidth / 2 + 2,
                        posY - PlayScreen.map.tileHeight + 15)
                        || PlayScreen.map.canStep(posX + PlayScreen.map.tileWidth / 2 + 2,
                        posY - 15) || posX > 800 - PlayScreen.map.tileWidth / 2 - 10) {
                    posX = PlayScreen.tileBottom(PlayScreen.map.cellAt(posX,
                            posY - 30))[0];
                    blocked = true;
                }
                break;
            default:
                break;
        }
        // Collect at most one pickup per tick.
        for (Enemy pickup : PlayScreen.enemyList) {
            // The pickup box is 40 px square above its position and the player box 58 px square;
            // dying pickups are skipped, so none is collected twice.
            if (!Collision.rectsOverlap(pickup.posX - 20, pickup.posY - 40, 40, 40, posX - 29, posY - 58, 58, 58)
                    || pickup.dying) {
                continue;
            }
            switch (pickup.statusNum) {
                // Form pickups 2500 to 2540 hide the player and pass the form status 1020 to 1060
                // to effect 17; the status itself is not changed here, and a pending charge is
                // released through fireVolley first.
                case 2500:
                    opacity = 0;
                    transformed = true;
                    if (GameState.profile.chargeLevel > 0) {
                        fireVolley();
                        GameState.profile.chargeLevel = 0;
                    }
                    SoundManager.playSound(2);
                    PlayScreen.events.addEffect(posX, posY, (byte) 17, depthBase + posY + 10, 1020);
                    break;
                case 2510:
                    opacity = 0;
                    transformed = true;
                    if (GameState.profile.chargeLevel > 0) {
                        fireVolley();
                        GameState.profile.chargeLevel = 0;
                    }
                    SoundManager.playSound(2);
                    PlayScreen.events.addEffect(posX, posY, (byte) 17, depthBase + posY + 10, 1030);
                    break;
                case 2520:
                    opacity = 0;
                    transformed = true;
                    if (GameState.profile.chargeLevel > 0) {
                        fireVolley();
                        GameState.profile.chargeLevel = 0;
                    }
                    SoundManager.playSound(2);
                    PlayScreen.events.addEffect(posX, posY, (byte) 17, depthBase + posY + 10, 1040);
                    break;
                case 2530:
                    opacity = 0;
                    transformed = true;
                    if (GameState.profile.chargeLevel > 0) {
                        fireVolley();
                        GameState.profile.chargeLevel = 0;
                    }
                    SoundManager.playSound(2);
                    PlayScreen.events.addEffect(posX, posY, (byte) 17, depthBase + posY + 10, 1050);
                    break;
                case 2540:
                    opacity = 0;
                    transformed = true;
                    if (GameState.profile.chargeLevel > 0) {
                        fireVolley();
                        GameState.profile.chargeLevel = 0;
                    }
                    SoundManager.playSound(2);
                    PlayScreen.events.addEffect(posX, posY, (byte) 17, depthBase + posY + 10, 1060);
                    break;
                case 2542:
                    if (!rushMode) {
                        rushMode = true;
                    }
                    SoundManager.playSound(2);
                    break;
                case 2550:
                    // Freeze only sets the PlayScreen flag.
                    PlayScreen.freezeActive = true;
                    SoundManager.playSound(4);
                    break;
                case 2570:
                    SoundManager.playSound(4);
                    // The speed pickup raises the level up to 4, stores it in GameState and with
                    // putValue, and applies the level's minimum; at level 4 only the sound plays.
                    if (currentSpeedLevel < 4) {
                        pickup.firing = true;
                        currentSpeedLevel++;
                        GameState.speedLevel++;
                        GameState.putValue("CurSpeedLv", "" + GameState.speedLevel);
                        switch (currentSpeedLevel) {
                            case 0:
                                stepX = baseSpeedX + speedTierA + speedTierB;
                                stepY = baseSpeedY + speedTierA + speedTierB;
                                break;
                            case 1:
                                // These minimums are plain pixel values, not divided by scale as
                                // in the constructor.
                                if (stepX < 5) {
                                    stepX = 5;
                                    stepY = 5;
                                }
                                break;
                            case 2:
                                if (stepX < 6) {
                                    stepX = 6;
                                    stepY = 6;
                                }
                                break;
                            case 3:
                                if (stepX < 7) {
                                    stepX = 7;
                                    stepY = 7;
                                }
                                break;
                            case 4:
                                if (stepX < 7) {
                                    stepX = 7;
                                    stepY = 7;
                                }
                                dashActive = true;
                                dashTick = 0;
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 2580:
                    SoundManager.playSound(4);
                    // Heals a third of maxHp and caps at the maximum: maxHp 300 with hp 250 gives
                    // 350, capped to 300.
                    hp += maxHp / 3;
                    if (hp >= maxHp) {
                        hp = maxHp;
                    }
                    PlayScreen.events.addEffect(posX, posY, (byte) 9, depthBase + posY + 10, maxHp / 3);
                    break;
                case 2590:
                    SoundManager.playSound(4);
                    // Spare lives stop at 2.
                    if (GameState.spareLives < 2) {
                        GameState.spareLives++;
                    }
                    PlayScreen.events.addEffect(posX, posY - 30, (byte) 16, depthBase + posY + 10);
                    break;
                case 2600:
                    SoundManager.playSound(4);
                    break;
                case 2610:
                    SoundManager.playSound(4);
                    dashActive = true;
                    dashTick = 0;
                    break;
                case 2620:
                    SoundManager.playSound(4);
                    pendingBurst = true;
                    break;
                case 2630:
                    SoundManager.playSound(5);
                    break;
                case 2650:
                    SoundManager.playSound(5);
                    // The coin value is pickup.spawnType, doubled with cannon 1190 or 1220.
                    if (cannonId != 1190 && cannonId != 1220) {
                        GameState.money += pickup.spawnType;
                    } else {
                        GameState.money += pickup.spawnType * 2;
                    }
                    break;
                case 2660:
                    SoundManager.playSound(4);
                    // The attack pickup raises the level up to 4, stores it and applies the
                    // level's effects at once.
                    if (attackLevel < 4) {
                        pickup.firing = true;
                        attackLevel++;
                        GameState.attackLevel++;
                        GameState.putValue("CurAttackLv", "" + GameState.attackLevel);
                        applyAttackLevel();
                    }
                    break;
                case 2670:
                    SoundManager.playSound(4);
                    magnetTimer = 400;
                    break;
                default:
                    break;
            }
            // Every overlapping live pickup reaches this line, unknown statuses included, and is
            // marked dying before the loop ends.
            pickup.dying = true;
            break;
        }
    }

    /** Bullet types that get a second bullet from attack level 2 on. */
    private static boolean hasSecondBullet(int id) {
        return id == 2000 || id == 2039 || id == 2050
                || id == 2070 || id == 2020 || id == 2090
                || id == 2130 || id == 2120;
    }

    /** Fire the normal shot; the bullet type depends on the hull and on the charge. */
    private void fireVolley() {
        // The offsets are cleared first so that each shot rebuilds them for the bullet type chosen
        // below.
        volleyOffsetA = null;
        volleyOffsetB = null;
        volleyOffsetC = null;
        volleyOffsetD = null;
        // Each hull has an uncharged and a charged bullet type, except 1220 which always uses
        // 2000; hull 1270 also plays other sounds. Any other hullId keeps the previous type.
        switch (hullId) {
            case 1220:
                SoundManager.playSound(0);
                bulletTypeId = 2000;
                break;
            case 1230:
                SoundManager.playSound(0);
                if (GameState.profile.chargeLevel == 0) {
                    bulletTypeId = 2039;
                } else {
                    bulletTypeId = 2040;
                }
                break;
            case 1240:
                SoundManager.playSound(0);
                if (GameState.profile.chargeLevel == 0) {
                    bulletTypeId = 2050;
                } else {
                    bulletTypeId = 2060;
                }
                break;
            case 1250:
                SoundManager.playSound(0);
                if (GameState.profile.chargeLevel == 0) {
                    bulletTypeId = 2070;
                } else {
                    bulletTypeId = 2080;
                }
                break;
            case 1260:
                SoundManager.playSound(0);
                if (GameState.profile.chargeLevel == 0) {
                    bulletTypeId = 2020;
                } else {
                    bulletTypeId = 2030;
                }
                break;
            case 1270:
                if (GameState.profile.chargeLevel == 0) {
                    SoundManager.playSound(1);
                    bulletTypeId = 2090;
                } else {
                    SoundManager.playSound(26);
                    bulletTypeId = 2100;
                }
                break;
            default:
                break;
        }
        // Spawn offsets per direction: {action, x, y}.
        switch (bulletTypeId) {
            // Most types spawn on the centre line; 2020 and 2030 shift the vertical shots 10 and
            // 15 px left, and 2040 shifts them 5 px right.
            case 2000:
            case 2039:
            case 2050:
            case 2060:
            case 2070:
            case 2080:
            case 2090:
            case 2100:
                volleyOffsetA = new int[]{62, 0, -70};
                volleyOffsetB = new int[]{64, 0, 0};
                volleyOffsetC = new int[]{66, -30, -40};
                volleyOffsetD = new int[]{68, 30, -40};
                break;
            case 2020:
                volleyOffsetA = new int[]{62, -10, -70};
                volleyOffsetB = new int[]{64, -10, 0};
                volleyOffsetC = new int[]{66, -30, -40};
                volleyOffsetD = new int[]{68, 30, -40};
                break;
            case 2030:
                volleyOffsetA = new int[]{62, -15, -70};
                volleyOffsetB = new int[]{64, -15, 0};
                volleyOffsetC = new int[]{66, -30, -40};
                volleyOffsetD = new int[]{68, 30, -40};
                break;
            case 2040:
                volleyOffsetA = new int[]{62, 5, -70};
                volleyOffsetB = new int[]{64, 5, 0};
                volleyOffsetC = new int[]{66, -30, -40};
                volleyOffsetD = new int[]{68, 30, -40};
                break;
            default:
                break;
        }
        // Only the shooting actions spawn bullets; for other actions nothing is fired, but a
        // charge is still used up below.
        switch (actionId) {
            case 62:
                // Damage loses hazardPercent percent: shotDamage 60 with hazard 50 gives 30.
                PlayScreen.sprite2List.add(new Sprite2(posX + volleyOffsetA[1],
                        posY + volleyOffsetA[2], bulletTypeId, shotDamage - shotDamage * hazardPercent / 100, actionId,
                        bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                // The second bullet trails spreadGap behind along the firing line, 40 px lower
                // when shooting up; the charged types never get one.
                if (hasSecondBullet(bulletTypeId) && attackLevel >= 2) {
                    PlayScreen.sprite2List.add(new Sprite2(posX + volleyOffsetA[1],
                            posY + volleyOffsetA[2] + spreadGap, bulletTypeId, shotDamage - shotDamage * hazardPercent / 100,
                            actionId, bulletExtraSpeed, 20, critBonus, critChance, hitChance));
                }
                break;
            case 64:
                PlayScreen.sprite2List.add(new Sprite2(posX + volleyOffsetB[1],
                        posY + volleyOffsetB[2], bulletTypeId, shotDamage - shotDamage * hazardPercent / 100, actionId,
                        bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                if (hasSecondBullet(bulletTypeId) && attackLevel >= 2) {
                    PlayScreen.sprite2List.add(new Sprite2(posX + volleyOffsetB[1],
                            posY + volleyOffsetB[2] - spreadGap, bulletTypeId, shotDamage - shotDamage * hazardPercent / 100,
                            actionId, bulletExtraSpeed, 20, critBonus, critChance, hitChance));
                }
                break;
            case 66:
                PlayScreen.sprite2List.add(new Sprite2(posX + volleyOffsetC[1],
                        posY + volleyOffsetC[2], bulletTypeId, shotDamage - shotDamage * hazardPercent / 100, actionId,
                        bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                if (hasSecondBullet(bulletTypeId) && attackLevel >= 2) {
                    PlayScreen.sprite2List.add(new Sprite2(posX + volleyOffsetC[1] + spreadGap,
                            posY + volleyOffsetC[2], bulletTypeId, shotDamage - shotDamage * hazardPercent / 100,
                            actionId, bulletExtraSpeed, 20, critBonus, critChance, hitChance));
                }
                break;
            case 68:
                PlayScreen.sprite2List.add(new Sprite2(posX + volleyOffsetD[1],
                        posY + volleyOffsetD[2], bulletTypeId, shotDamage - shotDamage * hazardPercent / 100, actionId,
                        bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                if (hasSecondBullet(bulletTypeId) && attackLevel >= 2) {
                    PlayScreen.sprite2List.add(new Sprite2(posX + volleyOffsetD[1] - spreadGap,
                            posY + volleyOffsetD[2], bulletTypeId, shotDamage - shotDamage * hazardPercent / 100,
                            actionId, bulletExtraSpeed, 20, critBonus, critChance, hitChance));
                }
                break;
            default:
                break;
        }
        // A charged shot uses up the charge and starts the skill cooldown.
        if (GameState.profile.chargeLevel > 0) {
            GameState.profile.chargeLevel = 0;
            GameState.cooldownActive[4] = true;
            GameState.cooldowns[4] = GameState.cooldownMax[4];
        }
    }

    /** Spawn offset {x, y} for the current direction; unknown directions keep the given values. */
    private int[] offsetForForm(int xOffset, int yOffset) {
        // Every listed direction returns x 0, with y 0 for up and down and -40 for left and right;
        // for other actions the given values come back unchanged.
        int[] out = new int[2];
        switch (actionId) {
            case 62:
                yOffset = 0;
                xOffset = 0;
                break;
            case 64:
                yOffset = 0;
                xOffset = 0;
                break;
            case 66:
                yOffset = -40;
                xOffset = 0;
                break;
            case 68:
                yOffset = -40;
                xOffset = 0;
                break;
            default:
                break;
        }
        out[0] = xOffset;
        out[1] = yOffset;
        return out;
    }

    /** Shot of the transformed forms. */
    private void fireSecondary() {
        // lv and alt are the y and x spawn offsets, and altTwo the bullet type of the form.
        int lv;
        int alt;
        int altTwo;
        // An unlisted status fires type 0.
        switch (statusNum) {
            case 1030:
                SoundManager.playSound(8);
                lv = 0;
                alt = 0;
                altTwo = 2110;
                break;
            case 1040:
                SoundManager.playSound(0);
                altTwo = 2120;
                switch (actionId) {
                    case 62:
                        lv = 0;
                        alt = 0;
                        break;
                    case 64:
                        lv = 0;
                        alt = 0;
                        break;
                    case 66:
                        lv = -45;
                        alt = 0;
                        break;
                    case 68:
                        lv = -50;
                        alt = 0;
                        break;
                    default:
                        lv = 0;
                        alt = 0;
                        break;
                }
                break;
            case 1050:
                SoundManager.playSound(0);
                altTwo = 2130;
                // Both offsets come from offsetForForm, so form 1050's sideways shots spawn 40 px
                // higher than its vertical ones.
                alt = offsetForForm(0, 0)[0];
                lv = offsetForForm(alt, 0)[1];
                break;
            case 1060:
                SoundManager.playSound(14);
                lv = 0;
                alt = 0;
                altTwo = 2140;
                break;
            default:
                lv = 0;
                alt = 0;
                altTwo = 0;
                break;
        }
        // Types 2110 and 2140 carry ownerId where the others pass 0; setAction later finds those
        // bullets by type to turn them.
        int slotLevel = (altTwo == 2140 || altTwo == 2110) ? ownerId : 0;
        // Actions 69, 70, 71 and 72 spawn like 62, 64, 66 and 68.
        switch (actionId) {
            case 62:
            case 69:
                // Damage example: attackPower 80 with hazardPercent 50 gives 80 - 80 * 50 / 100 =
                // 40.
                PlayScreen.sprite2List.add(
                        new Sprite2(posX + alt, posY - 10 - 60 + lv, altTwo, attackPower - attackPower * hazardPercent / 100,
                                actionId, bulletExtraSpeed, slotLevel, critBonus, critChance, hitChance));
                if (hasSecondBullet(altTwo) && attackLevel >= 2) {
                    PlayScreen.sprite2List.add(
                            new Sprite2(posX + alt, posY - 10 - 60 + lv + spreadGap, altTwo,
                                    attackPower - attackPower * hazardPercent / 100, actionId, bulletExtraSpeed, slotLevel, critBonus, critChance, hitChance));
                }
                break;
            case 64:
            case 70:
                PlayScreen.sprite2List.add(
                        new Sprite2(posX + alt, posY + lv, altTwo, attackPower - attackPower * hazardPercent / 100,
                                actionId, bulletExtraSpeed, slotLevel, critBonus, critChance, hitChance));
                if (hasSecondBullet(altTwo) && attackLevel >= 2) {
                    PlayScreen.sprite2List.add(
                            new Sprite2(posX + alt, posY + lv - spreadGap, altTwo,
                                    attackPower - attackPower * hazardPercent / 100, actionId, bulletExtraSpeed, slotLevel, critBonus, critChance, hitChance));
                }
                break;
            case 66:
            case 71:
                PlayScreen.sprite2List.add(
                        new Sprite2(posX - 30 + alt, posY + lv, altTwo, attackPower - attackPower * hazardPercent / 100,
                                actionId, bulletExtraSpeed, slotLevel, critBonus, critChance, hitChance));
                if (hasSecondBullet(altTwo) && attackLevel >= 2) {
                    PlayScreen.sprite2List.add(
                            new Sprite2(posX - 30 + alt + spreadGap, posY + lv, altTwo,
                                    attackPower - attackPower * hazardPercent / 100, actionId, bulletExtraSpeed, slotLevel, critBonus, critChance, hitChance));
                }
                break;
            case 68:
            case 72:
                PlayScreen.sprite2List.add(
                        new Sprite2(posX + 30 + alt, posY + lv, altTwo, attackPower - attackPower * hazardPercent / 100,
                                actionId, bulletExtraSpeed, slotLevel, critBonus, critChance, hitChance));
                if (hasSecondBullet(altTwo) && attackLevel >= 2) {
                    PlayScreen.sprite2List.add(
                            new Sprite2(posX + 30 + alt - spreadGap, posY + lv, altTwo,
                                    attackPower - attackPower * hazardPercent / 100, actionId, bulletExtraSpeed, slotLevel, critBonus, critChance, hitChance));
                }
                break;
            default:
                break;
        }
    }

    /** Apply the effects of the current attack level. */
    private void applyAttackLevel() {
        // fullAttack is rebuilt from the slot rows, so repeated calls do not compound the cut.
        final int fullAttack = baseAttack + baseStats[0][0] + baseStats[1][0] + baseStats[2][0] + baseStats[3][0] + baseStats[4][0];
        // At fullAttack 100 and range 12 at scale 1: level 0 fires 100 with interval 28, level 1
        // fires 100 with interval 28 * 5 / 6 = 23, level 2 two bullets of 70 with 28, level 3 two
        // of 65 with 28 * 13 / 14 = 26, and level 4 adds the orbs.
        switch (attackLevel) {
            case 0:
                spreadGap = 0;
                bulletExtraSpeed = 0;
                attackPower = fullAttack;
                GameTables.fireIntervals[0] = (int) ((40 - range) * GameScreen.scale);
                break;
            case 1:
                spreadGap = 0;
                bulletExtraSpeed = 6;
                attackPower = fullAttack;
                GameTables.fireIntervals[0] = (int) ((40 - range) * GameScreen.scale) * 5 / 6;
                break;
            case 2:
                spreadGap = 40;
                bulletExtraSpeed = 0;
                attackPower = fullAttack * 7 / 10;
                GameTables.fireIntervals[0] = (int) ((40 - range) * GameScreen.scale);
                break;
            case 3:
                spreadGap = 40;
                bulletExtraSpeed = 4;
                attackPower = fullAttack * 13 / 20;
                GameTables.fireIntervals[0] = (int) ((40 - range) * GameScreen.scale) * 13 / 14;
                break;
            case 4:
                spreadGap = 40;
                bulletExtraSpeed = 4;
                attackPower = fullAttack * 13 / 20;
                spinning = true;
                spinTick = 0;
                GameTables.fireIntervals[0] = (int) ((40 - range) * GameScreen.scale) * 13 / 14;
                break;
            // Levels outside 0 to 4 leave every value unchanged.
            default:
                break;
        }
    }

    /** Jump straight to the highest attack level. */
    public final void maxOutAttack() {
        // Like level 4 of applyAttackLevel but with a 7/8 interval factor, 28 becoming 24 instead
        // of 26; it does not store the level with putValue.
        final int fullAttack = baseAttack + baseStats[0][0] + baseStats[1][0] + baseStats[2][0] + baseStats[3][0] + baseStats[4][0];
        attackLevel = 4;
        GameState.attackLevel = 4;
        spreadGap = 40;
        bulletExtraSpeed = 4;
        attackPower = fullAttack * 13 / 20;
        GameTables.fireIntervals[0] = (int) ((40 - range) * GameScreen.scale) * 7 / 8;
        spinning = true;
        spinTick = 0;
    }

    /** Drop back to attack level 0. */
    public final void resetAttackLevel() {
        // Also stops the orbs, which applyAttackLevel never does.
        final int fullAttack = baseAttack + baseStats[0][0] + baseStats[1][0] + baseStats[2][0] + baseStats[3][0] + baseStats[4][0];
        attackLevel = 0;
        GameState.attackLevel = 0;
        spreadGap = 0;
        bulletExtraSpeed = 0;
        attackPower = fullAttack;
        GameTables.fireIntervals[0] = (int) ((40 - range) * GameScreen.scale);
        spinning = false;
        spinTick = 0;
    }

    /** Equip an engine (slot 2). */
    public final void setEngineId(int p_engineId) {
        // The id goes into the static field shared by all players and the switch reads it back; an
        // unknown id is stored but keeps the previous tables, tier and row.
        if (engineId != p_engineId) {
            engineId = p_engineId;
        }
        // Each engine sets its layer tables, speedTierA (0, 1 or 2) and slot row 2. Engines 1020,
        // 1030 and 1040 also escape the tag-62 penalty in tick(), and 1030 and 1040 the tag-61
        // count.
        switch (engineId) {
            case 1000:
                engineAnims = Frames.engine1Anims;
                engineTopAnims = Frames.engine1TopAnims;
                speedTierA = 0;
                if (altStats) {
                    altStatsTable[2][0] = 0;
                    altStatsTable[2][1] = 0;
                    altStatsTable[2][2] = 0;
                    altStatsTable[2][3] = 0;
                    altStatsTable[2][4] = 0;
                    altStatsTable[2][5] = 0;
                    altStatsTable[2][6] = 0;
                    altStatsTable[2][7] = 0;
                    altStatsTable[2][8] = 0;
                } else {
                    baseStats[2][0] = 0;
                    baseStats[2][1] = 0;
                    baseStats[2][2] = 0;
                    baseStats[2][3] = 0;
                    baseStats[2][4] = 0;
                    baseStats[2][5] = 0;
                    baseStats[2][6] = 0;
                    baseStats[2][7] = 0;
                    baseStats[2][8] = 0;
                }
                break;
            case 1001:
                engineAnims = Frames.engine1Anims;
                engineTopAnims = Frames.engine1TopAnims;
                speedTierA = 1;
                if (altStats) {
                    altStatsTable[2][0] = 2;
                    altStatsTable[2][1] = 1;
                    altStatsTable[2][2] = 2;
                    altStatsTable[2][3] = 4;
                    altStatsTable[2][4] = 1;
                    altStatsTable[2][5] = 15;
                    altStatsTable[2][6] = 0;
                    altStatsTable[2][7] = 4;
                    altStatsTable[2][8] = 1;
                } else {
                    baseStats[2][0] = 2;
                    baseStats[2][1] = 1;
                    baseStats[2][2] = 2;
                    baseStats[2][3] = 4;
                    baseStats[2][4] = 1;
                    baseStats[2][5] = 15;
                    baseStats[2][6] = 0;
                    baseStats[2][7] = 4;
                    baseStats[2][8] = 1;
                }
                break;
            case 1010:
                engineAnims = Frames.engine2Anims;
                engineTopAnims = Frames.engine2TopAnims;
                speedTierA = 1;
                if (altStats) {
                    altStatsTable[2][0] = 4;
                    altStatsTable[2][1] = 2;
                    altStatsTable[2][2] = 4;
                    altStatsTable[2][3] = 6;
                    altStatsTable[2][4] = 1;
                    altStatsTable[2][5] = 25;
                    altStatsTable[2][6] = 1;
                    altStatsTable[2][7] = 10;
                    altStatsTable[2][8] = 1;
                } else {
                    baseStats[2][0] = 4;
                    baseStats[2][1] = 2;
                    baseStats[2][2] = 4;
                    baseStats[2][3] = 6;
                    baseStats[2][4] = 1;
                    baseStats[2][5] = 25;
                    baseStats[2][6] = 1;
                    baseStats[2][7] = 10;
                    baseStats[2][8] = 1;
                }
                break;
            case 1020:
                engineAnims = Frames.engine3Anims;
                engineTopAnims = Frames.engine3TopAnims;
                speedTierA = 1;
                if (altStats) {
                    altStatsTable[2][0] = 6;
                    altStatsTable[2][1] = 3;
                    altStatsTable[2][2] = 6;
                    altStatsTable[2][3] = 8;
                    altStatsTable[2][4] = 2;
                    altStatsTable[2][5] = 45;
                    altStatsTable[2][6] = 2;
                    altStatsTable[2][7] = 6;
                    altStatsTable[2][8] = 1;
                } else {
                    baseStats[2][0] = 6;
                    baseStats[2][1] = 3;
                    baseStats[2][2] = 6;
                    baseStats[2][3] = 8;
                    baseStats[2][4] = 2;
                    baseStats[2][5] = 45;
                    baseStats[2][6] = 2;
                    baseStats[2][7] = 6;
                    baseStats[2][8] = 1;
                }
                break;
            case 1030:
                engineAnims = Frames.engine4Anims;
                engineTopAnims = Frames.engine4TopAnims;
                speedTierA = 1;
                if (altStats) {
                    altStatsTable[2][0] = 8;
                    altStatsTable[2][1] = 4;
                    altStatsTable[2][2] = 8;
                    altStatsTable[2][3] = 10;
                    altStatsTable[2][4] = 3;
                    altStatsTable[2][5] = 55;
                    altStatsTable[2][6] = 2;
                    altStatsTable[2][7] = 8;
                    altStatsTable[2][8] = 2;
                } else {
                    baseStats[2][0] = 8;
                    baseStats[2][1] = 4;
                    baseStats[2][2] = 8;
                    baseStats[2][3] = 10;
                    baseStats[2][4] = 3;
                    baseStats[2][5] = 55;
                    baseStats[2][6] = 2;
                    baseStats[2][7] = 8;
                    baseStats[2][8] = 2;
                }
                break;
            case 1040:
                engineAnims = Frames.engine5Anims;
                engineTopAnims = Frames.engine5TopAnims;
                speedTierA = 2;
                if (altStats) {
                    altStatsTable[2][0] = 8;
                    altStatsTable[2][1] = 5;
                    altStatsTable[2][2] = 8;
                    altStatsTable[2][3] = 10;
                    altStatsTable[2][4] = 3;
                    altStatsTable[2][5] = 70;
                    altStatsTable[2][6] = 2;
                    altStatsTable[2][7] = 10;
                    altStatsTable[2][8] = 2;
                } else {
                    baseStats[2][0] = 8;
                    baseStats[2][1] = 5;
                    baseStats[2][2] = 8;
                    baseStats[2][3] = 10;
                    baseStats[2][4] = 3;
                    baseStats[2][5] = 70;
                    baseStats[2][6] = 2;
                    baseStats[2][7] = 10;
                    baseStats[2][8] = 2;
                }
                break;
            default:
                break;
        }
    }

    /** Equip wings (slot 3). */
    public final void setWingId(int p_wingId) {
        // Wings fill slot row 3 and carry the largest maxHp bonuses (column 5), from 248 for 1060
        // up to 528 for 1100; 1050 adds nothing.
        if (wingId != p_wingId) {
            wingId = p_wingId;
        }
        switch (wingId) {
            case 1050:
                wingAnims1 = Frames.wing1AnimsA;
                wingAnims2 = Frames.wing1AnimsB;
                wingAnims3 = Frames.wing1AnimsC;
                wingAnims4 = Frames.wing1AnimsD;
                wingBoost = false;
                if (altStats) {
                    altStatsTable[3][0] = 0;
                    altStatsTable[3][1] = 0;
                    altStatsTable[3][2] = 0;
                    altStatsTable[3][3] = 0;
                    altStatsTable[3][4] = 0;
                    altStatsTable[3][5] = 0;
                    altStatsTable[3][6] = 0;
                    altStatsTable[3][7] = 0;
                    altStatsTable[3][8] = 0;
                } else {
                    baseStats[3][0] = 0;
                    baseStats[3][1] = 0;
                    baseStats[3][2] = 0;
                    baseStats[3][3] = 0;
                    baseStats[3][4] = 0;
                    baseStats[3][5] = 0;
                    baseStats[3][6] = 0;
                    baseStats[3][7] = 0;
                    baseStats[3][8] = 0;
                }
                break;
            case 1060:
                wingAnims1 = Frames.wing2AnimsA;
                wingAnims2 = Frames.wing2AnimsB;
                wingAnims3 = Frames.wing2AnimsC;
                wingAnims4 = Frames.wing2AnimsD;
                wingBoost = false;
                if (altStats) {
                    altStatsTable[3][0] = 2;
                    altStatsTable[3][1] = 1;
                    altStatsTable[3][2] = 1;
                    altStatsTable[3][3] = 1;
                    altStatsTable[3][4] = 1;
                    altStatsTable[3][5] = 248;
                    altStatsTable[3][6] = 1;
                    altStatsTable[3][7] = 1;
                    altStatsTable[3][8] = 0;
                } else {
                    baseStats[3][0] = 2;
                    baseStats[3][1] = 1;
                    baseStats[3][2] = 1;
                    baseStats[3][3] = 1;
                    baseStats[3][4] = 1;
                    baseStats[3][5] = 248;
                    baseStats[3][6] = 1;
                    baseStats[3][7] = 1;
                    baseStats[3][8] = 0;
                }
                break;
            case 1070:
                wingAnims1 = Frames.wing3AnimsA;
                wingAnims2 = Frames.wing3AnimsB;
                wingAnims3 = Frames.wing3AnimsC;
                wingAnims4 = Frames.wing3AnimsD;
                wingBoost = false;
                if (altStats) {
                    altStatsTable[3][0] = 6;
                    altStatsTable[3][1] = 2;
                    altStatsTable[3][2] = 2;
                    altStatsTable[3][3] = 24;
                    altStatsTable[3][4] = 2;
                    altStatsTable[3][5] = 288;
                    altStatsTable[3][6] = 2;
                    altStatsTable[3][7] = 2;
                    altStatsTable[3][8] = 0;
                } else {
                    baseStats[3][0] = 6;
                    baseStats[3][1] = 2;
                    baseStats[3][2] = 2;
                    baseStats[3][3] = 24;
                    baseStats[3][4] = 2;
                    baseStats[3][5] = 288;
                    baseStats[3][6] = 2;
                    baseStats[3][7] = 2;
                    baseStats[3][8] = 0;
                }
                break;
            case 1080:
                wingAnims1 = Frames.wing4AnimsA;
                wingAnims2 = Frames.wing4AnimsB;
                wingAnims3 = Frames.wing4AnimsC;
                wingAnims4 = Frames.wing4AnimsD;
                wingBoost = false;
                if (altStats) {
                    altStatsTable[3][0] = 40;
                    altStatsTable[3][1] = 2;
                    altStatsTable[3][2] = 2;
                    altStatsTable[3][3] = 8;
                    altStatsTable[3][4] = 2;
                    altStatsTable[3][5] = 338;
                    altStatsTable[3][6] = 3;
                    altStatsTable[3][7] = 2;
                    altStatsTable[3][8] = 1;
                } else {
                    baseStats[3][0] = 40;
                    baseStats[3][1] = 2;
                    baseStats[3][2] = 2;
                    baseStats[3][3] = 8;
                    baseStats[3][4] = 2;
                    baseStats[3][5] = 338;
                    baseStats[3][6] = 3;
                    baseStats[3][7] = 2;
                    baseStats[3][8] = 1;
                }
                break;
            case 1090:
                wingAnims1 = Frames.wing5AnimsA;
                wingAnims2 = Frames.wing5AnimsB;
                wingAnims3 = Frames.wing5AnimsC;
                wingAnims4 = Frames.wing5AnimsD;
                wingBoost = true;
                if (altStats) {
                    altStatsTable[3][0] = 10;
                    altStatsTable[3][1] = 4;
                    altStatsTable[3][2] = 4;
                    altStatsTable[3][3] = 16;
                    altStatsTable[3][4] = 3;
                    altStatsTable[3][5] = 408;
                    altStatsTable[3][6] = 12;
                    altStatsTable[3][7] = 6;
                    altStatsTable[3][8] = 1;
                } else {
                    baseStats[3][0] = 10;
                    baseStats[3][1] = 4;
                    baseStats[3][2] = 4;
                    baseStats[3][3] = 16;
                    baseStats[3][4] = 3;
                    baseStats[3][5] = 408;
                    baseStats[3][6] = 12;
                    baseStats[3][7] = 6;
                    baseStats[3][8] = 1;
                }
                break;
            case 1100:
                wingAnims1 = Frames.wing6AnimsA;
                wingAnims2 = Frames.wing6AnimsB;
                wingAnims3 = Frames.wing6AnimsC;
                wingAnims4 = Frames.wing6AnimsD;
                wingBoost = true;
                if (altStats) {
                    altStatsTable[3][0] = 40;
                    altStatsTable[3][1] = 6;
                    altStatsTable[3][2] = 5;
                    altStatsTable[3][3] = 24;
                    altStatsTable[3][4] = 3;
                    altStatsTable[3][5] = 528;
                    altStatsTable[3][6] = 12;
                    altStatsTable[3][7] = 8;
                    altStatsTable[3][8] = 2;
                } else {
                    baseStats[3][0] = 40;
                    baseStats[3][1] = 6;
                    baseStats[3][2] = 5;
                    baseStats[3][3] = 24;
                    baseStats[3][4] = 3;
                    baseStats[3][5] = 528;
                    baseStats[3][6] = 12;
                    baseStats[3][7] = 8;
                    baseStats[3][8] = 2;
                }
                break;
            default:
                break;
        }
    }

    /** Equip a sensor module (slot 1); it decides which side parts are drawn. */
    public final void setSensorId(int p_sensorId) {
        // Besides slot row 1, the sensor sets speedTierB (1 for 1140 and 1160) and the aux guns,
        // whose flag also turns on the trail in tick().
        if (sensorId != p_sensorId) {
            sensorId = p_sensorId;
        }
        switch (sensorId) {
            case 1110:
                hasSideA = false;
                hasSideB = false;
                hasSideC = false;
                hasAuxGuns = false;
                speedTierB = 0;
                if (altStats) {
                    altStatsTable[1][0] = 0;
                    altStatsTable[1][1] = 0;
                    altStatsTable[1][2] = 0;
                    altStatsTable[1][3] = 0;
                    altStatsTable[1][4] = 0;
                    altStatsTable[1][5] = 0;
                    altStatsTable[1][6] = 0;
                    altStatsTable[1][7] = 0;
                    altStatsTable[1][8] = 0;
                } else {
                    baseStats[1][0] = 0;
                    baseStats[1][1] = 0;
                    baseStats[1][2] = 0;
                    baseStats[1][3] = 0;
                    baseStats[1][4] = 0;
                    baseStats[1][5] = 0;
                    baseStats[1][6] = 0;
                    baseStats[1][7] = 0;
                    baseStats[1][8] = 0;
                }
                break;
            case 1120:
                hasSideA = false;
                hasSideB = true;
                hasSideC = false;
                hasAuxGuns = false;
                speedTierB = 0;
                if (altStats) {
                    altStatsTable[1][0] = 4;
                    altStatsTable[1][1] = 4;
                    altStatsTable[1][2] = 4;
                    altStatsTable[1][3] = 1;
                    altStatsTable[1][4] = 2;
                    altStatsTable[1][5] = 20;
                    altStatsTable[1][6] = 0;
                    altStatsTable[1][7] = 1;
                    altStatsTable[1][8] = 5;
                } else {
                    baseStats[1][0] = 4;
                    baseStats[1][1] = 4;
                    baseStats[1][2] = 4;
                    baseStats[1][3] = 1;
                    baseStats[1][4] = 2;
                    baseStats[1][5] = 20;
                    baseStats[1][6] = 0;
                    baseStats[1][7] = 1;
                    baseStats[1][8] = 5;
                }
                break;
            case 1130:
                hasSideA = true;
                hasSideB = false;
                hasSideC = false;
                hasAuxGuns = false;
                speedTierB = 0;
                if (altStats) {
                    altStatsTable[1][0] = 12;
                    altStatsTable[1][1] = 20;
                    altStatsTable[1][2] = 20;
                    altStatsTable[1][3] = 1;
                    altStatsTable[1][4] = 4;
                    altStatsTable[1][5] = 40;
                    altStatsTable[1][6] = 0;
                    altStatsTable[1][7] = 2;
                    altStatsTable[1][8] = 2;
                } else {
                    baseStats[1][0] = 12;
                    baseStats[1][1] = 20;
                    baseStats[1][2] = 20;
                    baseStats[1][3] = 1;
                    baseStats[1][4] = 4;
                    baseStats[1][5] = 40;
                    baseStats[1][6] = 0;
                    baseStats[1][7] = 2;
                    baseStats[1][8] = 2;
                }
                break;
            case 1140:
                hasSideA = false;
                hasSideB = false;
                hasSideC = false;
                hasAuxGuns = true;
                speedTierB = 1;
                if (altStats) {
                    altStatsTable[1][0] = 18;
                    altStatsTable[1][1] = 12;
                    altStatsTable[1][2] = 6;
                    altStatsTable[1][3] = 2;
                    altStatsTable[1][4] = 8;
                    altStatsTable[1][5] = 60;
                    altStatsTable[1][6] = 0;
                    altStatsTable[1][7] = 4;
                    altStatsTable[1][8] = 3;
                } else {
                    baseStats[1][0] = 18;
                    baseStats[1][1] = 12;
                    baseStats[1][2] = 6;
                    baseStats[1][3] = 2;
                    baseStats[1][4] = 8;
                    baseStats[1][5] = 60;
                    baseStats[1][6] = 0;
                    baseStats[1][7] = 4;
                    baseStats[1][8] = 3;
                }
                break;
            case 1150:
                hasSideA = false;
                hasSideB = false;
                hasSideC = true;
                hasAuxGuns = false;
                speedTierB = 0;
                if (altStats) {
                    altStatsTable[1][0] = 14;
                    altStatsTable[1][1] = 20;
                    altStatsTable[1][2] = 12;
                    altStatsTable[1][3] = 3;
                    altStatsTable[1][4] = 18;
                    altStatsTable[1][5] = 80;
                    altStatsTable[1][6] = 0;
                    altStatsTable[1][7] = 4;
                    altStatsTable[1][8] = 4;
                } else {
                    baseStats[1][0] = 14;
                    baseStats[1][1] = 20;
                    baseStats[1][2] = 12;
                    baseStats[1][3] = 3;
                    baseStats[1][4] = 18;
                    baseStats[1][5] = 80;
                    baseStats[1][6] = 0;
                    baseStats[1][7] = 4;
                    baseStats[1][8] = 4;
                }
                break;
            case 1160:
                hasSideA = true;
                hasSideB = true;
                hasSideC = true;
                hasAuxGuns = true;
                speedTierB = 1;
                if (altStats) {
                    altStatsTable[1][0] = 28;
                    altStatsTable[1][1] = 20;
                    altStatsTable[1][2] = 20;
                    altStatsTable[1][3] = 5;
                    altStatsTable[1][4] = 18;
                    altStatsTable[1][5] = 100;
                    altStatsTable[1][6] = 1;
                    altStatsTable[1][7] = 5;
                    altStatsTable[1][8] = 5;
                } else {
                    baseStats[1][0] = 28;
                    baseStats[1][1] = 20;
                    baseStats[1][2] = 20;
                    baseStats[1][3] = 5;
                    baseStats[1][4] = 18;
                    baseStats[1][5] = 100;
                    baseStats[1][6] = 1;
                    baseStats[1][7] = 5;
                    baseStats[1][8] = 5;
                }
                break;
            default:
                break;
        }
    }

    /** Back to the base form with the loadout saved in GameState.profile, stats recomputed. */
    public final void restoreSavedLoadout() {
        // setStatus(1000) reloads the base sprite tables before the five setters write their rows,
        // and recomputeBaseStats then sums them, leaving hp full.
        setStatus(1000);
        setHullId(GameState.profile.savedHullId);
        setEngineId(GameState.profile.savedEngineId);
        setWingId(GameState.profile.savedWingId);
        setSensorId(GameState.profile.savedSensorId);
        setCannonId(GameState.profile.savedCannonId);
        recomputeBaseStats();
    }

    /** Equip a cannon (slot 4); it also sets the skill cooldown. */
    public final void setCannonId(int p_cannonId) {
        // Cannons set charged (1170 and 1220), the skill cooldown maximum (3/5 of
        // skillCooldownBase for 1180 and 1220, e.g. 100 becomes 60) and slot row 4.
        if (cannonId != p_cannonId) {
            cannonId = p_cannonId;
        }
        switch (cannonId) {
            case 1165:
                charged = false;
                cannonFlag = false;
                GameState.cooldownMax[4] = GameState.skillCooldownBase;
                if (altStats) {
                    altStatsTable[4][0] = 0;
                    altStatsTable[4][1] = 0;
                    altStatsTable[4][2] = 0;
                    altStatsTable[4][3] = 0;
                    altStatsTable[4][4] = 0;
                    altStatsTable[4][5] = 0;
                    altStatsTable[4][6] = 0;
                    altStatsTable[4][7] = 0;
                    altStatsTable[4][8] = 0;
                } else {
                    baseStats[4][0] = 0;
                    baseStats[4][1] = 0;
                    baseStats[4][2] = 0;
                    baseStats[4][3] = 0;
                    baseStats[4][4] = 0;
                    baseStats[4][5] = 0;
                    baseStats[4][6] = 0;
                    baseStats[4][7] = 0;
                    baseStats[4][8] = 0;
                }
                break;
            case 1170:
                charged = true;
                cannonFlag = false;
                GameState.cooldownMax[4] = GameState.skillCooldownBase;
                if (altStats) {
                    altStatsTable[4][0] = 5;
                    altStatsTable[4][1] = 0;
                    altStatsTable[4][2] = 2;
                    altStatsTable[4][3] = 1;
                    altStatsTable[4][4] = 0;
                    altStatsTable[4][5] = 15;
                    altStatsTable[4][6] = 1;
                    altStatsTable[4][7] = 2;
                    altStatsTable[4][8] = 1;
                } else {
                    baseStats[4][0] = 5;
                    baseStats[4][1] = 0;
                    baseStats[4][2] = 2;
                    baseStats[4][3] = 1;
                    baseStats[4][4] = 0;
                    baseStats[4][5] = 15;
                    baseStats[4][6] = 1;
                    baseStats[4][7] = 2;
                    baseStats[4][8] = 1;
                }
                break;
            case 1180:
                charged = false;
                GameState.cooldownMax[4] = GameState.skillCooldownBase * 3 / 5;
                if (altStats) {
                    altStatsTable[4][0] = 9;
                    altStatsTable[4][1] = 0;
                    altStatsTable[4][2] = 4;
                    altStatsTable[4][3] = 2;
                    altStatsTable[4][4] = 0;
                    altStatsTable[4][5] = 35;
                    altStatsTable[4][6] = 2;
                    altStatsTable[4][7] = 4;
                    altStatsTable[4][8] = 1;
                } else {
                    baseStats[4][0] = 9;
                    baseStats[4][1] = 0;
                    baseStats[4][2] = 4;
                    baseStats[4][3] = 2;
                    baseStats[4][4] = 0;
                    baseStats[4][5] = 35;
                    baseStats[4][6] = 2;
                    baseStats[4][7] = 4;
                    baseStats[4][8] = 1;
                }
                break;
            case 1190:
                charged = false;
                cannonFlag = false;
                GameState.cooldownMax[4] = GameState.skillCooldownBase;
                if (altStats) {
                    // Cannon 1190 has negative values, taking 11 off attack and 55 off maxHp; it
                    // also doubles coin pickups, like 1220.
                    altStatsTable[4][0] = -11;
                    altStatsTable[4][1] = 0;
                    altStatsTable[4][2] = -8;
                    altStatsTable[4][3] = -3;
                    altStatsTable[4][4] = 0;
                    altStatsTable[4][5] = -55;
                    altStatsTable[4][6] = 0;
                    altStatsTable[4][7] = -5;
                    altStatsTable[4][8] = -2;
                } else {
                    baseStats[4][0] = -11;
                    baseStats[4][1] = 0;
                    baseStats[4][2] = -8;
                    baseStats[4][3] = -3;
                    baseStats[4][4] = 0;
                    baseStats[4][5] = -55;
                    baseStats[4][6] = 0;
                    baseStats[4][7] = -5;
                    baseStats[4][8] = -2;
                }
                break;
            case 1200:
                GameState.cooldownMax[4] = GameState.skillCooldownBase;
                charged = false;
                if (altStats) {
                    altStatsTable[4][0] = 25;
                    altStatsTable[4][1] = 2;
                    altStatsTable[4][2] = 12;
                    altStatsTable[4][3] = 4;
                    altStatsTable[4][4] = 0;
                    altStatsTable[4][5] = 75;
                    altStatsTable[4][6] = 4;
                    altStatsTable[4][7] = 8;
                    altStatsTable[4][8] = 2;
                } else {
                    baseStats[4][0] = 25;
                    baseStats[4][1] = 2;
                    baseStats[4][2] = 12;
                    baseStats[4][3] = 4;
                    baseStats[4][4] = 0;
                    baseStats[4][5] = 75;
                    baseStats[4][6] = 4;
                    baseStats[4][7] = 8;
                    baseStats[4][8] = 2;
                }
                break;
            case 1220:
                charged = true;
                GameState.cooldownMax[4] = GameState.skillCooldownBase * 3 / 5;
                if (altStats) {
                    altStatsTable[4][0] = 35;
                    altStatsTable[4][1] = 4;
                    altStatsTable[4][2] = 18;
                    altStatsTable[4][3] = 6;
                    altStatsTable[4][4] = 0;
                    altStatsTable[4][5] = 100;
                    altStatsTable[4][6] = 6;
                    altStatsTable[4][7] = 10;
                    altStatsTable[4][8] = 2;
                } else {
                    baseStats[4][0] = 35;
                    baseStats[4][1] = 4;
                    baseStats[4][2] = 18;
                    baseStats[4][3] = 6;
                    baseStats[4][4] = 0;
                    baseStats[4][5] = 100;
                    baseStats[4][6] = 6;
                    baseStats[4][7] = 10;
                    baseStats[4][8] = 2;
                }
                break;
            default:
                break;
        }
    }

    /** Equip a hull (slot 0). */
    public final void setHullId(int p_hullId) {
        // The hull fills slot row 0 and also picks the bullet type family in fireVolley; hull 1270
        // doubles the charge bonus in tick(). Hulls 1220 and 1230 share one animation table.
        if (hullId != p_hullId) {
            hullId = p_hullId;
        }
        switch (hullId) {
            case 1220:
                hullAnims = Frames.hull1Anims;
                if (altStats) {
                    altStatsTable[0][0] = 0;
                    altStatsTable[0][1] = 0;
                    altStatsTable[0][2] = 0;
                    altStatsTable[0][3] = 0;
                    altStatsTable[0][4] = 0;
                    altStatsTable[0][5] = 0;
                    altStatsTable[0][6] = 0;
                    altStatsTable[0][7] = 0;
                    altStatsTable[0][8] = 0;
                } else {
                    baseStats[0][0] = 0;
                    baseStats[0][1] = 0;
                    baseStats[0][2] = 0;
                    baseStats[0][3] = 0;
                    baseStats[0][4] = 0;
                    baseStats[0][5] = 0;
                    baseStats[0][6] = 0;
                    baseStats[0][7] = 0;
                    baseStats[0][8] = 0;
                }
                break;
            case 1230:
                hullAnims = Frames.hull1Anims;
                if (altStats) {
                    altStatsTable[0][0] = 15;
                    altStatsTable[0][1] = 0;
                    altStatsTable[0][2] = 4;
                    altStatsTable[0][3] = 1;
                    altStatsTable[0][4] = 0;
                    altStatsTable[0][5] = 10;
                    altStatsTable[0][6] = 0;
                    altStatsTable[0][7] = 0;
                    altStatsTable[0][8] = 1;
                } else {
                    baseStats[0][0] = 15;
                    baseStats[0][1] = 0;
                    baseStats[0][2] = 4;
                    baseStats[0][3] = 1;
                    baseStats[0][4] = 0;
                    baseStats[0][5] = 10;
                    baseStats[0][6] = 0;
                    baseStats[0][7] = 0;
                    baseStats[0][8] = 1;
                }
                break;
            case 1240:
                hullAnims = Frames.hull2Anims;
                if (altStats) {
                    altStatsTable[0][0] = 60;
                    altStatsTable[0][1] = 1;
                    altStatsTable[0][2] = 6;
                    altStatsTable[0][3] = 1;
                    altStatsTable[0][4] = 0;
                    altStatsTable[0][5] = 20;
                    altStatsTable[0][6] = 0;
                    altStatsTable[0][7] = 0;
                    altStatsTable[0][8] = 1;
                } else {
                    baseStats[0][0] = 60;
                    baseStats[0][1] = 1;
                    baseStats[0][2] = 6;
                    baseStats[0][3] = 1;
                    baseStats[0][4] = 0;
                    baseStats[0][5] = 20;
                    baseStats[0][6] = 0;
                    baseStats[0][7] = 0;
                    baseStats[0][8] = 1;
                }
                break;
            case 1250:
                hullAnims = Frames.hull3Anims;
                if (altStats) {
                    altStatsTable[0][0] = 108;
                    altStatsTable[0][1] = 2;
                    altStatsTable[0][2] = 8;
                    altStatsTable[0][3] = 2;
                    altStatsTable[0][4] = 0;
                    altStatsTable[0][5] = 30;
                    altStatsTable[0][6] = 0;
                    altStatsTable[0][7] = 0;
                    altStatsTable[0][8] = 1;
                } else {
                    baseStats[0][0] = 108;
                    baseStats[0][1] = 2;
                    baseStats[0][2] = 8;
                    baseStats[0][3] = 2;
                    baseStats[0][4] = 0;
                    baseStats[0][5] = 30;
                    baseStats[0][6] = 0;
                    baseStats[0][7] = 0;
                    baseStats[0][8] = 1;
                }
                break;
            case 1260:
                hullAnims = Frames.hull4Anims;
                if (altStats) {
                    altStatsTable[0][0] = 154;
                    altStatsTable[0][1] = 4;
                    altStatsTable[0][2] = 10;
                    altStatsTable[0][3] = 3;
                    altStatsTable[0][4] = 0;
                    altStatsTable[0][5] = 40;
                    altStatsTable[0][6] = 0;
                    altStatsTable[0][7] = 0;
                    altStatsTable[0][8] = 2;
                } else {
                    baseStats[0][0] = 154;
                    baseStats[0][1] = 4;
                    baseStats[0][2] = 10;
                    baseStats[0][3] = 3;
                    baseStats[0][4] = 0;
                    baseStats[0][5] = 40;
                    baseStats[0][6] = 0;
                    baseStats[0][7] = 0;
                    baseStats[0][8] = 2;
                }
                break;
            case 1270:
                hullAnims = Frames.hull5Anims;
                if (altStats) {
                    altStatsTable[0][0] = 218;
                    altStatsTable[0][1] = 10;
                    altStatsTable[0][2] = 12;
                    altStatsTable[0][3] = 6;
                    altStatsTable[0][4] = 1;
                    altStatsTable[0][5] = 60;
                    altStatsTable[0][6] = 1;
                    altStatsTable[0][7] = 1;
                    altStatsTable[0][8] = 3;
                } else {
                    baseStats[0][0] = 218;
                    baseStats[0][1] = 10;
                    baseStats[0][2] = 12;
                    baseStats[0][3] = 6;
                    baseStats[0][4] = 1;
                    baseStats[0][5] = 60;
                    baseStats[0][6] = 1;
                    baseStats[0][7] = 1;
                    baseStats[0][8] = 3;
                }
                break;
            default:
                break;
        }
    }

    /** Per-tick update. */
    public final void tick() {
        // Order within a tick: terrain drag, frames, clock, movement and animation ends (skipped
        // together when a layer has no row), hit boxes, charge damage, then the timers, tile
        // effects, swap animation, fire interval and magnet.
        frameCounter++;
        ageTicks++;
        // Slower movement on some terrain types.
        if (GameState.screenState != 34 && PlayScreen.map.layers != null) {
            // The tile tag is the layer-0 value at the cell 30 px above the feet, minus 78.
            int tag = PlayScreen.map.layers[0][PlayScreen.map.cellAt(posX, posY - 30)] - 77 - 1;
            if (PlayScreen.map.terrainImageX == 52 && tag != 10) {
                // Faster players lose 2 px and slower ones 1: at scale 1 a stepX of 5 moves 5 - 2
                // = 3 px per tick.
                if (stepX >= 5.0F / GameScreen.scale) {
                    terrainDrag = -2;
                } else {
                    terrainDrag = -1;
                }
            } else {
                terrainDrag = 0;
            }
        }
        // When a layer has no animation for the current action, skip movement and animation for this tick.
        frameUpdate:
        {
            switch (statusNum) {
                case 1000:
                    // Each layer's row is the first one whose entry 0 equals actionId; the frame
                    // shown is at column step + 2, after the action and follow-up entries.
                    if (findFrameIndex(actionId, bodyAnims) == -1) {
                        break frameUpdate;
                    }
                    // The end checks below reset a step as soon as it equals the row length - 2,
                    // so step + 2 stays inside the row on this read.
                    bodyFrame = bodyAnims[findFrameIndex(actionId, bodyAnims)][bodyStep + 2];
                    if (findFrameIndex(actionId, engineAnims) == -1) {
                        break frameUpdate;
                    }
                    engineFrame = engineAnims[findFrameIndex(actionId, engineAnims)][engineStep + 2];
                    if (findFrameIndex(actionId, engineTopAnims) == -1) {
                        break frameUpdate;
                    }
                    engineTopFrame = engineTopAnims[findFrameIndex(actionId, engineTopAnims)][engineTopStep + 2];
                    if (findFrameIndex(actionId, wingAnims1) == -1) {
                        break frameUpdate;
                    }
                    wingFrame1 = wingAnims1[findFrameIndex(actionId, wingAnims1)][wingStep1 + 2];
                    if (findFrameIndex(actionId, wingAnims2) == -1) {
                        break frameUpdate;
                    }
                    wingFrame2 = wingAnims2[findFrameIndex(actionId, wingAnims2)][wingStep2 + 2];
                    if (findFrameIndex(actionId, wingAnims3) == -1) {
                        break frameUpdate;
                    }
                    wingFrame3 = wingAnims3[findFrameIndex(actionId, wingAnims3)][wingStep3 + 2];
                    if (findFrameIndex(actionId, hullAnims) == -1) {
                        break frameUpdate;
                    }
                    hullFrame = hullAnims[findFrameIndex(actionId, hullAnims)][hullStep + 2];
                    if (findFrameIndex(actionId, sideAAnims) == -1) {
                        break frameUpdate;
                    }
                    sideAFrame = sideAAnims[findFrameIndex(actionId, sideAAnims)][sideAStep + 2];
                    if (findFrameIndex(actionId, sideBAnims) == -1) {
                        break frameUpdate;
                    }
                    sideBFrame = sideBAnims[findFrameIndex(actionId, sideBAnims)][sideBStep + 2];
                    if (findFrameIndex(actionId, sideATopAnims) == -1) {
                        break frameUpdate;
                    }
                    sideATopFrame = sideATopAnims[findFrameIndex(actionId, sideATopAnims)][sideATopStep + 2];
                    if (findFrameIndex(actionId, sideBTopAnims) == -1) {
                        break frameUpdate;
                    }
                    sideBTopFrame = sideBTopAnims[findFrameIndex(actionId, sideBTopAnims)][sideBTopStep + 2];
                    if (findFrameIndex(actionId, wingAnims4) == -1) {
                        break frameUpdate;
                    }
                    wingFrame4 = wingAnims4[findFrameIndex(actionId, wingAnims4)][wingStep4 + 2];
                    if (findFrameIndex(actionId, sideCAnims) == -1) {
                        break frameUpdate;
                    }
                    sideCFrame = sideCAnims[findFrameIndex(actionId, sideCAnims)][sideCStep + 2];
                    break;
                case 1020:
                case 1030:
                case 1040:
                case 1050:
                case 1060:
                    // All forms share animStep and one table, formAnims.
                    if (findFrameIndex(actionId, formAnims) == -1) {
                        break frameUpdate;
                    }
                    formFrame = formAnims[findFrameIndex(actionId, formAnims)][animStep + 2];
                    break;
                default:
                    break;
            }
            // Animation clock, wraps after 10000 ticks.
            globalTick++;
            if (globalTick <= 10000) {
                // With frameDelay 7 at scale 1, every layer steps on ticks 7, 14, 21 and so on; on
                // the tick after 10000 the clock resets and no step happens.
                if (globalTick % frameDelay == 0) {
                    animStep++;
                    bodyStep++;
                    engineStep++;
                    engineTopStep++;
                    wingStep1++;
                    wingStep2++;
                    wingStep3++;
                    hullStep++;
                    sideAStep++;
                    sideBStep++;
                    sideATopStep++;
                    sideBTopStep++;
                    wingStep4++;
                    sideCStep++;
                }
            } else {
                globalTick = 0;
            }
            // Move and slide around wall corners.
            switch (lastStatus) {
                case 0:
                    // Moving up with stepY 4 and no drag lowers posY by 4; when a corner ahead
                    // passes canStep while a point 15 px inward is blocked, x moves to the cell's
                    // tileBottom x, sliding the player around the corner.
                    posY -= stepY + terrainDrag;
                    blocked = false;
                    if (PlayScreen.map.canStep(posX - PlayScreen.map.tileWidth / 2, posY - PlayScreen.map.tileHeight)
                            && PlayScreen.map.isBlocked(posX - PlayScreen.map.tileWidth / 2 + 15, posY - PlayScreen.map.tileHeight)) {
                        posX = PlayScreen.tileBottom(PlayScreen.map.cellAt(posX, posY - PlayScreen.map.tileHeight / 2))[0];
                    }
                    if (PlayScreen.map.canStep(posX + PlayScreen.map.tileWidth / 2, posY - PlayScreen.map.tileHeight)
                            && PlayScreen.map.isBlocked(posX + PlayScreen.map.tileWidth / 2 - 15, posY - PlayScreen.map.tileHeight)) {
                        posX = PlayScreen.tileBottom(PlayScreen.map.cellAt(posX, posY - PlayScreen.map.tileHeight / 2))[0];
                    }
                    break;
                case 1:
                    posY += stepY + terrainDrag;
                    blocked = false;
                    if (PlayScreen.map.canStep(posX - PlayScreen.map.tileWidth / 2, posY)
                            && PlayScreen.map.isBlocked(posX - PlayScreen.map.tileWidth / 2 + 15, posY)) {
                        // Moving down and sideways align to tileCenter instead; sideways moves set
                        // y to the centre plus half a tile.
                        posX = PlayScreen.tileCenter(PlayScreen.map.cellAt(posX, posY - PlayScreen.map.tileHeight / 2))[0];
                    }
                    if (PlayScreen.map.canStep(posX + PlayScreen.map.tileWidth / 2, posY)
                            && PlayScreen.map.isBlocked(posX + PlayScreen.map.tileWidth / 2 - 15, posY)) {
                        posX = PlayScreen.tileCenter(PlayScreen.map.cellAt(posX, posY - PlayScreen.map.tileHeight / 2))[0];
                    }
                    break;
                case 2:
                    posX -= stepX + terrainDrag;
                    blocked = false;
                    if (PlayScreen.map.canStep(posX - PlayScreen.map.tileWidth / 2, posY - PlayScreen.map.tileHeight)
                            && PlayScreen.map.isBlocked(posX - PlayScreen.map.tileWidth / 2, posY - PlayScreen.map.tileHeight + 15)) {
                        posY = PlayScreen.tileCenter(PlayScreen.map.cellAt(posX, posY - PlayScreen.map.tileHeight / 2))[1] + PlayScreen.map.tileHeight / 2;
                    }
                    if (PlayScreen.map.canStep(posX - PlayScreen.map.tileWidth / 2, posY)
                            && PlayScreen.map.isBlocked(posX - PlayScreen.map.tileWidth / 2, posY - 15)) {
                        posY = PlayScreen.tileCenter(PlayScreen.map.cellAt(posX, posY - PlayScreen.map.tileHeight / 2))[1] + PlayScreen.map.tileHeight / 2;
                    }
                    break;
                case 3:
                    posX += stepX + terrainDrag;
                    blocked = false;
                    if (PlayScreen.map.canStep(posX + PlayScreen.map.tileWidth / 2, posY - PlayScreen.map.tileHeight)
                            && PlayScreen.map.isBlocked(posX + PlayScreen.map.tileWidth / 2, posY - PlayScreen.map.tileHeight + 15)) {
                        posY = PlayScreen.tileCenter(PlayScreen.map.cellAt(posX, posY - PlayScreen.map.tileHeight / 2))[1] + PlayScreen.map.tileHeight / 2;
                    }
                    if (PlayScreen.map.canStep(posX + PlayScreen.map.tileWidth / 2, posY)
                            && PlayScreen.map.isBlocked(posX + PlayScreen.map.tileWidth / 2, posY - 15)) {
                        posY = PlayScreen.tileCenter(PlayScreen.map.cellAt(posX, posY - PlayScreen.map.tileHeight / 2))[1] + PlayScreen.map.tileHeight / 2;
                    }
                    break;
                default:
                    break;
            }
            // At the end of an animation either loop it or switch to its follow-up action.
            switch (statusNum) {
                case 1000:
                    // A layer at its last step loops if entries 0 and 1 of its row match;
                    // otherwise setAction switches to the action in entry 1 and resets every step,
                    // so later layers look up rows for the new action.
                    if (bodyStep == bodyAnims[findFrameIndex(actionId, bodyAnims)].length - 2) {
                        if (bodyAnims[findFrameIndex(actionId, bodyAnims)][0] == bodyAnims[findFrameIndex(actionId, bodyAnims)][1]) {
                            bodyStep = 0;
                        } else {
                            setAction(bodyAnims[findFrameIndex(actionId, bodyAnims)][1]);
                        }
                    }
                    if (engineStep == engineAnims[findFrameIndex(actionId, engineAnims)].length - 2) {
                        if (engineAnims[findFrameIndex(actionId, engineAnims)][0] == engineAnims[findFrameIndex(actionId, engineAnims)][1]) {
                            engineStep = 0;
                        } else {
                            setAction(engineAnims[findFrameIndex(actionId, engineAnims)][1]);
                        }
                    }
                    if (engineTopStep == engineTopAnims[findFrameIndex(actionId, engineTopAnims)].length - 2) {
                        if (engineTopAnims[findFrameIndex(actionId, engineTopAnims)][0] == engineTopAnims[findFrameIndex(actionId, engineTopAnims)][1]) {
                            engineTopStep = 0;
                        } else {
                            setAction(engineTopAnims[findFrameIndex(actionId, engineTopAnims)][1]);
                        }
                    }
                    if (wingStep1 == wingAnims1[findFrameIndex(actionId, wingAnims1)].length - 2) {
                        if (wingAnims1[findFrameIndex(actionId, wingAnims1)][0] == wingAnims1[findFrameIndex(actionId, wingAnims1)][1]) {
                            wingStep1 = 0;
                        } else {
                            setAction(wingAnims1[findFrameIndex(actionId, wingAnims1)][1]);
                        }
                    }
                    if (wingStep2 == wingAnims2[findFrameIndex(actionId, wingAnims2)].length - 2) {
                        if (wingAnims2[findFrameIndex(actionId, wingAnims2)][0] == wingAnims2[findFrameIndex(actionId, wingAnims2)][1]) {
                            wingStep2 = 0;
                        } else {
                            setAction(wingAnims2[findFrameIndex(actionId, wingAnims2)][1]);
                        }
                    }
                    if (wingStep3 == wingAnims3[findFrameIndex(actionId, wingAnims3)].length - 2) {
                        if (wingAnims3[findFrameIndex(actionId, wingAnims3)][0] == wingAnims3[findFrameIndex(actionId, wingAnims3)][1]) {
                            wingStep3 = 0;
                        } else {
                            setAction(wingAnims3[findFrameIndex(actionId, wingAnims3)][1]);
                        }
                    }
                    if (hullStep == hullAnims[findFrameIndex(actionId, hullAnims)].length - 2) {
                        if (hullAnims[findFrameIndex(actionId, hullAnims)][0] == hullAnims[findFrameIndex(actionId, hullAnims)][1]) {
                            hullStep = 0;
                        } else {
                            setAction(hullAnims[findFrameIndex(actionId, hullAnims)][1]);
                        }
                    }
                    if (sideAStep == sideAAnims[findFrameIndex(actionId, sideAAnims)].length - 2) {
                        if (sideAAnims[findFrameIndex(actionId, sideAAnims)][0] == sideAAnims[findFrameIndex(actionId, sideAAnims)][1]) {
                            sideAStep = 0;
                        } else {
                            setAction(sideAAnims[findFrameIndex(actionId, sideAAnims)][1]);
                        }
                    }
                    if (sideBStep == sideBAnims[findFrameIndex(actionId, sideBAnims)].length - 2) {
                        if (sideBAnims[findFrameIndex(actionId, sideBAnims)][0] == sideBAnims[findFrameIndex(actionId, sideBAnims)][1]) {
                            sideBStep = 0;
                        } else {
                            setAction(sideBAnims[findFrameIndex(actionId, sideBAnims)][1]);
                        }
                    }
                    if (sideATopStep == sideATopAnims[findFrameIndex(actionId, sideATopAnims)].length - 2) {
                        if (sideATopAnims[findFrameIndex(actionId, sideATopAnims)][0] == sideATopAnims[findFrameIndex(actionId, sideATopAnims)][1]) {
                            sideATopStep = 0;
                        } else {
                            setAction(sideATopAnims[findFrameIndex(actionId, sideATopAnims)][1]);
                        }
                    }
                    if (sideBTopStep == sideBTopAnims[findFrameIndex(actionId, sideBTopAnims)].length - 2) {
                        if (sideBTopAnims[findFrameIndex(actionId, sideBTopAnims)][0] == sideBTopAnims[findFrameIndex(actionId, sideBTopAnims)][1]) {
                            sideBTopStep = 0;
                        } else {
                            setAction(sideBTopAnims[findFrameIndex(actionId, sideBTopAnims)][1]);
                        }
                    }
                    if (wingStep4 == wingAnims4[findFrameIndex(actionId, wingAnims4)].length - 2) {
                        if (wingAnims4[findFrameIndex(actionId, wingAnims4)][0] == wingAnims4[findFrameIndex(actionId, wingAnims4)][1]) {
                            wingStep4 = 0;
                        } else {
                            setAction(wingAnims4[findFrameIndex(actionId, wingAnims4)][1]);
                        }
                    }
                    if (sideCStep == sideCAnims[findFrameIndex(actionId, sideCAnims)].length - 2) {
                        if (sideCAnims[findFrameIndex(actionId, sideCAnims)][0] == sideCAnims[findFrameIndex(actionId, sideCAnims)][1]) {
                            sideCStep = 0;
                        } else {
                            setAction(sideCAnims[findFrameIndex(actionId, sideCAnims)][1]);
                        }
                    }
                    break;
                case 1020:
                case 1030:
                case 1040:
                case 1050:
                case 1060:
                    if (animStep == formAnims[findFrameIndex(actionId, formAnims)].length - 2) {
                        if (formAnims[findFrameIndex(actionId, formAnims)][0] == formAnims[findFrameIndex(actionId, formAnims)][1]) {
                            animStep = 0;
                        } else {
                            setAction(formAnims[findFrameIndex(actionId, formAnims)][1]);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Keeps hp at most maxHp; this runs only when the frame update was not skipped.
            if (hp >= maxHp) {
                hp = maxHp;
            }
        }
        // The hit sizes and offsets are set again on every tick before the boxes are built.
        hitWidth = 18;
        hitHeight = 18;
        hitOffsetY = 30;
        hitMargin = 8;
        hitShiftX = 0;
        hitShiftY = 0;
        bodyHeight = 40;
        // Both boxes use row 1 of spriteRects and formFrame, in status 1000 as well; if building
        // them throws, the trace is printed and the old boxes stay.
        try {
            attackBox = computeHitBox(spriteRects[1], formFrame, true, !facingLeft);
            bodyBox = computeHitBox(spriteRects[1], formFrame, false, !facingLeft);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A charging shot gains damage with the charge time.
        if (GameState.profile.chargeLevel > 0) {
            // The full charge time is (int)(160 * scale), two thirds of that (106 at scale 1) for
            // cannons 1180 and 1220.
            if (cannonId != 1180 && cannonId != 1220) {
                GameState.profile.chargeTime = (int) (160.0F * GameScreen.scale);
            } else {
                GameState.profile.chargeTime = (int) (160.0F * GameScreen.scale) * 2 / 3;
            }
            // Example: attack 100, chargeTicks 80 and chargeTime 160 give 100 * 80 / 160 + 100 =
            // 150, and hull 1270 doubles the bonus to 200; at chargeTicks equal to chargeTime the
            // shot does double attack.
            shotDamage = (hullId == 1270 ? 2 : 1) * attackPower * GameState.profile.chargeTicks / GameState.profile.chargeTime + attackPower;
        } else {
            shotDamage = attackPower;
        }
        if (hitEffectShown) {
            hitEffectTick++;
            if (hitEffectTick >= hitEffectDuration) {
                hitEffectShown = false;
                hitEffectTick = 0;
            }
        }
        // The first ten ticks cancel any dash, including the one the constructor starts at speed
        // level 4.
        if (ageTicks <= 10) {
            dashActive = false;
            dashTick = 0;
        }
        // Dash: translucent, blinking near the end; ends early on shooting below speed level 4.
        if (dashActive) {
            opacity = 50;
            dashTick++;
            // From (int)(200 * scale) ticks the alpha switches between 255 and 50 every 2 ticks
            // until dashLimit ends the dash.
            if (dashTick >= (int) (200.0F * GameScreen.scale)) {
                if (dashTick / 2 % 2 == 0) {
                    opacity = 255;
                } else if (dashTick / 2 % 2 == 1) {
                    opacity = 50;
                }
            }
            if (currentSpeedLevel < 4 && (actionId == 62 || actionId == 64 || actionId == 66 || actionId == 68)) {
                dashTick = 0;
                dashActive = false;
                opacity = 255;
            }
            if (dashTick >= dashLimit) {
                dashTick = 0;
                dashActive = false;
                opacity = 255;
            }
        }
        // While moving freely, the aux guns leave a trail effect every (int)(4 * scale) ticks,
        // plus an extra one every (int)(5 * scale) ticks in screen state 45.
        if (hasAuxGuns && !blocked) {
            trailTick++;
            switch (lastStatus) {
                case 0:
                case 1:
                case 2:
                case 3:
                    if (trailTick % (int) (4.0F * GameScreen.scale) == 0) {
                        PlayScreen.effectList.add(new Effect(posX, posY, lastStatus));
                    }
                    break;
                default:
                    break;
            }
            if (GameState.screenState == 45 && trailTick % (int) (5.0F * GameScreen.scale) == 0) {
                PlayScreen.effectList.add(new Effect(posX, posY, 3));
            }
        }
        // Timed transformation; flickers during the last 15 ticks.
        if (timedActive) {
            timedTick++;
            if (GameState.mission == 0) {
                timedLimit = 9999999;
            }
            if (timedTick >= timedLimit - 15) {
                if (timedTick % 2 == 0) {
                    // The flicker puts status jumpHeight on even ticks and 1000 on odd ones, and
                    // each setStatus resets the animation steps.
                    setStatus(jumpHeight);
                } else if (timedTick % 2 == 1) {
                    setStatus(1000);
                }
            }
            if (timedTick >= timedLimit) {
                timedTick = 0;
                timedActive = false;
                setStatus(1000);
            }
        }
        // Rush mode ends by restoring the saved loadout.
        if (rushMode) {
            // After (int)(480 * scale) ticks the saved ids are restored and every player's stats
            // recomputed, as every player got the top parts.
            rushTick++;
            if (rushTick >= (int) (480.0F * GameScreen.scale)) {
                rushMode = false;
                rushTick = 0;
                for (Player player : PlayScreen.players) {
                    player.restoreSavedLoadout();
                }
            }
        }
        if (charged) {
            // The charge clock runs to chargeMaxTicks (90000000) ticks before charged clears.
            chargeTick++;
            if (chargeTick >= chargeMaxTicks) {
                chargeTick = 0;
                charged = false;
            }
        }
        if (shielded) {
            // The duration is re-read every tick from skillLevels[2]. Levels outside 1..5 keep
            // the previous value, which is 180 at construction and not scaled.
            switch (GameState.skillLevels[2]) {
                case 1:
                    shieldDuration = (int) (120.0F * GameScreen.scale);
                    break;
                case 2:
                    shieldDuration = (int) (160.0F * GameScreen.scale);
                    break;
                case 3:
                    shieldDuration = (int) (240.0F * GameScreen.scale);
                    break;
                case 4:
                    shieldDuration = (int) (360.0F * GameScreen.scale);
                    break;
                case 5:
                    shieldDuration = (int) (520.0F * GameScreen.scale);
                    break;
                default:
                    break;
            }
            shieldTick++;
            if (shieldTick >= shieldDuration) {
                shieldTick = 0;
                shielded = false;
            }
        }
        // The burst type follows the facing pair, 2150 up, 2160 down, 2170 left and 2180 right;
        // vertical bursts spawn 110 px above or 90 px below the feet.
        if (pendingBurst) {
            switch (actionId) {
                case 61:
                case 62:
                    PlayScreen.sprite2List.add(new Sprite2(
                            posX, posY - 110, 2150, 999, 62, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                    break;
                case 63:
                case 64:
                    PlayScreen.sprite2List.add(new Sprite2(
                            posX, posY + 90, 2160, 999, 64, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                    break;
                case 65:
                case 66:
                    PlayScreen.sprite2List.add(new Sprite2(
                            posX, posY, 2170, 999, 66, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                    break;
                case 67:
                case 68:
                    PlayScreen.sprite2List.add(new Sprite2(
                            posX, posY, 2180, 999, 68, bulletExtraSpeed, 0, critBonus, critChance, hitChance));
                    break;
                default:
                    break;
            }
            pendingBurst = false;
        }
        if (lockActive) {
            // The lock ends after (int)(200 * scale) ticks.
            lockTick++;
            if (lockTick >= (int) (200.0F * GameScreen.scale)) {
                lockTick = 0;
                lockActive = false;
            }
        }
        if (slowed) {
            slowTick++;
            // The -2 on slowTick 2 and the +2 at the end must stay paired. Anything that resets
            // stepX between them, such as recomputeBaseStats, leaves the player 2 px faster
            // afterwards.
            if (slowTick == 2) {
                stepX -= 2;
                stepY -= 2;
            }
            if (slowTick >= (int) (120.0F * GameScreen.scale)) {
                stepX += 2;
                stepY += 2;
                slowTick = 0;
                slowed = false;
            }
        }
        // Outside screen state 78, mission 1 with playState from 452 to 999 ends the tick here,
        // pausing the orbs, hit flash, regeneration, tile effects, swap animation, fire interval
        // and magnet.
        if (GameState.screenState != 78) {
            if (GameState.mission == 1 && GameState.playState >= 452 && GameState.playState < 1000) {
                return;
            }
            if (spinning) {
                spinTick++;
                if (spinTick >= spinMaxTicks) {
                    spinTick = 0;
                    spinning = false;
                }
            }
        }
        // Hit flash: alternate between the flash tint and the saved one.
        if (hitFlash) {
            // The tint before the flash is saved on the first tick and restored after (int)(9 *
            // scale) ticks; at scale 1 the flash tint shows on ticks 3 to 5 only.
            if (hitFlashTick == 0) {
                savedShade = tint;
            }
            hitFlashTick++;
            if (hitFlashTick / (int) (3.0F * GameScreen.scale) % 2 == 1) {
                tint = -24242;
            } else if (hitFlashTick / (int) (3.0F * GameScreen.scale) % 2 == 0) {
                tint = savedShade;
            }
            if (hitFlashTick >= (int) (9.0F * GameScreen.scale)) {
                tint = savedShade;
                hitFlash = false;
                hitFlashTick = 0;
            }
        }
        // Regeneration lands on ticks 1, 21, 41 and so on at scale 1; regen 12 adds 12 hp each
        // time, capped at maxHp.
        regenTick++;
        if (regenTick % (int) (20.0F * GameScreen.scale) == 1) {
            hp += regen;
            if (hp >= maxHp) {
                hp = maxHp;
            }
        }
        // Tile tag 62 weakens the shots.
        if (GameState.screenState != 34 && PlayScreen.map.tileIds != null) {
            if (PlayScreen.map.tileIds[PlayScreen.map.cellAt(posX, posY - 30)] == 62 && GameState.screenState == 7
                    && engineId != 1020 && engineId != 1030 && engineId != 1040) {
                // The first tick on the tile gives 49 and spawns the warning effect; the next
                // gives 98, clamped to 50, and it stays 50 from then on. Leaving the tile resets
                // it to 0.
                hazardPercent += 49;
                if (hazardPercent == 49) {
                    PlayScreen.events.addEffect(posX, posY - 60, (byte) 39, depthBase + posY + 210);
                }
                if (hazardPercent >= 50) {
                    hazardPercent = 50;
                }
            } else {
                hazardPercent = 0;
            }
        }
        if (GameState.screenState != 34 && PlayScreen.map.tileIds != null) {
            // Tag-61 tiles raise lavaTicks; engines 1030 and 1040 are exempt, while 1020 is exempt
            // only from tag 62.
            if (PlayScreen.map.tileIds[PlayScreen.map.cellAt(posX, posY - 30)] == 61
                    && GameState.screenState == 7 && engineId != 1030
                    && engineId != 1040) {
                lavaTicks++;
            } else {
                lavaTicks = 0;
            }
        }
        // Slot swap animation: part slides out and fades, then slides back in.
        if (effectPhase > 0 && effectPhase <= 100) {
            effectShakeX += 20;
            effectFadeX -= 40;
            if (effectShakeX >= 90) {
                effectShakeX = 90;
            }
            if (effectFadeX <= -255) {
                effectFadeX = -255;
            }
            if (effectFadeX == -255) {
                effectPhase++;
                if (effectPhase >= 3) {
                    effectPhase = 101;
                    GameState.onEffectDone();
                }
            }
        } else if (effectPhase >= 101 && effectPhase <= 200) {
            effectShakeX -= 20;
            effectFadeX += 60;
            if (effectFadeX >= 0) {
                effectFadeX = 0;
            }
            if (effectShakeX <= 0) {
                effectPhase = 0;
                effectFadeX = 0;
                effectShakeX = 0;
            }
        } else if (effectPhase >= 201 && effectPhase <= 300) {
            // Phases 201 to 400 do the same with the engine layers through the Y pair.
            effectShakeY += 20;
            effectFadeY -= 40;
            if (effectShakeY >= 90) {
                effectShakeY = 90;
            }
            if (effectFadeY <= -255) {
                effectFadeY = -255;
            }
            if (effectFadeY == -255) {
                effectPhase++;
                if (effectPhase >= 203) {
                    effectPhase = 301;
                    GameState.onEffectDone();
                }
            }
        } else if (effectPhase >= 301 && effectPhase <= 400) {
            effectShakeY -= 20;
            effectFadeY += 60;
            if (effectFadeY >= 0) {
                effectFadeY = 0;
            }
            if (effectShakeY <= 0) {
                effectPhase = 0;
                effectFadeY = 0;
                effectShakeY = 0;
            }
        } else if (effectPhase >= 401 && effectPhase <= 500) {
            // Phases 401 to 600 move the side layers the other way, down to -90 px, through the
            // Drop pair.
            effectDropY -= 20;
            effectDropFade -= 40;
            if (effectDropY <= -90) {
                effectDropY = -90;
            }
            if (effectDropFade <= -255) {
                effectDropFade = -255;
            }
            if (effectDropFade == -255) {
                effectPhase++;
                if (effectPhase >= 403) {
                    effectPhase = 501;
                    GameState.onEffectDone();
                }
            }
        } else if (effectPhase >= 501 && effectPhase <= 600) {
            effectDropY += 20;
            effectDropFade += 60;
            if (effectDropFade >= 0) {
                effectDropFade = 0;
            }
            if (effectDropY >= 0) {
                effectPhase = 0;
                effectDropFade = 0;
                effectDropY = 0;
            }
        }
        // This runs every tick. Status 1060 doubles the interval; any other status drops the
        // doubled value back to the normal one and otherwise keeps what recomputeBaseStats or the
        // attack-level methods wrote. Status 1060 example at scale 1 with range 12:
        // 28 * 6 / 3 = 56, twice the normal 28.
        if (statusNum == 1060) {
            GameTables.fireIntervals[0] = (40 - range) * (int) (6.0F * GameScreen.scale) / 3;
        } else if (GameTables.fireIntervals[0] == (40 - range) * (int) (6.0F * GameScreen.scale) / 3) {
            GameTables.fireIntervals[0] = (int) ((40 - range) * GameScreen.scale);
        }
        // While the magnet is active, nearby coins are pulled in.
        if (magnetTimer > 0) {
            magnetTimer--;
            for (int i = 0; i < PlayScreen.enemyList.size(); i++) {
                Enemy pickup = PlayScreen.enemyList.get(i);
                // Distance is measured from 30 px above the player's feet to 20 px above the
                // coin's, and only live coins of status 2650 are marked.
                if (pickup.statusNum == 2650 && MathUtil.distance(posX, posY - 30, pickup.posX, pickup.posY - 20) <= 180
                        && !pickup.dying) {
                    pickup.magnetic = true;
                }
            }
        }
    }

    /** Reset the slot swap animation. */
    public final void clearEffects() {
        // Stops a swap animation at once without calling GameState.onEffectDone.
        effectPhase = 0;
        effectShakeX = 0;
        effectFadeX = 0;
        effectShakeY = 0;
        effectFadeY = 0;
        effectDropY = 0;
        effectDropFade = 0;
    }

    /** 1 if a <= b, else 0. */
    private static int lessOrEqualFlag(int a, int b) {
        // Used as a 0/1 multiplier for the random rolls in applyDamage.
        return a <= b ? 1 : 0;
    }

    /**
     * Take damage from an attacker, or random damage around {@code dmg} without one.
     *
     * @param isBossHit when set, no attacker-specific hit effects are spawned
     */
    public final void applyDamage(int dmg, boolean isBossHit, Unit opp) {
        // Ignored while invincibleTime is positive, in actions 19 or 8, or when hp is already 0 or
        // less.
        if (invincibleTime <= 0 && actionId != 19 && actionId != 8 && hp > 0) {
            int damage;
            if (opp == null) {
                // Without an attacker the damage lies between dmg minus and plus a fifth: dmg 50
                // gives 40 to 60.
                damage = RandomUtil.nextInRange(dmg - dmg / 5, dmg / 5 + dmg);
            } else {
                // Hit roll, defense reduction, critical roll and block roll.
                damage = (int) (lessOrEqualFlag(RandomUtil.nextBelow(100), opp.hitChance) * ((float) dmg * dmg / (defense + dmg)
                        + (float) dmg * dmg / (defense + dmg) * opp.critBonus / 100.0F * lessOrEqualFlag(RandomUtil.nextBelow(100), opp.critChance))
                        * (1 - lessOrEqualFlag(RandomUtil.nextBelow(100), dodgeChance)));
            }
            // Roll example with dmg 100, defense 10 and critBonus 50: a hit gives 100 * 100 / 110
            // = 90.9, a crit adds 45.5 for 136, and a successful dodge roll makes it 0. A charged
            // player then takes 4/5, so 136 becomes 108.
            if (charged) {
                damage = damage * 4 / 5;
            }
            // Shield and the first 60 ticks of life zero the damage after the charged cut, and hp
            // still loses the resulting 0.
            if (invincibleTime <= 0) {
                if (shielded) {
                    damage = 0;
                }
                if (ageTicks <= 60) {
                    damage = 0;
                }
                hp -= damage;
                // Effect 15 for no damage, 34 for damage up to (1 - defense / 100) * dmg and 35
                // above; with integer division defense / 100 is 0 below 100 defense, so the limit
                // is dmg itself.
                if (damage <= 0) {
                    PlayScreen.events.addEffect(posX, posY - 30, (byte) 15, depthBase + posY + 10);
                    damage = 0;
                } else if (damage <= (1 - defense / 100) * dmg && damage > 0) {
                    PlayScreen.events.addEffect(posX, posY - 30, (byte) 34, depthBase + posY + 10, damage);
                } else if (damage > (1 - defense / 100) * dmg) {
                    PlayScreen.events.addEffect(posX, posY - 30, (byte) 35, depthBase + posY + 10, damage);
                }
                if (damage > 0) {
                    hitFlash = true;
                }
                // Death resets both run levels in GameState and logs them. This instance's
                // currentSpeedLevel and attackLevel keep their values.
                if (hp <= 0) {
                    SoundManager.playSound(20);
                    GameState.speedLevel = 0;
                    GameState.attackLevel = 0;
                    GameState.putValue("CurSpeedLv", "" + GameState.speedLevel);
                    GameState.putValue("CurAttackLv", "" + GameState.attackLevel);
                    // Status 1010 also clears the tile id under the player.
                    if (statusNum == 1010) {
                        int cell = PlayScreen.map.cellAt(posX, posY - 30);
                        PlayScreen.map.tileIds[cell] = -1;
                    }
                    // opp.statusNum is read in this branch, so a call with opp null must pass
                    // isBossHit true once hp can reach 0.
                    if (!isBossHit) {
                        // The attacker's status decides where the death effect appears: on the
                        // player, on the attacker, or on the player once per hitEffectShown
                        // window.
                        switch (opp.statusNum) {
                            case 511:
                            case 2280:
                            case 2331:
                            case 2332:
                                PlayScreen.events.addEffect(posX, posY - 30, (byte) 4, depthBase + posY + 10);
                                break;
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
                            case 2420:
                                PlayScreen.events.addEffect(opp.posX, opp.posY, (byte) 4, depthBase + posY + 10);
                                break;
                            case 2230:
                                if (!hitEffectShown) {
                                    hitEffectShown = true;
                                    PlayScreen.events.addEffect(posX, posY - 30, (byte) 22, depthBase + 10);
                                }
                                break;
                            case 2250:
                                PlayScreen.events.addEffect(opp.posX, opp.posY, (byte) 5, depthBase + posY + 10);
                                break;
                            case 2290:
                            case 2400:
                                if (!hitEffectShown) {
                                    hitEffectShown = true;
                                    PlayScreen.events.addEffect(posX, posY - 30, (byte) 4, depthBase + posY + 10);
                                }
                                break;
                            case 2330:
                                if (!hitEffectShown) {
                                    hitEffectShown = true;
                                    PlayScreen.events.addEffect(posX, posY - 30, (byte) 24, depthBase + 10);
                                }
                                break;
                            case 2390:
                                PlayScreen.events.addEffect(opp.posX, opp.posY, (byte) 21, depthBase + 10);
                                break;
                            case 2410:
                                PlayScreen.events.addEffect(opp.posX, opp.posY, (byte) 25, depthBase + 10);
                                break;
                            case 2430:
                                PlayScreen.events.addEffect(opp.posX, opp.posY, (byte) 23, depthBase + 10);
                                break;
                            default:
                                break;
                        }
                    }
                    // Effect 7 and action 19 follow every death, and action 19 blocks further
                    // damage through the guard at the top.
                    PlayScreen.events.addEffect(posX, posY - 30, (byte) 7, depthBase + posY + 100);
                    setAction(19);
                    GameState.deathCount++;
                } else if (!isBossHit) {
                    switch (opp.statusNum) {
                        case 511:
                        case 2280:
                        case 2331:
                        case 2332:
                            break;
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
                        case 2430:
                            PlayScreen.events.addEffect(opp.posX, opp.posY, (byte) 4, depthBase + posY + 10);
                            return;
                        case 2230:
                        case 2290:
                        case 2330:
                        case 2400:
                            if (!hitEffectShown) {
                                hitEffectShown = true;
                                break;
                            }
                            return;
                        case 2250:
                            PlayScreen.events.addEffect(opp.posX, opp.posY, (byte) 5, depthBase + posY + 10);
                            return;
                        default:
                            return;
                    }
                    PlayScreen.events.addEffect(posX, posY - 30, (byte) 4, depthBase + posY + 10);
                }
            }
        }
    }

    /** Row of the table whose first entry is {@code status}, or -1. */
    @Override
    public final int findFrameIndex(int status, short[][] table) {
        // A null table gives -1 like a missing row, and tick() uses -1 to skip the frame update.
        if (table != null) {
            for (int row = 0; row < table.length; row++) {
                if (table[row][0] == status) {
                    return row;
                }
            }
            return -1;
        }
        return -1;
    }

    /** Switch to another action; attached form projectiles follow the new direction. */
    @Override
    public final void setAction(int action) {
        // Both action and actionId take the new value; the steps reset, the status sprite set
        // reloads with a new renderer, and the flip is refreshed.
        this.action = action;
        resetAnimIndices();
        actionId = action;
        loadSpriteSet(statusNum);
        refreshFacingLeft();
        // In status 1060 every bullet of type 2140 in the list, whatever its ownerId, takes the
        // new action as lastStatus and reloads its animation; status 1030 does the same for 2110.
        if (statusNum == 1060) {
            for (int i = 0; i < PlayScreen.sprite2List.size(); i++) {
                Sprite2 projectile = PlayScreen.sprite2List.get(i);
                if (projectile.statusNum == 2140) {
                    projectile.lastStatus = actionId;
                    projectile.loadAnimation(2140);
                }
            }
            return;
        }
        if (statusNum == 1030) {
            for (int i = 0; i < PlayScreen.sprite2List.size(); i++) {
                Sprite2 projectile = PlayScreen.sprite2List.get(i);
                if (projectile.statusNum == 2110) {
                    projectile.lastStatus = actionId;
                    projectile.loadAnimation(2110);
                }
            }
        }
    }

    /** Switch to another status and load its sprite set. */
    @Override
    public final void setStatus(int statusId) {
        // actionId is left as it is, so the new status plays the current action's row, and no
        // projectiles are turned.
        this.statusNum = statusId;
        resetAnimIndices();
        loadSpriteSet(statusId);
        refreshFacingLeft();
    }

    /** Reset all animation steps to 0. */
    public final void resetAnimIndices() {
        // animStep serves the forms and the others the status-1000 layers; with all at 0, the next
        // tick reads column 2 of each row.
        animStep = 0;
        bodyStep = 0;
        engineStep = 0;
        engineTopStep = 0;
        wingStep1 = 0;
        wingStep2 = 0;
        wingStep3 = 0;
        hullStep = 0;
        sideAStep = 0;
        sideBStep = 0;
        sideATopStep = 0;
        sideBTopStep = 0;
        wingStep4 = 0;
        sideCStep = 0;
        extraStep = 0;
    }
}
