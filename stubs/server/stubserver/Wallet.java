// Part of the backend stand-in (see Backend): the me tab's data. Each member's payout accounts (paytype 0 Alipay,
// 1 WeChat, one of them the default), withdrawals (state 0 being handled, 1 paid out) and money operations (type 0
// withdrawal, 3 commission), commissions earned on the orders of the members they referred (up to five levels
// down), labels, system messages, the app's share text, profile changes and the head image upload.
// Seeded from the "wallet" key of seed.json, where members are named by phone.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Wallet {
    static final BigDecimal LEAST = BigDecimal.TEN;
    static final Pattern FILE_PART = Pattern.compile("name=\"([^\"]*)\"; filename=");

    final Backend b;
    /** Member id to its referrer's id, and to when it joined. */
    final Map<String, String> referrers = new HashMap<>();
    final Map<String, Long> joined = new HashMap<>();
    /** Member id to its accounts, withdrawals, operations, commissions (oldest first) and messages. */
    final Map<String, List<JSONObject>> accounts = new HashMap<>();
    final Map<String, List<JSONObject>> withdrawals = new HashMap<>();
    final Map<String, List<JSONObject>> operations = new HashMap<>();
    final Map<String, List<JSONObject>> deducts = new HashMap<>();
    final Map<String, List<JSONObject>> messages = new HashMap<>();
    final Map<String, JSONObject> labels = new LinkedHashMap<>();
    /** Member id to the ids of its labels. */
    final Map<String, List<String>> myLabels = new HashMap<>();
    private int serial;

    Wallet(Backend b) {
        this.b = b;
        JSONObject seed = b.seed.getJSONObject("wallet");
        for (Object o : seed.getJSONArray("referrers")) {
            JSONObject r = (JSONObject) o;
            String id = id(r.getString("member"));
            referrers.put(id, id(r.getString("by")));
            joined.put(id, Shops.millis(r.getString("time")));
        }
        for (Object o : seed.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            addAccount(id(a.getString("member")), a.getIntValue("paytype"), a.getString("paypeople"),
                    a.getString("payname"));
        }
        for (Object o : seed.getJSONArray("withdrawals")) {
            JSONObject w = (JSONObject) o;
            JSONObject m = b.members.get(w.getString("member"));
            JSONObject record = withdraw(m, accountsOf(m).get(0), w.getBigDecimal("money"), Shops.millis(w.getString("time")));
            record.put("State", w.getIntValue("state"));
        }
        for (Object o : seed.getJSONArray("deducts")) {
            JSONObject d = (JSONObject) o;
            String id = id(d.getString("member"));
            long time = Shops.millis(d.getString("time"));
            JSONObject v = new JSONObject(true);
            v.put("ID", UUID.randomUUID().toString());
            v.put("orders", number(time));
            v.put("users", b.members.get(d.getString("from")).getString("name"));
            v.put("money", d.getBigDecimal("money"));
            v.put("type", String.valueOf(level(id, id(d.getString("from")))));
            v.put("timeAdd", String.valueOf(time));
            deducts.computeIfAbsent(id, k -> new ArrayList<>()).add(v);
            operation(id, 3, v.getBigDecimal("money"), v.getString("orders"), time);
        }
        for (Object o : seed.getJSONArray("labels")) {
            JSONObject l = (JSONObject) o;
            JSONObject v = new JSONObject(true);
            v.put("id", l.getString("id"));
            v.put("labelname", l.getString("labelname"));
            v.put("IndustryTypeid", l.getString("id"));
            labels.put(l.getString("id"), v);
        }
        for (Map.Entry<String, Object> e : seed.getJSONObject("myLabels").entrySet()) {
            myLabels.put(id(e.getKey()), new ArrayList<>(((JSONArray) e.getValue()).toJavaList(String.class)));
        }
        for (Object o : seed.getJSONArray("messages")) {
            JSONObject s = (JSONObject) o;
            JSONObject v = new JSONObject(true);
            v.put("id", UUID.randomUUID().toString());
            v.put("massagetitle", s.getString("title"));
            v.put("addtime", s.getString("time"));
            v.put("massageinfo", s.getString("info"));
            messages.computeIfAbsent(id(s.getString("member")), k -> new ArrayList<>()).add(v);
        }
        addRoutes();
    }

    private void addRoutes() {
        b.route("/api/Share/ShareOrder", true, this::share);
        b.route("/api/MemberInfo/UpdateHeadImg", true, this::headImage);
        b.route("/api/MemberInfo/ChangeMemberinfo", true, this::changeInfo);
        b.route("/api/MemberInfo/AccountInfo", true, this::accountList);
        b.route("/api/MemberInfo/AccountUpdate", true, this::setDefault);
        b.route("/api/MemberInfo/PayAccountAdd", true, this::accountAdd);
        b.route("/api/MemberInfo/Reflect", true, this::reflect);
        b.route("/api/MemberInfo/MoneyWithdraw", true, r -> list(withdrawals, r));
        b.route("/api/MemberInfo/MoneyOperation", true, r -> list(operations, r));
        b.route("/api/Order/Deductlist", true, this::deductList);
        b.route("/api/Agent/JuniorCount", true, this::juniorCount);
        b.route("/api/Agent/JuniorList", true, this::juniorList);
        b.route("/api/Advert/AllLableType", true, this::allLabels);
        b.route("/api/Advert/AddMyLable", true, this::addMyLabels);
        b.route("/api/MemberInfo/MySystemMassage", true, r -> list(messages, r));
        b.route("/api/MemberInfo/DeleteSystemMassage", true, this::deleteMessages);
    }

    // ---------------------------------------------------------------- state

    private String id(String phone) {
        return b.members.get(phone).getString("id");
    }

    private String number(long time) {
        return String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", time, ++serial);
    }

    List<JSONObject> accountsOf(JSONObject m) {
        return accounts.computeIfAbsent(m.getString("id"), k -> new ArrayList<>());
    }

    /** A new account; a member's first one is its default. */
    private void addAccount(String memberId, int payType, String people, String name) {
        List<JSONObject> list = accounts.computeIfAbsent(memberId, k -> new ArrayList<>());
        JSONObject a = new JSONObject(true);
        a.put("id", UUID.randomUUID().toString());
        a.put("payname", name);
        a.put("paypeople", people);
        a.put("paytype", payType);
        a.put("isdefault", list.isEmpty());
        list.add(a);
    }

    private void operation(String memberId, int type, BigDecimal money, String number, long time) {
        JSONObject v = new JSONObject(true);
        v.put("id", UUID.randomUUID().toString());
        v.put("ordernumber", number);
        v.put("moneynumber", money);
        v.put("addtime", time);
        v.put("type", type);
        operations.computeIfAbsent(memberId, k -> new ArrayList<>()).add(v);
    }

    /** Records the withdrawal, being handled, and its money operation. */
    private JSONObject withdraw(JSONObject m, JSONObject account, BigDecimal money, long time) {
        JSONObject v = new JSONObject(true);
        v.put("ID", UUID.randomUUID().toString());
        v.put("MemberInfoid", m.getString("id"));
        v.put("PayAccountInfoid", account.getString("id"));
        v.put("MoneyNumber", money);
        v.put("OrderNumber", number(time));
        v.put("AddTime", time);
        v.put("State", 0);
        withdrawals.computeIfAbsent(m.getString("id"), k -> new ArrayList<>()).add(v);
        operation(m.getString("id"), 0, money, v.getString("OrderNumber"), time);
        return v;
    }

    /** How many referrals down from the member the other one is: 1 for its own, 0 when not below it. */
    int level(String memberId, String otherId) {
        int level = 0;
        for (String at = otherId; at != null && level < 5; at = referrers.get(at)) {
            if (memberId.equals(referrers.get(at))) {
                return level + 1;
            }
            level++;
        }
        return 0;
    }

    List<JSONObject> juniors(JSONObject m, int level) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : referrers.keySet()) {
            if (level(m.getString("id"), id) == level) {
                list.add(b.memberById(id));
            }
        }
        return list;
    }

    /** The file parts of a multipart form: field name to the bytes sent. */
    static Map<String, byte[]> files(Backend.Req r) {
        Map<String, byte[]> files = new HashMap<>();
        int at = r.contentType.indexOf("boundary=");
        if (at < 0) {
            return files;
        }
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + r.contentType.substring(at + 9).replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = FILE_PART.matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find() && part.endsWith("\r\n")) {
                files.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return files;
    }

    // ---------------------------------------------------------------- endpoints

    private static List<JSONObject> newest(Map<String, List<JSONObject>> all, JSONObject m) {
        List<JSONObject> list = new ArrayList<>(all.getOrDefault(m.getString("id"), new ArrayList<>()));
        Collections.reverse(list);
        return list;
    }

    private JSONObject list(Map<String, List<JSONObject>> all, Backend.Req r) {
        JSONObject o = Backend.ok();
        o.put("datas", newest(all, r.member));
        return o;
    }

    private JSONObject share(Backend.Req r) {
        JSONObject d = new JSONObject(true);
        d.put("Title", r.member.getString("name") + "邀请您一起约饭");
        d.put("Image", Backend.IMG + r.member.getString("imagesmall"));
        d.put("Link", Backend.HOST + "/share/index.aspx?memberid=" + r.member.getString("id"));
        d.put("Describe", "约上好友选店点菜，到店即可用餐");
        JSONObject o = Backend.ok();
        o.put("data", d);
        return o;
    }

    /** Keeps the picture sent as "port" and makes it the member's head image. */
    private JSONObject headImage(Backend.Req r) {
        byte[] image = files(r).get("port");
        if (image == null || image.length == 0) {
            return Backend.fail("请选择图片");
        }
        String name = "head-" + b.randomHex(8) + ".jpg";
        b.uploads.put(name, image);
        r.member.put("image", name);
        r.member.put("imagesmall", name);
        return Backend.ok();
    }

    private JSONObject changeInfo(Backend.Req r) {
        if (r.p("name").isEmpty()) {
            return Backend.fail("昵称不能为空");
        }
        if (!r.p("sex").equals("男") && !r.p("sex").equals("女")) {
            return Backend.fail("性别有误");
        }
        r.member.put("name", r.p("name"));
        r.member.put("sex", r.p("sex"));
        return Backend.ok();
    }

    private JSONObject accountList(Backend.Req r) {
        JSONObject o = Backend.ok();
        o.put("datas", accountsOf(r.member));
        return o;
    }

    private JSONObject account(JSONObject m, String id) {
        for (JSONObject a : accountsOf(m)) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private JSONObject setDefault(Backend.Req r) {
        JSONObject chosen = account(r.member, r.p("id"));
        if (chosen == null) {
            return Backend.fail("账户不存在");
        }
        for (JSONObject a : accountsOf(r.member)) {
            a.put("isdefault", a == chosen);
        }
        return Backend.ok();
    }

    private JSONObject accountAdd(Backend.Req r) {
        if (!r.p("paytype").equals("0") && !r.p("paytype").equals("1")) {
            return Backend.fail("账户类型有误");
        }
        if (r.p("paypeople").isEmpty() || r.p("payname").isEmpty()) {
            return Backend.fail("姓名和账号不能为空");
        }
        addAccount(r.member.getString("id"), Integer.parseInt(r.p("paytype")), r.p("paypeople"), r.p("payname"));
        return Backend.ok();
    }

    private JSONObject reflect(Backend.Req r) {
        JSONObject account = account(r.member, r.p("payaccountinfoid"));
        if (account == null) {
            return Backend.fail("请选择提现账户");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(r.p("moneynumber"));
        } catch (NumberFormatException e) {
            return Backend.fail("提现金额有误");
        }
        if (money.compareTo(LEAST) < 0) {
            return Backend.fail("提现金额不能少于10元");
        }
        if (money.compareTo(r.member.getBigDecimal("balance")) > 0) {
            return Backend.fail("余额不足");
        }
        r.member.put("balance", r.member.getBigDecimal("balance").subtract(money));
        withdraw(r.member, account, money, System.currentTimeMillis());
        return Backend.envelope(0, "提现申请已提交");
    }

    /** The member's commissions, newest first, a page at a time; the total and the count of its juniors. */
    private JSONObject deductList(Backend.Req r) {
        List<JSONObject> all = newest(deducts, r.member);
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject d : all) {
            total = total.add(d.getBigDecimal("money"));
        }
        int count = 0;
        for (int level = 1; level <= 5; level++) {
            count += juniors(r.member, level).size();
        }
        int size = Math.max(1, Shops.parse(r.p("pageCount"), 10));
        int from = Math.min(all.size(), (Math.max(1, Shops.parse(r.p("pageIndex"), 1)) - 1) * size);
        JSONObject o = Backend.ok();
        o.put("resultDate2", total.setScale(2).toPlainString());
        o.put("resultDate3", String.valueOf(count));
        o.put("datas", all.subList(from, Math.min(all.size(), from + size)));
        return o;
    }

    private JSONObject juniorCount(Backend.Req r) {
        JSONObject d = new JSONObject(true);
        for (int level = 1; level <= 5; level++) {
            d.put("Levle" + level, juniors(r.member, level).size());
        }
        JSONObject o = Backend.ok();
        o.put("data", d);
        return o;
    }

    private JSONObject juniorList(Backend.Req r) {
        int level = Shops.parse(r.p("level"), 0);
        if (level < 1 || level > 5) {
            return Backend.fail("等级有误");
        }
        JSONArray datas = new JSONArray();
        for (JSONObject m : juniors(r.member, level)) {
            JSONObject v = new JSONObject(true);
            v.put("Id", m.getString("id"));
            v.put("Name", m.getString("name"));
            v.put("Image", m.getString("imagesmall"));
            v.put("Addtime", joined.get(m.getString("id")));
            datas.add(v);
        }
        JSONObject o = Backend.ok();
        o.put("resultDate1", Backend.IMG);
        o.put("datas", datas);
        return o;
    }

    private JSONObject allLabels(Backend.Req r) {
        JSONObject o = Backend.ok();
        o.put("datas", new ArrayList<>(labels.values()));
        return o;
    }

    /** Sets the member's labels to those sent. */
    private JSONObject addMyLabels(Backend.Req r) {
        List<String> ids = new ArrayList<>();
        JSONArray sent = r.json.getJSONArray("lableids");
        for (Object o : sent == null ? new JSONArray() : sent) {
            String id = Backend.field((JSONObject) o, "industrytypeid");
            if (!labels.containsKey(id)) {
                return Backend.fail("标签不存在");
            }
            ids.add(id);
        }
        myLabels.put(r.member.getString("id"), ids);
        return Backend.ok();
    }

    private JSONObject deleteMessages(Backend.Req r) {
        messages.remove(r.member.getString("id"));
        return Backend.ok();
    }
}
