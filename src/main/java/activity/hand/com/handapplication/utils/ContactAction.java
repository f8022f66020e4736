package activity.hand.com.handapplication.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts from the contacts provider. Numbers are kept as digits only (a leading
 * +86 dropped), so the same number always reads the same in both lists.
 */
public class ContactAction {
    /**
     * The getString(0) and getString(1) indexes below depend on this order: name first, then
     * number.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER};

    /**
     * Every contact number, one per phone entry (a number may appear more than once).
     */
    public List<String> getPhoneNum(Context context) {
        List<String> numbers = new ArrayList<>();
        Cursor cursor = query(context);
        if (cursor == null) {
            return numbers;
        }
        while (cursor.moveToNext()) {
            // Numbers that end up empty, such as ones with no digits, are skipped.
            String number = format(cursor.getString(1));
            if (number.length() > 0) {
                numbers.add(number);
            }
        }
        cursor.close();
        return numbers;
    }

    /**
     * Number to contact name.
     */
    public Map<String, String> getContact(Context context) {
        Map<String, String> contacts = new HashMap<>();
        Cursor cursor = query(context);
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            // The map is keyed by number, so when one number belongs to several entries, the name
            // read last in display-name order wins.
            String number = format(cursor.getString(1));
            if (number.length() > 0) {
                contacts.put(number, cursor.getString(0));
            }
        }
        cursor.close();
        return contacts;
    }

    private Cursor query(Context context) {
        try {
            // Sorted by display name. Both lists come out in that order.
            return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PROJECTION, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        } catch (SecurityException e) {
            // no READ_CONTACTS permission: no contacts
            return null;
        }
    }

    private String format(String number) {
        if (number == null) {
            return "";
        }
        // Keeps only digits and '+'. For example, "+86 10-1234 5678" becomes "+861012345678".
        String digits = number.replaceAll("[^0-9+]", "");
        if (digits.startsWith("+86")) {
            // Only a leading +86 is dropped. Any other '+' is removed next, so "+1 555" becomes
            // "1555".
            digits = digits.substring(3);
        }
        return digits.replace("+", "");
    }
}
