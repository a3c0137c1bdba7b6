/*
 * Keeps a list of timed effects, each a small int array, and advances and draws every one of them
 * once per update call. addEffect appends an entry and builds the AnimRenderer its type draws
 * with. update walks the list from the end and switches on the type in slot 2. Many types also
 * change shared game state when their counter reaches a set tick: they spawn towers or a Player,
 * damage towers or enemies, advance GameState.spawnedWaves, swap the player loadout, or clear
 * crates and map cells. Frame lengths multiply by GameScreen.scale and fade steps divide by it, so
 * a larger scale slows both.
 */
package com.game.effects;

import com.app.entity.Frames;
import com.app.entity.Monster;
import com.app.entity.Monster2;
import com.app.entity.Player;
import com.app.game.GameScreen;
import com.app.util.Distance;
import com.app.render.DigitRenderer;
import com.app.render.DrawUtil;
import com.app.render.RandomUtil;
import com.app.render.SoundManager;
import com.badlogic.gdx.Gdx;
import com.game.sprite.AnimRenderer;
import com.game.sprite.AssetNames;

import java.util.Vector;

public final class EffectManager implements AssetNames {
   /**
    * Each renderer is built by loadSprites when its type is added. A field stays null until then,
    * and adding the same type again replaces it with a fresh instance that every live entry of
    * that type then shares.
    */
   private AnimRenderer beamCharge;
   private AnimRenderer gloomAura;
   private AnimRenderer shardFlash;
   private AnimRenderer bossRing;
   private AnimRenderer pulseRing;
   private AnimRenderer strikeBlast;
   private AnimRenderer strikeTrail;
   private AnimRenderer shieldSpin;
   private AnimRenderer orbSpin;
   private AnimRenderer ringBlast;
   private AnimRenderer ringBlastLeft;
   private AnimRenderer ringBlastRight;
   private AnimRenderer wingStrike;
   private AnimRenderer jawDown;
   private AnimRenderer jawUp;
   private AnimRenderer groundSlash;
   private AnimRenderer floorCrack;
   private AnimRenderer hazeCloud;
   private AnimRenderer hazeWisp;
   private AnimRenderer hazeDrift;
   private AnimRenderer hazeFade;
   private AnimRenderer hazeSwirl;
   private AnimRenderer dustPuff;
   private AnimRenderer rockFall;
   private AnimRenderer rainDrop;
   private AnimRenderer fireBurst;
   private AnimRenderer chargeOrb;
   private AnimRenderer quakeWave;
   private AnimRenderer shardTrail;
   private AnimRenderer gloomTrail;
   // Each entry: [0] x, [1] y, [2] effect type, the remaining slots hold per-type state.
   Vector<int[]> effects = new Vector<>();

   /**
    * Slots 3 onward start at zero, and most types use them as their tick counters. Ten slots cover
    * the highest index any type reads, which is slot 9 in type 14.
    */
   public final void addEffect(int x, int y, byte type) {
      int[] effect = new int[10];
      effect[0] = x;
      effect[1] = y;
      effect[2] = type;
      this.effects.addElement(effect);
      this.loadSprites(type);
   }

   /**
    * The value lands in slot 3. Types 7, 9, 15, 16, 17, 30, 39, 40 and 41 pass it as the draw
    * layer, type 12 reads it as a variant, and type 32 reads it as a tower type.
    */
   public final void addEffect(int x, int y, byte type, int value) {
      int[] effect = new int[10];
      effect[0] = x;
      effect[1] = y;
      effect[2] = type;
      effect[3] = value;
      this.effects.addElement(effect);
      this.loadSprites(type);
   }

   /**
    * The extra value lands in slot 4. Types 9, 34 and 35 draw it as the shown number, and type 17
    * applies it to the first player as jumpHeight and status.
    */
   public final void addEffect(int x, int y, byte type, int value, int extra) {
      int[] effect = new int[13];
      effect[0] = x;
      effect[1] = y;
      effect[2] = type;
      effect[3] = value;
      effect[4] = extra;
      this.effects.addElement(effect);
      this.loadSprites(type);
   }

