/*
 * Shows friends grouped under their initial letter. The constructor sorts the list once by letter,
 * getView draws a letter header on the first row of each group, and getPositionForSection maps a
 * letter to that row for jumping. All three use getLetter as the one rule for a friend's letter,
 * so the sort order, the headers and the jumps agree. Tapping a row's remark view reports that
 * row's position through the callback.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.ViewFriendMember;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录好友列表：按首字母分组，每组第一行显示字母
 * The list is sorted in place, so the caller's positions stay those of the rows.
 */
public class MailListAdapter extends BaseAdapter {
    private Context context;
    private List<ViewFriendMember> list;
    private String img_url;
    private BaseCallback<Integer> baseCallback;

    public MailListAdapter(Context context, List<ViewFriendMember> list, String img_url, BaseCallback<Integer> baseCallback) {
        this.context = context;
        this.list = list;
        this.img_url = img_url;
        this.baseCallback = baseCallback;
        // Collections.sort is stable, so friends with the same letter keep their incoming order.
        // For example, letters C, #, A, C end as A, C, C, #.
        Collections.sort(list, new Comparator<ViewFriendMember>() {
            @Override
            public int compare(ViewFriendMember a, ViewFriendMember b) {
                char la = getLetter(a);
                char lb = getLetter(b);
                // '#' (no letter) goes after Z
                if (la == lb) {
                    return 0;
                }
                return la == '#' ? 1 : lb == '#' ? -1 : la - lb;
            }
        });
    }

    /**
     * The friend's initial letter A-Z, or '#' when it has none.
     */
    private char getLetter(ViewFriendMember member) {
        String world = member.getIntialworld();
        // Only the first character counts, and it is upper-cased. "zhang" gives 'Z', while null,
        // "" or a first character such as '1' or a Chinese character gives '#'.
        char c = TextUtils.isEmpty(world) ? '#' : Character.toUpperCase(world.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    /**
     * The first row whose letter is the given one, or -1 when no friend has it.
     */
    public int getPositionForSection(int section) {
        // section is a character code, for example 'B' (66). Because the list is sorted, the first
        // match is the top of that letter's group.
        for (int i = 0; i < list.size(); i++) {
            if (getLetter(list.get(i)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MailViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mail_list_item, null);
            holder = new MailViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.mail_catalog);
            holder.headImage = (ImageView) convertView.findViewById(R.id.mail_head_img);
            holder.nickName = (TextView) convertView.findViewById(R.id.mail_nick_name);
            holder.number = (TextView) convertView.findViewById(R.id.mail_nick_number);
            holder.remark = (TextView) convertView.findViewById(R.id.mail_remark);
            convertView.setTag(holder);
        } else {
            holder = (MailViewHolder) convertView.getTag();
        }
        ViewFriendMember member = list.get(position);
        char letter = getLetter(member);
        // A header shows when the letter differs from the row above, so letters A, A, B put
        // headers on rows 0 and 2. Visibility is set in both branches because recycled rows keep
        // their old state.
        if (position == 0 || getLetter(list.get(position - 1)) != letter) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(String.valueOf(letter));
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        // 有备注显示备注，否则显示昵称
        holder.nickName.setText(!TextUtils.isEmpty(member.getRemark()) ? member.getRemark() : member.getName());
        holder.number.setText(member.getPhone());
        // A missing image name sets the default head directly, so a recycled row doesn't keep
        // another friend's picture. A failed load also falls back to that default.
        if (member.getImagesmall() != null) {
            Glide.with(context)
                    .load(img_url + member.getImagesmall())
                    .error(R.mipmap.touxiang)
                    .into(holder.headImage);
        } else {
            holder.headImage.setImageResource(R.mipmap.touxiang);
        }
        // The listener is replaced on every bind so that a recycled row reports its current
        // position. The position is passed as the item and 0 as the second argument.
        holder.remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseCallback.processData(position, 0);
            }
        });
        return convertView;
    }

    class MailViewHolder {
        TextView catalog;
        ImageView headImage;
        TextView nickName;
        TextView number;
        TextView remark;
    }
}
