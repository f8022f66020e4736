/*
 * Lets the user rate a finished order with stars and text. processLogic pulls the order id and
 * shop id out of whichever bean type arrived. When no order id is found, it swaps the form for the
 * empty notice and stops. The commit button calls comment, which checks the input and posts
 * request 0. onSucess closes the screen with RESULT_OK when the server reports result code 0; any
 * other code only shows the server's message.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.OrderComment_2;
import activity.hand.com.handapplication.bean.OrderDetail;
import activity.hand.com.handapplication.bean.OrderDetailRes_2;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.Config;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.io.Serializable;

/**
 * Comments on a finished order: the order comes as "bean" (an OrderDetailRes_2, or an OrderDetail
 * from the older screens) with the shop's image in "shopHeadImage". Stars and text are posted as
 * an OrderComment_2; on success the screen returns. Without an order there is nothing to comment.
 */
public class CommentActivity extends BaseActivity implements OnRequestListener {
    private View view;
    private TextView back;
    private ImageView comment_shop_img;
    private TextView comment_shop_name;
    private TextView comment_order_number;
    private LinearLayout comment_form;
    private TextView comment_empty;
    private RatingBar comment_star;
    private EditText comment_edit;
    private TextView comment_commit;
    /**
     * Filled in processLogic from either bean type and posted with the comment.
     */
    private String shopId;
    /**
     * Stays null when "bean" is missing or of neither type, which is what hides the form.
     */
    private String orderId;

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_comment, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        back = (TextView) findViewById(R.id.card_back_text);
        back.setText("评价");
        comment_shop_img = (ImageView) findViewById(R.id.comment_shop_img);
        comment_shop_name = (TextView) findViewById(R.id.comment_shop_name);
        comment_order_number = (TextView) findViewById(R.id.comment_order_number);
        comment_form = (LinearLayout) findViewById(R.id.comment_form);
        comment_empty = (TextView) findViewById(R.id.comment_empty);
        comment_star = (RatingBar) findViewById(R.id.comment_star);
        comment_edit = (EditText) findViewById(R.id.comment_edit);
        comment_commit = (TextView) findViewById(R.id.comment_commit);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        comment_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });
    }

    @Override
    public void processLogic() {
        // A missing extra gives null, and instanceof is false for null, so neither branch below
        // runs.
        Serializable bean = getIntent().getSerializableExtra("bean");
        if (bean instanceof OrderDetailRes_2) {
            OrderDetailRes_2 detail = (OrderDetailRes_2) bean;
            orderId = detail.getId();
            shopId = detail.getBusinessInfoId();
            comment_order_number.setText("订单编号：" + detail.getOrdernumber());
        } else if (bean instanceof OrderDetail) {
            OrderDetail detail = (OrderDetail) bean;
            // The two bean types expose their id through differently named getters, getId and
            // getID.
            orderId = detail.getID();
            shopId = detail.getBusinessInfoId();
            comment_shop_name.setText(detail.getBusinessName());
            comment_order_number.setText("订单编号：" + detail.getOrderNumber());
        }
        // Only the order id is checked; for example, with no "bean" extra both ids stay null, the
        // form is hidden and the shop image is never loaded.
        if (orderId == null) {
            comment_form.setVisibility(View.GONE);
            comment_empty.setVisibility(View.VISIBLE);
            return;
        }
        // The head image is loaded only for a found order, and only when the extra is non-empty.
        String shopHeadImage = getIntent().getStringExtra("shopHeadImage");
        if (!TextUtils.isEmpty(shopHeadImage)) {
            Glide.with(this).load(shopHeadImage).into(comment_shop_img);
        }
    }

    private void comment() {
        // The cast drops the fraction, so 3.5 stars posts 3 and 0.5 stars becomes 0 and is refused
        // below.
        int stars = (int) comment_star.getRating();
        if (stars <= 0) {
            Toast.makeText(this, "请为本次用餐打分", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(comment_edit.getText().toString().trim())) {
            Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
        } else {
            OrderComment_2 comment = new OrderComment_2();
            comment.setOrderInfoID(orderId);
            comment.setBusinessInfoID(shopId);
            comment.setEvaluationIndex(stars);
            comment.setEvaluation(comment_edit.getText().toString().trim());
            // The spinner started here is cleared in onSucess or onFail.
            showLoading("正在提交..");
            // The comment object is set on the shared HttpRequest right before the HTTP.OBJECT
            // request with id 0.
            HttpRequest.intance().setObject(comment);
            HttpRequest.intance().getRequest(this, HTTP.OBJECT, 0, Config.POST_Order2Comment, this);
        }
    }

    @Override
    public void onSucess(int requestId, int code, String response) {
        // Request 0 is the only one this screen sends, so every success reply lands in this branch
        // and clears the spinner.
        if (requestId == 0) {
            cancelLoading();
            BaseResult result = JSON.parseObject(response, BaseResult.class);
            if (result.getResultCode() == 0) {
                Toast.makeText(this, "评价成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK with no data tells the caller the comment went through.
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        // Any failure, including a failed comment post, only clears the spinner and shows the
        // message; the screen stays open for another try.
        cancelLoading();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
