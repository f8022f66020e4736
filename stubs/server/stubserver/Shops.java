// Part of the backend stand-in (see Backend): the shops seeded from seed.json, each with its dish categories and
// dishes, discounts, services, rooms (tables) and comments, and the shops that members collect.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Shops {
    static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String[] DETAIL_FIELDS = {"address", "phonenumber", "businessname", "amstart", "amend", "pmstart",
            "pmend", "latitude", "longitude", "latitude2", "longitude2", "latitude3", "longitude3", "avgpeoplemoeny",
            "visitcount", "imagetitle", "imagefood", "textinfo", "sore", "imagescience"};

    final Backend b;
    final Map<String, JSONObject> shops = new LinkedHashMap<>();
    /** Dish id and room id to the dish or room, each carrying its "shopid". */
    final Map<String, JSONObject> dishes = new HashMap<>();
    final Map<String, JSONObject> rooms = new LinkedHashMap<>();
    /** Member id to the ids of the shops collected. */
    final Map<String, Set<String>> collections = new HashMap<>();

    Shops(Backend b) {
        this.b = b;
        for (Object o : b.seed.getJSONArray("shops")) {
            JSONObject s = (JSONObject) o;
            shops.put(s.getString("id"), s);
            for (Object c : s.getJSONArray("categories")) {
                for (Object d : ((JSONObject) c).getJSONArray("foods")) {
                    ((JSONObject) d).put("shopid", s.getString("id"));
                    dishes.put(((JSONObject) d).getString("id"), (JSONObject) d);
                }
            }
            for (Object r : s.getJSONArray("rooms")) {
                ((JSONObject) r).put("shopid", s.getString("id"));
                rooms.put(((JSONObject) r).getString("id"), (JSONObject) r);
            }
            // seeded comments name their member by phone and their time as text
            for (Object c : s.getJSONArray("comments")) {
                JSONObject cm = (JSONObject) c;
                cm.put("id", UUID.randomUUID().toString());
                cm.put("orderid", "");
                cm.put("memberid", b.members.get(cm.remove("member")).getString("id"));
                cm.put("time", millis(cm.getString("time")));
            }
        }
    }

    void addRoutes() {
        b.route("/api/Business2/Detail", false, this::detail);
        b.route("/api/Order2/Commentlist", false, this::commentList);
        b.route("/api/Share/Share", false, this::share);
        b.route("/api/Index", true, this::collect);
        b.route("/api/MemberInfo/DeleteMycollection", true, this::uncollect);
    }

    // ---------------------------------------------------------------- helpers

    static long millis(String minutes) {
        return LocalDateTime.parse(minutes, MINUTES).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String upper(String key) {
        return Character.toUpperCase(key.charAt(0)) + key.substring(1);
    }

    /** Open now: within the morning or the afternoon hours. */
    static boolean isOpen(JSONObject s) {
        LocalTime now = LocalTime.now();
        return within(now, s.getString("amstart"), s.getString("amend"))
                || within(now, s.getString("pmstart"), s.getString("pmend"));
    }

    private static boolean within(LocalTime t, String from, String to) {
        return !t.isBefore(LocalTime.parse(from)) && t.isBefore(LocalTime.parse(to));
    }

    /** The shop's dish, or null when the dish is not on its menu. */
    JSONObject dish(JSONObject shop, String dishId) {
        JSONObject d = dishes.get(dishId);
        return d != null && d.getString("shopid").equals(shop.getString("id")) ? d : null;
    }

    Set<String> collected(JSONObject member) {
        return collections.computeIfAbsent(member.getString("id"), k -> new LinkedHashSet<>());
    }

    JSONArray discounts(JSONObject s) {
        JSONArray list = new JSONArray();
        for (Object o : s.getJSONArray("discounts")) {
            JSONObject d = new JSONObject(true);
            d.put("Id", ((JSONObject) o).getString("id"));
            d.put("Describe", ((JSONObject) o).getString("describe"));
            list.add(d);
        }
        return list;
    }

    JSONArray services(JSONObject s) {
        JSONArray list = new JSONArray();
        for (Object id : s.getJSONArray("services")) {
            JSONObject v = new JSONObject(true);
            v.put("Id", id);
            v.put("Servicename", b.seed.getJSONObject("serviceNames").getString((String) id));
            list.add(v);
        }
        return list;
    }

    JSONObject commentView(JSONObject s, JSONObject c) {
        JSONObject m = b.memberById(c.getString("memberid"));
        JSONObject v = new JSONObject(true);
        v.put("ID", c.getString("id"));
        v.put("BusinessInfoID", s.getString("id"));
        v.put("OrderInfoID", c.getString("orderid"));
        v.put("MemberInfoID", m.getString("id"));
        v.put("MemberName", m.getString("name"));
        v.put("image", m.getString("image"));
        v.put("imageSmall", m.getString("imagesmall"));
        v.put("Evaluation", c.getString("evaluation"));
        v.put("EvaluationIndex", c.getIntValue("evaluationindex"));
        v.put("EvaluationTime", c.getLongValue("time"));
        v.put("images", c.getString("images"));
        v.put("imagesSmall", c.getString("images"));
        v.put("Remark", "");
        return v;
    }

    /** The shop's comments, newest first. */
    List<JSONObject> comments(JSONObject s) {
        List<JSONObject> list = new ArrayList<>();
        for (Object c : s.getJSONArray("comments")) {
            list.add(0, commentView(s, (JSONObject) c));
        }
        return list;
    }

    // ---------------------------------------------------------------- shop endpoints

    private JSONObject detail(Backend.Req r) {
        JSONObject s = shops.get(r.p("BusinessId"));
        if (s == null) {
            return Backend.fail("商家不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("Id", s.getString("id"));
        d.put("IsFavor", String.valueOf(r.member != null && collected(r.member).contains(s.getString("id"))));
        for (String key : DETAIL_FIELDS) {
            d.put(upper(key), s.get(key));
        }
        d.put("Isdo", isOpen(s));
        d.put("Services", services(s));
        d.put("Discounts", discounts(s));
        List<JSONObject> comments = comments(s);
        d.put("Comments", comments.subList(0, Math.min(3, comments.size())));
        JSONObject o = Backend.ok();
        o.put("resultDate1", Backend.IMG);
        o.put("resultDate2", Backend.IMG);
        o.put("resultDate3", Backend.IMG);
        o.put("data", d);
        return o;
    }

    JSONObject commentList(Backend.Req r) {
        JSONObject s = shops.get(r.p("shopid"));
        if (s == null) {
            return Backend.fail("商家不存在");
        }
        List<JSONObject> all = comments(s);
        int size = Math.max(1, parse(r.p("pageCount"), 10));
        int from = Math.min(all.size(), (Math.max(1, parse(r.p("pageIndex"), 1)) - 1) * size);
        JSONObject o = Backend.ok();
        o.put("resultDate1", Backend.IMG);
        o.put("resultDate2", Backend.IMG);
        o.put("datas", all.subList(from, Math.min(all.size(), from + size)));
        return o;
    }

    static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private JSONObject share(Backend.Req r) {
        JSONObject s = shops.get(r.p("shopId"));
        if (s == null) {
            return Backend.fail("商家不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("Title", s.getString("businessname"));
        d.put("Image", Backend.IMG + s.getString("imagetitle"));
        d.put("Link", Backend.HOST + "/share/shop?id=" + s.getString("id"));
        d.put("Describe", s.getString("textinfo"));
        JSONObject o = Backend.ok();
        o.put("data", d);
        return o;
    }

    private JSONObject collect(Backend.Req r) {
        if (!shops.containsKey(r.p("businessid"))) {
            return Backend.fail("商家不存在");
        }
        collected(r.member).add(r.p("businessid"));
        return Backend.ok();
    }

    private JSONObject uncollect(Backend.Req r) {
        if (!collected(r.member).remove(r.p("businessid"))) {
            return Backend.fail("未收藏该店铺");
        }
        return Backend.ok();
    }
}