   /**
    * Types 2, 11, 14, 15, 16, 34, 35 and 39 have no case because they draw through DrawUtil or
    * DigitRenderer directly. Type 31 draws nothing at all.
    */
   private void loadSprites(byte type) {
      switch(type) {
      case 3:
         this.groundSlash = new AnimRenderer(46, Frames.GROUND_SLASH);
         break;
      case 4:
         this.floorCrack = new AnimRenderer(7, Frames.FLOOR_CRACK);
         break;
      case 5:
         this.dustPuff = new AnimRenderer(37, Frames.DUST_PUFF);
         break;
      case 6:
         this.strikeBlast = new AnimRenderer(127, Frames.STRIKE_BLAST);
         this.strikeTrail = new AnimRenderer(14, Frames.STRIKE_TRAIL);
         break;
      case 7:
         this.rockFall = new AnimRenderer(126, Frames.ROCK_FALL);
         break;
      case 9:
         this.rainDrop = new AnimRenderer(56, Frames.RAIN_DROP);
         break;
      case 10:
         // Uses the same id and frames as strikeBlast, but as a separate instance. bossRing and
         // pulseRing likewise repeat chargeOrb's setup.
         this.shieldSpin = new AnimRenderer(127, Frames.STRIKE_BLAST);
         break;
      case 12:
         this.fireBurst = new AnimRenderer(43, Frames.FIRE_BURST);
         break;
      case 13:
         this.quakeWave = new AnimRenderer(151, Frames.QUAKE_WAVE);
         break;
      case 17:
         this.chargeOrb = new AnimRenderer(8, Frames.CHARGE_ORB);
         break;
      case 18:
         this.wingStrike = new AnimRenderer(20, Frames.WING_STRIKE);
         break;
      case 19:
         this.jawDown = new AnimRenderer(21, Frames.JAW);
         this.jawUp = new AnimRenderer(21, Frames.JAW);
         break;
      case 20:
         this.gloomAura = new AnimRenderer(25, Frames.GLOOM_AURA);
         break;
      case 21:
         this.hazeCloud = new AnimRenderer(3, Frames.HAZE_CLOUD);
         break;
      case 22:
         this.hazeWisp = new AnimRenderer(1, Frames.HAZE_WISP);
         break;
      case 23:
         this.hazeDrift = new AnimRenderer(6, Frames.HAZE_DRIFT);
         break;
      case 24:
         this.hazeFade = new AnimRenderer(2, Frames.HAZE_FADE);
         break;
      case 25:
         this.hazeSwirl = new AnimRenderer(5, Frames.HAZE_SWIRL);
         break;
      case 26:
         this.shardFlash = new AnimRenderer(24, Frames.SHARD_FLASH);
         break;
      case 27:
         this.ringBlast = new AnimRenderer(15, Frames.RING_BLAST);
         break;
      case 28:
         this.ringBlastLeft = new AnimRenderer(17, Frames.RING_BLAST_LEFT);
         break;
      case 29:
         this.ringBlastRight = new AnimRenderer(18, Frames.RING_BLAST_RIGHT);
         break;
      case 30:
         this.bossRing = new AnimRenderer(8, Frames.CHARGE_ORB);
         break;
      case 32:
         this.orbSpin = new AnimRenderer(14, Frames.STRIKE_TRAIL);
         break;
      case 37:
         this.shardTrail = new AnimRenderer(24, Frames.SHARD_FLASH);
         break;
      case 38:
         this.gloomTrail = new AnimRenderer(25, Frames.GLOOM_AURA);
         break;
      case 40:
         this.beamCharge = new AnimRenderer(154, Frames.BEAM_CHARGE);
         break;
      case 41:
         this.pulseRing = new AnimRenderer(8, Frames.CHARGE_ORB);
         break;
      default:
         break;
      }

   }

