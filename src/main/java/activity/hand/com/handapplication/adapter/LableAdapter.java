package activity.hand.com.handapplication.adapter;

/**
 * 标签列表; RedLabelActivity only declares a field of this type and shows its labels through
 * ui.flow.TagAdapter.
 */
public class LableAdapter {
}
