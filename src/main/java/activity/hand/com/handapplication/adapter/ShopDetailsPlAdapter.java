/*
 * Backs a ListView of order comments for a business. Each row shows the member's avatar, name,
 * formatted time, comment text, star rating and an optional grid of attached pictures. Rows are
 * reused through the CommentViewHolder stored in each view's tag. Two URL prefixes given at
 * construction are joined with image paths: memberImgUrl for avatars, and commentImgUrl, which is
 * handed to PlImagesAdapter for comment pictures. Tapping a picture sends the row position and the
 * picture index to the callback.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.OrderCommentRes_2;
import activity.hand.com.handapplication.http.utils.DateUtils;
import activity.hand.com.handapplication.ui.CircleImageView;
import activity.hand.com.handapplication.ui.MyGridView;
import activity.hand.com.handapplication.ui.RatingBar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 商家详情评论
 */
public class ShopDetailsPlAdapter extends BaseAdapter {
    private Context context;
    private List<OrderCommentRes_2> datas;
    /**
     * Receives the row position and the tapped picture index from each comment's image grid.
     */
    private BaseCallback<Integer> callback;
    private String[] imageNames;
    private String memberImgUrl,commentImgUrl;
    public ShopDetailsPlAdapter(Context context,String memberImgUrl,String commentImgUrl,List<OrderCommentRes_2> datas,BaseCallback<Integer> callback){
        this.context=context;
        this.datas=datas;
        this.callback=callback;
        this.memberImgUrl=memberImgUrl;
        this.commentImgUrl=commentImgUrl;
    }
    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return datas!=null&&datas.size()>0?datas.size():0;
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
    public View getView(final int position, View view, ViewGroup parent) {
        CommentViewHolder holder;
        if(view==null){
            // Inflation and the findViewById lookups happen only when ListView has no view to
            // recycle.
            view= LayoutInflater.from(context).inflate(R.layout.shop_pl_item,null);
            holder=new CommentViewHolder();
            holder.gridView=(MyGridView)view.findViewById(R.id.list_grid);
            holder.name=(TextView)view.findViewById(R.id.cart_name);
            holder.time=(TextView)view.findViewById(R.id.cart_time);
            holder.headImage=(CircleImageView)view.findViewById(R.id.cart_img);
            holder.content=(TextView)view.findViewById(R.id.pl_con);
            holder.rating=(RatingBar)view.findViewById(R.id.coll_star);
            // The holder is stored in the tag, so a recycled view skips the lookups.
            view.setTag(holder);
        }else{
            holder=(CommentViewHolder)view.getTag();
        }
        holder.rating.setStar(datas.get(position).getEvaluationIndex());
        holder.rating.setClickable(false);
        holder.name.setText(datas.get(position).getMemberName());
        holder.content.setText(datas.get(position).getEvaluation());
        try {
            // If formatting throws, the stack trace is printed and the time text keeps whatever
            // the view last showed.
            holder.time.setText(""+ DateUtils.t2sYMDHM(datas.get(position).getEvaluationTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // imageNames is a field shared by all rows, so when a row has null images it still holds the
        // previous row's array; the grid below is built only when images is non-empty.
        if(datas.get(position).getImages()!=null){
            // For example, "a.jpg;b.jpg" splits into two names. "a.jpg;" gives one name, because
            // String.split drops trailing empty strings.
            imageNames=datas.get(position).getImages().split(";");
        }
        System.out.println("imagessimagessimagess==================="+datas.get(position).getImagesSmall());
        // A null or empty images string hides the grid. GONE also removes the space it would take.
        if(datas.get(position).getImages()==null||TextUtils.isEmpty(datas.get(position).getImages())){
            holder.gridView.setVisibility(View.GONE);
        }else {
            holder.gridView.setVisibility(View.VISIBLE);
            // A fresh PlImagesAdapter is built on every bind from the current imageNames, so a
            // recycled grid never keeps another row's pictures.
            holder.gridView.setAdapter(new PlImagesAdapter(context, imageNames,commentImgUrl));
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    System.out.println("grid==================="+i);
                    // position is the captured row and i is the grid index. For example, the
                    // second picture in row 4 sends 4 and 1.
                    callback.processData(position,i);
                }
            });
        }
        // The avatar path is joined without a null check. A failed load shows touxiang.
        Glide.with(context)
                .load(memberImgUrl+datas.get(position).getImageSmall())
                .error(R.mipmap.touxiang)
                .into(holder.headImage);

        return view;
    }
    class CommentViewHolder{
        private MyGridView gridView;
        private TextView name;
        private TextView time;
        private CircleImageView headImage;
        private TextView content;
        private RatingBar rating;
    }
}
