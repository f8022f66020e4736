/*
 * Base screen that runs four abstract setup steps in a fixed order from onCreate. It shows at most
 * one loading dialog at a time. context is set before the steps run, so they may use it.
 */
package activity.hand.com.handapplication.base;

import activity.hand.com.handapplication.utils.LoadingDialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Every screen sets its content view, looks up its views, wires its listeners and then runs its
 * logic, in that order, from onCreate.
 */
public abstract class BaseActivity extends FragmentActivity {
    private LoadingDialog loadDialog;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        loaclContentView();
        findViewById();
        setListener();
        processLogic();
    }

    public abstract void loaclContentView();

    public abstract void findViewById();

    public abstract void setListener();

    public abstract void processLogic();

    public void showLoading(String msg) {
        // A dialog that already exists is reused with new text. cancelLoading drops the dialog, so
        // the next call builds a fresh one.
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(this, msg);
        } else {
            loadDialog.setText(msg);
        }
        // A ColorDrawable created with no color is transparent, so only the dialog's own content
        // shows.
        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadDialog.show();
    }

    public void cancelLoading() {
        if (loadDialog != null) {
            loadDialog.cancel();
            loadDialog = null;
        }
    }
}
