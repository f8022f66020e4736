package activity.hand.com.handapplication.action;

/**
 * Bound to the IM SDK's pointcut in MyApplication; it keeps the SDK's default behaviour.
 */
public class ChattingUICustomsimple {
}
