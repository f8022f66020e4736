// Stand-in for the Alibaba IM SDK's IYWContactService: accepts the avatar click listener (no contact heads
// are shown here) and keeps contact remarks in memory.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWContactService {

    void setContactHeadClickListener(IYWContactHeadClickListener listener);

    void chgContactRemark(String userId, String appKey, String remark, IWxCallback callback);

    String getContactRemark(String userId, String appKey);
}
