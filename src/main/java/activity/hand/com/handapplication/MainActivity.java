/*
 * Builds the home screen's five tabs at runtime. processLogic pairs each title in TITLES with the
 * fragment at the same index of createFragments, adds every fragment hidden into main_content in
 * one transaction, and adds a clickable TextView per title to main_tabs. selectTab then shows one
 * fragment, hides the rest and colors the tab texts to match, starting with tab 0. The most
 * recently created MainActivity is kept in the static instance until it is destroyed. Activity
 * results are also passed on to the UMeng share SDK.
 */
package activity.hand.com.handapplication;

import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.homefragment.MailListFragment;
import activity.hand.com.handapplication.homefragment.MainShopFragment;
import activity.hand.com.handapplication.homefragment.MeFragment;
import activity.hand.com.handapplication.homefragment.RecommendFragment;
import activity.hand.com.handapplication.homefragment.ShoppingCartFragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a bottom tab bar over the tab fragments, one shown at a time.
 */
public class MainActivity extends BaseActivity {
    /**
     * Null before processLogic runs and after onDestroy. Code that reads it must handle null.
     * onDestroy clears it only while it still points at that activity, so a newer MainActivity's
     * reference survives an older one's destruction.
     */
    public static MainActivity instance;

    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }

    /**
     * Also used as the fragment tags. Its length must match the array from createFragments, or
     * processLogic reads past the end of one of them.
     */
    private static final String[] TITLES = {"首页", "推荐", "购物车", "通讯录", "我的"};
    private LinearLayout mainTabs;
    /**
     * fragments and tabs are filled together, so index i in either list means the same tab.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();

    /**
     * The tab fragments, in the order of TITLES.
     */
    private Fragment[] createFragments() {
        return new Fragment[]{new MainShopFragment(), new RecommendFragment(), new ShoppingCartFragment(),
                new MailListFragment(), new MeFragment()};
    }

    @Override
    public void loaclContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void findViewById() {
        mainTabs = (LinearLayout) findViewById(R.id.main_tabs);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void processLogic() {
        instance = this;
        Fragment[] all = createFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < all.length; i++) {
            // Copied into a final local because the click listener captures it, and the changing
            // loop variable i cannot be captured.
            final int index = i;
            fragments.add(all[i]);
            transaction.add(R.id.main_content, all[i], TITLES[i]).hide(all[i]);
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            // Zero width with weight 1 splits main_tabs equally among the tabs, a fifth each.
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabs.add(tab);
            mainTabs.addView(tab);
        }
        // Runs once per activity. A second call would append another five fragments and tabs to
        // the lists.
        transaction.commit();
        // Runs the add transaction at once instead of on a later main-loop pass, so the fragments
        // are attached before selectTab commits its show/hide transaction.
        getSupportFragmentManager().executePendingTransactions();
        selectTab(0);
    }

    /**
     * Colors tab index with the highlight color and the others grey. An index outside 0..4 hides
     * every fragment and greys every tab. Both lists stay empty until processLogic has run.
     */
    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
            tabs.get(i).setTextColor(i == index ? Color.parseColor("#FF7043") : Color.parseColor("#666666"));
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to UMShareAPI after the normal handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
