// Part of the backend stand-in (see Backend): the members' friends (Backend's friends model), the remark each member
// gives a friend, adding a friend, and which phone numbers belong to members and which of those are friends already.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

class Friends {
    final Backend b;
    /** Friend row id (member id + "/" + friend's id) to the remark the member gave the friend. */
    final Map<String, String> remarks = new HashMap<>();

    Friends(Backend b) {
        this.b = b;
    }

    void addRoutes() {
        b.route("/api/Friends/Friends", true, this::friends);
        b.route("/api/Friend/Remark", true, this::remark);
        b.route("/api/Friends/FriendsInfo", true, this::add);
        b.route("/api/Friends/FriendsMembersByPhone", true, this::membersByPhone);
    }

    /** The caller's friends (ViewFriendMember): the row id, the friend's member id, remark and profile. */
    private JSONObject friends(Backend.Req r) {
        JSONArray datas = new JSONArray();
        for (JSONObject m : b.friendsOf(r.member)) {
            String id = r.member.getString("id") + "/" + m.getString("id");
            JSONObject v = new JSONObject(true);
            v.put("id", id);
            v.put("memberinfo1id", m.getString("id"));
            v.put("remark", remarks.get(id));
            v.put("name", m.getString("name"));
            v.put("phone", m.getString("phone"));
            v.put("imagesmall", m.getString("imagesmall"));
            v.put("intialworld", m.getString("intialworld"));
            datas.add(v);
        }
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("datas", datas);
        return reply;
    }

    private JSONObject remark(Backend.Req r) {
        String[] ids = r.p("FriendId").split("/");
        JSONObject friend = ids.length == 2 && ids[0].equals(r.member.getString("id")) ? b.memberById(ids[1]) : null;
        if (friend == null || !b.friendsOf(r.member).contains(friend)) {
            return Backend.fail("好友不存在");
        }
        if (r.p("Remark").isEmpty()) {
            return Backend.fail("备注不能为空");
        }
        remarks.put(r.p("FriendId"), r.p("Remark"));
        return Backend.ok();
    }

    private JSONObject add(Backend.Req r) {
        JSONObject m = b.memberById(r.p("memberinfo1id"));
        if (m == null) {
            return Backend.fail("该用户不存在");
        }
        if (m == r.member) {
            return Backend.fail("不能添加自己为好友");
        }
        if (b.friendsOf(r.member).contains(m)) {
            return Backend.fail("你们已经是好友了");
        }
        b.friends.computeIfAbsent(r.member.getString("id"), k -> new LinkedHashSet<>()).add(m.getString("id"));
        b.friends.computeIfAbsent(m.getString("id"), k -> new LinkedHashSet<>()).add(r.member.getString("id"));
        return Backend.ok();
    }

    /** Of the numbers sent ({"phones":[{"phonenumber","name"}]}), those of members (ViewFriends), as sent. */
    private JSONObject membersByPhone(Backend.Req r) {
        JSONArray datas = new JSONArray();
        JSONArray phones = r.json.getJSONArray("phones");
        for (Object o : phones == null ? new JSONArray() : phones) {
            JSONObject p = (JSONObject) o;
            String sent = Backend.field(p, "phonenumber");
            JSONObject m = b.members.get(sent.replaceAll("[^0-9]", "").replaceFirst("^86(?=1\\d{10}$)", ""));
            if (m == null) {
                continue;
            }
            JSONObject v = new JSONObject(true);
            v.put("id", m.getString("id"));
            v.put("phone", sent);
            v.put("phonename", Backend.field(p, "name"));
            v.put("name", m.getString("name"));
            v.put("image", m.getString("image"));
            v.put("imagesmall", m.getString("imagesmall"));
            v.put("isFriend", b.friendsOf(r.member).contains(m));
            v.put("intialworld", m.getString("intialworld"));
            v.put("sex", Orders.sex(m));
            datas.add(v);
        }
        JSONObject reply = Backend.ok();
        reply.put("resultDate1", Backend.IMG);
        reply.put("datas", datas);
        return reply;
    }
}
