// Stand-in for the maning zxing library's CaptureActivity (the camera QR scanner): a plain screen with a
// field for the code's text and a button that returns it as result 999 with the extra "ScanResult".
package com.maning.library.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    public static final int RESULT_SCANNED = 999;
    public static final String EXTRA_RESULT = "ScanResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(this);
        text.setHint("二维码内容");
        layout.addView(text);
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_SCANNED, new Intent().putExtra(EXTRA_RESULT, text.getText().toString()));
                finish();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }
}
