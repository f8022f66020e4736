/*
 * Supplies one OrderFragment page per OrderCateBean to a ViewPager and titles each tab with that
 * category's name. Each fragment receives the whole list plus its own index.
 * FragmentStatePagerAdapter can destroy and recreate pages, so getItem may run again for the same
 * position.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.bean.OrderCateBean;
import activity.hand.com.handapplication.homefragment.OrderFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyOrderFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<OrderCateBean> zoneList;

    public MyOrderFragmentAdapter(FragmentManager fm,List<OrderCateBean> zoneList) {
        super(fm);
        this.zoneList = zoneList;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so getItem and getPageTitle are never reached
        // with it.
        return zoneList!=null&&zoneList.size()!=0?zoneList.size():0;
    }

    @Override
    public Fragment getItem(int position) {
        //为每个zone分配一个Fragment
        return OrderFragment.newInstance(position,zoneList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //下标为position的zone的名称即为标题
        return zoneList.get(position).getName();

    }
}
