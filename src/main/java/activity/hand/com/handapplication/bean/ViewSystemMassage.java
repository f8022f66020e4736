/*
 * Holds one system message: an id, a title, a body and an addtime, each a String with plain
 * accessors.
 */
package activity.hand.com.handapplication.bean;

//系统消息的实体
public class ViewSystemMassage {
    private String id;
    private String massagetitle;
    /**
     * The time is kept as text, not as a number or date. Ordering messages by it compares
     * characters, so true time order needs a parse.
     */
    private String addtime;
    private String massageinfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMassagetitle() {
        return massagetitle;
    }

    public void setMassagetitle(String massagetitle) {
        this.massagetitle = massagetitle;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getMassageinfo() {
        return massageinfo;
    }

    public void setMassageinfo(String massageinfo) {
        this.massageinfo = massageinfo;
    }
}
