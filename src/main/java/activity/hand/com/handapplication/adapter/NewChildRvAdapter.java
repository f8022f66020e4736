/*
 * Wraps BaseQuickAdapter for Recommend items with an item layout chosen by the caller. convert
 * binds nothing, so each row appears exactly as its layout was inflated.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.bean.Recommend;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewChildRvAdapter extends BaseQuickAdapter<Recommend,BaseViewHolder>{

    public NewChildRvAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder holder, Recommend item) {

    }
}
