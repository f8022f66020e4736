/*
 * Pages a ViewPager through shop categories, creating one ShopChildFragment3 per ViewTopType and
 * giving it the type, its index and the city id. As a FragmentStatePagerAdapter it saves and drops
 * pages that move away and calls getItem again when they come back.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.bean.TitleEntry;
import activity.hand.com.handapplication.bean.ViewTopPaly;
import activity.hand.com.handapplication.homefragment.ShopChildFragment3;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ShopCateAdapter extends FragmentStatePagerAdapter {

    private List<TitleEntry.ViewTopType> datas;
    //广告图片集合
    private List<ViewTopPaly> bannerList;
    private String city_id;

    public ShopCateAdapter(FragmentManager fm, List<TitleEntry.ViewTopType> datas, String city_id) {
        super(fm);
        this.datas = datas;
        this.city_id = city_id;
    }

    @Override
    public int getCount() {
        // A null or empty type list gives zero pages.
        return (datas != null && datas.size() != 0) ? datas.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {
        System.out.println("ShopChildFragment=======================" + city_id);
        return ShopChildFragment3.newInstance(datas.get(i), i, city_id);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return datas.get(position).getTypename();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast ties every page of this pager to ShopChildFragment3. Any other fragment class
        // returned by getItem would throw ClassCastException here.
        ShopChildFragment3 fragment = (ShopChildFragment3) super.instantiateItem(container, position);
        return fragment;
    }
}
