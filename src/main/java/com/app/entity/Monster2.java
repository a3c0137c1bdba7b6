/*
 * Runs one enemy unit on a tile grid 15 cells wide. update advances its animation, per-type
 * movement, heading step and status timers. updateAi fires projectiles on shot frames, aims, and
 * resolves contact with players, turrets, crates and walls. sortSprite queues the drawing, and
 * takeDamage applies hits, stage changes and kill rewards. The type number given to the
 * constructor picks stats, sprite sheets, movement mode and the branch taken in most switches.
 * Ordinary types roam and hunt through values coded in cooldown, while 512–517 move through
 * numbered phases chosen by health band, all sharing actionId, lastStatus, cooldown and phase
 * across calls.
 */
package com.app.entity;

import com.game.effects.GameState;
import com.game.effects.PlayScreen;
import com.app.game.GameScreen;
import com.app.util.Distance;
import com.app.util.Geometry;
import com.app.math.PathNode;
import com.app.render.Collision;
import com.app.render.DrawUtil;
import com.app.render.RandomUtil;
import com.app.render.Rects;
import com.app.render.SoundManager;
import com.badlogic.gdx.Gdx;
import com.game.sprite.AnimRenderer;
import com.game.sprite.AssetNames;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * lastStatus is the heading that the step near the end of update reads: 0 moves up (posY falls), 1
 * down, 2 left, 3 right, and -1 or any other value leaves the unit in place. Actions 61, 63, 65
 * and 67 are the facings set by turnUp, turnDown, turnLeft and turnRight. The two follow-up
 * families 62/64/66/68 and 69–72 are derived from them, and attackOffset, attackVelocity and
 * setMoveDirection read each follow-up as the same direction as its facing.
 */
