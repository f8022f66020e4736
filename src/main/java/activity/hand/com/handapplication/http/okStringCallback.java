/*
 * OkGo callback base that converts the response body to a String and closes the response before
 * handing the string on; subclasses supply the remaining callback methods.
 */
package activity.hand.com.handapplication.http;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;

public abstract class okStringCallback extends AbsCallback<String> {


    @Override
    public String convertSuccess(Response response) {
        String s = StringConvert.create().convertSuccess(response); //以string的方式获取包体
        response.close();
        return s;
    }
}
