/*
 * Lists the user's coupons and lets them delete all expired ones in one request. getData fetches
 * the list as request id 0, and onSucess replaces ticketList and the adapter. The delete icon asks
 * for confirmation; del then joins the ids of tickets whose isEffective is the string "false" with
 * ';' and posts them as request id 1. Both requests share one onSucess, which branches on the id.
 * A successful delete fetches the list again.
 */
package activity.hand.com.handapplication.newact;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.MyYhAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.CollectionResultOfTicketRes;
import activity.hand.com.handapplication.bean.TicketRes;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class MyCouponActivity extends BaseActivity implements OnRequestListener {
    private View view;
    private TextView card_back_title, back;
    private ListView my_yhlist;
    /**
     * The last list received from the server. del reads it, so a delete before the first load
     * finds nothing and only shows the "no expired coupons" toast.
     */
    private List<TicketRes> ticketList;
    private MyYhAdapter adapter;
    private ImageView coupon_del;

    private void del() {
        // Collect ids of expired tickets, separated by ';'
        String cupon = "";
        if (ticketList != null) {
            for (int i = 0; i < ticketList.size(); i++) {
                // Compared as a string, so only the exact text "false" counts as expired.
                if (ticketList.get(i).getIsEffective().equals("false")) {
                    cupon += ticketList.get(i).getId() + ";";
                }
            }
        }
        System.out.println("cupon55555555555555555555==============" + cupon);
        // An empty string means there is no expired ticket or no list yet; no request is sent, and
        // a toast is shown instead.
        if (cupon == null || TextUtils.isEmpty(cupon)) {
            Toast.makeText(MyCouponActivity.this, "暂无失效优惠券", Toast.LENGTH_SHORT).show();
        } else {
            // The ids go into the query string as memberTicketids, trailing ';' included. Request
            // id 1 routes the reply to the delete branch of onSucess.
            HttpRequest.intance().getRequest(this, HTTP.POST, 1, "http://203.0.113.10:8081/api/Ticket/Delete?memberTicketids=" + cupon, this);
        }

    }

    private void getData() {
        // Request id 0 marks the list fetch; no parameters are set before it.
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, "http://203.0.113.10:8081/api/Ticket/MyTicket", this);
    }

    @Override
    public void findViewById() {
        my_yhlist = (ListView) findViewById(R.id.my_yhlist);
        my_yhlist.setDividerHeight(0);
        card_back_title = (TextView) findViewById(R.id.card_back_title);
        card_back_title.setText("我的优惠券");
        back = (TextView) findViewById(R.id.card_back_text);
        coupon_del = (ImageView) findViewById(R.id.coupon_del);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_my_coupon, null);
        setContentView(view);
    }

    @Override
    public void onFail(int requestId, int code, String message) {

    }

    @Override
    public void onSucess(int requestId, int code, String json) {
        System.out.println("cupon==============" + json);
        // Delete reply: success reloads the list so the removed tickets disappear, and failure
        // shows the server's message.
        if (requestId == 1) {
            BaseResult res = JSON.parseObject(json, BaseResult.class);
            if (res.getResultCode() == 0) {
                Toast.makeText(MyCouponActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                getData();
            } else {
                // "" + turns the message into a String, so a null message shows as "null".
                Toast.makeText(MyCouponActivity.this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestId == 0) {
            CollectionResultOfTicketRes res = JSON.parseObject(json, CollectionResultOfTicketRes.class);
            if (res.getResultCode() == 0) {
                // The previous list is cleared before the field is pointed at the new response's
                // list.
                if (ticketList != null) {
                    ticketList.clear();
                }
                ticketList = res.getDatas();
                // A fresh adapter is created for each response rather than updating the old one.
                adapter = new MyYhAdapter(MyCouponActivity.this, ticketList);
                my_yhlist.setAdapter(adapter);
            } else {
                Toast.makeText(MyCouponActivity.this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        getData();
    }

    @Override
    public void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        coupon_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the positive button; the negative button just closes the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(MyCouponActivity.this);
                builder.setTitle("提示")
                        .setMessage("是否是删除无效的优惠券？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                del();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.create().show();
            }
        });
    }
}
