// Part of the backend stand-in (see Backend): the older room reservation flow. A member books a room of a shop of
// Shops, which opens an order (kept with the orders of Orders) holding that room; its members pick dishes, the owner
// closes picking (status 1 with the deposit unpaid, "点菜完成"), pays the deposit or opens picking again. A room is
// taken while an order at status 0 to 4 holds it. The older screens read the order's status as PaymentStatus 0..12.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWAPI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Serves the room-booking and dish-picking endpoints that addRoutes registers, reading and
 * changing the order objects kept in Orders and the shop, room and dish maps of Shops. A room
 * counts as taken while some order at status 0 to 4 holds it (holder). add checks this before
 * booking, and roomAreas reports it as roomstate. An order starts picking at status 0.
 * pickComplete moves it to status 1 with submitstatus "0", depositPay stores a trade number, and
 * paying records the shop's deposit and sets submitstatus "1". pickOn (back to 0) and cancel (to
 * -1) are accepted only while the order is picking or Orders.depositPending holds. Owner-only
 * steps go through notOwner, and paymentStatus turns the internal status into the codes that
 * detail and joinList report.
 */
class Reserve {
    final Backend b;
    final Shops shops;
    final Orders orders;

    Reserve(Backend b) {
        this.b = b;
        this.shops = b.shops;
        this.orders = b.orders;
    }

    void addRoutes() {
        b.route("/api/Index/Rooms", false, this::rooms);
        b.route("/api/Index/BusinessRoomsOrCommondity", false, this::roomsAndMenu);
        b.route("/api/Order/Add", true, this::add);
        b.route("/api/Order/OrderPickInit", true, this::pickInit);
        b.route("/api/Order/OrderFoodChose", true, this::foodChose);
        b.route("/api/Order/OrderFoodChoseByOwner", true, this::foodChoseByOwner);
        b.route("/api/Order/OrderPicked", true, this::picked);
        b.route("/api/Order/OrderMemberInvite", true, this::invite);
        b.route("/api/Order/OrderPickComplete", true, this::pickComplete);
        b.route("/api/Order/DiscountList", true, this::discountList);
        b.route("/api/Order/depositPay", true, this::depositPay);
        b.route("/api/Order/OrderPaying2", true, this::paying);
        b.route("/api/Order/OrderPickOn", true, this::pickOn);
        b.route("/api/Order/OrderDetail", true, this::detail);
        b.route("/api/GouWuChe/DeleteOrderByid", true, this::cancel);
        b.route("/api/Order/OrderJoinlist", true, this::joinList);
        b.route("/api/Order/OrderQuit", true, this::quit);
        b.route("/api/GouWuChe/GouWuCheCommodityByOrderid", true, this::dishes);
    }

    // ---------------------------------------------------------------- helpers

    /** The order at status 0 to 4 holding the room, or null when the room is free. */
    JSONObject holder(String roomId) {
        for (JSONObject o : orders.orders.values()) {
            if (o.getString("roomid").equals(roomId) && Orders.status(o) >= 0 && Orders.status(o) <= 4) {
                return o;
            }
        }
        return null;
    }

    /** The shop's rooms as one area of RoomsInfo, roomstate 0 free or 1 taken. */
    JSONArray roomAreas(JSONObject shop) {
        JSONArray rooms = new JSONArray();
        for (JSONObject room : shops.rooms.values()) {
            if (room.getString("shopid").equals(shop.getString("id"))) {
                JSONObject v = new JSONObject(true);
                v.put("id", room.getString("id"));
                v.put("businessroompositionid", shop.getString("id"));
                v.put("roomnumber", room.getString("name"));
                v.put("peoplenumber", room.getString("people"));
                v.put("roomimage", shop.getString("imagetitle"));
                v.put("roomimagesmall", shop.getString("imagetitle"));
                v.put("roomstate", holder(room.getString("id")) == null ? 0 : 1);
                rooms.add(v);
            }
        }
        JSONObject area = new JSONObject(true);
        area.put("id", shop.getString("id"));
        area.put("positionname", shop.getString("businessname"));
        area.put("roomsinfos", rooms);
        JSONArray areas = new JSONArray();
        areas.add(area);
        return areas;
    }

