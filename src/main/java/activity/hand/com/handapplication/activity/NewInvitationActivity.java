/*
 * Shows two swipeable tab pages, "my friends" and "contact friends", in a ViewPager tied to a
 * TabLayout. onCreate stores the oid and shopid intent extras and a fixed group id in static
 * fields and then calls init. init builds the two fragments and a TabPageAdapter and binds a back
 * action that finishes the screen.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.TabPageAdapter;
import activity.hand.com.handapplication.homefragment.MyConDemoFragment;
import activity.hand.com.handapplication.homefragment.MyFriendsFragment;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NewInvitationActivity extends FragmentActivity{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView card_back_text;
    private MyFriendsFragment friendFragment;
    private MyConDemoFragment conFragment;
    /**
     * The order of the fragments has to match mTabSpecs, because both lists go to the adapter
     * together and entry i of one belongs to entry i of the other.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    private String[] mTabSpecs = { "我的好友", "通讯录好友"};
    /**
     * These static fields are shared by all instances, and each onCreate overwrites them, so they
     * hold the values of the most recent launch; a missing extra leaves null.
     */
    public static String oid;
    public static String shopid;
    public static String group_id;

    private void init() {
        viewPager= (ViewPager) findViewById(R.id.view_pager);
        tabLayout= (TabLayout) findViewById(R.id.tabLayout);
        card_back_text=(TextView)findViewById(R.id.card_back_text);
        friendFragment= new MyFriendsFragment();
        conFragment=new MyConDemoFragment();
        fragments.add(friendFragment);
        fragments.add(conFragment);
        TabPageAdapter adapter=new TabPageAdapter(getSupportFragmentManager(),fragments,mTabSpecs);
        viewPager.setAdapter(adapter);
        // TabLayout builds its tabs from the pager's adapter, so the adapter has to be set before
        // this call.
        tabLayout.setupWithViewPager(viewPager);
        card_back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invitation);
        //透明状态栏
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        oid=getIntent().getStringExtra("oid");
        shopid=getIntent().getStringExtra("shopid");
        //群id写死
        group_id="45687913131313";
        // Runs after setContentView so that the lookups in init find the inflated views.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