public final class Monster2 extends Unit implements AssetNames
{
    // per type: type, projectile, offsets per facing (up, down, left, right), sound
    public static final int[][] basicShots = {
            {500, 2200, 0, -70, 0, 0, -30, -40, 30, -40, 0},
            {501, 2210, 0, -70, 0, -30, 0, -40, 30, -40, 0},
            {503, 2220, 0, -70, 0, -30, 0, -40, 30, -40, 0},
            {504, 2230, 0, -70, 0, 0, -30, -45, 30, -50, 0},
            {505, 2240, 0, -70, 0, 0, -30, -40, 30, -40, 0},
            {506, 2200, 0, -70, 0, 0, -30, -40, 30, -40, 0},
            {507, 2260, 0, -70, 0, 0, -30, -40, 30, -40, 0},
            {509, 2270, 0, -70, 0, 0, -30, -40, 30, -40, 0},
            {508, 2280, 0, 0, 0, 0, 0, 0, 0, 0, 14},
            {510, 2290, 0, 0, 0, 0, 0, 0, 0, 0, 8}};
    // per boss shot: type, projectile, offsets per facing, sound, velocities per facing
    public static final int[][] bossShots = {
            {512, 2301, 0, -70, 0, 0, -30, -40, 30, -40, 0, -3, -5, 3, 5, -5, 3, 5, -3},
            {512, 2302, 0, -70, 0, 0, -30, -40, 30, -40, 0, 0, -7, 0, 7, -7, 0, 7, 0},
            {512, 2303, 0, -70, 0, 0, -30, -40, 30, -40, 0, 3, -5, -3, 5, -5, -3, 5, 3},
            {512, 2310, 0, -70, 0, 0, -30, -50, 30, -50, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {512, 2311, 0, -70, 0, 0, -30, -40, 30, -40, 0, 0, -3, 0, 3, -3, 0, 3, 0},
            {513, 2330, -18, -140, -18, 60, -180, -60, 73, -55, 8, 0, 0, 0, 0, 0, 0, 0, 0},
            {515, 2350, 5, 0, 5, 0, 18, 20, -18, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {516, 2430, 0, 30, 0, 30, 0, 30, 0, 30, 0, 0, 6, 0, 6, 0, 6, 0, 6},
            {516, 2410, 0, 0, 0, 0, 0, -40, 0, -40, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
    /**
     * Base damage per projectile type, read only by projectileDamage. The base is scaled by 1 +
     * mission / 50, so type 2310 on mission 50 does 180 × 2 = 360. A type missing from this table
     * gets 0 even if levelShotDamage names it, because the level table is consulted only after a
     * match here.
     */
    public static final int[][] shotDamage = {{2301, 200}, {2302, 200}, {2303, 200}, {2310, 180}, {2311, 50},
            {2330, 400}, {2331, 180}, {2332, 600}, {2340, 300}, {2343, 300}, {2345, 300}, {2350, 200}, {2360, 210},
            {2370, 210}, {2430, 100}, {2400, 10000}, {2410, 600}, {2420, 80}};
    // per level: level, then projectile and damage pairs
    public static final int[][] levelShotDamage = {{7, 2350, 200, 2360, 210, 2370, 210},
            {22, 2350, 250, 2360, 240, 2370, 240}, {37, 2350, 300, 2360, 270, 2370, 270},
            {52, 2350, 350, 2360, 300, 2370, 300}};
    /**
     * Set by phase 170 in updateAi, or by spawnProjectiles for type 513 in that phase. update
     * counts hitFlashTicks: at tick 5 every player gets slowed, and after 40 × scale ticks the
     * flag clears and the next phase is chosen by health band. While the flag is set,
     * shouldStopMoving reports true and sortSprite draws the blast overlay for the first 57 ticks.
     */
    boolean hitFlash;
    /**
     * Set by phase 60 in updateAi, or by spawnProjectiles for 512. At burnTicks 5 every player
     * gets lockActive. After 40 × scale ticks burning clears and phase becomes 10, or 30 in the
     * middle-low band. Meanwhile sortSprite draws the shock overlay 30 px above posY.
     */
    boolean burning;
    /**
     * frozen and slowed are the two spin attacks raised by phases 240 and 250. Both share
     * spinTicks and hit players within 140 px every 7 × scale ticks, frozen for 14 per pulse and
     * slowed for 10. Each ends after 120 × scale ticks in phase 280, and while either is set
     * takeDamage reduces every hit to 0.
     */
    boolean frozen;
    boolean slowed;
    int spinTicks;
    byte variant;
    /**
     * Multi-purpose state value. For ordinary types, 0 roams. 100, 110 and 120 first walk back to
     * the centre of the current cell and then become 0, 310 or 320. 310 follows a path to the
     * remembered cell gridRow/gridCol, and 320 follows a path to the first player's current cell.
     * For every type, 1000 marks a back-off after touching a player and 2000 a turn-away, and
     * update counts both down and then resets them. Contact checks only run below 500, so the
     * ordinary values never block them.
     */
    int cooldown;
    /**
     * Counts ticks during which the 513 boss sees a player whose lastStatus is -1. One counter
     * serves all players, so any moving player resets it to 0. Whenever the count reaches
     * remainder 100 × scale - 10, a 2331 shot worth 100 is placed on the standing player.
     */
    int playerStillTicks;
    /**
     * 0 while cruising. tryRandomTurn sets 2 at a grid point when it decides to turn and, in the
     * same call, consumes the value again by calling moveAlongPath and resetting to 0.
     */
    byte waitState;
    /**
     * Target cell for cooldown 310, stored as row (posY - tileHeight / 2) / 60 and column (posX +
     * 50) / 60 of a player. It is written when cooldown 110 resolves at a cell centre. The loop
     * there writes once per player, so the last player in the list wins.
     */
    int gridRow;
    int gridCol;
    /**
     * recovering lasts 120 × scale ticks of update. While it is set, the 512 and 513 bosses wander
     * instead of charging or facing a player, and takeDamage does not make the unit aggressive.
     */
    int recoverTicks;
    boolean recovering;
    /**
     * Counts pulses inside one phase in updateAi, while phase 280 uses it as a plain tick counter.
     * The exits of the counted phases, and the ends of hitFlash and burning, set it back to 0 so
     * the next phase starts counting from zero.
     */
    int phaseCounter;
    /**
     * Numbered sub-state read by updateAi, update, updateBossState, spawnProjectiles and
     * spawnSprayProjectiles. For 512–514, values such as 20, 100 or 200 select an attack pattern.
     * For 515–517 the decades 0–9, 10–19 and 20–29 act as stages, and the 0–9 decade counts up by
     * 2 per cycle until it reaches 10. takeDamage resets the phase to 0 whenever a boss's health
     * stage moves.
     */
    int phase;
    int deathTicks;
    /**
     * Set by takeDamage when the unit is hit with no player inside its isPlayerNear range and it
     * is not recovering, and cleared after 300 × scale ticks. The 512–514 branches treat it like a
     * player in range, so a boss hit from far away still engages.
     */
    boolean aggressive;
    int aggroTimer;
    int hitFlashTicks;
    int burnTicks;
    /**
     * Set by takeDamage when a boss first falls to half health. While it is set, updateFlash stops
     * animation and movement, blinks the tint and counts enrageTimer down, and takeDamage reduces
     * every hit to 0.
     */
    boolean enraged;
    /**
     * flashOn starts a short blink after any hit that does more than 0. flashTimer counts its
     * ticks, and savedTint keeps the tint from the first tick so it can be restored at the end.
     */
    boolean flashOn;
    int flashTimer;
    int savedTint;
    /**
     * Each of these three flags is raised by a phase (120, 130 and 160) and run to completion by
     * updateEffects, which clears it and may set the following phase. shouldStopMoving reports
     * true while any of them is set.
     */
    boolean meteorRain;
    boolean callingReinforce;
    boolean summoning;
    int meteorTicks;
    int reinforceTimer;
    int summonTimer;
    /**
     * Boss health stage kept by takeDamage: 0 at start, 10 once health falls to 80%, 30 at half
     * and 50 at a fifth. updateBossState moves 516 and 517 from 30 to 40 after their mid-fight
     * slide. Each threshold also tests the current stage, so the numbers only rise and each stage
     * is entered once.
     */
    int healthStage;
    /**
     * Rebuilt by applyKindStats on every setAction, from whatever spriteIndex and frameTableB hold
     * at that moment.
     */
    private AnimRenderer sprite;
    /**
     * Direction of the pulsing ring that sortSprite draws for the fixedStats types. alphaLimit
     * moves 10 per draw call and turns around at 100 and 255.
     */
    boolean alphaFalling;
    Player targetPlayer;
    /**
     * Latch for shot frames. It is armed on any frame that is not a shot frame and consumed when a
     * shot frame fires, so a frame shown for several ticks fires only once.
     */
    boolean attackPending;
    /**
     * Velocity copied by prepareBossShot from the bossShots row for the current facing, and passed
     * to the Sprite2 constructors that take a velocity.
     */
    int projectileSpeedX;
    int projectileSpeedY;
    int aliveTicks;
    /**
     * Counts updateBossState calls. Types 509 and 510 set chasing each time it is a multiple of
     * cooldownTicks, and each shot they line up resets it to 0.
     */
    public int shootTimer;
    boolean chasing;
    /**
     * Counts updateBossState calls. Ordinary types switch a facing to its follow-up when
     * frameTicks % attackRate == attackRate - 15, and 511 fires when frameTicks % attackRate ==
     * attackRate - 20. Both tests need attackRate to be nonzero.
     */
    int frameTicks;
    /**
     * Action restored through setAction when knock-back ends at moveTicks 66.
     */
    public int returnAction;
    /**
     * Per-tick knock-back displacement of ±5 on one axis. setMoveDirection sets it, and update
     * clears it when the push has run 36 ticks or the body box meets a cell that isPassable
     * rejects.
     */
    int moveDx;
    int moveDy;
    int lastMoveDirection;
    /**
     * Read by updateShake: 1 runs the shaking death with repeated blasts, 2 waits for the last
     * slot, and 3 is final. On reaching 3, bosses 512–516 scatter drops through addExplosion.
     */
    public int deathState;
    /**
     * Column 16 of Rects.enemyStats for this type, used as the modulus of the shot cadence in
     * updateAi and updateBossState.
     */
    int attackRate;
    /**
     * Counts update calls and drives most cadences in the form frameCounter % (N × scale) == k.
     * With scale 1, the phase 20 test % 27 == 5 passes at ticks 5, 32, 59 and so on. Because the
     * casts truncate, scale must keep every N × scale at 1 or more.
     */
    int frameCounter;
    int projectileDelay;
    /**
     * Status effects with their own counters in update. draining takes 1 health per pulse and
     * heals players, sleeping and flagDown freeze animation and movement, frozenState halves
     * speed, knockedBack pushes the unit, and shieldOn only times out. sortSprite draws an overlay
     * for each of them except knockedBack and shieldOn.
     */
    public boolean draining;
    int drainTicks;
    public boolean sleeping;
    int sleepTicks;
    public boolean frozenState;
    int freezeTicks;
    public boolean knockedBack;
    int moveTicks;
    public boolean shieldOn;
    int shieldTicks;
    public boolean flagDown;
    public int flagFrame;
    /**
     * alpha and tint go to DrawUtil.drawImage. depth plus posY is the sort key for the body and
     * its layers, so the key grows as the unit moves down. applyKindStats changes depth for 511
     * (1050) and 515–517 (1310).
     */
    int alpha = 255;
    int depth = 1100;
    int tint = -1;
    /**
     * The small health bar is drawn while hpBarTimer < hpBarMax. takeDamage sets hpBarTimer to 0
     * and update adds 1 per tick, so the bar shows for 80 × scale ticks after each hit. Starting
     * at 1000 keeps it hidden until the first hit, as long as scale keeps hpBarMax at or below
     * 1000.
     */
    int hpBarMax = (int) (80.0F * GameScreen.scale);
    int hpBarTimer = 1000;
    final int rangeLimit;
    /**
     * Recomputed from the skill level on every sleeping tick, so halving it for bosses does not
     * compound.
     */
    int sleepDuration;
    int freezeDuration;
    final int shieldDuration;
    final int flagDuration;
    /**
     * Type 511 steps only when elapsedTicks is a multiple of moveRate. applyKindStats and every
     * effect that ends set moveRate to turretRate (4) for it, and frozenState doubles it to 8.
     */
    int turretRate;
    final int baseRate;
    /**
     * The heading step happens on ticks where elapsedTicks % moveRate == 0, so 1 moves every tick
     * and 2 every other tick. Values of 999999 and 9999999 pause movement. Because elapsedTicks
     * wraps to 0 after 10000, the test still passes on the tick it wraps.
     */
    int moveRate;
    int elapsedTicks;
    AnimRenderer drainAnim;
    AnimRenderer stunAnim;
    AnimRenderer slowAnim;
    AnimRenderer shockAnim;
    AnimRenderer blastAnim;
    AnimRenderer spinAnim;
    int alphaLimit;
    int kills;
    int waveIndex;
    /**
     * Shared scratch values for one shot. The first switch of spawnProjectiles, together with
     * prepareBasicShot and prepareBossShot, fills type, offset and speed, and the second switch
     * reads them. They persist between shots, so a branch that sets nothing reuses the previous
     * shot's values.
     */
    int projectileType;
    int projectileOffsetX;
    int projectileOffsetY;
    /**
     * Chase period for 509 (80 × scale) and 510 (200 × scale), reassigned on every updateBossState
     * call. updateShake sets it to 9999999 while a unit is dying.
     */
    int cooldownTicks;
    final int startDelay;
    final int enrageLimit;
    int enrageTimer;
    public int spawnY;
    /**
     * For ordinary types the constructor sets a value from 1000 to 5000. 3000, 4000 and 5000 start
     * hunting a nearby player in front. 1000 and 4000 answer a hit with cooldown 110 and the
     * others with 120, and 4000 drops a hunt once a player is 300 px away. Type 512 reuses the
     * field for its charge modes 10–40 from checkTargetsNearby.
     */
    int moveMode;

    /**
     * The order of steps matters. Position and statusNum are set before chooseStartDirection,
     * which reads both and, except for 509, calls setAction; setAction runs applyKindStats, so the
     * sprite exists before the explicit applyKindStats call. applyDifficulty then loads stats for
     * the mission held in GameState. The scaled durations are truncated to int.
     */
    public Monster2(int x, int y, int type) {
        rangeLimit = 100;
        sleepDuration = (int) (160.0F * GameScreen.scale);
        freezeDuration = (int) (GameScreen.scale * 200.0F);
        shieldDuration = (int) (15.0F * GameScreen.scale);
        flagDuration = (int) (GameScreen.scale * 200.0F);
        turretRate = 4;
        baseRate = 1;
        moveRate = 1;
        elapsedTicks = 0;
        this.drainAnim = new AnimRenderer(56, Frames.drainFx);
        this.stunAnim = new AnimRenderer(11, Frames.stunFx);
        this.slowAnim = new AnimRenderer(30, Frames.slowFx);
        this.shockAnim = new AnimRenderer(45, Frames.shockFx);
        this.blastAnim = new AnimRenderer(54, Frames.blastFx);
        this.spinAnim = new AnimRenderer(19, Frames.spinFx);
        this.alphaLimit = 255;
        this.kills = 0;
        this.waveIndex = 0;
        this.projectileType = 0;
        this.projectileOffsetX = 0;
        this.projectileOffsetY = 0;
        this.cooldownTicks = (int) (67.0F * GameScreen.scale);
        this.startDelay = 5;
        this.enrageLimit = (int) (90.0F * GameScreen.scale);
        this.enrageTimer = enrageLimit;
        this.posX = x;
        this.posY = y;
        this.statusNum = type;
        this.spawnY = -GameState.baseOffset - 10000;
        chooseStartDirection();
        applyKindStats(type);
        applyDifficulty(type);
        // Types without a case here, 511 to 517, keep moveMode at 0. Type 512 later writes its
        // charge modes into the field.
        switch (type) {
            case 500:
            case 504:
            case 509:
                this.moveMode = 1000;
                break;
            case 501:
            case 502:
            case 505:
                this.moveMode = 2000;
                break;
            case 503:
            case 507:
                this.moveMode = 4000;
                break;
            case 506:
                this.moveMode = 3000;
                break;
            case 508:
            case 510:
                this.moveMode = 5000;
                break;
            default:
                break;
        }
    }

    /**
     * Takes a tile id, not a cell index, and reports true for any id outside the open set -1, 59,
     * 60, 51, 61, 62 that isPassable accepts for a cell.
     */
    private static boolean checkIsWall(int tileId) {
        return (tileId != -1) &&
                (tileId != -1) &&
                (tileId != 59) &&
                (tileId != 60) &&
                (tileId != 51) &&
                (tileId != 61) &&
                (tileId != 62);
    }

    /**
     * Gives a freshly placed or re-snapped unit a heading toward an open neighbour. It reads the
     * tile ids of the neighbours that exist for its row, re-picks until one is open, then faces
     * that way through setAction and sets lastStatus. Type 509 keeps whatever it has. The pick
     * loops only end on an open id, so at least one candidate must be open.
     */
    private void chooseStartDirection() {
        if (this.statusNum == 509) {
            return;
        }
        // The cell is taken half a tile above posY. Cells are numbered row by row, 15 to a row, so
        // ±15 is the cell below or above and ±1 the side neighbours.
        int currentCell = PlayScreen.map.cellAt(this.posX, this.posY - PlayScreen.map.tileHeight / 2);
        // Cells 0–14 form the top row with nothing above, so only below, left and right are
        // candidates. Cells from 105 up are treated as the bottom row in the next branch.
        if (currentCell <= 14) {
            short tileBelow = PlayScreen.map.tileIds[currentCell + 15];
            short tileLeft = PlayScreen.map.tileIds[currentCell - 1];
            short tileRight = PlayScreen.map.tileIds[currentCell + 1];
            short[] candidates = {tileBelow, tileLeft, tileRight};
            int selected = RandomUtil.pick(candidates);
            while (checkIsWall(selected)) {
                selected = RandomUtil.pick(candidates);
                GameState.idle();
            }
            // Candidates are compared by tile id, not by position, so when two neighbours hold the
            // same id the first matching branch wins. For example, with below and left both -1, a
            // pick of either faces the unit down.
            if (selected == tileBelow) {
                setAction(63);
                this.lastStatus = 1;
            } else if (selected == tileLeft) {
                setAction(65);
                this.lastStatus = 2;
            } else if (selected == tileRight) {
                setAction(67);
                this.lastStatus = 3;
            }
        } else if (currentCell >= 105) {
            short tileAbove = PlayScreen.map.tileIds[currentCell - 15];
            short tileLeft = PlayScreen.map.tileIds[currentCell - 1];
            short tileRight = PlayScreen.map.tileIds[currentCell + 1];
            short[] candidates = {tileAbove, tileLeft, tileRight};
            int selected = RandomUtil.pick(candidates);
            while (checkIsWall(selected)) {
                selected = RandomUtil.pick(candidates);
                GameState.idle();
            }
            if (selected == tileAbove) {
                setAction(61);
                this.lastStatus = 0;
            } else if (selected == tileLeft) {
                setAction(65);
                this.lastStatus = 2;
            } else if (selected == tileRight) {
                setAction(67);
                this.lastStatus = 3;
            }
        } else {
            short tileAbove = PlayScreen.map.tileIds[currentCell - 15];
            short tileBelow = PlayScreen.map.tileIds[currentCell + 15];
            short tileLeft = PlayScreen.map.tileIds[currentCell - 1];
            short tileRight = PlayScreen.map.tileIds[currentCell + 1];
            short[] candidates = {tileAbove, tileBelow, tileLeft, tileRight};
            int selected = RandomUtil.pick(candidates);
            while (checkIsWall(selected)) {
                selected = RandomUtil.pick(candidates);
                GameState.idle();
            }
            if (selected == tileAbove) {
                setAction(61);
                this.lastStatus = 0;
            } else if (selected == tileBelow) {
                setAction(63);
                this.lastStatus = 1;
            } else if (selected == tileLeft) {
                setAction(65);
                this.lastStatus = 2;
            } else if (selected == tileRight) {
                setAction(67);
                this.lastStatus = 3;
            }
        }
        // Bosses get a fixed starting facing written straight to actionId, bypassing setAction, so
        // animStep and the sprite stay as the earlier setAction left them. 515–517 take action 67
        // with heading 2, and 512–514 take action 63 with heading 1.
        if (this.statusNum == 515 || this.statusNum == 516 || this.statusNum == 517) {
            this.actionId = 67;
            this.lastStatus = 2;
        } else if (this.statusNum == 512 || this.statusNum == 513 || this.statusNum == 514) {
            this.actionId = 63;
            this.lastStatus = 1;
        }
    }

    /**
     * Loads per-type animation data: frame delay, sprite index and both frame tables, plus depth,
     * moveRate or projectileDelay for some types. setAction calls it on every action change, so
     * frameDelay returns to the type's value each time, and the slowing effects in update reapply
     * their own values every tick. A type without a case keeps its previous tables and only gets a
     * new AnimRenderer.
     */
    private void applyKindStats(int type) {
        switch (type) {
            case 500:
                this.frameDelay = (int) (7.0f * GameScreen.scale);
                this.spriteIndex = 32;
                this.frameTableB = Frames.sheet500;
                this.walkFrames = Frames.anim500;
                break;
            case 501:
                this.frameDelay = (int) (7.0f * GameScreen.scale);
                this.spriteIndex = 35;
                this.frameTableB = Frames.sheet501;
                this.walkFrames = Frames.anim501;
                break;
            case 502:
                this.frameDelay = (int) (7.0f * GameScreen.scale);
                this.spriteIndex = 34;
                this.frameTableB = Frames.sheet502;
                this.walkFrames = Frames.anim502;
                break;
            case 503:
                this.frameDelay = (int) (7.0f * GameScreen.scale);
                this.spriteIndex = 33;
                this.frameTableB = Frames.sheet503;
                this.walkFrames = Frames.anim503;
                break;
            case 504:
                this.frameDelay = (int) (7.0f * GameScreen.scale);
                this.spriteIndex = 42;
                this.frameTableB = Frames.sheet504;
                this.walkFrames = Frames.anim504;
                break;
            case 505:
                this.frameDelay = (int) (7.0f * GameScreen.scale);
                this.spriteIndex = 36;
                this.frameTableB = Frames.sheet505;
                this.walkFrames = Frames.anim505;
                break;
            case 506:
                this.frameDelay = (int) (7.0f * GameScreen.scale);
                this.spriteIndex = 37;
                this.frameTableB = Frames.sheet506;
                this.walkFrames = Frames.anim506;
                break;
            case 507:
                this.frameDelay = (int) (7.0f * GameScreen.scale);
                this.spriteIndex = 38;
                this.frameTableB = Frames.sheet507;
                this.walkFrames = Frames.anim507;
                break;
            case 508:
                this.frameDelay = (int) (7.0f * GameScreen.scale);
                this.spriteIndex = 39;
                this.frameTableB = Frames.sheet508;
                this.walkFrames = Frames.anim508;
                break;
            case 509:
                this.frameDelay = (int) (7.0f * GameScreen.scale);
                this.spriteIndex = 41;
                this.frameTableB = Frames.sheet509;
                this.walkFrames = Frames.anim509;
                break;
            case 510:
                this.frameDelay = (int) (7.0f * GameScreen.scale);
                this.spriteIndex = 40;
                this.frameTableB = Frames.sheet510;
                this.walkFrames = Frames.anim510;
                break;
            case 511:
                this.frameDelay = (int) (7.0f * GameScreen.scale);
                this.spriteIndex = 43;
                this.frameTableB = Frames.sheet511;
                this.walkFrames = Frames.anim511;
                this.depth = 1050;
                this.moveRate = this.turretRate;
                break;
            case 512:
                this.frameDelay = (int) (4.0f * GameScreen.scale);
                // actionId must already hold the new action when this runs, which setAction
                // ensures by assigning it first. The 69–72 actions of 512 animate at 6 × scale per
                // frame instead of 4 × scale.
                switch (this.actionId) {
                    case 69:
                    case 70:
                    case 71:
                    case 72:
                        this.frameDelay = (int) (6.0f * GameScreen.scale);
                        break;
                    default:
                        break;
                }
                this.spriteIndex = 15;
                this.frameTableB = Frames.sheet512;
                this.walkFrames = Frames.anim512;
                this.projectileDelay = 50;
                break;
            case 513:
                this.frameDelay = (int) (4.0f * GameScreen.scale);
                this.spriteIndex = 17;
                this.frameTableB = Frames.sheet513;
                this.walkFrames = Frames.anim513;
                this.projectileDelay = 50;
                break;
            case 514:
                this.frameDelay = (int) (4.0f * GameScreen.scale);
                // 514 runs its 69–72 actions faster than its others, at 3 × scale per frame.
                switch (this.actionId) {
                    case 69:
                    case 70:
                    case 71:
                    case 72:
                        this.frameDelay = (int) (3.0f * GameScreen.scale);
                        break;
                    default:
                        break;
                }
                this.spriteIndex = 18;
                this.frameTableB = Frames.sheet514;
                this.walkFrames = Frames.anim514;
                break;
            case 515:
                this.frameDelay = (int) (4.0f * GameScreen.scale);
                this.spriteIndex = 20;
                this.frameTableB = Frames.sheet515;
                this.walkFrames = Frames.anim515;
                this.projectileDelay = 50;
                this.depth = 1310;
                break;
            case 516:
                this.frameDelay = (int) (4.0f * GameScreen.scale);
                this.spriteIndex = 21;
                this.frameTableB = Frames.sheet516;
                this.walkFrames = Frames.anim516;
                this.projectileDelay = 50;
                this.depth = 1310;
                break;
            case 517:
                this.frameDelay = (int) (4.0f * GameScreen.scale);
                this.spriteIndex = 21;
                this.frameTableB = Frames.sheet516;
                this.walkFrames = Frames.anim517;
                this.projectileDelay = 50;
                this.depth = 1310;
                break;
            default:
                break;
        }
        // A new renderer is built on every call, from whichever spriteIndex and frameTableB are
        // now set.
        sprite = new AnimRenderer(spriteIndex, frameTableB);
    }

    private void applyDifficulty(int kind) {
        // Stats come from Rects.enemyStats row kind - 500, so kind must be 500 or more and must have a
        // row there. Columns used: 2 for both step sizes (divided by scale), 4 attack, 6 health, 8
        // armor, 10 dodge, 12 hit chance, 14 crit bonus, 15 crit chance, 16 attack rate.
        this.stepX = (int) (Rects.enemyStats[kind - 500][2] / GameScreen.scale);
        this.stepY = (int) (Rects.enemyStats[kind - 500][2] / GameScreen.scale);
        this.attackPower = Rects.enemyStats[kind - 500][4];
        this.hp = Rects.enemyStats[kind - 500][6];
        this.maxHp = Rects.enemyStats[kind - 500][6];
        this.attackRate = Rects.enemyStats[kind - 500][16];
        this.hitChance = Rects.enemyStats[kind - 500][12];
        this.defense = Rects.enemyStats[kind - 500][8];
        this.critBonus = Rects.enemyStats[kind - 500][14];
        this.critChance = Rects.enemyStats[kind - 500][15];
        this.dodgeChance = Rects.enemyStats[kind - 500][10];
        // Ordinary types gain health every 10 or 15 missions. Row {500, 10, 35} adds mission / 10
        // × 35 with integer division, so mission 25 adds 2 × 35 = 70 and mission 9 adds nothing.
        // Rows are matched against statusNum, which the constructor and setStatus assign before
        // this method runs.
        int[][] hpGrowth = {{500, 10, 35}, {501, 10, 55}, {505, 10, 110}, {509, 15, 200}, {502, 15, 150}, {507, 15, 200}, {504, 15, 220}, {506, 15, 200}, {510, 15, 300}, {508, 15, 350}, {503, 15, 400}};
        for (int i = 0; i < hpGrowth.length; i++) {
            if (statusNum == hpGrowth[i][0]) this.hp += GameState.mission / hpGrowth[i][1] * hpGrowth[i][2];
        }
        // On mission 1, while playState is below 1500, types 500 and 501 get three times their
        // table health instead, replacing any growth.
        if ((statusNum == 500 || statusNum == 501) && GameState.playState < 1500 && GameState.mission == 1) {
            this.hp = Rects.enemyStats[statusNum - 500][6] * 3;
        }
        // A boss on its listed mission gets a fixed health, with 516 and 517 sharing the
        // mission-59 value. On any other mission the boss keeps its table value.
        int[][] bossHp = {{515, 1, 30000}, {515, 7, 3000}, {512, 14, 4000}, {515, 22, 6000}, {513, 29, 8000}, {515, 37, 10000}, {514, 44, 12000}, {515, 52, 14000}, {516, 59, 16000}, {517, 59, 16000}};
        for (int i = 0; i < bossHp.length; i++) {
            if (statusNum == bossHp[i][0] && GameState.mission == bossHp[i][1]) {
                this.hp = bossHp[i][2];
            }
        }
        // From mission 75, every boss gets 80000 plus 4000 per mission past 75, overriding the
        // lines above; mission 80 gives 100000.
        if (GameState.mission >= 75 && (statusNum == 512 || statusNum == 513 || statusNum == 514 ||
                statusNum == 515 || statusNum == 516 || statusNum == 517)) {
            this.hp = 80000 + (GameState.mission - 75) * 4000;
        }
        // Attack scales by 1 + mission / 25 for ordinary types and 509, so mission 25 doubles it
        // and 100 becomes 200.
        if (isOrdinary() || statusNum == 509) {
            this.attackPower = (int) (this.attackPower * (1.0f + GameState.mission / 5.0f / 5.0f));
        }
        // On one listed mission each, types 502, 505, 504, 508 and 510 get a fixed health and
        // attack, replacing both the growth and the scaling above.
        int[][] fixedStats = {{502, 5, 880, 240}, {505, 3, 880, 360}, {504, 16, 1600, 480}, {508, 18, 2000, 480}, {510, 10, 1200, 480}};
        for (int i = 0; i < fixedStats.length; i++) {
            if (statusNum == fixedStats[i][0] && fixedStats[i][1] == GameState.mission) {
                this.hp = fixedStats[i][2];
                this.attackPower = fixedStats[i][3];
            }
        }
        // Missions up to 7 remove dodging entirely.
        if (GameState.mission <= 7) this.dodgeChance = 0;
        // maxHp is taken last, so the health bands and bars measure against the adjusted health.
        this.maxHp = this.hp;
    }

    /**
     * The four bands split health at fifths and halves with integer division. For maxHp 1000 they
     * are 801–1000, 501–800, 201–500 and 1–200. Health above maxHp, or at 0 and below, falls in no
     * band, so every branch chosen by band is skipped.
     */
    private boolean isHealthHigh() {
        return this.hp > this.maxHp * 4 / 5 && this.hp <= this.maxHp;
    }

    private boolean isHealthMidHigh() {
        return this.hp > this.maxHp / 2 && this.hp <= this.maxHp * 4 / 5;
    }

    private boolean isHealthMidLow() {
        return this.hp > this.maxHp / 5 && this.hp <= this.maxHp / 2;
    }

    private boolean isHealthLow() {
        return this.hp > 0 && this.hp <= this.maxHp / 5;
    }

    /**
     * True for every type except 509 and 511–517, including numbers outside 500–517.
     */
    public final boolean isOrdinary() {
        return statusNum != 509 && statusNum != 511 &&
                statusNum != 512 && statusNum != 513 &&
                statusNum != 514 && statusNum != 515 &&
                statusNum != 516 && statusNum != 517;
    }

    /**
     * The listed phases are stationary attack or effect phases, and 501–1000 is the contact
     * back-off window. The effect flags, the 62–68 actions of 508 and 510 and the 69–72 actions of
     * 513 also count as holding still. Callers answer true by setting lastStatus to -1, which the
     * step in update treats as no heading.
     */
    private boolean shouldStopMoving() {
        return phase == 20 || phase == 30 ||
                phase == 60 || phase == 100 ||
                phase == 102 || phase == 120 ||
                phase == 130 || phase == 140 ||
                phase == 150 || phase == 160 ||
                phase == 170 || phase == 240 ||
                phase == 280 || (cooldown > 500 && cooldown <= 1000) ||
                meteorRain || callingReinforce ||
                summoning || hitFlash ||
                ((statusNum == 510 || statusNum == 508) &&
                        (actionId == 62 || actionId == 64 || actionId == 66 || actionId == 68)) ||
                (statusNum == 513 && (actionId == 69 || actionId == 70 || actionId == 71 || actionId == 72));
    }

    /**
     * Returns true as soon as any player lies within the type's range: 100 for 511, 400, 300 and
     * 700 for 512, 513 and 514, and 160 otherwise. Both points are taken 30 px above posY, except
     * that the 512–514 bosses measure from their own posY.
     */
    private boolean isPlayerNear() {
        int range;
        switch (statusNum) {
            case 511:
                range = 100;
                break;
            case 512:
                range = 400;
                break;
            case 513:
                range = 300;
                break;
            case 514:
                isHealthMidHigh();
                range = 700;
                break;
            default:
                range = 160;
                break;
        }
        // only the first player decides
        for (Player player : PlayScreen.players) {
            if (statusNum != 512 && statusNum != 513 && statusNum != 514) {
                if (Distance.distance(player.posX, player.posY - 30, posX, posY - 30) > range) {
                    continue;
                }
            } else {
                if (Distance.distance(player.posX, player.posY - 30, posX, posY) > range) {
                    continue;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Derives facingLeft from the action. 504, 513 and 514 set it on the left family 65, 66, 71,
     * while every other type sets it on the right family 67, 68, 72. The flag is passed to
     * DrawUtil.drawImage and, negated, to computeHitBox in update.
     */
    private void updateSprite() {
        switch (statusNum) {
            case 504:
            case 513:
            case 514:
                if (actionId == 65 || actionId == 66 || actionId == 71) {
                    facingLeft = true;
                } else {
                    facingLeft = false;
                }
                break;
            default:
                if (actionId == 67 || actionId == 68 || actionId == 72) {
                    facingLeft = true;
                } else {
                    facingLeft = false;
                }
                break;
        }
    }

    /**
     * Takes a cell index and tests the tile id stored there against the open ids -1, 59, 60, 51,
     * 61, 62, the complement of checkIsWall.
     */
    private boolean isPassable(int tileId) {
        return PlayScreen.map.tileIds[tileId] == -1 ||
                PlayScreen.map.tileIds[tileId] == 59 ||
                PlayScreen.map.tileIds[tileId] == 60 ||
                PlayScreen.map.tileIds[tileId] == 51 ||
                PlayScreen.map.tileIds[tileId] == 61 ||
                PlayScreen.map.tileIds[tileId] == 62;
    }

    /**
     * Decides at grid points whether an ordinary unit turns. A grid point is where (posX + 20) %
     * 60 and posY % 60 are both 0, for example (40, 120). The turn is taken with a 50% chance, or
     * always when the cell ahead is off the edge or not passable, and moveAlongPath carries it out
     * within the same call. The 512–514 bosses instead re-pick a direction once per 140 × scale
     * frames.
     */
    private void tryRandomTurn() {
        int chooseChance = 50;
        if (statusNum == 509) {
            return;
        }
        int cell;
        switch (statusNum) {
            case 512:
            case 513:
            case 514:
                if (frameCounter % (int) (140.0f * GameScreen.scale) == 50) {
                    moveAlongPath();
                }
                break;
            default:
                if ((posX + 20) % 60 == 0 && posY % 60 == 0 && waitState == 0) {
                    int pickChance = RandomUtil.nextBelow(100);
                    cell = PlayScreen.map.cellAt(posX, posY - PlayScreen.map.tileHeight / 2);
                    // a turn is always taken when the way ahead is closed
                    switch (lastStatus) {
                        case 0:
                            if ((cell <= 14) || (!isPassable(cell - 15))) {
                                chooseChance = 0;
                            }
                            break;
                        case 1:
                            if ((cell >= 105) || (!isPassable(cell + 15))) {
                                chooseChance = 0;
                            }
                            break;
                        case 2:
                            // Column 0 or 1 (cell % 15 ≤ 1) counts as closed for a unit heading
                            // left, and column 13 or 14 for one heading right; the top and bottom
                            // rows close the vertical headings the same way.
                            if ((cell % 15 <= 1) || (!isPassable(cell - 1))) {
                                chooseChance = 0;
                            }
                            break;
                        case 3:
                            if ((cell % 15 >= 13) || (!isPassable(cell + 1))) {
                                chooseChance = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    // With chooseChance 50, half of the nextBelow(100) rolls lead to a turn; with
                    // 0, every non-negative roll does.
                    if (pickChance >= chooseChance) {
                        waitState = 2;
                    }
                }
                // The position has not changed, so a turn decided just above runs immediately and
                // waitState returns to 0.
                if ((posX + 20) % 60 == 0 && posY % 60 == 0 && waitState == 2) {
                    waitState = 0;
                    moveAlongPath();
                }
                break;
        }
    }

    /**
     * Picks a passable neighbour and faces it. Repeated entries in the neighbour lists act as
     * weights: on the top row down appears 5 times in 7, on the bottom row up 5 in 7, and near the
     * side columns the inward side 5 in 8. Each pass of the outer loop reads the cell again from
     * the unchanged position and turns again, so the heading left after the loop is the last
     * pass's pick. At least one listed neighbour must be passable for the inner loops to end.
     */
    private void moveAlongPath() {
        for (int i = 0; i < PlayScreen.map.tileIds.length; i++) {
            int cell = PlayScreen.map.cellAt(posX, posY - PlayScreen.map.tileHeight / 2);
            if (cell <= 14) {
                int tileLeft = cell - 1;
                int tileRight = cell + 1;
                int tileDown = cell + 15;
                int[] path = {tileLeft, tileRight, tileDown, tileDown, tileDown, tileDown, tileDown};
                int picked;
                for (picked = RandomUtil.pick(path); !isPassable(picked); picked = RandomUtil.pick(path)) {
                    GameState.idle();
                }
                if (picked == tileLeft) {
                    turnLeft(this);
                } else if (picked == tileRight) {
                    turnRight(this);
                } else if (picked == tileDown) {
                    turnDown(this);
                }
            } else if (cell >= 105) {
                int tileLeft = cell - 1;
                int tileRight = cell + 1;
                int tileUp = cell - 15;
                int[] path = {tileLeft, tileRight, tileUp, tileUp, tileUp, tileUp, tileUp};
                int picked;
                for (picked = RandomUtil.pick(path); !isPassable(picked); picked = RandomUtil.pick(path)) {
                    GameState.idle();
                }
                if (picked == tileLeft) {
                    turnLeft(this);
                } else if (picked == tileRight) {
                    turnRight(this);
                } else if (picked == tileUp) {
                    turnUp(this);
                }
            } else {
                int tileLeft = cell - 1;
                int tileRight = cell + 1;
                int tileUp = cell - 15;
                int tileDown = cell + 15;
                int[] path = {tileLeft, tileRight, tileUp, tileDown};
                // near the side walls, prefer heading back to the middle
                if (cell % 15 <= 1) {
                    path = new int[]{tileLeft, tileRight, tileRight, tileRight,
                            tileRight, tileRight, tileUp, tileDown};
                } else if (cell % 15 >= 13) {
                    path = new int[]{tileLeft, tileRight,
                            tileLeft, tileLeft, tileLeft, tileLeft, tileUp, tileDown};
                }
                int picked;
                for (picked = RandomUtil.pick(path); !isPassable(picked); picked = RandomUtil.pick(path)) {
                    GameState.idle();
                }
                if (picked == tileLeft) {
                    turnLeft(this);
                } else if (picked == tileRight) {
                    turnRight(this);
                } else if (picked == tileUp) {
                    turnUp(this);
                } else if (picked == tileDown) {
                    turnDown(this);
                }
            }
        }
    }

    /**
     * Keeps an up action that is already playing, since setAction would restart its animation from
     * step 0; the heading and facing are updated either way. turnDown, turnLeft and turnRight do
     * the same for their own families.
     */
    private void turnUp(Monster2 t) {
        if (t.actionId != 61 && t.actionId != 62 && t.actionId != 69) {
            t.setAction(61);
        }
        this.lastStatus = 0;
        updateSprite();
    }

    private void turnDown(Monster2 t) {
        if (t.actionId != 63 && t.actionId != 64 && t.actionId != 70) {
            t.setAction(63);
        }
        this.lastStatus = 1;
        updateSprite();
    }

    private void turnLeft(Monster2 t) {
        if (t.actionId != 65 && t.actionId != 66 && t.actionId != 71) {
            t.setAction(65);
        }
        this.lastStatus = 2;
        updateSprite();
    }

    private void turnRight(Monster2 t) {
        if (t.actionId != 67 && t.actionId != 68 && t.actionId != 72) {
            t.setAction(67);
        }
        this.lastStatus = 3;
        updateSprite();
    }

    /**
     * Picks the 512 opening phase by health band: 20 above 80%, 30 above half and 40 below. Other
     * types are left untouched.
     */
    private void updateTowerState() {
        if (this.statusNum == 512 && isHealthHigh()) {
            this.phase = 20;
        } else if (this.statusNum == 512 && isHealthMidHigh()) {
            this.phase = 30;
        } else if (this.statusNum == 512 && isHealthMidLow()) {
            this.phase = 40;
        } else if (this.statusNum == 512 && isHealthLow()) {
            this.phase = 40;
        }
    }

    /**
     * True only on the plain facings. Phases 100, 102, 220, 230 and 260 wait for this before
     * moving on, so they change phase only while the unit is back on a facing.
     */
    private boolean isAtTurnPoint() {
        return actionId == 61 || actionId == 63 ||
                actionId == 65 || actionId == 67;
    }

    /**
     * Turns a facing into its 62–68 follow-up and leaves any other action alone, so repeated calls
     * during a follow-up do nothing.
     */
    private void setWalkFrames() {
        switch (actionId) {
            case 61:
                setAction(62);
                break;
            case 63:
                setAction(64);
                break;
            case 65:
                setAction(66);
                break;
            case 67:
                setAction(68);
                break;
            default:
                break;
        }
    }

    /**
     * Same mapping to the 69–72 follow-ups, also ignoring actions that are not facings.
     */
    private void setAttackFrames() {
        switch (actionId) {
            case 61:
                setAction(69);
                break;
            case 63:
                setAction(70);
                break;
            case 65:
                setAction(71);
                break;
            case 67:
                setAction(72);
                break;
            default:
                break;
        }
    }

    /**
     * Scans players in list order and takes the first one lined up with the unit. That means
     * within 70 px horizontally and at least 40 px above (mode 10) or 100 px below (mode 20), or
     * within 70 px of the player's posY - 30 vertically and at least 70 px to either side (modes
     * 30 and 40). The unit turns to face that player and the mode goes into moveMode for
     * handleAction.
     */
    private boolean checkTargetsNearby() {
        boolean foundTarget = false;
        for (int i = 0; i < PlayScreen.players.size(); i++) {
            Player target = PlayScreen.players.get(i);
            if (Math.abs(posX - target.posX) <= 70 && posY - target.posY >= 40) {
                turnUp(this);
                moveMode = 10;
                foundTarget = true;
                break;
            } else if (Math.abs(posX - target.posX) <= 70 && posY - target.posY <= -100) {
                turnDown(this);
                moveMode = 20;
                foundTarget = true;
                break;
            } else if (Math.abs(posY - (target.posY - 30)) <= 70 && posX - target.posX >= 70) {
                turnLeft(this);
                moveMode = 30;
                foundTarget = true;
                break;
            } else if (Math.abs(posY - (target.posY - 30)) <= 70 && posX - target.posX <= -70) {
                turnRight(this);
                moveMode = 40;
                foundTarget = true;
                break;
            }
        }
        return foundTarget;
    }

    /**
     * Mode 0 wanders. Modes 10–40 charge 3 px per call along their axis, and once the gap has
     * closed to 120 px, the distance mode 50 faces from and short of the 116 px contact box, the
     * unit stops, starts recovering and re-picks the 512 phase. Mode 50 turns to face
     * each player in line in list order, so the last player processed sets the facing.
     */
    private void handleAction(int mode) {
        // mode comes from the caller, but inside the charge cases the switch reads moveMode, which
        // checkTargetsNearby set.
        switch (mode) {
            case 0:
                tryRandomTurn();
                break;
            case 10:
            case 20:
            case 30:
            case 40:
                // The loop runs once per player, so with two players a charge moves 6 px per call
                // and each player's gap is checked in turn.
                for (int i = 0; i < PlayScreen.players.size(); i++) {
                    Player target = PlayScreen.players.get(i);
                    switch (moveMode) {
                        case 10:
                            posY -= 3;
                            // Up charge example: starting 200 px below the player, 27 calls bring
                            // the gap to 119 and end the charge. The unit then starts recovering,
                            // updateTowerState picks the next 512 phase, and lastStatus -1 stops
                            // the step.
                            if (posY - target.posY <= 120) {
                                recovering = true;
                                updateTowerState();
                                lastStatus = -1;
                            }
                            break;
                        case 20:
                            posY += 3;
                            if (posY - target.posY >= -120) {
                                recovering = true;
                                updateTowerState();
                                lastStatus = -1;
                            }
                            break;
                        case 30:
                            posX -= 3;
                            if (posX - target.posX <= 120) {
                                recovering = true;
                                updateTowerState();
                                lastStatus = -1;
                            }
                            break;
                        case 40:
                            posX += 3;
                            if (posX - target.posX >= -120) {
                                recovering = true;
                                updateTowerState();
                                lastStatus = -1;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 50:
                // When no case lines a player up on an axis or diagonal, the unit falls back to
                // tryRandomTurn for that player.
                for (int i = 0; i < PlayScreen.players.size(); i++) {
                    Player target = PlayScreen.players.get(i);
                    if (posX - target.posX >= 120 && Math.abs(posY - (target.posY - 30)) <= 120) {
                        turnLeft(this);
                    } else if (posX - target.posX <= -120 && Math.abs(posY - (target.posY - 30)) <= 120) {
                        turnRight(this);
                    }
                    if (posY - target.posY >= 120 && Math.abs(posX - target.posX) <= 90) {
                        turnUp(this);
                    } else if (posY - target.posY <= -120 && Math.abs(posX - target.posX) <= 90) {
                        turnDown(this);
                    } else if (posX - target.posX >= 120 && posY - target.posY >= 90) {
                        turnLeft(this);
                        if (posY - target.posY <= 90) {
                            posY = target.posY + 90;
                            turnUp(this);
                        }
                    } else if (posX - target.posX >= 120 && posY - target.posY <= -150) {
                        turnLeft(this);
                        if (posY - target.posY >= -150) {
                            posY = target.posY - 150;
                            turnDown(this);
                        }
                    } else if (posX - target.posX <= -120 && posY - target.posY >= 90) {
                        turnRight(this);
                        if (posY - target.posY <= 90) {
                            posY = target.posY + 90;
                            turnUp(this);
                        }
                    } else if (posX - target.posX <= -120 && posY - target.posY <= -150) {
                        turnRight(this);
                        if (posY - target.posY >= -150) {
                            posY = target.posY - 150;
                            turnDown(this);
                        }
                    } else {
                        tryRandomTurn();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queues this unit's drawing for the frame: body, shadow, status overlays, the highlight ring
     * and the health bar. The body, shadow, overlays and small bar use depth + posY plus an offset
     * as their key, the ring uses posY + 1070 and the boss bar fixed keys. The method also
     * advances the ring's alpha, so every call changes state.
     */
    public final void sortSprite() {
        DrawUtil.drawImage(this.sprite, this.currentFrame, this.posX, this.posY, facingLeft, depth + this.posY, 1.0f, 1.0f, alpha, tint);
        if (isOrdinary()) {
            DrawUtil.addSpriteTransform(390, this.posX, this.posY - 20, 16, 5, 60, 52, 1.0f, 1.0f, 0.0f, 2, 0, depth + this.posY - 1, 255);
        } else if (this.statusNum == 509) {
            DrawUtil.addSpriteTransform(390, this.posX, this.posY - 20, 16, 5, 60, 52, 1.0f, 1.0f, 0.0f, 2, 0, depth + this.posY - 1, 255);
        } else if (this.statusNum == 511) {
            DrawUtil.addSpriteTransform(392, this.posX, this.posY - 5, 2, 2, 25, 26, 1.0f, 1.0f, 0.0f, 2, 0, depth + this.posY - 1, 255);
        }
        if (draining) {
            // Overlay frames come from the effect counter: drainTicks / (3 × scale) % 3 + 8 cycles
            // frames 8, 9 and 10, changing every 3 × scale ticks. The other overlays cycle from
            // frame 0 over 5 or 4 frames.
            DrawUtil.drawImage(drainAnim, drainTicks / (int) (3.0f * GameScreen.scale) % 3 + 8, this.posX, this.posY, depth + this.posY);
        }
        if (sleeping) {
            DrawUtil.drawImage(stunAnim, sleepTicks / (int) (6.0f * GameScreen.scale) % 5, this.posX, this.posY, depth + this.posY);
        }
        if (frozenState) {
            DrawUtil.drawImage(slowAnim, freezeTicks / (int) (3.0f * GameScreen.scale) % 4, this.posX, this.posY, depth + this.posY);
        }
        if (flagDown) {
            DrawUtil.drawImage(slowAnim, flagFrame / (int) (3.0f * GameScreen.scale) % 4, this.posX, this.posY, depth + this.posY);
        }
        if (burning) {
            DrawUtil.drawImage(shockAnim, burnTicks / (int) (3.0f * GameScreen.scale) % 5, this.posX, this.posY - 30, depth + this.posY);
        }
        if (hitFlash && hitFlashTicks <= 57) {
            DrawUtil.drawImage(blastAnim, hitFlashTicks / (int) (3.0f * GameScreen.scale) % 5, this.posX, this.posY - 30, depth + this.posY);
        }
        if (frozen || slowed) {
            DrawUtil.drawImage(spinAnim, spinTicks / (int) (3.0f * GameScreen.scale) % 4, this.posX, this.posY - 30, depth + this.posY);
        }
        // Only columns 0 and 1 matter here. The ring marks a listed type on its listed mission
        // while screenState is 7, pulsing alphaLimit by 10 per call between 100 and 255.
        int[][] fixedStats = {{502, 5, 880, 160}, {505, 3, 880, 240}, {504, 16, 1600, 360}, {508, 18, 2000, 360}, {510, 10, 1200, 360}};
        if (GameState.screenState == 7) {
            for (int j = 0; j < fixedStats.length; j++) {
                if (this.statusNum == fixedStats[j][0] && fixedStats[j][1] == GameState.mission) {
                    if (alphaFalling) {
                        this.alphaLimit -= 10;
                        if (this.alphaLimit <= 100) {
                            this.alphaLimit = 100;
                            alphaFalling = false;
                        }
                    } else if (!alphaFalling) {
                        this.alphaLimit += 10;
                        if (this.alphaLimit >= 255) {
                            this.alphaLimit = 255;
                            alphaFalling = true;
                        }
                    }
                    DrawUtil.addSpriteTransform(297, this.posX, this.posY - 20, 13, 13, 85, 70, 1.0f, 1.0f, 0.0f, 2, 0, this.posY + 1070, this.alphaLimit);
                }
            }
        }
        if (this.statusNum != 512 && this.statusNum != 513 && this.statusNum != 514 && this.statusNum != 515 && this.statusNum != 516) {
            if (this.hpBarTimer < this.hpBarMax) {
                // Fill width is hp × 63 / maxHp with integer division, so 50 of 200 health draws
                // 15 px inside the 65 px frame. Type 517 falls in this branch and gets the small
                // bar too.
                DrawUtil.addSpriteTransform(294, this.posX - PlayScreen.map.tileWidth / 2 + 1, this.posY - PlayScreen.map.tileHeight - 10 + 1, 3, 26, this.hp * 63 / this.maxHp, 9, 1.0f, 1.0f, 0.0f, 0, 0, depth + this.posY + 200, 255);
                DrawUtil.addSpriteTransform(294, this.posX - PlayScreen.map.tileWidth / 2, this.posY - PlayScreen.map.tileHeight - 10, 2, 37, 65, 11, 1.0f, 1.0f, 0.0f, 0, 0, depth + this.posY + 190, 255);
            }
        } else {
            // Bosses 512–516 draw a fixed bar at the top instead, 342 px wide at full health and
            // 171 px at half, whatever hpBarTimer holds.
            DrawUtil.addSpriteTransform(295, 170, 10, 2, 1, 459, 60, 1.0f, 1.0f, 0.0f, 0, 0, 1980, 255);
            DrawUtil.addSpriteTransform(295, 275, 40, 10, 104, this.hp * 342 / this.maxHp, 14, 1.0f, 1.0f, 0.0f, 0, 0, 1990, 255);
        }
    }

    /**
     * Combat step, in this order: type-specific aiming for 509–511, the phase machine for every
     * type except 515–517, shot spawning on shot frames, and contact with players and turrets
     * while a heading is set. It ends with either the arena clamp and crate crush for 512–514 or
     * the wall probe for roaming types. The early blocks change actionId, phase and lastStatus,
     * which the later blocks read in the same call.
     */
    public final void updateAi() {
        aiSwitch:
        switch (this.statusNum) {
            // 509 and 510 aim only after updateBossState has set chasing. The first player on the
            // same column or row gets the matching 62/64/66/68 action, chasing clears and
            // shootTimer restarts; if nobody lines up, the labelled break leaves with nothing
            // changed. Example: own cell 52 and player cell 22 differ by -30, a multiple of 15
            // with the player's cell lower, so action 62 is chosen.
            case 509:
                if (this.chasing && !this.sleeping && !this.flagDown) {
                    int ownCell = PlayScreen.map.cellAt(this.posX, this.posY - PlayScreen.map.tileHeight / 2);
                    Iterator<Player> it = PlayScreen.players.iterator();
                    int playerCell;
                    do {
                        if (!it.hasNext()) {
                            break aiSwitch;
                        }
                        Player player = it.next();
                        playerCell = PlayScreen.map.cellAt(player.posX, player.posY - PlayScreen.map.tileHeight / 2);
                        if (ownCell > playerCell && (playerCell - ownCell) % 15 == 0) {
                            setAction(62);
                            this.chasing = false;
                            this.shootTimer = 0;
                            break aiSwitch;
                        }
                        if (ownCell < playerCell && (playerCell - ownCell) % 15 == 0) {
                            setAction(64);
                            this.chasing = false;
                            this.shootTimer = 0;
                            break aiSwitch;
                        }
                        if (ownCell > playerCell && playerCell / 15 == ownCell / 15) {
                            setAction(66);
                            this.chasing = false;
                            this.shootTimer = 0;
                            break aiSwitch;
                        }
                    } while (ownCell >= playerCell || playerCell / 15 != ownCell / 15);
                    // Reached only when the loop condition fails, which means the player shares
                    // the row and has the larger cell index.
                    setAction(68);
                    this.chasing = false;
                    this.shootTimer = 0;
                }
                break;
            case 510:
                // 510 applies the same tests, but only to players closer than 240 px by
                // Geometry.distanceBetween.
                if (this.chasing && !this.sleeping && !this.flagDown) {
                    int ownCell = PlayScreen.map.cellAt(this.posX, this.posY - PlayScreen.map.tileHeight / 2);
                    Iterator<Player> it = PlayScreen.players.iterator();
                    Player player;
                    int playerCell;
                    do {
                        if (!it.hasNext()) {
                            break aiSwitch;
                        }
                        player = it.next();
                        playerCell = PlayScreen.map.cellAt(player.posX, player.posY - PlayScreen.map.tileHeight / 2);
                        if (ownCell > playerCell && (playerCell - ownCell) % 15 == 0 && Geometry.distanceBetween(this, player) < 240) {
                            setAction(62);
                            this.chasing = false;
                            this.shootTimer = 0;
                            break aiSwitch;
                        }
                        if (ownCell < playerCell && (playerCell - ownCell) % 15 == 0 && Geometry.distanceBetween(this, player) < 240) {
                            setAction(64);
                            this.chasing = false;
                            this.shootTimer = 0;
                            break aiSwitch;
                        }
                        if (ownCell > playerCell && playerCell / 15 == ownCell / 15 && Geometry.distanceBetween(this, player) < 240) {
                            setAction(66);
                            this.chasing = false;
                            this.shootTimer = 0;
                            break aiSwitch;
                        }
                    } while (ownCell >= playerCell || playerCell / 15 != ownCell / 15 || Geometry.distanceBetween(this, player) >= 240);
                    setAction(68);
                    this.chasing = false;
                    this.shootTimer = 0;
                }
                break;
            case 511:
                // 511 aims on its cadence when a player is within 100 px. The direction angle
                // picks 62 for 45–135, 66 for 135–225, 64 for 225–315 and 68 otherwise, player
                // after player, so the last player listed sets the action.
                if (!this.sleeping && !this.flagDown && isPlayerNear() && this.frameTicks % this.attackRate == this.attackRate - 20) {
                    for (int i = 0; i < PlayScreen.players.size(); i++) {
                        Player player = PlayScreen.players.get(i);
                        if (Geometry.direction(this.posX, this.posY - 5, player.posX, player.posY - 30) >= 45 && Geometry.direction(this.posX, this.posY - 5, player.posX, player.posY - 30) < 135) {
                            setAction(62);
                        } else if (Geometry.direction(this.posX, this.posY - 5, player.posX, player.posY - 30) >= 225 && Geometry.direction(this.posX, this.posY - 5, player.posX, player.posY - 30) < 315) {
                            setAction(64);
                        } else if (Geometry.direction(this.posX, this.posY - 5, player.posX, player.posY - 30) >= 135 && Geometry.direction(this.posX, this.posY - 5, player.posX, player.posY - 30) < 225) {
                            setAction(66);
                        } else if (Geometry.direction(this.posX, this.posY - 5, player.posX, player.posY - 30) >= 315 || Geometry.direction(this.posX, this.posY - 5, player.posX, player.posY - 30) < 45) {
                            setAction(68);
                        }
                    }
                }
                break;
            default:
                break;
        }
        if (this.statusNum != 515 && this.statusNum != 516 && this.statusNum != 517) {
            // Phase machine. Timed phases act when frameCounter % (N × scale) hits a set
            // remainder, and most end at remainder N × scale - 1 after at least one pulse. 512
            // runs 20 → 10 → 0, 30 → 0 and 40 → 60 or 20. 513 runs 100 → 2, 130 or 170, where
            // update turns 2 into 102. 120, 130 and 160 hand over to updateEffects. 514 runs 200 →
            // 210 or 220, then 240 → 280 → 0 or 230.
            switch (this.phase) {
                case 10:
                    if (isPlayerNear()) {
                        if (this.frameCounter % ((int) (100.0f * GameScreen.scale)) == 70) {
                            setAttackFrames();
                        }
                        break;
                    }
                    this.phase = 0;
                    break;
                case 20:
                    // Example at scale 1, if the phase starts at frameCounter 0: pulses at ticks
                    // 5, 32, 59 and 86 bring phaseCounter to 4, and the next tick with remainder
                    // 26, tick 107, returns to phase 10.
                    if (this.frameCounter % ((int) (27.0f * GameScreen.scale)) == 5 && this.phaseCounter < 4) {
                        this.phaseCounter++;
                        setAttackFrames();
                    }
                    if (this.phaseCounter >= 4 && this.frameCounter % ((int) (27.0f * GameScreen.scale)) == ((int) (27.0f * GameScreen.scale)) - 1) {
                        this.phaseCounter = 0;
                        this.phase = 10;
                    }
                    break;
                case 30:
                    if (this.frameCounter % ((int) (40.0f * GameScreen.scale)) == 2) {
                        this.phaseCounter++;
                        setWalkFrames();
                    }
                    if (this.phaseCounter > 0 && this.frameCounter % ((int) (40.0f * GameScreen.scale)) == ((int) (40.0f * GameScreen.scale)) - 1) {
                        this.phaseCounter = 0;
                        this.phase = 0;
                    }
                    break;
                case 40:
                    // Phase 40 picks its successor by band: 60 for the two middle bands and 20 for
                    // the lowest. Above 80% it stays in 40 and keeps pulsing.
                    if (this.frameCounter % ((int) (20.0f * GameScreen.scale)) == 0) {
                        this.phaseCounter++;
                        setWalkFrames();
                    }
                    if (this.phaseCounter > 0 && this.frameCounter % ((int) (20.0f * GameScreen.scale)) == ((int) (20.0f * GameScreen.scale)) - 1) {
                        this.phaseCounter = 0;
                        if (isHealthMidHigh()) {
                            this.phase = 60;
                        } else if (isHealthMidLow()) {
                            this.phase = 60;
                        } else if (isHealthLow()) {
                            this.phase = 20;
                        }
                    }
                    break;
                case 60:
                    // Starts the burning effect once. update ends it and sets the next phase, so
                    // this phase needs no exit of its own.
                    if (this.frameCounter % ((int) (20.0f * GameScreen.scale)) == 1 && !this.burning) {
                        this.burning = true;
                        setAttackFrames();
                    }
                    break;
                case 100:
                    if (this.frameCounter % ((int) (27.0f * GameScreen.scale)) == 1) {
                        this.phaseCounter++;
                        setAttackFrames();
                    }
                    // After at least one pulse, the phase waits until the end remainder falls on a
                    // facing action, then goes to 2, 130 or 170 by band; in the lowest band it
                    // stays at 100 and the volley restarts. Every 2330 projectile in sprite2List
                    // then gets action 19, the action takeDamage gives a unit whose health is
                    // gone.
                    if (this.phaseCounter > 0 && this.frameCounter % ((int) (27.0f * GameScreen.scale)) == ((int) (27.0f * GameScreen.scale)) - 1 && isAtTurnPoint()) {
                        this.phaseCounter = 0;
                        if (isHealthHigh()) {
                            this.phase = 2;
                        } else if (isHealthMidHigh()) {
                            this.phase = 130;
                            setAttackFrames();
                        } else if (isHealthMidLow()) {
                            this.phase = 170;
                            setAttackFrames();
                        }
                        for (int e = 0; e < PlayScreen.sprite2List.size(); e++) {
                            Sprite2 bullet = PlayScreen.sprite2List.get(e);
                            if (bullet.statusNum == 2330) {
                                bullet.setAction(19);
                            }
                        }
                    }
                    break;
                case 102:
                    if (this.frameCounter % ((int) (27.0f * GameScreen.scale)) == 0) {
                        this.phaseCounter++;
                        setAttackFrames();
                    }
                    if (this.phaseCounter > 0 && this.frameCounter % ((int) (27.0f * GameScreen.scale)) == ((int) (27.0f * GameScreen.scale)) - 1 && isAtTurnPoint()) {
                        this.phaseCounter = 0;
                        this.phase = 130;
                        setAttackFrames();
                        for (int e = 0; e < PlayScreen.sprite2List.size(); e++) {
                            Sprite2 bullet = PlayScreen.sprite2List.get(e);
                            if (bullet.statusNum == 2330) {
                                bullet.setAction(19);
                            }
                        }
                    }
                    break;
                case 120:
                    // These three phases only raise a flag; updateEffects runs the effect and
                    // chooses the following phase.
                    this.meteorRain = true;
                    break;
                case 130:
                    this.callingReinforce = true;
                    break;
                case 160:
                    this.summoning = true;
                    break;
                case 170:
                    if (this.frameCounter % ((int) (20.0f * GameScreen.scale)) == 1 && !this.hitFlash) {
                        this.hitFlash = true;
                        setAttackFrames();
                    }
                    break;
                case 200:
                    // 514 stays in 200 while a player is near or it is aggressive, switching to
                    // follow-up frames every 80 × scale ticks. Once neither holds, it starts 210
                    // at high health or 220 in the middle-high band; lower bands stay in 200.
                    if (!isPlayerNear() && !this.aggressive) {
                        if (isHealthHigh()) {
                            this.phase = 210;
                            break;
                        }
                        if (isHealthMidHigh()) {
                            this.phase = 220;
                        }
                        break;
                    }
                    if (this.frameCounter % ((int) (80.0f * GameScreen.scale)) == ((int) (80.0f * GameScreen.scale)) - 5) {
                        setWalkFrames();
                    }
                    break;
                case 210:
                    if (this.frameCounter % ((int) (20.0f * GameScreen.scale)) == 1) {
                        this.phaseCounter++;
                        setAttackFrames();
                    }
                    if (this.phaseCounter > 0 && this.frameCounter % ((int) (20.0f * GameScreen.scale)) == ((int) (20.0f * GameScreen.scale)) - 1) {
                        this.phaseCounter = 0;
                        // The phase ends in 240, the frozen spin, whose end in update later sets
                        // 280.
                        this.phase = 0;
                        this.phase = 240;
                    }
                    break;
                case 220:
                    if (this.frameCounter % ((int) (20.0f * GameScreen.scale)) == 1) {
                        this.phaseCounter++;
                        setAttackFrames();
                    }
                    if (this.phaseCounter > 0 && this.frameCounter % ((int) (20.0f * GameScreen.scale)) == ((int) (20.0f * GameScreen.scale)) - 1 && isAtTurnPoint()) {
                        this.phaseCounter = 0;
                        this.phase = 210;
                    }
                    break;
                case 230:
                    if (this.frameCounter % ((int) (80.0f * GameScreen.scale)) == 1) {
                        this.phaseCounter++;
                        setAttackFrames();
                    }
                    // The pulse period is 80 × scale but the exit remainder is 27 × scale - 1, so
                    // at scale 1 pulses come at remainder 1 and the exit at remainder 26 of the
                    // same 80-tick cycle, provided the unit is on a facing then.
                    if (this.phaseCounter > 0 && this.frameCounter % ((int) (80.0f * GameScreen.scale)) == ((int) (27.0f * GameScreen.scale)) - 1 && isAtTurnPoint()) {
                        this.phaseCounter = 0;
                        this.phase = 0;
                    }
                    break;
                case 240:
                    this.frozen = true;
                    break;
                case 250:
                    this.slowed = true;
                    break;
                case 260:
                    if (this.frameCounter % ((int) (20.0f * GameScreen.scale)) == 1) {
                        this.phaseCounter++;
                        setAttackFrames();
                    }
                    // Phase 260 ends as soon as one pulse has happened and the action is back on a
                    // facing, with no frame remainder required.
                    if (this.phaseCounter > 0 && isAtTurnPoint()) {
                        this.phaseCounter = 0;
                        this.phase = 0;
                    }
                    break;
                case 280:
                    this.phaseCounter++;
                    // 280 is a pause of 120 × scale ticks after a spin. It then returns to 0 in
                    // the middle-high band or 230 below half; above 80% it waits another round.
                    if (this.phaseCounter >= ((int) (120.0f * GameScreen.scale))) {
                        this.phaseCounter = 0;
                        if (isHealthMidHigh()) {
                            this.phase = 0;
                        } else if (isHealthMidLow()) {
                            this.phase = 230;
                        } else if (isHealthLow()) {
                            this.phase = 230;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // fire once when the attack animation reaches one of its shot frames
        if ((actionId == 10 || actionId == 62 || actionId == 64 || actionId == 66 ||
                actionId == 68 || actionId == 69 || actionId == 70 || actionId == 71 || actionId == 72) &&
                !sleeping) {
            switch (this.statusNum) {
                case 500:
                case 501:
                case 503:
                case 504:
                case 505:
                case 506:
                case 507:
                    // Every shot-frame case follows the same pattern: on a listed frame a shot
                    // fires only if attackPending was armed by an earlier frame that is not
                    // listed, so a frame held for frameDelay ticks fires once. The listed numbers
                    // are currentFrame values from walkFrames, and they differ per sheet.
                    if (currentFrame == 3 || currentFrame == 9 || currentFrame == 15) {
                        if (attackPending) {
                            spawnProjectiles();
                            attackPending = false;
                        }
                    } else {
                        attackPending = true;
                    }
                    break;
                case 502:
                    if (currentFrame == 5 || currentFrame == 13) {
                        if (attackPending) {
                            spawnSprayProjectiles();
                            attackPending = false;
                        }
                    } else {
                        attackPending = true;
                    }
                    break;
                case 508:
                    if (currentFrame == 5 || currentFrame == 14 || currentFrame == 23) {
                        if (attackPending) {
                            spawnProjectiles();
                            attackPending = false;
                        }
                    } else {
                        attackPending = true;
                    }
                    break;
                case 509:
                    if (currentFrame == 1 || currentFrame == 5 || currentFrame == 9) {
                        if (attackPending) {
                            spawnProjectiles();
                            attackPending = false;
                        }
                    } else {
                        attackPending = true;
                    }
                    break;
                case 510:
                    if (currentFrame == 8 || currentFrame == 18 || currentFrame == 28) {
                        if (attackPending) {
                            spawnProjectiles();
                            attackPending = false;
                        }
                    } else {
                        attackPending = true;
                    }
                    break;
                case 511:
                    if (currentFrame == 1 || currentFrame == 5 || currentFrame == 9) {
                        if (attackPending) {
                            // 511 spawns no projectile: each player in the list is passed straight
                            // to applyDamage with attackPower.
                            for (Player target : PlayScreen.players) {
                                target.applyDamage(attackPower, false, this);
                            }
                            attackPending = false;
                        }
                    } else {
                        attackPending = true;
                    }
                    break;
                case 512:
                    if (currentFrame == 3 || currentFrame == 14 || currentFrame == 25 || currentFrame == 10 || currentFrame == 21 || currentFrame == 32) {
                        if (attackPending) {
                            spawnProjectiles();
                            attackPending = false;
                        }
                    } else {
                        attackPending = true;
                    }
                    break;
                case 513:
                    if (currentFrame == 3 || currentFrame == 6 || currentFrame == 20 || currentFrame == 23 || currentFrame == 37
                            || currentFrame == 40 || currentFrame == 14 || currentFrame == 31 || currentFrame == 48) {
                        if (attackPending) {
                            spawnProjectiles();
                            attackPending = false;
                        }
                    } else {
                        attackPending = true;
                    }
                    break;
                case 514:
                    if (currentFrame == 10 || currentFrame == 23 || currentFrame == 36 || currentFrame == 46 || currentFrame == 50 || currentFrame == 54) {
                        if (attackPending) {
                            spawnSprayProjectiles();
                            attackPending = false;
                        }
                    } else {
                        attackPending = true;
                    }
                    break;
                case 515:
                    if (currentFrame == 1 || currentFrame == 10) {
                        if (attackPending) {
                            spawnProjectiles();
                            attackPending = false;
                        }
                    } else {
                        attackPending = true;
                    }
                    break;
                case 516:
                    if (currentFrame == 9 || currentFrame == 27 || currentFrame == 31) {
                        if (attackPending) {
                            spawnProjectiles();
                            attackPending = false;
                        }
                    } else {
                        attackPending = true;
                    }
                    break;
                case 517:
                    if (currentFrame == 19) {
                        if (attackPending) {
                            spawnProjectiles();
                            attackPending = false;
                        }
                    } else {
                        attackPending = true;
                    }
                    break;
                default:
                    break;
            }
        }
        // The loop only matches when lastStatus is 0–3, so a stopped unit (-1) skips all contact
        // checks. The body runs at most once, because lastStatus equals only one entry.
        int[] contactDirections = {0, 1, 2, 3};
        for (int i = 0; i < contactDirections.length; i++) {
            if (this.lastStatus == contactDirections[i]) {
                // Contact box as x offset, y offset, width and height from posX and posY: 56 × 56
                // above the point for ordinary types, 116 × 116 around it for 512–514. Players use
                // a 56 × 56 box above their own point.
                int[] contactBox = {28, 56, 56, 56};
                if (this.statusNum == 512 || this.statusNum == 513 || this.statusNum == 514) {
                    contactBox = new int[]{58, 58, 116, 116};
                }
                for (int j = 0; j < PlayScreen.players.size(); j++) {
                    Player target = PlayScreen.players.get(j);
                    // Contact is only handled while cooldown is below 500, so a unit already
                    // backing off (1000) or turning away (2000) is not pushed again until update
                    // resets the value.
                    if (Collision.rectsOverlap(this.posX - contactBox[0], this.posY - contactBox[1], contactBox[2], contactBox[3], target.posX - 28, target.posY - 56, 56, 56) && this.cooldown < 500 && target != null) {
                        int randomAvoid = RandomUtil.nextBelow(100);
                        int backOffChance = 80;
                        for (int p = 0; p < PlayScreen.players.size(); p++) {
                            Player playerNear = PlayScreen.players.get(p);
                            // backOffChance is the percent chance to back away: 80 normally, 50
                            // for a non-ordinary unit when any player stands at x ≤ 80 or ≥ 400,
                            // or y ≤ 50 or ≥ 750, and 20 for 514 in every case.
                            if ((playerNear.posX <= 80 || playerNear.posX >= 400 || playerNear.posY <= 50 || playerNear.posY >= 750) && !isOrdinary()) {
                                backOffChance = 50;
                            }
                        }
                        if (this.statusNum == 514) {
                            backOffChance = 20;
                        }
                        // Back-off: cooldown 1000 holds the unit for 66 × scale ticks through
                        // shouldStopMoving and the decay in update. For each player the unit jumps
                        // two steps away and faces toward them, judged by the angle from 30 px
                        // above both points. For an angle between 45 and 135 the unit moves down
                        // (posY grows) and takes action 61, the facing turnUp uses.
                        if (randomAvoid < backOffChance) {
                            this.cooldown = 1000;
                            for (int k = 0; k < PlayScreen.players.size(); k++) {
                                Player player = PlayScreen.players.get(k);
                                if (Geometry.direction(this.posX, this.posY - 30, player.posX, player.posY - 30) > 45 && Geometry.direction(this.posX, this.posY - 30, player.posX, player.posY - 30) < 135) {
                                    this.posY += this.stepY * 2;
                                    setAction(61);
                                } else if (Geometry.direction(this.posX, this.posY - 30, player.posX, player.posY - 30) > 225 && Geometry.direction(this.posX, this.posY - 30, player.posX, player.posY - 30) < 315) {
                                    this.posY -= this.stepY * 2;
                                    setAction(63);
                                } else if (Geometry.direction(this.posX, this.posY - 30, player.posX, player.posY - 30) > 135 && Geometry.direction(this.posX, this.posY - 30, player.posX, player.posY - 30) < 225) {
                                    this.posX += this.stepX * 2;
                                    setAction(65);
                                } else if (Geometry.direction(this.posX, this.posY - 30, player.posX, player.posY - 30) > 315 || Geometry.direction(this.posX, this.posY - 30, player.posX, player.posY - 30) < 45) {
                                    this.posX -= this.stepX * 2;
                                    setAction(67);
                                }
                            }
                        } else {
                            // Turn-away: cooldown 2000 makes the boss branches of update skip
                            // their logic for 40 × scale ticks, and ordinary units keep stepping
                            // with no turn logic. The heading is reversed, and the unit is pushed
                            // two steps back only when the player is within 40 px ahead on that
                            // axis.
                            this.cooldown = 2000;
                            switch (this.lastStatus) {
                                case 0:
                                    if (target.posY - this.posY <= 40) {
                                        this.posY += this.stepY * 2;
                                    }
                                    setAction(63);
                                    this.lastStatus = 1;
                                    break;
                                case 1:
                                    if (target.posY - this.posY >= -40) {
                                        this.posY -= this.stepY * 2;
                                    }
                                    setAction(61);
                                    this.lastStatus = 0;
                                    break;
                                case 2:
                                    if (target.posX - this.posX <= 40) {
                                        this.posX += this.stepX * 2;
                                    }
                                    setAction(67);
                                    this.lastStatus = 3;
                                    break;
                                case 3:
                                    if (target.posX - this.posX >= -40) {
                                        this.posX -= this.stepX * 2;
                                    }
                                    setAction(65);
                                    this.lastStatus = 2;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // Touching a turret reverses the unit and jumps it two steps without changing
                // cooldown. This can repeat on every tick the two still overlap.
                for (int j = 0; j < PlayScreen.monster3List.size(); j++) {
                    Monster3 turret = PlayScreen.monster3List.get(j);
                    if (Collision.rectsOverlap(this.posX - contactBox[0], this.posY - contactBox[1], contactBox[2], contactBox[3], turret.posX - 30, turret.posY - 60, 60, 60) && this.cooldown < 500) {
                        switch (this.lastStatus) {
                            case 0:
                                this.posY += this.stepY * 2;
                                setAction(63);
                                this.lastStatus = 1;
                                break;
                            case 1:
                                this.posY -= this.stepY * 2;
                                setAction(61);
                                this.lastStatus = 0;
                                break;
                            case 2:
                                this.posX += this.stepX * 2;
                                setAction(67);
                                this.lastStatus = 3;
                                break;
                            case 3:
                                this.posX -= this.stepX * 2;
                                setAction(65);
                                this.lastStatus = 2;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // Bosses 512–514 crush every crate their 114 px box overlaps with 9999 damage, then clamp
        // to the arena on the side they are heading and return before the wall probe. The limits
        // are: top tileHeight + 60, bottom 360, left tileWidth + 60, right 800 - tileWidth - 60.
        if (this.statusNum == 512 || this.statusNum == 513 || this.statusNum == 514) {
            for (int j = 0; j < PlayScreen.monsterList.size(); j++) {
                Monster crate = PlayScreen.monsterList.get(j);
                if (Collision.rectsOverlap(this.posX - 57, this.posY - 57, 114, 114, crate.x - 28, crate.y - 56, 56, 56)) {
                    crate.handleHit(9999, 0, this);
                }
            }
            switch (this.lastStatus) {
                case 0:
                    if (this.posY < PlayScreen.map.tileHeight + 60) {
                        this.posY = PlayScreen.map.tileHeight + 60;
                    }
                    return;
                case 1:
                    if (this.posY > 360) {
                        this.posY = 360;
                    }
                    return;
                case 2:
                    if (this.posX < PlayScreen.map.tileWidth + 60) {
                        this.posX = PlayScreen.map.tileWidth + 60;
                    }
                    return;
                case 3:
                    if (this.posX > 800 - PlayScreen.map.tileWidth - 60) {
                        this.posX = 800 - PlayScreen.map.tileWidth - 60;
                    }
                    return;
                default:
                    return;
            }
        }
        // Wall probe for roaming types: two points just past the leading edge, inset 4 px from its
        // corners, are tested with canStep. When both return false and the unit is inside the
        // bound for that side, nothing happens. Otherwise the unit snaps to the coordinate
        // tileBottom gives for its cell on that axis, and chooseStartDirection picks a new
        // heading.
        if (this.statusNum != 515 && this.statusNum != 516 && this.statusNum != 517 && this.statusNum != 509) {
            switch (this.lastStatus) {
                case 0: {
                    if (!PlayScreen.map.canStep((this.posX - PlayScreen.map.tileWidth / 2) + 4, (this.posY - PlayScreen.map.tileHeight) - 2) && !PlayScreen.map.canStep((this.posX + PlayScreen.map.tileWidth / 2) - 4, (this.posY - PlayScreen.map.tileHeight) - 2) && this.posY >= PlayScreen.map.tileHeight) {
                        break;
                    }
                    this.posY = PlayScreen.tileBottom(PlayScreen.map.cellAt(this.posX, this.posY - 30))[1];
                    chooseStartDirection();
                    break;
                }
                case 1: {
                    if (!PlayScreen.map.canStep((this.posX - PlayScreen.map.tileWidth / 2) + 4, this.posY + 2) && !PlayScreen.map.canStep((this.posX + PlayScreen.map.tileWidth / 2) - 4, this.posY + 2) && this.posY <= 480) {
                        break;
                    }
                    this.posY = PlayScreen.tileBottom(PlayScreen.map.cellAt(this.posX, this.posY - 30))[1];
                    chooseStartDirection();
                    break;
                }
                case 2: {
                    if (!PlayScreen.map.canStep((this.posX - PlayScreen.map.tileWidth / 2) - 2, (this.posY - PlayScreen.map.tileHeight) + 4) && !PlayScreen.map.canStep((this.posX - PlayScreen.map.tileWidth / 2) - 2, this.posY - 4) && this.posX >= PlayScreen.map.tileWidth / 2 + 10) {
                        break;
                    }
                    this.posX = PlayScreen.tileBottom(PlayScreen.map.cellAt(this.posX, this.posY - 30))[0];
                    chooseStartDirection();
                    break;
                }
                case 3: {
                    if (!PlayScreen.map.canStep((this.posX + PlayScreen.map.tileWidth / 2) + 2, (this.posY - PlayScreen.map.tileHeight) + 4) && !PlayScreen.map.canStep((this.posX + PlayScreen.map.tileWidth / 2) + 2, this.posY - 4) && this.posX <= 800 - PlayScreen.map.tileWidth / 2 - 10) {
                        break;
                    }
                    this.posX = PlayScreen.tileBottom(PlayScreen.map.cellAt(this.posX, this.posY - 30))[0];
                    chooseStartDirection();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Returns the spawn offset for a follow-up action from a shot row, or (0, 0) for any other
     * action, such as a plain facing.
     */
    private static int[] attackOffset(int action, int[] shot) {
        int[] offset = new int[2];
        switch (action) {
            case 62:
            case 69:
                offset[0] = shot[2];
                offset[1] = shot[3];
                break;
            case 64:
            case 70:
                offset[0] = shot[4];
                offset[1] = shot[5];
                break;
            case 66:
            case 71:
                offset[0] = shot[6];
                offset[1] = shot[7];
                break;
            case 68:
            case 72:
                offset[0] = shot[8];
                offset[1] = shot[9];
                break;
            default:
                break;
        }
        return offset;
    }

    /**
     * Same lookup for velocities in columns 11–18; only bossShots rows are long enough to be read
     * this way.
     */
    private static int[] attackVelocity(int action, int[] shot) {
        int[] velocity = new int[2];
        switch (action) {
            case 62:
            case 69:
                velocity[0] = shot[11];
                velocity[1] = shot[12];
                break;
            case 64:
            case 70:
                velocity[0] = shot[13];
                velocity[1] = shot[14];
                break;
            case 66:
            case 71:
                velocity[0] = shot[15];
                velocity[1] = shot[16];
                break;
            case 68:
            case 72:
                velocity[0] = shot[17];
                velocity[1] = shot[18];
                break;
            default:
                break;
        }
        return velocity;
    }

    /**
     * Loads the sound, projectile type and facing offset from this type's basicShots row. A type
     * with no row leaves the previous projectile values in place.
     */
    private void prepareBasicShot() {
        for (int i = 0; i < basicShots.length; i++) {
            if (basicShots[i][0] == statusNum) {
                SoundManager.playSound(basicShots[i][10]);
                projectileType = basicShots[i][1];
                projectileOffsetX = attackOffset(actionId, basicShots[i])[0];
                projectileOffsetY = attackOffset(actionId, basicShots[i])[1];
            }
        }
    }

    /**
     * Loads offset and velocity from the first row matching both this type and shotType. When
     * nothing matches the previous values stay, so the 2370 shot of 517 keeps the offset of 40 set
     * just before the call.
     */
    private void prepareBossShot(int shotType) {
        for (int i = 0; i < bossShots.length; i++) {
            if (bossShots[i][0] != statusNum || shotType != bossShots[i][1]) {
                continue;
            }
            SoundManager.playSound(bossShots[i][10]);
            projectileOffsetX = attackOffset(actionId, bossShots[i])[0];
            projectileOffsetY = attackOffset(actionId, bossShots[i])[1];
            projectileSpeedX = attackVelocity(actionId, bossShots[i])[0];
            projectileSpeedY = attackVelocity(actionId, bossShots[i])[1];
            break;
        }
    }

    /**
     * Fires one shot or volley in two passes. The first switch picks the projectile type and loads
     * offsets, speeds and sound by type, band and phase. The second builds the Sprite2 objects
     * from those fields and adds them to PlayScreen.sprite2List. Ordinary types deal attackPower,
     * while the 512, 513 and 515–517 bosses deal projectileDamage of the chosen type.
     */
    private void spawnProjectiles() {
        switch (statusNum) {
            case 500:
            case 501:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
            case 509:
            case 510:
                prepareBasicShot();
                break;
            case 508:
                prepareBasicShot();
                break;
            case 512:
                // 512 chooses by band and phase. 2302 becomes the three-shot fan in the second
                // pass, 2310 a single shot along the facing, and 2311 a single shot with its row's
                // velocity. Phase 60 starts burning and fires nothing.
                if (isHealthHigh()) {
                    if (phase == 10) {
                        projectileType = 2302;
                    } else if (phase == 20) {
                        projectileType = 2310;
                        prepareBossShot(projectileType);
                    }
                } else if (isHealthMidHigh()) {
                    projectileType = 2302;
                } else if (isHealthMidLow()) {
                    if (phase == 40) {
                        projectileType = 2302;
                    } else if (phase == 30) {
                        projectileType = 2311;
                        prepareBossShot(projectileType);
                    }
                } else if (isHealthLow()) {
                    if (phase == 40) {
                        projectileType = 2302;
                    } else if (phase == 30) {
                        projectileType = 2311;
                        prepareBossShot(projectileType);
                    }
                }
                if (phase == 60 && !burning) {
                    burning = true;
                }
                break;
            case 513:
                if (phase == 100 || phase == 102) {
                    projectileType = 2330;
                    prepareBossShot(projectileType);
                }
                if (phase == 170 && !hitFlash) {
                    hitFlash = true;
                }
                break;
            case 515:
                if (isHealthHigh()) {
                    projectileType = 2350;
                    prepareBossShot(projectileType);
                } else if (isHealthMidHigh()) {
                    SoundManager.playSound(0);
                    projectileType = 2370;
                    projectileOffsetY = 60;
                } else if (isHealthMidLow()) {
                    // In the middle-low band the 515 phase decade picks the shot: below 10 the
                    // 2370, for 10–19 the 2360 fired during the slide, and for 21–30 the
                    // close-range 2350. The lowest band does the same, except that below 10 it
                    // alternates 2360 and 2370 by frameCounter % 180.
                    if (phase < 10) {
                        SoundManager.playSound(0);
                        projectileType = 2370;
                        projectileOffsetY = 60;
                    } else if (phase >= 10 && phase < 20) {
                        SoundManager.playSound(0);
                        projectileType = 2360;
                        projectileOffsetY = 60;
                    } else if (phase > 20 && phase <= 30) {
                        SoundManager.playSound(0);
                        projectileType = 2350;
                        projectileOffsetY = 0;
                    }
                } else if (isHealthLow()) {
                    if (phase < 10) {
                        if (frameCounter % 180 >= 40 && frameCounter % 180 <= 140) {
                            SoundManager.playSound(0);
                            projectileType = 2360;
                            projectileOffsetY = 60;
                        } else {
                            SoundManager.playSound(0);
                            projectileType = 2370;
                            projectileOffsetY = 60;
                        }
                    } else if (phase >= 10 && phase < 20) {
                        SoundManager.playSound(0);
                        projectileType = 2360;
                        projectileOffsetY = 60;
                    } else if (phase > 20 && phase <= 30) {
                        SoundManager.playSound(0);
                        projectileType = 2350;
                        projectileOffsetY = 0;
                    }
                }
                // playState 460 overrides every other 515 choice with the 2400 shot.
                if (GameState.playState == 460) {
                    SoundManager.playSound(9);
                    projectileType = 2400;
                    projectileOffsetY = 0;
                }
                break;
            case 516:
                if (isHealthHigh()) {
                    SoundManager.playSound(0);
                    projectileType = 2430;
                    prepareBossShot(projectileType);
                    break;
                }
                if (isHealthMidHigh()) {
                    switch (actionId) {
                        case 66:
                            projectileType = 2430;
                            break;
                        case 69:
                            projectileType = 2410;
                            break;
                        default:
                            break;
                    }
                    SoundManager.playSound(0);
                    prepareBossShot(projectileType);
                    break;
                }
                if (isHealthMidLow()) {
                    switch (actionId) {
                        case 64:
                            projectileType = 2400;
                            break;
                        case 66:
                            projectileType = 2430;
                            break;
                        case 71:
                            SoundManager.playSound(0);
                            projectileType = 2360;
                            projectileOffsetY = 40;
                            break;
                        default:
                            break;
                    }
                    SoundManager.playSound(0);
                    prepareBossShot(projectileType);
                    break;
                }
                if (isHealthLow()) {
                    switch (actionId) {
                        case 64:
                            SoundManager.playSound(9);
                            projectileType = 2400;
                            break;
                        case 66:
                            SoundManager.playSound(0);
                            projectileType = 2430;
                            break;
                        case 68:
                            SoundManager.playSound(0);
                            projectileType = 2360;
                            projectileOffsetY = 40;
                            break;
                        default:
                            break;
                    }
                    prepareBossShot(projectileType);
                }
                break;
            case 517:
                if (isHealthHigh()) {
                    SoundManager.playSound(0);
                    projectileType = 2420;
                    prepareBossShot(projectileType);
                    break;
                }
                if (isHealthMidHigh()) {
                    SoundManager.playSound(0);
                    projectileType = 2370;
                    projectileOffsetY = 40;
                    prepareBossShot(projectileType);
                    break;
                }
                if (isHealthMidLow()) {
                    SoundManager.playSound(0);
                    projectileType = 2370;
                    projectileOffsetY = 40;
                    prepareBossShot(projectileType);
                    break;
                }
                if (isHealthLow()) {
                    if (phase >= 10 && phase < 20) {
                        SoundManager.playSound(0);
                        projectileType = 2420;
                        prepareBossShot(projectileType);
                        break;
                    }
                    if (phase >= 20 && phase < 30) {
                        SoundManager.playSound(0);
                        projectileType = 2370;
                        projectileOffsetY = 40;
                        prepareBossShot(projectileType);
                    }
                }
                break;
            default:
                break;
        }
        switch (statusNum) {
            case 500:
            case 501:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
            case 509:
            case 510: {
                // Only 510 passes spawnY as the extra argument. actionId is passed as well, so
                // Sprite2 receives the facing the shot was fired in.
                int extra = statusNum == 510 ? spawnY : 0;
                PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY + projectileOffsetY, projectileType, attackPower, actionId, variant, extra, critBonus, critChance, hitChance));
                break;
            }
            case 508:
                PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY + projectileOffsetY, projectileType, attackPower, actionId, variant, 0, critBonus, critChance, hitChance));
                break;
            case 512:
                if (phase != 60) {
                    switch (projectileType) {
                        case 2302:
                            prepareBossShot(2301);
                            // Each of the three shots re-runs prepareBossShot for its own row, so
                            // they share the spawn offset but take their own velocity. All three
                            // use the damage of 2302, because projectileType is unchanged: on
                            // mission 50 each does 200 × 2 = 400.
                            PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY + projectileOffsetY, 2301, projectileDamage(projectileType), projectileSpeedX, projectileSpeedY, variant, 0, critBonus, critChance, hitChance));
                            prepareBossShot(2302);
                            PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY + projectileOffsetY, 2302, projectileDamage(projectileType), projectileSpeedX, projectileSpeedY, variant, 0, critBonus, critChance, hitChance));
                            prepareBossShot(2303);
                            PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY + projectileOffsetY, 2303, projectileDamage(projectileType), projectileSpeedX, projectileSpeedY, variant, 0, critBonus, critChance, hitChance));
                            break;
                        case 2310:
                            PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY + projectileOffsetY, projectileType, projectileDamage(projectileType), actionId, variant, 0, critBonus, critChance, hitChance));
                            break;
                        case 2311:
                            PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY + projectileOffsetY, 2311, projectileDamage(projectileType), projectileSpeedX, projectileSpeedY, variant, 0, critBonus, critChance, hitChance));
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 513:
                if (phase != 170 && (phase == 100 || phase == 102) && projectileType == 2330) {
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY + projectileOffsetY, projectileType, projectileDamage(projectileType), actionId, variant, 0, critBonus, critChance, hitChance));
                }
                break;
            case 515:
                if (projectileType == 2400) {
                    // 2400 spawns at posY + 100 (posY - 10 - 60 + 170), ignoring the loaded y
                    // offset, and takes action 64.
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY - 10 - 60 + 170, projectileType, projectileDamage(projectileType), 64, variant, 0, critBonus, critChance, hitChance));
                    break;
                }
                if (projectileType == 2350) {
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY + projectileOffsetY, projectileType, projectileDamage(projectileType), 64, variant, 0, critBonus, critChance, hitChance));
                    break;
                }
                // In the lowest band the extra argument is 30 when posX % 180 lies in 50–140 and
                // the phase is below 10, and 0 otherwise.
                if (hp > 0 && hp < maxHp / 5 && posX % 180 >= 50 && posX % 180 <= 140 && phase < 10) {
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY - 10 - 60 + projectileOffsetY, projectileType, projectileDamage(projectileType), 0, 3, variant, 30, critBonus, critChance, hitChance));
                    break;
                }
                PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY - 10 - 60 + projectileOffsetY, projectileType, projectileDamage(projectileType), 0, 3, variant, 0, critBonus, critChance, hitChance));
                break;
            case 516:
                if (projectileType == 2430) {
                    // Three 2430 shots 20 px apart at posY + 30, each with velocity (0, 6).
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX - 20, posY - 10 - 60 + 100, projectileType, projectileDamage(projectileType), 0, 6, variant, 0, critBonus, critChance, hitChance));
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY - 10 - 60 + 100, projectileType, projectileDamage(projectileType), 0, 6, variant, 0, critBonus, critChance, hitChance));
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX + 20, posY - 10 - 60 + 100, projectileType, projectileDamage(projectileType), 0, 6, variant, 0, critBonus, critChance, hitChance));
                    break;
                }
                if (projectileType == 2400) {
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY - 10 - 60 + 170, projectileType, projectileDamage(projectileType), 64, variant, 0, critBonus, critChance, hitChance));
                    break;
                }
                if (projectileType == 2410) {
                    // 2410 fans out with x velocities -2, 0 and 2 and y velocity 3.
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX - 20, posY - 10 - 60 + 100, projectileType, projectileDamage(projectileType), -2, 3, variant, 0, critBonus, critChance, hitChance));
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY - 10 - 60 + 100, projectileType, projectileDamage(projectileType), 0, 3, variant, 0, critBonus, critChance, hitChance));
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX + 20, posY - 10 - 60 + 100, projectileType, projectileDamage(projectileType), 2, 3, variant, 0, critBonus, critChance, hitChance));
                    break;
                }
                if (projectileType == 2360) {
                    if (isHealthLow()) {
                        PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY - 10 - 60 + projectileOffsetY, projectileType, projectileDamage(projectileType), 0, 3, variant, 30, critBonus, critChance, hitChance));
                        break;
                    }
                    if (isHealthMidLow()) {
                        PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX, posY - 10 - 60 + projectileOffsetY, projectileType, projectileDamage(projectileType), 0, 3, variant, 0, critBonus, critChance, hitChance));
                    }
                }
                break;
            case 517:
                if (projectileType == 2370) {
                    // 517 fires its pair 100 px to either side of its x, at posY + 30.
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX - 100, posY - 10 - 60 + 100, projectileType, projectileDamage(projectileType), 0, 2, variant, 0, critBonus, critChance, hitChance));
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX + 100, posY - 10 - 60 + 100, projectileType, projectileDamage(projectileType), 0, 2, variant, 0, critBonus, critChance, hitChance));
                    break;
                }
                if (projectileType == 2420) {
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX - 100, posY - 10 - 60 + 100, projectileType, projectileDamage(projectileType), 0, 6, variant, 0, critBonus, critChance, hitChance));
                    PlayScreen.sprite2List.add(new Sprite2(posX + projectileOffsetX + 100, posY - 10 - 60 + 100, projectileType, projectileDamage(projectileType), 0, 6, variant, 0, critBonus, critChance, hitChance));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up shotType in shotDamage. For a listed type, a levelShotDamage row for the exact
     * mission wins; otherwise the base scales by 1 + mission / 50, so mission 50 doubles it.
     * Unlisted types return 0.
     */
    private static int projectileDamage(int shotType) {
        int damage = 0;
        for (int i = 0; i < shotDamage.length; i++) {
            if (shotType == shotDamage[i][0]) {
                for (int j = 0; j < levelShotDamage.length; j++) {
                    if (levelShotDamage[j][0] == GameState.mission) {
                        if (shotType == levelShotDamage[j][1]) {
                            return levelShotDamage[j][2];
                        }
                        if (shotType == levelShotDamage[j][3]) {
                            return levelShotDamage[j][4];
                        }
                        if (shotType == levelShotDamage[j][5]) {
                            return levelShotDamage[j][6];
                        }
                    }
                }
                return (int) (shotDamage[i][1] * (1.0F + GameState.mission / 5.0F / 5.0F / 2.0F));
            }
        }
        return damage;
    }

    /**
     * Spawns the multi-direction volleys of 502 and 514. Cross volleys put one shot per follow-up
     * action 62/64/66/68 at the same offsets basicShots gives type 500. The 514 volley depends on
     * both band and phase, and any combination not listed spawns nothing.
     */
    private void spawnSprayProjectiles() {
        switch (statusNum) {
            case 502:
                PlayScreen.sprite2List.add(new Sprite2(posX, posY - 10 - 60, 2200, attackPower, 62, variant, 0, critBonus, critChance, hitChance));
                PlayScreen.sprite2List.add(new Sprite2(posX, posY, 2200, attackPower, 64, variant, 0, critBonus, critChance, hitChance));
                PlayScreen.sprite2List.add(new Sprite2(posX - 30, posY - 40, 2200, attackPower, 66, variant, 0, critBonus, critChance, hitChance));
                PlayScreen.sprite2List.add(new Sprite2(posX + 30, posY - 40, 2200, attackPower, 68, variant, 0, critBonus, critChance, hitChance));
                break;
            case 514:
                if (isHealthHigh()) {
                    if (phase == 200) {
                        // At high health the cross volley uses a fixed 300 damage; in the
                        // middle-high band it uses attackPower.
                        PlayScreen.sprite2List.add(new Sprite2(posX, posY - 10 - 60, 2340, 300, 62, variant, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX, posY, 2340, 300, 64, variant, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX - 30, posY - 40, 2340, 300, 66, variant, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + 30, posY - 40, 2340, 300, 68, variant, 0, critBonus, critChance, hitChance));
                        break;
                    }
                    if (phase == 210) {
                        // Ring volleys are velocity pairs in eight directions. The diagonals of 7
                        // keep the ring close to the speed of the straight 10s (7 × √2 ≈ 9.9); the
                        // smaller ring uses 7 and 5 the same way, and the four-way burst uses 5.
                        int[][] spread = {{0, -10}, {7, -7}, {10, 0}, {7, 7}, {0, 10}, {-7, 7}, {-10, 0}, {-7, -7}};
                        for (int i = 0; i < spread.length; i++) {
                            PlayScreen.sprite2List.add(new Sprite2(posX, posY, 2343, attackPower, spread[i][0], spread[i][1], variant, 0, critBonus, critChance, hitChance));
                        }
                    }
                    break;
                }
                if (isHealthMidHigh()) {
                    if (phase == 200) {
                        PlayScreen.sprite2List.add(new Sprite2(posX, posY - 10 - 60, 2340, attackPower, 62, variant, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX, posY, 2340, attackPower, 64, variant, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX - 30, posY - 40, 2340, attackPower, 66, variant, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + 30, posY - 40, 2340, attackPower, 68, variant, 0, critBonus, critChance, hitChance));
                        break;
                    }
                    if (phase == 210) {
                        int[][] spread = {{0, -10}, {7, -7}, {10, 0}, {7, 7}, {0, 10}, {-7, 7}, {-10, 0}, {-7, -7}};
                        for (int i = 0; i < spread.length; i++) {
                            PlayScreen.sprite2List.add(new Sprite2(posX, posY, 2343, attackPower, spread[i][0], spread[i][1], variant, 0, critBonus, critChance, hitChance));
                        }
                        break;
                    }
                    if (phase == 220) {
                        PlayScreen.sprite2List.add(new Sprite2(posX, posY - 10 - 60, 2341, attackPower, 62, variant, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX, posY, 2341, attackPower, 64, variant, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX - 30, posY - 40, 2341, attackPower, 66, variant, 0, critBonus, critChance, hitChance));
                        PlayScreen.sprite2List.add(new Sprite2(posX + 30, posY - 40, 2341, attackPower, 68, variant, 0, critBonus, critChance, hitChance));
                    }
                    break;
                }
                if (isHealthMidLow()) {
                    if (phase == 210) {
                        int[][] spread = {{0, -10}, {7, -7}, {10, 0}, {7, 7}, {0, 10}, {-7, 7}, {-10, 0}, {-7, -7}};
                        for (int i = 0; i < spread.length; i++) {
                            PlayScreen.sprite2List.add(new Sprite2(posX, posY, 2343, attackPower, spread[i][0], spread[i][1], variant, 0, critBonus, critChance, hitChance));
                        }
                        break;
                    }
                    if (phase == 230) {
                        int[][] spread = {{0, -7}, {5, -5}, {7, 0}, {5, 5}, {0, 7}, {-5, 5}, {-7, 0}, {-5, -5}};
                        for (int i = 0; i < spread.length; i++) {
                            PlayScreen.sprite2List.add(new Sprite2(posX, posY, 2344, attackPower, spread[i][0], spread[i][1], variant, 0, critBonus, critChance, hitChance));
                        }
                    }
                    break;
                }
                if (isHealthLow()) {
                    if (phase == 230) {
                        int[][] spread = {{0, -7}, {5, -5}, {7, 0}, {5, 5}, {0, 7}, {-5, 5}, {-7, 0}, {-5, -5}};
                        for (int i = 0; i < spread.length; i++) {
                            PlayScreen.sprite2List.add(new Sprite2(posX, posY, 2344, attackPower, spread[i][0], spread[i][1], variant, 0, critBonus, critChance, hitChance));
                        }
                        break;
                    }
                    if (phase == 260) {
                        int[][] spread = {{0, -5}, {5, 0}, {0, 5}, {-5, 0}};
                        for (int i = 0; i < spread.length; i++) {
                            PlayScreen.sprite2List.add(new Sprite2(posX, posY, 2345, attackPower, spread[i][0], spread[i][1], variant, 0, critBonus, critChance, hitChance));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * One game tick. Outside the listed play states it animates, runs the per-type movement logic,
     * takes the heading step, ends or loops the animation and calls updateBossState. The status
     * timers after that block run in every play state. takeDamage and updateAi set most of the
     * flags counted down here.
     */
    public final void update() {
        this.aliveTicks++;
        this.frameCounter++;
        // These play states freeze animation, AI and stepping, while the cooldown decay and effect
        // timers below keep running.
        if (GameState.playState != 250 && GameState.playState != 260 &&
                GameState.playState != 270 && GameState.playState != 280 &&
                GameState.playState != 286 && GameState.playState != 290 &&
                GameState.playState != 300 && GameState.playState != 292 &&
                GameState.playState != 294 && GameState.playState != 295 &&
                GameState.playState != 310 && GameState.playState != 400 &&
                GameState.playState != 410 && GameState.playState != 420 &&
                GameState.playState != 430 && GameState.playState != 442 &&
                GameState.playState != 452 && GameState.playState != 450 &&
                GameState.playState != 1450 && GameState.playState != 454 && GameState.playState != 480) {
            // walkFrames rows are {action, next action, frame, frame, ...}. An action without a
            // row skips animation, type logic and the step for this tick.
            int animIndex = findFrameIndex(actionId, walkFrames);
            if (animIndex != -1) {
                // currentFrame is read before animStep advances, and the end check below resets
                // animStep in the same tick, so index animStep + 2 stays inside the row. Example:
                // row {62, 61, 4, 5, 6} shows frames 4, 5 and 6, and when animStep reaches 3
                // (length - 2) action 61 starts; a row whose first two entries match loops.
                this.currentFrame = this.walkFrames[animIndex][this.animStep + 2];
                elapsedTicks++;
                // elapsedTicks wraps to 0 after 10000, so a frameDelay of 9999999 is never reached
                // and the animation holds still.
                if (elapsedTicks <= 10000) {
                    if (elapsedTicks % frameDelay == 0) {
                        animStep++;
                    }
                } else {
                    elapsedTicks = 0;
                }
                switch (statusNum) {
                    case 500:
                    case 501:
                    case 502:
                    case 503:
                    case 504:
                    case 505:
                    case 506:
                    case 507:
                    case 508:
                    case 509:
                    case 510: {
                        // hunting types start tracking a player that is close in front of them
                        if (moveMode == 3000 || moveMode == 4000 || moveMode == 5000) {
                            // These cases use the same angle bands as the 511 aiming in updateAi.
                            // Each ignores the band on the far side of the heading: heading 0
                            // ignores 225–315, heading 1 ignores 45–135, heading 2 ignores 315–45
                            // and heading 3 ignores 135–225. A player within 120 px in any other
                            // band sets cooldown 320.
                            switch (lastStatus) {
                                case 0:
                                    for (int s = 0; s < PlayScreen.players.size(); s++) {
                                        Player p = PlayScreen.players.get(s);
                                        if ((Geometry.direction(posX, posY - 30, p.posX, p.posY - 30) <= 225
                                                || Geometry.direction(posX, posY - 30, p.posX, p.posY - 30) >= 315)
                                                && Distance.distance(posX, posY - 30, p.posX, p.posY - 30) <= 120) {
                                            cooldown = 320;
                                        }
                                    }
                                    break;
                                case 1:
                                    for (int s = 0; s < PlayScreen.players.size(); s++) {
                                        Player p = PlayScreen.players.get(s);
                                        if ((Geometry.direction(posX, posY - 30, p.posX, p.posY - 30) <= 45
                                                || Geometry.direction(posX, posY - 30, p.posX, p.posY - 30) >= 135)
                                                && Distance.distance(posX, posY - 30, p.posX, p.posY - 30) <= 120) {
                                            cooldown = 320;
                                        }
                                    }
                                    break;
                                case 2:
                                    for (int s = 0; s < PlayScreen.players.size(); s++) {
                                        Player p = PlayScreen.players.get(s);
                                        if (Geometry.direction(posX, posY - 30, p.posX, p.posY - 30) <= 315
                                                && Geometry.direction(posX, posY - 30, p.posX, p.posY - 30) >= 45
                                                && Distance.distance(posX, posY - 30, p.posX, p.posY - 30) <= 120) {
                                            cooldown = 320;
                                        }
                                    }
                                    break;
                                case 3:
                                    for (int s = 0; s < PlayScreen.players.size(); s++) {
                                        Player p = PlayScreen.players.get(s);
                                        if ((Geometry.direction(posX, posY - 30, p.posX, p.posY - 30) <= 135
                                                || Geometry.direction(posX, posY - 30, p.posX, p.posY - 30) >= 225)
                                                && Distance.distance(posX, posY - 30, p.posX, p.posY - 30) <= 120) {
                                            cooldown = 320;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Stationary states stop the step, and the remaining checks are skipped
                        // for this tick.
                        if (shouldStopMoving()) {
                            this.lastStatus = -1;
                            break;
                        }
                        // Cooldown 0 roams. A unit off both grid lines switches to 100 so it walks
                        // back to the cell centre first; otherwise tryRandomTurn runs.
                        if (this.cooldown == 0) {
                            if ((this.posX + 20) % 60 != 0 && this.posY % 60 != 0) {
                                this.cooldown = 100;
                                break;
                            }
                            tryRandomTurn();
                            break;
                        }
                        // 310 and 320 act only on grid points, one path step per point. Any other
                        // value, such as the 2000 turn-away, keeps the current heading, since the
                        // 501–1000 back-off has already stopped the unit above.
                        if (cooldown != 100 && cooldown != 110 && cooldown != 120) {
                            if (this.cooldown == 310) {
                                // follow the path to the remembered player cell
                                if ((this.posX + 20) % 60 == 0 && this.posY % 60 == 0) {
                                    for (int s = 0; s < PlayScreen.players.size(); s++) {
                                        PlayScreen.players.get(s);
                                        if (s == 0) {
                                            // Cell indices for the path finder are row (posY -
                                            // tileHeight / 2) / 60 and column (posX + 50) / 60, so
                                            // at posX 40 the column is 90 / 60 = 1. Only the first
                                            // player's pass of the loop does the work.
                                            int fromRow = (this.posY - PlayScreen.map.tileHeight / 2) / 60;
                                            int fromCol = (this.posX + 50) / 60;
                                            // A null route means no path, and the unit falls back
                                            // to roaming with cooldown 0. Otherwise each route
                                            // node next to the current cell sets a heading, so the
                                            // last adjacent node in the list decides, and
                                            // PlayScreen.buildGrid runs after each turn.
                                            ArrayList<PathNode> route = PlayScreen.pathFinder.findPath(fromRow, fromCol, this.gridRow, this.gridCol);
                                            if (route == null) {
                                                this.cooldown = 0;
                                                tryRandomTurn();
                                            } else {
                                                int goalRow = this.gridRow;
                                                int goalCol = this.gridCol;
                                                for (PathNode step : route) {
                                                    if (step.getY() == fromCol && fromRow - step.getX() == 1) {
                                                        turnUp(this);
                                                        this.lastStatus = 0;
                                                        this.updateSprite();
                                                        PlayScreen.buildGrid();
                                                    } else if (step.getY() == fromCol && fromRow - step.getX() == -1) {
                                                        turnDown(this);
                                                        this.lastStatus = 1;
                                                        this.updateSprite();
                                                        PlayScreen.buildGrid();
                                                    } else if (step.getY() - fromCol == -1 && fromRow == step.getX()) {
                                                        turnLeft(this);
                                                        this.lastStatus = 2;
                                                        this.updateSprite();
                                                        PlayScreen.buildGrid();
                                                    } else if (step.getY() - fromCol == 1 && fromRow == step.getX()) {
                                                        turnRight(this);
                                                        this.lastStatus = 3;
                                                        this.updateSprite();
                                                        PlayScreen.buildGrid();
                                                    }
                                                    // Standing on the remembered cell ends the pursuit
                                                    // by returning cooldown to 0.
                                                    if (fromCol == goalCol && goalRow == fromRow && this.cooldown == 310) {
                                                        this.cooldown = 0;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (this.cooldown == 320) {
                                // follow the path to the current player cell
                                if ((this.posX + 20) % 60 == 0 && this.posY % 60 == 0) {
                                    for (int s = 0; s < PlayScreen.players.size(); s++) {
                                        Player p = PlayScreen.players.get(s);
                                        if (s == 0) {
                                            int row = (this.posY - PlayScreen.map.tileHeight / 2) / 60;
                                            int col = (this.posX + 50) / 60;
                                            int toRow = (p.posY - PlayScreen.map.tileHeight / 2) / 60;
                                            int toCol = (p.posX + 50) / 60;
                                            ArrayList<PathNode> route = PlayScreen.pathFinder.findPath(row, col, toRow, toCol);
                                            if (route == null) {
                                                this.cooldown = 0;
                                                tryRandomTurn();
                                            } else {
                                                for (PathNode step : route) {
                                                    if (step.getY() == col && row - step.getX() == 1) {
                                                        // When the player is one or two cells further in
                                                        // that direction, the unit faces it but stops
                                                        // (lastStatus -1) instead of walking into it.
                                                        if (col == toCol && (toRow - row == -1 || toRow - row == -2)) {
                                                            turnUp(this);
                                                            this.lastStatus = -1;
                                                            this.updateSprite();
                                                            PlayScreen.buildGrid();
                                                        } else {
                                                            turnUp(this);
                                                            this.lastStatus = 0;
                                                            this.updateSprite();
                                                            PlayScreen.buildGrid();
                                                        }
                                                    } else if (step.getY() == col && row - step.getX() == -1) {
                                                        if (col == toCol && (toRow - row == 1 || toRow - row == 2)) {
                                                            turnDown(this);
                                                            this.lastStatus = -1;
                                                            this.updateSprite();
                                                            PlayScreen.buildGrid();
                                                        } else {
                                                            turnDown(this);
                                                            this.lastStatus = 1;
                                                            this.updateSprite();
                                                            PlayScreen.buildGrid();
                                                        }
                                                    } else if (step.getY() - col == -1 && row == step.getX()) {
                                                        if (col - toCol != 1 && col - toCol != 2 || toRow != row) {
                                                            turnLeft(this);
                                                            this.lastStatus = 2;
                                                            this.updateSprite();
                                                            PlayScreen.buildGrid();
                                                        } else {
                                                            turnLeft(this);
                                                            this.lastStatus = -1;
                                                            this.updateSprite();
                                                            PlayScreen.buildGrid();
                                                        }
                                                    } else if (step.getY() - col == 1 && row == step.getX()) {
                                                        if (col - toCol != -1 && col - toCol != -2 || toRow != row) {
                                                            turnRight(this);
                                                            this.lastStatus = 3;
                                                            this.updateSprite();
                                                            PlayScreen.buildGrid();
                                                        } else {
                                                            turnRight(this);
                                                            this.lastStatus = -1;
                                                            this.updateSprite();
                                                            PlayScreen.buildGrid();
                                                        }
                                                    }
                                                    // moveMode 4000 gives up when any player is 300 px
                                                    // or more away, switching to cooldown 100 to
                                                    // re-centre and then roam.
                                                    if (this.moveMode == 4000) {
                                                        for (int k = 0; k < PlayScreen.players.size(); k++) {
                                                            Player other = PlayScreen.players.get(k);
                                                            if (Distance.distance(this.posX, this.posY - 30, other.posX, other.posY - 30) >= 300) {
                                                                this.cooldown = 100;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        // walk back to the centre of the current cell
                        int[] center = PlayScreen.tileCenter(PlayScreen.map.cellAt(posX, posY - PlayScreen.map.tileHeight / 2));
                        // One axis at a time: x first until it equals the centre, then y toward
                        // centre y + tileHeight / 2. The turn sets the heading and the step near
                        // the end of update moves the unit.
                        if (posX > center[0]) {
                            turnLeft(this);
                            if (posX <= center[0]) {
                                this.posX = center[0];
                            }
                        } else if (posX < center[0]) {
                            turnRight(this);
                            if (posX >= center[0]) {
                                this.posX = center[0];
                            }
                        } else if (posX == center[0]) {
                            if (posY > center[1] + PlayScreen.map.tileHeight / 2) {
                                turnUp(this);
                                if (posY <= center[1] + PlayScreen.map.tileHeight / 2) {
                                    this.posY = center[1] + PlayScreen.map.tileHeight / 2;
                                }
                            } else if (posY < center[1] + PlayScreen.map.tileHeight / 2) {
                                turnDown(this);
                                if (posY >= center[1] + PlayScreen.map.tileHeight / 2) {
                                    this.posY = center[1] + PlayScreen.map.tileHeight / 2;
                                }
                            }
                        }
                        // At the centre the pending value resolves: 100 to roaming, 110 to the
                        // remembered-cell path with gridRow and gridCol taken from the last player
                        // listed, and 120 to the live player path.
                        if (this.posX == center[0] && this.posY == center[1] + PlayScreen.map.tileHeight / 2) {
                            if (this.cooldown == 100) {
                                this.cooldown = 0;
                                break;
                            }
                            if (this.cooldown == 110) {
                                this.cooldown = 310;
                                for (int s = 0; s < PlayScreen.players.size(); s++) {
                                    Player p = PlayScreen.players.get(s);
                                    this.gridRow = (p.posY - PlayScreen.map.tileHeight / 2) / 60;
                                    this.gridCol = (p.posX + 50) / 60;
                                }
                                break;
                            }
                            if (this.cooldown == 120) {
                                this.cooldown = 320;
                            }
                        }
                        break;
                    }
                    // 512 skips the cell logic. Stationary states and the 1001–2000 turn-away
                    // window end the branch early. In every band, no player in range and no
                    // aggression means roaming, no lined-up player means facing through mode 50,
                    // and a lined-up player means charging unless recovering. At high health a
                    // charge also needs phase 0, and in the lowest band recovering also sets phase
                    // 200.
                    case 512:
                        if (shouldStopMoving()) {
                            this.lastStatus = -1;
                            break;
                        }
                        if (cooldown > 1000 && cooldown <= 2000) {
                            break;
                        }
                        if (isHealthHigh()) {
                            if (!isPlayerNear() && !aggressive) {
                                handleAction(0);
                                break;
                            }
                            if (!isPlayerNear() && !aggressive) {
                                break;
                            }
                            if (!checkTargetsNearby()) {
                                handleAction(50);
                                break;
                            }
                            if (checkTargetsNearby()) {
                                if (!recovering && phase == 0) {
                                    handleAction(moveMode);
                                    break;
                                }
                                if (recovering) {
                                    handleAction(0);
                                }
                            }
                            break;
                        }
                        if (isHealthMidHigh()) {
                            if (!isPlayerNear() && !aggressive) {
                                handleAction(0);
                                break;
                            }
                            if (!isPlayerNear() && !aggressive) {
                                break;
                            }
                            if (!checkTargetsNearby()) {
                                handleAction(50);
                                break;
                            }
                            if (checkTargetsNearby()) {
                                if (!recovering) {
                                    handleAction(moveMode);
                                    break;
                                }
                                if (recovering) {
                                    handleAction(0);
                                }
                            }
                            break;
                        }
                        if (isHealthMidLow()) {
                            if (!isPlayerNear() && !aggressive) {
                                handleAction(0);
                                break;
                            }
                            if (!isPlayerNear() && !aggressive) {
                                break;
                            }
                            if (!checkTargetsNearby()) {
                                handleAction(50);
                                break;
                            }
                            if (checkTargetsNearby()) {
                                if (!recovering) {
                                    handleAction(moveMode);
                                    break;
                                }
                                if (recovering) {
                                    handleAction(0);
                                }
                            }
                            break;
                        }
                        if (isHealthLow()) {
                            if (!isPlayerNear() && !aggressive) {
                                handleAction(0);
                                break;
                            }
                            if (!isPlayerNear() && !aggressive) {
                                break;
                            }
                            if (!checkTargetsNearby()) {
                                handleAction(50);
                                break;
                            }
                            if (checkTargetsNearby()) {
                                if (!recovering) {
                                    handleAction(moveMode);
                                    break;
                                }
                                if (recovering) {
                                    handleAction(0);
                                    phase = 200;
                                }
                            }
                        }
                        break;
                    case 513:
                        if (this.shouldStopMoving()) {
                            this.lastStatus = -1;
                            break;
                        }
                        if (this.cooldown > 1000 && this.cooldown <= 2000) {
                            break;
                        }
                        // Players standing still (lastStatus -1) feed playerStillTicks, as
                        // described at the field.
                        for (int s = 0; s < PlayScreen.players.size(); s++) {
                            Player p = PlayScreen.players.get(s);
                            if (p.lastStatus == -1) {
                                this.playerStillTicks++;
                                if (this.playerStillTicks % ((int) (100.0f * GameScreen.scale)) == ((int) (100.0f * GameScreen.scale)) - 10) {
                                    PlayScreen.sprite2List.add(new Sprite2(p.posX, p.posY - 30, 2331, 100, -1, variant, 0, critBonus, critChance, hitChance));
                                }
                            } else {
                                this.playerStillTicks = 0;
                            }
                        }
                        // At high health 513 opens phase 100 and marks itself recovering when it
                        // engages, and the phase 2 left by the phase machine becomes 102 here. The
                        // lower bands open 100, or 160 in the lowest band, without recovering.
                        if (isHealthHigh()) {
                            if (!isPlayerNear() && !aggressive) {
                                handleAction(0);
                            } else if (recovering) {
                                handleAction(0);
                            } else if ((isPlayerNear() || aggressive) && !recovering) {
                                handleAction(50);
                                if (this.phase == 0) {
                                    this.phase = 100;
                                    this.recovering = true;
                                }
                            }
                            if (this.phase == 2) {
                                this.phase = 102;
                            }
                            break;
                        }
                        if (isHealthMidHigh()) {
                            if (!isPlayerNear() && !aggressive) {
                                handleAction(0);
                                break;
                            }
                            if (recovering) {
                                handleAction(0);
                                break;
                            }
                            if (!isPlayerNear() && !aggressive || recovering) {
                                break;
                            }
                            handleAction(50);
                            if (this.phase == 0) {
                                this.phase = 100;
                            }
                            break;
                        }
                        if (isHealthMidLow()) {
                            if (!isPlayerNear() && !aggressive) {
                                handleAction(0);
                                break;
                            }
                            if (recovering) {
                                handleAction(0);
                                break;
                            }
                            if (!isPlayerNear() && !aggressive || recovering) {
                                break;
                            }
                            handleAction(50);
                            if (this.phase == 0) {
                                this.phase = 100;
                            }
                            break;
                        }
                        if (isHealthLow()) {
                            if (!isPlayerNear() && !aggressive) {
                                handleAction(0);
                                break;
                            }
                            if (recovering) {
                                handleAction(0);
                                break;
                            }
                            if (!isPlayerNear() && !aggressive || recovering) {
                                break;
                            }
                            handleAction(50);
                            if (this.phase == 0) {
                                this.phase = 160;
                            }
                        }
                        break;
                    case 514:
                        if (this.shouldStopMoving()) {
                            this.lastStatus = -1;
                            break;
                        }
                        if (this.cooldown > 1000 && this.cooldown <= 2000) {
                            break;
                        }
                        // 514 roams only at high health with no player near and no aggression.
                        // Otherwise it faces players and, from phase 0, opens 200 above half
                        // health, or 250 below it when on a facing action at frameCounter % 100 ==
                        // 50.
                        if (isHealthHigh()) {
                            if (!isPlayerNear() && !aggressive) {
                                handleAction(0);
                                break;
                            }
                            if (!isPlayerNear() && !aggressive) {
                                break;
                            }
                            handleAction(50);
                            if (this.phase == 0) {
                                this.phase = 200;
                            }
                            break;
                        }
                        if (isHealthMidHigh()) {
                            handleAction(50);
                            if (this.phase == 0) {
                                this.phase = 200;
                            }
                            break;
                        }
                        if (isHealthMidLow()) {
                            handleAction(50);
                            if (this.phase == 0 && (this.actionId == 61 ||
                                    this.actionId == 63 || this.actionId == 65 ||
                                    this.actionId == 67) && this.frameCounter % 100 == 50) {
                                this.phase = 250;
                            }
                            break;
                        }
                        if (isHealthLow()) {
                            handleAction(50);
                            if (this.phase == 0 && (this.actionId == 61 ||
                                    this.actionId == 63 || this.actionId == 65 ||
                                    this.actionId == 67) && this.frameCounter % 100 == 50) {
                                this.phase = 250;
                            }
                        }
                        break;
                    case 515:
                        if (shouldStopMoving()) {
                            this.lastStatus = -1;
                            break;
                        }
                        if (this.cooldown > 1000 && this.cooldown <= 2000) {
                            break;
                        }
                        // 515 patrols between x 100 and 700. At the start of every 480 × scale
                        // frames it stores its heading in lastAction and stops, and at remainder
                        // 120 it restores it, so it pauses for 120 frames per cycle.
                        if (posX <= 100) {
                            turnRight(this);
                        }
                        if (posX >= 700) {
                            turnLeft(this);
                        }
                        if (this.frameCounter % ((int) (480.0f * GameScreen.scale)) == 0) {
                            this.lastAction = this.lastStatus;
                            this.lastStatus = -1;
                        }
                        if (this.frameCounter % ((int) (480.0f * GameScreen.scale)) == 120 && this.lastAction != -1 && this.lastStatus == -1) {
                            this.lastStatus = this.lastAction;
                        }
                        break;
                    case 516:
                        // 516 reverses at x 200 and 600. While it is not on action 64, not
                        // sleeping and not enraged, every 516 and 517 moves at rate 1; otherwise
                        // all of them freeze at rate 999999.
                        if (this.posX <= 200) {
                            this.lastStatus = 3;
                        } else if (this.posX >= 600) {
                            this.lastStatus = 2;
                        }
                        if (this.actionId != 64 && !this.sleeping && !this.enraged) {
                            for (int s = 0; s < PlayScreen.monster2List.size(); s++) {
                                Monster2 tower = PlayScreen.monster2List.get(s);
                                if (tower.statusNum == 516 || tower.statusNum == 517) {
                                    tower.moveRate = 1;
                                }
                            }
                            break;
                        }
                        for (int s = 0; s < PlayScreen.monster2List.size(); s++) {
                            Monster2 tower = PlayScreen.monster2List.get(s);
                            if (tower.statusNum == 516 || tower.statusNum == 517) {
                                tower.moveRate = 999999;
                            }
                        }
                        break;
                    case 517:
                        if (shouldStopMoving()) {
                            this.lastStatus = -1;
                            break;
                        }
                        if (this.cooldown > 1000 && this.cooldown <= 2000) {
                            break;
                        }
                        if (posX <= 200) {
                            lastStatus = 3;
                        } else if (posX >= 600) {
                            lastStatus = 2;
                        }
                        // 517 copies x and health from the 516 unit on every tick, so the pair
                        // moves together and shows one health value; if several 516 units exist,
                        // the last one listed wins.
                        for (int s = 0; s < PlayScreen.monster2List.size(); s++) {
                            Monster2 tower = PlayScreen.monster2List.get(s);
                            if (tower.statusNum == 516) {
                                posX = tower.posX;
                                hp = tower.hp;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // The heading step: one stepX or stepY on ticks where elapsedTicks % moveRate is
                // 0. Heading -1, or any value outside 0–3, does not move.
                if (elapsedTicks % moveRate == 0) {
                    switch (lastStatus) {
                        case 0:
                            posY -= stepY;
                            break;
                        case 1:
                            posY += stepY;
                            break;
                        case 2:
                            posX -= stepX;
                            break;
                        case 3:
                            posX += stepX;
                            break;
                        default:
                            break;
                    }
                }
                // Ends or loops the animation: once animStep passes the last frame, a row whose
                // next action equals its own restarts at 0, and any other row starts its next
                // action through setAction.
                if (animStep == walkFrames[animIndex].length - 2) {
                    if (walkFrames[animIndex][0] == walkFrames[animIndex][1]) {
                        animStep = 0;
                    } else {
                        setAction(walkFrames[animIndex][1]);
                    }
                }
                // A unit at or below 0 health drops out of its phase.
                if (hp <= 0) {
                    phase = 0;
                }
            }
            updateBossState();
        }
        // Contact timers: 2000 counts down to 2000 - 40 × scale and then jumps to 0, while 1000
        // counts down to 1000 - 66 × scale and then becomes 100 for ordinary units (re-centre) or
        // 0 for the rest. At scale 1 a back-off lasts 66 ticks. Values outside these windows are
        // left alone.
        if (this.cooldown > 2000 - ((int) (40.0f * GameScreen.scale)) && this.cooldown <= 2000) {
            this.cooldown--;
            if (this.cooldown <= 2000 - ((int) (40.0f * GameScreen.scale))) {
                this.cooldown = 0;
            }
        } else if (this.cooldown > 1000 - ((int) (66.0f * GameScreen.scale)) && this.cooldown <= 1000) {
            this.cooldown--;
            if (this.cooldown <= 1000 - ((int) (66.0f * GameScreen.scale))) {
                if (this.isOrdinary()) {
                    this.cooldown = 100;
                } else {
                    this.cooldown = 0;
                }
            }
        }
        // With no players left, once 80 × scale frames have passed, ordinary units drop any hunt
        // to 100 and the others return to 0.
        if (PlayScreen.players.size() <= 0 && this.frameCounter >= (int) (80.0f * GameScreen.scale)) {
            if (this.isOrdinary() && this.cooldown > 100) {
                this.cooldown = 100;
            } else if (!this.isOrdinary()) {
                this.cooldown = 0;
            }
        }
        this.startX = 18;
        this.alertRange = 18;
        this.velocityX = 30;
        this.targetY = 8;
        this.targetX = 0;
        this.startY = 0;
        this.velocityY = 40;
        try {
            // Hit boxes are rebuilt from frameTableB[1] for the current frame and facing. If
            // either call throws, the exception is printed and that box keeps its previous value.
            this.extraBoxA = computeHitBox(this.frameTableB[1], this.currentFrame, true, !this.facingLeft);
            this.extraBoxB = computeHitBox(this.frameTableB[1], this.currentFrame, false, !this.facingLeft);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.hpBarTimer < this.hpBarMax) {
            ++this.hpBarTimer;
        }
        // At each grid point type 506 has an 8% chance to drop a 2250 projectile, unless one
        // already lies within 20 px of its position.
        if (this.statusNum == 506 && (this.posX + 20) % 60 == 0 && this.posY % 60 == 0) {
            boolean nop = true;
            for (int e = 0; e < PlayScreen.sprite2List.size(); ++e) {
                Sprite2 bullet = PlayScreen.sprite2List.get(e);
                if (bullet.statusNum != 2250) continue;
                if (Distance.distance(this.posX, this.posY, bullet.posX, bullet.posY) > 20) continue;
                nop = false;
            }
            if (RandomUtil.nextBelow(100) < 8) {
                if (nop) {
                    PlayScreen.sprite2List.add(new Sprite2(this.posX, this.posY, 2250, this.attackPower, 62, this.variant, 0, this.critBonus, this.critChance, this.hitChance));
                }
            }
        }
        // Every 7 × scale ticks the unit takes 1 damage and each player gains 3 health, capped at
        // maxHp; draining ends after 100 ticks. At scale 1 the pulses fall on ticks 6, 13, ...,
        // 97, which makes 14 pulses.
        if (this.draining) {
            ++this.drainTicks;
            if (this.drainTicks % ((int) (7.0f * GameScreen.scale)) == ((int) (7.0f * GameScreen.scale)) - 1) {
                // With no attacker the damage is 1 ± a fifth, so 1 whatever the armor. isMetal true
                // with critLevel 8 places the death effect at the foot point.
                this.takeDamage(1, 8, true, null);
                for (Player target : PlayScreen.players) {
                    PlayScreen.events.addEffect(target.posX, target.posY, (byte) 9, target.depthBase + this.posY + 10);
                    target.hp += 3;
                    if (target.hp < target.maxHp) continue;
                    target.hp = target.maxHp;
                }
            }
            if (this.drainTicks >= 100) {
                this.drainTicks = 0;
                this.draining = false;
            }
        }
        // Sleep length grows with skill level 1–5, from 160 to 480 × scale ticks; it is recomputed
        // each tick and halved for bosses. On waking, frameDelay becomes 10 and moveRate 1, or
        // turretRate for 511.
        if (this.sleeping) {
            switch (GameState.skillLevels[1]) {
                case 1:
                    this.sleepDuration = (int) (160.0f * GameScreen.scale);
                    break;
                case 2:
                    this.sleepDuration = (int) (240.0f * GameScreen.scale);
                    break;
                case 3:
                    this.sleepDuration = (int) (320.0f * GameScreen.scale);
                    break;
                case 4:
                    this.sleepDuration = (int) (400.0f * GameScreen.scale);
                    break;
                case 5:
                    this.sleepDuration = (int) (480.0f * GameScreen.scale);
                    break;
                default:
                    break;
            }
            if (this.statusNum == 512 || this.statusNum == 513 || this.statusNum == 514 || this.statusNum == 515 || this.statusNum == 516 || this.statusNum == 517) {
                this.sleepDuration /= 2;
            }
            frameDelay = 9999999;
            moveRate = 9999999;
            this.sleepTicks++;
            if (this.sleepTicks >= this.sleepDuration) {
                this.sleepTicks = 0;
                this.sleeping = false;
                frameDelay = 10;
                moveRate = 1;
                if (this.statusNum == 511) {
                    moveRate = this.turretRate;
                }
            }
        }
        // frozenState animates at 15 ticks per frame and moves every other tick (every 8 for 511)
        // for freezeDuration ticks, which bosses set to half the normal length.
        if (this.frozenState) {
            frameDelay = 15;
            moveRate = 2;
            if (this.statusNum == 511) {
                moveRate = this.turretRate * 2;
            }
            this.freezeTicks++;
            if (statusNum == 512 || statusNum == 513 || statusNum == 514 || statusNum == 515 || statusNum == 516 || statusNum == 517) {
                this.freezeDuration = (int) (GameScreen.scale * 200.0F) / 2;
            }
            if (this.freezeTicks >= this.freezeDuration) {
                this.freezeTicks = 0;
                this.frozenState = false;
                frameDelay = (int) (7.0f * GameScreen.scale);
                moveRate = 1;
                if (this.statusNum == 511) {
                    moveRate = this.turretRate;
                }
            }
        }
        // Knock-back pushes 5 px per tick along moveDx and moveDy, clamped to x 40–760 and y
        // 60–480, while the facing cycles through 61, 67, 63 and 65 every 57 × scale ticks. Motion
        // stops after 36 ticks (at most 180 px) or while the 50 × 50 body box overlaps a cell that
        // isPassable rejects. At 66 ticks the state ends and returnAction is restored.
        if (this.knockedBack) {
            ++this.moveTicks;
            moveRate = 9999999;
            posY += moveDy;
            posX += moveDx;
            if (posY >= 480) {
                posY = 480;
            }
            if (posY <= 60) {
                posY = 60;
            }
            if (posX >= 760) {
                posX = 760;
            }
            if (posX <= 40) {
                posX = 40;
            }
            int[] dirs = new int[]{61, 67, 63, 65};
            this.setAction(dirs[this.moveTicks / ((int) (57.0f * GameScreen.scale)) % dirs.length]);
            if (this.moveTicks >= 36) {
                moveDx = 0;
                moveDy = 0;
            }
            for (int s = 0; s < PlayScreen.map.tileIds.length; ++s) {
                int[] center = PlayScreen.tileCenter(s);
                if (this.isPassable(s) || !Collision.rectsOverlap(posX - 25, posY - 55, 50, 50, center[0] - 30, center[1] - 30, 60, 60))
                    continue;
                moveDx = 0;
                moveDy = 0;
            }
            if (this.moveTicks >= 66) {
                this.knockedBack = false;
                moveDx = 0;
                moveDy = 0;
                this.moveTicks = 0;
                moveRate = 1;
                if (statusNum == 511) {
                    moveRate = turretRate;
                }
                this.setAction(this.returnAction);
            }
        }
        // shieldOn only times out here, after 15 × scale ticks; takeDamage raises it for attacker
        // types 2100, 2110 and 2120.
        if (this.shieldOn) {
            this.shieldTicks++;
            if (this.shieldTicks >= this.shieldDuration) {
                this.shieldOn = false;
                this.shieldTicks = 0;
            }
        }
        // flagDown freezes animation and movement for 200 × scale ticks, then restores the
        // defaults.
        if (this.flagDown) {
            this.flagFrame++;
            moveRate = 9999999;
            frameDelay = 9999999;
            if (this.flagFrame >= this.flagDuration) {
                this.flagFrame = 0;
                this.flagDown = false;
                frameDelay = (int) (7.0f * GameScreen.scale);
                moveRate = 1;
                if (this.statusNum == 511) {
                    moveRate = this.turretRate;
                }
            }
        }
        this.updateShake();
        if (this.recovering) {
            ++this.recoverTicks;
            if (this.recoverTicks >= (int) (120.0f * GameScreen.scale)) {
                this.recoverTicks = 0;
                this.recovering = false;
            }
        }
        if (this.aggressive) {
            ++this.aggroTimer;
            if (this.aggroTimer >= (int) (300.0f * GameScreen.scale)) {
                this.aggroTimer = 0;
                this.aggressive = false;
            }
        }
        if (this.hitFlash) {
            ++this.hitFlashTicks;
            if (this.hitFlashTicks == 5) {
                for (int m = 0; m < PlayScreen.players.size(); ++m) {
                    PlayScreen.players.get(m).slowed = true;
                }
            }
            if (this.hitFlashTicks >= (int) (40.0f * GameScreen.scale)) {
                this.hitFlashTicks = 0;
                this.hitFlash = false;
                this.phaseCounter = 0;
                // After the flash, the middle-low band moves on to phase 160 with the 69–72
                // follow-ups, and the lowest band returns to 0.
                if (this.isHealthMidLow()) {
                    this.phase = 160;
                    this.setAttackFrames();
                } else if (this.isHealthLow()) {
                    this.phase = 0;
                }
            }
        }
        if (this.burning) {
            ++this.burnTicks;
            if (this.burnTicks == 5) {
                for (int m = 0; m < PlayScreen.players.size(); ++m) {
                    PlayScreen.players.get(m).lockActive = true;
                }
            }
            if (this.burnTicks >= (int) (40.0f * GameScreen.scale)) {
                this.burnTicks = 0;
                this.burning = false;
                this.phase = 10;
                this.phaseCounter = 0;
                if (this.isHealthMidLow()) {
                    this.phase = 30;
                }
            }
        }
        // At scale 1 the pulses fall on spinTicks 1, 8, ..., 113, so each player in range gets 17
        // calls of applyDamage with 14 before the spin ends at 120.
        if (this.frozen) {
            ++this.spinTicks;
            if (this.spinTicks % ((int) (7.0f * GameScreen.scale)) == 1) {
                for (int m = 0; m < PlayScreen.players.size(); ++m) {
                    Player target = PlayScreen.players.get(m);
                    if (Distance.distance(target.posX, target.posY - 30, this.posX, this.posY) <= 140) {
                        target.applyDamage(14, false, this);
                    }
                }
            }
            if (this.spinTicks >= (int) (120.0f * GameScreen.scale)) {
                this.spinTicks = 0;
                this.frozen = false;
                this.phase = 280;
            }
        }
        if (this.slowed) {
            ++this.spinTicks;
            if (this.spinTicks % ((int) (7.0f * GameScreen.scale)) == 1) {
                for (int m = 0; m < PlayScreen.players.size(); ++m) {
                    Player target = PlayScreen.players.get(m);
                    if (Distance.distance(target.posX, target.posY - 30, this.posX, this.posY) <= 140) {
                        target.applyDamage(10, false, this);
                    }
                }
            }
            if (this.spinTicks >= (int) (120.0f * GameScreen.scale)) {
                this.spinTicks = 0;
                this.slowed = false;
                this.phase = 280;
            }
        }
        this.updateFlash();
        if (this.flashOn) {
            if (this.flashTimer == 0) {
                this.savedTint = this.tint;
            }
            ++this.flashTimer;
            // The blink flips every 3 × scale ticks. At scale 1, ticks 3–5 show tint -24242 and
            // ticks 1–2 and 6–8 the saved tint, and the blink ends at tick 9.
            if (this.flashTimer / ((int) (3.0f * GameScreen.scale)) % 2 == 1) {
                this.tint = -24242;
            } else if (this.flashTimer / ((int) (3.0f * GameScreen.scale)) % 2 == 0) {
                this.tint = this.savedTint;
            }
            if (this.flashTimer >= (int) (9.0f * GameScreen.scale)) {
                this.tint = this.savedTint;
                this.flashOn = false;
                this.flashTimer = 0;
            }
        }
        this.updateEffects();
        updateSpawnDelay();
    }

    /**
     * Per-tick timers and scripted moves. frameTicks and shootTimer advance, 509 and 510 raise
     * chasing on their periods, and ordinary types switch a facing to its follow-up on the
     * attackRate cadence. 515–517 run health-band scripts that set actions, slide to x 400 and
     * step their phase. Types 511–514 do nothing here.
     */
    private void updateBossState() {
        this.frameTicks++;
        shootTimer++;
        switch (this.statusNum) {
            case 509:
                cooldownTicks = (int) (80.0f * GameScreen.scale);
                if (shootTimer % cooldownTicks == 0) {
                    this.chasing = true;
                }
                break;
            case 510:
                cooldownTicks = (int) (200.0f * GameScreen.scale);
                if (shootTimer % cooldownTicks == 0) {
                    this.chasing = true;
                }
                break;
            case 511:
            case 512:
            case 513:
            case 514:
                break;
            // 515 script. In the high band it plays action 64 once per 80 × scale frames; in the
            // middle-high band it plays 70 and 64 half a 120 × scale cycle apart.
            case 515:
                if (isHealthHigh()) {
                    if (this.frameCounter % ((int) (80.0f * GameScreen.scale)) == 40) {
                        setAction(64);
                    }
                } else if (isHealthMidHigh()) {
                    if (this.frameCounter % ((int) (120.0f * GameScreen.scale)) == 60) {
                        setAction(64);
                    }
                    if (this.frameCounter % ((int) (120.0f * GameScreen.scale)) == 0) {
                        setAction(70);
                    }
                } else if (isHealthMidLow()) {
                    // Below half health, a player within 200 px sets phase 21 for close-range
                    // shots, and leaving that range returns it to 0. Otherwise the phase steps by
                    // 2 per 120 × scale cycle, reaching 10 after five cycles. 10–19 slides to x
                    // 400 at twice stepX, plays action 70 and returns to 0 once currentFrame
                    // reaches 20, while 20–29 plays 64 every 27 × scale frames.
                    for (int i = 0; i < PlayScreen.players.size(); i++) {
                        Player player = PlayScreen.players.get(i);
                        if (Geometry.distanceBetween(player, this) <= 200 && this.phase < 20) {
                            this.phase = 21;
                        }
                        if (Geometry.distanceBetween(player, this) > 200 && this.phase >= 20) {
                            this.phase = 0;
                        }
                    }
                    if (this.phase < 10) {
                        if (this.frameCounter % ((int) (120.0f * GameScreen.scale)) == 60) {
                            this.phase += 2;
                            setAction(64);
                        }
                        if (this.frameCounter % ((int) (120.0f * GameScreen.scale)) == 0 && this.phase < 10) {
                            setAction(70);
                        }
                    } else if (this.phase >= 10 && this.phase < 20) {
                        if (this.posX < 400) {
                            this.posX += this.stepX * 2;
                            if (this.posX >= 400) {
                                this.posX = 400;
                                if (this.actionId != 70) {
                                    setAction(70);
                                }
                            }
                        } else if (this.posX > 400) {
                            this.posX -= this.stepX * 2;
                            if (this.posX <= 400) {
                                this.posX = 400;
                                if (this.actionId != 70) {
                                    setAction(70);
                                }
                            }
                        }
                        if (this.currentFrame >= 20) {
                            this.phase = 0;
                        }
                    } else if (this.phase >= 20 && this.phase < 30 && this.frameCounter % ((int) (27.0f * GameScreen.scale)) == 10) {
                        setAction(64);
                    }
                } else if (isHealthLow()) {
                    for (int i = 0; i < PlayScreen.players.size(); i++) {
                        Player player = PlayScreen.players.get(i);
                        if (Geometry.distanceBetween(player, this) <= 200 && this.phase < 20) {
                            this.phase = 21;
                        }
                        if (Geometry.distanceBetween(player, this) > 200 && this.phase >= 20) {
                            this.phase = 0;
                        }
                    }
                    if (this.phase < 10) {
                        if (this.frameCounter % ((int) (120.0f * GameScreen.scale)) == 60) {
                            this.phase += 2;
                            setAction(70);
                        }
                        if (this.frameCounter % ((int) (120.0f * GameScreen.scale)) == 0 && this.phase < 10) {
                            setAction(70);
                        }
                    } else if (this.phase >= 10 && this.phase < 20) {
                        if (this.posX < 400) {
                            this.posX += this.stepX * 2;
                            if (this.posX >= 400) {
                                this.posX = 400;
                                if (this.actionId != 70) {
                                    setAction(70);
                                }
                            }
                        } else if (this.posX > 400) {
                            this.posX -= this.stepX * 2;
                            if (this.posX <= 400) {
                                this.posX = 400;
                                if (this.actionId != 70) {
                                    setAction(70);
                                }
                            }
                        }
                        if (this.currentFrame >= 20) {
                            this.phase = 0;
                        }
                    } else if (this.phase >= 20 && this.phase < 30 && this.frameCounter % ((int) (27.0f * GameScreen.scale)) == 10) {
                        setAction(64);
                    }
                }
                break;
            // 516 script, kept in step with every 517 by adding or setting the same phase values
            // on the partner. Each slide moves to x 400 at twice stepX and runs a scripted action.
            // Once currentFrame is 13, both units return to phase 0 with heading 3.
            case 516:
                if (isHealthHigh()) {
                    if (this.frameCounter % ((int) (160.0f * GameScreen.scale)) == 40) {
                        setAction(66);
                    }
                } else if (isHealthMidHigh()) {
                    if (this.phase < 10) {
                        if (this.frameCounter % ((int) (120.0f * GameScreen.scale)) == 60) {
                            this.phase += 2;
                            setAction(66);
                            for (int i = 0; i < PlayScreen.monster2List.size(); i++) {
                                Monster2 partner = PlayScreen.monster2List.get(i);
                                if (partner.statusNum == 517) {
                                    partner.phase += 2;
                                }
                            }
                        }
                    } else if (this.phase >= 10 && this.phase < 20) {
                        if (this.posX < 400) {
                            this.posX += this.stepX * 2;
                            if (this.posX >= 400) {
                                this.posX = 400;
                                if (this.actionId != 69) {
                                    setAction(69);
                                }
                            }
                        } else if (this.posX > 400) {
                            this.posX -= this.stepX * 2;
                            if (this.posX <= 400) {
                                this.posX = 400;
                                if (this.actionId != 69) {
                                    setAction(69);
                                }
                            }
                        }
                        if (this.currentFrame == 13) {
                            this.phase = 0;
                            this.lastStatus = 3;
                            for (int i = 0; i < PlayScreen.monster2List.size(); i++) {
                                Monster2 partner = PlayScreen.monster2List.get(i);
                                if (partner.statusNum == 517) {
                                    partner.phase = 0;
                                    partner.lastStatus = 3;
                                }
                            }
                        }
                    }
                } else if (isHealthMidLow()) {
                    // && binds tighter than ||, so stage 30 slides at any phase, while stage 40
                    // needs phase 10–19. Stage 30 is the one takeDamage sets at half health. This
                    // slide ends it by giving both units stage 40 and phase 30, and phase 30 then
                    // plays action 71 at x 400.
                    if (this.healthStage == 30 || this.healthStage == 40 && this.phase >= 10 && this.phase < 20) {
                        if (this.posX < 400) {
                            this.posX += this.stepX * 2;
                            if (this.posX >= 400) {
                                this.posX = 400;
                                if (this.actionId != 64) {
                                    setAction(64);
                                }
                            }
                        } else if (this.posX > 400) {
                            this.posX -= this.stepX * 2;
                            if (this.posX <= 400) {
                                this.posX = 400;
                                if (this.actionId != 64) {
                                    setAction(64);
                                }
                            }
                        }
                        if (this.currentFrame == 13) {
                            this.healthStage = 40;
                            this.phase = 30;
                            for (int i = 0; i < PlayScreen.monster2List.size(); i++) {
                                Monster2 partner = PlayScreen.monster2List.get(i);
                                if (partner.statusNum == 517) {
                                    partner.phase = 30;
                                    partner.healthStage = 40;
                                }
                            }
                        }
                    } else if (this.healthStage == 40 && this.phase == 30) {
                        // Setting currentFrame to 0 restarts the shown frame together with the new
                        // action.
                        this.posX = 400;
                        if (this.actionId != 71) {
                            setAction(71);
                            this.currentFrame = 0;
                        }
                        if (this.currentFrame == 13) {
                            this.phase = 0;
                            this.lastStatus = 3;
                            for (int i = 0; i < PlayScreen.monster2List.size(); i++) {
                                Monster2 partner = PlayScreen.monster2List.get(i);
                                if (partner.statusNum == 517) {
                                    partner.phase = 0;
                                    partner.lastStatus = 3;
                                }
                            }
                        }
                    } else if (this.healthStage == 40 && this.phase < 10) {
                        if (this.frameCounter % ((int) (120.0f * GameScreen.scale)) == 60) {
                            this.phase += 2;
                            setAction(66);
                            for (int i = 0; i < PlayScreen.monster2List.size(); i++) {
                                Monster2 partner = PlayScreen.monster2List.get(i);
                                if (partner.statusNum == 517) {
                                    partner.phase += 2;
                                }
                            }
                        }
                    }
                } else if (isHealthLow()) {
                    if (this.phase < 10) {
                        if (this.frameCounter % ((int) (120.0f * GameScreen.scale)) == 60) {
                            this.phase += 2;
                            setAction(68);
                            for (int i = 0; i < PlayScreen.monster2List.size(); i++) {
                                Monster2 partner = PlayScreen.monster2List.get(i);
                                if (partner.statusNum == 517) {
                                    partner.phase += 2;
                                }
                            }
                        }
                    } else if (this.phase >= 10 && this.phase < 20) {
                        if (this.frameCounter % ((int) (120.0f * GameScreen.scale)) == 60) {
                            this.phase += 2;
                            setAction(66);
                            for (int i = 0; i < PlayScreen.monster2List.size(); i++) {
                                Monster2 partner = PlayScreen.monster2List.get(i);
                                if (partner.statusNum == 517) {
                                    partner.phase += 2;
                                }
                            }
                        }
                    } else if (this.phase >= 20 && this.phase < 30) {
                        if (this.posX < 400) {
                            this.posX += this.stepX * 2;
                            if (this.posX >= 400) {
                                this.posX = 400;
                                if (this.actionId != 64) {
                                    setAction(64);
                                }
                            }
                        } else if (this.posX > 400) {
                            this.posX -= this.stepX * 2;
                            if (this.posX <= 400) {
                                this.posX = 400;
                                if (this.actionId != 64) {
                                    setAction(64);
                                }
                            }
                        }
                        if (this.currentFrame == 13) {
                            this.phase = 0;
                            this.lastStatus = 3;
                            for (int i = 0; i < PlayScreen.monster2List.size(); i++) {
                                Monster2 partner = PlayScreen.monster2List.get(i);
                                if (partner.statusNum == 517) {
                                    partner.phase = 0;
                                    partner.lastStatus = 3;
                                }
                            }
                        }
                    }
                }
                break;
            // 517 mirrors the 516 script with its own actions; its x is also overwritten by the
            // copy in update.
            case 517:
                if (isHealthHigh()) {
                    if (this.frameCounter % ((int) (160.0f * GameScreen.scale)) == (((int) (160.0f * GameScreen.scale)) / 2) + 40) {
                        setAction(64);
                    }
                } else if (isHealthMidHigh()) {
                    if (this.frameCounter % ((int) (120.0f * GameScreen.scale)) == 0 && this.phase < 10) {
                        setAction(66);
                    } else if (this.phase >= 10 && this.phase < 20) {
                        if (this.posX < 400) {
                            this.posX += this.stepX * 2;
                            if (this.posX >= 400) {
                                this.posX = 400;
                                if (this.actionId != 69) {
                                    setAction(69);
                                }
                            }
                        } else if (this.posX > 400) {
                            this.posX -= this.stepX * 2;
                            if (this.posX <= 400) {
                                this.posX = 400;
                                if (this.actionId != 69) {
                                    setAction(69);
                                }
                            }
                        }
                    }
                } else if (isHealthMidLow()) {
                    if (this.healthStage == 40 && this.frameCounter % ((int) (120.0f * GameScreen.scale)) == 0 && this.phase < 10) {
                        setAction(66);
                    } else if (this.healthStage == 40 && this.phase == 30) {
                        this.posX = 400;
                        if (this.actionId != 69) {
                            setAction(69);
                        }
                    } else if (this.healthStage == 30 || this.healthStage == 40 && this.phase >= 10 && this.phase < 20) {
                        if (this.posX < 400) {
                            this.posX += this.stepX * 2;
                            if (this.posX >= 400) {
                                this.posX = 400;
                                if (this.actionId != 69) {
                                    setAction(69);
                                }
                            }
                        } else if (this.posX > 400) {
                            this.posX -= this.stepX * 2;
                            if (this.posX <= 400) {
                                this.posX = 400;
                                if (this.actionId != 69) {
                                    setAction(69);
                                }
                            }
                        }
                    }
                } else if (isHealthLow()) {
                    if (this.frameCounter % ((int) (67.0f * GameScreen.scale)) == (((int) (67.0f * GameScreen.scale)) - 7) && this.phase >= 10 && this.phase < 20) {
                        setAction(64);
                    } else if (this.phase >= 20 && this.phase < 30) {
                        if (this.posX < 400) {
                            this.posX += this.stepX * 2;
                            if (this.posX >= 400) {
                                this.posX = 400;
                                if (this.actionId != 66) {
                                    setAction(66);
                                }
                            }
                        } else if (this.posX > 400) {
                            this.posX -= this.stepX * 2;
                            if (this.posX <= 400) {
                                this.posX = 400;
                                if (this.actionId != 66) {
                                    setAction(66);
                                }
                            }
                        }
                    }
                }
                break;
            // Ordinary types: every attackRate ticks, at remainder attackRate - 15, a facing
            // becomes its 62–68 follow-up, which updateAi turns into a shot. With attackRate 120
            // this happens at ticks 105, 225 and 345.
            default:
                switch (this.actionId) {
                    case 61:
                        if (this.frameTicks % attackRate == attackRate - 15) {
                            setAction(62);
                        }
                        break;
                    case 63:
                        if (this.frameTicks % attackRate == attackRate - 15) {
                            setAction(64);
                        }
                        break;
                    case 65:
                        if (this.frameTicks % attackRate == attackRate - 15) {
                            setAction(66);
                        }
                        break;
                    case 67:
                        if (this.frameTicks % attackRate == attackRate - 15) {
                            setAction(68);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Sets the knock-back vector from a heading (0–3) or a follow-up action: 5 px per tick up,
     * down, left or right, while an unknown value keeps the previous vector. Overlapping any cell
     * that isPassable rejects zeroes it at once. The argument is stored in lastMoveDirection and
     * returned unchanged.
     */
    public final int setMoveDirection(int knockDirection) {
        switch (knockDirection) {
            case 0:
            case 62:
            case 69:
                moveDx = 0;
                moveDy = -5;
                break;
            case 1:
            case 64:
            case 70:
                moveDx = 0;
                moveDy = 5;
                break;
            case 2:
            case 66:
            case 71:
                moveDx = -5;
                moveDy = 0;
                break;
            case 3:
            case 68:
            case 72:
                moveDx = 5;
                moveDy = 0;
                break;
            default:
                break;
        }
        for (int wall = 0; wall < PlayScreen.map.tileIds.length; wall++) {
            int[] p = PlayScreen.tileCenter(wall);
            if (!isPassable(wall) && Collision.rectsOverlap(posX - 25, posY - 55, 50, 50, p[0] - 30, p[1] - 30, 60, 60)) {
                moveDx = 0;
                moveDy = 0;
            }
        }
        lastMoveDirection = knockDirection;
        return knockDirection;
    }

    /**
     * Runs the death sequence. In state 1 the unit freezes on its facing, and every 15 × scale
     * ticks, at remainder 5, it vibrates for 100 ms and adds four blasts: one at a slot of the
     * shakes ring and three at random points within 60 px. After seven periods it adds a final
     * effect and moves to state 2, and one period later it reaches state 3.
     */
    private void updateShake() {
        int[][] shakes = {{this.posX, this.posY + 30}, {this.posX - 15, this.posY + 15},
                {this.posX - 30, this.posY}, {this.posX - 15, this.posY - 30},
                {this.posX, this.posY - 30}, {this.posX + 15, this.posY - 15},
                {this.posX + 30, this.posY}, {this.posX + 15, this.posY + 15},
                {this.posX, this.posY}};
        if (deathState == 1) {
            deathTicks++;
            moveRate = 9999999;
            frameDelay = 9999999;
            cooldownTicks = 9999999;
            switch (actionId) {
                case 61:
                case 62:
                case 69:
                    setAction(61);
                    break;
                case 63:
                case 64:
                case 70:
                    setAction(63);
                    break;
                case 65:
                case 66:
                case 71:
                    setAction(65);
                    break;
                case 67:
                case 68:
                case 72:
                    setAction(67);
                    break;
                default:
                    break;
            }
            // At scale 1 the pulses fall on ticks 5, 20, ..., 95, and deathTicks / 25 picks slots
            // 0 to 3 of the ring.
            if (deathTicks % (int) (GameScreen.scale * 15.0f) == 5) {
                Gdx.input.vibrate(100);
                PlayScreen.events.addEffect(shakes[deathTicks / 25][0],
                        shakes[deathTicks / 25][1], (byte) 26);
                PlayScreen.events.addEffect(RandomUtil.nextInRange(posX - 60, posX + 60),
                        RandomUtil.nextInRange(posY - 60, posY + 60), (byte) 26);
                PlayScreen.events.addEffect(RandomUtil.nextInRange(posX - 60, posX + 60),
                        RandomUtil.nextInRange(posY - 60, posY + 60), (byte) 26);
                PlayScreen.events.addEffect(RandomUtil.nextInRange(posX - 60, posX + 60),
                        RandomUtil.nextInRange(posY - 60, posY + 60), (byte) 26);
            }
            // shakes.length - 2 is 7, so state 1 ends when deathTicks / (15 × scale) reaches 7
            // (tick 105 at scale 1), and state 2 ends when it reaches 8 (tick 120).
            if (deathTicks / (int) (GameScreen.scale * 15.0f) == shakes.length - 2) {
                PlayScreen.events.addEffect(this.posX, this.posY, (byte) 37);
                deathState = 2;
            }
        }
        if (deathState == 2) {
            deathTicks++;
            if (deathTicks / (int) (GameScreen.scale * 15.0f) >= shakes.length - 1) {
                deathState = 3;
                if (statusNum == 512 || statusNum == 513 || statusNum == 514) {
                    addExplosion(posX - 60, posY - 60);
                }
                if (statusNum == 515 || statusNum == 516) {
                    addExplosion(340, 220);
                }
            }
        }
    }

    /**
     * Runs an enraged boss. Animation and movement freeze, enrageTimer drops by one per tick,
     * effect 38 appears at a per-type y offset on listed counts, and the tint blinks. At 20 the
     * enrage ends, normal animation and movement resume, and stepX and stepY each grow by 1.
     */
    private void updateFlash() {
        if ((statusNum == 512 || statusNum == 513 || statusNum == 514 || statusNum == 515 || statusNum == 516 || statusNum == 517)
                && this.enraged) {
            int[][] effectOffsets = {{512, 40}, {513, 40}, {514, 40}, {515, 20}, {516, 20}};
            frameDelay = 9999999;
            moveRate = 9999999;
            enrageTimer--;
            int[] effectTicks = {enrageLimit - 1, enrageLimit - enrageLimit, enrageLimit - 40, enrageLimit - 60};
            for (int j = 0; j < effectOffsets.length; j++) {
                if (statusNum == effectOffsets[j][0]) {
                    for (int e = 0; e < effectTicks.length; e++) {
                        if (enrageTimer == effectTicks[e]) {
                            PlayScreen.events.addEffect(posX, posY + effectOffsets[j][1], (byte) 38);
                        }
                    }
                }
            }
            // The blink period is frameCounter / enrageTimer, so it speeds up as the timer falls;
            // clamping the timer at 20 keeps the divisor above 0.
            if (this.frameCounter / enrageTimer % 2 == 0) {
                this.tint = -573163;
            } else if (this.frameCounter / enrageTimer % 2 == 1) {
                this.tint = -1;
            }
            if (enrageTimer <= 20) {
                enrageTimer = 20;
                enraged = false;
                this.tint = -573163;
                frameDelay = 10;
                moveRate = 1;
                this.stepX++;
                this.stepY++;
            }
        }
    }

    /**
     * Runs the three area attacks raised by phases 120, 130 and 160 and chooses the phase after
     * each. Meteor rain waits 35 × scale ticks, then drops twelve 2331 shots at random points with
     * x 50–750 and y 50–430. Reinforcement drops a 2331 on each player every 27 × scale ticks.
     * Summoning drops a 2332 worth 600 on each player at 35 × scale, and in the lowest band it
     * chains into meteor rain and phase 170.
     */
    private void updateEffects() {
        if (meteorRain) {
            meteorTicks++;
            if (meteorTicks >= (int) (35.0f * GameScreen.scale)) {
                meteorRain = false;
                meteorTicks = 0;
                for (int k = 0; k < 12; k++) {
                    PlayScreen.sprite2List.add(new Sprite2(RandomUtil.nextInRange(50, 750), RandomUtil.nextInRange(50, 430), 2331, 180, -1, variant, 50, critBonus, critChance, hitChance));
                }
                if (isHealthMidHigh()) {
                    this.phase = 0;
                }
            }
        }
        if (callingReinforce) {
            reinforceTimer++;
            if (reinforceTimer % ((int) (27.0f * GameScreen.scale)) == 5) {
                for (int j = 0; j < PlayScreen.players.size(); j++) {
                    Player player = PlayScreen.players.get(j);
                    PlayScreen.sprite2List.add(new Sprite2(player.posX, player.posY - 30, 2331, 180, -1, variant, 0, critBonus, critChance, hitChance));
                }
            }
            // Five periods: at scale 1 the volleys fall on ticks 5, 32, 59, 86 and 113, and the
            // call ends at 135.
            if (reinforceTimer >= ((int) (27.0f * GameScreen.scale)) * 5) {
                this.callingReinforce = false;
                this.reinforceTimer = 0;
                if (isHealthHigh()) {
                    this.phase = 0;
                } else if (isHealthMidHigh()) {
                    this.phase = 120;
                }
            }
        }
        if (summoning) {
            summonTimer++;
            if (summonTimer == (int) (35.0f * GameScreen.scale)) {
                for (int j = 0; j < PlayScreen.players.size(); j++) {
                    Player player = PlayScreen.players.get(j);
                    PlayScreen.sprite2List.add(new Sprite2(player.posX, player.posY - 30, 2332, 600, -1, variant, 0, critBonus, critChance, hitChance));
                }
                if (isHealthLow()) {
                    this.callingReinforce = true;
                }
            }
            if (summonTimer >= (int) (132.0f * GameScreen.scale)) {
                this.summoning = false;
                this.summonTimer = 0;
                if (isHealthMidLow()) {
                    this.phase = 0;
                } else if (isHealthLow()) {
                    this.meteorRain = true;
                    this.phase = 170;
                }
            }
        }
    }

    private void updateSpawnDelay() {
        // bosses crush players standing on their spawn point
        if ((statusNum == 512 || statusNum == 513 || statusNum == 514) && frameCounter <= 2) {
            for (int k = 0; k < PlayScreen.players.size(); k++) {
                Player player = PlayScreen.players.get(k);
                if (Distance.distance(posX, posY, player.posX, player.posY - 30) <= 120) {
                    player.applyDamage(9999, false, this);
                }
            }
        }
    }

    /**
     * Returns 1 when a ≤ b and 0 otherwise, so the rolls in takeDamage can multiply damage by a
     * hit, crit or dodge result.
     */
    private static int isLessOrEqual(int a, int b) {
        return a <= b ? 1 : 0;
    }

    /**
     * Applies one hit. It rolls damage, applies immunities and script overrides, updates
     * aggression, hunt state and health stage, and shows a damage number. On death it hands out
     * drops, kill counts, score and action 19; otherwise it applies the attacker's status effect.
     * When isMetal is false the attacker is dereferenced, so callers passing null must pass
     * isMetal true, as the drain tick does.
     */
    public final void takeDamage(int power, int critLevel, boolean isMetal, Unit attacker) {
        // Ignored while invincible, during actions 19 and 8, or once health is gone, so a dead
        // unit is not killed twice.
        if (this.invincibleTime > 0 || this.actionId == 19 || this.actionId == 8 || this.hp <= 0) return;
        // With an attacker, damage = hit × (p² / (defense + p)) × (1 + critBonus / 100 × crit) ×
        // (1 - dodge), where each flag is 1 or 0 from isLessOrEqual on a nextBelow(100) roll.
        // Example: power 100 against defense 25 gives 10000 / 125 = 80, and a crit with critBonus
        // 50 raises it to 120.
        int damage = attacker == null ? RandomUtil.nextInRange(power - power / 5, power / 5 + power)
                : (int) (isLessOrEqual(RandomUtil.nextBelow(100), attacker.hitChance) * ((float) power * power / (this.defense + power)
                + (float) power * power / (this.defense + power) * attacker.critBonus / 100.0f * isLessOrEqual(RandomUtil.nextBelow(100), attacker.critChance))
                * (1 - isLessOrEqual(RandomUtil.nextBelow(100), this.dodgeChance)));
        // The spin and enrage states make the unit immune, while playState 290 turns every hit
        // into 9999.
        if (this.frozen || this.slowed || this.enraged) {
            damage = 0;
        }
        if (GameState.playState == 290) {
            damage = 9999;
        }
        if (damage > 0) {
            this.flashOn = true;
        }
        for (int d = 0; d < PlayScreen.players.size(); ++d) {
            PlayScreen.players.get(d);
            // The same test runs once per player listed, so aggression depends only on
            // isPlayerNear's answer.
            if (!this.isPlayerNear() && !this.recovering && !this.aggressive) {
                this.aggressive = true;
            }
        }
        // An ordinary unit roaming at cooldown 0 starts hunting. moveMode 1000 and 4000 go to 110
        // (re-centre, then walk to the remembered player cell), and 2000, 3000 and 5000 go to 120
        // (re-centre, then follow the live player).
        if (this.isOrdinary() && this.cooldown == 0) {
            if (this.moveMode != 1000 && this.moveMode != 4000) {
                if (this.moveMode == 2000 || this.moveMode == 3000 || this.moveMode == 5000) {
                    this.cooldown = 120;
                }
            } else {
                this.cooldown = 110;
            }
        }
        if (this.invincibleTime > 0) return;
        this.hp -= damage;
        // Scripted play states: in 1440 or 442 the unit cannot fall below a third of maxHp and the
        // state becomes 1442. In 1442, 450–500 and 1450 it cannot fall below 1, and the state ends
        // as 1450 unless it is 452.
        if ((GameState.playState == 1440 || GameState.playState == 442) && this.hp <= this.maxHp / 3) {
            this.hp = this.maxHp / 3;
            GameState.playState = 1442;
        }
        if ((GameState.playState == 1442 || GameState.playState >= 450 && GameState.playState <= 500 || GameState.playState == 1450) && this.hp <= 1) {
            this.hp = 1;
            if (GameState.playState != 452) {
                GameState.playState = 450;
                GameState.playState = 1450;
            }
        }
        // One stage step per hit, tested in else-if order: a single hit from full health to 40%
        // only sets stage 10, and the next hit sets 30 and enrages.
        if (statusNum == 512 || statusNum == 513 || statusNum == 514 || statusNum == 515) {
            if (healthStage == 0 && this.hp > 0 && this.hp <= this.maxHp * 4 / 5) {
                healthStage = 10;
                this.phase = 0;
            } else if (healthStage <= 20 && this.hp > 0 && this.hp <= this.maxHp / 2) {
                healthStage = 30;
                this.phase = 0;
                if (!this.enraged) {
                    this.enraged = true;
                }
            } else if (healthStage <= 40 && this.hp > 0 && this.hp <= this.maxHp / 5) {
                healthStage = 50;
                this.phase = 0;
            }
        }
        // 516 passes the same damage to every 517 and moves them through the stages together with
        // itself; the stage checks run once per 517 listed.
        if (statusNum == 516) {
            for (int p = 0; p < PlayScreen.monster2List.size(); ++p) {
                Monster2 tower = PlayScreen.monster2List.get(p);
                if (tower.statusNum != 517) continue;
                tower.hp -= damage;
                if (healthStage == 0 && this.hp > 0 && this.hp <= this.maxHp * 4 / 5) {
                    healthStage = 10;
                    this.phase = 0;
                    tower.healthStage = 10;
                    tower.phase = 0;
                    continue;
                }
                if (healthStage <= 20 && this.hp > 0 && this.hp <= this.maxHp / 2) {
                    healthStage = 30;
                    this.phase = 0;
                    if (!this.enraged) {
                        this.enraged = true;
                    }
                    tower.healthStage = 30;
                    tower.phase = 0;
                    tower.enraged = true;
                    continue;
                }
                if (healthStage > 40 || this.hp <= 0 || this.hp > this.maxHp / 5) continue;
                healthStage = 50;
                tower.healthStage = 50;
                this.phase = 0;
                tower.phase = 0;
            }
        }
        // Damage number style: effect 15 for no damage, 34 up to the base and 35 above it. defense
        // / 100 is integer division, so any defense below 100 makes the threshold power itself,
        // which only crits or attacker-less hits exceed; 511 shows no number for positive damage.
        if (damage <= 0) {
            PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 15, this.depth + this.posY + 10);
        } else if (damage <= (1 - this.defense / 100) * power && damage > 0 && this.statusNum != 511) {
            PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 34, this.depth + this.posY + 10, damage);
        } else if (damage > (1 - this.defense / 100) * power && this.statusNum != 511) {
            PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 35, this.depth + this.posY + 10, damage);
        }
        this.hpBarTimer = 0;
        if (this.hp <= 0) {
            // Every type except 511–517 rolls once for an item from the table, then always adds
            // five random enemies in a 60 × 60 square above its position.
            if (this.statusNum != 511 && this.statusNum != 512 && this.statusNum != 513 && this.statusNum != 514 && this.statusNum != 515 && this.statusNum != 516 && this.statusNum != 517) {
                // roll range, item, stock that must be above one
                int[][] acc = new int[][]{{0, 9, 2500, GameState.itemCounts[5]}, {10, 13, 2520, GameState.itemCounts[16]}, {20, 27, 2530, GameState.itemCounts[3]}, {30, 35, 2540, GameState.itemCounts[18]}, {40, 43, 2510, GameState.itemCounts[10]}, {60, 69, 2542, GameState.itemCounts[0]}};
                if (GameState.mission == 1) {
                    acc = new int[][]{{0, 9, 2500, GameState.itemCounts[5]}, {10, 13, 2520, GameState.itemCounts[16]}, {20, 27, 2530, GameState.itemCounts[3]}, {30, 35, 2540, GameState.itemCounts[18]}, {40, 43, 2510, GameState.itemCounts[10]}};
                }
                if (GameState.mission >= 8) {
                    acc = new int[][]{{0, 9, 2500, GameState.itemCounts[5]}, {10, 13, 2520, GameState.itemCounts[16]}, {20, 27, 2530, GameState.itemCounts[3]}, {30, 35, 2540, GameState.itemCounts[18]}, {40, 43, 2510, GameState.itemCounts[10]}, {60, 60, 2542, GameState.itemCounts[0]}};
                }
                // Roll ranges are inclusive: a roll of 12 matches row {10, 13, 2520} when
                // itemCounts[16] is above 1. Mission 1 drops the last row, missions from 8 narrow
                // it to a roll of exactly 60, and mission 0 forces roll 99, which no row covers.
                int chance = RandomUtil.nextBelow(100);
                if (GameState.mission == 0) {
                    chance = 99;
                }
                for (int m = 0; m < acc.length; ++m) {
                    if (chance < acc[m][0] || chance > acc[m][1] || acc[m][3] <= 1) continue;
                    PlayScreen.enemyList.add(new Enemy(this.posX, this.posY, acc[m][2]));
                }
                int[] b = new int[]{this.posX - 30, this.posY - 60};
                for (int e = 0; e < 5; ++e) {
                    PlayScreen.enemyList.add(new Enemy(RandomUtil.nextInRange(b[0], b[0] + 60), RandomUtil.nextInRange(b[1], b[1] + 60), Monster2.randomSpawnType(), (byte) 0));
                }
            }
            // A dead 509 sets its map cell to -1, an id isPassable treats as open, and counts
            // toward targetKills.
            if (this.statusNum == 509) {
                int m = PlayScreen.map.cellAt(this.posX, this.posY - 30);
                PlayScreen.map.tileIds[m] = -1;
                ++GameState.targetKills;
                SoundManager.playSound(20);
            } else if (this.statusNum == 511) {
                ++GameState.dropKills;
            } else {
                ++GameState.enemyKills;
                PlayScreen.shakeTicks = 0;
                SoundManager.playSound(20);
            }
            // Death effects are chosen by the attacker's type, followed by effect 7 one layer up.
            // With isMetal, critLevel 2 places effect 7 30 px up and critLevel 8 at posY.
            if (!isMetal) {
                switch (attacker.statusNum) {
                    case 2000:
                    case 2010:
                    case 2090:
                    case 2130:
                    case 2190:
                    case 2370:
                        PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 4, this.depth + this.posY + 10);
                        break;
                    case 2020:
                    case 2030:
                    case 2070:
                    case 2080:
                        PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 23, this.depth + this.posY + 10);
                        break;
                    case 2039:
                    case 2040:
                        PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 21, this.depth + this.posY + 10);
                        break;
                    case 2050:
                    case 2060:
                        PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 22, this.depth + this.posY + 10);
                        break;
                    case 2100:
                        if (!this.shieldOn) {
                            this.shieldOn = true;
                            PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 25, this.depth + this.posY + 10);
                        }
                        break;
                    case 2110:
                        if (!this.shieldOn) {
                            this.shieldOn = true;
                            PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 4, this.depth + this.posY + 10);
                        }
                        break;
                    case 2120:
                        if (!this.shieldOn) {
                            this.shieldOn = true;
                            PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 22, this.depth + this.posY + 10);
                        }
                        break;
                    case 2140:
                        PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 4, this.depth + this.posY + 10);
                        break;
                    default:
                        break;
                }
                PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 7, this.depth + this.posY + 100);
            } else if (isMetal) {
                switch (critLevel) {
                    case 2:
                        PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 7, this.depth + this.posY + 100);
                        break;
                    case 8:
                        PlayScreen.events.addEffect(this.posX, this.posY, (byte) 7, this.depth + this.posY + 100);
                        break;
                    default:
                        break;
                }
            }
            // A dead 516 kills every 517 with a 9999 hit that has no attacker.
            if (this.statusNum == 516) {
                for (int p = 0; p < PlayScreen.monster2List.size(); ++p) {
                    Monster2 tower = PlayScreen.monster2List.get(p);
                    if (tower.statusNum != 517) continue;
                    tower.takeDamage(9999, 0, true, null);
                }
            }
            // Score grows by maxHp × 10 / 55 with integer division, so maxHp 550 gives 100.
            GameState.score += this.maxHp * 10 / 55;
            this.setAction(19);
            return;
        }
        // Surviving hits from an attacker apply its status: 2030 starts draining, 2040 sleep, 2060
        // frozenState, and 2100–2120 the shield, each with its own effect.
        if (isMetal) return;
        switch (attacker.statusNum) {
            case 2000:
            case 2010:
            case 2090:
            case 2130:
            case 2190:
            case 2370:
                PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 4, this.depth + this.posY + 10);
                return;
            case 2020:
            case 2070:
            case 2080:
                PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 23, this.depth + this.posY + 10);
                return;
            case 2030:
                PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 23, this.depth + this.posY + 10);
                this.draining = true;
                return;
            case 2039:
                PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 21, this.depth + this.posY + 10);
                return;
            case 2040:
                this.sleeping = true;
                PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 21, this.depth + this.posY + 10);
                return;
            case 2050:
                PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 22, this.depth + 10);
                return;
            case 2060:
                PlayScreen.events.addEffect(attacker.posX, attacker.posY, (byte) 22, this.depth + 10);
                this.frozenState = true;
                return;
            case 2100:
                if (!this.shieldOn) {
                    this.shieldOn = true;
                    PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 25, this.depth + this.posY + 10);
                }
                return;
            case 2110:
                if (!this.shieldOn) {
                    this.shieldOn = true;
                    PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 4, this.depth + this.posY + 10);
                }
                return;
            case 2120:
                if (!this.shieldOn) {
                    this.shieldOn = true;
                    PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 22, this.depth + this.posY + 10);
                }
                return;
            case 2140:
                PlayScreen.events.addEffect(this.posX, this.posY - 30, (byte) 4, this.depth + this.posY + 10);
                return;
            default:
                return;
        }
    }

    /**
     * Scatters 24 random-type enemies over the 120 × 120 square whose corner is (x, y); the result
     * of the first nextBelow call is discarded.
     */
    private static void addExplosion(int x, int y) {
        RandomUtil.nextBelow(100);
        for (int j = 0; j < 24; j++) {
            int dropX = RandomUtil.nextInRange(x, x + 120);
            int dropY = RandomUtil.nextInRange(y, y + 120);
            PlayScreen.enemyList.add(new Enemy(dropX, dropY, randomSpawnType(), (byte) 0));
        }
    }

    /**
     * Picks an enemy type by mission from six tiers: tier t gives nextInRange(t - 2, t + 3), so
     * missions up to 14 use (6, 11) and missions 60–74 use (14, 19). Missions above 89 return 0.
     */
    private static int randomSpawnType() {
        int type = 0;
        int[] levelTier = {8, 9, 10, 13, 16, 16};
        if (GameState.mission <= 14) {
            type = RandomUtil.nextInRange(levelTier[0] - 2, levelTier[0] + 3);
        } else if (GameState.mission > 14 && GameState.mission <= 29) {
            type = RandomUtil.nextInRange(levelTier[1] - 2, levelTier[1] + 3);
        } else if (GameState.mission > 29 && GameState.mission <= 44) {
            type = RandomUtil.nextInRange(levelTier[2] - 2, levelTier[2] + 3);
        } else if (GameState.mission > 44 && GameState.mission <= 59) {
            type = RandomUtil.nextInRange(levelTier[3] - 2, levelTier[3] + 3);
        } else if (GameState.mission > 59 && GameState.mission <= 74) {
            type = RandomUtil.nextInRange(levelTier[4] - 2, levelTier[4] + 3);
        } else if (GameState.mission > 74 && GameState.mission <= 89) {
            type = RandomUtil.nextInRange(levelTier[5] - 2, levelTier[5] + 3);
        }
        return type;
    }

    /**
     * Returns the row of sprites whose first entry is action, or -1 when there is none or
     * sprites is null.
     */
    @Override
    public final int findFrameIndex(int action, short[][] sprites) {
        if (sprites != null) {
            for (int i = 0; i < sprites.length; i++) {
                if (sprites[i][0] == action) return i;
            }
            return -1;
        }
        // A null table is reported on the console with the type number before returning -1.
        System.out.println("type:" + this.statusNum);
        return -1;
    }

    /**
     * Starts an action: both action fields take it, the animation restarts at step 0, per-type
     * animation data and the sprite are reloaded, and facingLeft follows. For 508 and 510 the
     * heading follows the facing, and a hunt (320) caught off a column line but on a row line
     * drops to 120, so the unit re-centres before hunting again.
     */
    @Override
    public final void setAction(int action) {
        this.action = action;
        this.animStep = 0;
        this.actionId = action;
        applyKindStats(this.statusNum);
        updateSprite();
        if (this.statusNum == 508 || this.statusNum == 510) {
            switch (this.actionId) {
                case 61:
                    this.lastStatus = 0;
                    if (this.cooldown == 320 && (this.posX + 20) % 60 != 0 && this.posY % 60 == 0) {
                        this.cooldown = 120;
                    }
                    break;
                case 63:
                    this.lastStatus = 1;
                    if (this.cooldown == 320 && (this.posX + 20) % 60 != 0 && this.posY % 60 == 0) {
                        this.cooldown = 120;
                    }
                    break;
                case 65:
                    this.lastStatus = 2;
                    if (this.cooldown == 320 && (this.posX + 20) % 60 != 0 && this.posY % 60 == 0) {
                        this.cooldown = 120;
                    }
                    break;
                case 67:
                    this.lastStatus = 3;
                    if (this.cooldown == 320 && (this.posX + 20) % 60 != 0 && this.posY % 60 == 0) {
                        this.cooldown = 120;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Changing type reloads difficulty stats and then animation data. applyDifficulty reads
     * statusNum, so it is assigned first. Setting the same type again changes nothing besides
     * statusNum.
     */
    @Override
    public final void setStatus(int status) {
        if (this.statusNum != status) {
            this.animStep = 0;
            this.statusNum = status;
            applyDifficulty(status);
            applyKindStats(status);
        }
        this.statusNum = status;
    }

    // box of a frame: 8 values per frame, the second rect starts at offset 4
    private static int[] frameHitBox(short[] data, int frameIndex, boolean second, boolean unflipped) {
        // Each frame holds two rectangles as x1, y1, x2, y2, and the result is x, y, width, height
        // with y taken from y2. When flipped, x becomes -(x1 + width), mirroring the span around
        // 0. Example: x1 -10 and x2 20 give width 30 and x -10 unflipped or -20 flipped, so the
        // span -10..20 becomes -20..10.
        int base;
        if (second) {
            base = 4;
        } else {
            base = 0;
        }
        int[] box = new int[4];
        short left = data[frameIndex * 8 + base];
        box[0] = (unflipped ? 0 : Math.abs(data[frameIndex * 8 + base + 0] - data[frameIndex * 8 + base + 2])) + left;
        box[1] = data[frameIndex * 8 + base + 3];
        box[2] = Math.abs(data[frameIndex * 8 + base + 0] - data[frameIndex * 8 + base + 2]);
        box[3] = Math.abs(data[frameIndex * 8 + base + 1] - data[base + frameIndex * 8 + 3]);
        if (!unflipped) {
            box[0] = -box[0];
        }
        return box;
    }
}
