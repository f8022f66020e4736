package activity.hand.com.handapplication.action;

/**
 * Sets up how the logged-in IM kit shows contacts' profiles.
 */
public class UserProfileSampleHelper {

    public static void initProfileCallback() {
        // No profile callback is set: contacts are shown by their ids.
    }
}
