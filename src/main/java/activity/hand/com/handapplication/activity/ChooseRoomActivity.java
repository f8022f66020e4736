/*
 * Loads a shop's rooms and books the one the user taps onto an order. processLogic reads busid,
 * orderID and orderType from the intent and posts request 0 for the rooms. onSucess flattens every
 * area's rooms into one list and hands it to the grid adapter, whose callback calls book. book
 * remembers the tapped room and posts request 1; on success the reply's order id and group number,
 * plus that room's details, go back to the caller with RESULT_OK. Both replies arrive in the same
 * onSucess and are told apart only by request id.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.ChooseRoomRvAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderAddRes;
import activity.hand.com.handapplication.bean.OrderAdd;
import activity.hand.com.handapplication.bean.ResultsRoomInfo;
import activity.hand.com.handapplication.bean.RoomsInfo;
import activity.hand.com.handapplication.bean.ViewRoomInfo;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.Config;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间: the shop's rooms, area by area. A free room picked is booked for the order (a new order
 * when there is none yet) and handed back with the order id and its group.
 */
public class ChooseRoomActivity extends BaseActivity implements OnRequestListener {
    private View view;
    private TextView back;
    private GridView room_grid;
    private String busid;
    /**
     * Read from the intent and sent as the OrderAdd id; it stays null when the caller passes no
     * "orderID" extra.
     */
    private String orderID;
    private String orderType;
    /**
     * Image prefix from the rooms reply, used by the grid adapter and again to build the "roomimg"
     * extra.
     */
    private String imgUrl;
    /**
     * Set by book before request 1 is sent, because the reply to request 1 carries no room data
     * and the extras are read from here.
     */
    private RoomsInfo room;
    /**
     * Reused across replies; the rooms reply clears it before refilling it.
     */
    private List<RoomsInfo> rooms = new ArrayList<>();

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_choose_room, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        back = (TextView) findViewById(R.id.card_back_text);
        back.setText("选择房间");
        room_grid = (GridView) findViewById(R.id.room_grid);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void processLogic() {
        busid = getIntent().getStringExtra("busid");
        orderID = getIntent().getStringExtra("orderID");
        orderType = getIntent().getStringExtra("orderType");
        showLoading("");
        // Request id 0 marks the rooms reply in onSucess; the shop id is appended straight to the
        // POST_ROOMS URL.
        HttpRequest.intance().getRequest(this, HTTP.POST, 0, Config.POST_ROOMS + busid, this);
    }

    /**
     * Called from the adapter callback with the tapped room; it builds an OrderAdd from the shop,
     * the current order id and the room, then sends it as request 1.
     */
    private void book(RoomsInfo r) {
        room = r;
        showLoading("");
        OrderAdd add = new OrderAdd();
        add.setBusinessInfoId(busid);
        add.setId(orderID);
        add.setRoomID(r.getId());
        add.setOrderType(orderType);
        // The order object is handed to the shared HttpRequest just before the HTTP.OBJECT request
        // that uses it.
        HttpRequest.intance().setObject(add);
        HttpRequest.intance().getRequest(this, HTTP.OBJECT, 1, Config.POST_CHUANGJIANFANGJIAN, this);
    }

    @Override
    public void onSucess(int requestId, int code, String response) {
        cancelLoading();
        if (requestId == 0) {
            ResultsRoomInfo res = JSON.parseObject(response, ResultsRoomInfo.class);
            if (res.getResultCode() == 0) {
                // resultDate1 is the image prefix joined in front of each room image name.
                imgUrl = res.getResultDate1();
                // Clearing first keeps a repeated reply from doubling the rooms.
                rooms.clear();
                // Areas are concatenated in reply order; for example, areas of 3 and 2 rooms give
                // one 5-cell grid, with the first area's rooms first.
                for (ViewRoomInfo area : res.getDatas()) {
                    rooms.addAll(area.getRoomsinfos());
                }
                // A new adapter is set on each reply; the callback ignores its type argument and
                // books whatever room it receives.
                room_grid.setAdapter(new ChooseRoomRvAdapter(this, rooms, imgUrl, new BaseCallback<RoomsInfo>() {
                    @Override
                    public void processData(RoomsInfo r, int type) {
                        book(r);
                    }
                }));
            } else {
                Toast.makeText(this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Reply to the booking sent by book; room still holds the room picked there.
        if (requestId == 1) {
            ObjectResultOfOrderAddRes res = JSON.parseObject(response, ObjectResultOfOrderAddRes.class);
            if (res.getResultCode() == 0) {
                Intent data = new Intent();
                data.putExtra("orderId", res.getData().getOrderId());
                data.putExtra("rname", room.getRoomnumber());
                data.putExtra("rpeople", room.getPeoplenumber());
                data.putExtra("roomid", room.getId());
                // The stored prefix is joined to the room's image name; for example, "p/" and
                // "a.jpg" give "p/a.jpg".
                data.putExtra("roomimg", imgUrl + room.getRoomimage());
                data.putExtra("group_id", res.getData().getGroupNo());
                setResult(RESULT_OK, data);
                finish();
            } else {
                Toast.makeText(this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        // Covers both requests, so the loading spinner from either one is cleared here.
        cancelLoading();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
