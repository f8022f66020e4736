/*
 * Shows the refund application layout, with the header label acting as a back button that finishes
 * the activity.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ApplyRefundActivity extends BaseActivity {

    private TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void findViewById() {
        // back is assigned in loaclContentView, so this relies on that hook having run first.
        // setListener later sets the same finish listener, which replaces this one.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loaclContentView() {
        setContentView(R.layout.activity_apply_refund);
        back = (TextView) findViewById(R.id.card_back_text);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
