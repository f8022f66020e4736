/*
 * Shows a user count for each of five levels and opens the detail list for a level when its row is
 * tapped. processLogic posts request id 0 with no parameters, and a successful reply writes
 * getLevle1 to getLevle5 into name_count1 to name_count5. Each rela_N row calls openLevel with its
 * own N, which starts MyTCListDetailsActivity with N as the "tag" extra.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.ObjectResultOfJuniorCountRST;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

public class MyTCListViewActivity extends BaseActivity implements OnRequestListener{

    /**
     * name_countN shows the count for level N and sits in row rela_N of the same number.
     */
    private TextView back_text,name_count1,name_count2,name_count3,name_count4,name_count5;

    private View view;

    /**
     * rela_1 to rela_5 are the tappable rows; each one maps to a fixed level from 1 to 5.
     */
    private RelativeLayout rela_1,rela_2,rela_3,rela_4,rela_5;



    @Override
    public void findViewById() {
        back_text = (TextView) findViewById(R.id.card_back_text);
        back_text.setText("等级列表");
        name_count1 = (TextView) findViewById(R.id.name_count1);
        name_count2 = (TextView) findViewById(R.id.name_count2);
        name_count3 = (TextView) findViewById(R.id.name_count3);
        name_count4 = (TextView) findViewById(R.id.name_count4);
        name_count5 = (TextView) findViewById(R.id.name_count5);
        rela_1 = (RelativeLayout) findViewById(R.id.rela_1);
        rela_2 = (RelativeLayout) findViewById(R.id.rela_2);
        rela_3 = (RelativeLayout) findViewById(R.id.rela_3);
        rela_4 = (RelativeLayout) findViewById(R.id.rela_4);
        rela_5 = (RelativeLayout) findViewById(R.id.rela_5);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_my_tclist_view, null);
        setContentView(view);
    }

    @Override
    public void onFail(int requestId, int status, String response) {

    }

    @Override
    public void onSucess(int requestId, int status, String response) {
        // Request id 0 is the only request this screen sends.
        if (requestId == 0) {
            System.out.println("JuniorCount============================" + response);
            ObjectResultOfJuniorCountRST rst = JSON.parseObject(response, ObjectResultOfJuniorCountRST.class);
            if (rst.getResultCode() == 0) {
                // Appends 人 to each count, so a count of 12 shows as "12人".
                name_count1.setText(rst.getData().getLevle1() + "人");
                name_count2.setText(rst.getData().getLevle2() + "人");
                name_count3.setText(rst.getData().getLevle3() + "人");
                name_count4.setText(rst.getData().getLevle4() + "人");
                name_count5.setText(rst.getData().getLevle5() + "人");
            } else {
                Toast.makeText(this, "" + rst.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        //发送请求
        getData();
    }


    private void getData(){
        // The only POST among these screens, and it carries no parameters.
        HttpRequest.intance().getRequest(this,HTTP.POST,0,"http://203.0.113.10:8081/api/Agent/JuniorCount",this);
    }


    @Override
    public void setListener() {
        // Each listener passes a fixed level number matching its row.
        rela_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevel(1);
            }
        });

        rela_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevel(2);
            }
        });

        rela_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevel(3);
            }
        });

        rela_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevel(4);
            }
        });

        rela_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLevel(5);
            }
        });

        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Passes the level as a string because MyTCListDetailsActivity reads it with getStringExtra.
     * Level 3 becomes "3" and is sent on as the level parameter.
     */
    private void openLevel(int level){
        Intent intent=new Intent(MyTCListViewActivity.this,MyTCListDetailsActivity.class);
        intent.putExtra("tag",""+level);
        startActivity(intent);
    }

}
