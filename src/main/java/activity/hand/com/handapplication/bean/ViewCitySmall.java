/*
 * Holds a city's id, a cityname and a firstname string, set and read through plain accessors. The
 * class is Serializable with a runtime-derived serialVersionUID, so any field change alters its
 * serialized form.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

//城市字母比较小的实体
public class ViewCitySmall implements Serializable {
    private String firstname;
    private String cityname;
    private String id;

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
