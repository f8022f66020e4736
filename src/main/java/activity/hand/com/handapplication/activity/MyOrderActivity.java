/*
 * Hosts the order screen: a TabLayout over a ViewPager with one page per order category. init
 * pairs the ids and names arrays index by index into OrderCateBean objects and hands them to
 * MyOrderFragmentAdapter. The page first shown comes from the int extra "tag", which defaults to
 * 0. The static stance field exposes the running instance to other classes.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.MyOrderFragmentAdapter;
import activity.hand.com.handapplication.bean.OrderCateBean;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

//我的订单
public class MyOrderActivity extends FragmentActivity {

    //获取Activity对象
    public static MyOrderActivity stance;

    /**
     * Index of the tab to open, read from the "tag" extra; for example 2 opens the third tab.
     */
    private int tag=0;

    /**
     * Parallel to names: init loops over names.length and reads ids at the same index, so ids
     * needs at least as many entries. For example, index 3 pairs "4" with the fourth name.
     */
    private String[] ids={"","0","1","4","5"};

    private String[] names={"全部","点菜中","待提交","待付款","已完成"};

    private TabLayout order_sliding_tabs;

    private ViewPager order_view_pager;

    private MyOrderFragmentAdapter fragmentAdapter;

    private TextView back;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // The translucent status bar flag exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //获取当前Activity对象
        stance=this;
        //获取传值
        tag=getIntent().getIntExtra("tag",0);
        //初始化
        init();

    }

    private void init(){
        back= (TextView) findViewById(R.id.card_back_text);
        back.setText("我的订单");
        order_sliding_tabs=(TabLayout)findViewById(R.id.order_sliding_tabs);
        order_view_pager=(ViewPager)findViewById(R.id.order_view_pager);

        List<OrderCateBean> list=new ArrayList<>();
        for (int i=0;i<names.length;i++){
            OrderCateBean bean=new OrderCateBean();
            bean.setId(ids[i]);
            bean.setName(names[i]);
            list.add(bean);
        }
        setCategory(list);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setCategory(List<OrderCateBean> list){
        fragmentAdapter=new MyOrderFragmentAdapter(getSupportFragmentManager(), list);
        // Keeps one page on each side of the current page alive while swiping.
        order_view_pager.setOffscreenPageLimit(1);
        order_view_pager.setAdapter(fragmentAdapter);
        // Fills the tabs from the pager's adapter, so the adapter must be set first.
        order_sliding_tabs.setupWithViewPager(order_view_pager);
        //选中tab
        order_view_pager.setCurrentItem(tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
