/*
 * Holds one carousel entry: an int id, a title, a playimage string and a playaddress string, with
 * plain accessors and Serializable support.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

//轮播实体
public class ViewTopPaly implements Serializable{
    /**
     * Unlike most ids in these records, this one is an int, so an unset entry reads 0 instead of
     * null.
     */
    private int id;
    private String title;
    private String playimage;
    private String playaddress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayimage() {
        return playimage;
    }

    public void setPlayimage(String playimage) {
        this.playimage = playimage;
    }

    public String getPlayaddress() {
        return playaddress;
    }

    public void setPlayaddress(String playaddress) {
        this.playaddress = playaddress;
    }
}
