/*
 * Lists every comment for one shop. The shop id arrives in the "shopid" intent extra, and a single
 * GET with request code 13 asks for page 1 with up to 10000 entries. A successful reply fills the
 * list through ShopDetailsPlAdapter, and tapping a comment's picture opens PicShowDialog on that
 * comment's images. keyDownTag and the show_details overlay share state: the back key either
 * finishes the screen or, when the tag is not 1, only hides the overlay.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.ShopDetailsPlAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.CollectionResultOfOrderCommentRes_2;
import activity.hand.com.handapplication.bean.OrderCommentRes_2;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.ui.photolook.PicShowDialog;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class AllCommtActivity extends BaseActivity implements OnRequestListener {
    private View view;
    private ListView listView;
    private ShopDetailsPlAdapter shopDetailsPlAdapter;
    private TextView back;
    private String shop_id;
    private String[] imagesUrl;
    private RelativeLayout show_details;
    private ImageView show_img;
    /**
     * 1 means the back key closes the activity; any other value means back only hides
     * show_details. Both paths that hide the overlay reset it to 1.
     */
    private int keyDownTag = 1;

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_all_commt, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        back = findViewById(R.id.card_back_text);
        back.setText("所有评论");
        listView = findViewById(R.id.all_list);
        show_details = findViewById(R.id.show_details);
        show_img = findViewById(R.id.show_img);
    }

    @Override
    public void processLogic() {
        Intent intent = getIntent();
        // getStringExtra gives null if the extra is absent, and that value is passed to getAllData
        // unchanged.
        shop_id = intent.getStringExtra("shopid");
        getAllData(shop_id);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        show_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_details.setVisibility(View.GONE);
                keyDownTag = 1;
            }
        });
    }

    @Override
    public void onFail(int what, int responseCode, String message) {
        Toast.makeText(AllCommtActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucess(int what, int responseCode, String message) {
        // Only request code 13 is handled. A reply with resultCode 0 but a null or empty datas
        // list leaves the list without an adapter, and any other resultCode shows the server's
        // message.
        if (what == 13) {
            System.out.println("allshop_pinglun==========================onFail" + message);
            CollectionResultOfOrderCommentRes_2 collectionResultOfOrderCommentRes_2 = JSON.parseObject(message, CollectionResultOfOrderCommentRes_2.class);
            if (collectionResultOfOrderCommentRes_2.getResultCode() == 0) {
                if (collectionResultOfOrderCommentRes_2.getDatas() != null && collectionResultOfOrderCommentRes_2.getDatas().size() > 0) {
                    setPlList(collectionResultOfOrderCommentRes_2.getDatas(), collectionResultOfOrderCommentRes_2.getResultDate1(), collectionResultOfOrderCommentRes_2.getResultDate2());
                }

            } else {
                Toast.makeText(this, "" + collectionResultOfOrderCommentRes_2.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getAllData(String id) {
        // The parameters are set on the shared HttpRequest instance before getRequest is called.
        // Page 1 with a page size of 10000 fetches the whole list in one response.
        HttpRequest.intance().setParameter("shopid", id);
        HttpRequest.intance().setParameter("pageIndex", "1");
        HttpRequest.intance().setParameter("pageCount", "10000");
        HttpRequest.intance().getRequest(this, HTTP.GET, 13, "http://203.0.113.10:8081/api/Order2/Commentlist", this);
    }

    private void setPlList(final List<OrderCommentRes_2> date, final String date1, final String date2) {

        // date1 and date2 come from the response's resultDate1 and resultDate2 and are handed to
        // the adapter; date2 is also passed to each picture dialog.
        shopDetailsPlAdapter = new ShopDetailsPlAdapter(this, date1, date2,date, new BaseCallback() {
            @Override
            public void processData(Object param, int position) {
                showPicDialog((Integer) param, position);
            }

            public void showPicDialog(Integer param, int position) {
                // The images field holds picture URLs separated by ';'. For example, "a.jpg;b.jpg"
                // gives two entries, and the dialog opens at position within that list.
                imagesUrl = date.get(param).getImages().split(";");
                List<String> pic_lsit = new ArrayList<>();
                for (int i = 0; i < imagesUrl.length; i++) {
                    pic_lsit.add(imagesUrl[i]);
                }
                PicShowDialog picShowDialog = new PicShowDialog(AllCommtActivity.this, pic_lsit, position, date2);
                picShowDialog.show();
            }

        });
        listView.setAdapter(shopDetailsPlAdapter);
    }

    //重写系统的OnBack
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press is consumed, returning true; every other key goes to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyDownTag == 1) {
                finish();
            } else {
                show_details.setVisibility(View.GONE);
                keyDownTag = 1;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
