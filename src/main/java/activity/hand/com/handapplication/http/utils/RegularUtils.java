package activity.hand.com.handapplication.http.utils;

public class RegularUtils {

    /**
     * A mainland mobile number: eleven digits starting with 1 and a second digit of 3 to 9.
     */
    public static boolean isPhone(String phone) {
        // matches() must cover the whole string, so spaces, a "+86" prefix or a twelfth digit all
        // fail. Null gives false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
