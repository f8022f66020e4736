/*
 * Fills one shop row each time BaseQuickAdapter binds an item. convert writes the text fields and
 * formats the distance. It then loads two photos with Glide under a path prefix that it reads from
 * preferences on every bind, and sets the open or resting badge from isdo().
 */
package activity.hand.com.handapplication.headtest;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.ViewBusinessInfo;
import activity.hand.com.handapplication.http.utils.SPUtils;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A shop row: the food and scene photos (under the "ADAVIS" image prefix), open or resting, name,
 * address and distance.
 */
public class Common2Adapter extends BaseQuickAdapter<ViewBusinessInfo, BaseViewHolder> {
    /**
     * Kept for the Glide requests and the preferences read; the constructor takes it along with
     * the row layout id.
     */
    private Context context;

    public Common2Adapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewBusinessInfo item) {
        helper.setText(R.id.item_shop_name, item.getBusinessname());
        helper.setText(R.id.item_shop_add, item.getAddress());
        // Distances of 1000 or more show in kilometres with one decimal; smaller ones show as a
        // rounded whole number of metres.
        if (item.getM() >= 1000) {
            helper.setText(R.id.distence, String.format("%.1fkm", item.getM() / 1000));
        } else {
            helper.setText(R.id.distence, Math.round(item.getM()) + "m");
        }
        String prefix = SPUtils.getString(context, "ADAVIS", "");
        Glide.with(context).load(prefix + item.getImagefood()).placeholder(R.drawable.imgbg)
                .error(R.drawable.imgbg).into((ImageView) helper.getView(R.id.img_i1));
        // Only the first of the semicolon-separated scene images is shown; a null list leaves just
        // the prefix to load.
        String scene = item.getImagescience() == null ? "" : item.getImagescience().split(";")[0];
        Glide.with(context).load(prefix + scene).placeholder(R.drawable.imgbg)
                .error(R.drawable.imgbg).into((ImageView) helper.getView(R.id.img_i2));
        ((ImageView) helper.getView(R.id.is_open)).setImageResource(item.isdo() ? R.drawable.r_open : R.drawable.xiuxizhong);
    }
}
