/*
 * Lets the user edit a free-text remark, prefilled from the "kouwei" extra, and send it back to
 * the caller. Four fixed tags shown in a FlowTagLayout act as shortcuts that add their text to the
 * remark field. The confirm button hides the keyboard and returns the text under "kouweiData" with
 * result code 99. The back button hides the keyboard and finishes without setting a result.
 */
package activity.hand.com.handapplication.newact;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.RemarkTagAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.ui.FJEditTextCount;
import activity.hand.com.handapplication.ui.flow.FlowTagLayout;
import activity.hand.com.handapplication.ui.flow.OnTagClickListener;
import activity.hand.com.handapplication.ui.flow.OnTagSelectListener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AddRemarkActivity extends BaseActivity {
    private View view;
    private TextView right_text, card_back_text;
    private FJEditTextCount editTextCount;
    private FlowTagLayout flowLayout;
    private RemarkTagAdapter mMobileTagAdapter;

    @Override
    public void findViewById() {
        // These lookups need the layout from loaclContentView to be set already; otherwise
        // findViewById returns null and every later use of these fields fails.
        right_text = (TextView) findViewById(R.id.right_text);
        card_back_text = (TextView) findViewById(R.id.card_back_text);
        flowLayout = (FlowTagLayout) findViewById(R.id.flowlayout);
        editTextCount = (FJEditTextCount) findViewById(R.id.fjEdit);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_add_remark, null);
        setContentView(view);
    }

    @Override
    public void processLogic() {
        // Prefill only when the caller passed a non-empty remark; a null or "" extra leaves the
        // field as the layout defines it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("kouwei"))) {
            editTextCount.setText(getIntent().getStringExtra("kouwei"));
        }
        // Final because the click listener below reads it by position; its order must match what
        // the adapter gets, so position i on screen maps to tags.get(i).
        final List<String> tags = new ArrayList<>();
        tags.add("不吃辣");
        tags.add("不吃香菜");
        tags.add("多放辣");
        tags.add("不吃蒜");
        mMobileTagAdapter = new RemarkTagAdapter(AddRemarkActivity.this);
        // No checked mode, so a tap acts as a plain click rather than toggling a selection, and
        // the select listener below does nothing.
        flowLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        flowLayout.setAdapter(mMobileTagAdapter);
        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
            }
        });
        mMobileTagAdapter.onlyAddAll(tags);


        // Tapping a tag appends its text to the remark
        flowLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Each tap adds a space and then the tag. For example, text "abc" plus a tap on
                // position 1 gives "abc" + " " + tags.get(1). Starting from an empty field, the
                // result begins with a space.
                editTextCount.setText(editTextCount.getText() + " " + tags.get(position));
            }
        });
    }

    @Override
    public void setListener() {
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the keyboard before finishing so it does not stay up over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextCount.getWindowToken(), 0);
                Intent intent = new Intent();
                intent.putExtra("kouweiData", editTextCount.getText().toString());
                // The caller must check for result code 99 and read "kouweiData"; the text is sent
                // as typed, including any leading space added by tag taps.
                setResult(99, intent);
                finish();
            }
        });
        card_back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextCount.getWindowToken(), 0);
                // There is no setResult here, so the caller receives Android's default cancelled
                // result and no "kouweiData".
                finish();
            }
        });

    }
}
