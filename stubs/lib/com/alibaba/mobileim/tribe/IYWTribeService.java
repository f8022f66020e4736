// Stand-in for the Alibaba IM SDK's IYWTribeService: the user's tribes, kept in memory (addTribe
// stands for joining one).
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public interface IYWTribeService {

    YWTribe addTribe(long tribeId, String tribeName);

    void getAllTribesFromServer(IWxCallback callback);

    void getMembersFromServer(IWxCallback callback, long tribeId);

    void exitFromTribe(IWxCallback callback, long tribeId);
}
