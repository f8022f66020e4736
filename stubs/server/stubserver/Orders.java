// Part of the backend stand-in (see Backend): table orders at the shops of Shops, the members' coupons, the table
// QR scan and the SMS invitations (the gateway is a stand-in: it prints and keeps them). An order's events reach its
// other members as pushes, handed to the JPush stand-in as the push server would send them.
// An order has members (the owner first), the dishes each member picked, and a status: 0 picking, 1 submitted
// (submitstatus "0" while its deposit waits for a payment, "1" once paid), 2 confirmed by the merchant, 3 dining at a
// room, 4 bill issued, 5 paid; -1 cancelled, -2 refused by the merchant. Type "1" is opened in the app, "2" by a scan.
package stubserver;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWAPI;

import java.math.BigDecimal;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Orders {
    static final BigDecimal ZERO = BigDecimal.ZERO;

    final Backend b;
    final Shops shops;
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final Map<String, JSONObject> tickets = new LinkedHashMap<>();
    final List<JSONObject> invitations = new ArrayList<>();
    private int serial;
    private static String signingKey;

    Orders(Backend b) {
        this.b = b;
        this.shops = b.shops;
        YWAPI.resetTribes(); // the orders' dining groups are IM tribes: a fresh backend, a fresh IM server
        // seeded tickets and orders name their members by phone
        for (Object o : b.seed.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            t.put("memberid", b.members.get(t.remove("member")).getString("id"));
            t.put("used", false);
            tickets.put(t.getString("id"), t);
        }
        for (Object x : b.seed.getJSONArray("orders")) {
            JSONObject s = (JSONObject) x;
            JSONObject o = newOrder(s.getString("id"), shops.shops.get(s.getString("shopid")),
                    b.members.get(s.getString("owner")), "1");
            o.put("created", Shops.millis(s.getString("created")));
            o.put("number", String.format("%tY%<tm%<td%<tH%<tM%<tS%03d", o.getLongValue("created"), serial % 1000));
            for (Object phone : s.getJSONArray("members")) {
                join(o, b.members.get(phone));
            }
            for (Object l : s.getJSONArray("lines")) {
                JSONObject line = (JSONObject) l;
                pick(o, b.members.get(line.getString("member")).getString("id"), shops.dishes.get(line.getString("dish")),
                        line.getIntValue("amount"));
            }
        }
    }

    void addRoutes() {
        b.route("/api/Order2/Init", false, this::init);
        b.route("/api/Order2/Members", true, this::members);
        b.route("/api/Order2/Cart", true, this::cart);
        b.route("/api/Order2/Add", true, this::add);
        b.route("/api/Order2/SubmitInit", true, this::submitInit);
        b.route("/api/Order2/OrderSubmit", true, this::submit);
        b.route("/api/Order2/depositQuery", true, this::depositQuery);
        b.route("/api/Order2/SubmitCancel", true, r -> submitCancel(r, false));
        b.route("/api/Order2/SubmitBack", true, r -> submitCancel(r, true));
        b.route("/api/Order2/OrderDetail", true, this::detail);
        b.route("/api/Order2/OrderFood", true, this::orderFood);
        b.route("/api/Order2/FoodAddInit", true, this::foodAddInit);
        b.route("/api/Order2/FoodAdd", true, this::foodAdd);
        b.route("/api/Order2/OrderList", true, this::list);
        b.route("/api/Order2/Delete", true, this::delete);
        b.route("/api/Order2/Cancel", true, this::cancel);
        b.route("/api/Order2/Quit", true, this::quit);
        b.route("/api/Order2/OrderBalance", true, this::balance);
        b.route("/api/Order2/BalanceQuery", true, this::balanceQuery);
        b.route("/api/Order2/BalanceCancel", true, this::balanceCancel);
        b.route("/api/Order2/Comment", true, this::comment);
        b.route("/api/Ticket/UsableList", true, this::usableTickets);
        b.route("/api/Share/ShareOrder2", true, this::shareOrder);
        b.route("/api/Scan/Scan", true, this::scan);
        b.route("/api/Scan/FoodAdd", true, this::foodAdd);
        b.route("/api/Order/OrderMemberList", true, this::friendList);
        b.route("/api/Order/OrderMemberInviteSMS", true, this::inviteSms);
        b.route("/api/Ticket/MyTicket", true, this::myTickets);
        b.route("/api/Ticket/Delete", true, this::deleteTickets);
    }

    // ---------------------------------------------------------------- state

    JSONObject newOrder(String id, JSONObject shop, JSONObject owner, String type) {
        long now = System.currentTimeMillis();
        serial++;
        JSONObject o = new JSONObject(true);
        o.put("id", id == null ? UUID.randomUUID().toString() : id);
        o.put("number", String.format("%tY%<tm%<td%<tH%<tM%<tS%03d", now, serial % 1000));
        o.put("shopid", shop.getString("id"));
        o.put("type", type);
        o.put("owner", owner.getString("id"));
        o.put("members", new JSONArray());
        o.put("lines", new JSONArray());
        o.put("status", 0);
        o.put("submitstatus", null);
        o.put("balancestatus", "0");
        o.put("trade", "");
        o.put("groupid", String.valueOf(100000 + serial));
        o.put("roomid", "");
        o.put("created", now);
        o.put("deposit", ZERO);
        o.put("contactor", "");
        o.put("phone", "");
        o.put("people", 0);
        o.put("foodtime", "");
        o.put("taste", "");
        o.put("ticketid", null);
        o.put("ticketmoney", ZERO);
        o.put("commentedby", new JSONArray());
        o.put("hiddenfor", new JSONArray());
        YWAPI.createTribe(o.getLongValue("groupid"), shop.getString("businessname"));
        join(o, owner);
        orders.put(o.getString("id"), o);
        return o;
    }

    static void join(JSONObject o, JSONObject m) {
        if (!o.getJSONArray("members").contains(m.getString("id"))) {
            o.getJSONArray("members").add(m.getString("id"));
            YWAPI.joinTribe(o.getLongValue("groupid"), m.getString("id"));
        }
    }

    static boolean isMember(JSONObject o, JSONObject m) {
        return o.getJSONArray("members").contains(m.getString("id"));
    }

    static boolean isOwner(JSONObject o, JSONObject m) {
        return o.getString("owner").equals(m.getString("id"));
    }

    static int status(JSONObject o) {
        return o.getIntValue("status");
    }

    /** Submitted, its deposit waiting for a third-party payment. */
    static boolean depositPending(JSONObject o) {
        return status(o) == 1 && "0".equals(o.getString("submitstatus"));
    }

    /** Adds amount (negative to remove) of the dish to what the member picked; false when that would go below 0. */
    static boolean pick(JSONObject o, String memberId, JSONObject dish, int amount) {
        JSONArray lines = o.getJSONArray("lines");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject l = lines.getJSONObject(i);
            if (l.getString("member").equals(memberId) && l.getString("dish").equals(dish.getString("id"))) {
                int n = l.getIntValue("amount") + amount;
                if (n < 0) {
                    return false;
                }
                if (n == 0) {
                    lines.remove(i);
                } else {
                    l.put("amount", n);
                }
                return true;
            }
        }
        if (amount < 0) {
            return false;
        }
        JSONObject l = new JSONObject(true);
        l.put("member", memberId);
        l.put("dish", dish.getString("id"));
        l.put("amount", amount);
        l.put("price", dish.getBigDecimal("price"));
        lines.add(l);
        return true;
    }

    static BigDecimal sum(JSONObject o) {
        BigDecimal sum = ZERO;
        for (Object x : o.getJSONArray("lines")) {
            JSONObject l = (JSONObject) x;
            sum = sum.add(l.getBigDecimal("price").multiply(BigDecimal.valueOf(l.getIntValue("amount"))));
        }
        return sum;
    }

    /** How many dishes the member picked (all members' when memberId is null), of the dish when dishId is set. */
    static int count(JSONObject o, String memberId, String dishId) {
        int n = 0;
        for (Object x : o.getJSONArray("lines")) {
            JSONObject l = (JSONObject) x;
            if ((memberId == null || l.getString("member").equals(memberId))
                    && (dishId == null || l.getString("dish").equals(dishId))) {
                n += l.getIntValue("amount");
            }
        }
        return n;
    }

    /** Orders at status 0 to 4 that the member owns (own) or has joined (!own). */
    List<JSONObject> unfinished(JSONObject m, boolean own) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (status(o) >= 0 && status(o) <= 4 && isMember(o, m) && isOwner(o, m) == own) {
                list.add(o);
            }
        }
        return list;
    }

    List<String> orderIds(String memberId) {
        List<String> ids = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (o.getJSONArray("members").contains(memberId)) {
                ids.add(o.getString("id"));
            }
        }
        return ids;
    }

    void merchantSetStatus(String oid, int to) {
        JSONObject o = orders.get(oid);
        if (o == null) {
            throw new IllegalArgumentException("no order " + oid);
        }
        int from = status(o);
        boolean paid = from == 1 && "1".equals(o.getString("submitstatus"));
        if (!(to == 2 && paid || to == 3 && (paid || from == 2) || to == 4 && from == 3 || to == -2 && (paid || from == 2))) {
            throw new IllegalStateException("order at status " + from + " cannot move to " + to);
        }
        if (to == 3 && o.getString("roomid").isEmpty()) {
            o.put("roomid", freeRoom(o.getString("shopid")));
        }
        if (to == -2) {
            credit(b.memberById(o.getString("owner")), o.getBigDecimal("deposit"));
            o.put("deposit", ZERO);
        }
        setStatus(o, to, null);
    }

    private String freeRoom(String shopId) {
        for (JSONObject room : shops.rooms.values()) {
            if (room.getString("shopid").equals(shopId) && tableOrder(room.getString("id")) == null) {
                return room.getString("id");
            }
        }
        throw new IllegalStateException("no free room at shop " + shopId);
    }

    /** The order dining or paying at the room, or null. */
    JSONObject tableOrder(String roomId) {
        for (JSONObject o : orders.values()) {
            if (o.getString("roomid").equals(roomId) && (status(o) == 3 || status(o) == 4)) {
                return o;
            }
        }
        return null;
    }

    static void credit(JSONObject m, BigDecimal money) {
        m.put("balance", m.getBigDecimal("balance").add(money));
    }

    String trade(JSONObject o) {
        return o.getString("number") + String.format("%04d", ++serial);
    }

    JSONObject payment(JSONObject o) {
        JSONObject d = new JSONObject(true);
        d.put("Out_trade_no", o.getString("trade"));
        d.put("PrivateKey", o.getString("trade").isEmpty() ? "" : signingKey());
        d.put("ReturnUrl", o.getString("trade").isEmpty() ? "" : Backend.HOST + "/api/Pay/Notify");
        return d;
    }

    /** The merchant's key that the app signs its payments with: RSA, PKCS#8 in Base64, made once. */
    static synchronized String signingKey() {
        if (signingKey == null) {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
                rsa.initialize(2048);
                signingKey = Base64.getEncoder().encodeToString(rsa.generateKeyPair().getPrivate().getEncoded());
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return signingKey;
    }

    boolean usable(JSONObject t, JSONObject m, JSONObject o) {
        return t != null && effective(t) && t.getString("memberid").equals(m.getString("id"))
                && sum(o).compareTo(t.getBigDecimal("moneyfull")) >= 0;
    }

    static String describe(JSONObject t) {
        String off = t.getBigDecimal("moneydiscount").stripTrailingZeros().toPlainString();
        return t.getBigDecimal("moneyfull").signum() == 0 ? "立减" + off + "元"
                : "满" + t.getBigDecimal("moneyfull").stripTrailingZeros().toPlainString() + "减" + off;
    }

    // ---------------------------------------------------------------- pushes

    /**
     * Hands a push to the JPush stand-in for the member's alias ("Q" and the id without "-"), as the push server
     * would: extras {tag, value}; a notification shows alert, a message carries its text.
     */
    static void push(String memberId, String tag, String value, String alert, String message) {
        JSONObject extras = new JSONObject(true);
        extras.put("tag", tag);
        extras.put("value", value);
        JPushInterface.push(("Q" + memberId).replace("-", ""), alert, message, extras.toJSONString());
    }

    /** The order's members but the one who made the change (none when the merchant did). */
    static List<String> others(JSONObject o, JSONObject actor) {
        List<String> ids = o.getJSONArray("members").toJavaList(String.class);
        if (actor != null) {
            ids.remove(actor.getString("id"));
        }
        return ids;
    }

    /**
     * OrderFoodPick: "oid;dish;1 (added) or -1 (removed);the order's dish count;its total;the picker", to every
     * member, the one who changed it too: the order screen takes its own cart bar and count from it.
     */
    void pushPick(JSONObject o, JSONObject actor, String picker, JSONObject dish, int amount) {
        String value = String.join(";", o.getString("id"), dish.getString("id"), amount > 0 ? "1" : "-1",
                String.valueOf(count(o, null, null)), sum(o).toPlainString(), picker);
        for (String id : others(o, null)) {
            push(id, "OrderFoodPick", value, null, actor.getString("name") + (amount > 0 ? "点了" : "取消了") + dish.getString("name"));
        }
    }

    /** OrderMemberInvite "oid;shopid": a notification to the invited, a message to the members already in. */
    void pushInvite(JSONObject o, JSONObject actor, List<JSONObject> invited) {
        String value = o.getString("id") + ";" + o.getString("shopid");
        for (String id : others(o, actor)) {
            if (invited.contains(b.memberById(id))) {
                push(id, "OrderMemberInvite", value, actor.getString("name") + "邀请您一起点菜", null);
            } else {
                push(id, "OrderMemberInvite", value, null, actor.getString("name") + "邀请了新成员");
            }
        }
    }

    /** Moves the order to the status and notifies the other members with OrderStatus (value: the order id). */
    void setStatus(JSONObject o, int to, JSONObject actor) {
        o.put("status", to);
        String alert = "您在" + shops.shops.get(o.getString("shopid")).getString("businessname") + "的订单状态有更新";
        for (String id : others(o, actor)) {
            push(id, "OrderStatus", o.getString("id"), alert, null);
        }
    }

    // ---------------------------------------------------------------- views

    static int sex(JSONObject m) {
        return "男".equals(m.getString("sex")) ? 1 : "女".equals(m.getString("sex")) ? 2 : 0;
    }

    static JSONObject memberItem(JSONObject m) {
        JSONObject v = new JSONObject(true);
        v.put("Id", m.getString("id"));
        v.put("Name", m.getString("name"));
        v.put("Image", m.getString("image"));
        v.put("ImageSmall", m.getString("imagesmall"));
        v.put("Phone", m.getString("phone"));
        v.put("Remark", m.getString("name"));
        v.put("Sex", sex(m));
        return v;
    }

    JSONArray memberItems(JSONObject o) {
        JSONArray list = new JSONArray();
        for (Object id : o.getJSONArray("members")) {
            list.add(memberItem(b.memberById((String) id)));
        }
        return list;
    }

    /** OrderInitRes_2: the shop's menu with the order's members and totals; fresh starts every count at 0. */
    JSONObject initView(JSONObject shop, JSONObject o, JSONObject me, boolean fresh) {
        String mine = o == null || me == null || fresh ? null : me.getString("id");
        JSONArray classify = new JSONArray();
        for (Object x : shop.getJSONArray("categories")) {
            JSONObject c = (JSONObject) x;
            JSONArray foods = new JSONArray();
            for (Object y : c.getJSONArray("foods")) {
                JSONObject d = (JSONObject) y;
                JSONObject f = new JSONObject(true);
                f.put("Id", d.getString("id"));
                f.put("Name", d.getString("name"));
                f.put("Price", d.getBigDecimal("price"));
                f.put("Unit", d.getString("unit"));
                f.put("Taste", d.getString("taste"));
                f.put("Amount", mine == null ? 0 : count(o, mine, d.getString("id")));
                f.put("Image", d.getString("image"));
                foods.add(f);
            }
            JSONObject v = new JSONObject(true);
            v.put("Id", c.getString("id"));
            v.put("Typename", c.getString("typename"));
            v.put("Foods", foods);
            classify.add(v);
        }
        JSONObject d = new JSONObject(true);
        d.put("Sum", o == null || fresh ? ZERO : sum(o));
        d.put("Amount", o == null || fresh ? 0 : count(o, null, null));
        d.put("Discounts", shops.discounts(shop));
        d.put("Foodclassify", classify);
        d.put("Services", shops.services(shop));
        d.put("Members", o == null ? new JSONArray() : memberItems(o));
        d.put("Imagetitle", shop.getString("imagetitle"));
        d.put("Visitcount", shop.getIntValue("visitcount"));
        d.put("Businessname", shop.getString("businessname"));
        d.put("Avgpeoplemoeny", shop.getBigDecimal("avgpeoplemoeny"));
        d.put("GroupId", o == null ? "" : o.getString("groupid"));
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("resultDate2", Backend.IMG);
        reply.put("resultDate3", Backend.IMG);
        reply.put("data", d);
        return reply;
    }

    static String statusText(JSONObject o, JSONObject me) {
        switch (status(o)) {
            case -2:
                return "商家已拒单";
            case -1:
                return "已取消";
            case 0:
                return "点菜中";
            case 1:
                return depositPending(o) ? "待支付定金" : "待商家确认";
            case 2:
                return "待就餐";
            case 3:
                return "就餐中";
            case 4:
                return "待付款";
            default:
                return o.getJSONArray("commentedby").contains(me.getString("id")) ? "已完成" : "待评价";
        }
    }

    static String time(long millis) {
        return Shops.MINUTES.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    JSONObject listItem(JSONObject o, JSONObject me) {
        JSONObject s = shops.shops.get(o.getString("shopid"));
        JSONObject v = new JSONObject(true);
        v.put("ID", o.getString("id"));
        v.put("BusinessName", s.getString("businessname"));
        v.put("ImageTitle", s.getString("imagetitle"));
        v.put("OrderDate", o.getLongValue("created"));
        v.put("S_orderdate", time(o.getLongValue("created")));
        v.put("FoodTime", o.getString("foodtime"));
        v.put("Paymentstatus", status(o));
        v.put("S_paymentstatus", statusText(o, me));
        v.put("FoodPeople", o.getIntValue("people") > 0 ? o.getIntValue("people") : o.getJSONArray("members").size());
        v.put("OrderType", o.getString("type"));
        v.put("IsOwner", String.valueOf(isOwner(o, me)));
        for (String key : new String[]{"latitude", "longitude", "latitude2", "longitude2", "latitude3", "longitude3"}) {
            v.put(Shops.upper(key), s.getString(key));
        }
        return v;
    }

    JSONObject detailView(JSONObject o, JSONObject me) {
        JSONObject s = shops.shops.get(o.getString("shopid"));
        JSONObject room = shops.rooms.get(o.getString("roomid"));
        JSONObject t = o.getString("ticketid") == null ? null : tickets.get(o.getString("ticketid"));
        JSONObject v = new JSONObject(true);
        v.put("Id", o.getString("id"));
        v.put("BusinessInfoId", s.getString("id"));
        v.put("MemberInfoId", o.getString("owner"));
        v.put("Paymentstatus", status(o));
        v.put("S_paymentstatus", statusText(o, me));
        v.put("Ordernumber", o.getString("number"));
        v.put("Roomid", o.getString("roomid"));
        v.put("Roomnumber", room == null ? "" : room.getString("name"));
        v.put("Ticketid", o.getString("ticketid"));
        v.put("SubmitStatus", o.getString("submitstatus"));
        v.put("BalanceStatus", o.getString("balancestatus"));
        v.put("Deposit", o.getBigDecimal("deposit"));
        v.put("Foodtime", o.getString("foodtime"));
        v.put("Foodflaor", o.getString("taste"));
        v.put("Foodpeople", o.getIntValue("people"));
        v.put("Peoplephone", o.getString("phone"));
        v.put("Orderdate", o.getLongValue("created"));
        v.put("S_orderdate", time(o.getLongValue("created")));
        v.put("People", o.getString("contactor"));
        v.put("Finalmoney", sum(o));
        v.put("TicketMoney", o.getBigDecimal("ticketmoney"));
        v.put("TicketDescribe", t == null ? null : describe(t));
        v.put("Iscommented", o.getJSONArray("commentedby").contains(me.getString("id")));
        v.put("Foodcount", count(o, null, null));
        JSONArray preferentials = new JSONArray();
        for (Object d : shops.discounts(s)) {
            ((JSONObject) d).remove("Id");
            preferentials.add(d);
        }
        v.put("Preferentials", preferentials);
        return v;
    }

    // ---------------------------------------------------------------- order endpoints

    /** The order named by the orderId parameter or body field that the caller takes part in, else null. */
    JSONObject mine(Backend.Req r, String oid) {
        JSONObject o = orders.get(oid);
        return o != null && isMember(o, r.member) ? o : null;
    }

    private JSONObject init(Backend.Req r) {
        JSONObject shop = shops.shops.get(r.p("BusinessId"));
        if (shop == null) {
            return Backend.fail("商家不存在");
        }
        JSONObject o = orders.get(r.p("orderId"));
        if (!r.p("orderId").isEmpty() && (o == null || !o.getString("shopid").equals(shop.getString("id")))) {
            return Backend.fail("订单不存在");
        }
        return initView(shop, o, r.member, false);
    }

    private JSONObject foodAddInit(Backend.Req r) {
        JSONObject o = mine(r, r.p("orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        return initView(shops.shops.get(o.getString("shopid")), o, r.member, true);
    }

    private JSONObject members(Backend.Req r) {
        JSONObject o = orders.get(r.p("orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("datas", memberItems(o));
        return reply;
    }

    private JSONObject cart(Backend.Req r) {
        JSONObject o = mine(r, r.p("orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        JSONArray datas = new JSONArray();
        for (Object x : o.getJSONArray("lines")) {
            JSONObject l = (JSONObject) x;
            JSONObject v = new JSONObject(true);
            v.put("Id", l.getString("dish"));
            v.put("Price", l.getBigDecimal("price"));
            v.put("Amount", l.getString("amount"));
            v.put("Name", shops.dishes.get(l.getString("dish")).getString("name"));
            v.put("Member", b.memberById(l.getString("member")).getString("name"));
            v.put("Memberid", l.getString("member"));
            datas.add(v);
        }
        JSONObject reply = Backend.ok();
        reply.put("datas", datas);
        return reply;
    }

    private JSONObject addReply(int code, String msg, JSONObject o, List<JSONObject> undealSelf, List<JSONObject> undealJoin) {
        JSONObject d = new JSONObject(true);
        d.put("Id", o == null ? "" : o.getString("id"));
        d.put("GroupId", o == null ? "" : o.getString("groupid"));
        for (String key : new String[]{"UndealSelf", "UndealJoin"}) {
            JSONArray list = new JSONArray();
            for (JSONObject u : key.equals("UndealSelf") ? undealSelf : undealJoin) {
                JSONObject v = new JSONObject(true);
                v.put("Id", u.getString("id"));
                v.put("OrderNumber", u.getString("number"));
                list.add(v);
            }
            d.put(key, list);
        }
        JSONObject reply = Backend.envelope(code, msg);
        reply.put("data", d);
        return reply;
    }

    /**
     * Without an id: opens an order at the shop (with its first dish when one is named). A member who owns an unfinished
     * order gets code 2, unless it is still picking at this same shop (then the dish goes there); a member who has
     * joined an unfinished order gets code 3 until the request confirms. With an id: changes a picked dish (the owner
     * may change anyone's), or with memberid and no dish, brings those members ("id;id;") into the order.
     */
    private JSONObject add(Backend.Req r) {
        String dishId = r.j("businesscommodityinfoid");
        int amount = Shops.parse(r.j("amount"), 0);
        if (!dishId.isEmpty() && amount == 0) {
            return Backend.fail("数量有误");
        }
        if (r.j("id").isEmpty()) {
            JSONObject shop = shops.shops.get(r.j("businessinfoid"));
            if (shop == null) {
                return Backend.fail("商家不存在");
            }
            JSONObject dish = dishId.isEmpty() ? null : shops.dish(shop, dishId);
            if (!dishId.isEmpty() && (dish == null || amount < 0)) {
                return Backend.fail("菜品已下架");
            }
            List<JSONObject> own = unfinished(r.member, true);
            JSONObject o = null;
            for (JSONObject u : own) {
                if (status(u) == 0 && u.getString("type").equals("1") && u.getString("shopid").equals(shop.getString("id"))) {
                    o = u;
                }
            }
            if (o == null && !own.isEmpty()) {
                return addReply(2, "您有未完成订单,不能继续新建订单", null, own, Collections.emptyList());
            }
            List<JSONObject> joined = unfinished(r.member, false);
            if (o == null && !joined.isEmpty() && !Boolean.parseBoolean(r.j("confirm"))) {
                return addReply(3, "您有参与的订单正在进行中，是否继续开单？", null, own, joined);
            }
            if (o == null) {
                o = newOrder(null, shop, r.member, "1");
            }
            if (dish != null) {
                pick(o, r.member.getString("id"), dish, amount);
                pushPick(o, r.member, r.member.getString("id"), dish, amount);
            }
            return addReply(0, "成功", o, Collections.emptyList(), Collections.emptyList());
        }
        JSONObject o = mine(r, r.j("id"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        if (status(o) != 0) {
            return Backend.fail("订单已提交，暂时无法点餐");
        }
        if (dishId.isEmpty()) {
            List<JSONObject> invited = new ArrayList<>();
            for (String id : r.j("memberid").split(";")) {
                if (!id.trim().isEmpty()) {
                    invited.add(b.memberById(id.trim()));
                }
            }
            if (invited.isEmpty() || invited.contains(null)) {
                return Backend.fail("请选择要邀请的好友");
            }
            for (JSONObject m : invited) {
                join(o, m);
            }
            pushInvite(o, r.member, invited);
            return addReply(0, "成功", o, Collections.emptyList(), Collections.emptyList());
        }
        String picker = r.j("businesscommodityinfopicker").isEmpty() ? r.member.getString("id") : r.j("businesscommodityinfopicker");
        if (!picker.equals(r.member.getString("id")) && !isOwner(o, r.member)) {
            return Backend.fail("只能修改自己点的菜品");
        }
        if (!o.getJSONArray("members").contains(picker)) {
            return Backend.fail("该成员已退出订单");
        }
        JSONObject dish = shops.dish(shops.shops.get(o.getString("shopid")), dishId);
        if (dish == null) {
            return Backend.fail("菜品已下架");
        }
        if (!pick(o, picker, dish, amount)) {
            return Backend.fail("该菜品已被取消");
        }
        pushPick(o, r.member, picker, dish, amount);
        return addReply(0, "成功", o, Collections.emptyList(), Collections.emptyList());
    }

    /** Null when the order is the caller's own and can still be submitted, else the failure reply. */
    private JSONObject submittable(Backend.Req r, String oid) {
        JSONObject o = mine(r, oid);
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        if (!isOwner(o, r.member)) {
            return Backend.fail("只有群主可以提交订单");
        }
        if (status(o) != 0 && !depositPending(o)) {
            return Backend.fail("订单已提交");
        }
        return null;
    }

    private JSONObject submitInit(Backend.Req r) {
        JSONObject failed = submittable(r, r.p("orderId"));
        if (failed != null) {
            return failed;
        }
        JSONObject o = orders.get(r.p("orderId"));
        JSONObject d = new JSONObject(true);
        d.put("Contactor", o.getString("contactor").isEmpty() ? r.member.getString("people") : o.getString("contactor"));
        d.put("Phone", o.getString("phone").isEmpty() ? r.member.getString("peoplephone") : o.getString("phone"));
        d.put("FoodCount", String.valueOf(count(o, null, null)));
        d.put("PeopleCount", String.valueOf(o.getIntValue("people") > 0 ? o.getIntValue("people") : o.getJSONArray("members").size()));
        d.put("Sum", sum(o).toPlainString());
        d.put("Taste", o.getString("taste"));
        JSONObject reply = Backend.ok();
        reply.put("data", d);
        return reply;
    }

    /** Pay type 0 takes the shop's deposit from the balance; 1 and 2 leave the deposit waiting for the payment. */
    private JSONObject submit(Backend.Req r) {
        JSONObject failed = submittable(r, r.j("orderid"));
        if (failed != null) {
            return failed;
        }
        JSONObject o = orders.get(r.j("orderid"));
        String payType = r.j("payType");
        int people = Shops.parse(r.j("peopleCount"), 0);
        if (count(o, null, null) == 0) {
            return Backend.fail("请先点菜");
        }
        if (r.j("contactor").isEmpty() || r.j("phone").isEmpty() || r.j("foodtime").isEmpty() || people <= 0) {
            return Backend.fail("请填写联系人、电话、人数和上菜时间");
        }
        if (!payType.matches("[012]")) {
            return Backend.fail("请选择支付方式");
        }
        BigDecimal deposit = shops.shops.get(o.getString("shopid")).getBigDecimal("deposit");
        if (payType.equals("0") && r.member.getBigDecimal("balance").compareTo(deposit) < 0) {
            return Backend.fail("余额不足");
        }
        o.put("contactor", r.j("contactor"));
        o.put("phone", r.j("phone"));
        o.put("people", people);
        o.put("foodtime", r.j("foodtime"));
        o.put("taste", r.j("taste"));
        setStatus(o, 1, r.member);
        if (payType.equals("0")) {
            credit(r.member, deposit.negate());
            o.put("deposit", deposit);
            o.put("submitstatus", "1");
            o.put("trade", "");
        } else {
            o.put("submitstatus", "0");
            o.put("trade", trade(o));
        }
        JSONObject reply = Backend.ok();
        reply.put("data", payment(o));
        return reply;
    }

    private JSONObject depositQuery(Backend.Req r) {
        JSONObject o = mine(r, r.p("orderId"));
        if (o == null || !depositPending(o) || !o.getString("trade").equals(r.p("out_trade_no"))) {
            return Backend.fail("没有待支付的定金");
        }
        o.put("deposit", shops.shops.get(o.getString("shopid")).getBigDecimal("deposit"));
        o.put("submitstatus", "1");
        o.put("trade", "");
        return Backend.ok();
    }

    /** Takes a submission whose deposit is unpaid back to picking; leaving the submit screen (back) is always fine. */
    private JSONObject submitCancel(Backend.Req r, boolean back) {
        JSONObject o = mine(r, r.p("orderId"));
        if (o == null || !isOwner(o, r.member)) {
            return Backend.fail("订单不存在");
        }
        if (depositPending(o)) {
            setStatus(o, 0, r.member);
            o.put("submitstatus", null);
            o.put("trade", "");
        } else if (!back) {
            return Backend.fail("订单状态已改变");
        }
        return Backend.ok();
    }

    private JSONObject detail(Backend.Req r) {
        JSONObject o = mine(r, r.p("orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("data", detailView(o, r.member));
        return reply;
    }

    private JSONObject orderFood(Backend.Req r) {
        JSONObject o = mine(r, r.p("orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        JSONArray members = new JSONArray();
        for (Object id : o.getJSONArray("members")) {
            JSONObject m = b.memberById((String) id);
            JSONArray foods = new JSONArray();
            for (Object x : o.getJSONArray("lines")) {
                JSONObject l = (JSONObject) x;
                if (l.getString("member").equals(id)) {
                    JSONObject f = new JSONObject(true);
                    f.put("Id", l.getString("dish"));
                    f.put("Name", shops.dishes.get(l.getString("dish")).getString("name"));
                    f.put("Price", l.getBigDecimal("price"));
                    f.put("IsServ", "0");
                    f.put("Iszengsong", "0");
                    f.put("Isret", "0");
                    f.put("Amount", l.getIntValue("amount"));
                    foods.add(f);
                }
            }
            JSONObject v = new JSONObject(true);
            v.put("Id", id);
            v.put("Name", m.getString("name"));
            v.put("Image", m.getString("image"));
            v.put("FoodCount", count(o, (String) id, null));
            v.put("Foods", foods);
            members.add(v);
        }
        JSONObject d = new JSONObject(true);
        d.put("Amount", String.valueOf(count(o, null, null)));
        d.put("Sum", sum(o).toPlainString());
        d.put("Members", members);
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("data", d);
        return reply;
    }

    /** Dishes added while dining, one body item per unit: [{orderId, businesscommodityinfoid, amount, retailprice}]. */
    private JSONObject foodAdd(Backend.Req r) {
        if (r.list.isEmpty()) {
            return Backend.fail("请先选择菜品");
        }
        JSONObject o = mine(r, Backend.field(r.list.getJSONObject(0), "orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        if (status(o) != 3) {
            return Backend.fail("订单不在就餐中，无法加菜");
        }
        JSONObject shop = shops.shops.get(o.getString("shopid"));
        for (int i = 0; i < r.list.size(); i++) {
            JSONObject item = r.list.getJSONObject(i);
            if (!Backend.field(item, "orderId").equals(o.getString("id"))
                    || shops.dish(shop, Backend.field(item, "businesscommodityinfoid")) == null
                    || Shops.parse(Backend.field(item, "amount"), 0) <= 0) {
                return Backend.fail("菜品已下架");
            }
        }
        for (int i = 0; i < r.list.size(); i++) {
            JSONObject item = r.list.getJSONObject(i);
            pick(o, r.member.getString("id"), shops.dishes.get(Backend.field(item, "businesscommodityinfoid")),
                    Shops.parse(Backend.field(item, "amount"), 0));
        }
        for (String id : others(o, r.member)) {
            push(id, "OrderFoodAdd", o.getString("id"), null, r.member.getString("name") + "加了菜");
        }
        return Backend.ok();
    }

    private JSONObject list(Backend.Req r) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (isMember(o, r.member) && !o.getJSONArray("hiddenfor").contains(r.member.getString("id"))
                    && (r.p("status").isEmpty() || String.valueOf(status(o)).equals(r.p("status")))) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("created")).reversed());
        JSONArray datas = new JSONArray();
        for (JSONObject o : found) {
            datas.add(listItem(o, r.member));
        }
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("datas", datas);
        return reply;
    }

    /** Takes ended orders (cancelled, refused or paid) out of the caller's list; orderIds is "id" or "id;id;". */
    private JSONObject delete(Backend.Req r) {
        List<JSONObject> found = new ArrayList<>();
        for (String id : r.p("orderIds").split("[;,]")) {
            JSONObject o = mine(r, id.trim());
            if (!id.trim().isEmpty() && (o == null || status(o) > -1 && status(o) < 5)) {
                return Backend.fail("该订单无法删除");
            }
            if (o != null) {
                found.add(o);
            }
        }
        if (found.isEmpty()) {
            return Backend.fail("请选择订单");
        }
        for (JSONObject o : found) {
            o.getJSONArray("hiddenfor").add(r.member.getString("id"));
        }
        return Backend.ok();
    }

    private JSONObject cancel(Backend.Req r) {
        JSONObject o = mine(r, r.p("orderId"));
        if (o == null || !isOwner(o, r.member)) {
            return Backend.fail("只有群主可以取消订单");
        }
        if (status(o) != 0 && !depositPending(o)) {
            return Backend.fail("订单已提交，无法取消");
        }
        setStatus(o, -1, r.member);
        o.put("trade", "");
        return Backend.ok();
    }

    private JSONObject quit(Backend.Req r) {
        JSONObject o = mine(r, r.p("orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        if (isOwner(o, r.member)) {
            return Backend.fail("群主不能退出订单");
        }
        if (status(o) != 0) {
            return Backend.fail("订单已提交，无法退出");
        }
        o.getJSONArray("members").remove(r.member.getString("id"));
        YWAPI.leaveTribe(o.getLongValue("groupid"), r.member.getString("id"));
        o.getJSONArray("lines").removeIf(l -> ((JSONObject) l).getString("member").equals(r.member.getString("id")));
        for (String id : others(o, r.member)) {
            push(id, "OrderQuit", String.join(";", o.getString("id"), r.member.getString("id"),
                    String.valueOf(count(o, null, null)), sum(o).toPlainString()), null, r.member.getString("name") + "退出了订单");
        }
        return Backend.ok();
    }

    private void settle(JSONObject o, JSONObject payer) {
        setStatus(o, 5, payer);
        o.put("balancestatus", "2");
        o.put("trade", "");
        if (o.getString("ticketid") != null) {
            tickets.get(o.getString("ticketid")).put("used", true);
        }
    }

    /**
     * Pays the bill less the coupon and the deposit. What the deposit leaves over goes back to the balance; pay type
     * 0 takes the rest from the balance; 1 and 2 leave it waiting for the payment.
     */
    private JSONObject balance(Backend.Req r) {
        JSONObject o = mine(r, r.j("orderid"));
        if (o == null || !isOwner(o, r.member)) {
            return Backend.fail("只有群主可以结账");
        }
        if (status(o) != 4) {
            return Backend.fail("订单不在待付款状态");
        }
        JSONObject t = r.j("ticketid").isEmpty() ? null : tickets.get(r.j("ticketid"));
        if (t == null && !r.j("ticketid").isEmpty() || t != null && !usable(t, r.member, o)) {
            return Backend.fail("优惠券不可用");
        }
        BigDecimal off = t == null ? ZERO : t.getBigDecimal("moneydiscount");
        BigDecimal due = sum(o).subtract(off).subtract(o.getBigDecimal("deposit"));
        String payType = r.j("payType");
        if (due.signum() > 0 && payType.equals("0") && r.member.getBigDecimal("balance").compareTo(due) < 0) {
            return Backend.fail("余额不足");
        }
        o.put("ticketid", t == null ? null : t.getString("id"));
        o.put("ticketmoney", off);
        o.put("trade", "");
        if (due.signum() <= 0 || payType.equals("0")) {
            credit(r.member, due.negate());
            settle(o, r.member);
        } else {
            o.put("balancestatus", "1");
            o.put("trade", trade(o));
        }
        JSONObject d = payment(o);
        d.put("Money", due.max(ZERO));
        JSONObject reply = Backend.ok();
        reply.put("data", d);
        return reply;
    }

    private JSONObject balanceQuery(Backend.Req r) {
        JSONObject o = mine(r, r.p("orderId"));
        if (o == null || !"1".equals(o.getString("balancestatus")) || !o.getString("trade").equals(r.p("out_trade_no"))) {
            return Backend.fail("没有待支付的账单");
        }
        settle(o, r.member);
        return Backend.ok();
    }

    private JSONObject balanceCancel(Backend.Req r) {
        JSONObject o = mine(r, r.p("orderId"));
        if (o == null || !"1".equals(o.getString("balancestatus"))) {
            return Backend.fail("没有待支付的账单");
        }
        o.put("balancestatus", "0");
        o.put("trade", "");
        o.put("ticketid", null);
        o.put("ticketmoney", ZERO);
        return Backend.ok();
    }

    private JSONObject comment(Backend.Req r) {
        JSONObject o = mine(r, r.j("orderInfoID"));
        if (o == null || status(o) != 5) {
            return Backend.fail("订单未完成，不能评价");
        }
        if (o.getJSONArray("commentedby").contains(r.member.getString("id"))) {
            return Backend.fail("您已评价过该订单");
        }
        int stars = Shops.parse(r.j("evaluationIndex"), 0);
        if (r.j("evaluation").isEmpty() || stars < 1 || stars > 5) {
            return Backend.fail("请填写评价内容和评分");
        }
        JSONObject c = new JSONObject(true);
        c.put("id", UUID.randomUUID().toString());
        c.put("orderid", o.getString("id"));
        c.put("memberid", r.member.getString("id"));
        c.put("evaluation", r.j("evaluation"));
        c.put("evaluationindex", stars);
        c.put("time", System.currentTimeMillis());
        c.put("images", r.j("images").isEmpty() ? null : r.j("images"));
        shops.shops.get(o.getString("shopid")).getJSONArray("comments").add(c);
        o.getJSONArray("commentedby").add(r.member.getString("id"));
        return Backend.ok();
    }

    private JSONObject usableTickets(Backend.Req r) {
        JSONObject o = mine(r, r.p("orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        JSONArray datas = new JSONArray();
        for (JSONObject t : tickets.values()) {
            if (usable(t, r.member, o)) {
                JSONObject v = new JSONObject(true);
                v.put("Id", t.getString("id"));
                v.put("Describe", describe(t));
                v.put("F_money", t.getBigDecimal("moneydiscount"));
                v.put("Money", t.getBigDecimal("moneydiscount").toPlainString());
                v.put("IsSelected", String.valueOf(t.getString("id").equals(r.p("ticketid"))));
                datas.add(v);
            }
        }
        JSONObject reply = Backend.ok();
        reply.put("datas", datas);
        return reply;
    }

    /** Not used and within its dates today. */
    static boolean effective(JSONObject t) {
        LocalDate today = LocalDate.now();
        return !t.getBooleanValue("used") && !today.isBefore(LocalDate.parse(t.getString("start")))
                && !today.isAfter(LocalDate.parse(t.getString("end")));
    }

    private JSONObject myTickets(Backend.Req r) {
        JSONArray datas = new JSONArray();
        for (JSONObject t : tickets.values()) {
            if (t.getString("memberid").equals(r.member.getString("id"))) {
                JSONObject v = new JSONObject(true);
                v.put("Id", t.getString("id"));
                v.put("Name", describe(t));
                v.put("Type", t.getString("type"));
                v.put("IsEffective", String.valueOf(effective(t)));
                v.put("Moneydiscount", t.getBigDecimal("moneydiscount"));
                v.put("Moneyfull", t.getBigDecimal("moneyfull"));
                v.put("Timeeffectivestart", t.getString("start"));
                v.put("Timeeffectiveend", t.getString("end"));
                v.put("S_timeeffectivestart", t.getString("start"));
                v.put("S_timeeffectiveend", t.getString("end"));
                datas.add(v);
            }
        }
        JSONObject reply = Backend.ok();
        reply.put("datas", datas);
        return reply;
    }

    /** Deletes the caller's coupons that are no longer effective; memberTicketids is "id;id;". */
    private JSONObject deleteTickets(Backend.Req r) {
        List<String> ids = new ArrayList<>();
        for (String id : r.p("memberTicketids").split(";")) {
            JSONObject t = tickets.get(id.trim());
            if (!id.trim().isEmpty() && (t == null || !t.getString("memberid").equals(r.member.getString("id")))) {
                return Backend.fail("优惠券不存在");
            }
            if (t != null && effective(t)) {
                return Backend.fail("只能删除失效的优惠券");
            }
            if (t != null) {
                ids.add(t.getString("id"));
            }
        }
        if (ids.isEmpty()) {
            return Backend.fail("请选择优惠券");
        }
        tickets.keySet().removeAll(ids);
        return Backend.ok();
    }

    private JSONObject shareOrder(Backend.Req r) {
        JSONObject o = orders.get(r.p("orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        JSONObject s = shops.shops.get(o.getString("shopid"));
        JSONObject d = new JSONObject(true);
        d.put("Title", r.member.getString("name") + "邀请您到" + s.getString("businessname") + "一起点菜");
        d.put("Image", Backend.IMG + s.getString("imagetitle"));
        d.put("Link", Backend.HOST + "/share/order?id=" + o.getString("id"));
        d.put("Describe", s.getString("address"));
        JSONObject reply = Backend.ok();
        reply.put("data", d);
        return reply;
    }

    /** A table's QR: joins the order dining at the room, or opens a scan order (type "2") dining there. */
    private JSONObject scan(Backend.Req r) {
        JSONObject room = shops.rooms.get(r.p("roomid"));
        if (room == null) {
            return Backend.fail("无效的二维码");
        }
        JSONObject shop = shops.shops.get(room.getString("shopid"));
        JSONObject o = tableOrder(room.getString("id"));
        if (o != null && status(o) == 4) {
            return Backend.fail("该桌正在结账");
        }
        if (o == null) {
            o = newOrder(null, shop, r.member, "2");
            o.put("status", 3);
            o.put("roomid", room.getString("id"));
        }
        join(o, r.member);
        JSONObject reply = initView(shop, o, r.member, true);
        reply.put("resultDate4", o.getString("id") + ";" + o.getString("type"));
        return reply;
    }

    /** The caller's friends who are not in the order yet, one page (pageIndex, pageCount) of them. */
    private JSONObject friendList(Backend.Req r) {
        JSONObject o = orders.get(r.p("orderId"));
        JSONArray datas = new JSONArray();
        for (JSONObject m : b.friendsOf(r.member)) {
            if (o == null || !isMember(o, m)) {
                JSONObject v = new JSONObject(true);
                v.put("ID", m.getString("id"));
                v.put("Name", m.getString("name"));
                v.put("Image", m.getString("image"));
                v.put("ImageSmall", m.getString("imagesmall"));
                v.put("Phone", m.getString("phone"));
                v.put("Remark", m.getString("name"));
                v.put("isTrue", "false");
                v.put("Sex", sex(m));
                datas.add(v);
            }
        }
        int size = Math.max(1, Shops.parse(r.p("pageCount"), 10));
        int from = Math.min(datas.size(), (Math.max(1, Shops.parse(r.p("pageIndex"), 1)) - 1) * size);
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("datas", datas.subList(from, Math.min(datas.size(), from + size)));
        return reply;
    }

    private JSONObject inviteSms(Backend.Req r) {
        String phone = r.p("phone").replaceAll("[^0-9]", "").replaceFirst("^86(?=1\\d{10}$)", "");
        if (!Backend.isPhone(phone)) {
            return Backend.fail("手机号有误");
        }
        JSONObject sms = new JSONObject(true);
        sms.put("from", r.member.getString("phone"));
        sms.put("phone", phone);
        sms.put("text", r.member.getString("name") + "邀请您一起点菜，下载牵手APP加入订单");
        invitations.add(sms);
        System.out.println("SMS to " + phone + ": " + sms.getString("text"));
        return Backend.ok();
    }
}
