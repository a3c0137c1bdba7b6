/*
 * Builds every animation table from three shared arrays and a few row builders, so all tables of
 * one kind hold identical content. sheet lays out {rect, boxes, one part per frame}, and row lays
 * out {action, next, 0..frames-1}. single wraps one row, and facing builds four facing rows with
 * their attack rows and optional poses. All tables are built during static initialization, and the
 * public fields are not final, so other code can reassign them.
 */
package com.app.entity;

/**
 * Animation tables. Placeholder form: every sheet is {source rects, hit boxes (8 shorts a frame),
 * parts of frame 0, parts of frame 1, ...} with one 60x60 rectangle drawn centred above the anchor
 * on each of its FRAMES frames. Every action table is a list of rows {actionId, nextActionId,
 * frame...}; a row whose next id equals its own id loops. Attack rows pass through the frame
 * numbers the entities fire on.
 */
public final class Frames {
    /** Frames per sheet; the highest frame number drawn by the code is 754. */
    private static final int FRAMES = 760;
    /**
     * The one source rectangle, 60 by 60, shared by every sheet.
     */
    private static final short[] RECT = {0, 0, 60, 60};
    /**
     * Part offsets of -30 and -60 are half the width to the left and the full height up, which
     * places the rectangle centred above the anchor.
     */
    private static final short[] PART = {0, 0, -30, -60};
    /**
     * 8 shorts for each of the 760 frames, 6080 in all; every sheet shares this one array, so
     * writing into it changes them all.
     */
    private static final short[] BOXES = new short[8 * FRAMES];

    static {
        // Steps of 4 fill two identical groups per frame: -8, 8, 8, -8 is written 1520 times to
        // cover all 6080 entries.
        for (int i = 0; i < BOXES.length; i += 4) {
            BOXES[i] = -8;
            BOXES[i + 1] = 8;
            BOXES[i + 2] = 8;
            BOXES[i + 3] = -8;
        }
    }

    /**
     * No instances; the class only holds static tables.
     */
    private Frames() {
    }

    private static short[][] sheet() {
        // The two extra slots hold the rectangle and the boxes ahead of the per-frame parts.
        short[][] s = new short[FRAMES + 2][];
        s[0] = RECT;
        s[1] = BOXES;
        // Index 0 is the rectangle, 1 the boxes, and 2 to 761 the parts of frames 0 to 759. Only
        // the outer array is new; every entry is one of the shared arrays.
        for (int i = 2; i < s.length; i++) {
            s[i] = PART;
        }
        return s;
    }

    /**
     * For example, row(62, 61, 16) has 18 entries, ending in frame 15. Values are narrowed to
     * short, which holds every id and frame used here.
     */
    private static short[] row(int action, int next, int frames) {
        short[] r = new short[frames + 2];
        r[0] = (short) action;
        r[1] = (short) next;
        // Frames always start at 0 and count up by one; no row skips or repeats a frame.
        for (int i = 0; i < frames; i++) {
            r[i + 2] = (short) i;
        }
        return r;
    }

    /** A single row for action id: it loops when next == id. */
    private static short[][] single(int id, int next, int frames) {
        return new short[][]{row(id, next, frames)};
    }

