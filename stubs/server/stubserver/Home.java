// Part of the backend stand-in (see Backend): the home and recommend tabs. Cities and shop categories from
// seed.json; the shops (see Shops) listed with banners by city, category, keyword, distance and sort, and
// recommended nearest first, distances measured from the coordinates sent; the older shop page; the
// member's collected shops; hot search words (the keywords searched most); the cities' red-packet ads.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Home {
    static final String[] VIEW_FIELDS = {"id", "businessname", "address", "phonenumber", "phonepeople", "textinfo",
            "avgpeoplemoeny", "amstart", "amend", "pmstart", "pmend", "toptypename", "lefttypename", "latitude",
            "longitude", "sore", "visitcount", "imagetitle", "imagefood", "imagescience"};

    final Backend b;
    final Shops shops;
    /** Keyword to the number of times it was searched. */
    final Map<String, Integer> searches = new LinkedHashMap<>();

    Home(Backend b) {
        this.b = b;
        this.shops = b.shops;
        for (Map.Entry<String, Object> e : b.seed.getJSONObject("hotSearch").entrySet()) {
            searches.put(e.getKey(), (Integer) e.getValue());
        }
    }

    void addRoutes() {
        b.route("/api/City/CityInfo", false, r -> list("datas", b.seed.getJSONArray("cities")));
        b.route("/api/Index/TypeInfo", false, r -> list("datas", b.seed.getJSONArray("types")));
        b.route("/api/Index2/TypeBusinessOrBanner", false, this::shopList);
        b.route("/api/Index/TypeBusinessOrBanner", false, this::shopList);
        b.route("/api/Recommend/TuiJianBusiness", false, this::recommend);
        b.route("/api/Index2/SearchHot", false, this::searchHot);
        b.route("/api/Index2/RedPacketShow", false, this::redPacketShow);
        b.route("/api/Index/BusinessInfoByid2", false, this::shopPage);
        b.route("/api/Order/Commentlist", false, shops::commentList);
        b.route("/api/MemberInfo/Mycollection2", true, this::collections);
        b.route("/api/Advert/AllAdvers", false, this::adverts);
        b.route("/api/Advert/AdvertDetail", false, this::advertDetail);
    }

    static JSONObject list(String key, List<?> items) {
        JSONObject o = Backend.ok();
        o.put("resultDate1", Backend.IMG);
        o.put("resultDate2", Backend.IMG);
        o.put(key, items);
        return o;
    }

    /** Metres from the coordinates sent to the shop; 0 when none were sent. */
    static double metres(Backend.Req r, JSONObject s) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(r.p("latitude")));
            double lat2 = Math.toRadians(s.getDoubleValue("latitude"));
            double dLon = Math.toRadians(s.getDoubleValue("longitude") - Double.parseDouble(r.p("longitude")));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The shop as the lists' ViewBusinessInfo and Recommend see it. */
    JSONObject view(JSONObject s, double m, JSONObject member) {
        JSONObject v = new JSONObject(true);
        for (String key : VIEW_FIELDS) {
            v.put(key, s.get(key));
        }
        v.put("images", s.getString("imagescience"));
        v.put("isdo", Shops.isOpen(s));
        v.put("favor", member != null && shops.collected(member).contains(s.getString("id")) ? "1" : "0");
        v.put("m", m);
        return v;
    }

    /** Orders taken at the shop: its sales. */
    private int sales(String shopId) {
        int n = 0;
        for (JSONObject o : b.orders.orders.values()) {
            n += o.getString("shopid").equals(shopId) ? 1 : 0;
        }
        return n;
    }

    private static List<JSONObject> first(List<JSONObject> list, String count) {
        return list.subList(0, Math.max(0, Math.min(list.size(), Shops.parse(count, list.size()))));
    }

    private JSONObject shopList(Backend.Req r) {
        String city = r.p("cityid");
        String type = r.p("lefttypeid");
        String keyword = r.p("keyword");
        String field = r.p("sortField").toLowerCase();
        double within = Shops.parse(r.p("distance"), Integer.MAX_VALUE);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : shops.shops.values()) {
            boolean inType = type.isEmpty() || type.equals(s.getString("toptypeid")) || type.equals(s.getString("lefttypeid"));
            boolean named = keyword.isEmpty() || s.getString("businessname").contains(keyword)
                    || s.getString("toptypename").contains(keyword) || s.getString("lefttypename").contains(keyword);
            double m = metres(r, s);
            if ((city.isEmpty() || city.equals(s.getString("cityid"))) && inType && named && m <= within) {
                JSONObject v = view(s, m, r.member);
                v.put("saleamount", sales(s.getString("id")));
                found.add(v);
            }
        }
        String key = field.equals("saleamount") || field.equals("sore") || field.equals("avgpeoplemoeny") ? field : "m";
        Comparator<JSONObject> order = Comparator.comparingDouble(v -> v.getDoubleValue(key));
        found.sort("desc".equalsIgnoreCase(r.p("sortType")) ? order.reversed() : order);
        if (!keyword.isEmpty()) {
            searches.merge(keyword, 1, Integer::sum);
        }
        List<JSONObject> banners = new ArrayList<>();
        for (Object o : b.seed.getJSONArray("banners")) {
            JSONObject banner = (JSONObject) o;
            if ((city.isEmpty() || city.equals(banner.getString("cityid"))) && (type.isEmpty() || type.equals(banner.getString("toptypeid")))) {
                JSONObject v = new JSONObject(true);
                for (String f : new String[]{"id", "title", "playimage", "playaddress"}) {
                    v.put(f, banner.get(f));
                }
                banners.add(v);
            }
        }
        JSONObject o = list("datas1", banners);
        o.put("datas2", first(found, r.p("count")));
        return o;
    }

    private JSONObject recommend(Backend.Req r) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject s : shops.shops.values()) {
            all.add(view(s, metres(r, s), r.member));
        }
        all.sort(Comparator.comparingDouble(v -> v.getDoubleValue("m")));
        return list("datas", first(all, r.p("count")));
    }

    private JSONObject searchHot(Backend.Req r) {
        List<String> words = new ArrayList<>(searches.keySet());
        words.sort(Comparator.<String, Integer>comparing(searches::get).reversed());
        JSONObject o = Backend.ok();
        o.put("resultDate1", String.join(";", words.subList(0, Math.min(8, words.size()))));
        return o;
    }

    /** The red-packet entry shows while some ad still has money to give. */
    private JSONObject redPacketShow(Backend.Req r) {
        boolean money = false;
        for (Object o : b.seed.getJSONArray("adverts")) {
            money |= ((JSONObject) o).getDoubleValue("surplusmoney") > 0;
        }
        JSONObject o = Backend.ok();
        o.put("resultDate1", money ? "1" : "0");
        return o;
    }

    private JSONObject shopPage(Backend.Req r) {
        JSONObject s = shops.shops.get(r.p("businessid"));
        if (s == null) {
            return Backend.fail("商家不存在");
        }
        JSONArray messages = new JSONArray();
        for (JSONObject c : shops.comments(s)) {
            JSONObject m = new JSONObject(true);
            m.put("id", c.get("ID"));
            m.put("name", c.get("MemberName"));
            m.put("levsore", c.get("EvaluationIndex"));
            m.put("imagesmall", c.get("imageSmall"));
            m.put("leavmessage", c.get("Evaluation"));
            m.put("memberinfoid", c.get("MemberInfoID"));
            messages.add(m);
        }
        JSONArray services = new JSONArray();
        for (Object id : s.getJSONArray("services")) {
            services.add(new JSONObject().fluentPut("serviceid", id));
        }
        JSONArray dishes = new JSONArray();
        for (Object c : s.getJSONArray("categories")) {
            for (Object f : ((JSONObject) c).getJSONArray("foods")) {
                JSONObject d = (JSONObject) f;
                JSONObject v = new JSONObject(true);
                v.put("id", d.getString("id"));
                v.put("commondityname", d.getString("name"));
                v.put("commondityimage", d.getString("image"));
                v.put("commondityimagesmall", d.getString("image"));
                v.put("price", d.get("price"));
                dishes.add(v);
            }
        }
        JSONObject o = list("datas1", messages);
        o.put("resultDate4", Backend.IMG);
        o.put("datas2", services);
        o.put("datas3", dishes);
        o.put("datas4", List.of(view(s, 0, r.member)));
        return o;
    }

    private JSONObject collections(Backend.Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : shops.collected(r.member)) {
            list.add(view(shops.shops.get(id), 0, r.member));
        }
        return list("datas", list);
    }

    private JSONObject adverts(Backend.Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : b.seed.getJSONArray("adverts")) {
            if (((JSONObject) o).getString("cityid").equals(r.p("cityid"))) {
                list.add((JSONObject) o);
            }
        }
        return list("datas", list);
    }

    private JSONObject advertDetail(Backend.Req r) {
        for (Object o : b.seed.getJSONArray("adverts")) {
            JSONObject ad = (JSONObject) o;
            if (ad.getString("id").equals(r.p("advertid"))) {
                ad.put("browsecount", ad.getIntValue("browsecount") + 1);
                JSONObject res = Backend.ok();
                res.put("data", new JSONObject().fluentPut("Detail", ad.getString("detail")));
                return res;
            }
        }
        return Backend.fail("广告不存在");
    }
}
