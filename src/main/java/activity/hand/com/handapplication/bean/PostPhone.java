/*
 * Request body that wraps the list of phone contacts to look up. It holds nothing else.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

/**
 * 提交手机号列表（查询哪些号码是会员、是否已是好友）的实体类
 */
public class PostPhone {

    private List<Phones> phones;

    public List<Phones> getPhones() {
        return phones;
    }

    public void setPhones(List<Phones> phones) {
        this.phones = phones;
    }
}
