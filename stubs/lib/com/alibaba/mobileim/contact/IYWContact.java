// Stand-in for the Alibaba IM SDK's IYWContact: an IM user.
package com.alibaba.mobileim.contact;

public interface IYWContact {

    String getUserId();

    String getAppKey();
}