    /**
     * Facing rows 61/63/65/67 loop on 4 frames; attack rows 62/64/66/68 (and 69-72 when
     * withPoses) run attackFrames frames, then return to the facing row.
     */
    private static short[][] facing(int attackFrames, boolean withPoses) {
        // Rows 0 to 7 alternate facing and attack for d = 0..3, and rows 8 to 11 hold the poses.
        short[][] t = new short[withPoses ? 12 : 8][];
        for (int d = 0; d < 4; d++) {
            // Facing ids step by 2 from 61, leaving each id + 1 for its attack: d = 2 gives 65 and
            // 66.
            int walk = 61 + 2 * d;
            t[2 * d] = row(walk, walk, 4);
            // The attack row's next id is the facing id, so once its frames end the action returns
            // to facing; facing(10, false) at d = 3 gives row(68, 67, 10).
            t[2 * d + 1] = row(walk + 1, walk, attackFrames);
            if (withPoses) {
                // The pose row for d = 1 is row(70, 63, attackFrames), so it also returns to
                // facing row 63.
                t[8 + d] = row(69 + d, walk, attackFrames);
            }
        }
        return t;
    }
    /**
     * Effect and sprite sheets: each one is a fresh outer array over the same shared rectangle,
     * boxes and parts, so they differ only in identity.
     */
    public static short[][] BEAM_CHARGE = sheet();
    public static short[][] CHARGE_ORB = sheet();
    public static short[][] DUST_PUFF = sheet();
    public static short[][] FIRE_BURST = sheet();
    public static short[][] FLOOR_CRACK = sheet();
    public static short[][] GLOOM_AURA = sheet();
    public static short[][] GROUND_SLASH = sheet();
    public static short[][] HAZE_CLOUD = sheet();
    public static short[][] HAZE_DRIFT = sheet();
    public static short[][] HAZE_FADE = sheet();
    public static short[][] HAZE_SWIRL = sheet();
    public static short[][] HAZE_WISP = sheet();
    public static short[][] JAW = sheet();
    public static short[][] QUAKE_WAVE = sheet();
    public static short[][] RAIN_DROP = sheet();
    public static short[][] RING_BLAST = sheet();
    public static short[][] RING_BLAST_LEFT = sheet();
    public static short[][] RING_BLAST_RIGHT = sheet();
    public static short[][] ROCK_FALL = sheet();
    public static short[][] SHARD_FLASH = sheet();
    public static short[][] STRIKE_BLAST = sheet();
    public static short[][] STRIKE_TRAIL = sheet();
    public static short[][] WING_STRIKE = sheet();
    /**
     * Every actions25xx table is its own single row for action 21 that loops over frames 0 to 3, 6
     * entries long.
     */
    public static short[][] actions2500 = single(21, 21, 4);
    public static short[][] actions2510 = single(21, 21, 4);
    public static short[][] actions2520 = single(21, 21, 4);
    public static short[][] actions2530 = single(21, 21, 4);
    public static short[][] actions2540 = single(21, 21, 4);
    public static short[][] actions2542 = single(21, 21, 4);
    public static short[][] actions2550 = single(21, 21, 4);
    public static short[][] actions2560 = single(21, 21, 4);
    public static short[][] actions2570 = single(21, 21, 4);
    public static short[][] actions2580 = single(21, 21, 4);
    public static short[][] actions2590 = single(21, 21, 4);
    public static short[][] actions2600 = single(21, 21, 4);
    public static short[][] actions2610 = single(21, 21, 4);
    public static short[][] actions2630 = single(21, 21, 4);
    public static short[][] actions2640 = single(21, 21, 4);
    public static short[][] actions2650 = single(21, 21, 4);
    public static short[][] actions2660 = single(21, 21, 4);
    public static short[][] actions2670 = single(21, 21, 4);
    /**
     * Facing tables with poses; only the attack length differs, for example 16 frames here, 14 for
     * anim502 and 55 for anim514.
     */
    public static short[][] anim500 = facing(16, true);
    public static short[][] anim501 = facing(16, true);
    public static short[][] anim502 = facing(14, true);
    public static short[][] anim503 = facing(16, true);
    public static short[][] anim504 = facing(16, true);
    public static short[][] anim505 = facing(16, true);
    public static short[][] anim506 = facing(16, true);
    public static short[][] anim507 = facing(16, true);
    /**
     * anim508 lengthens the attack to 24 frames; the anim5xx tables range from 10 frames (anim509,
     * anim511) to 55 (anim514).
     */
    public static short[][] anim508 = facing(24, true);
    public static short[][] anim509 = facing(10, true);
    public static short[][] anim510 = facing(29, true);
    public static short[][] anim511 = facing(10, true);
    public static short[][] anim512 = facing(33, true);
    public static short[][] anim513 = facing(49, true);
    public static short[][] anim514 = facing(55, true);
    public static short[][] anim515 = facing(21, true);
    public static short[][] anim516 = facing(32, true);
    public static short[][] anim517 = facing(20, true);
    /**
     * Facing tables without poses: 8 rows whose attack rows run frames 0 to 2, 5 entries each.
     */
    public static short[][] auxGunAnims = facing(3, false);
    public static short[][] auxGunRects = sheet();
    public static short[][] blastFx = sheet();
    public static short[][] bombRects = sheet();
    public static short[][] sheet57 = sheet();
    public static short[][] sheet100 = sheet();
    public static short[][] sheet103 = sheet();
    public static short[][] chargeLoopRects = sheet();
    public static short[][] drainFx = sheet();
    /**
     * Each engine table is built by its own call, so the tables are distinct arrays with equal
     * content.
     */
    public static short[][] engine1Anims = facing(3, false);
    public static short[][] engine1TopAnims = facing(3, false);
    public static short[][] engine2Anims = facing(3, false);
    public static short[][] engine2TopAnims = facing(3, false);
    public static short[][] engine3Anims = facing(3, false);
    public static short[][] engine3TopAnims = facing(3, false);
    public static short[][] engine4Anims = facing(3, false);
    public static short[][] engine4TopAnims = facing(3, false);
    public static short[][] engine5Anims = facing(3, false);
    public static short[][] engine5TopAnims = facing(3, false);
    public static short[][] flashRects = sheet();
    public static short[][] form1020Anims = facing(3, false);
    public static short[][] form1020Rects = sheet();
    public static short[][] form1030Anims = facing(3, false);
    public static short[][] form1030Rects = sheet();
    public static short[][] form1040Anims = facing(3, false);
    public static short[][] form1040Rects = sheet();
    /**
     * form1050Anims and form1060Anims run longer attacks, 16 and 24 frames, than the 3 of the
     * other form tables.
     */
    public static short[][] form1050Anims = facing(16, false);
    public static short[][] form1050Rects = sheet();
    public static short[][] form1060Anims = facing(24, false);
    public static short[][] form1060Rects = sheet();
    public static short[][] frameData = sheet();
    public static short[][] sheet1010 = sheet();
    /**
     * Action 9 loops on the single frame 0: the row is {9, 9, 0}.
     */
    public static short[][] heroActions = single(9, 9, 1);
    public static short[][] heroBodyAnims = facing(3, false);
    public static short[][] heroRects = sheet();
    public static short[][] hull1Anims = facing(3, false);
    public static short[][] hull2Anims = facing(3, false);
    public static short[][] hull3Anims = facing(3, false);
    public static short[][] hull4Anims = facing(3, false);
    public static short[][] hull5Anims = facing(3, false);
    public static short[][] lockRects = sheet();
    public static short[][] orbRects = sheet();
    public static short[][] ringRects = sheet();
    public static short[][] sheet2000 = sheet();
    public static short[][] sheet2010 = sheet();
    public static short[][] sheet2020 = sheet();
    public static short[][] sheet2039 = sheet();
    public static short[][] sheet2050 = sheet();
    public static short[][] sheet2070 = sheet();
    public static short[][] sheet2090 = sheet();
    public static short[][] sheet2100 = sheet();
    public static short[][] sheet2110 = sheet();
    public static short[][] sheet2120 = sheet();
    public static short[][] sheet2130 = sheet();
    public static short[][] sheet2140 = sheet();
    public static short[][] sheet2190 = sheet();
    public static short[][] sheet2210 = sheet();
    public static short[][] sheet2220 = sheet();
    public static short[][] sheet2250 = sheet();
    public static short[][] sheet2260 = sheet();
    public static short[][] sheet2301 = sheet();
    public static short[][] sheet2312 = sheet();
    public static short[][] sheet2320 = sheet();
    public static short[][] sheet2331 = sheet();
    public static short[][] sheet2332 = sheet();
    public static short[][] sheet2340 = sheet();
    public static short[][] sheet2390 = sheet();
    public static short[][] sheet2400 = sheet();
    public static short[][] sheet31 = sheet();
    public static short[][] sheet500 = sheet();
    public static short[][] sheet501 = sheet();
    public static short[][] sheet502 = sheet();
    public static short[][] sheet503 = sheet();
    public static short[][] sheet504 = sheet();
    public static short[][] sheet505 = sheet();
    public static short[][] sheet506 = sheet();
    public static short[][] sheet507 = sheet();
    public static short[][] sheet508 = sheet();
    public static short[][] sheet509 = sheet();
    public static short[][] sheet510 = sheet();
    public static short[][] sheet511 = sheet();
    public static short[][] sheet512 = sheet();
    public static short[][] sheet513 = sheet();
    public static short[][] sheet514 = sheet();
    public static short[][] sheet515 = sheet();
    public static short[][] sheet516 = sheet();
    public static short[][] sheet53 = sheet();
    public static short[][] sheet55 = sheet();
    public static short[][] shieldRects = sheet();
    public static short[][] shockFx = sheet();
    public static short[][] sideAAnims = facing(3, false);
    public static short[][] sideATopAnims = facing(3, false);
    public static short[][] sideBAnims = facing(3, false);
    public static short[][] sideBTopAnims = facing(3, false);
    public static short[][] sideCAnims = facing(3, false);
    public static short[][] slowFx = sheet();
    public static short[][] spinFx = sheet();
    public static short[][] spriteFramesA = sheet();
    public static short[][] spriteFramesB = sheet();
    public static short[][] stunFx = sheet();
    /**
     * Looping walk tables: action 21 over frames 0 to 3, the same row as the actions25xx tables.
     */
    public static short[][] walk2000 = single(21, 21, 4);
    public static short[][] walk2010 = single(21, 21, 4);
    public static short[][] walk2020 = single(21, 21, 4);
    public static short[][] walk2030 = single(21, 21, 4);
    public static short[][] walk2039 = single(21, 21, 4);
    public static short[][] walk2040 = single(21, 21, 4);
    public static short[][] walk2050 = single(21, 21, 4);
    public static short[][] walk2060 = single(21, 21, 4);
    public static short[][] walk2070 = single(21, 21, 4);
    public static short[][] walk2080 = single(21, 21, 4);
    public static short[][] walk2090 = single(21, 21, 4);
    public static short[][] walk2100 = single(21, 21, 4);
    /**
     * The next id 19 differs from 21, so after frames 0 to 7 the action moves on to 19 instead of
     * looping.
     */
    public static short[][] walk2110A = single(21, 19, 8);
    public static short[][] walk2110B = single(21, 19, 8);
    public static short[][] walk2110C = single(21, 19, 8);
    public static short[][] walk2110D = single(21, 19, 8);
    public static short[][] walk2120 = single(21, 21, 4);
    public static short[][] walk2130 = single(21, 21, 4);
    /**
     * The same hand-off to 19, but after 43 frames, 0 to 42.
     */
    public static short[][] walk2140A = single(21, 19, 43);
    public static short[][] walk2140B = single(21, 19, 43);
    public static short[][] walk2140C = single(21, 19, 43);
    public static short[][] walk2140D = single(21, 19, 43);
    public static short[][] walk2190 = single(21, 21, 4);
    public static short[][] walk2210 = single(21, 21, 4);
    public static short[][] walk2220 = single(21, 21, 4);
    public static short[][] walk2250 = single(21, 21, 4);
    public static short[][] walk2260 = single(21, 21, 4);
    public static short[][] walk2301 = single(21, 21, 4);
    public static short[][] walk2310A = single(21, 21, 4);
    public static short[][] walk2310B = single(21, 21, 4);
    public static short[][] walk2310C = single(21, 21, 4);
    public static short[][] walk2310D = single(21, 21, 4);
    public static short[][] walk2312 = single(21, 21, 4);
    public static short[][] walk2320 = single(21, 21, 4);
    /**
     * Hands off to 19 after 12 frames; walk2331, walk2331Alt and walk2332 do the same after 6.
     */
    public static short[][] walk2330 = single(21, 19, 12);
    public static short[][] walk2331 = single(21, 19, 6);
    public static short[][] walk2331Alt = single(21, 19, 6);
    public static short[][] walk2332 = single(21, 19, 6);
    public static short[][] walk2340 = single(21, 21, 4);
    public static short[][] walk2350 = single(21, 21, 4);
    public static short[][] walk2361 = single(21, 21, 4);
    public static short[][] walk2390 = single(21, 21, 4);
    /**
     * Two rows chain: action 21 plays 8 frames and moves to 10, which plays 8 more and moves to
     * 19; neither row loops.
     */
    public static short[][] walk2400 = {row(21, 10, 8), row(10, 19, 8)};
    public static short[][] walk2410 = single(21, 21, 4);
    public static short[][] walk2420 = single(21, 21, 4);
    public static short[][] walk2430 = single(21, 21, 4);
    /**
     * Facing table without poses whose attack rows run 10 frames.
     */
    public static short[][] anim1010 = facing(10, false);
    /**
     * Wing tables: 24 separately built facing tables, all with 3-frame attacks and no poses.
     */
    public static short[][] wing1AnimsA = facing(3, false);
    public static short[][] wing1AnimsB = facing(3, false);
    public static short[][] wing1AnimsC = facing(3, false);
    public static short[][] wing1AnimsD = facing(3, false);
    public static short[][] wing2AnimsA = facing(3, false);
    public static short[][] wing2AnimsB = facing(3, false);
    public static short[][] wing2AnimsC = facing(3, false);
    public static short[][] wing2AnimsD = facing(3, false);
    public static short[][] wing3AnimsA = facing(3, false);
    public static short[][] wing3AnimsB = facing(3, false);
    public static short[][] wing3AnimsC = facing(3, false);
    public static short[][] wing3AnimsD = facing(3, false);
    public static short[][] wing4AnimsA = facing(3, false);
    public static short[][] wing4AnimsB = facing(3, false);
    public static short[][] wing4AnimsC = facing(3, false);
    public static short[][] wing4AnimsD = facing(3, false);
    public static short[][] wing5AnimsA = facing(3, false);
    public static short[][] wing5AnimsB = facing(3, false);
    public static short[][] wing5AnimsC = facing(3, false);
    public static short[][] wing5AnimsD = facing(3, false);
    public static short[][] wing6AnimsA = facing(3, false);
    public static short[][] wing6AnimsB = facing(3, false);
    public static short[][] wing6AnimsC = facing(3, false);
    /**
     * Like every field here, these last tables are built when the class is first initialized, and
     * each facing call allocates its own rows.
     */
    public static short[][] wing6AnimsD = facing(3, false);
}
