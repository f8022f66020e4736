/*
 * Pages through a list of pictures in a full-screen dialog: a ViewPager whose adapter makes one
 * ImageView per page and loads it with Glide, plus a counter text that reads current/total. The
 * constructor only stores its arguments; onCreate builds the views, opens the pager on the given
 * index and keeps the counter in step through a page listener.
 */
package activity.hand.com.handapplication.ui.photolook;

import activity.hand.com.handapplication.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Full-screen viewer that pages through pictures, starting at the given one. Each entry is a path
 * that is loaded as prefix + path; a tap on a picture closes the viewer.
 */
public class PicShowDialog extends Dialog {
    private final Context context;
    private final List<String> imageUrls;
    private final int position;
    private final String prefix;

    public PicShowDialog(Context context, List<String> imageUrls, int position, String prefix) {
        // The platform's black full-screen theme with no title bar lets the pager fill the whole
        // screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        this.imageUrls = imageUrls;
        this.position = position;
        this.prefix = prefix;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pic_show);
        ViewPager pager = (ViewPager) findViewById(R.id.pic_show_pager);
        final TextView index = (TextView) findViewById(R.id.pic_show_index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Here position is the page being built, not the field of the same name; the ImageView
            // is both the page view and the returned key, which is why isViewFromObject compares
            // by identity and destroyItem removes the key itself.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The URL is the prefix joined directly to the entry, so any separator between
                // them must already be in one of the two.
                Glide.with(context).load(prefix + imageUrls.get(position)).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setCurrentItem(position, false);
        // The counter is 1-based: with three pictures opened on index 1 it reads "2/3". It is set
        // here because the page listener hears only a change of page, so opening on index 0 would
        // otherwise leave it unset.
        index.setText((pager.getCurrentItem() + 1) + "/" + imageUrls.size());
    }
}
