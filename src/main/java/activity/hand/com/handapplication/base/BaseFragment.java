/*
 * Base page that builds its view and runs its setup steps inside onCreateView. It can also show a
 * loading dialog tied to its activity.
 */
package activity.hand.com.handapplication.base;

import activity.hand.com.handapplication.utils.LoadingDialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tab or page: its view is made by loaclContentView, then its views are looked up, its listeners
 * wired and its logic run, in that order, from onCreateView.
 */
public abstract class BaseFragment extends Fragment {
    private LoadingDialog loadDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getView() still returns null during the steps below, because the view is only returned
        // afterwards. Subclasses must keep the view they inflate and look up their child views
        // through it.
        View view = loaclContentView(inflater, container, savedInstanceState);
        findViewById();
        setListener();
        processLogic();
        return view;
    }

    public abstract View loaclContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void findViewById();

    public abstract void setListener();

    public abstract void processLogic();

    /**
     * Returns true unless a page overrides it.
     */
    public Boolean isShowActivityTop() {
        return true;
    }

    public void showLoading(String msg) {
        if (loadDialog == null) {
            // getActivity() must be non-null here, so this works only while the fragment is
            // attached.
            loadDialog = new LoadingDialog(getActivity(), msg);
        } else {
            loadDialog.setText(msg);
        }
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
