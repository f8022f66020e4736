/*
 * Holds one discount entry as two strings, a description and an id. Its getters and setters read
 * and write those fields directly, and it implements Serializable so instances can be serialized.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

/**
 * 生成优惠的实体类
 */
public class OrderPreferential_2 implements Serializable {

    private String Describe;
    private String Id;

    public String getDescribe() {
        return Describe;
    }

    public String getId() {
        return Id;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public void setId(String id) {
        Id = id;
    }
}