    /** The old screens' PaymentStatus: 0 picking, 1 cancelled, 2 picked, 3 deposit paid, 4 confirmed, 5 dining, 6 bill, 7 to comment, 8 done, 11 closed. */
    static int paymentStatus(JSONObject o, JSONObject me) {
        switch (Orders.status(o)) {
            case -2:
                return 11;
            case -1:
                return 1;
            case 0:
                return 0;
            case 1:
                return Orders.depositPending(o) ? 2 : 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 6;
            default:
                return o.getJSONArray("commentedby").contains(me.getString("id")) ? 8 : 7;
        }
    }

    /** Null when the caller owns the order, else the failure reply. */
    JSONObject notOwner(JSONObject o, Backend.Req r) {
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        return Orders.isOwner(o, r.member) ? null : Backend.fail("只有群主可以操作");
    }

    static JSONObject foodView(JSONObject dish, int number) {
        JSONObject f = new JSONObject(true);
        f.put("Id", dish.getString("id"));
        f.put("CommondityName", dish.getString("name"));
        f.put("Price", dish.getBigDecimal("price"));
        f.put("Number", number);
        f.put("Taste", dish.getString("taste"));
        f.put("CommondityImage", dish.getString("image"));
        f.put("CommondityImageSmall", dish.getString("image"));
        return f;
    }

    /** What the member picked, dish by dish. */
    JSONArray foods(JSONObject o, String memberId) {
        JSONArray foods = new JSONArray();
        for (Object x : o.getJSONArray("lines")) {
            JSONObject l = (JSONObject) x;
            if (l.getString("member").equals(memberId)) {
                foods.add(foodView(shops.dishes.get(l.getString("dish")), l.getIntValue("amount")));
            }
        }
        return foods;
    }

    JSONObject memberView(JSONObject o, String memberId) {
        JSONObject m = b.memberById(memberId);
        JSONObject v = new JSONObject(true);
        v.put("ID", memberId);
        v.put("Name", m.getString("name"));
        v.put("Image", m.getString("image"));
        v.put("ImageSmall", m.getString("imagesmall"));
        v.put("IsOwner", o.getString("owner").equals(memberId));
        v.put("Remark", m.getString("name"));
        v.put("Foods", foods(o, memberId));
        return v;
    }

    /** Count and total of the whole order, as resultDate1 and resultDate2. */
    static JSONObject totals(JSONObject o) {
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", String.valueOf(Orders.count(o, null, null)));
        reply.put("resultDate2", Orders.sum(o).toPlainString());
        return reply;
    }

    /** Adds number of the dish to what the member picked, while the order is picking. */
    JSONObject choose(JSONObject o, String memberId, String dishId, int number) {
        if (Orders.status(o) != 0) {
            return Backend.fail("订单已提交，暂时无法点餐");
        }
        if (!o.getJSONArray("members").contains(memberId)) {
            return Backend.fail("该成员已退出订单");
        }
        JSONObject dish = shops.dish(shops.shops.get(o.getString("shopid")), dishId);
        if (dish == null || number == 0) {
            return Backend.fail("菜品已下架");
        }
        if (!Orders.pick(o, memberId, dish, number)) {
            return Backend.fail("该菜品已被取消");
        }
        return totals(o);
    }

