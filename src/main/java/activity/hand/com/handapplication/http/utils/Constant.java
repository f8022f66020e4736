/*
 * Holds shared constants: string keys and action names, default location values, payment and push
 * identifiers, and a size limit. There are no methods, and nothing here reads or writes any store.
 * IMG_FILE is not a compile-time constant, because Environment.getExternalStorageDirectory() runs
 * when the class is first initialized. MAX_SIZE evaluates to 300 * 1024 = 307200.
 */
package activity.hand.com.handapplication.http.utils;

import android.os.Environment;

public class Constant {

    /**
     * 外部存储的目录
     */
    public static final String IMG_FILE  = Environment.getExternalStorageDirectory().getPath() + "/flower/";

    /**
     * 是否登录
     */
    public static final String IS_LOGIN = "islogin";

    /**
     * token
     */
    public static final String ACCESS_TOKEN = "access_token";
    /**
     * These three and ACCESS_TOKEN above match the field names of an OAuth 2.0 token response.
     */
    public static final String TOKEN_TYPE = "token_type";
    public static final String EXPIRES_IN = "expires_in";
    public static final String REFRESH_TOKEN = "refresh_token";

    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final String ORDER = "YOUR_ORDER_KEY";
    /**
     * 是否是第一次启动
     */
    public static final String IS_FIRST_LAUNCHER = "isFirstLauncher";

    /**
     * 经纬度和定位成功
     */
    public static final String LONTITUDE = "lontitude";
    public static final String LATITUDE = "latitude";
    public static final String IS_LOCATION_SUCCESS = "is_location_success";

    /**
     * Stored as strings, so they need parsing, e.g. Double.parseDouble("36.712059"), before they
     * can fill the Double parameters of OnLocationListener.onLocSuccess. Note that onLocSuccess
     * takes longitude before latitude.
     */
    public static final String LATITUDE_DEFAULT = "36.712059";
    public static final String LONTITUDE_DEFALUT = "119.192034";
    public static final String LCITY_DEFAULT = "潍坊市";

    /**
     * 城市和地址
     */
    public static final String CITY = "city";
    public static final String ADDRESS = "address";

    /**
     * 用户名和密码
     */
    public static final String USERNAME = "userName";
    public static final String PWD = "pwd";
    public static final String KEY = "key";

    // 订单详情URL
    public static final String PAY_ORDER_URL = "url_order_key";
    public static final String PAY_VIP_URL = "url_vip_key";
    public static final String PORT_URL = "port";
    public static final String COVER_URL = "cover";

    // 图片大小
    public static final int MAX_SIZE = 300 * 1024;


    // 是否记住密码
    public static final String IS_REMBER = "isrember";


    //字典方法存储的Key
    public static final String ADAVISXIANGQING_URL = "ADAVISXQ";
    public static final String ADAVIS_URL = "ADAVIS";

    public static final String ISSHOPGLIDEww = "buxianshi";
    /**
     * ISGLIDE and ISGLIDEAIN both equal "show1", so when used as keys they name the same entry.
     */
    public static final String ISGLIDE = "show1";
    public static final String ISGLIDEAIN = "show1";


    //jpush相关定义
    public static final String JPUSH = "jpush_key";
    ////////////////////广播相关///////////////////
    public static final String ACTION_BINDING_JPUSH = "com.bingding.jpush";
    /**
     * Differs from ACTION_BINDING_JPUSH only in the trailing "out", so an IntentFilter for one
     * action does not match the other.
     */
    public static final String ACTION_UNBINGDING_JPUSH = "com.bingding.jpushout";

    public static final String GROUPMESSAGE = "groupmessage";
    public static final String ISDIANCAI = "diancai";
    public static final String ISFANGJIAN = "fangjian";


    //TIME
    public static final String TIME = "TIME";
    public static final String JPUSH_tag = "dingdantag";

    ////////////////////支付相关////////////////////
    // 商户PID
    public static final String PID = "YOUR_PID";
    // 商户收款账号
    public static final String SELLER = "";
    // 商户私钥存储的Key
    public static final String PAY_PRIVATKEY = "private";
    public static final String PAY_PRIVATKEYWEIXIN = "private2";

    /**
     * Has the same value as ISDIANCAI, so the two name the same key wherever both are used.
     */
    public static final String JPUSH_DIANCAI = "diancai";

    //应用ID
    public static final String APPID = "YOUR_APP_ID";
    public static final String WX_APPID = "YOUR_WX_APP_ID";
    public static final String WX_APP_HAO = "YOUR_WX_MCH_ID";
    public static final String WX_APP_SECRET = "";

}
