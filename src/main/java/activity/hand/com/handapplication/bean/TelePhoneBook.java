/*
 * Wraps a list of TelePhoneContactor entries; the list is null until setTpc stores one, and getTpc
 * returns that same list.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class TelePhoneBook {

    private List<TelePhoneContactor> Tpc;

    public List<TelePhoneContactor> getTpc() {
        return Tpc;
    }

    public void setTpc(List<TelePhoneContactor> Tpc) {
        this.Tpc = Tpc;
    }

}