    JSONObject discount(JSONObject shop, String id) {
        for (Object d : shop.getJSONArray("discounts")) {
            if (((JSONObject) d).getString("id").equals(id)) {
                return (JSONObject) d;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- endpoints

    private JSONObject rooms(Backend.Req r) {
        JSONObject shop = shops.shops.get(r.p("businessid"));
        if (shop == null) {
            return Backend.fail("商家不存在");
        }
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("datas", roomAreas(shop));
        return reply;
    }

    private JSONObject roomsAndMenu(Backend.Req r) {
        JSONObject shop = shops.shops.get(r.p("businessid"));
        if (shop == null) {
            return Backend.fail("商家不存在");
        }
        JSONArray types = new JSONArray();
        for (Object x : shop.getJSONArray("categories")) {
            JSONObject c = (JSONObject) x;
            JSONArray infos = new JSONArray();
            for (Object y : c.getJSONArray("foods")) {
                JSONObject d = (JSONObject) y;
                JSONObject v = new JSONObject(true);
                v.put("id", d.getString("id"));
                v.put("businesscommoditytypeid", c.getString("id"));
                v.put("commondityname", d.getString("name"));
                v.put("commondityimage", d.getString("image"));
                v.put("commondityimagesmall", d.getString("image"));
                v.put("companyname", d.getString("unit"));
                v.put("flavorname", d.getString("taste"));
                v.put("price", d.getBigDecimal("price"));
                v.put("ordercount", 0);
                infos.add(v);
            }
            JSONObject t = new JSONObject(true);
            t.put("id", c.getString("id"));
            t.put("typename", c.getString("typename"));
            t.put("commodityinfos", infos);
            types.add(t);
        }
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("resultDate2", Backend.IMG);
        reply.put("datas1", roomAreas(shop));
        reply.put("datas2", types);
        return reply;
    }

    /** Books a free room: for a new order (no id), or moves the owner's picking order to it. */
    private JSONObject add(Backend.Req r) {
        JSONObject shop = shops.shops.get(r.j("businessInfoId"));
        JSONObject room = shops.rooms.get(r.j("roomID"));
        if (shop == null || room == null || !room.getString("shopid").equals(shop.getString("id"))) {
            return Backend.fail("房间不存在");
        }
        JSONObject o = null;
        if (!r.j("id").isEmpty()) {
            o = orders.mine(r, r.j("id"));
            JSONObject failed = notOwner(o, r);
            if (failed != null) {
                return failed;
            }
            if (Orders.status(o) != 0) {
                return Backend.fail("订单已提交，无法更换房间");
            }
        }
        JSONObject held = holder(room.getString("id"));
        if (held != null && held != o) {
            return Backend.fail("房间已被占用");
        }
        if (o == null) {
            o = orders.newOrder(null, shop, r.member, r.j("orderType").isEmpty() ? "1" : r.j("orderType"));
        }
        o.put("roomid", room.getString("id"));
        JSONObject d = new JSONObject(true);
        d.put("OrderId", o.getString("id"));
        d.put("GroupNo", o.getString("groupid"));
        JSONObject reply = Backend.ok();
        reply.put("data", d);
        return reply;
    }

    private JSONObject pickInit(Backend.Req r) {
        JSONObject o = orders.mine(r, r.p("orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        String memberId = o.getJSONArray("members").contains(r.p("memberId")) ? r.p("memberId") : r.member.getString("id");
        JSONObject shop = shops.shops.get(o.getString("shopid"));
        JSONObject room = shops.rooms.get(o.getString("roomid"));
        JSONArray members = new JSONArray();
        for (Object id : o.getJSONArray("members")) {
            members.add(memberView(o, (String) id));
        }
        JSONObject p = new JSONObject(true);
        p.put("ID", o.getString("id"));
        p.put("BusinessInfoId", shop.getString("id"));
        p.put("BusinessName", shop.getString("businessname"));
        p.put("FoodPeople", String.valueOf(o.getIntValue("people")));
        p.put("foodCount", Orders.count(o, null, null));
        p.put("RoomID", o.getString("roomid"));
        p.put("RoomNumber", room == null ? "" : room.getString("name"));
        p.put("RoomImage", shop.getString("imagetitle"));
        p.put("RoomImageSmall", shop.getString("imagetitle"));
        p.put("MemberInfoId", o.getString("owner"));
        p.put("Total", Orders.sum(o).toPlainString());
        p.put("GroupId", o.getString("groupid"));
        p.put("PeopleNumber", room == null ? "" : room.getString("people"));
        p.put("Members", members);
        JSONArray types = new JSONArray();
        for (Object x : shop.getJSONArray("categories")) {
            JSONObject c = (JSONObject) x;
            JSONArray foods = new JSONArray();
            for (Object y : c.getJSONArray("foods")) {
                JSONObject d = (JSONObject) y;
                int n = Orders.count(o, memberId, d.getString("id"));
                if (n > 0) {
                    foods.add(foodView(d, n));
                }
            }
            if (!foods.isEmpty()) {
                JSONObject t = new JSONObject(true);
                t.put("ID", c.getString("id"));
                t.put("TypeName", c.getString("typename"));
                t.put("Foods", foods);
                types.add(t);
            }
        }
        JSONArray datas1 = new JSONArray();
        datas1.add(p);
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("datas1", datas1);
        reply.put("datas2", types);
        return reply;
    }

    private JSONObject foodChose(Backend.Req r) {
        JSONObject o = orders.mine(r, r.p("OrderInfoID"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        if (!r.p("MemberID").equals(r.member.getString("id"))) {
            return Backend.fail("只能修改自己点的菜品");
        }
        return choose(o, r.p("MemberID"), r.p("BusinessCommodityInfoID"), Shops.parse(r.p("Number"), 0));
    }

    private JSONObject foodChoseByOwner(Backend.Req r) {
        JSONObject o = orders.mine(r, r.j("orderInfoID"));
        JSONObject failed = notOwner(o, r);
        if (failed != null) {
            return failed;
        }
        return choose(o, r.j("memberID"), r.j("businessCommodityInfoID"), Shops.parse(r.j("number"), 0));
    }

    private JSONObject picked(Backend.Req r) {
        JSONObject o = orders.mine(r, r.p("orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        JSONArray datas = new JSONArray();
        for (Object id : o.getJSONArray("members")) {
            datas.add(memberView(o, (String) id));
        }
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("resultDate2", Backend.IMG);
        reply.put("datas", datas);
        return reply;
    }

    /** Brings the caller's friends into the picking order. */
    private JSONObject invite(Backend.Req r) {
        JSONObject o = orders.mine(r, r.j("orderID"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        if (Orders.status(o) != 0) {
            return Backend.fail("订单已提交，无法邀请");
        }
        JSONArray ids = r.json.getJSONArray("memberID");
        List<JSONObject> friends = b.friendsOf(r.member);
        List<JSONObject> invited = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject m = b.memberById(ids.getString(i));
            if (m == null || !friends.contains(m)) {
                return Backend.fail("只能邀请好友");
            }
            invited.add(m);
        }
        if (invited.isEmpty()) {
            return Backend.fail("请选择要邀请的好友");
        }
        for (JSONObject m : invited) {
            Orders.join(o, m);
        }
        return Backend.ok();
    }

    /** Closes picking: the order waits for its deposit (status 1, submitstatus "0"). */
    private JSONObject pickComplete(Backend.Req r) {
        JSONObject o = orders.mine(r, r.p("orderId"));
        JSONObject failed = notOwner(o, r);
        if (failed != null) {
            return failed;
        }
        if (Orders.status(o) != 0 && !Orders.depositPending(o)) {
            return Backend.fail("订单已提交");
        }
        if (Orders.count(o, null, null) == 0) {
            return Backend.fail("请先选择菜品");
        }
        orders.setStatus(o, 1, r.member);
        o.put("submitstatus", "0");
        JSONObject shop = shops.shops.get(o.getString("shopid"));
        JSONObject dis = discount(shop, o.getString("discountid"));
        if (dis == null && !shop.getJSONArray("discounts").isEmpty()) {
            dis = shop.getJSONArray("discounts").getJSONObject(0);
        }
        o.put("discountid", dis == null ? null : dis.getString("id"));
        JSONObject d = new JSONObject(true);
        d.put("Contactor", o.getString("contactor").isEmpty() ? r.member.getString("people") : o.getString("contactor"));
        d.put("Phone", o.getString("phone").isEmpty() ? r.member.getString("peoplephone") : o.getString("phone"));
        d.put("FoodPeople", o.getIntValue("people") > 0 ? o.getIntValue("people") : o.getJSONArray("members").size());
        d.put("Discount", dis == null ? "" : dis.getString("id"));
        d.put("DiscountDescribe", dis == null ? "" : dis.getString("describe"));
        d.put("Total", Orders.sum(o));
        d.put("Amount", Orders.count(o, null, null));
        JSONObject reply = Backend.ok();
        reply.put("data", d);
        return reply;
    }

    private JSONObject discountList(Backend.Req r) {
        JSONObject o = orders.mine(r, r.p("orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        JSONArray datas = new JSONArray();
        for (Object x : shops.shops.get(o.getString("shopid")).getJSONArray("discounts")) {
            JSONObject d = (JSONObject) x;
            JSONObject v = new JSONObject(true);
            v.put("ID", d.getString("id"));
            v.put("Describe", d.getString("describe"));
            v.put("IsEnable", "true");
            v.put("IsSelected", String.valueOf(d.getString("id").equals(r.p("currentDiscount"))));
            datas.add(v);
        }
        JSONObject reply = Backend.ok();
        reply.put("datas", datas);
        return reply;
    }

    /** Takes the serving details of the picked order and opens a payment for the shop's deposit. */
    private JSONObject depositPay(Backend.Req r) {
        JSONObject o = orders.mine(r, r.j("orderId"));
        JSONObject failed = notOwner(o, r);
        if (failed != null) {
            return failed;
        }
        if (!Orders.depositPending(o)) {
            return Backend.fail(Orders.status(o) == 0 ? "请先完成点菜" : "订单已提交");
        }
        int people = Shops.parse(r.j("foodPeople"), 0);
        if (people <= 0 || r.j("foodTime").isEmpty()) {
            return Backend.fail("请填写用餐人数和上菜时间");
        }
        if (!r.j("method").matches("[01]")) {
            return Backend.fail("请选择支付方式");
        }
        o.put("people", people);
        o.put("foodtime", r.j("foodTime"));
        o.put("taste", r.j("taste"));
        if (discount(shops.shops.get(o.getString("shopid")), r.j("discountId")) != null) {
            o.put("discountid", r.j("discountId"));
        }
        o.put("trade", orders.trade(o));
        JSONObject d = new JSONObject(true);
        d.put("OrderNum", o.getString("trade"));
        d.put("ReturnUrl", Backend.HOST + "/api/Pay/Notify");
        d.put("PrivateKey", Orders.signingKey());
        JSONObject reply = Backend.ok();
        reply.put("data", d);
        return reply;
    }

    /** The deposit's payment went through: the order waits for the merchant. */
    private JSONObject paying(Backend.Req r) {
        JSONObject o = orders.mine(r, r.p("orderId"));
        JSONObject failed = notOwner(o, r);
        if (failed != null) {
            return failed;
        }
        if (!Orders.depositPending(o) || o.getString("trade").isEmpty()) {
            return Backend.fail("没有待支付的定金");
        }
        o.put("deposit", shops.shops.get(o.getString("shopid")).getBigDecimal("deposit"));
        o.put("submitstatus", "1");
        o.put("trade", "");
        return Backend.ok();
    }

    /** Opens picking again while the deposit is unpaid. */
    private JSONObject pickOn(Backend.Req r) {
        JSONObject o = orders.mine(r, r.p("orderId"));
        JSONObject failed = notOwner(o, r);
        if (failed != null) {
            return failed;
        }
        if (Orders.depositPending(o)) {
            orders.setStatus(o, 0, r.member);
            o.put("submitstatus", null);
            o.put("trade", "");
        } else if (Orders.status(o) != 0) {
            return Backend.fail("订单已提交，无法继续点菜");
        }
        return Backend.ok();
    }

    private JSONObject detail(Backend.Req r) {
        JSONObject o = orders.mine(r, r.p("orderId"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        JSONObject shop = shops.shops.get(o.getString("shopid"));
        JSONObject room = shops.rooms.get(o.getString("roomid"));
        JSONObject dis = discount(shop, o.getString("discountid"));
        JSONObject owner = b.memberById(o.getString("owner"));
        JSONObject v = new JSONObject(true);
        v.put("ID", o.getString("id"));
        v.put("OrderNumber", o.getString("number"));
        v.put("RoomID", o.getString("roomid"));
        v.put("RoomNumber", room == null ? "" : room.getString("name"));
        v.put("PositionName", room == null ? "" : room.getString("name"));
        v.put("BusinessInfoId", shop.getString("id"));
        v.put("BusinessName", shop.getString("businessname"));
        v.put("ImageTitle", shop.getString("imagetitle"));
        v.put("MemberInfoId", o.getString("owner"));
        v.put("GroupId", o.getLongValue("groupid"));
        v.put("PreferentialWayID", dis == null ? "" : dis.getString("id"));
        v.put("PreferentialWayName", dis == null ? "" : dis.getString("describe"));
        v.put("OrderDate", o.getLongValue("created"));
        v.put("AddTime", o.getLongValue("created"));
        v.put("FoodTime", o.getString("foodtime"));
        v.put("FoodFlaor", o.getString("taste"));
        v.put("FoodPeople", o.getIntValue("people"));
        v.put("MemberName", o.getString("contactor").isEmpty() ? owner.getString("name") : o.getString("contactor"));
        v.put("PeoplePhone", o.getString("phone").isEmpty() ? owner.getString("phone") : o.getString("phone"));
        v.put("Total", Orders.sum(o));
        v.put("Deposit", o.getBigDecimal("deposit"));
        v.put("FinalMoney", Orders.sum(o));
        v.put("PaymentStatus", paymentStatus(o, r.member));
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("data", v);
        return reply;
    }

    /** The owner cancels the order while it is picking or its deposit is unpaid; its room is free again. */
    private JSONObject cancel(Backend.Req r) {
        JSONObject o = orders.mine(r, r.p("orderid"));
        JSONObject failed = notOwner(o, r);
        if (failed != null) {
            return failed;
        }
        if (Orders.status(o) != 0 && !Orders.depositPending(o)) {
            return Backend.fail("订单已提交，无法取消");
        }
        orders.setStatus(o, -1, r.member);
        o.put("trade", "");
        return Backend.ok();
    }

    /** The orders the caller joined (not owns), newest first, a page at a time. */
    private JSONObject joinList(Backend.Req r) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : orders.orders.values()) {
            if (Orders.isMember(o, r.member) && !Orders.isOwner(o, r.member)
                    && !o.getJSONArray("hiddenfor").contains(r.member.getString("id"))
                    && (r.p("status").isEmpty() || String.valueOf(paymentStatus(o, r.member)).equals(r.p("status")))) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("created")).reversed());
        int size = Math.max(1, Shops.parse(r.p("pageCount"), 10));
        int from = Math.min(found.size(), (Math.max(1, Shops.parse(r.p("pageIndex"), 1)) - 1) * size);
        JSONArray datas = new JSONArray();
        for (JSONObject o : found.subList(from, Math.min(found.size(), from + size))) {
            datas.add(orders.listItem(o, r.member));
        }
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("datas", datas);
        return reply;
    }

    private JSONObject quit(Backend.Req r) {
        JSONObject o = orders.mine(r, r.j("orderId"));
        if (o == null || !r.j("memberinfoId").equals(r.member.getString("id"))) {
            return Backend.fail("订单不存在");
        }
        if (Orders.isOwner(o, r.member)) {
            return Backend.fail("群主不能退出订单");
        }
        if (Orders.status(o) != 0) {
            return Backend.fail("订单已提交，无法退出");
        }
        o.getJSONArray("members").remove(r.member.getString("id"));
        YWAPI.leaveTribe(o.getLongValue("groupid"), r.member.getString("id"));
        o.getJSONArray("lines").removeIf(l -> ((JSONObject) l).getString("member").equals(r.member.getString("id")));
        return Backend.ok();
    }

    /** The order's dishes, all members' picks of a dish together. */
    private JSONObject dishes(Backend.Req r) {
        JSONObject o = orders.mine(r, r.p("orderid"));
        if (o == null) {
            return Backend.fail("订单不存在");
        }
        JSONArray datas = new JSONArray();
        for (JSONObject d : shops.dishes.values()) {
            int n = Orders.count(o, null, d.getString("id"));
            if (n > 0) {
                JSONObject v = new JSONObject(true);
                v.put("id", d.getString("id"));
                v.put("commondityname", d.getString("name"));
                v.put("commondityimage", d.getString("image"));
                v.put("commondityimagesmall", d.getString("image"));
                v.put("companyname", d.getString("unit"));
                v.put("flavorname", d.getString("taste"));
                v.put("retailprice", d.getBigDecimal("price"));
                v.put("number", n);
                datas.add(v);
            }
        }
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("datas", datas);
        return reply;
    }
}
