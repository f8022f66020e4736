package activity.hand.com.handapplication.adapter;

import android.content.Context;

/**
 * The distance choices ("全城", "5km以内", ...) as tags; the first, the whole city, starts selected.
 */
public class QCTagAdapter extends RemarkTagAdapter {

    public QCTagAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Only the first tag, position 0, reports as selected; every other position returns false.
        return position == 0;
    }
}
