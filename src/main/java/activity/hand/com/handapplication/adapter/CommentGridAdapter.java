/*
 * Shows up to five photos in a grid, each loaded by Glide from the string held in photosList. An
 * entry equal to "add" is drawn as the shangchuan resource instead of being loaded as a path,
 * giving the grid an upload tile. Rows are recycled through a PhotoHolder kept in the view tag.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class CommentGridAdapter extends BaseAdapter{
    private Context context;
    private String img;
    List<String> photosList;

    public CommentGridAdapter(Context context,List<String> photosList){
        this.context=context;
        this.photosList=photosList;
    }

    @Override
    public int getCount() {
        // Caps the grid at five cells: a list of 7 gives 5, a list of 3 gives 3, and null gives 0.
        // Entries past index 4 are therefore never shown.
        return photosList==null?0:(photosList.size()<=5?photosList.size():5);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoHolder holder=null;
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comm_img_item, null);
            holder=new PhotoHolder();
            holder.photoImage = (ImageView) convertView.findViewById(R.id.room_img);
            convertView.setTag(holder);
        }else {
            holder=(PhotoHolder) convertView.getTag();
        }
        // equals is called on the entry itself, so every entry must be non-null; only the exact
        // string "add" selects the upload image.
        if (photosList.get(position).equals("add")){
            Glide.with(context).load(R.mipmap.shangchuan).into(holder.photoImage);
        }else{
            System.out.println("starCountstarCountstarCountphotosList.get(position========"+photosList.get(position));
            // Any other string goes straight to Glide, which accepts URLs, file paths and URI
            // strings.
            Glide.with(context).load(photosList.get(position)).into(holder.photoImage);
        }

        return convertView;
    }

    class PhotoHolder{
        private ImageView photoImage;
    }
}
