/*
 * Holds an industry label: its id, a labelname and an IndustryTypeid string, with plain accessors.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

//业务种类类型实体
public class ViewIndustryType implements Serializable{

    private String id;
    private String labelname;
    private String IndustryTypeid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelname() {
        return labelname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public String getIndustryTypeid() {
        return IndustryTypeid;
    }

    public void setIndustryTypeid(String industryTypeid) {
        // The parameter differs from the field only in the case of its first letter, so the
        // assignment needs no this prefix. Field reflection sees the name IndustryTypeid.
        IndustryTypeid = industryTypeid;
    }
}