   /**
    * Most types read the frame as counter / (int)(k * scale) and end once the counter reaches
    * frames.length * (int)(k * scale) - 2. For type 3 at scale 1 that is 3 ticks per frame and
    * removal at counter 10: counters 0 to 9 show frames 0 to 3, and the last frame shows for a
    * single tick. The -2 ends the effect before the index can pass the table.
    */
   public final void update() {
      // Iterating backward means removeElementAt(i) only shifts entries already handled. Effects
      // appended during the loop sit past the starting index, so they first run on the next call.
      for(int i = this.effects.size() - 1; i >= 0; --i) {
         int[] fx = this.effects.elementAt(i);
         byte[] frames;
         switch(fx[2]) {
         // Slot 4 is a falling position that moves down 21/scale per tick. Once the sprite top
         // reaches 240, each tick shakes the screen and adds to slot 3, while slot 5 counts every
         // tick. When slot 5 % 5 == 1 the device vibrates and a type 3 slash appears at a random
         // point.
         case 2: {
            int top = fx[4] - 300;
            DrawUtil.addFrame(298, fx[0], top, 2, 1900);
            if (top >= 240) {
               PlayScreen.shakeOffset = RandomUtil.nextInRange(-3, 4);
               if (fx[5] % 5 == 1) {
                  Gdx.input.vibrate(100);
                  this.addEffect(RandomUtil.nextInRange(80, 720), RandomUtil.nextInRange(80, 400), (byte)3);
               }

               ++fx[3];
            }

            ++fx[5];
            // At scale 1 the step is 21, so the top crosses from 240 to 780 in about 26 ticks.
            // That is long enough for slot 3 to reach all five damage ticks below.
            fx[4] += (int)(21.0F / GameScreen.scale);
            // Slot 3 holds each listed value for exactly one tick, so every tower takes five hits
            // of maxHp / 15 + 300.
            if (fx[3] == 10 || fx[3] == 12 || fx[3] == 14 || fx[3] == 16 || fx[3] == 18) {
               for(int n = 0; n < PlayScreen.towers.size(); ++n) {
                  Monster2 tower = PlayScreen.towers.get(n);

                  // An exception from one tower is printed, and the loop goes on to the remaining
                  // towers.
                  try {
                     tower.takeDamage(tower.maxHp / 15 + 300, 2, true, null);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }

            if (top >= 780) {
               this.effects.removeElementAt(i);
            }
            break;
         }
         case 3:
            frames = new byte[]{0, 1, 2, 3};
            DrawUtil.drawImage(this.groundSlash, frames[fx[4] / (int)(3.0F * GameScreen.scale)], fx[0], fx[1], 1700);
            ++fx[4];
            if (fx[4] >= frames.length * (int)(3.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 4:
            frames = new byte[]{0, 1, 2, 3, 4};
            DrawUtil.drawImage(this.floorCrack, frames[fx[4] / (int)(2.0F * GameScreen.scale)], fx[0], fx[1], 1800);
            ++fx[4];
            if (fx[4] >= frames.length * (int)(2.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 5:
            frames = new byte[]{27, 28, 29, 30};
            DrawUtil.drawImage(this.dustPuff, frames[fx[4] / (int)(2.0F * GameScreen.scale)], fx[0], fx[1], 1800);
            ++fx[4];
            if (fx[4] >= frames.length * (int)(2.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 6:
            // At scale 1 the blast phase runs while slot 4 is at most 30. It increments before
            // drawing, so counters 1 to 31 index up to entry 15 of the 24-entry table, which
            // repeats frames 0 to 5 four times.
            if (fx[4] <= (int)(30.0F * GameScreen.scale)) {
               ++fx[4];
               byte[] blastFrames = new byte[]{0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5};
               DrawUtil.drawImage(this.strikeBlast, blastFrames[fx[4] / (int)(2.0F * GameScreen.scale)], fx[0], fx[1], 1800);
            } else {
               // After the blast, slot 3 becomes the trail counter. At scale 1 the trail lasts 12
               // ticks at 2 ticks per frame.
               ++fx[3];
               byte[] trailFrames = new byte[]{0, 1, 2, 3, 4, 5, 6};
               DrawUtil.drawImage(this.strikeTrail, trailFrames[fx[3] / (int)(2.0F * GameScreen.scale)], fx[0], fx[1], 1800);
               // Adds one Player, once, at trail tick 9 of 12 at scale 1. spareLives is floored
               // at 0.
               if (fx[3] == trailFrames.length * (int)(2.0F * GameScreen.scale) - 5) {
                  int[] cell = PlayScreen.tileBottom(PlayScreen.map.cellAt(fx[0], fx[1]));
                  PlayScreen.enemies.add(new Player(cell[0], cell[1]));
                  --GameState.spareLives;
                  if (GameState.spareLives <= 0) {
                     GameState.spareLives = 0;
                  }
               }

               if (fx[3] >= trailFrames.length * (int)(2.0F * GameScreen.scale) - 2) {
                  this.effects.removeElementAt(i);
               }
            }
            break;
         case 7: {
            // At scale 1 a rock lasts 8 ticks. During playState 480 it lasts 18 ticks and is
            // forced to layer 8000, and that layer stays in slot 3 afterward.
            frames = new byte[]{0, 1, 2, 3, 4};
            int frameTime = (int)(2.0F * GameScreen.scale);
            if (GameState.playState == 480) {
               fx[3] = 8000;
               frameTime = (int)(4.0F * GameScreen.scale);
            }

            DrawUtil.drawImage(this.rockFall, frames[fx[4] / frameTime], fx[0], fx[1], fx[3]);
            ++fx[4];
            if (fx[4] >= frameTime * frames.length - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         }
         case 9: {
            // Slot 5 is still 0 only on the first tick, so slot 7 keeps the starting y. The drop
            // sprite stays at that y while the number in slot 4 rises one pixel per tick.
            if (fx[5] == 0) {
               fx[7] = fx[1];
            }

            byte[] dropFrames = new byte[]{4, 5, 6, 7, 4, 5, 6, 7, 4, 5, 6, 7, 4, 5, 6, 7, 4, 5, 6, 7, 4, 5, 6, 7, 4, 5, 6, 7};
            // The drop frame changes every 6 * scale ticks using its own counter in slot 6.
            DrawUtil.drawImage(this.rainDrop, dropFrames[fx[6] / (int)(6.0F * GameScreen.scale)], fx[0], fx[7], fx[3]);
            ++fx[6];
            DigitRenderer.drawNumberScaled(87, fx[4], fx[0] - 30, fx[1] - 20, 18, fx[3], 1.0F, 1.0F, fx[5] + 255);
            --fx[1];
            // Slot 5 is the alpha offset, drawn as slot 5 + 255. At scale 1 it falls 15 per tick
            // and reaches -255 after 17 ticks, which ends the effect.
            fx[5] -= (int)(15.0F / GameScreen.scale);
            if (fx[5] <= -255) {
               fx[5] = -255;
            }

            if (fx[5] <= -255) {
               this.effects.removeElementAt(i);
            }
            break;
         }
         case 10:
            if (GameState.spawnedWaves >= PlayScreen.waves.length) {
               this.effects.removeElementAt(i);
               // Returns from update rather than breaking, so once waves is used up,
               // lower-index effects skip this tick.
               return;
            }

            // At scale 1 the tower appears when slot 4 reaches 9, that is 7 * 2 - 5, and the
            // effect ends at 12.
            frames = new byte[]{0, 1, 2, 3, 4, 5, 6};
            DrawUtil.drawImage(this.shieldSpin, frames[fx[4] / (int)(2.0F * GameScreen.scale)], fx[0], fx[1], 1800);
            ++fx[4];
            if (fx[4] == frames.length * (int)(2.0F * GameScreen.scale) - 5) {
               // The tower is placed at the bottom of the map cell under the effect point. Its
               // type comes from the current wave row, and type 516 brings a 517 at the same spot,
               // as type 19 does.
               int[] cell = PlayScreen.tileBottom(PlayScreen.map.cellAt(fx[0], fx[1]));
               PlayScreen.towers.add(new Monster2(cell[0], cell[1], PlayScreen.waves[GameState.spawnedWaves][0]));
               if (PlayScreen.waves[GameState.spawnedWaves][0] == 516) {
                  PlayScreen.towers.add(new Monster2(cell[0], cell[1], 517));
               }
            }

            if (fx[4] >= frames.length * (int)(2.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
               // spawnedWaves advances only when the effect ends. It is clamped to waves.length,
               // which the guard above treats as exhausted.
               ++GameState.spawnedWaves;
               if (GameState.spawnedWaves >= PlayScreen.waves.length) {
                  GameState.spawnedWaves = PlayScreen.waves.length;
               }
            }
            break;
         case 11:
            // Four 400 by 240 quadrants share one alpha value in slot 4 + 255 and differ only in
            // their position and the argument after 0. At scale 1 they fade by 5 per tick, so the
            // overlay lasts 51 ticks.
            DrawUtil.addSpriteTinted(101, 0, 0, 0, 0, 400, 240, 0, 0, 1800, 1.0F, 1.0F, fx[4] + 255);
            DrawUtil.addSpriteTinted(101, 0, 240, 0, 0, 400, 240, 0, 2, 1800, 1.0F, 1.0F, fx[4] + 255);
            DrawUtil.addSpriteTinted(101, 400, 0, 0, 0, 400, 240, 0, 1, 1800, 1.0F, 1.0F, fx[4] + 255);
            DrawUtil.addSpriteTinted(101, 400, 240, 0, 0, 400, 240, 0, 3, 1800, 1.0F, 1.0F, fx[4] + 255);
            fx[4] -= (int)(5.0F / GameScreen.scale);
            if (fx[4] <= -255) {
               fx[4] = -255;
            }

            if (fx[4] <= -255) {
               this.effects.removeElementAt(i);
            }
            break;
         case 12: {
            byte[] burstFrames;
            // Slot 3 picks the frame set. Variants -1 and 0 also set slot 6 to 5, which draws the
            // burst 5 pixels lower, and variant 2 is the only one that passes true for the boolean
            // argument.
            switch(fx[3]) {
            case -1:
            case 0:
               burstFrames = new byte[]{24, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25, 25};
               fx[6] = 5;
               break;
            case 1:
               burstFrames = new byte[]{28, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29, 29};
               break;
            case 2:
               burstFrames = new byte[]{26, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27};
               break;
            case 3:
               burstFrames = new byte[]{26, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27};
               break;
            default:
               burstFrames = null;
               break;
            }

            DrawUtil.drawImage(this.fireBurst, burstFrames[fx[4] / (int)(3.0F * GameScreen.scale)], fx[0], fx[1] + fx[6], fx[3] == 2, 1100, 0.0F, 1.0F, 1.0F, fx[5] + 255);
            ++fx[4];
            // The fade starts once slot 4 reaches 15 at scale 1. Removal comes at 43, after 29
            // steps of 8, so the last draw is near alpha 31 rather than fully clear.
            if (fx[4] >= (int)(3.0F * GameScreen.scale) * 5) {
               fx[5] -= (int)(8.0F / GameScreen.scale);
            }

            if (fx[5] <= -255) {
               fx[5] = -255;
            }

            if (fx[4] >= burstFrames.length * (int)(3.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         }
         case 13:
            // Frame 6 repeats for the last nine entries, so the wave holds still while it fades.
            // At scale 1 the fade starts at tick 21 and the effect ends at tick 43.
            frames = new byte[]{0, 1, 2, 3, 4, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6};
            DrawUtil.drawImage(this.quakeWave, frames[fx[4] / (int)(3.0F * GameScreen.scale)], fx[0], fx[1], false, 1100, 0.0F, 1.0F, 1.0F, fx[5] + 255);
            ++fx[4];
            if (fx[4] >= (int)(3.0F * GameScreen.scale) * 7) {
               fx[5] -= (int)(8.0F / GameScreen.scale);
            }

            if (fx[5] <= -255) {
               fx[5] = -255;
            }

            if (fx[4] >= frames.length * (int)(3.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 14: {
            int[][] regions = new int[][]{{32, 219, 390, 147}, {31, 25, 151, 145}, {193, 27, 152, 143}, {390, 62, 92, 80}};
            // Slot 5 counts down from opaque, so alpha is 255 - slot 5. Slot 8 grows from 0 to 10,
            // which opens the main panel vertically over its first 10 ticks.
            int alpha = 255 - fx[5];
            float scaleY = (float)fx[8] / 10.0F;
            DrawUtil.addSpriteRegionTinted(143, fx[0], fx[1], regions[0], 2, 1800, 0.0F, 1.0F, scaleY, alpha);
            // After tick 10 the side pieces slide inward. Slot 6 climbs to 420 and slot 7 falls to
            // -420, which moves the left pieces from x - 500 to x - 80 and the right ones from x +
            // 500 to x + 80. At scale 1 this takes 14 ticks at 30 per tick.
            if (fx[4] > 10) {
               DrawUtil.addSpriteRegionTinted(143, fx[0] + fx[6] - 500, fx[1], regions[1], 2, 1800, 0.0F, 1.0F, 1.0F, alpha);
               DrawUtil.addSpriteRegionTinted(143, fx[0] + fx[6] - 500 - 120, fx[1], regions[3], 2, 1800, 0.0F, 1.0F, 1.0F, alpha);
               DrawUtil.addSpriteRegionTinted(143, fx[0] + fx[7] + 500, fx[1], regions[2], 2, 1800, 0.0F, 1.0F, 1.0F, alpha);
               DrawUtil.addSpriteRegionTinted(143, fx[0] + fx[7] + 500 + 120, fx[1], regions[3], 2, 1800, 0.0F, 1.0F, 1.0F, alpha);
               fx[6] += (int)(30.0F / GameScreen.scale);
               if (fx[6] >= 420) {
                  fx[6] = 420;
               }

               fx[7] -= (int)(30.0F / GameScreen.scale);
               if (fx[7] <= -420) {
                  fx[7] = -420;
               }
            }

            // Once slot 6 sits at 420, slot 9 bounces slot 5 in steps of 45 between 0 and 255, so
            // the whole panel blinks between opaque and clear.
            if (fx[6] == 420) {
               if (fx[9] == 0) {
                  fx[5] -= 45;
               }

               if (fx[5] <= 0) {
                  fx[5] = 0;
                  fx[9] = 1;
               }

               if (fx[9] == 1) {
                  fx[5] += 45;
               }

               if (fx[5] >= 255) {
                  fx[5] = 255;
                  fx[9] = 0;
               }
            }

            // Slot 8 is 0 only on the first tick, so the sound plays once.
            if (fx[8] == 0) {
               SoundManager.playSound(22);
            }

            ++fx[8];
            if (fx[8] >= 10) {
               fx[8] = 10;
            }

            ++fx[4];
            // Always ends after 60 ticks, whatever the scale, and sets bossCuePending as it goes.
            if (fx[4] >= 60) {
               PlayScreen.bossCuePending = true;
               this.effects.removeElementAt(i);
            }
            break;
         }
         case 15:
            // Types 15 and 16 each draw one fixed sprite region on layer slot 3, rise one pixel
            // per tick, and fade. At scale 1 they fade by 12 per tick and end after 22 ticks.
            DrawUtil.addSpriteTinted(77, fx[0], fx[1], 0, 2, 60, 26, 2, 0, fx[3], 1.0F, 1.0F, fx[4] + 255);
            --fx[1];
            fx[4] -= (int)(12.0F / GameScreen.scale);
            if (fx[4] <= -255) {
               fx[4] = -255;
            }

            if (fx[4] <= -255) {
               this.effects.removeElementAt(i);
            }
            break;
         case 16:
            DrawUtil.addSpriteTinted(96, fx[0], fx[1], 1, 5, 87, 39, 2, 0, fx[3], 1.0F, 1.0F, fx[4] + 255);
            --fx[1];
            fx[4] -= (int)(12.0F / GameScreen.scale);
            if (fx[4] <= -255) {
               fx[4] = -255;
            }

            if (fx[4] <= -255) {
               this.effects.removeElementAt(i);
            }
            break;
         case 17:
            frames = new byte[]{0, 1, 2, 3};
            // Slot 5 is the frame counter here. At scale 1 the orb ends after 18 ticks.
            DrawUtil.drawImage(this.chargeOrb, frames[fx[5] / (int)(5.0F * GameScreen.scale)], fx[0], fx[1], fx[3]);
            ++fx[5];
            if (fx[5] >= frames.length * (int)(5.0F * GameScreen.scale) - 2) {
               // Only the entry at index 0 of enemies gets slot 4 as its jumpHeight and status. If
               // the list is empty, the orb just ends.
               if (PlayScreen.enemies.size() > 0) {
                  Player player = PlayScreen.enemies.get(0);
                  player.jumpHeight = fx[4];
                  player.setStatus(fx[4]);
                  player.timedActive = true;
                  player.timedTick = 0;
                  player.transformed = false;
                  player.opacity = 255;
               }

               this.effects.removeElementAt(i);
            }
            break;
         case 18: {
            // The table eases the sprite 15 pixels further left after it arrives.
            int[] offsets = new int[]{0, -5, -9, -12, -14, -15, -15, -15, -15, -15, -15};
            // Slot 5 runs from 0 to -300, so the sprite slides in from x + 300 to x. At scale 1 it
            // moves 3 per tick and arrives in 100 ticks.
            DrawUtil.drawImage(this.wingStrike, 0, fx[0] + fx[5] + 300 + offsets[fx[6] / (int)(3.0F * GameScreen.scale)], fx[1], 1800);
            fx[5] -= (int)(3.0F / GameScreen.scale);
            // Once arrived, slot 6 counts settle ticks. At scale 1 the spawn comes at slot 6 = 30,
            // which reads offsets[10] = -15, so the tower appears at the eased position.
            if (fx[5] <= -300) {
               fx[5] = -300;
               ++fx[6];
               if (fx[6] >= offsets.length * (int)(3.0F * GameScreen.scale) - 3) {
                  PlayScreen.towers.add(new Monster2(fx[0] + offsets[fx[6] / (int)(3.0F * GameScreen.scale)], fx[1], 515));
                  this.effects.removeElementAt(i);
               }
            }
            break;
         }
         case 19: {
            int[] offsets = new int[]{0, -5, -9, -12, -14, -15, -15, -15, -15, -15, -15};
            DrawUtil.drawImage(this.jawDown, 11, fx[0] + fx[5] + 300 + offsets[fx[6] / (int)(3.0F * GameScreen.scale)], fx[1], 1800);
            DrawUtil.drawImage(this.jawUp, 18, fx[0] + fx[5] + 300 + offsets[fx[6] / (int)(3.0F * GameScreen.scale)], fx[1], 1800);
            // Unlike type 18, the slide step stays 3 whatever the scale.
            fx[5] -= 3;
            if (fx[5] <= -300) {
               fx[5] = -300;
               ++fx[6];
               if (fx[6] >= offsets.length * (int)(3.0F * GameScreen.scale) - 3) {
                  // Both tower types 516 and 517 spawn at the same point.
                  PlayScreen.towers.add(new Monster2(fx[0] + offsets[fx[6] / (int)(3.0F * GameScreen.scale)], fx[1], 516));
                  PlayScreen.towers.add(new Monster2(fx[0] + offsets[fx[6] / (int)(3.0F * GameScreen.scale)], fx[1], 517));
                  this.effects.removeElementAt(i);
               }
            }
            break;
         }
         case 20:
            // At scale 1 this ends after 16 ticks. Type 27 adds one of these 40 pixels below each
            // landing point.
            frames = new byte[]{0, 1, 2, 3, 4, 5};
            DrawUtil.drawImage(this.gloomAura, frames[fx[4] / (int)(3.0F * GameScreen.scale)], fx[0], fx[1], false, 1100, 0.0F, 1.0F, 1.0F, 255);
            ++fx[4];
            if (fx[4] >= frames.length * (int)(3.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 21:
            // Types 21 to 25 differ only in their renderer. At scale 1 each lasts 8 ticks at 2
            // ticks per frame.
            frames = new byte[]{0, 1, 2, 3, 4};
            DrawUtil.drawImage(this.hazeCloud, frames[fx[4] / (int)(2.0F * GameScreen.scale)], fx[0], fx[1], 1800);
            ++fx[4];
            if (fx[4] >= frames.length * (int)(2.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 22:
            frames = new byte[]{0, 1, 2, 3, 4};
            DrawUtil.drawImage(this.hazeWisp, frames[fx[4] / (int)(2.0F * GameScreen.scale)], fx[0], fx[1], 1800);
            ++fx[4];
            if (fx[4] >= frames.length * (int)(2.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 23:
            frames = new byte[]{0, 1, 2, 3, 4};
            DrawUtil.drawImage(this.hazeDrift, frames[fx[4] / (int)(2.0F * GameScreen.scale)], fx[0], fx[1], 1800);
            ++fx[4];
            if (fx[4] >= frames.length * (int)(2.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 24:
            frames = new byte[]{0, 1, 2, 3, 4};
            DrawUtil.drawImage(this.hazeFade, frames[fx[4] / (int)(2.0F * GameScreen.scale)], fx[0], fx[1], 1800);
            ++fx[4];
            if (fx[4] >= frames.length * (int)(2.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 25:
            frames = new byte[]{0, 1, 2, 3, 4};
            DrawUtil.drawImage(this.hazeSwirl, frames[fx[4] / (int)(2.0F * GameScreen.scale)], fx[0], fx[1], 1800);
            ++fx[4];
            if (fx[4] >= frames.length * (int)(2.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 26:
            frames = new byte[]{0, 1, 2, 3, 4};
            // The layer is 1850, which is higher than most other effects here.
            DrawUtil.drawImage(this.shardFlash, frames[fx[4] / (int)(3.0F * GameScreen.scale)], fx[0], fx[1], false, 1850, 0.0F, 1.0F, 1.0F, 255);
            ++fx[4];
            if (fx[4] >= frames.length * (int)(3.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 27: {
            // The shadow grows by 1/20 per tick and stops at 1.1, reached after 22 ticks.
            float shadowScale = (float)fx[7] / 20.0F;
            if (shadowScale >= 1.1F) {
               shadowScale = 1.1F;
            }

            // Slot 5 rises from 0 by 30/scale, so the sprite drops from 1500 pixels above to y in
            // 50 ticks at scale 1.
            DrawUtil.drawImage(this.ringBlast, 11, fx[0], fx[1] + fx[5] - 1500, 1800);
            DrawUtil.addSpriteTinted(16, fx[0], fx[1] - 5, 4, 119, 121, 91, 2, 0, 1100, shadowScale, shadowScale, 255);
            ++fx[7];
            fx[5] += (int)(30.0F / GameScreen.scale);
            // After landing, slot 6 counts ticks, and resetting slot 5 to 1500 below keeps the
            // sprite on the ground. The area effects run once, on the second landing tick.
            if (fx[5] >= 1500) {
               ++fx[6];
               if (fx[6] == 2) {
                  this.addEffect(fx[0], fx[1] + 40, (byte)20);

                  // Destroy crates and clear map cells within the landing radius
                  for(int n = 0; n < PlayScreen.crates.size(); ++n) {
                     Monster crate = PlayScreen.crates.get(n);
                     // Each crate is measured at 30 pixels above its x, y. It is hit only within
                     // 150 pixels and only where map.canSpawnHere agrees, and it gets health 0
                     // plus a rock effect on layer 1300.
                     if (Distance.distance(fx[0], fx[1], crate.x, crate.y - 30) <= 150 && PlayScreen.map.canSpawnHere(crate.x, crate.y - 30)) {
                        crate.health = 0;
                        PlayScreen.events.addEffect(crate.x, crate.y - 30, (byte)7, 1300);
                     }
                  }

                  for(int n = 0; n < PlayScreen.map.cells.length; ++n) {
                     int[] center = PlayScreen.tileCenter(n);
                     if (Distance.distance(fx[0], fx[1], center[0], center[1]) <= 150 && PlayScreen.map.canSpawnHere(center[0], center[1])) {
                        PlayScreen.map.cells[n] = -1;
                     }
                  }
               }

               // The tower spawns 20 * scale ticks after landing. Types 27, 28 and 29 differ only
               // in their renderer, their frame, and the tower type, which is 512, 513 or 514.
               if (fx[6] >= (int)(20.0F * GameScreen.scale)) {
                  PlayScreen.towers.add(new Monster2(fx[0], fx[1], 512));
                  this.effects.removeElementAt(i);
               }

               fx[5] = 1500;
            }
            break;
         }
         case 28: {
            float shadowScale = (float)fx[7] / 20.0F;
            if (shadowScale >= 1.1F) {
               shadowScale = 1.1F;
            }

            // Same landing sequence as type 27, using frame 0 of its own renderer and spawning
            // tower 513.
            DrawUtil.drawImage(this.ringBlastLeft, 0, fx[0], fx[1] + fx[5] - 1500, 1800);
            DrawUtil.addSpriteTinted(16, fx[0], fx[1] - 5, 4, 119, 121, 91, 2, 0, 1100, shadowScale, shadowScale, 255);
            ++fx[7];
            fx[5] += (int)(30.0F / GameScreen.scale);
            if (fx[5] >= 1500) {
               ++fx[6];
               if (fx[6] == 2) {
                  this.addEffect(fx[0], fx[1] + 40, (byte)20);

                  for(int n = 0; n < PlayScreen.crates.size(); ++n) {
                     Monster crate = PlayScreen.crates.get(n);
                     if (Distance.distance(fx[0], fx[1], crate.x, crate.y - 30) <= 150 && PlayScreen.map.canSpawnHere(crate.x, crate.y - 30)) {
                        crate.health = 0;
                        PlayScreen.events.addEffect(crate.x, crate.y - 30, (byte)7, 1300);
                     }
                  }

                  for(int n = 0; n < PlayScreen.map.cells.length; ++n) {
                     int[] center = PlayScreen.tileCenter(n);
                     if (Distance.distance(fx[0], fx[1], center[0], center[1]) <= 150 && PlayScreen.map.canSpawnHere(center[0], center[1])) {
                        PlayScreen.map.cells[n] = -1;
                     }
                  }
               }

               if (fx[6] >= (int)(20.0F * GameScreen.scale)) {
                  PlayScreen.towers.add(new Monster2(fx[0], fx[1], 513));
                  this.effects.removeElementAt(i);
               }

               fx[5] = 1500;
            }
            break;
         }
         case 29: {
            float shadowScale = (float)fx[7] / 20.0F;
            if (shadowScale >= 1.1F) {
               shadowScale = 1.1F;
            }

            // Same landing sequence as type 27, using frame 0 of its own renderer and spawning
            // tower 514.
            DrawUtil.drawImage(this.ringBlastRight, 0, fx[0], fx[1] + fx[5] - 1500, 1800);
            DrawUtil.addSpriteTinted(16, fx[0], fx[1] - 5, 4, 119, 121, 91, 2, 0, 1100, shadowScale, shadowScale, 255);
            ++fx[7];
            fx[5] += (int)(30.0F / GameScreen.scale);
            if (fx[5] >= 1500) {
               ++fx[6];
               if (fx[6] == 2) {
                  this.addEffect(fx[0], fx[1] + 40, (byte)20);

                  for(int n = 0; n < PlayScreen.crates.size(); ++n) {
                     Monster crate = PlayScreen.crates.get(n);
                     if (Distance.distance(fx[0], fx[1], crate.x, crate.y - 30) <= 150 && PlayScreen.map.canSpawnHere(crate.x, crate.y - 30)) {
                        crate.health = 0;
                        PlayScreen.events.addEffect(crate.x, crate.y - 30, (byte)7, 1300);
                     }
                  }

                  for(int n = 0; n < PlayScreen.map.cells.length; ++n) {
                     int[] center = PlayScreen.tileCenter(n);
                     if (Distance.distance(fx[0], fx[1], center[0], center[1]) <= 150 && PlayScreen.map.canSpawnHere(center[0], center[1])) {
                        PlayScreen.map.cells[n] = -1;
                     }
                  }
               }

               if (fx[6] >= (int)(20.0F * GameScreen.scale)) {
                  PlayScreen.towers.add(new Monster2(fx[0], fx[1], 514));
                  this.effects.removeElementAt(i);
               }

               fx[5] = 1500;
            }
            break;
         }
         case 30:
            // The flag is set on every tick while the effect runs, not only when it ends.
            GameState.profile.hasSavedLoadout = true;
            frames = new byte[]{0, 1, 2, 3};
            DrawUtil.addSpriteTinted(141, fx[0] - 35, fx[1], 12, 12, 88, 439, 1, 0, fx[3], 1.0F, 1.0F, 255);
            // At scale 1 the ring lasts 18 ticks, and it draws on layer 8000.
            DrawUtil.drawImage(this.bossRing, frames[fx[5] / (int)(5.0F * GameScreen.scale)], fx[0], fx[1], 8000);
            ++fx[5];
            if (fx[5] >= frames.length * (int)(5.0F * GameScreen.scale) - 2) {
               GameState.profile.hasSavedLoadout = true;

               // Save the current loadout, then swap in the transformed one. The backup is filled
               // once from the static Player ids, before the first player changes them. Type 31
               // restores from it.
               GameState.profile.savedHullId = Player.hullId;
               GameState.profile.savedEngineId = Player.engineId;
               GameState.profile.savedWingId = Player.wingId;
               GameState.profile.savedSensorId = Player.sensorId;
               GameState.profile.savedCannonId = Player.cannonId;
               for(int n = 0; n < PlayScreen.enemies.size(); ++n) {
                  Player player = PlayScreen.enemies.get(n);
                  player.setStatus(1000);
                  player.setHullId(1270);
                  player.setEngineId(1040);
                  player.setWingId(1100);
                  player.setSensorId(1160);
                  player.setCannonId(1220);
                  // attackPower and defense are assigned after recomputeBaseStats and
                  // maxOutAttack, so any values those calls set are replaced.
                  player.recomputeBaseStats();
                  player.maxOutAttack();
                  player.attackPower = 999999;
                  player.defense = 999999;
                  if (player.depthBase > 5000) {
                     player.depthBase -= 5000;
                  }
               }

               // playState changes only once every player has been converted.
               GameState.playState = 1410;
               this.effects.removeElementAt(i);
            }
            break;
         case 31:
            GameState.profile.hasSavedLoadout = false;
            frames = new byte[]{0, 1, 2, 3};
            // Slot 5 equals 1 on the second tick, so one type 7 rock on layer 3000 appears 30
            // pixels above the point. This type draws nothing of its own.
            if (fx[5] == 1) {
               PlayScreen.events.addEffect(fx[0], fx[1] - 30, (byte)7, 3000);
            }

            ++fx[5];
            if (fx[5] >= frames.length * (int)(5.0F * GameScreen.scale) - 2) {
               // Restore the saved loadout
               for(int n = 0; n < PlayScreen.enemies.size(); ++n) {
                  Player player = PlayScreen.enemies.get(n);
                  // Each player restores its own saved loadout and resets its attack level. It
                  // then gets the same 999999 stats as in type 30, and depthBase is lowered by
                  // 2000 rather than 5000.
                  player.restoreSavedLoadout();
                  player.resetAttackLevel();
                  player.attackPower = 999999;
                  player.defense = 999999;
                  if (player.depthBase > 2000) {
                     player.depthBase -= 2000;
                  }
               }

               this.effects.removeElementAt(i);
            }
            break;
         case 32:
            frames = new byte[]{0, 1, 2, 3, 4, 5, 6};
            DrawUtil.drawImage(this.orbSpin, frames[fx[4] / (int)(2.0F * GameScreen.scale)], fx[0], fx[1], 1800);
            ++fx[4];
            // Like type 10, but the tower type comes from fx[3]. waves is not read here, so
            // there is no exhausted-wave guard.
            if (fx[4] == frames.length * (int)(2.0F * GameScreen.scale) - 5) {
               int[] cell = PlayScreen.tileBottom(PlayScreen.map.cellAt(fx[0], fx[1]));
               PlayScreen.towers.add(new Monster2(cell[0], cell[1], fx[3]));
            }

            // Ending still advances spawnedWaves and clamps it to waves.length, as type 10 does.
            if (fx[4] >= frames.length * (int)(2.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
               ++GameState.spawnedWaves;
               if (GameState.spawnedWaves >= PlayScreen.waves.length) {
                  GameState.spawnedWaves = PlayScreen.waves.length;
               }
            }
            break;
         case 34: {
            // Slot 6 falls by one per tick, so the number shrinks from scale 1.3 in steps of 0.1.
            // On the ninth tick grow reaches -0.8, so it draws at 0.5 and is removed, which is
            // before the 17-tick fade at scale 1 would finish.
            float grow = (float)fx[6] / 10.0F;
            if (grow <= -0.8F) {
               grow = -0.8F;
            }

            DigitRenderer.drawNumberScaled(90, fx[4], fx[0], fx[1] - 20, 18, fx[3], 1.3F + grow, 1.3F + grow, fx[5] + 255);
            --fx[6];
            --fx[1];
            fx[5] -= (int)(15.0F / GameScreen.scale);
            if (fx[5] <= -255) {
               fx[5] = -255;
            }

            if (fx[5] <= -255 || grow <= -0.8F) {
               this.effects.removeElementAt(i);
            }
            break;
         }
         case 35: {
            float grow = (float)fx[6] / 10.0F;
            DigitRenderer.drawNumberScaled(88, fx[4], fx[0], fx[1] - 20, 23, fx[3], 1.0F + grow, grow + 1.0F, fx[5] + 255);
            fx[1] += 0;
            // Shrink, bounce back, then fade out
            if (fx[7] == 0) {
               // Phase 0 shrinks the scale to 0 over 10 ticks. Phase 1 grows it back until slot 6
               // passes 0, then pins it at 1, which gives a scale of 1.1. Phase 2 fades at
               // 15/scale per tick.
               --fx[6];
               if (fx[6] <= -10) {
                  fx[6] = -10;
                  fx[7] = 1;
               }
            } else if (fx[7] == 1) {
               ++fx[6];
               if (fx[6] > 0) {
                  fx[6] = 1;
                  fx[7] = 2;
               }
            } else if (fx[7] == 2) {
               fx[5] -= (int)(15.0F / GameScreen.scale);
            }

            if (fx[5] <= -255) {
               fx[5] = -255;
            }

            if (fx[5] <= -255) {
               this.effects.removeElementAt(i);
            }
            break;
         }
         case 37:
            frames = new byte[]{0, 1, 2, 3};
            // Layer 1851 is one above type 26's 1850, so this draws over it.
            DrawUtil.drawImage(this.shardTrail, frames[fx[4] / (int)(3.0F * GameScreen.scale)], fx[0], fx[1], false, 1851, 0.0F, 1.0F, 1.0F, 255);
            ++fx[4];
            if (fx[4] >= frames.length * (int)(3.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 38:
            frames = new byte[]{0, 1, 2, 3, 4, 5};
            // At scale 1 this ends after 16 ticks on layer 1300.
            DrawUtil.drawImage(this.gloomTrail, frames[fx[4] / (int)(3.0F * GameScreen.scale)], fx[0], fx[1], false, 1300, 0.0F, 1.0F, 1.0F, 255);
            ++fx[4];
            if (fx[4] >= frames.length * (int)(3.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 39: {
            int[][] regions = new int[][]{{0, 0, 70, 22}, {70, 0, 26, 31}};
            // Only the first region is drawn. At scale 1 it rises one pixel per tick and fades by
            // 6, so it ends after 43 ticks.
            DrawUtil.addSpriteRegionTinted(144, fx[0], fx[1], regions[0], 2, fx[3], 0.0F, 1.0F, 1.0F, fx[4] + 255);
            --fx[1];
            fx[4] -= (int)(6.0F / GameScreen.scale);
            if (fx[4] <= -255) {
               fx[4] = -255;
            }

            if (fx[4] <= -255) {
               this.effects.removeElementAt(i);
            }
            break;
         }
         case 40:
            frames = new byte[]{0, 1, 2, 3, 4};
            DrawUtil.drawImage(this.beamCharge, frames[fx[4] / (int)(3.0F * GameScreen.scale)], fx[0], fx[1], false, fx[3], 0.0F, 1.0F, 1.0F, 255);
            ++fx[4];
            // The damage fires when slot 4 % (13 * scale) reaches one less than 13 * scale. At
            // scale 1 that is counter 12, and the beam ends at 13, so every enemy takes 10 once.
            if (fx[4] % (int)(13.0F * GameScreen.scale) == (int)(13.0F * GameScreen.scale) - 1) {
               for(int n = 0; n < PlayScreen.enemies.size(); ++n) {
                  PlayScreen.enemies.get(n).applyDamage(10, true, null);
               }
            }

            if (fx[4] >= frames.length * (int)(3.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         case 41:
            frames = new byte[]{0, 1, 2, 3};
            // Same timing as type 17: 18 ticks at scale 1 and layer slot 3, with no change to the
            // player.
            DrawUtil.drawImage(this.pulseRing, frames[fx[5] / (int)(5.0F * GameScreen.scale)], fx[0], fx[1], fx[3]);
            ++fx[5];
            if (fx[5] >= frames.length * (int)(5.0F * GameScreen.scale) - 2) {
               this.effects.removeElementAt(i);
            }
            break;
         default:
            break;
         }
      }

   }
}
