/*
 * Sets up the process-wide application object: on creation it publishes itself and its context
 * through static fields, then configures the HTTP client, share SDK, instant-messaging SDK and its
 * UI hooks, push, map and WeChat APIs in a fixed order. The instant-messaging setup runs only in
 * the main process and never in the SDK's own TCMS process. Both memory trimming and termination
 * restart a background BindService.
 */
package activity.hand.com.handapplication;

import activity.hand.com.handapplication.action.ChattingOperationCustomSample;
import activity.hand.com.handapplication.action.ChattingUICustomsimple;
import activity.hand.com.handapplication.action.ConversationListOperationCustomSample;
import activity.hand.com.handapplication.action.ConversationUICustomSimple;
import activity.hand.com.handapplication.action.NotificationInitSampleHelper;
import activity.hand.com.handapplication.jpush.BindService;
import activity.hand.com.handapplication.ui.discretescrollview.DiscreteScrollViewOptions;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.wxlib.util.SysUtil;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {


    /**
     * Static application context, assigned in onCreate; null before the first onCreate runs.
     */
    public static Context context;
    private static MyApplication instance;
    /**
     * Holds the same object as instance, both set together in onCreate, so getInstance() and
     * instance() return the same value.
     */
    private static MyApplication app;

    public static Context getContext() {
        return context;
    }

    public static MyApplication getInstance() {
        return instance;
    }
    final String APP_KEY = "YOUR_APP_KEY";

    /**
     * IMSDK包含多进程的场景，在入口需要区分是否是SDK的进程，
     * 只在主进程且非TCMS进程中初始化。
     */
    private void initIM(){

        // Runs in every process, before the process checks below, so SysUtil can tell which
        // process it is in.
        SysUtil.setApplication(this);
        if (!SysUtil.isTCMSServiceProcess(this)) {
            // 设置AppKey
            if (SysUtil.isMainProcess()) {
                // Reached only when the process is both not the TCMS service and the main process;
                // other processes skip SDK init.
                YWAPI.init(this, APP_KEY);

            }
        }


    }
    /**
     * 更换事件通知的实现类
     */
    private void IMOpenUiCustom(){
        //会话列表界面操作提醒
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ConversationListOperationCustomSample.class);
        //会话列表界面UI提醒
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationUICustomSimple.class);
        //聊天页面UI自定义
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomsimple.class);
        //通知自定义
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);
        //聊天界面功能自定义
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustomSample.class);
    }
    public static MyApplication instance(){
        return app;
    }
    private void initOkHttp(){
        // Builds the one client shared by OkHttpUtils: logs under the "http" tag, retries failed
        // connections, and allows 10000 ms (10 s) each for connecting and reading.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("http"))
                .retryOnConnectionFailure(true)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }
    @RequiresApi(api = 18)
    @Override
    public void onCreate() {

        // Static fields are filled before super.onCreate and before any SDK init below, so code
        // those calls trigger can already use getContext() or getInstance().
        context = getApplicationContext();
        instance = this;
        app = this;
        super.onCreate();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        DiscreteScrollViewOptions.init(this);
        // The HTTP client is configured before the SDKs below are initialised.
        initOkHttp();
//开启调试
        Config.DEBUG = true;
//友盟初始化
        UMShareAPI.get(this);
        // UMShareAPI.get(this) is called first, then the platform keys are registered.
        initUm();
        initIM();
        // UI and notification hooks are bound right after initIM, before the push and map SDKs
        // start.
        IMOpenUiCustom();
        //极光
        JPushInterface.init(this);




        // 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(this);
        // WeChat registration is the last step, after the map SDK is initialised.
        initWx();
    }

    /**
     * Starts BindService on every trim callback, whatever the level.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        startService(new Intent(this, BindService.class));

    }

    /**
     * Also starts BindService once termination begins.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        startService(new Intent(this, BindService.class));

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    /**
     * Registers the WeChat and QQ/Qzone keys with the share SDK config.
     */
    private void initUm() {
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        // QQ和Qzone
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Registers the app id with WeChat; the same id is passed to initUm.
     */
    private void initWx() {
        // 微信 appid
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }
}
