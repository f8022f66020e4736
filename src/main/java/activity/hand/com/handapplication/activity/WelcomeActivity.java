/*
 * Runs the guide screen: a ViewPager shows the three images in images, a row of dots marks the
 * current page, and the enter button is shown on the last page. processLogic builds the dots
 * before attaching the adapter and page listener, because setCurrentDot reads the dots back from
 * splashViewGroup by index. Tapping the enter button stores false under "isFirstLauncher", opens
 * MainActivity and finishes this screen.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.MainActivity;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.http.utils.SPUtils;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WelcomeActivity extends BaseActivity {
    private View view;
    /**
     * 所有引导页|欢迎页
     */
    private int[] images = {
            R.drawable.wel1,
            R.drawable.wel2,
            R.drawable.wel3
    };
    /**
     * ViewPager
     */
    ViewPager splashViewPager;

    /**
     * 小点组
     */
    LinearLayout splashViewGroup;

    /**
     * 进入主界面
     */
    TextView btnInto;
    /**
     * 引导页
     */
    RelativeLayout splashLayoutGuide;
    /**
     * ViewPager适配器
     */
    private GuidePagerAdapter adapter;

    /**
     * 初始化显示的点
     */
    private void initIndicator() {
        // Adds one 20×20-pixel dot per image, with 10-pixel margins on each side. The first dot
        // starts selected to match page 0.
        for (int i = 0; i < images.length; i++) {
            // 创建一个自定义的ImagView，并设置布局参数
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(params);
            if (i == 0) {
                // 默认选中第一张图片
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.indicator_sel));
            } else {
                // 其他图片都设置未选中状态
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.indicator_nor));
            }
            // 将小圆点imageView对象添加到相应的容器中显示
            splashViewGroup.addView(imageView);
        }
    }

    /**
     * 适配器
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a view matches its
            // key only by identity.
            return view == object;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view when the pager drops it, undoing the addView in
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(WelcomeActivity.this);
            // 设置图片拉伸或者缩放方式
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position runs from 0 to images.length - 1, because getCount returns images.length.
            imageView.setImageResource(images[position]);
            // 添加到容器中
            container.addView(imageView);
            return imageView;
        }

    }

    /**
     * 设置选中的tip的背景
     */
    private void setCurrentDot(int position) {
        // Assumes child i of splashViewGroup is the dot for page i. This holds while initIndicator
        // is the only code that adds children to it.
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = (ImageView) splashViewGroup.getChildAt(i);
            if (i == position) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.indicator_sel));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.indicator_nor));
            }
        }
    }


    @Override
    public void findViewById() {
        splashViewPager = (ViewPager) findViewById(R.id.splash_view_pager);
        splashViewGroup = (LinearLayout) findViewById(R.id.splash_view_group);
        btnInto = (TextView) findViewById(R.id.btnInto);
        splashLayoutGuide = (RelativeLayout) findViewById(R.id.splash_layout_guide);
    }

    @Override
    public void loaclContentView() {
        LayoutInflater inflater = getLayoutInflater();
        view = inflater.inflate(R.layout.activity_welcome, null);
        setContentView(view);
    }

    @Override
    public void processLogic() {

        initIndicator();

        // 文本淡入淡出动画
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
        btnInto.setAnimation(anim);

        adapter = new GuidePagerAdapter();
        splashViewPager.setAdapter(adapter);

        splashViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int id) {
                // With three images, page 2 is the last. Selecting it shows the button, and moving
                // to any other page hides it again.
                if (id == images.length - 1) {
                    btnInto.setVisibility(View.VISIBLE);
                } else {
                    btnInto.setVisibility(View.GONE);
                }
                setCurrentDot(id);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void setListener() {
        btnInto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false under "isFirstLauncher" before leaving. finish removes this screen,
                // so pressing Back on the main screen does not return here.
                SPUtils.setBoolen(WelcomeActivity.this, "isFirstLauncher", false);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
