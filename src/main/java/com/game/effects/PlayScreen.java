package com.game.effects;

import com.badlogic.gdx.Gdx;
import com.app.game.GameScreen;
import com.app.entity.Effect;
import com.app.entity.Enemy;
import com.app.entity.Frames;
import com.app.entity.Hero;
import com.app.entity.Monster;
import com.app.entity.Monster2;
import com.app.entity.Monster3;
import com.app.entity.Player;
import com.app.entity.Sprite2;
import com.app.entity.WalkingSprite;
import com.app.util.Distance;
import com.app.util.Geometry;
import com.app.util.PathFinder;
import com.app.render.Collision;
import com.app.render.DigitRenderer;
import com.app.render.DrawUtil;
import com.app.render.LayoutConfig;
import com.app.render.MapData;
import com.app.render.RandomUtil;
import com.app.render.Rects;
import com.app.render.SceneDrawer;
import com.app.render.ScreenUtil;
import com.app.render.TileGrid;
import com.game.store.SaveManager;
import com.monster.game74.MainActivity;
import com.game.sprite.AnimRenderer;
import com.game.sprite.AssetNames;

import java.io.DataInputStream;
import java.lang.reflect.Array;
import java.util.Vector;

/**
 * The constructor rebinds the static lists, so each new PlayScreen hands every class fresh, empty
 * lists. The per-instance fields hold timers, HUD animation state and goal progress; reset()
 * refreshes the run counters and setupGoals refreshes the goal fields.
 */
public final class PlayScreen extends SceneDrawer implements AssetNames {
   /**
    * When set, spawnStep adds the mission's boss cue effect on the next tick where frameCount %
    * (40 × scale) is 5, then clears the flag, including on missions that have no cue.
    */
   public static boolean bossCuePending;
   public static Hero hero;
   /**
    * While true, updateFreeze pushes every Monster2 into its flagged-down action for 200 × scale
    * ticks and then clears this flag itself.
    */
   public static boolean freezeActive;
   /**
    * Horizontal jitter added to the background frame in draw. It gets a fresh
    * RandomUtil.nextInRange(-3, 4) value on each tick while shakeTicks is below 10, and is 0
    * otherwise.
    */
   public static int shakeOffset;
   /**
    * The effect queue. Entries of its effects list are int arrays whose element 2 is the effect
    * kind: spawnStep counts kind 10 as pending spawns, and state 480 waits for kind 3 to drain.
    * draw() calls events.update(), so effects advance once per drawn frame.
    */
   public static EffectManager events;
   /**
    * These static lists are bound by the constructor. Update and removal walk them in a fixed
    * order each tick (players, Monster3, Monster2, Enemy, Sprite2, Monster, WalkingSprite,
    * Effect).
    */
   public static Vector<Player> players;
   public static Vector<Monster3> monster3List;
   public static Vector<Monster2> monster2List;
   public static Vector<Sprite2> sprite2List;
   public static Vector<Enemy> enemyList;
   public static Vector<Monster> monsterList;
   public static Vector<WalkingSprite> walkingSprites;
   public static Vector<Effect> effectList;
   /** Other names under which classes reach the lists above (the same objects). */
   public static Vector<Player> enemies;
   public static Vector<Monster> crates;
   public static Vector<Monster2> towers;
   public static Vector<Monster3> tileObjects;
   /**
    * Level index passed to tileGrid.init by buildMap.
    */
   public static int mapIndex;
   public static MapData map;
   public static TileGrid tileGrid;
   /**
    * Rebuilt from grid by each buildGrid call, so any change to map.tileIds after that is not seen
    * by the PathFinder until buildGrid runs again.
    */
   public static PathFinder pathFinder;
   /**
    * One single-element row per wave. The spawn logic compares spawnedWaves with waves.length, the
    * HUD shows waves.length - spawnedWaves as the remaining count, and several goal types use
    * waves.length as the kill target. Boss missions get an empty array, so nothing spawns from
    * waves there.
    */
   public static int[][] waves;
   /**
    * An 8×15 copy of the first 120 map tile ids, which buildGrid fills and hands to PathFinder.
    * The ids 51, 59, 60, 61 and 62 become -1 there, the same value map.tileIds holds for cleared
    * cells.
    */
   public static int[][] grid = new int[8][15];
   /**
    * Counts up to 10 while the screen shakes. It starts at 100 so there is no shake; setting it to
    * 0 from elsewhere gives 10 ticks of jitter.
    */
   public static int shakeTicks = 100;
   public int resultScore;
   public int resultBonus;
   public int resultTotal;
   /**
    * Tick counter for state 286. Each multiple of the spawn interval picks the next tile of that
    * state's list. tutorialTouchUp zeroes it on entering the state.
    */
   int spawnTick;
   /**
    * Tick counter shared by states 295 and 1295. State 1286 zeroes it before handing over to 295.
    */
   int waveTick;
   /**
    * Number of random kind-3 effects added in state 470; at 10 it resets and the state moves to
    * 480.
    */
   int rainCount;
   /**
    * Ticks spent in state 480 after the kind-3 effects have drained. Its equality checks at 5 ×
    * scale and 30 × scale fire once each because it only counts up.
    */
   int finaleTick;
   /**
    * Drives the scale pulse in state 1500 on mission 2 and ends that state after 150 × scale
    * ticks.
    */
   int blinkTick;
   /**
    * Tick counter for the state 600 intro. It jumps to 100 at 90 × scale ticks, which starts the
    * slide-out phase.
    */
   int introTick;
   /**
    * Per-tick pixel steps toward (640, 425), computed once at intro tick 101 as a thirtieth of the
    * remaining distance.
    */
   int introStepX;
   int introStepY;
   /**
    * Incremented once per spawnStep call. It paces respawning (every 60 ticks), enemy spawning
    * (every 10 ticks), the boss intro effect and the boss cue.
    */
   int frameCount;
   /**
    * Set when the goal is first reached in update. It blocks a second reward, stops the elapsed
    * and countdown timers, and makes updateResult and draw play the result overlay until the last
    * overlay frame clears it.
    */
   public boolean missionComplete;
   /**
    * Reward computed for this clear from the rewards table and the stars earned. It is set here
    * but not added to money by this code.
    */
   public int reward;
   /**
    * Stars earned for this clear, from 1 to 3.
    */
   public int stars;
   /**
    * Ticks the current result frame is held at full scale; it advances the frame at 25.
    */
   int resultTick;
   /**
    * Result overlay scale. It grows by 0.06 per tick to 1.0 and drops back to 0 each time the
    * frame changes.
    */
   float resultScale;
   /**
    * Index into the five result frames drawn in draw, from 0 to 4.
    */
   public int resultFrame;
   /**
    * Transform gauge state: 0 idle and empty, 1 filling, 2 glow rising, 3 glow falling. A tap on
    * the transform button sets 1 from 0.
    */
   public byte gaugeState;
   /**
    * Glow value and direction pairs for the transform, item, skill and shield buttons. Each value
    * moves by 8 per draw call between 50 and 255; direction 0 rises and 1 falls.
    */
   int transformGlow;
   int transformGlowDir;
   int itemGlow;
   int itemGlowDir;
   int skillGlow;
   int skillGlowDir;
   int shieldGlow;
   int shieldGlowDir;
   /**
    * Touch-down point, kept only when the press landed inside the stick circle and otherwise 0,0.
    * touchDragged uses it to tell a drag that began on the stick and then left its 206-pixel zone.
    */
   int pressX;
   int pressY;
   int gaugeGlow;
   int tickCount;
   /**
    * Alpha of the low-time warning. It drops by 3 per tick while the countdown is from 2 to 9, so
    * it reaches 0 after 85 ticks.
    */
   int warningAlpha;
   /**
    * Ticks since the current freeze began; it resets when the freeze ends.
    */
   int freezeTick;
   /**
    * Letterbox bar offsets. The top one runs from 0 to 60 and the bottom one from 0 to -60, one
    * pixel per showBars or hideBars call, and drawBars turns them into bar positions.
    */
   int topBarOffset;
   int bottomBarOffset;
   /**
    * The two markers use 127 with spriteFramesA and the four auras 30 with spriteFramesB. All are
    * built by initAnimations and must exist before draw reaches the tutorial states that use them.
    */
   AnimRenderer targetMarker;
   AnimRenderer exitMarker;
   AnimRenderer chargeAura;
   AnimRenderer firstAura;
   AnimRenderer secondAura;
   AnimRenderer thirdAura;
   /**
    * The goal panel first pops in at the screen center, then slides to (730, 120) and shrinks to
    * 0.6. It is driven by drawGoals, so it advances per draw call.
    */
   float goalPanelScale;
   int goalPanelState;
   int goalPanelTick;
   /**
    * Tutorial step timer. Most hint states count it up in update, and tutorialTouchUp only moves
    * on once it exceeds tapDelay, so a tap right after a hint appears is ignored.
    */
   int stepTick;
   public boolean started;
   public boolean finished;
   public boolean ready;
   int mapStyle;
   /**
    * Selects the win condition checked in update and the panel layout in drawGoals; setupGoals
    * sets it from the mission number.
    */
   int goalType;
   public int cursorX;
   public int cursorY;
   /**
    * Flags for the goal panel icons: 0 shows the pending frame and 1 the completed one, 16 entries
    * further on in goalFrames.
    */
   int[] goalDone = new int[3];
   /**
    * Targets for the goal counters. Index 0 is the first counter's target and index 1 the
    * second's, which only goal types 7, 8, 10 and 13 use.
    */
   int[] goalTarget = new int[3];
   public int cursorIndex = -1;
   float introAlpha = 0.0F;
   int introX = 400;
   int introY = 240;
   float blinkScale = 1.0F;
   /**
    * Ticks the gauge takes to fill. It is scaled with the screen, so a scale of 1.5 gives 240.
    */
   public int gaugeMax = (int) (160.0F * GameScreen.scale);
   public int gauge = 0;
   int panelStep = 2;
   int goalPanelX = 400;
   int goalPanelY = 240;
   /**
    * Button centers and radii in the 800×480 layout. The static helpers handleAttack, handleItem,
    * onTransformButton and the isUp family repeat these values as literals (735/415/58,
    * 751/230/45, 665/345/38, 106/374), so moving a button needs both places changed.
    */
   final int stickX = 106;
   final int stickY = 374;
   final int stickRadius = 106;
   final int attackX = 735;
   final int attackY = 415;
   final int attackRadius = 58;
   final int transformX = 665;
   final int transformY = 345;
   final int transformRadius = 38;
   final int itemX = 751;
   final int itemY = 230;
   final int itemRadius = 45;
   final int skillX = 745;
   final int skillY = 320;
   final int skillRadius = 38;
   final int shieldX = 640;
   final int shieldY = 425;
   final int shieldRadius = 38;
   /**
    * Knob position drawn over the stick. It sits at the stick center until handleStick moves it,
    * and release handling puts it back.
    */
   int knobX = stickX;
   int knobY = stickY;
   int hudDepth = 1200;
   // ticks a tutorial hint must stay before a tap moves on
   final int tapDelay = (int) (10.0F * GameScreen.scale);
   public Vector<int[]> points;

   /**
    * Replaces every static entity list and points the alias fields at the same objects, so enemies
    * and players, crates and monsterList, towers and monster2List, and tileObjects and
    * monster3List always name one list each.
    */
   public PlayScreen() {
      points = new Vector<>();
      players = new Vector<>();
      monster3List = new Vector<>();
      monster2List = new Vector<>();
      sprite2List = new Vector<>();
      enemyList = new Vector<>();
      monsterList = new Vector<>();
      walkingSprites = new Vector<>();
      effectList = new Vector<>();
      enemies = players;
      crates = monsterList;
      towers = monster2List;
      tileObjects = monster3List;
   }

   /**
    * Staged setup, one step per call. Steps other than 2 to 6 do nothing. Step 3 needs the Hero
    * from step 2, and step 6 builds the map and a TileGrid bound to this screen.
    */
   final void loadStep(int step) {
      switch (step) {
         case 2:
            hero = new Hero(this);
            break;
         case 3:
            hero.initialize();
            break;
         case 4:
            LayoutConfig.initLayout();
            break;
         case 5:
            events = new EffectManager();
            break;
         case 6:
            map = new MapData();
            tileGrid = new TileGrid(this);
            break;
         default:
            break;
      }
   }

