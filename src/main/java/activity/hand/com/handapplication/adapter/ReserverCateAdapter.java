/*
 * Supplies one ReserverChildFragment page per ViewCommodityType to a ViewPager, with each page
 * titled by its type name. FragmentStatePagerAdapter saves the state of pages that leave the
 * nearby range and calls getItem again when they return. The shorter constructor leaves
 * commditList null, so its pages receive null as their food list.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.bean.ViewCommodityType;
import activity.hand.com.handapplication.bean.foodPick;
import activity.hand.com.handapplication.homefragment.ReserverChildFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ReserverCateAdapter extends FragmentStatePagerAdapter {

    private List<ViewCommodityType> datas;
    private String resultDate2;
    private String flag;
    private List<foodPick> commditList;

    public ReserverCateAdapter(FragmentManager fm, List<ViewCommodityType> datas, String resultDate2, String flag) {
        super(fm);
        this.datas = datas;
        this.resultDate2 = resultDate2;
        this.flag = flag;
    }

    public ReserverCateAdapter(FragmentManager fm, List<ViewCommodityType> datas, String resultDate2, String flag, List<foodPick> commditList) {
        super(fm);
        this.datas = datas;
        this.resultDate2 = resultDate2;
        this.flag = flag;
        this.commditList = commditList;
    }

    @Override
    public int getCount() {
        // A null or empty type list gives zero pages instead of throwing.
        return (datas != null && datas.size() != 0) ? datas.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {
        // Each page gets its type, its index and the shared image prefix, flag and food list.
        return ReserverChildFragment.newInstance(datas.get(i), i, resultDate2, flag, commditList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each tab shows the matching type's name as its title.
        return datas.get(position).getTypename();
    }
}
