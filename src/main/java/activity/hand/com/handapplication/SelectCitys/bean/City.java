/*
 * A plain data holder with one getter and setter per field and no checks, so any field may be
 * null. Being Serializable, it can be put into Intent extras and Bundles.
 */
package activity.hand.com.handapplication.SelectCitys.bean;

import activity.hand.com.handapplication.bean.ViewCitySmall;

import java.io.Serializable;
import java.util.List;

/**
 * 城市实体：服务器城市列表的一项。cityname 是全称（如"潍坊市"），name 是不带"市"的简称，
 * pinyin 给出城市列表按字母排序和分组的首字母，citysmall 是该城市下的小城市。
 */
public class City implements Serializable {
    private String id;
    private String cityname;
    private String name;
    private String pinyin;
    private List<ViewCitySmall> citysmall;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null pinyin, or pinyin that starts with a non-letter, makes CityListAdapter file the city
     * under "#" and sort it last.
     */
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public List<ViewCitySmall> getCitysmall() {
        return citysmall;
    }

    public void setCitysmall(List<ViewCitySmall> citysmall) {
        this.citysmall = citysmall;
    }
}
