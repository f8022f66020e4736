/*
 * Lists the red-packet ads for a city. processLogic posts the "city_id" extra as request 0 and
 * turns each returned advert into a row of text. Tapping a row fetches that advert's detail as
 * request 1 behind a loading indicator and shows it in the overlaid ad_detail. The back label
 * first closes an open detail and finishes the activity only when none is showing. onSucess tells
 * the two responses apart by request id.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.ObjectResultOfAdvert;
import activity.hand.com.handapplication.bean.RedEntrty;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.Config;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包广告：lists the red-packet ads of the city given as "city_id"; tapping one shows its detail
 * over the list until the back label is tapped.
 */
public class AdRedActivity extends BaseActivity implements OnRequestListener {

    private View view;
    private TextView back_text, ad_empty, ad_detail_text;
    private ListView ad_list;
    private View ad_detail;
    /**
     * Starts empty and is replaced only by a non-null server list, so its order always matches the
     * rows on screen. Row positions index into it directly.
     */
    private List<RedEntrty.ViewAdvert> adverts = new ArrayList<>();

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_ad_red, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        back_text = (TextView) findViewById(R.id.card_back_text);
        back_text.setText("红包广告");
        ad_list = (ListView) findViewById(R.id.ad_list);
        ad_empty = (TextView) findViewById(R.id.ad_empty);
        ad_detail = findViewById(R.id.ad_detail);
        ad_detail_text = (TextView) findViewById(R.id.ad_detail_text);
    }

    @Override
    public void setListener() {
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes an open detail first, so two taps are needed to leave from the
                // detail.
                if (ad_detail.getVisibility() == View.VISIBLE) {
                    ad_detail.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });
        ad_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the detail request shows the loading indicator. Its response and onFail
                // both cancel it.
                showLoading("");
                HttpRequest.intance().setParameter("advertid", adverts.get(position).getId());
                HttpRequest.intance().getRequest(AdRedActivity.this, HTTP.GET, 1, Config.GET_ADVERTDETAILS, AdRedActivity.this);
            }
        });
    }

    @Override
    public void processLogic() {
        HttpRequest.intance().setParameter("cityid", getIntent().getStringExtra("city_id"));
        HttpRequest.intance().getRequest(this, HTTP.POST, 0, Config.POST_ALLADVERS, this);
    }

    @Override
    public void onSucess(int requestId, int status, String response) {
        if (requestId == 0) {
            RedEntrty entry = JSON.parseObject(response, RedEntrty.class);
            if (entry != null && entry.getResultCode() == 0) {
                if (entry.getDatas() != null) {
                    // If the server sends no list, the previous one stays, so the loop below and
                    // the empty check never see null.
                    adverts = entry.getDatas();
                }
                List<String> rows = new ArrayList<>();
                for (RedEntrty.ViewAdvert advert : adverts) {
                    // Each row is title, a line break, then company and remaining amount. For
                    // example, title T, company C and surplus 5 give "T\nC  红包剩余¥5".
                    rows.add(advert.getTitle() + "\n" + advert.getCompanyname() + "  红包剩余¥" + advert.getSurplusmoney());
                }
                ad_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
                // The empty label shows only when the list has no adverts.
                ad_empty.setVisibility(adverts.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (entry != null) {
                Toast.makeText(this, "" + entry.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestId == 1) {
            cancelLoading();
            ObjectResultOfAdvert result = JSON.parseObject(response, ObjectResultOfAdvert.class);
            if (result != null && result.getResultCode() == 0 && result.getData() != null) {
                ad_detail_text.setText(result.getData().getDetail());
                ad_detail.setVisibility(View.VISIBLE);
            } else if (result != null) {
                Toast.makeText(this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestId, int status, String response) {
        cancelLoading();
    }
}
