/*
 * Shows commission detail rows from a list of JuniorRST in a ListView, each with a nickname, a
 * registration time and an avatar. Avatars come from img_url plus the item's image path. touxiang
 * is shown when that path is null or the load fails. Rows reuse their views through the
 * DetailsViewHolder stored in the tag.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.JuniorRST;
import activity.hand.com.handapplication.http.utils.DateUtils;
import activity.hand.com.handapplication.ui.CircleImageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 提成详情
 */
public class TCListDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<JuniorRST> list;
    private String img_url;
    /**
     * The list and the URL prefix are kept as given and read on each getView.
     */
    public TCListDetailsAdapter(Context context,List<JuniorRST> list, String img_url){
        this.context=context;
        this.list=list;
        this.img_url=img_url;
    }
    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return list!=null&&list.size()>0?list.size():0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DetailsViewHolder holder;
        if(view==null){
            // Inflation happens only when ListView offers no view to recycle.
            view= LayoutInflater.from(context).inflate(R.layout.tclistdetails_item,null);
            holder=new DetailsViewHolder();
            holder.nickName=(TextView)view.findViewById(R.id.mail_nick_name);
            holder.headImage=(CircleImageView)view.findViewById(R.id.mail_head_img);
            holder.registerTime=(TextView)view.findViewById(R.id.mail_nick_zhuce);
            view.setTag(holder);
        }else{
            holder=(DetailsViewHolder)view.getTag();
        }
        if(list.get(position).getName()!=null){
            holder.nickName.setText(list.get(position).getName());
        }else {
            holder.nickName.setText(list.get(position).getName());
        }
        try {
            // If DateUtils.t2sYMDHM throws, the stack trace is printed and the time text keeps its
            // previous value.
            holder.registerTime.setText(DateUtils.t2sYMDHM(list.get(position).getAddtime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(list.get(position).getImage()!=null){
            // A null path skips Glide altogether. error() covers a path that fails to load.
            Glide.with(context)
                    .load(img_url+list.get(position).getImage())
                    .error(R.mipmap.touxiang)
                    .into(holder.headImage);
        }else {
            holder.headImage.setImageResource(R.mipmap.touxiang);
        }
        return view;
    }
    class DetailsViewHolder {
        TextView nickName;
        TextView registerTime;
        CircleImageView headImage;
    }
}
