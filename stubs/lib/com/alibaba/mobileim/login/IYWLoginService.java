// Stand-in for the Alibaba IM SDK's IYWLoginService: login and logout always succeed here.
package com.alibaba.mobileim.login;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {

    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);

    boolean isLoggedIn();
}
