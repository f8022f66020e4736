package activity.hand.com.handapplication.ui.flow;

import activity.hand.com.handapplication.bean.ViewIndustryType;
import activity.hand.com.handapplication.ui.OnInitSelectedPosition;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * All labels, with the member's own labels selected at the start.
 */
public class TagAdapter extends FenLeiTagAdapter implements OnInitSelectedPosition {

    /**
     * The member's label ids. Duplicates are harmless, since they are only tested with contains.
     */
    private final List<String> mMyLabIds = new ArrayList<>();

    public TagAdapter(Context context) {
        super(context);
    }

    /**
     * The member's labels; each names the label it stands for by its IndustryTypeid.
     */
    public void addMyLab(List<ViewIndustryType> myLabs) {
        // Appends to the ids already kept, and does not replace them.
        for (int i = 0; i < myLabs.size(); i++) {
            mMyLabIds.add(myLabs.get(i).getIndustryTypeid());
        }
        // Makes FlowTagLayout reload, which applies the new initial selection.
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // An item starts selected when its getId equals one of the kept ids.
        return mMyLabIds.contains(((ViewIndustryType) getItem(position)).getId());
    }
}
