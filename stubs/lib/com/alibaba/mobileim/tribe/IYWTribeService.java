// Stand-in for the Alibaba IM SDK's IYWTribeService: the user's tribes, as YWAPI's server side keeps them.
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWTribeService {

    void getAllTribesFromServer(IWxCallback callback);

    void getMembersFromServer(IWxCallback callback, long tribeId);

    void exitFromTribe(IWxCallback callback, long tribeId);
}
