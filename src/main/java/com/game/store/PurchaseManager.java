/*
 * Starts an SMS micro-payment for one of four gift packs and hands the result back to the game.
 * purchase records the pack index and product id in static fields and asks the payment library to
 * charge the matching code. Its listener posts applyReward or cancelPurchase, both inherited from
 * SaveManager, through Gdx.app.postRunnable so that game state changes run on the render thread. A
 * Toast then reports the outcome.
 */
package com.game.store;

import android.widget.Toast;

import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentListener;
import com.android.jr.gamelib.thirdpart.mircopayment.MircoPaymentResult;
import com.android.jr.payment.PaymentLib;
import com.badlogic.gdx.Gdx;
import com.game.effects.GameState;
import com.monster.game74.MainActivity;

public final class PurchaseManager extends SaveManager {

    public static String[] productIds = {
        "116544", "116545", "116546", "116547" //礼包
    };

    public String[] itemDescriptions = {
        "经典玩法、全新华丽画面、创新组装系统精心包装。打造您的专属坦克；巨型BOSS玩法独特；更有多达90关卡让您超值畅享。现在激活就送裂地爆破2个、金币1000！只需支付信息费4元，需发送1条短信，4元/条（不含通信费）。",
        "实惠快购3万金币，解决眼前“缺钱”之急。只需支付信息费2元，需发送1条短信，2元/条（不含通信费）。",
        "10万金币豪华畅享土豪人生，体验极致虐敌快感，只需支付信息费4元，需发送1条短信，4元/条（不含通信费）。",
        "赠送8888金币，坦克中的“神之坦克”，永久超快攻速，超强攻击，更有高科技浮游炮护身，即便死亡也会保留。让你体验弑神快感。只需支付信息费5元，需发送1条短信，5元/条（不含通信费）。"
    };
    public String[] payChannels = {
        "sms", "sms", "sms", "sms", "sms"
    };

    static String pendingProductId = ""; //当前购买的商品ID
    static int selectedIndex; //当前购买的商品序号

    public final void purchase(int rewardId) {
        selectedIndex = rewardId;
        // An index outside 0 to 3 throws here, before any payment starts.
        pendingProductId = productIds[rewardId];
        // The pay code is "00" followed by the 1-based index, so index 2 sends "003".
        PaymentLib.getInstance().mircoPay(MainActivity.instance, "001", "00" + (selectedIndex + 1), "", new MircoPaymentListener() {
            @Override
            public final void onPayEvent(int status, MircoPaymentResult result) {
                // Only status 50 counts as paid; every other status takes the cancel path.
                if (status == 50) {
                    Gdx.app.postRunnable(() -> applyReward(selectedIndex));
                    Toast.makeText(MainActivity.instance, "支付成功", Toast.LENGTH_LONG).show();
                } else {
                    Gdx.app.postRunnable(() -> cancelPurchase(selectedIndex));
                    Toast.makeText(MainActivity.instance, "支付失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
