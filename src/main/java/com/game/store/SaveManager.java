/*
 * Grants paid gift-pack rewards, restores the menu state when a payment fails, and persists a
 * 20-byte flag array to the private app file "tank". applyReward and cancelPurchase both end by
 * clearing MainActivity.pendingPayment and GameState.payMenuIndex, even for an index no case
 * handles. saveGame writes saveSlots byte by byte, and loadGame reads the same count back in the
 * same order, so the array length alone defines the file format.
 */
package com.game.store;

import com.app.entity.Player;
import com.game.effects.GameState;
import com.game.effects.PlayScreen;
import com.monster.game74.MainActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SaveManager {

    /**
     * Twenty flags, all -1 until they are set or loaded; applyReward sets slots 0, 4 and 5 to 1.
     */
    public static byte[] saveSlots = new byte[]{
        -1,-1,-1,-1,-1,
        -1,-1,-1,-1,-1,
        -1,-1,-1,-1,-1,
        -1,-1,-1,-1,-1
    };

    /**
     * 支付成功后发放对应礼包的奖励
     */
    public static void applyReward(int reward) {
        switch (reward) {
            case 0: { //礼包0
                saveSlots[0] = 1;
                GameState.itemCounts[0] += 2;
                GameState.money += 1000;
                // The displayed money and item count are left one below the new totals.
                GameState.instance.shownMoney = GameState.money - 1;
                GameState.instance.shownItemCount = GameState.itemCounts[0] - 1;
                // saveGame stores only saveSlots; money and item counts are persisted separately
                // through GameState.putValue.
                saveGame();
                GameState.putValue("Money", "" + GameState.money);
                GameState.putValue("ItemNum0", "" + GameState.itemCounts[0]);
                if (GameState.mission == 1) {
                    // This test always passes because slot 0 was just set to 1. On mission 1 the
                    // pack therefore marks the current mission 5 and the next one 1, writing keys
                    // Mission1 and Mission2.
                    if (saveSlots[0] > 0) {
                        GameState.missionStatus[GameState.mission] = 5;
                        GameState.missionStatus[GameState.mission + 1] = 1;
                        GameState.putValue("Mission" + GameState.mission, "" + GameState.missionStatus[GameState.mission]);
                        GameState.putValue("Mission" + (GameState.mission + 1), "" + GameState.missionStatus[GameState.mission + 1]);
                    }
                }
                // Returns to whatever state was showing before the payment menu.
                GameState.setState(GameState.previousState);
                break;
            }
            case 1: { //礼包1
                // Packs 1 and 2 only add money and persist it through putValue; they do not call
                // saveGame.
                GameState.money += 30000;
                GameState.instance.shownMoney = GameState.money - 1;
                GameState.putValue("Money", "" + GameState.money);
                GameState.setState(GameState.previousState);
                break;
            }
            case 2: { //礼包2
                GameState.money += 100000;
                GameState.instance.shownMoney = GameState.money - 1;
                GameState.putValue("Money", "" + GameState.money);
                GameState.setState(GameState.previousState);
                break;
            }
            case 3: { //礼包3
                GameState.money += 8888;
                GameState.instance.shownMoney = GameState.money - 1;
                GameState.putValue("Money", "" + GameState.money);
                GameState.instance.godTankOwned = true;
                // In every row, entries equal to 2 become 1 and column 4 becomes 2, so each row
                // needs at least five columns. Keys join the two indexes, so row 1, column 2 gives
                // isPayItem12.
                for (int i = 0; i < GameState.payItems.length; i++) {
                    for (int j = 0; j < GameState.payItems[i].length; j++) {
                        if (GameState.payItems[i][j] == 2) {
                            GameState.payItems[i][j] = 1;
                            GameState.putValue("isPayItem" + i + j, "" + GameState.payItems[i][j]);
                        }
                    }
                    GameState.payItems[i][4] = 2;
                    GameState.putValue("isPayItem" + i + "4", "" + GameState.payItems[i][4]);
                }
                GameState.soundManager.playSound(6);
                // Players already in play are updated in place: the alternate-stats flag is
                // cleared, purchases are reapplied, base stats are recomputed, and animation
                // indices are reset.
                for (int i = 0; i < PlayScreen.players.size(); i++) {
                    Player player = PlayScreen.players.get(i);
                    player.altStats = false;
                    player.applyPurchases();
                    player.recomputeBaseStats();
                    player.resetAnimIndices();
                }
                saveSlots[4] = 1;
                // tankType is set in memory only; slots 4 and 5 are what saveGame writes to the
                // file.
                GameState.tankType = 4;
                saveSlots[5] = 1;
                saveGame();
                GameState.setState(GameState.previousState);
                break;
            }
        }
        // Reached for every index, including ones no case handles.
        MainActivity.pendingPayment = -1;
        GameState.payMenuIndex = -1;
    }

    public static void cancelPurchase(int reward) {
        // A failed pack 0 plays music 0 and goes to state 2 instead of the previous state; the
        // other packs simply go back.
        switch (reward) {
            case 0:
                GameState.soundManager.playMusic(0);
                GameState.setState((byte) 2);
                break;
            case 1:
                GameState.setState(GameState.previousState);
                break;
            case 2:
                GameState.setState(GameState.previousState);
                break;
            case 3:
                GameState.setState(GameState.previousState);
                break;
        }
        MainActivity.pendingPayment = -1;
        GameState.payMenuIndex = -1;
    }

    public static void saveGame() {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any earlier file, so each save leaves exactly saveSlots.length
            // bytes.
            fos = MainActivity.instance.openFileOutput("tank", MainActivity.MODE_PRIVATE);
        } catch (Exception e) {
            System.out.println("FileOutputStream 出错");
        }
        DataOutputStream dos = new DataOutputStream(fos);
        // Any failure here only prints a message; the caller is not told.
        try {
            for (int i = 0; i < saveSlots.length; i++) {
                dos.writeByte(saveSlots[i]);
            }
            dos.close();
            fos.close();
        } catch (Exception e) {
            System.out.println("writeInt 出错");
        }
    }

    public static void loadGame() {
        FileInputStream input = null;
        try {
            System.out.println();
            // If the file is missing, as before the first save, the open fails and the reads below
            // throw. That exception is caught, so saveSlots keeps its current contents.
            input = MainActivity.instance.openFileInput("tank");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("FileInputStream 出错");
        }
        DataInputStream dis = new DataInputStream(input);
        try {
            // A file shorter than the array stops at the first missing byte: slots already read
            // keep their new values, and the rest keep their old ones.
            for (int i = 0; i < saveSlots.length; i++) {
                saveSlots[i] = dis.readByte();
            }
            dis.close();
            input.close();
        } catch (Exception e) {
            System.out.println("readInt 出错");
        }
    }
}
