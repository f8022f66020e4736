package activity.hand.com.handapplication.ui;

/**
 * Where a picture sits on screen; MeFragment only declares a field of this type.
 */
public class Info {
}