   /**
    * Prepares a new run. It reloads the enemy table, clears every entity list but players, and
    * zeroes the GameState run counters and this screen's result, freeze and goal panel state.
    * events must already exist from loadStep step 5.
    */
   public final void reset() {
      this.started = false;
      this.finished = false;
      try (DataInputStream stream = new DataInputStream(Gdx.files.internal("database/enemy.bin").read())) {
         // database/enemy.bin holds a short row count followed by 17 ints per row. Rows are
         // allocated 20 wide, so columns 17-19 stay 0. A read failure is printed and swallowed,
         // leaving Rects.enemyStats as it was or partly filled.
         int[] dims = new int[2];
         short count = (short) (dims[0] = stream.readShort());
         dims[1] = 20;
         // Array.newInstance with the dims array builds an int[count][20], the same shape as new
         // int[count][20].
         Rects.enemyStats = (int[][]) Array.newInstance(int.class, dims);

         for (int i = 0; i < count; ++i) {
            Rects.enemyStats[i][0] = stream.readInt();
            Rects.enemyStats[i][1] = stream.readInt();
            Rects.enemyStats[i][2] = stream.readInt();
            Rects.enemyStats[i][3] = stream.readInt();
            Rects.enemyStats[i][4] = stream.readInt();
            Rects.enemyStats[i][5] = stream.readInt();
            Rects.enemyStats[i][6] = stream.readInt();
            Rects.enemyStats[i][7] = stream.readInt();
            Rects.enemyStats[i][8] = stream.readInt();
            Rects.enemyStats[i][9] = stream.readInt();
            Rects.enemyStats[i][10] = stream.readInt();
            Rects.enemyStats[i][11] = stream.readInt();
            Rects.enemyStats[i][12] = stream.readInt();
            Rects.enemyStats[i][13] = stream.readInt();
            Rects.enemyStats[i][14] = stream.readInt();
            Rects.enemyStats[i][15] = stream.readInt();
            Rects.enemyStats[i][16] = stream.readInt();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Drops queued effects and all entities except players and points, so leftover spawn effects
      // from a previous run cannot fire.
      events.effects.clear();
      enemyList.clear();
      monsterList.clear();
      monster3List.clear();
      monster2List.clear();
      sprite2List.clear();
      walkingSprites.clear();
      effectList.clear();
      GameState.elapsed = 0;
      // The countdown starts at the mission's time from missionTargets. On the timed missions
      // listed in update, reaching 0 loses the run.
      GameState.countdown = GameState.missionTargets[GameState.mission];
      GameState.score = 0;
      // spareLives starts at 2 on every run. It gates respawning in spawnStep and the loss check
      // in update.
      GameState.spareLives = 2;
      GameState.enemyKills = 0;
      GameState.dropKills = 0;
      GameState.objectKills = 0;
      GameState.targetKills = 0;
      this.frameCount = 0;
      this.missionComplete = false;
      this.resultTick = 0;
      this.resultScale = 0.0F;
      this.resultFrame = 0;
      GameState.bonusTimer = 0;
      freezeActive = false;
      this.freezeTick = 0;
      // Full opacity, so the warning sprite starts solid when the countdown reaches 10.
      this.warningAlpha = 255;
      bossCuePending = false;
      this.goalPanelX = 400;
      this.goalPanelY = 240;
      this.goalPanelScale = 0.0F;
      this.goalPanelState = 0;
      this.goalPanelTick = 0;
      this.gaugeState = 0;
      GameState.hintShown = false;
      if (GameState.cheatMode) {
         MainActivity.cheatValue = 1000;
      }
   }

   /**
    * Zeroes the remaining time of cooldowns 2, 3 and 4, which are the skill, shield and transform
    * buttons, and rebuilds the six animation renderers draw uses. It does not clear the
    * cooldownActive flags.
    */
   public final void initAnimations() {
      GameState.cooldowns[2] = 0;
      GameState.cooldowns[3] = 0;
      GameState.cooldowns[4] = 0;
      this.targetMarker = null;
      this.exitMarker = null;
      this.chargeAura = null;
      this.firstAura = null;
      this.secondAura = null;
      this.thirdAura = null;
      this.targetMarker = new AnimRenderer(127, Frames.spriteFramesA);
      this.exitMarker = new AnimRenderer(127, Frames.spriteFramesA);
      this.chargeAura = new AnimRenderer(30, Frames.spriteFramesB);
      this.firstAura = new AnimRenderer(30, Frames.spriteFramesB);
      this.secondAura = new AnimRenderer(30, Frames.spriteFramesB);
      this.thirdAura = new AnimRenderer(30, Frames.spriteFramesB);
   }

   /**
    * Counts Monsters of type 57 in monsterList, so buildMap must already have filled it. It serves
    * as the target for goal types 2, 6, 10 and 13.
    */
   private static int countGoalTiles() {
      int count = 0;

      for (int i = 0; i < monsterList.size(); ++i) {
         if (monsterList.get(i).type == 57) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Picks the goal type and targets for GameState.mission and clears the first two goal flags. It
    * also sets mapStyle from a second mission switch. Missions missing from a switch keep the
    * previous goalType or mapStyle.
    */
   public final void setupGoals() {
      // Rows are {mission, first target, second target}. Only goal types 7 and 8 read them, as the
      // enemyKills and dropKills targets; for example, mission 27 needs 16 kills and 8 drop kills.
      int[][] missionGoals = new int[][]{{8, 10, 5}, {12, 8, 4}, {15, 10, 5}, {27, 16, 8}, {30, 14, 7}, {38, 16, 4}, {41, 14, 6}, {50, 16, 4}, {54, 20, 8}};
      this.goalDone[0] = 0;
      this.goalDone[1] = 0;
      this.goalDone[2] = 0;
      switch (GameState.mission) {
         case 0:
         case 6:
         case 16:
         case 24:
         case 32:
         case 42:
         case 45:
            this.goalType = 1;
            this.goalTarget[0] = waves.length;
            break;
         case 1:
            // Mission 1 replayed after its tutorial is done (playState at least 1500 and save slot
            // 0 set) becomes a plain kill-all-waves goal; otherwise it is a boss goal.
            if (GameState.playState >= 1500 && SaveManager.saveSlots[0] > 0) {
               this.goalType = 1;
               this.goalTarget[0] = waves.length;
            } else {
               this.goalType = 9;
            }
            break;
         case 2:
         case 11:
            this.goalType = 2;
            this.goalTarget[0] = countGoalTiles();
            break;
         case 3:
         case 19:
         case 31:
         case 47:
         case 57:
            this.goalType = 6;
            this.goalTarget[0] = countGoalTiles();
            break;
         case 4:
         case 9:
         case 13:
         case 21:
         case 26:
         case 39:
         case 49:
            this.goalType = 5;
            // countTargets counts Monster2 with status 509 present when setupGoals runs, so the
            // target is fixed at that moment even if more appear later.
            this.goalTarget[0] = countTargets();
            break;
         case 5:
         case 28:
         case 43:
         case 53:
         case 58:
            this.goalType = 10;
            this.goalTarget[0] = waves.length;
            this.goalTarget[1] = countGoalTiles();
            break;
         case 7:
         case 14:
         case 22:
         case 29:
         case 37:
         case 44:
         case 52:
         case 59:
            this.goalType = 9;
            break;
         case 8:
         case 15:
         case 30:
         case 38:
         case 54:
            this.goalType = 7;

            for (int i = 0; i < missionGoals.length; ++i) {
               if (missionGoals[i][0] == GameState.mission) {
                  this.goalTarget[0] = missionGoals[i][1];
                  this.goalTarget[1] = missionGoals[i][2];
               }
            }
            break;
         case 10:
         case 20:
         case 36:
            this.goalType = 4;
            this.goalTarget[0] = waves.length;
            break;
         case 12:
         case 27:
         case 41:
         case 50:
            this.goalType = 8;

            for (int i = 0; i < missionGoals.length; ++i) {
               if (missionGoals[i][0] == GameState.mission) {
                  this.goalTarget[0] = missionGoals[i][1];
                  this.goalTarget[1] = missionGoals[i][2];
               }
            }
            break;
         case 17:
         case 18:
         case 25:
         case 35:
         case 40:
         case 46:
         case 48:
            this.goalType = 11;
            this.goalTarget[0] = waves.length;
            break;
         case 23:
         case 34:
         case 55:
            this.goalType = 12;
            this.goalTarget[0] = countTargets();
            break;
         case 33:
         case 51:
         case 56:
            this.goalType = 13;
            this.goalTarget[0] = waves.length;
            this.goalTarget[1] = countGoalTiles();
            break;
         default:
            break;
      }

      // Missions 60 to 74 fall through the switch above unset and are forced here to goal type 1,
      // which is to kill as many enemies as there are waves.
      if (GameState.mission >= 60 && GameState.mission < 75) {
         this.goalType = 1;
         this.goalTarget[0] = waves.length;
      }

      // Missions 75 to 89 are boss fights, and update maps each one to a boss status in its type 9
      // case.
      if (GameState.mission >= 75 && GameState.mission <= 89) {
         this.goalType = 9;
      }

      switch (GameState.mission) {
         case 0:
         case 6:
         case 12:
         case 18:
         case 24:
         case 27:
         case 30:
         case 38:
         case 41:
         case 43:
         case 50:
         case 56:
            this.mapStyle = 3;
            break;
         case 1:
         case 7:
         case 14:
         case 22:
         case 29:
         case 37:
         case 44:
         case 52:
         case 59:
            this.mapStyle = 9;
            break;
         case 2:
         case 5:
         case 11:
         case 19:
         case 28:
         case 34:
         case 47:
            this.mapStyle = 1;
            break;
         case 3:
         case 23:
         case 31:
         case 54:
            this.mapStyle = 7;
            break;
         case 4:
         case 9:
         case 13:
         case 21:
         case 26:
         case 39:
         case 49:
         case 55:
         case 58:
            this.mapStyle = 5;
            break;
         case 8:
         case 42:
         case 51:
            this.mapStyle = 0;
            break;
         case 10:
         case 16:
         case 36:
         case 53:
            this.mapStyle = 8;
            break;
         case 15:
         case 33:
         case 57:
            this.mapStyle = 6;
            break;
         case 17:
         case 25:
         case 35:
         case 40:
         case 46:
         case 48:
            this.mapStyle = 2;
            break;
         case 20:
         case 32:
         case 45:
            this.mapStyle = 4;
            break;
         default:
            break;
      }
   }

   /**
    * Loads the level, initializes the tile grid, then creates a Monster for each cell whose id is
    * in the listed set, placed at the cell's bottom center and told its cell index. Ids outside
    * the set, such as 51, 59 and 60, create nothing here; spawnStep and the boss cue use them as
    * map markers.
    */
   public static void buildMap() {
      map.loadLevel();
      tileGrid.init(mapIndex);

      for (int i = 0; i < map.tileIds.length; ++i) {
         int[] pos = tileBottom(i);
         switch (map.tileIds[i]) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 53:
            case 54:
            case 57:
            case 58:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
               // The cell index passed here is what state 480 uses to set the cell back to -1 when
               // it destroys a movable Monster.
               monsterList.add(new Monster(pos[0], pos[1], map.tileIds[i], i));
               break;
            case 67:
               // Id 67 reads its left and right neighbors. The last argument is 1 when either
               // neighbor is id 39, and 3 otherwise.
               if (map.tileIds[i - 1] != 39 && map.tileIds[i + 1] != 39) {
                  monsterList.add(new Monster(pos[0], pos[1], map.tileIds[i], i, 3));
               } else {
                  monsterList.add(new Monster(pos[0], pos[1], map.tileIds[i], i, 1));
               }
               break;
            default:
               break;
         }
      }
   }

   /**
    * Chooses the wave list for the current mission in bands of 15 and resets spawnedWaves to 0.
    * Boss missions 7, 14, 22, 29, 37, 44, 52 and 59 get an empty list, and 75 to 89 share one
    * three-wave list. A mission above 89 leaves waves as it was.
    */
   public static void setupWaves() {
      if (GameState.mission <= 14) {
         switch (GameState.mission) {
            case 0:
               waves = new int[][]{{500}, {500}, {500}};
               break;
            case 1:
               // Mission 1 after its tutorial is done gets 5 waves instead of 15. setupGoals makes
               // the same check, so the kill target matches this list.
               if (GameState.playState >= 1500 && SaveManager.saveSlots[0] > 0) {
                  waves = new int[][]{{500}, {500}, {501}, {500}, {501}};
               } else {
                  waves = new int[][]{{500}, {500}, {501}, {500}, {501}, {500}, {500}, {501}, {500}, {501}, {500}, {500}, {501}, {500}, {501}};
               }
               break;
            case 2:
               waves = new int[][]{{500}, {500}, {501}, {501}, {501}, {501}};
               break;
            case 3:
               waves = new int[][]{{500}, {500}, {501}, {501}, {501}, {505}};
               break;
            case 4:
               waves = new int[][]{{500}, {500}, {505}, {501}, {505}, {505}};
               break;
            case 5:
               waves = new int[][]{{500}, {501}, {505}, {502}, {505}, {500}, {501}};
               break;
            case 6:
               waves = new int[][]{{507}, {500}, {500}, {505}, {501}, {502}, {502}, {505}, {501}, {505}};
               break;
            case 7:
               waves = new int[0][];
               break;
            case 8:
               waves = new int[][]{{505}, {501}, {500}, {505}, {502}, {502}, {501}, {507}, {507}, {505}};
               break;
            case 9:
               waves = new int[][]{{500}, {502}, {505}, {501}, {501}, {500}, {507}, {502}, {505}, {505}};
               break;
            case 10:
               waves = new int[][]{{500}, {501}, {501}, {500}, {505}, {505}, {502}, {501}, {510}, {502}, {505}, {500}, {507}};
               break;
            case 11:
               waves = new int[][]{{500}, {500}, {506}, {502}, {505}, {502}, {501}, {501}, {501}, {505}, {507}, {507}};
               break;
            case 12:
               waves = new int[][]{{500}, {501}, {501}, {507}, {505}, {502}, {502}, {506}};
               break;
            case 13:
               waves = new int[][]{{500}, {501}, {507}, {505}, {507}, {502}, {502}, {506}};
               break;
            case 14:
               waves = new int[0][];
               break;
            default:
               waves = null;
               break;
         }
      } else if (GameState.mission > 14 && GameState.mission <= 29) {
         switch (GameState.mission) {
            case 15:
               waves = new int[][]{{502}, {500}, {505}, {500}, {506}, {501}, {502}, {501}, {505}, {507}};
               break;
            case 16:
               waves = new int[][]{{505}, {500}, {505}, {507}, {500}, {504}, {501}, {507}, {501}, {502}, {502}, {506}};
               break;
            case 17:
               waves = new int[][]{{505}, {500}, {500}, {504}, {507}, {506}, {505}, {501}, {507}, {501}, {502}, {504}};
               break;
            case 18:
               waves = new int[][]{{500}, {505}, {500}, {502}, {501}, {508}, {506}, {504}, {507}, {505}};
               break;
            case 19:
               waves = new int[][]{{505}, {501}, {507}, {500}, {506}, {502}, {504}, {500}, {510}};
               break;
            case 20:
               waves = new int[][]{{505}, {500}, {500}, {502}, {500}, {504}, {502}, {505}, {507}, {506}, {507}, {510}, {501}, {501}};
               break;
            case 21:
               waves = new int[][]{{500}, {504}, {501}, {505}, {501}, {505}, {507}, {502}, {506}, {500}, {510}};
               break;
            case 22:
               waves = new int[0][];
               break;
            case 23:
               waves = new int[][]{{505}, {500}, {500}, {501}, {506}, {507}, {505}, {503}, {502}, {501}, {510}, {502}, {504}};
               break;
            case 24:
               waves = new int[][]{{500}, {510}, {500}, {505}, {503}, {502}, {506}, {501}, {502}, {505}, {501}, {506}, {507}, {507}, {504}};
               break;
            case 25:
               waves = new int[][]{{505}, {500}, {502}, {501}, {502}, {504}, {506}, {510}, {505}, {500}, {507}, {503}};
               break;
            case 26:
               waves = new int[][]{{501}, {502}, {505}, {507}, {504}, {500}, {501}, {505}, {503}, {506}, {501}, {502}, {504}, {505}, {506}, {510}, {502}, {500}, {500}, {508}};
               break;
            case 27:
               waves = new int[][]{{502}, {500}, {505}, {506}, {501}, {502}, {507}, {504}, {503}, {501}, {505}, {506}, {507}, {508}, {510}, {500}};
               break;
            case 28:
               waves = new int[][]{{501}, {500}, {505}, {503}, {507}, {502}, {500}, {507}, {508}, {505}, {502}, {506}, {501}, {502}, {510}, {504}};
               break;
            case 29:
               waves = new int[0][];
               break;
            default:
               break;
         }
      } else if (GameState.mission > 29 && GameState.mission <= 44) {
         switch (GameState.mission) {
            case 30:
               waves = new int[][]{{500}, {502}, {501}, {505}, {506}, {500}, {507}, {504}, {505}, {501}, {505}, {501}, {502}, {502}};
               break;
            case 31:
               waves = new int[][]{{505}, {500}, {507}, {501}, {502}, {500}, {502}, {501}, {505}, {510}};
               break;
            case 32:
               waves = new int[][]{{501}, {503}, {500}, {500}, {510}, {506}, {505}, {501}, {504}, {500}, {505}, {502}, {501}, {500}, {500}, {501}};
               break;
            case 33:
               waves = new int[][]{{502}, {501}, {505}, {500}, {504}, {507}, {505}, {500}, {501}, {508}};
               break;
            case 34:
               waves = new int[][]{{505}, {500}, {507}, {501}, {504}, {500}, {506}, {505}, {501}, {501}, {507}, {503}, {510}};
               break;
            case 35:
               waves = new int[][]{{502}, {500}, {504}, {506}, {501}, {508}, {501}, {500}, {505}, {507}, {501}, {507}, {500}, {505}, {503}, {505}};
               break;
            case 36:
               waves = new int[][]{{502}, {500}, {510}, {501}, {505}, {506}, {502}, {507}, {501}, {500}, {503}, {505}, {504}, {505}, {502}, {502}};
               break;
            case 37:
               waves = new int[0][];
               break;
            case 38:
               waves = new int[][]{{505}, {501}, {500}, {505}, {502}, {501}, {500}, {507}, {505}, {504}, {502}, {508}, {501}, {500}, {503}, {510}};
               break;
            case 39:
               waves = new int[][]{{505}, {502}, {501}, {500}, {502}, {505}, {501}, {504}, {508}, {506}, {501}, {500}, {507}, {510}, {505}, {506}};
               break;
            case 40:
               waves = new int[][]{{505}, {500}, {502}, {504}, {507}, {510}, {501}, {501}, {508}, {500}, {505}, {503}};
               break;
            case 41:
               waves = new int[][]{{502}, {507}, {501}, {500}, {505}, {504}, {503}, {510}, {503}, {501}, {500}, {505}, {502}, {508}};
               break;
            case 42:
               waves = new int[][]{{505}, {510}, {501}, {500}, {507}, {502}, {503}, {510}, {501}, {502}, {507}, {505}, {507}, {504}, {508}, {506}, {510}, {500}, {502}, {506}};
               break;
            case 43:
               waves = new int[][]{{505}, {502}, {504}, {502}, {502}, {501}, {500}, {503}, {507}, {504}, {508}, {506}, {510}, {510}, {507}, {503}, {500}, {508}, {502}, {505}, {502}, {501}, {505}};
               break;
            case 44:
               waves = new int[0][];
               break;
            default:
               break;
         }
      } else if (GameState.mission > 44 && GameState.mission <= 59) {
         // Missions 45 to 59 are handled by lateWaves, and 60 to 74 by extraWaves.
         waves = lateWaves(GameState.mission);
      } else if (GameState.mission > 59 && GameState.mission <= 74) {
         waves = extraWaves(GameState.mission);
      } else if (GameState.mission > 74 && GameState.mission <= 89) {
         switch (GameState.mission) {
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
               waves = new int[][]{{502}, {501}, {500}};
               break;
            default:
               break;
         }
      }

      GameState.spawnedWaves = 0;
   }

   public static void prepare() {
   }

   /**
    * Copies the first 120 map tile ids row by row into the 8×15 grid, replaces the marker ids with
    * -1, and builds a new PathFinder on the result. map.tileIds must already be loaded by
    * buildMap.
    */
   public static void buildGrid() {
      for (int row = 0; row < grid.length; ++row) {
         for (int col = 0; col < grid[row].length; ++col) {
            // Because col stays below 15, col % 15 equals col, so row 2, column 4 reads
            // tileIds[34].
            grid[row][col] = map.tileIds[row * 15 + col % 15];
            if (grid[row][col] == 59 || grid[row][col] == 60 || grid[row][col] == 51 || grid[row][col] == 61 || grid[row][col] == 62) {
               grid[row][col] = -1;
            }
         }
      }

      pathFinder = new PathFinder(grid);
   }

   /**
    * One game tick. The order is: the tutorial step for the current playState, spawnStep, the goal
    * test and its one-time reward, the loss test, the result overlay, entity updates, removal of
    * dead entities, cooldowns, the mission clock, the time warning, the gauge, the freeze, stick
    * release and screen shake. Most tutorial states either wait for a world condition or count
    * stepTick for tutorialTouchUp.
    */
   public final void update() {
      // The label lets state 480 leave the whole switch early while rain effects are still queued,
      // so finaleTick does not advance on those ticks.
      states:
      switch (GameState.playState) {
         // Waits until at least one player exists before showing the first hint.
         case 200:
            if (players.size() > 0) {
               GameState.playState = 202;
            }
            break;
         // The hint states only count stepTick; tutorialTouchUp moves them on once the count
         // passes tapDelay.
         case 202:
            ++this.stepTick;
            break;
         case 210:
            ++this.stepTick;
            break;
         case 220: {
            int[] target = tileCenter(67);

            for (int i = 0; i < players.size(); ++i) {
               Player player = players.get(i);
               // Advances when a player's 56×56 box above its feet overlaps a 6×6 box at the
               // center of cell 67.
               if (Collision.rectsOverlap(player.posX - 28, player.posY - 56, 56, 56, target[0] - 3, target[1] - 3, 6, 6)) {
                  GameState.playState = 230;
               }
            }
            break;
         }
         case 230: {
            int[] target = tileCenter(40);

            for (int i = 0; i < players.size(); ++i) {
               Player player = players.get(i);
               // The box is narrowed to 20 pixels wide for cell 40. lastStatus -1 is the same
               // value the release handlers set when the stick is let go.
               if (Collision.rectsOverlap(player.posX - 10, player.posY - 56, 20, 56, target[0] - 3, target[1] - 3, 6, 6)) {
                  GameState.playState = 240;
                  player.lastStatus = -1;
               }
            }
            break;
         }
         // Waits until any Monster2 has appeared.
         case 240:
            if (monster2List.size() > 0) {
               GameState.playState = 250;
            }
            break;
         case 250:
            ++this.stepTick;
            break;
         // Waits until every Sprite2 is gone.
         case 270:
            if (sprite2List.size() <= 0) {
               GameState.playState = 280;
            }
            break;
         case 280:
            ++this.stepTick;
            break;
         case 282:
            for (int i = 0; i < sprite2List.size(); ++i) {
               Sprite2 sprite = sprite2List.get(i);
               // Action 19 is the action removeDead treats as finished, so this fires while a
               // status 2040 sprite is in its last action.
               if (sprite.statusNum == 2040 && sprite.actionId == 19) {
                  GameState.playState = 1282;
               }
            }
            break;
         // All five enemies spawn in the same tick, the first tick where animTick % (40 × scale)
         // is 5, at the bottoms of cells 33 to 41 with statuses 2500 to 2540. The last one moves
         // the state to 284; state 1284 later fades exactly these statuses.
         case 283: {
            int[][] spawns = new int[][]{{33, 2500}, {35, 2540}, {37, 2510}, {39, 2520}, {41, 2530}};
            if (GameState.animTick % (int) (40.0F * GameScreen.scale) == 5) {
               for (int i = 0; i < spawns.length; ++i) {
                  int[] pos = tileBottom(spawns[i][0]);
                  enemyList.add(new Enemy(pos[0], pos[1], spawns[i][1]));
                  if (i == spawns.length - 1) {
                     GameState.playState = 284;
                  }
               }
            }
            break;
         }
         case 284:
            ++this.stepTick;
            break;
         case 285:
            ++this.stepTick;
            break;
         case 286: {
            int[] tiles = new int[]{31, 61, 93, 100, 83, 60};
            int interval = (int) (7.0F * GameScreen.scale);
            ++this.spawnTick;
            // One kind-32 effect per interval, at the next listed cell. At scale 1 the interval is
            // 7, so spawnTick 2, 9, 16, 23, 30 and 37 pick cells 0 to 5 of the list and adding
            // stops at 42.
            if (this.spawnTick % interval == 2 && this.spawnTick < tiles.length * interval) {
               int[] pos = tileCenter(tiles[this.spawnTick / interval]);
               events.addEffect(pos[0], pos[1], (byte) 32, 500);
            }

            // Moves on once at least 5 Monster2 exist and spawnTick reaches 6 × interval + 10,
            // which is 52 at scale 1.
            if (monster2List.size() >= tiles.length - 1 && this.spawnTick >= tiles.length * interval + 10) {
               GameState.playState = 1286;
            }
            break;
         }
         case 295: {
            int[] tiles = new int[]{31, 34, 39, 61, 93, 100, 83, 60, 67, 70, 41, 71};
            int interval = (int) (7.0F * GameScreen.scale);
            ++this.waveTick;
            // Like state 286 but with 12 cells, and it only adds effects while there are at most 6
            // Monster2.
            if (this.waveTick % interval == 2 && this.waveTick < tiles.length * interval && monster2List.size() <= 6) {
               int[] pos = tileCenter(tiles[this.waveTick / interval]);

               // The effect is added once for each player more than 120 pixels from the cell
               // center, so two distant players add two effects and a nearby player suppresses its
               // own.
               for (int i = 0; i < players.size(); ++i) {
                  Player player = players.get(i);
                  if (Distance.distance(pos[0], pos[1], player.posX, player.posY - 30) > 120) {
                     events.addEffect(pos[0], pos[1], (byte) 32, 500);
                  }
               }
            }

            // Needs 6 Monster2 and 6 × interval + 5 ticks, which is 47 at scale 1.
            if (monster2List.size() >= 6 && this.waveTick >= interval * 6 + 5) {
               GameState.playState = 1295;
            }
            break;
         }
         case 300:
            ++this.stepTick;
            break;
         case 400:
            ++this.stepTick;
            break;
         // The guard below 5000 lifts each player's depthBase by 5000 only once, with a kind-30
         // effect at the player.
         case 410:
            for (int i = 0; i < players.size(); ++i) {
               Player player = players.get(i);
               if (player.depthBase < 5000) {
                  player.depthBase += 5000;
                  events.addEffect(player.posX, player.posY, (byte) 30, 4000);
               }
            }
            break;
         case 420:
            ++this.stepTick;
            break;
         case 430:
            ++this.stepTick;
            break;
         case 442:
            ++this.stepTick;
            break;
         case 444:
            ++this.stepTick;
            break;
         case 450:
         case 1450:
            ++this.stepTick;
            this.showBars();
            // Ten ticks of showBars slide each bar only 10 of its 60 pixels here; the later states
            // keep calling showBars until the bars are fully in.
            if (this.stepTick >= 10) {
               GameState.playState = 452;
               this.stepTick = 0;
            }
            break;
         case 452:
            ++this.stepTick;
            break;
         case 454:
            ++this.stepTick;
            this.showBars();
            if (this.stepTick >= 10) {
               GameState.playState = 460;
               this.stepTick = 0;
            }
            break;
         // For each status 515 Monster2 it holds shootTimer at 0 and forces action 70. The step to
         // 470 is checked inside that loop, so it needs a status 515 monster present as well as a
         // status 2400 Sprite2 in action 10.
         case 460:
            this.showBars();

            for (int i = 0; i < monster2List.size(); ++i) {
               Monster2 monster = monster2List.get(i);
               if (monster.statusNum == 515) {
                  monster.shootTimer = 0;
                  if (monster.actionId != 70) {
                     monster.setAction(70);
                  }

                  for (int k = 0; k < sprite2List.size(); ++k) {
                     Sprite2 sprite = sprite2List.get(k);
                     if (sprite.statusNum == 2400 && sprite.actionId == 10) {
                        GameState.playState = 470;
                     }
                  }
               }
            }
            break;
         case 470:
            this.showBars();

            for (int i = 0; i < monster2List.size(); ++i) {
               Monster2 monster = monster2List.get(i);
               if (monster.statusNum == 515) {
                  monster.setAction(70);
               }
            }

            // Every 10 × scale ticks a kind-3 effect lands at a random point within x 80 to 720
            // and y 200 to 430. After 10 of them (100 ticks at scale 1) the state moves to 480.
            if (GameState.animTick % (int) (10.0F * GameScreen.scale) == 0) {
               events.addEffect(RandomUtil.nextInRange(80, 720), RandomUtil.nextInRange(200, 430), (byte) 3);
               ++this.rainCount;
               if (this.rainCount >= 10) {
                  this.rainCount = 0;
                  GameState.playState = 480;
               }
            }
            break;
         case 480:
            for (int i = 0; i < events.effects.size(); ++i) {
               if (events.effects.get(i)[2] == 3) {
                  break states;
               }
            }

            ++this.finaleTick;
            // At 5 × scale ticks, each movable Monster is killed, its map cell is set to -1, and a
            // kind-7 effect is added at it. removeDead drops these Monsters at the end of the
            // tick.
            if (this.finaleTick == (int) (5.0F * GameScreen.scale)) {
               for (int i = 0; i < monsterList.size(); ++i) {
                  Monster monster = monsterList.get(i);
                  if (monster.movable) {
                     monster.health = 0;
                     map.tileIds[monster.tileIndex] = -1;
                     events.addEffect(monster.x, monster.y - 30, (byte) 7, monster.y + monster.layer + 100);
                  }
               }
            }

            // At 30 × scale ticks each player's depthBase rises by 2000, once per player, with a
            // kind-31 effect.
            if (this.finaleTick == (int) (30.0F * GameScreen.scale)) {
               for (int i = 0; i < players.size(); ++i) {
                  Player player = players.get(i);
                  if (player.depthBase < 2000) {
                     player.depthBase += 2000;
                     events.addEffect(player.posX, player.posY, (byte) 31, 4000);
                  }
               }
            }

            if (this.finaleTick >= (int) (100.0F * GameScreen.scale)) {
               GameState.playState = 490;
            }
            break;
         // These hint states count stepTick for tutorialTouchUp, keep the bars sliding in, and
         // keep the status 515 monster in action 70.
         case 490:
         case 492:
         case 494:
            ++this.stepTick;
            this.showBars();

            for (int i = 0; i < monster2List.size(); ++i) {
               Monster2 monster = monster2List.get(i);
               if (monster.statusNum == 515) {
                  monster.setAction(70);
               }
            }
            break;
         // Slides the bars out by only one step here, because the state changes at once; state
         // 1500 keeps retracting them on mission 1. The new state is saved under TeachStep as a
         // string.
         case 500:
            this.hideBars();
            GameState.playState = 1500;
            GameState.putValue("TeachStep", "" + GameState.playState);
            break;
         case 600: {
            ++this.introTick;
            // The alpha rises by 0.05 per tick and stops at 1.0 after 20 ticks. At 90 × scale
            // ticks introTick jumps to 100 to start the exit.
            if (this.introTick < 100) {
               this.introAlpha += 0.05F;
               if (this.introAlpha >= 1.0F) {
                  this.introAlpha = 1.0F;
               }

               if (this.introTick >= (int) (90.0F * GameScreen.scale)) {
                  this.introTick = 100;
               }
            } else if (this.introTick >= 100) {
               // Tick 100 does nothing, and tick 101 computes the step toward the shield button's
               // spot. From the start at (400, 240) that is 240 / 30 = 8 and 185 / 30 = 6 pixels
               // per tick.
               if (this.introTick == 101) {
                  this.introStepX = (640 - this.introX) / 30;
                  this.introStepY = (425 - this.introY) / 30;
               }

               // The picture moves and fades by 1/30 per tick, so it reaches 0 alpha and state 610
               // about 30 ticks later.
               if (this.introTick > 101) {
                  this.introX += this.introStepX;
                  this.introY += this.introStepY;
                  this.introAlpha -= 0.033333335F;
                  if (this.introAlpha <= 0.0F) {
                     GameState.playState = 610;
                  }
               }
            }
            break;
         }
         // Waits until every Monster2 is gone, then shows the 280 hint.
         case 1250:
            if (monster2List.size() <= 0) {
               GameState.playState = 280;
            }
            break;
         // Three enemy kills open state 283, which spawns the five demo enemies.
         case 1282:
            if (GameState.enemyKills >= 3) {
               GameState.playState = 283;
            }
            break;
         case 1284:
            ++this.stepTick;

            for (int i = 0; i < players.size(); ++i) {
               // After 20 ticks, once any player's statusNum is no longer 1000, the step advances. The
               // five enemies spawned in state 283 are then set to fade out.
               if (players.get(i).statusNum != 1000 && this.stepTick >= 20) {
                  this.stepTick = 0;
                  GameState.playState = 285;

                  for (int k = 0; k < enemyList.size(); ++k) {
                     Enemy enemy = enemyList.get(k);
                     if (enemy.statusNum == 2500 || enemy.statusNum == 2540 || enemy.statusNum == 2510 || enemy.statusNum == 2520 || enemy.statusNum == 2530) {
                        enemy.ticks = 9999999;
                        enemy.fadeSpeed = 50;
                        events.addEffect(enemy.posX, enemy.posY, (byte) 41, 1800);
                     }
                  }
               }
            }
            break;
         case 1286:
            // Moves on once only target (509) and drop (511) Monster2 remain. Each player's
            // timedTick is set to 9999969 and waveTick restarts for state 295.
            if (monster2List.size() - countTargets() - countDrops() <= 0) {
               for (int i = 0; i < players.size(); ++i) {
                  players.get(i).timedTick = 9999969;
               }

               GameState.playState = 295;
               this.waveTick = 0;
            }
            break;
         // Waits 100 × scale ticks and for at most 5 Monster2, then shows the item hint in 297.
         // Using the item there moves the state to 1297 through handleItem.
         case 1295:
            ++this.waveTick;
            if (this.waveTick >= (int) (100.0F * GameScreen.scale) && monster2List.size() <= 5) {
               GameState.playState = 297;
            }
            break;
         // Waits for all Monster2 to be gone.
         case 1297:
            if (monster2List.size() <= 0) {
               GameState.playState = 1310;
            }
            break;
         // On mission 1, two enemy kills open the 400 hint and reset each player's lastStatus.
         case 1310:
            if (GameState.enemyKills >= 2 && GameState.mission == 1) {
               GameState.playState = 400;

               for (int i = 0; i < players.size(); ++i) {
                  players.get(i).lastStatus = -1;
               }
            }
            break;
         case 1410:
            if (GameState.enemyKills >= waves.length && GameState.mission == 1) {
               GameState.playState = 420;
            }
            break;
         // Mission 1 keeps retracting the bars. Mission 2 flips blinkScale between 1.0 and 0.9
         // every 10 × scale ticks, then after 150 × scale ticks moves to 1600 and saves it as
         // TeachStep.
         case 1500:
            if (GameState.mission == 1) {
               this.hideBars();
            } else if (GameState.mission == 2) {
               ++this.blinkTick;
               if (this.blinkTick / (int) (10.0F * GameScreen.scale) % 2 == 0) {
                  this.blinkScale = 1.0F;
               } else if (this.blinkTick / (int) (10.0F * GameScreen.scale) % 2 == 1) {
                  this.blinkScale = 0.9F;
               }

               if (this.blinkTick >= (int) (150.0F * GameScreen.scale)) {
                  GameState.playState = 1600;
                  GameState.putValue("TeachStep", "" + GameState.playState);
               }
            }
            break;
         default:
            break;
      }

      // Spawning runs before the goal test, so a spawn added this tick is already counted by the
      // Monster2 checks that follow.
      this.spawnStep();
      // goalDone[0] and goalDone[1] light the panel icons; goalDone[2] is set only by
      // updateResult. Types 7 and 8 need both counters, and types 10 and 13 compare enemyKills with
      // waves.length directly.
      boolean goalReached = false;
      switch (this.goalType) {
         case 1:
            if (GameState.enemyKills >= this.goalTarget[0]) {
               this.goalDone[0] = 1;
               goalReached = true;
            }
            break;
         case 2:
            if (GameState.objectKills >= this.goalTarget[0]) {
               this.goalDone[0] = 1;
               goalReached = true;
            }
            break;
         case 4:
            if (GameState.enemyKills >= this.goalTarget[0]) {
               this.goalDone[0] = 1;
               goalReached = true;
            }
            break;
         case 5:
            if (GameState.targetKills >= this.goalTarget[0]) {
               this.goalDone[0] = 1;
               goalReached = true;
            }
            break;
         case 6:
            if (GameState.objectKills >= this.goalTarget[0]) {
               this.goalDone[0] = 1;
               goalReached = true;
            }
            break;
         case 7:
            if (GameState.enemyKills >= this.goalTarget[0]) {
               this.goalDone[0] = 1;
            }

            if (GameState.dropKills >= this.goalTarget[1]) {
               this.goalDone[1] = 1;
            }

            if (GameState.enemyKills >= this.goalTarget[0] && GameState.dropKills >= this.goalTarget[1]) {
               goalReached = true;
            }
            break;
         case 8:
            if (GameState.enemyKills >= this.goalTarget[0]) {
               this.goalDone[0] = 1;
            }

            if (GameState.dropKills >= this.goalTarget[1]) {
               this.goalDone[1] = 1;
            }

            if (GameState.enemyKills >= this.goalTarget[0] && GameState.dropKills >= this.goalTarget[1]) {
               goalReached = true;
            }
            break;
         // Each boss mission maps to one boss status: 515, 512, 513, 514 or 516. isBossDefeated
         // looks for that status with deathState 2, which removeDead keeps in the list until
         // deathState becomes 3. Mission 1 checks 515.
         case 9:
            switch (GameState.mission) {
               case 1:
                  if (GameState.playState >= 1500 && SaveManager.saveSlots[0] > 0) {
                     goalReached = isBossDefeated(515);
                     break;
                  }
                  goalReached = isBossDefeated(515);
                  break;
               case 7:
               case 22:
               case 37:
               case 52:
               case 75:
               case 77:
               case 81:
               case 87:
                  goalReached = isBossDefeated(515);
                  break;
               case 14:
               case 76:
               case 84:
               case 85:
                  goalReached = isBossDefeated(512);
                  break;
               case 29:
               case 78:
               case 79:
                  goalReached = isBossDefeated(513);
                  break;
               case 44:
               case 80:
               case 82:
               case 86:
               case 88:
                  goalReached = isBossDefeated(514);
                  break;
               case 59:
               case 83:
               case 89:
                  goalReached = isBossDefeated(516);
                  break;
               default:
                  break;
            }
            break;
         case 10:
            if (GameState.enemyKills >= waves.length) {
               this.goalDone[0] = 1;
            }

            if (GameState.objectKills >= this.goalTarget[1]) {
               this.goalDone[1] = 1;
            }

            if (GameState.enemyKills >= waves.length && GameState.objectKills >= this.goalTarget[1]) {
               goalReached = true;
            }
            break;
         case 11:
            if (GameState.enemyKills >= waves.length) {
               this.goalDone[0] = 1;
               goalReached = true;
            }
            break;
         case 12:
            if (GameState.targetKills >= this.goalTarget[0]) {
               this.goalDone[0] = 1;
               goalReached = true;
            }
            break;
         case 13:
            if (GameState.enemyKills >= waves.length) {
               this.goalDone[0] = 1;
            }

            if (GameState.objectKills >= this.goalTarget[1]) {
               this.goalDone[1] = 1;
            }

            if (GameState.enemyKills >= waves.length && GameState.objectKills >= this.goalTarget[1]) {
               goalReached = true;
            }
            break;
         default:
            break;
      }

      // Runs once per clear, because missionComplete blocks repeats. On mission 0 while its status
      // is 1, the clear also waits until itemCounts[0] is 0.
      if (goalReached && !this.missionComplete && (GameState.mission != 0 || GameState.missionStatus[GameState.mission] != 1 || GameState.itemCounts[0] == 0)) {
         // One row per band of 15 missions (mission / 15 gives 0 to 5) and one column per star
         // count. For example, mission 20 with 2 stars reads 320 on a first clear.
         int[][] rewards = new int[][]{{180, 240, 300}, {180, 240, 300}, {240, 320, 400}, {240, 320, 400}, {300, 400, 500}, {300, 400, 500}};
         // Unlocks and saves the next mission only if it is still locked (status 0 or below).
         if (GameState.mission < 89 && GameState.missionStatus[GameState.mission + 1] <= 0) {
            GameState.missionStatus[GameState.mission + 1] = 1;
            GameState.putValue("Mission" + (GameState.mission + 1), "" + GameState.missionStatus[GameState.mission + 1]);
            // When the next mission starts a new band, the band index is marked done and saved.
            // Clearing mission 14 unlocks 15 and sets BigMission1 to 1.
            if ((GameState.mission + 1) % 15 == 0) {
               if ((GameState.mission + 1) / 15 >= 5) {
                  GameState.mission = 74;
               }

               GameState.bigMissionDone[(GameState.mission + 1) / 15] = 1;
               GameState.putValue("BigMission" + (GameState.mission + 1) / 15, "" + GameState.bigMissionDone[(GameState.mission + 1) / 15]);
            }
         }

         // One star for clearing, one if any lives (spareLives) remain, and one if elapsed is
         // within the mission's limit. Example: mission 9 with spareLives 1 and elapsed 48 against
         // a limit of 50 gives 3 stars.
         this.stars = 1;
         if (GameState.spareLives > 0) {
            ++this.stars;
         }

         if (GameState.elapsed <= new int[]{30, 30, 30, 30, 30, 30, 35, 60, 45, 50, 60, 40, 50, 50, 70, 45, 55, 45, 55, 40, 70, 50, 100, 45, 80, 100, 40, 90, 110, 135, 70, 30, 60, 50, 40, 50, 70, 90, 70, 35, 60, 55, 70, 100, 120, 65, 45, 35, 60, 45, 70, 65, 100, 85, 95, 55, 75, 15, 110, 170, 55, 60, 60, 60, 75, 75, 60, 70, 60, 60, 60, 70, 70, 60, 80, 120, 125, 130, 135, 140, 145, 150, 155, 160, 165, 170, 175, 180, 185, 190, 20, 20, 20}[GameState.mission]) {
            ++this.stars;
         }

         // Missions 0 and 89 give 3 stars whatever the lives or time.
         if (GameState.mission == 0 || GameState.mission == 89) {
            this.stars = 3;
         }

         // A status of 1 means unlocked but not cleared. After a clear it becomes stars + 2, so 3,
         // 4 and 5 record a best of 1, 2 or 3 stars. It is only written when the new result is
         // better, so the best never drops.
         switch (GameState.missionStatus[GameState.mission]) {
            case 1:
               // A first clear pays the full table value for the stars earned.
               this.reward = rewards[GameState.mission / 15][this.stars - 1];
               GameState.missionStatus[GameState.mission] = this.stars + 2;
               break;
            // A best of 1 star pays a tenth for another 1-star run. A better run pays a tenth of
            // the 1-star value plus a fifth of the 3-star value for each star gained; band 0 with
            // 3 stars gives 180 / 10 + 300 × 2 / 5 = 138.
            case 3:
               switch (this.stars) {
                  case 1:
                     this.reward = rewards[GameState.mission / 15][this.stars - 1] / 10;
                     break;
                  case 2:
                  case 3:
                     this.reward = rewards[GameState.mission / 15][0] / 10 + rewards[GameState.mission / 15][2] * (this.stars - 1) / 5;
                     GameState.missionStatus[GameState.mission] = this.stars + 2;
                     break;
                  default:
                     break;
               }
               break;
            // A best of 2 stars pays a tenth unless 3 stars are reached. That pays 240 / 10 + 300
            // × 1 / 5 = 84 in band 0.
            case 4:
               switch (this.stars) {
                  case 1:
                  case 2:
                     this.reward = rewards[GameState.mission / 15][this.stars - 1] / 10;
                     break;
                  case 3:
                     this.reward = rewards[GameState.mission / 15][1] / 10 + rewards[GameState.mission / 15][2] * (this.stars - 2) / 5;
                     GameState.missionStatus[GameState.mission] = this.stars + 2;
                     break;
                  default:
                     break;
               }
               break;
            // With the best already 3 stars, any replay pays a tenth of the table value, for
            // example 300 / 10 = 30 for 3 stars in band 0.
            case 5:
               switch (this.stars) {
                  case 1:
                  case 2:
                  case 3:
                     this.reward = rewards[GameState.mission / 15][this.stars - 1] / 10;
                     break;
                  default:
                     break;
               }
               break;
            default:
               break;
         }

         // While save slot 0 is empty, mission 1 is recorded with status 4 and mission 2 is locked
         // again and saved as 0.
         if (GameState.mission == 1 && SaveManager.saveSlots[0] <= 0) {
            GameState.missionStatus[GameState.mission] = 4;
            GameState.missionStatus[GameState.mission + 1] = 0;
            GameState.putValue("Mission" + (GameState.mission + 1), "" + GameState.missionStatus[GameState.mission + 1]);
         }

         // Money and this mission's status are saved on every clear.
         GameState.putValue("Money", "" + GameState.money);
         GameState.putValue("Mission" + GameState.mission, "" + GameState.missionStatus[GameState.mission]);
         this.missionComplete = true;
      }

      // There are three ways to lose. The first is no lives (spareLives) and no player on the
      // field. The second is the type 53 Monster at zero health. The third, on the timed missions
      // listed below, is the countdown reaching 0. This check runs before removeDead, which drops
      // zero-health Monsters at the end of the tick.
      boolean lost = false;
      if (GameState.spareLives <= 0 && players.size() <= 0) {
         lost = true;
      } else if (isCoreDestroyed()) {
         lost = true;
      } else {
         switch (GameState.mission) {
            case 3:
            case 10:
            case 12:
            case 19:
            case 20:
            case 27:
            case 31:
            case 33:
            case 36:
            case 41:
            case 47:
            case 50:
            case 51:
            case 56:
            case 57:
               if (GameState.countdown <= 0) {
                  lost = true;
               }
               break;
            default:
               break;
         }
      }

      // The lose count, money, lose event 79 and sound 11 are handled on each tick the loss
      // condition holds.
      if (lost) {
         GameState.loseCounts[GameState.mission]++;
         GameState.putValue("LoseNum" + GameState.mission, "" + GameState.loseCounts[GameState.mission]);
         GameState.putValue("Money", "" + GameState.money);
         GameState.queueEvent((byte) 79);
         GameState.soundManager.stopAll();
         GameState.soundManager.playSound(11);
      }

      // The result overlay only animates at playState 1300 and above, so tutorial states below
      // that never show it.
      if (GameState.playState >= 1300) {
         this.updateResult();
      }

      // Dead entities are removed only after every entity has updated, so entities that die this
      // tick still take their update.
      updateEntities();
      removeDead();
      updateCooldowns();
      ++this.tickCount;
      // The clock advances on ticks where tickCount % frameRate is 10, which needs a frameRate
      // above 10; at 30 that is ticks 10, 40 and 70. It stops while the result overlay runs, and
      // the countdown is held at 0.
      if (this.tickCount % GameScreen.frameRate == 10 && !this.missionComplete) {
         ++GameState.elapsed;
         if (--GameState.countdown <= 0) {
            GameState.countdown = 0;
         }
      }

      // The warning fades only while 2 to 9 seconds remain. At 10 draw blinks it at full
      // warningAlpha, and below 2 it is not drawn.
      if (GameState.countdown <= 9 && GameState.countdown >= 2) {
         this.warningAlpha -= 3;
         if (this.warningAlpha <= 0) {
            this.warningAlpha = 0;
         }
      }

      this.updateGauge();
      this.updateFreeze();
      this.checkRelease();
      // Ticks 0 to 9 give jitter and then shakeTicks stays at 10. Setting shakeTicks to 0
      // elsewhere restarts a 10-tick shake.
      if (shakeTicks < 10) {
         ++shakeTicks;
         shakeOffset = RandomUtil.nextInRange(-3, 4);
      } else {
         shakeOffset = 0;
      }
   }

   /**
    * Moves both letterbox bars one pixel inward per call and clamps them once fully shown at 60
    * pixels.
    */
   private void showBars() {
      ++this.topBarOffset;
      --this.bottomBarOffset;
      if (this.topBarOffset >= 60) {
         this.topBarOffset = 60;
      }

      if (this.bottomBarOffset <= -60) {
         this.bottomBarOffset = -60;
      }
   }

   /**
    * Moves both bars one pixel back out per call and clamps them at 0, fully hidden.
    */
   private void hideBars() {
      --this.topBarOffset;
      ++this.bottomBarOffset;
      if (this.topBarOffset <= 0) {
         this.topBarOffset = 0;
      }

      if (this.bottomBarOffset >= 0) {
         this.bottomBarOffset = 0;
      }
   }

   /**
    * Counts status 511 Monster2, the drops removeDead creates. The spawn cap and state 1286
    * exclude them from the monster count.
    */
   private static int countDrops() {
      int count = 0;

      for (int i = 0; i < monster2List.size(); ++i) {
         if (monster2List.get(i).statusNum == 511) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Counts status 509 Monster2; setupGoals uses the count as a target, and spawning leaves them
    * out of the cap.
    */
   private static int countTargets() {
      int count = 0;

      for (int i = 0; i < monster2List.size(); ++i) {
         if (monster2List.get(i).statusNum == 509) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Each tick it may respawn the player at the first cell with id 59, spawn the next wave enemy
    * at a random cell with id 60, show the boss intro, and add any pending boss cue. An early
    * return in the spawn part skips the rest for that tick.
    */
   private void spawnStep() {
      ++this.frameCount;
      // The respawn check runs once every 60 ticks, and only while lives (spareLives) remain and
      // no player is on the field. Only the first cell holding 59 is used, because of the break
      // after the effect is added.
      if (this.frameCount % 60 == 5 && GameState.spareLives > 0 && players.size() <= 0) {
         for (int i = 0; i < map.tileIds.length; ++i) {
            if (map.tileIds[i] == 59) {
               // The respawn point starts at the center of the first 59 cell and may be moved
               // below.
               int[] pos = tileCenter(i);

               for (int k = 0; k < monster2List.size(); ++k) {
                  Monster2 monster = monster2List.get(k);
                  // An ordinary Monster2 within 150 pixels pushes the respawn point to a random
                  // empty (-1) cell. The cell must be more than 200 pixels from the monster, in
                  // rows 1 to 6 and columns 2 to 12. Later monsters are checked against the moved
                  // point. The draw loop repeats until such a cell turns up, so the map needs at
                  // least one.
                  if (monster.isOrdinary()
                          && monster.statusNum != 511
                          && monster.statusNum != 509
                          && monster.statusNum != 515
                          && monster.statusNum != 516
                          && monster.statusNum != 517) {
                     if (Distance.distance(monster.posX, monster.posY - 30, pos[0], pos[1]) <= 150) {
                        int tile;
                        for (tile = RandomUtil.nextBelow(120);
                             map.tileIds[tile] != -1
                                     || Distance.distance(monster.posX - 60, monster.posY - 60,
                                          tileCenter(tile)[0], tileCenter(tile)[1]) <= 200
                                     || tile / 15 <= 0
                                     || tile / 15 >= 7
                                     || tile % 15 <= 1
                                     || tile % 15 >= 13;
                             tile = RandomUtil.nextBelow(120)) {
                           GameState.idle();
                        }

                        pos = tileCenter(tile);
                     }
                  } else if (Distance.distance(monster.posX, monster.posY - 30, pos[0], pos[1]) <= 80) {
                     monster.takeDamage(9999, 2, true, null);
                  }
               }

               // The kind-6 effect is placed at the final respawn point.
               events.addEffect(pos[0], pos[1], (byte) 6);
               break;
            }
         }
      }

      // no enemy spawns during the first mission's tutorial steps
      if ((GameState.mission != 0
              || GameState.playState != 200
              && GameState.playState != 202
              && GameState.playState != 210
              && GameState.playState != 220
              && GameState.playState != 230
              && GameState.playState != 250
              && GameState.playState != 260
              && GameState.playState != 1250
              && GameState.playState != 270
              && GameState.playState != 280
              && GameState.playState != 290
              && GameState.playState != 294
              && GameState.playState != 300
              && GameState.playState != 310
              && GameState.playState != 400
              && GameState.playState != 410
              && GameState.playState != 420
              && GameState.playState != 430
              && GameState.playState != 442
              && GameState.playState != 452
              && GameState.playState != 450) && GameState.spawnedWaves < waves.length && monster2List.size() - countTargets() - countDrops() < 4) {
         // Counts queued kind-10 effects, which are spawns not yet done, so no more than five wait
         // at once.
         int pending = 0;

         for (int i = 0; i < events.effects.size(); ++i) {
            if (events.effects.get(i)[2] == 10) {
               ++pending;
            }
         }

         if (pending < 5 && this.frameCount % 10 == 5) {
            // The outer loop only confirms a 60 cell exists, so the random draw below is sure to
            // end; the 60 cell it finds is not itself used.
            for (int i = 0; i < map.tileIds.length; ++i) {
               if (map.tileIds[i] == 60) {
                  int tile;
                  for (tile = RandomUtil.nextBelow(120);
                       map.tileIds[tile] != 60;
                       tile = RandomUtil.nextBelow(120)) {
                     GameState.idle();
                  }

                  // A monster within 40 pixels or a player within 100 pixels of the chosen cell
                  // cancels the spawn by returning from spawnStep. The boss intro and cue checks
                  // are then skipped for that tick too.
                  for (int k = 0; k < monster2List.size(); ++k) {
                     Monster2 monster = monster2List.get(k);
                     if (Distance.distance(monster.posX, monster.posY - 30,
                        tileCenter(tile)[0], tileCenter(tile)[1]) <= 40) {
                        return;
                     }
                  }

                  for (int k = 0; k < players.size(); ++k) {
                     Player player = players.get(k);
                     if (Distance.distance(player.posX, player.posY - 30,
                        tileCenter(tile)[0], tileCenter(tile)[1]) <= 100) {
                        return;
                     }
                  }

                  int[] pos = tileCenter(tile);
                  // The cell index goes with the kind-10 effect so the spawn can be placed there
                  // later.
                  events.addEffect(pos[0], pos[1], (byte) 10, tile);
                  break;
               }
            }
         }
      }

      // Mission 1 shows the kind-14 intro at the 440 tutorial step. Boss missions show it once at
      // frameCount 2 × (int)(40 × scale), which is 80 at scale 1.
      switch (GameState.mission) {
         case 1:
            if (GameState.playState < 1500 && GameState.playState == 440) {
               events.addEffect(400, 240, (byte) 14);
               GameState.playState = 1440;
            }
            break;
         case 7:
         case 14:
         case 22:
         case 29:
         case 37:
         case 44:
         case 52:
         case 59:
         case 75:
         case 76:
         case 77:
         case 78:
         case 79:
         case 80:
         case 81:
         case 82:
         case 83:
         case 84:
         case 85:
         case 86:
         case 87:
         case 88:
         case 89:
            if (this.frameCount == (int) (40.0F * GameScreen.scale) * 2) {
               events.addEffect(400, 240, (byte) 14);
            }
            break;
         default:
            break;
      }

      // Cue effects follow the same boss grouping as the goal test. Kinds 18 and 19 are placed at
      // (690, 100), and kinds 27 to 29 at the top-left of every id-51 cell.
      if (this.frameCount % (int) (40.0F * GameScreen.scale) == 5 && bossCuePending) {
         switch (GameState.mission) {
            case 1:
            case 7:
            case 22:
            case 37:
            case 52:
            case 75:
            case 77:
            case 81:
            case 87:
               events.addEffect(690, 100, (byte) 18);
               break;
            case 14:
            case 76:
            case 84:
            case 85:
               for (int i = 0; i < map.tileIds.length; ++i) {
                  if (map.tileIds[i] == 51) {
                     int[] pos = tileOrigin(i);
                     events.addEffect(pos[0], pos[1], (byte) 27);
                  }
               }
               break;
            case 29:
            case 78:
            case 79:
               for (int i = 0; i < map.tileIds.length; ++i) {
                  if (map.tileIds[i] == 51) {
                     int[] pos = tileOrigin(i);
                     events.addEffect(pos[0], pos[1], (byte) 28);
                  }
               }
               break;
            case 44:
            case 80:
            case 82:
            case 86:
            case 88:
               for (int i = 0; i < map.tileIds.length; ++i) {
                  if (map.tileIds[i] == 51) {
                     int[] pos = tileOrigin(i);
                     events.addEffect(pos[0], pos[1], (byte) 29);
                  }
               }
               break;
            case 59:
            case 83:
            case 89:
               events.addEffect(690, 100, (byte) 19);
               break;
            default:
               break;
         }

         bossCuePending = false;
      }
   }

   /**
    * Boss missions 1 to 59 plus missions 2, 3 and 4. removeDead gives these missions no drops.
    */
   public static boolean isSpecialMission() {
      return GameState.mission == 1 ||
              GameState.mission == 7 ||
              GameState.mission == 14 ||
              GameState.mission == 22 ||
              GameState.mission == 29 ||
              GameState.mission == 37 ||
              GameState.mission == 44 ||
              GameState.mission == 52 ||
              GameState.mission == 59 ||
              GameState.mission == 2 ||
              GameState.mission == 3 ||
              GameState.mission == 4;
   }

   /**
    * Called by updateResult at each result frame step. It deals 9999 damage to every Monster2,
    * fades each Sprite2 with status 2200 or more through action 19 with a kind-4 effect, and marks
    * every wave as spawned so spawnStep stops and the HUD shows 0 waves left.
    */
   private static void clearField() {
      for (int i = 0; i < monster2List.size(); ++i) {
         monster2List.get(i).takeDamage(9999, 2, true, null);
      }

      for (int i = 0; i < sprite2List.size(); ++i) {
         Sprite2 sprite = sprite2List.get(i);
         if (sprite.statusNum >= 2200) {
            events.addEffect(sprite.posX, sprite.posY, (byte) 4, sprite.posY + 10);
            sprite.setAction(19);
         }
      }

      GameState.spawnedWaves = waves.length;
   }

   /**
    * True once any Monster2 of the given status has reached deathState 2.
    */
   private static boolean isBossDefeated(int type) {
      boolean defeated = false;

      for (int i = 0; i < monster2List.size(); ++i) {
         Monster2 monster = monster2List.get(i);
         if (monster.statusNum == type && monster.deathState == 2) {
            defeated = true;
            break;
         }
      }

      return defeated;
   }

   /**
    * True while a type 53 Monster at zero health is still in monsterList. update therefore checks
    * it before removeDead drops that Monster.
    */
   private static boolean isCoreDestroyed() {
      boolean destroyed = false;

      for (int i = 0; i < monsterList.size(); ++i) {
         Monster monster = monsterList.get(i);
         if (monster.type == 53 && monster.health <= 0) {
            destroyed = true;
            break;
         }
      }

      return destroyed;
   }

   /**
    * While the clear is showing, every goal icon is lit and the overlay steps through five frames.
    * Each frame grows from scale 0 in 17 ticks at 0.06 per tick, is held 25 ticks, then advances.
    */
   private void updateResult() {
      if (this.missionComplete) {
         this.goalDone[0] = 1;
         this.goalDone[1] = 1;
         this.goalDone[2] = 1;
         int[][] frames = new int[][]{{25, 20, 61, 92}, {122, 21, 66, 91}, {227, 20, 61, 93}, {338, 18, 62, 92}, {447, 20, 39, 90}};
         this.resultScale += 0.06F;
         if (this.resultScale >= 1.0F) {
            this.resultScale = 1.0F;
            ++this.resultTick;
            if (this.resultTick >= 25) {
               if (this.resultFrame < frames.length - 1) {
                  // Stepping onto the last frame stops all sound and plays sound 23.
                  if (this.resultFrame == frames.length - 2) {
                     GameState.soundManager.stopAll();
                     GameState.soundManager.playSound(23);
                  }

                  ++this.resultFrame;
               } else if (this.resultFrame == frames.length - 1) {
                  this.missionComplete = false;

                  for (int i = 0; i < players.size(); ++i) {
                     players.get(i).lastStatus = -1;
                  }

                  GameState.queueEvent((byte) 78);
                  GameState.putValue("Money", "" + GameState.money);
               }

               // Each step restarts the pop-in and clears the field again, so enemies added
               // between steps are cleared as well.
               this.resultTick = 0;
               this.resultScale = 0.0F;
               clearField();
            }
         }
      }
   }

   /**
    * Updates every entity once, in list order. The enhanced-for loops use the Vector iterator,
    * which throws ConcurrentModificationException if its list is changed during the loop. The
    * update calls there must not add to or remove from the list being walked; Sprite2 uses an
    * index loop instead.
    */
   private static void updateEntities() {
      for (Player player : players) {
         player.tick();
      }

      for (Monster3 monster : monster3List) {
         monster.update();
      }

      for (Monster2 monster : monster2List) {
         monster.update();
      }

      for (Enemy enemy : enemyList) {
         enemy.update();
      }

      for (int i = 0; i < sprite2List.size(); ++i) {
         sprite2List.get(i).update();
      }

      for (Monster monster : monsterList) {
         monster.update();
      }

      // Fades each WalkingSprite by (int)(10 / scale) alpha per tick, 10 at scale 1, and clamps it
      // at 0. removeDead then drops it.
      for (WalkingSprite sprite : walkingSprites) {
         sprite.alpha -= (int) (10.0F / GameScreen.scale);
         if (sprite.alpha <= 0) {
            sprite.alpha = 0;
         }
      }

      for (Effect effect : effectList) {
         effect.update();
      }
   }

   /**
    * Removes finished entities from each list. Each remove is followed by i-- so the element that
    * shifts into slot i is not skipped.
    */
   private static void removeDead() {
      for (int i = 0; i < players.size(); ++i) {
         Player player = players.get(i);
         if (player.actionId == 19 || player.hp <= 0) {
            players.remove(i--);
         }
      }

      for (int i = 0; i < monster3List.size(); ++i) {
         Monster3 monster = monster3List.get(i);
         if (monster.actionId == 19 || monster.attackPower <= 0) {
            monster3List.remove(i--);
         }
      }

      // A Monster2 counts as dead at action 19 or zero hp. Bosses (512 to 517) stay listed:
      // deathState 0 or 1 becomes 1, 2 is kept so isBossDefeated can see it, and 3 is removed.
      for (int i = 0; i < monster2List.size(); ++i) {
         Monster2 monster = monster2List.get(i);
         if (monster.actionId == 19 || monster.hp <= 0) {
            int posX = monster.posX;
            int posY = monster.posY;
            // Only non-boss, non-drop monsters can drop. The chance is a 0 to 99 roll below 90 on
            // the drop-goal missions (goal types 7 and 8) and below 30 on the rest, and there are
            // no drops on mission 0 or special missions.
            if (monster.statusNum != 511 && monster.statusNum != 512 && monster.statusNum != 513 && monster.statusNum != 514 && monster.statusNum != 515 && monster.statusNum != 516 && monster.statusNum != 517) {
               int roll = RandomUtil.nextBelow(100);
               int dropChance = GameState.mission != 8 && GameState.mission != 12 && GameState.mission != 15 && GameState.mission != 27 && GameState.mission != 30 && GameState.mission != 38 && GameState.mission != 41 && GameState.mission != 50 && GameState.mission != 54 ? 30 : 90;
               if (GameState.mission == 0) {
                  dropChance = 0;
               }

               if (isSpecialMission()) {
                  dropChance = 0;
               }

               // The drop goes at the center of the map cell 30 pixels above the monster. It is
               // appended during this loop, so the loop reaches it later in the same pass.
               if (roll < dropChance) {
                  posY -= 30;
                  int[] pos = tileCenter(map.cellAt(posX, posY));
                  monster2List.add(new Monster2(pos[0], pos[1], 511));
               }
            }

            if (monster.statusNum != 512 && monster.statusNum != 513 && monster.statusNum != 514 && monster.statusNum != 515 && monster.statusNum != 516 && monster.statusNum != 517) {
               monster2List.remove(i--);
            } else if (monster.deathState != 0 && monster.deathState != 1) {
               if (monster.deathState == 3) {
                  monster2List.remove(i--);
               }
            } else {
               monster.deathState = 1;
            }
         }
      }

      for (int i = 0; i < sprite2List.size(); ++i) {
         Sprite2 sprite = sprite2List.get(i);
         // Sprite2 is also removed once it leaves the 800×480 screen or runs out of lives.
         if (sprite.actionId == 19 || sprite.posX > 800 || sprite.posX < 0 || sprite.posY > 480 || sprite.posY < 0 || sprite.lives <= 0) {
            sprite2List.remove(i--);
         }
      }

      for (int i = 0; i < enemyList.size(); ++i) {
         if (enemyList.get(i).actionId == 19) {
            enemyList.remove(i--);
         }
      }

      for (int i = 0; i < monsterList.size(); ++i) {
         if (monsterList.get(i).health <= 0) {
            monsterList.remove(i--);
         }
      }

      for (int i = 0; i < walkingSprites.size(); ++i) {
         if (walkingSprites.get(i).alpha <= 0) {
            walkingSprites.remove(i--);
         }
      }

      for (int i = 0; i < effectList.size(); ++i) {
         if (effectList.get(i).alphaValue <= 0) {
            effectList.remove(i--);
         }
      }
   }

   /**
    * Each active cooldown loses one tick per update; at 0 it clears its active flag, which lets
    * the matching button fire again.
    */
   private static void updateCooldowns() {
      for (int i = 0; i < GameState.cooldownActive.length; ++i) {
         if (GameState.cooldownActive[i]) {
            GameState.cooldowns[i]--;
            if (GameState.cooldowns[i] <= 0) {
               GameState.cooldowns[i] = 0;
               GameState.cooldownActive[i] = false;
            }
         }
      }
   }

   /**
    * The gauge only runs while every player has statusNum 1000 and Player.hullId is not 1220;
    * otherwise gaugeState drops to 0. State 1 fills one step per tick up to gaugeMax, which takes
    * 160 ticks at scale 1. States 2 and 3 then pulse gaugeGlow between 50 and 255 in steps of 10.
    */
   private void updateGauge() {
      for (int i = 0; i < players.size(); ++i) {
         Player player = players.get(i);
         if (Player.hullId == 1220) {
            this.gaugeState = 0;
            return;
         }

         if (player.statusNum != 1000) {
            this.gaugeState = 0;
            return;
         }
      }

      // With no players the gauge idles, and case 0 below empties it.
      if (players.size() <= 0) {
         this.gaugeState = 0;
      }

      switch (this.gaugeState) {
         case 0:
            this.gauge = 0;
            break;
         case 1:
            ++this.gauge;
            if (this.gauge >= this.gaugeMax) {
               this.gauge = this.gaugeMax;
               this.gaugeState = 2;
            }
            break;
         case 2:
            this.gaugeGlow += 10;
            if (this.gaugeGlow >= 255) {
               this.gaugeGlow = 255;
               this.gaugeState = 3;
            }
            break;
         case 3:
            this.gaugeGlow -= 10;
            if (this.gaugeGlow <= 50) {
               this.gaugeGlow = 50;
               this.gaugeState = 2;
            }
            break;
         default:
            break;
      }
   }

   /**
    * On each frozen tick, every Monster2 not yet flagged is flagged and sent from its action to
    * the lower action of its pair (62 and 69 to 61, 64 and 70 to 63, 66 and 71 to 65, 68 and 72 to
    * 67). Monsters that appear mid-freeze are caught on the next tick.
    */
   private void updateFreeze() {
      if (freezeActive) {
         ++this.freezeTick;

         for (int i = 0; i < monster2List.size(); ++i) {
            Monster2 monster = monster2List.get(i);
            if (!monster.flagDown) {
               monster.flagDown = true;
               monster.flagFrame = 0;
               switch (monster.actionId) {
                  case 62:
                  case 69:
                     monster.setAction(61);
                     break;
                  case 64:
                  case 70:
                     monster.setAction(63);
                     break;
                  case 66:
                  case 71:
                     monster.setAction(65);
                     break;
                  case 68:
                  case 72:
                     monster.setAction(67);
                     break;
                  default:
                     break;
               }
            }
         }

         // After 200 × scale ticks, every flagged monster gets flagFrame 9999 and the freeze ends.
         // flagDown itself is not cleared here.
         if (this.freezeTick >= (int) (200.0F * GameScreen.scale)) {
            for (int i = 0; i < monster2List.size(); ++i) {
               Monster2 monster = monster2List.get(i);
               if (monster.flagDown) {
                  monster.flagFrame = 9999;
               }
            }

            this.freezeTick = 0;
            freezeActive = false;
         }
      }
   }

   /**
    * With no touch at all and neither TouchInput flag held, the knob returns to the stick center
    * and every player's lastStatus resets, so movement stops.
    */
   private void checkRelease() {
      if (!Gdx.input.isTouched() && !TouchInput.primaryHeld && !TouchInput.secondaryHeld) {
         this.knobX = this.stickX;
         this.knobY = this.stickY;

         for (Player player : players) {
            player.lastStatus = -1;
         }
      }
   }

   /**
    * Queues the frame's sprites: the mission background, the current tutorial overlay, every
    * entity, the screen frame, the HUD counters, the control buttons, the gauge, the goal panel
    * and the result overlay. It then advances the effect queue. The last argument of each call is
    * its layer value: 1800 to 1910 for the frame and HUD, 2000 to 4200 for the tutorial and 9000
    * for the bars.
    */
   public final void draw() {
      // The background sprite id is mission + 300, shifted by the shake jitter.
      DrawUtil.addFrame(GameState.mission + 300, shakeOffset - 50, 0, 0, 1000);
      int[][] pointers = new int[][]{{32, 236, 43, 64}, {385, 347, 95, 94}, {3, 7, 432, 137}, {513, 148, 19, 16}};
      int[][] captions = new int[][]{{8, 10, 294, 24}, {8, 51, 266, 50}, {7, 114, 222, 53}, {48, 295, 177, 23}, {2, 179, 303, 51}, {10, 242, 323, 50}, {7, 329, 309, 52}, {7, 394, 235, 55}, {336, 11, 264, 57}, {336, 78, 275, 25}, {366, 110, 171, 27}, {367, 145, 216, 25}, {358, 189, 242, 51}, {428, 258, 88, 22}, {345, 294, 289, 52}, {322, 352, 231, 51}, {309, 409, 336, 57}, {8, 327, 261, 56}, {570, 380, 230, 50}, {579, 112, 208, 23}, {578, 254, 208, 24}};
      // Vertical offsets for the bobbing pointer. Indexed by animTick / 3, they cycle 0, 1, 2, 3,
      // 4, 2 every 18 ticks.
      int[] bounce = new int[]{0, 1, 2, 3, 4, 2};
      switch (GameState.playState) {
         case 202:
            DrawUtil.addSprite(133, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            break;
         case 210:
            DrawUtil.addSprite(129, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            DrawUtil.addSpriteRegion(140, 100, bounce[GameState.animTick / 3 % bounce.length] + 270, pointers[0], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[0], 2, 2200, 0.0F);
            // The small arrow at x 590 bobs 0 to 2 pixels, changing every 5 ticks. It is drawn in
            // every tap-to-continue hint.
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 2200, 0.0F);
            break;
         case 220: {
            int[] target = tileCenter(67);
            // The marker sits at the center of the cell the player must reach, cycling six frames
            // every 5 ticks.
            DrawUtil.drawImage(this.targetMarker, GameState.animTick / 5 % 6, target[0], target[1], 1200);
            break;
         }
         case 230: {
            int[] target = tileCenter(40);
            DrawUtil.drawImage(this.exitMarker, GameState.animTick / 5 % 6, target[0], target[1], 1200);
            break;
         }
         case 250:
            DrawUtil.addSprite(130, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            DrawUtil.addSpriteRegion(140, 730, bounce[GameState.animTick / 3 % bounce.length] + 330, pointers[0], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[1], 2, 2200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 2200, 0.0F);
            break;
         case 280:
            DrawUtil.addSprite(131, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            DrawUtil.addSpriteRegion(140, 660, bounce[GameState.animTick / 3 % bounce.length] + 280, pointers[0], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[2], 2, 2200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 2200, 0.0F);
            break;
         case 284:
            DrawUtil.addSprite(135, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[19], 2, 2200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 2200, 0.0F);
            break;
         case 285:
            DrawUtil.addSprite(139, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[20], 2, 2200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 2200, 0.0F);
            break;
         case 297:
            DrawUtil.addSprite(132, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            DrawUtil.addSpriteRegion(140, 750, bounce[GameState.animTick / 3 % bounce.length] + 170, pointers[0], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[12], 2, 2200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 2200, 0.0F);
            break;
         case 299:
            DrawUtil.addSprite(139, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[13], 2, 2200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 2200, 0.0F);
            break;
         case 300:
         case 310:
            DrawUtil.addSprite(133, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            break;
         case 400:
            DrawUtil.addSprite(139, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            DrawUtil.addSpriteRegion(140, 750, GameState.animTick / 10 % 2 * 4 + 400, pointers[1], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(142, 438, 272, captions[5], 2, 2200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 2200, 0.0F);
            break;
         case 420:
            DrawUtil.addSprite(139, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[4], 2, 2200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 2200, 0.0F);
            break;
         case 430:
            DrawUtil.addSprite(139, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[3], 2, 2200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 2200, 0.0F);
            break;
         case 442:
            DrawUtil.addSprite(139, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[14], 2, 2200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 2200, 0.0F);
            break;
         case 450:
         case 500:
            this.drawBars();
            break;
         case 452:
            DrawUtil.addSprite(139, 0, 0, 0, 0, 800, 480, 0, 0, 2000);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 2100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[15], 2, 2200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 2200, 0.0F);
            break;
         case 460:
         case 470:
            this.drawBars();

            for (int i = 0; i < players.size(); ++i) {
               Player player = players.get(i);
               // The aura follows each player and is layered from the player's y and depthBase,
               // the value the finale states raise.
               DrawUtil.drawImage(this.chargeAura, GameState.animTick / 3 % 4, player.posX, player.posY, player.posY + player.depthBase + 300);
            }
            break;
         case 480:
            this.drawBars();
            break;
         case 490:
            this.drawBars();

            for (int i = 0; i < players.size(); ++i) {
               Player player = players.get(i);
               DrawUtil.drawImage(this.firstAura, GameState.animTick / 3 % 4, player.posX, player.posY, player.posY + player.depthBase + 300);
            }

            DrawUtil.addSprite(139, 0, 0, 0, 0, 800, 480, 0, 0, 4000);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 4100, 0.0F);
            DrawUtil.addSpriteRegion(142, 445, 272, captions[16], 2, 4200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 4200, 0.0F);
            break;
         case 492:
            this.drawBars();

            for (int i = 0; i < players.size(); ++i) {
               Player player = players.get(i);
               DrawUtil.drawImage(this.secondAura, GameState.animTick / 3 % 4, player.posX, player.posY, player.posY + player.depthBase + 300);
            }

            DrawUtil.addSprite(139, 0, 0, 0, 0, 800, 480, 0, 0, 4000);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 4100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[17], 2, 4200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 4200, 0.0F);
            break;
         case 494:
            this.drawBars();

            for (int i = 0; i < players.size(); ++i) {
               Player player = players.get(i);
               DrawUtil.drawImage(this.thirdAura, GameState.animTick / 3 % 4, player.posX, player.posY, player.posY + player.depthBase + 300);
            }

            DrawUtil.addSprite(139, 0, 0, 0, 0, 800, 480, 0, 0, 4000);
            DrawUtil.addSpriteRegion(140, 400, 240, pointers[2], 2, 4100, 0.0F);
            DrawUtil.addSpriteRegion(142, 435, 272, captions[18], 2, 4200, 0.0F);
            DrawUtil.addSpriteRegion(140, 590, GameState.animTick / 5 % 3 + 290, pointers[3], 2, 4200, 0.0F);
            break;
         case 600: {
            int[][] regions = new int[][]{{17, 16, 300, 183}, {6, 258, 300, 183}, {19, 662, 300, 160}, {13, 461, 300, 160}, {363, 60, 80, 100}};
            // The intro picture is tinted by introAlpha on two channels; two extra regions are
            // drawn only during the first 60 × scale intro ticks.
            DrawUtil.addSpriteRegionTinted(107, this.introX, this.introY, regions[1], 2, 4100, 0.0F, this.introAlpha, this.introAlpha, 255);
            if (this.introTick <= (int) (60.0F * GameScreen.scale)) {
               DrawUtil.addSpriteRegionTinted(107, this.introX, this.introY, regions[0], 2, 4100, 0.0F, this.introAlpha, this.introAlpha, 255);
               DrawUtil.addSpriteRegionTinted(107, this.introX, this.introY, regions[4], 2, 4100, 0.0F, this.introAlpha, this.introAlpha, 255);
            }
            break;
         }
         default:
            break;
      }

      for (int i = 0; i < players.size(); ++i) {
         players.get(i).drawAll();
      }

      for (int i = 0; i < monster3List.size(); ++i) {
         monster3List.get(i).draw();
      }

      for (int i = 0; i < monster2List.size(); ++i) {
         monster2List.get(i).sortSprite();
      }

      for (int i = 0; i < sprite2List.size(); ++i) {
         sprite2List.get(i).render();
      }

      for (int i = 0; i < enemyList.size(); ++i) {
         enemyList.get(i).draw();
      }

      for (int i = 0; i < monsterList.size(); ++i) {
         monsterList.get(i).draw();
      }

      for (int i = 0; i < walkingSprites.size(); ++i) {
         walkingSprites.get(i).draw();
      }

      for (int i = 0; i < effectList.size(); ++i) {
         effectList.get(i).draw();
      }

      // Four 400×240 quarters (frames 0 to 3) cover the whole screen.
      DrawUtil.addSprite(99, 0, 0, 0, 0, 400, 240, 0, 0, 1800);
      DrawUtil.addSprite(99, 400, 0, 0, 0, 400, 240, 0, 1, 1800);
      DrawUtil.addSprite(99, 0, 240, 0, 0, 400, 240, 0, 2, 1800);
      DrawUtil.addSprite(99, 400, 240, 0, 0, 400, 240, 0, 3, 1800);
      // The tier frame and the per-mission frame for missions 60 to 89 come from separate
      // switches, so both pairs can be drawn in one frame.
      switch (GameState.tier) {
         case 1:
            DrawUtil.addFrameSprite(98, 0, 0, 0, 1, 1800);
            DrawUtil.addFrameSprite(98, 800, 0, 5, 0, 1800);
            break;
         case 2:
            DrawUtil.addFrameSprite(99, 0, 0, 0, 1, 1800);
            DrawUtil.addFrameSprite(99, 800, 0, 5, 0, 1800);
            break;
         case 3:
            DrawUtil.addFrameSprite(100, 0, 0, 0, 1, 1800);
            DrawUtil.addFrameSprite(100, 800, 0, 5, 0, 1800);
            break;
         case 4:
            DrawUtil.addFrameSprite(101, 0, 0, 0, 1, 1800);
            DrawUtil.addFrameSprite(101, 800, 0, 5, 0, 1800);
            break;
         default:
            break;
      }

      switch (GameState.mission) {
         case 60:
         case 61:
         case 62:
         case 70:
         case 71:
         case 75:
         case 78:
         case 79:
            DrawUtil.addFrameSprite(98, 0, 0, 0, 1, 1800);
            DrawUtil.addFrameSprite(98, 800, 0, 5, 0, 1800);
            break;
         case 63:
         case 64:
         case 65:
         case 72:
         case 76:
         case 81:
         case 82:
         case 87:
            DrawUtil.addFrameSprite(99, 0, 0, 0, 1, 1800);
            DrawUtil.addFrameSprite(99, 800, 0, 5, 0, 1800);
            break;
         case 66:
         case 67:
         case 68:
         case 69:
         case 77:
         case 83:
         case 84:
         case 88:
            DrawUtil.addFrameSprite(100, 0, 0, 0, 1, 1800);
            DrawUtil.addFrameSprite(100, 800, 0, 5, 0, 1800);
            break;
         case 73:
         case 74:
         case 80:
         case 85:
         case 86:
         case 89:
            DrawUtil.addFrameSprite(101, 0, 0, 0, 1, 1800);
            DrawUtil.addFrameSprite(101, 800, 0, 5, 0, 1800);
            break;
         default:
            break;
      }

      DrawUtil.addFrameSprite(111, 40, 30, 2, 0, 1900);
      DigitRenderer.drawSprites(DigitRenderer.digitSetB, GameState.score, 80.0F, 20.0F, 1900);
      DrawUtil.addFrameSprite(113, 190, 30, 2, 0, 1900);
      // The countdown uses digitSetD at 10 and below, and digitSetB above.
      if (GameState.countdown > 10) {
         DigitRenderer.drawSprites(DigitRenderer.digitSetB, GameState.countdown, 235.0F, 20.0F, 1900);
      } else {
         DigitRenderer.drawSprites(DigitRenderer.digitSetD, GameState.countdown, 235.0F, 20.0F, 1900);
      }

      // At exactly 10 the warning blinks, shown on even 7-tick spans of tickCount.
      if (GameState.countdown == 10 && this.tickCount / 7 % 2 == 0) {
         DrawUtil.addSpriteTinted(82, 400, 240, 0, 0, 512, 128, 2, 0, 1900, 1.0F, 1.0F, this.warningAlpha);
      }

      if (GameState.countdown <= 9 && GameState.countdown >= 2) {
         DrawUtil.addSpriteTinted(82, 400, 240, 0, 0, 512, 128, 2, 0, 1900, 1.0F, 1.0F, this.warningAlpha);
      }

      DrawUtil.addFrameSprite(115, 340, 30, 2, 0, 1900);
      // Shows the waves not yet spawned.
      DigitRenderer.drawSprites(DigitRenderer.digitSetA, waves.length - GameState.spawnedWaves, 370.0F, 20.0F, 1900);
      DrawUtil.addFrameSprite(114, 430, 30, 2, 0, 1900);
      DigitRenderer.drawSprites(DigitRenderer.digitSetD, GameState.money, 460.0F, 20.0F, 1900);
      DrawUtil.addFrameSprite(108, 690, 30, 2, 0, 1900);
      DigitRenderer.drawSprites(DigitRenderer.digitSetB, GameState.spareLives, 680.0F, 20.0F, 1900);
      DrawUtil.addFrameSprite(112, 750, 30, 2, 0, 1900);
      this.drawGoals();
      DrawUtil.addFrameSprite(125, SceneDrawer.cameraX + this.stickX, SceneDrawer.cameraY + this.stickY, 2, 0, 1900);
      DrawUtil.addFrameSprite(126, SceneDrawer.cameraX + this.knobX, SceneDrawer.cameraY + this.knobY, 2, 0, 1900);
      DrawUtil.addFrameSprite(102, SceneDrawer.cameraX + this.attackX, SceneDrawer.cameraY + this.attackY, 2, 0, 1900);
      // The transform button appears in playState 280 to 999 and above 1250, so the early tutorial
      // hides it.
      if (GameState.playState >= 280 && GameState.playState < 1000 || GameState.playState > 1250) {
         DrawUtil.addFrameSprite(119, SceneDrawer.cameraX + this.transformX, SceneDrawer.cameraY + this.transformY, 2, 0, 1900);
         if (GameState.cooldownActive[4]) {
            // The cooldown mask height shrinks as the cooldown runs down: with a maximum of 300
            // and 150 left it is 36 of 72 pixels.
            DrawUtil.addSpriteTransform(120, SceneDrawer.cameraX + this.transformX - 36, SceneDrawer.cameraY + this.transformY - 36, 923, 182, 72, GameState.cooldowns[4] * 72 / GameState.cooldownMax[4], 1.0F, 1.0F, 0.0F, 0, 0, 1900, 255);
         }

         // The glow pulses while the transform is ready and the gauge has started. It moves in
         // draw, so its speed follows the frame rate rather than ticks.
         if (!GameState.cooldownActive[4] && this.gaugeState > 0) {
            if (this.transformGlowDir == 0) {
               this.transformGlow += 8;
            }

            if (this.transformGlow >= 255) {
               this.transformGlow = 255;
               this.transformGlowDir = 1;
            }

            if (this.transformGlowDir == 1) {
               this.transformGlow -= 8;
            }

            if (this.transformGlow <= 50) {
               this.transformGlow = 50;
               this.transformGlowDir = 0;
            }

            DrawUtil.addSpriteWithScale(110, SceneDrawer.cameraX + this.transformX, SceneDrawer.cameraY + this.transformY, 1.0F, 1.0F, 0.0F, 2, 0, 1900, this.transformGlow);
         }
      }

      DrawUtil.addFrameSprite(121, 300, 440, 0, 0, 1900);
      // The gauge bar width scales the fill to 227 pixels, so 80 of 160 gives 113.
      DrawUtil.addSpriteTransform(123, 306, 446, 421, 243, this.gauge * 227 / this.gaugeMax, 14, 1.0F, 1.0F, 0.0F, 0, 0, 1900, 255);
      if (this.gaugeState == 2 || this.gaugeState == 3) {
         DrawUtil.addSpriteWithScale(122, 298, 437, 1.0F, 1.0F, 0.0F, 0, 0, 1900, this.gaugeGlow);
      }

      DrawUtil.addFrameSprite(106, SceneDrawer.cameraX + this.itemX, SceneDrawer.cameraY + this.itemY, 2, 0, 1900);
      // The item button's mask works like the transform one, over 90 pixels, and its glow only
      // shows with the cooldown done and items left.
      DrawUtil.addSpriteTransform(107, SceneDrawer.cameraX + this.itemX - 45, SceneDrawer.cameraY + this.itemY - 45, 322, 1, 90, GameState.cooldowns[1] * 90 / GameState.cooldownMax[1], 1.0F, 1.0F, 0.0F, 0, 0, 1900, 255);
      DigitRenderer.drawSprites(DigitRenderer.digitSetD, GameState.itemCounts[0], SceneDrawer.cameraX + this.itemX + 40 - 40, SceneDrawer.cameraY + this.itemY + 30 - 20, 1910);
      if (GameState.cooldowns[1] <= 0 && GameState.itemCounts[0] > 0) {
         if (this.itemGlowDir == 0) {
            this.itemGlow += 8;
         }

         if (this.itemGlow >= 255) {
            this.itemGlow = 255;
            this.itemGlowDir = 1;
         }

         if (this.itemGlowDir == 1) {
            this.itemGlow -= 8;
         }

         if (this.itemGlow <= 50) {
            this.itemGlow = 50;
            this.itemGlowDir = 0;
         }

         DrawUtil.addSpriteWithScale(109, SceneDrawer.cameraX + this.itemX, SceneDrawer.cameraY + this.itemY, 1.0F, 1.0F, 0.0F, 2, 0, 1900, this.itemGlow);
      }

      // The skill and shield buttons only appear at a count of 1000 or more.
      if (GameState.itemCounts[1] >= 1000) {
         DrawUtil.addFrameSprite(117, SceneDrawer.cameraX + this.skillX, SceneDrawer.cameraY + this.skillY, 2, 0, 1900);
         DrawUtil.addSpriteTransform(118, SceneDrawer.cameraX + this.skillX - 36, SceneDrawer.cameraY + this.skillY - 36, 772, 183, 73, GameState.cooldowns[2] * 72 / GameState.cooldownMax[2], 1.0F, 1.0F, 0.0F, 0, 0, 1900, 255);
         if (GameState.cooldowns[2] <= 0 && GameState.itemCounts[1] >= 1000) {
            if (this.skillGlowDir == 0) {
               this.skillGlow += 8;
            }

            if (this.skillGlow >= 255) {
               this.skillGlow = 255;
               this.skillGlowDir = 1;
            }

            if (this.skillGlowDir == 1) {
               this.skillGlow -= 8;
            }

            if (this.skillGlow <= 50) {
               this.skillGlow = 50;
               this.skillGlowDir = 0;
            }

            DrawUtil.addSpriteWithScale(110, SceneDrawer.cameraX + this.skillX, SceneDrawer.cameraY + this.skillY, 1.0F, 1.0F, 0.0F, 2, 0, 1900, this.skillGlow);
         }

         if (GameState.itemCounts[1] == 0) {
            DrawUtil.addFrameSprite(118, SceneDrawer.cameraX + this.skillX, SceneDrawer.cameraY + this.skillY, 2, 0, 1910);
            DrawUtil.addFrameSprite(116, SceneDrawer.cameraX + this.skillX, SceneDrawer.cameraY + this.skillY, 2, 0, 1910);
         }
      }

      if (GameState.itemCounts[2] >= 1000) {
         DrawUtil.addFrameSprite(104, SceneDrawer.cameraX + this.shieldX, SceneDrawer.cameraY + this.shieldY, 2, 0, 1900);
         DrawUtil.addSpriteTransform(105, SceneDrawer.cameraX + this.shieldX - 35, SceneDrawer.cameraY + this.shieldY - 35, 849, 184, 73, GameState.cooldowns[3] * 71 / GameState.cooldownMax[3], 1.0F, 1.0F, 0.0F, 0, 0, 1900, 255);
         if (GameState.cooldowns[3] <= 0 && GameState.itemCounts[2] >= 1000) {
            if (this.shieldGlowDir == 0) {
               this.shieldGlow += 8;
            }

            if (this.shieldGlow >= 255) {
               this.shieldGlow = 255;
               this.shieldGlowDir = 1;
            }

            if (this.shieldGlowDir == 1) {
               this.shieldGlow -= 8;
            }

            if (this.shieldGlow <= 50) {
               this.shieldGlow = 50;
               this.shieldGlowDir = 0;
            }

            DrawUtil.addSpriteWithScale(110, SceneDrawer.cameraX + this.shieldX, SceneDrawer.cameraY + this.shieldY, 1.0F, 1.0F, 0.0F, 2, 0, 1900, this.shieldGlow);
         }

         if (GameState.itemCounts[2] == 0) {
            DrawUtil.addFrameSprite(105, SceneDrawer.cameraX + this.shieldX, SceneDrawer.cameraY + this.shieldY, 2, 0, 1910);
            DrawUtil.addFrameSprite(116, SceneDrawer.cameraX + this.shieldX, SceneDrawer.cameraY + this.shieldY, 2, 0, 1910);
         }
      }

      // The result frame grows from the screen center with resultScale on both axes.
      if (this.missionComplete) {
         int[][] resultFrames = new int[][]{{5, 5, 139, 157}, {153, 6, 140, 150}, {299, 4, 145, 158}, {446, 5, 144, 155}, {615, 6, 108, 155}};
         DrawUtil.addSpriteRegionTinted(29, SceneDrawer.cameraX + 400, SceneDrawer.cameraY + 240, resultFrames[this.resultFrame], 2, 1900, 0.0F, this.resultScale, this.resultScale, 255);
      }

      // Effects advance here rather than in update, once per drawn frame.
      events.update();
   }

   /**
    * Two 64-pixel bars. The top one's y runs from -60 hidden to 0 shown, and the bottom one's from
    * 480 to 420.
    */
   private void drawBars() {
      DrawUtil.addSprite(12, 0, this.topBarOffset - 60, 0, 0, 800, 64, 0, 0, 9000);
      DrawUtil.addSprite(12, 0, this.bottomBarOffset + 480, 0, 0, 800, 64, 0, 0, 9000);
   }

   /**
    * Draws the goal panel and its counters for the current goal type. goalFrames entries 0 to 15
    * are pending icons, and each completed icon sits 16 entries later. Entry 33 is the panel
    * itself.
    */
   private void drawGoals() {
      int[][] goalFrames = new int[34][];
      goalFrames[0] = new int[]{24, 12, 121, 51};
      goalFrames[1] = new int[]{26, 72, 122, 49};
      goalFrames[2] = new int[]{25, 134, 122, 26};
      goalFrames[3] = new int[]{26, 175, 124, 74};
      goalFrames[4] = new int[]{28, 265, 122, 49};
      goalFrames[5] = new int[]{27, 321, 123, 76};
      goalFrames[6] = new int[]{24, 403, 118, 99};
      goalFrames[7] = new int[]{152, 409, 130, 94};
      goalFrames[8] = new int[]{303, 443, 125, 27};
      goalFrames[9] = new int[]{162, 13, 125, 100};
      goalFrames[10] = new int[]{165, 129, 124, 77};
      goalFrames[11] = new int[]{165, 229, 122, 78};
      goalFrames[12] = new int[]{153, 410, 128, 24};
      goalFrames[13] = new int[]{153, 434, 118, 24};
      goalFrames[14] = new int[]{154, 457, 116, 22};
      goalFrames[15] = new int[]{163, 480, 109, 23};
      goalFrames[16] = new int[]{444, 12, 119, 48};
      goalFrames[17] = new int[]{444, 67, 119, 48};
      goalFrames[18] = new int[]{443, 123, 120, 25};
      goalFrames[19] = new int[]{442, 163, 121, 71};
      goalFrames[20] = new int[]{440, 254, 119, 48};
      goalFrames[21] = new int[]{441, 311, 119, 75};
      goalFrames[22] = new int[]{443, 403, 116, 96};
      goalFrames[23] = new int[]{575, 388, 128, 93};
      goalFrames[24] = new int[]{730, 431, 124, 25};
      goalFrames[25] = new int[]{578, 10, 123, 98};
      goalFrames[26] = new int[]{582, 126, 120, 74};
      goalFrames[27] = new int[]{581, 226, 120, 75};
      goalFrames[28] = new int[]{576, 389, 126, 22};
      goalFrames[29] = new int[]{576, 413, 117, 22};
      goalFrames[30] = new int[]{577, 434, 115, 24};
      goalFrames[31] = new int[]{586, 459, 107, 21};
      int[] emptyFrame = new int[4];
      emptyFrame[2] = 130;
      emptyFrame[3] = 126;
      goalFrames[32] = emptyFrame;
      int[] panelFrame = new int[4];
      panelFrame[1] = 139;
      panelFrame[2] = 234;
      panelFrame[3] = 227;
      goalFrames[33] = panelFrame;
      // State 0 jumps to full scale at once, since the step is 1.0, and holds the panel at the
      // center for 40 draws.
      if (this.goalPanelState == 0) {
         this.goalPanelScale += 1.0F;
         if (this.goalPanelScale >= 1.0F) {
            this.goalPanelScale = 1.0F;
            ++this.goalPanelTick;
            if (this.goalPanelTick >= 40) {
               this.goalPanelState = 1;
            }
         }
      } else if (this.goalPanelState == 1) {
         // Each draw moves the panel 16 right and 6 up and shrinks it by 0.02. From (400, 240) it
         // reaches x 730 after 21 draws and y 120 and scale 0.6 after 20, then stays there.
         this.goalPanelX += 16;
         this.goalPanelY -= 6;
         this.goalPanelScale += -0.02F;
         if (this.goalPanelX >= 730) {
            this.goalPanelX = 730;
         }

         if (this.goalPanelY <= 120) {
            this.goalPanelY = 120;
         }

         if (this.goalPanelScale <= 0.6F) {
            this.goalPanelScale = 0.6F;
         }
      }

      DrawUtil.addSpriteRegionTinted(128, this.goalPanelX, this.goalPanelY, goalFrames[33], 2, 1900, 0.0F, this.goalPanelScale, this.goalPanelScale, 255);
      switch (this.goalType) {
         case 1:
            // The kill count is drawn at 15 pixels left of center and the target at 15 right, on
            // one row.
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY, goalFrames[this.goalDone[0] == 0 ? 0 : 16]);
            DigitRenderer.drawNumber(93, GameState.enemyKills, this.goalPanelX + 15 - 30, this.goalPanelY + 15, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[0], this.goalPanelX + 15, this.goalPanelY + 15, 12, -3, 1910, 16);
            break;
         case 2:
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY, goalFrames[this.goalDone[0] == 0 ? 1 : 17]);
            DigitRenderer.drawNumber(93, GameState.objectKills, this.goalPanelX - 15, this.goalPanelY + 15, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[0], this.goalPanelX + 15, this.goalPanelY + 15, 12, -3, 1910, 16);
            break;
         case 4:
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY, goalFrames[this.goalDone[0] == 0 ? 3 : 19]);
            DigitRenderer.drawNumber(93, GameState.enemyKills, this.goalPanelX - 15 + 3, this.goalPanelY + 5, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[0], this.goalPanelX + 15 + 3, this.goalPanelY + 5, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, GameState.missionTargets[GameState.mission], this.goalPanelX, this.goalPanelY + 30, 12, -3, 1910, 16);
            break;
         case 5:
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY, goalFrames[this.goalDone[0] == 0 ? 4 : 20]);
            DigitRenderer.drawNumber(93, GameState.targetKills, this.goalPanelX - 15, this.goalPanelY + 15, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[0], this.goalPanelX + 15, this.goalPanelY + 15, 12, -3, 1910, 16);
            break;
         case 6:
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY, goalFrames[this.goalDone[0] == 0 ? 5 : 21]);
            DigitRenderer.drawNumber(93, GameState.objectKills, this.goalPanelX - 15, this.goalPanelY + 4, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[0], this.goalPanelX + 15, this.goalPanelY + 4, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, GameState.missionTargets[GameState.mission], this.goalPanelX, this.goalPanelY + 30, 12, -3, 1910, 16);
            break;
         case 7:
            // The top icon of types 7 and 8 reads goalDone[2], which only updateResult sets, so it
            // lights only during the result.
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY - 30, goalFrames[this.goalDone[2] == 0 ? 12 : 28]);
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY, goalFrames[this.goalDone[0] == 0 ? 13 : 29]);
            DigitRenderer.drawNumber(93, GameState.enemyKills, this.goalPanelX + 10, this.goalPanelY + 2, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[0], this.goalPanelX + 10 + 30, this.goalPanelY + 2, 12, -3, 1910, 16);
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY + 30, goalFrames[this.goalDone[1] == 0 ? 14 : 30]);
            DigitRenderer.drawNumber(93, GameState.dropKills, this.goalPanelX + 10, this.goalPanelY + 2 + 30, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[1], this.goalPanelX + 10 + 30, this.goalPanelY + 2 + 30, 12, -3, 1910, 16);
            break;
         case 8:
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY - 30, goalFrames[this.goalDone[2] == 0 ? 12 : 28]);
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY, goalFrames[this.goalDone[0] == 0 ? 13 : 29]);
            DigitRenderer.drawNumber(93, GameState.enemyKills, this.goalPanelX + 10, this.goalPanelY + 2, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[0], this.goalPanelX + 10 + 30, this.goalPanelY + 2, 12, -3, 1910, 16);
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY + 30, goalFrames[this.goalDone[1] == 0 ? 14 : 30]);
            DigitRenderer.drawNumber(93, GameState.dropKills, this.goalPanelX + 10, this.goalPanelY + 2 + 30, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[1], this.goalPanelX + 10 + 30, this.goalPanelY + 2 + 30, 12, -3, 1910, 16);
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY + 2 + 30 + 20, goalFrames[this.goalDone[2] == 0 ? 15 : 31]);
            DigitRenderer.drawNumber(93, GameState.missionTargets[GameState.mission], this.goalPanelX, this.goalPanelY + 2 + 30 + 20, 12, -3, 1910, 16);
            break;
         case 9:
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY, goalFrames[this.goalDone[0] == 0 ? 8 : 24]);
            break;
         case 10:
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY - 20, goalFrames[this.goalDone[0] == 0 ? 0 : 16]);
            DigitRenderer.drawNumber(93, GameState.enemyKills, this.goalPanelX - 15, this.goalPanelY + 15 - 20, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[0], this.goalPanelX + 15, this.goalPanelY + 15 - 20, 12, -3, 1910, 16);
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY + 30, goalFrames[this.goalDone[1] == 0 ? 1 : 17]);
            DigitRenderer.drawNumber(93, GameState.objectKills, this.goalPanelX - 15, this.goalPanelY + 15 + 30, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[1], this.goalPanelX + 15, this.goalPanelY + 15 + 30, 12, -3, 1910, 16);
            break;
         case 11:
            // Types 11 and 12 add a fixed header icon, entry 18, above the counter row.
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY - 20, goalFrames[18]);
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY - 20 + 40, goalFrames[this.goalDone[0] == 0 ? 0 : 16]);
            DigitRenderer.drawNumber(93, GameState.enemyKills, this.goalPanelX - 15, this.goalPanelY - 20 + 40 + 15, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[0], this.goalPanelX + 15, this.goalPanelY - 20 + 40 + 15, 12, -3, 1910, 16);
            break;
         case 12:
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY - 20, goalFrames[18]);
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY - 20 + 40, goalFrames[this.goalDone[0] == 0 ? 4 : 20]);
            DigitRenderer.drawNumber(93, GameState.targetKills, this.goalPanelX - 15, this.goalPanelY - 20 + 40 + 15, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[0], this.goalPanelX + 15, this.goalPanelY - 20 + 40 + 15, 12, -3, 1910, 16);
            break;
         case 13:
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY - 20, goalFrames[this.goalDone[0] == 0 ? 0 : 16]);
            DigitRenderer.drawNumber(93, GameState.enemyKills, this.goalPanelX - 15, this.goalPanelY + 15 - 20, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[0], this.goalPanelX + 15, this.goalPanelY + 15 - 20, 12, -3, 1910, 16);
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY + 30, goalFrames[this.goalDone[1] == 0 ? 1 : 17]);
            DigitRenderer.drawNumber(93, GameState.objectKills, this.goalPanelX - 15, this.goalPanelY + 15 + 30, 12, -3, 1910, 16);
            DigitRenderer.drawNumber(93, this.goalTarget[1], this.goalPanelX + 15, this.goalPanelY + 15 + 30, 12, -3, 1910, 16);
            DrawUtil.addHudSprite(this.goalPanelX, this.goalPanelY + 30 + 30, goalFrames[this.goalDone[2] == 0 ? 15 : 31]);
            DigitRenderer.drawNumber(93, GameState.missionTargets[GameState.mission], this.goalPanelX, this.goalPanelY + 30 + 30 + 5, 12, -3, 1910, 16);
            break;
         default:
            break;
      }
   }

   /**
    * Players with statusNum 1000 act here and all others in runOtherInteractions, so together each
    * player acts once.
    */
   public static void runBaseFormInteractions() {
      for (Player player : players) {
         if (player.statusNum == 1000) {
            player.updateInteractions();
         }
      }
   }

   /**
    * Runs after runBaseFormInteractions. It lets non-base-form players act, fires every Monster3,
    * runs each Monster2's AI by index and lets each Sprite2 interact.
    */
   public static void runOtherInteractions() {
      for (Player player : players) {
         if (player.statusNum != 1000) {
            player.updateInteractions();
         }
      }

      for (Monster3 monster : monster3List) {
         monster.fire();
      }

      for (int i = 0; i < monster2List.size(); ++i) {
         monster2List.get(i).updateAi();
      }

      for (Sprite2 sprite : sprite2List) {
         sprite.interact();
      }
   }

   // Screen position of the bottom center of a tile.
   public static int[] tileBottom(int tile) {
      // Column × tileWidth - 50 + half a tile for x, and the next row's top for y. With 15 columns
      // and 60-pixel tiles, cell 17 (column 2, row 1) gives (100, 120).
      return new int[]{tile % map.dims[0] * map.tileWidth - 50 + map.tileWidth / 2, tile / map.dims[0] * map.tileHeight + map.tileHeight};
   }

   // Screen position of the center of a tile.
   public static int[] tileCenter(int tile) {
      return new int[]{tile % map.dims[0] * map.tileWidth - 50 + map.tileWidth / 2, tile / map.dims[0] * map.tileHeight + map.tileHeight / 2};
   }

   // Screen position of the top left corner of a tile.
   private static int[] tileOrigin(int tile) {
      return new int[]{tile % map.dims[0] * map.tileWidth - 50, tile / map.dims[0] * map.tileHeight};
   }

   /**
    * Handles a new touch. It records the press if it is on the stick, then tests the stick,
    * attack, item, skill, shield and transform controls, so one touch can trigger more than one.
    */
   public final void touchDown(int touchX, int touchY) {
      if (Distance.withinRange(touchX, touchY, this.stickX, this.stickY, this.stickRadius)) {
         this.pressX = touchX;
         this.pressY = touchY;
      } else {
         this.pressX = 0;
         this.pressY = 0;
      }

      this.handleStick(touchX, touchY);
      handleAttack(touchX, touchY);
      handleItem(touchX, touchY);
      // The skill needs a count of at least 1000 and no active cooldown. It adds a kind-11 effect,
      // plays sound 17, starts cooldown 2 and puts every Monster2 to sleep.
      if (!GameState.cooldownActive[2] && GameState.itemCounts[1] >= 1000 && Distance.withinRange(touchX, touchY, this.skillX, this.skillY, this.skillRadius)) {
         events.addEffect(400, 240, (byte) 11);
         GameState.soundManager.playSound(17);
         GameState.cooldownActive[2] = true;
         GameState.cooldowns[2] = GameState.cooldownMax[2];

         for (int i = 0; i < monster2List.size(); ++i) {
            Monster2 monster = monster2List.get(i);
            if (!monster.sleeping) {
               monster.sleeping = true;
            }
         }
      }

      // The shield has the same conditions on count 2 and cooldown 3, and it sets shielded on
      // every player.
      if (!GameState.cooldownActive[3] && GameState.itemCounts[2] >= 1000 && Distance.withinRange(touchX, touchY, this.shieldX, this.shieldY, this.shieldRadius)) {
         GameState.soundManager.playSound(24);
         GameState.cooldownActive[3] = true;
         GameState.cooldowns[3] = GameState.cooldownMax[3];

         for (int i = 0; i < players.size(); ++i) {
            Player player = players.get(i);
            if (!player.shielded) {
               player.shielded = true;
            }
         }
      }

      // The transform button is ignored in tutorial state 1250.
      if (GameState.playState != 1250) {
         // A tap with the gauge idle starts it filling. A tap while it is filling or full fires
         // the players' attack pairs and starts cooldown 4. gaugeState is not reset by the tap
         // itself.
         if (!GameState.cooldownActive[4] && onTransformButton(touchX, touchY) && this.gaugeState == 0) {
            this.gaugeState = 1;
         } else if (!GameState.cooldownActive[4] && onTransformButton(touchX, touchY) && this.gaugeState > 0) {
            for (Player player : players) {
               switch (player.actionId) {
                  case 61:
                  case 62:
                     player.setAction(62);
                     player.shotTick = 0;
                     break;
                  case 63:
                  case 64:
                     player.setAction(64);
                     player.shotTick = 0;
                     break;
                  case 65:
                  case 66:
                     player.setAction(66);
                     player.shotTick = 0;
                     break;
                  case 67:
                  case 68:
                     player.setAction(68);
                     player.shotTick = 0;
                     break;
                  default:
                     break;
               }
            }

            GameState.cooldownActive[4] = true;
            GameState.cooldowns[4] = GameState.cooldownMax[4];
         }
      }

      // Marks the 60×60 top-right button as pressed when the touch lands on it.
      GameState.selectedButton = ScreenUtil.findRect(new int[][]{{740, 0, 60, 60}}, touchX, touchY);
   }

   /**
    * Releases the stick when this release is outside the stick and a finger is still down, or when
    * no finger is down. The knob reset sits inside the player loop, so it only happens while a
    * player exists. A release on the top-right button saves money and queues event 3.
    */
   public final void touchUp(int touchX, int touchY) {
      if ((Gdx.input.isTouched(0) && !Gdx.input.isTouched(1) || !Gdx.input.isTouched(0) && Gdx.input.isTouched(1)
              || Gdx.input.isTouched(0) && Gdx.input.isTouched(1)) && !Distance.withinRange(touchX, touchY, this.stickX, this.stickY, this.stickRadius)) {
         for (Player player : players) {
            player.lastStatus = -1;
            this.knobX = this.stickX;
            this.knobY = this.stickY;
         }
      }

      if (!Gdx.input.isTouched(0) && !Gdx.input.isTouched(1)) {
         for (Player player : players) {
            player.lastStatus = -1;
            this.knobX = this.stickX;
            this.knobY = this.stickY;
         }
      }

      GameState.selectedButton = -1;
      switch (ScreenUtil.findRect(new int[][]{{740, 0, 60, 60}}, touchX, touchY)) {
         case 0:
            GameState.putValue("Money", "" + GameState.money);
            GameState.queueEvent((byte) 3);
            break;
         default:
            break;
      }
   }

   /**
    * Drags keep steering and can trigger attack by sliding onto its button.
    */
   public final void touchDragged(int touchX, int touchY) {
      this.handleStick(touchX, touchY);
      handleAttack(touchX, touchY);
      // A drag that began on the stick and leaves its 206-pixel zone forgets the press and
      // releases the stick.
      if (Distance.withinRange(this.pressX, this.pressY, this.stickX, this.stickY, 206) && !Distance.withinRange(touchX, touchY, this.stickX, this.stickY, 206)) {
         this.pressX = 0;
         this.pressY = 0;

         for (Player player : players) {
            player.lastStatus = -1;
            this.knobX = this.stickX;
            this.knobY = this.stickY;
         }
      }

      // With exactly one of the first two fingers down, moving past 156 pixels from the stick
      // center releases it. With two fingers, the other finger's drags leave the stick alone.
      if ((Gdx.input.isTouched(0) && !Gdx.input.isTouched(1) || !Gdx.input.isTouched(0) && Gdx.input.isTouched(1))
              && !Distance.withinRange(touchX, touchY, this.stickX, this.stickY, 156)) {
         for (Player player : players) {
            player.lastStatus = -1;
            this.knobX = this.stickX;
            this.knobY = this.stickY;
         }
      }
   }

   // True while any player has reversed controls.
   private static boolean isReversed() {
      boolean reversed = false;

      for (int i = 0; i < players.size(); ++i) {
         if (players.get(i).lockActive) {
            reversed = true;
            break;
         }
      }

      return reversed;
   }

   /**
    * A touch within 206 pixels of the stick center counts by the angle from Geometry.direction: up
    * from 45 to 135, left from 135 to 225, down from 225 to 315, right otherwise. The exact
    * boundary angles match no direction.
    */
   private static boolean isUp(int touchX, int touchY) {
      return Distance.withinRange(touchX, touchY, 106, 374, 206) && Geometry.direction(106, 374, touchX, touchY) > 45 && Geometry.direction(106, 374, touchX, touchY) < 135;
   }

   private static boolean isDown(int touchX, int touchY) {
      return Distance.withinRange(touchX, touchY, 106, 374, 206) && Geometry.direction(106, 374, touchX, touchY) > 225 && Geometry.direction(106, 374, touchX, touchY) < 315;
   }

   private static boolean isLeft(int touchX, int touchY) {
      return Distance.withinRange(touchX, touchY, 106, 374, 206) && Geometry.direction(106, 374, touchX, touchY) > 135 && Geometry.direction(106, 374, touchX, touchY) < 225;
   }

   private static boolean isRight(int touchX, int touchY) {
      return Distance.withinRange(touchX, touchY, 106, 374, 206) && (Geometry.direction(106, 374, touchX, touchY) > 315 || Geometry.direction(106, 374, touchX, touchY) < 45);
   }

   private static boolean onTransformButton(int touchX, int touchY) {
      return Distance.withinRange(touchX, touchY, 665, 345, 38);
   }

   /**
    * Turns every player toward the touched direction, then moves the knob. Inside the stick radius
    * the knob follows the finger. Between 106 and 206 pixels it is projected onto the rim, and
    * farther out it stays where it was.
    */
   private void handleStick(int touchX, int touchY) {
      // While any player has lockActive set, up and down swap and left and right swap.
      if (isUp(touchX, touchY) && !isReversed() || isDown(touchX, touchY) && isReversed()) {
         for (Player player : players) {
            player.faceUp();
         }
      }

      if (isDown(touchX, touchY) && !isReversed() || isUp(touchX, touchY) && isReversed()) {
         for (Player player : players) {
            player.faceDown();
         }
      }

      if (isLeft(touchX, touchY) && !isReversed() || isRight(touchX, touchY) && isReversed()) {
         for (Player player : players) {
            player.faceLeft();
         }
      }

      if (isRight(touchX, touchY) && !isReversed() || isLeft(touchX, touchY) && isReversed()) {
         for (Player player : players) {
            player.faceRight();
         }
      }

      if (Distance.withinRange(touchX, touchY, this.stickX, this.stickY, 206)) {
         if (Distance.withinRange(touchX, touchY, this.stickX, this.stickY, this.stickRadius)) {
            this.knobX = touchX;
            this.knobY = touchY;
         } else {
            // A touch at (306, 374) is 200 pixels away, so knobX = 200 × 106 / 200 + 106 = 212 and
            // knobY stays at 374.
            this.knobX = (touchX - this.stickX) * this.stickRadius / Distance.distance(touchX, touchY, this.stickX, this.stickY) + this.stickX;
            this.knobY = (touchY - this.stickY) * this.stickRadius / Distance.distance(touchX, touchY, this.stickX, this.stickY) + this.stickY;
         }
      }
   }

   /**
    * Attack moves each base action to its pair (61 to 62, 63 to 64, 65 to 66, 67 to 68), restarts
    * shotTick, and starts cooldown 0. Players in other actions are left alone and do not start the
    * cooldown.
    */
   private static void handleAttack(int touchX, int touchY) {
      // The literals equal attackX, attackY and attackRadius; cooldown 0 must be idle for attack
      // to fire.
      if (Distance.withinRange(touchX, touchY, 735, 415, 58) && !GameState.cooldownActive[0]) {
         for (Player player : players) {
            switch (player.actionId) {
               case 61:
               case 62:
                  player.setAction(62);
                  player.shotTick = 0;
                  GameState.cooldownActive[0] = true;
                  GameState.cooldowns[0] = GameState.cooldownMax[0];
                  break;
               case 63:
               case 64:
                  player.setAction(64);
                  player.shotTick = 0;
                  GameState.cooldownActive[0] = true;
                  GameState.cooldowns[0] = GameState.cooldownMax[0];
                  break;
               case 65:
               case 66:
                  player.setAction(66);
                  player.shotTick = 0;
                  GameState.cooldownActive[0] = true;
                  GameState.cooldowns[0] = GameState.cooldownMax[0];
                  break;
               case 67:
               case 68:
                  player.setAction(68);
                  player.shotTick = 0;
                  GameState.cooldownActive[0] = true;
                  GameState.cooldowns[0] = GameState.cooldownMax[0];
                  break;
               default:
                  break;
            }
         }
      }
   }

   /**
    * Uses one item: it decrements and saves ItemNum0, adds a kind-2 effect at the screen center
    * and starts cooldown 1. Mission 0 only allows it at tutorial step 297 or after 1297.
    */
   private static void handleItem(int touchX, int touchY) {
      if (!GameState.cooldownActive[1] && (GameState.mission != 0 || GameState.playState > 1297 || GameState.playState == 297) && Distance.withinRange(touchX, touchY, 751, 230, 45) && GameState.itemCounts[0] > 0) {
         GameState.soundManager.playSound(16);
         GameState.itemCounts[0]--;
         GameState.putValue("ItemNum0", "" + GameState.itemCounts[0]);
         events.addEffect(400, 240, (byte) 2);
         GameState.cooldownActive[1] = true;
         GameState.cooldowns[1] = GameState.cooldownMax[1];
         // Using the item at the 297 hint moves the tutorial on to 1297.
         if (GameState.playState == 297) {
            GameState.playState = 1297;
         }
      }
   }

   /**
    * Wave lists for missions 45 to 59; 52 and 59 are boss missions with empty lists, and any other
    * mission gets null.
    */
   private static int[][] lateWaves(int mission) {
      int[][] list = null;
      switch (mission) {
         case 45:
            list = new int[][]{{502}, {501}, {500}, {507}, {505}, {506}, {503}, {505}, {502}, {501}, {500}, {510}, {508}, {505}, {501}, {500}};
            break;
         case 46:
            list = new int[][]{{505}, {502}, {503}, {500}, {501}, {504}, {506}, {505}, {502}, {501}, {500}, {508}};
            break;
         case 47:
            list = new int[][]{{502}, {505}, {506}, {500}, {507}, {506}, {501}, {506}, {506}, {500}, {504}, {508}, {506}};
            break;
         case 48:
            list = new int[][]{{503}, {505}, {500}, {510}, {501}, {507}, {502}, {501}, {504}, {502}, {502}, {506}, {507}, {505}, {500}, {508}};
            break;
         case 49:
            list = new int[][]{{502}, {500}, {504}, {501}, {503}, {505}, {502}, {506}, {501}, {505}, {502}, {510}, {508}, {507}, {500}};
            break;
         case 50:
            list = new int[][]{{504}, {502}, {500}, {506}, {507}, {510}, {505}, {501}, {503}, {504}, {501}, {505}, {502}, {508}, {500}, {510}};
            break;
         case 51:
            list = new int[][]{{500}, {507}, {504}, {505}, {503}, {506}, {500}, {502}, {504}, {510}, {508}, {501}, {506}, {506}};
            break;
         case 52:
            list = new int[0][];
            break;
         case 53:
            list = new int[][]{{502}, {502}, {500}, {501}, {503}, {506}, {505}, {505}, {507}, {502}, {504}, {506}, {508}, {510}, {510}, {508}};
            break;
         case 54:
            list = new int[][]{{500}, {504}, {504}, {503}, {502}, {506}, {501}, {501}, {507}, {500}, {510}, {502}, {503}, {507}, {510}, {505}, {505}, {508}, {510}, {508}};
            break;
         case 55:
            list = new int[][]{{501}, {504}, {503}, {500}, {505}, {502}, {502}, {504}, {507}, {500}, {506}, {506}, {504}, {505}, {507}, {508}, {507}, {510}, {503}, {510}};
            break;
         case 56:
            list = new int[][]{{506}, {500}, {505}, {507}, {504}, {504}, {506}, {507}, {503}, {506}, {501}, {508}, {505}, {504}, {510}, {508}, {502}, {508}, {502}, {510}};
            break;
         case 57:
            list = new int[][]{{502}, {502}, {501}, {506}, {504}, {503}, {500}, {503}, {508}, {506}, {502}, {504}, {507}, {507}, {510}, {505}, {508}, {510}, {508}, {506}};
            break;
         case 58:
            list = new int[][]{{501}, {501}, {502}, {505}, {504}, {506}, {500}, {502}, {503}, {510}, {507}, {510}, {508}, {502}, {506}, {503}, {503}, {506}, {506}, {505}, {504}, {504}, {510}, {508}, {508}};
            break;
         case 59:
            list = new int[0][];
            break;
         default:
            break;
      }

      return list;
   }

   /**
    * Wave lists for missions 60 to 74; any other mission gets null.
    */
   private static int[][] extraWaves(int mission) {
      int[][] list = null;
      switch (mission) {
         case 60:
            list = new int[][]{{500}, {500}, {501}, {501}, {501}, {505}, {505}, {502}, {504}, {503}, {508}, {510}};
            break;
         case 61:
            list = new int[][]{{500}, {501}, {501}, {505}, {502}, {508}, {505}, {507}, {504}, {502}, {506}, {503}, {510}, {502}, {502}, {502}};
            break;
         case 62:
            list = new int[][]{{500}, {507}, {501}, {502}, {504}, {505}, {503}, {506}, {502}, {504}, {507}, {510}, {506}, {505}, {508}, {502}, {500}, {507}};
            break;
         case 63:
            list = new int[][]{{500}, {500}, {505}, {505}, {506}, {506}, {510}, {508}, {503}, {507}, {504}, {506}, {507}, {508}, {507}, {506}, {501}, {501}};
            break;
         case 64:
            list = new int[][]{{501}, {506}, {508}, {507}, {504}, {507}, {501}, {505}, {503}, {508}, {507}, {503}, {506}, {502}, {502}, {504}, {502}, {506}, {502}, {505}, {506}};
            break;
         case 65:
            list = new int[][]{{500}, {507}, {504}, {506}, {503}, {506}, {507}, {506}, {508}, {503}, {506}, {500}, {501}, {502}, {504}, {507}, {507}, {506}, {504}, {504}};
            break;
         case 66:
            list = new int[][]{{502}, {504}, {507}, {506}, {502}, {510}, {505}, {504}, {506}, {508}, {502}, {510}, {502}, {505}, {507}, {506}, {504}, {506}, {504}, {507}};
            break;
         case 67:
            list = new int[][]{{500}, {500}, {505}, {510}, {503}, {507}, {510}, {510}, {501}, {505}, {507}, {510}, {503}, {507}, {510}, {510}, {503}, {501}, {507}, {510}, {501}, {507}, {507}};
            break;
         case 68:
            list = new int[][]{{500}, {500}, {508}, {501}, {505}, {503}, {507}, {507}, {508}, {510}, {503}, {507}, {506}, {507}, {501}, {508}, {508}, {505}, {510}, {505}, {501}, {508}, {501}};
            break;
         case 69:
            list = new int[][]{{500}, {500}, {502}, {508}, {505}, {503}, {503}, {507}, {507}, {504}, {505}, {502}, {504}, {503}, {504}, {510}, {502}, {505}, {504}, {510}, {503}, {504}, {510}, {500}};
            break;
         case 70:
            list = new int[][]{{506}, {502}, {510}, {508}, {502}, {510}, {504}, {506}, {510}, {502}, {505}, {503}, {503}, {502}, {506}, {505}, {508}, {504}, {502}, {510}, {502}, {506}, {504}, {508}};
            break;
         case 71:
            list = new int[][]{{508}, {506}, {507}, {504}, {505}, {503}, {506}, {510}, {504}, {505}, {507}, {507}, {506}, {505}, {504}, {505}, {508}, {507}, {506}, {506}, {503}, {505}, {510}, {508}, {504}, {503}, {505}};
            break;
         case 72:
            list = new int[][]{{501}, {502}, {508}, {510}, {506}, {504}, {503}, {507}, {510}, {508}, {501}, {504}, {502}, {503}, {506}, {505}, {508}, {506}, {505}, {502}, {504}, {507}, {503}, {506}, {504}, {510}, {508}, {503}};
            break;
         case 73:
            list = new int[][]{{505}, {502}, {508}, {504}, {510}, {503}, {508}, {506}, {507}, {508}, {506}, {503}, {507}, {508}, {504}, {506}, {504}, {503}, {501}, {501}, {506}, {504}, {510}, {503}};
            break;
         case 74:
            list = new int[][]{{502}, {501}, {508}, {503}, {505}, {508}, {503}, {506}, {510}, {503}, {501}, {504}, {504}, {503}, {508}, {503}, {505}, {508}, {506}, {502}, {510}, {502}, {506}, {508}, {506}, {510}, {504}, {504}, {503}};
            break;
         default:
            break;
      }

      return list;
   }

   /**
    * Tutorial touch-downs only reach the item button, and only at step 297.
    */
   public static void tutorialTouchDown(int touchX, int touchY) {
      switch (GameState.playState) {
         case 297:
            handleItem(touchX, touchY);
            break;
         default:
            break;
      }

      GameState.selectedButton = ScreenUtil.findRect(new int[0][], touchX, touchY);
   }

   /**
    * Any tap on the screen moves the current hint on, usually only once stepTick has passed
    * tapDelay. At scale 1 that is 10, so the 11th tick is the first that counts. States 260 and
    * 310 advance at once.
    */
   public final void tutorialTouchUp(int touchX, int touchY) {
      GameState.selectedButton = -1;
      switch (ScreenUtil.findRect(new int[][]{{0, 0, 800, 480}}, touchX, touchY)) {
         case 0:
            switch (GameState.playState) {
               case 202:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 210;
                  }
                  break;
               case 210:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 220;
                  }
                  break;
               case 250:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 1250;
                  }
                  break;
               case 260:
                  GameState.playState = 270;
                  break;
               case 280:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 1282;
                  }
                  break;
               case 284:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 1284;
                  }
                  break;
               case 285:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 286;
                     this.spawnTick = 0;
                  }
                  break;
               // Leaving the 300 hint saves 1310 as TeachStep.
               case 300:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 1310;
                     GameState.putValue("TeachStep", "" + GameState.playState);
                  }
                  break;
               case 310:
                  GameState.playState = 1310;
                  break;
               case 400:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 410;
                  }
                  break;
               case 420:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 430;
                  }
                  break;
               case 430:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 440;
                  }
                  break;
               case 442:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 1442;
                  }
                  break;
               case 452:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 454;
                  }
                  break;
               // Going from 490 to 500 sends the status 515 monster to action 19, which removeDead
               // treats as finished.
               case 490:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 500;

                     for (int i = 0; i < monster2List.size(); ++i) {
                        Monster2 monster = monster2List.get(i);
                        if (monster.statusNum == 515) {
                           monster.setAction(19);
                        }
                     }
                  }
                  break;
               case 492:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 494;
                  }
                  break;
               // Here the 515 monster is moved to x 400 and sent to action 19 on every tap.
               case 494:
                  if (this.stepTick > this.tapDelay) {
                     this.stepTick = 0;
                     GameState.playState = 500;
                  }

                  for (int i = 0; i < monster2List.size(); ++i) {
                     Monster2 monster = monster2List.get(i);
                     if (monster.statusNum == 515) {
                        monster.posX = 400;
                        monster.setAction(19);
                     }
                  }
                  break;
               default:
                  break;
            }
            break;
         default:
            break;
      }
   }

   /**
    * Steering only works in the walk-to-marker steps 220 and 230.
    */
   public final void tutorialDragged(int touchX, int touchY) {
      switch (GameState.playState) {
         case 220:
         case 230:
            this.handleStick(touchX, touchY);
            break;
         default:
            break;
      }
   }

   public static void cleanup() {
   }

   public final void drawFrame() {
      this.draw();
   }
}
