/*
 * The backend stand-in's wallet paths: the coin balance, buying VIP with coins, the recharge
 * choices and recharge orders (paid through WeChat; an order is not credited before it is paid),
 * the cash and bank-card info, adding a card and redeeming live tickets.
 */
package backend;

import static backend.BackendServer.signedIn;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.BackendState.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class WalletRoutes {
    /** The recharge choices in yuan; each buys money * recharge rate coins. */
    private static final int[] RECHARGE_MONEY = {6, 30, 98, 298};
    static final String WECHAT_APP_ID = "wx_stand_in_app";
    private static final String WECHAT_PARTNER_ID = "stand_in_partner";

    static void register(BackendServer server) {
        final BackendState state = server.state();
        server.route("user/get_now_cion", request -> signedIn(state, request, user -> balance(user)));
        server.route("user/buy_vip", request -> signedIn(state, request, user -> buyVip(state, user)));
        server.route("wallet/recharge_conf", request -> signedIn(state, request, user -> rechargeConfig(state)));
        server.route("wallet/recharge", request -> signedIn(state, request, user -> recharge(state, request)));
        server.route("wallet/get_user_cash_info", request -> signedIn(state, request, user -> cashInfo(user)));
        server.route("wallet/add_bank_card", request -> signedIn(state, request, user -> addBankCard(user, request)));
        server.route("wallet/rebate", request -> signedIn(state, request, user -> rebate(state, user, request)));
    }

    private static Reply balance(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("coin", user.data.coin);
        return Reply.ok("", json);
    }

    private static Reply buyVip(BackendState state, User user) {
        if (user.vip == 1) {
            return Reply.fail("已经是会员了");
        }
        if (user.data.coin < state.vipPrice) {
            return Reply.fail("余额不足，请先充值");
        }
        user.data.coin -= state.vipPrice;
        user.vip = 1;
        return Reply.ok("购买成功", null);
    }

    private static Reply rechargeConfig(BackendState state) {
        JsonArray list = new JsonArray();
        for (int money : RECHARGE_MONEY) {
            JsonObject item = new JsonObject();
            item.addProperty("money", String.valueOf(money));
            item.addProperty("coin", String.valueOf(money * state.rechargeRate));
            list.add(item);
        }
        JsonObject json = new JsonObject();
        json.add("list", list);
        return Reply.ok("", json);
    }

    /**
     * Prepares the WeChat payment of a new order for one of the choices; the order is not kept, as
     * nothing is credited before it is paid.
     */
    private static Reply recharge(BackendState state, Request request) {
        if (!"wx".equals(request.param("pay_info"))) {
            return Reply.fail("不支持的支付方式");
        }
        int money = request.number("money", -1);
        int coin = request.number("coin", -1);
        boolean offered = false;
        for (int choice : RECHARGE_MONEY) {
            offered |= choice == money;
        }
        if (!offered || coin != money * state.rechargeRate) {
            return Reply.fail("充值金额不正确");
        }
        // The prepayid here is a random local id, not one issued by WeChat Pay's unified order
        // call as a real payment needs. The sign below also leaves out the merchant key that
        // WeChat Pay's MD5 signing appends. So WeChat would not accept this order for payment.
        String orderId = "wx" + UUID.randomUUID().toString().replace("-", "");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(state.now() / 1000);
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", WECHAT_APP_ID);
        pay.addProperty("partnerid", WECHAT_PARTNER_ID);
        pay.addProperty("prepayid", orderId);
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("noncestr", nonce);
        pay.addProperty("timestamp", timestamp);
        pay.addProperty("sign", AccountRoutes.md5("appid=" + WECHAT_APP_ID + "&noncestr=" + nonce
                + "&package=Sign=WXPay&partnerid=" + WECHAT_PARTNER_ID + "&prepayid=" + orderId
                + "&timestamp=" + timestamp).toUpperCase());
        return Reply.ok("订单已生成", pay);
    }

    private static Reply cashInfo(User user) {
        return Reply.ok("", card(user));
    }

    private static Reply addBankCard(User user, Request request) {
        String code = request.param("card_code");
        String name = request.param("true_name");
        String bank = request.param("bank");
        if (code == null || !code.matches("\\d{12,19}")) {
            return Reply.fail("银行卡号不正确");
        }
        if (name == null || name.trim().isEmpty() || bank == null || bank.trim().isEmpty()) {
            return Reply.fail("请填写持卡人和开户银行");
        }
        user.data.cardCode = code;
        user.data.cardName = name.trim();
        user.data.bank = bank.trim();
        return Reply.ok("银行卡已添加", card(user));
    }

    /** Takes live tickets off the user's count; the code is the one sent to that phone for "rebate". */
    private static Reply rebate(BackendState state, User user, Request request) {
        int tickets = request.number("rebate_ticket_nub", -1);
        String phone = request.param("phone");
        if (tickets <= 0) {
            return Reply.fail("兑换数量不正确");
        }
        if (tickets > user.ticket) {
            return Reply.fail("直播券不足");
        }
        if (phone == null || !phone.equals(user.phone)) {
            return Reply.fail("兑换账号不正确");
        }
        String refusal = state.useCode(phone, "rebate", request.param("code"));
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        user.ticket -= tickets;
        return Reply.ok("兑换成功", card(user));
    }

    private static JsonObject card(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("get_ticket", user.ticket);
        json.addProperty("card_code", user.data.cardCode);
        json.addProperty("true_name", user.data.cardName);
        json.addProperty("bank", user.data.bank);
        return json;
    }
}
