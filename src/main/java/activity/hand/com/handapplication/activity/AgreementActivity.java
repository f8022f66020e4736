/*
 * Shows the user agreement: the header label names the page and closes it when tapped, and the
 * agreement text is read from the raw resource yonghuxieyi into a single text view.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.utils.TxtReader;

import android.view.View;
import android.widget.TextView;

/**
 * 用户协议
 */

public class AgreementActivity extends BaseActivity {
    private View view;
    private TextView card_back_text;
    private TextView text_agreem;
    @Override
    public void loaclContentView() {
        view=getLayoutInflater().inflate(R.layout.activity_agreement,null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        card_back_text=findViewById(R.id.card_back_text);
        card_back_text.setText("用户协议");
        text_agreem=findViewById(R.id.text_agreem);
    }

    @Override
    public void processLogic() {
        // TxtReader turns the raw resource stream into one string, so the whole agreement is
        // loaded at once and set on the view in full.
        String yonghu= TxtReader.getString(getResources().openRawResource(R.raw.yonghuxieyi));
        text_agreem.setText(yonghu);
    }

    @Override
    public void setListener() {
        card_back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
