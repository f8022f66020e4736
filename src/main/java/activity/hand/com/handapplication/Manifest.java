/*
 * Holds the custom push-message permission name as a compile-time string constant.
 */
package activity.hand.com.handapplication;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "activity.hand.com.handapplication.permission.JPUSH_MESSAGE";
  }
}
