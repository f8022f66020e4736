// Stand-in for the Alibaba IM SDK's chatting screen: shows the id of the conversation it opens.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class StandInChatActivity extends Activity {

    public static final String EXTRA_CONVERSATION_ID = "conversationId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_CONVERSATION_ID));
        setContentView(text);
    }
}
