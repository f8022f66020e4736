/*
 * Shows the installed versionName, read from PackageManager, under a back label that closes the
 * screen.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    private View view;
    private TextView card_back_text;
    private TextView about_version;

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_about_us, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        card_back_text = (TextView) findViewById(R.id.card_back_text);
        card_back_text.setText("关于我们");
        about_version = (TextView) findViewById(R.id.about_version);
    }

    @Override
    public void processLogic() {
        try {
            // Looks up this app's own package, with flags 0, just to read its versionName.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            about_version.setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version line keeps whatever text the layout gives it.
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        card_back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
