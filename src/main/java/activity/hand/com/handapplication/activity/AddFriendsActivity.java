/*
 * Offers three ways to add a friend from one screen: a search label opens SearchFriendActivity, a
 * contacts label opens MobileContactDemoActivity once the contacts permission is held, and a share
 * label opens a centred share board for five social platforms. The board's click callback builds
 * the content and starts a direct share for the chosen platform. One shared listener reports every
 * share outcome with a toast. Both listeners are field initialisers, so they already exist when
 * any click handler uses them.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

//添加好友
public class AddFriendsActivity extends BaseActivity implements OnRequestListener{
    private View view;
    private TextView text_back;
    private TextView phone_s;//搜索
    private TextView phone_contact;//手机通讯录
    private TextView phone_fx;//分享
    @Override
    public void loaclContentView() {
        // The root is kept in a field; the views looked up in findViewById exist only after this
        // content is set, so that hook depends on this one having run.
        view= getLayoutInflater().inflate(R.layout.activity_add_friends,null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        phone_contact=findViewById(R.id.phone_contact);
        phone_fx=findViewById(R.id.phone_fx);

        text_back=findViewById(R.id.card_back_text);
        phone_s=findViewById(R.id.phone_s);
        // The shared header label also works as the back control: setListener makes a tap on it
        // finish the activity.
        text_back.setText("添加好友");
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        text_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        phone_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AddFriendsActivity.this,SearchFriendActivity.class);
                startActivity(intent);
            }
        });
        phone_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Build.VERSION_CODES.M on, contacts access is a runtime permission, so it is
                // checked on every tap before the contacts screen opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int contactsPermission = ContextCompat.checkSelfPermission(AddFriendsActivity.this, Manifest.permission.READ_CONTACTS);
                    if(contactsPermission != PackageManager.PERMISSION_GRANTED){
                        // Request code 1 marks this request. The tap then ends without opening the
                        // contacts screen, which opens only on a later tap once the permission has
                        // been granted.
                        ActivityCompat.requestPermissions(AddFriendsActivity.this, new String[]{Manifest.permission.READ_CONTACTS},1);
                        System.out.println("rtrtrtrtrtrtrtyyyyyyyyyyyyyyyyyyy111111111===========");
                        return;
                    }else{
                        Intent intent=new Intent(AddFriendsActivity.this,MobileContactDemoActivity.class);
                        startActivity(intent);
                    }
                }else{
                    // Below Build.VERSION_CODES.M the permission is granted at install time, so
                    // the contacts screen opens directly.
                    Intent intent=new Intent(AddFriendsActivity.this,MobileContactDemoActivity.class);
                    startActivity(intent);
                }

            }
        });
        // The board is centred, with round icons on white and no cancel button, indicator or
        // title. It lists QZONE, WEIXIN_CIRCLE, SINA, QQ and WEIXIN, and a tap on one goes to
        // shareBoardlistener instead of sharing at once.
        phone_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置分享面板
                ShareBoardConfig config=new ShareBoardConfig();
                //设置面板的显示方式
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                //设置图标样式
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                //设置分享面板背景颜色
                config.setShareboardBackgroundColor(Color.WHITE);
                //是否显示取消分享
                config.setCancelButtonVisibility(false);
                //设置是否显示分享面板指示器
                config.setIndicatorVisibility(false);
                //设置是否显示分享面板标题
                config.setTitleVisibility(false);
                //显示自定义平台
                new ShareAction(AddFriendsActivity.this).setDisplayList(SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .setShareboardclickCallback(shareBoardlistener)
                        .open(config);
            }
        });
    }
    //实现自定义面板的监听
    private ShareBoardlistener shareBoardlistener =new ShareBoardlistener() {
        // On every tap, builds one image and one web page that uses that image as its thumbnail,
        // then starts a share for the tapped platform that reports to the same shareListener. The
        // branches differ only in which media they pass.
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage image=new UMImage(AddFriendsActivity.this,"ss");
            UMWeb web=new UMWeb("sss");
            web.setThumb(image);
            switch (share_media){

                case WEIXIN:
                    new ShareAction(AddFriendsActivity.this).setPlatform(share_media)
                            .setCallback(shareListener)
                            .withMedia(web)
                            .share();
                    break;
                case WEIXIN_CIRCLE:
                    new ShareAction(AddFriendsActivity.this).setPlatform(share_media)
                            .setCallback(shareListener)
                            .withMedia(web)
                            .share();
                    break;
                // SINA is the only branch that sends the bare image rather than the web page.
                case SINA:
                    new ShareAction(AddFriendsActivity.this).setPlatform(share_media)
                            .setCallback(shareListener)
                            .withMedia(image)
                            .share();
                    break;
                case QZONE:
                    new ShareAction(AddFriendsActivity.this).setPlatform(share_media)
                            .setCallback(shareListener)
                            .withMedia(web)
                            .share();
                    break;
                case QQ:
                    new ShareAction(AddFriendsActivity.this).setPlatform(share_media)
                            .setCallback(shareListener)
                            .withMedia(web)
                            .share();

                    break;
                // Any platform without its own case shares the web page, the same as WEIXIN.
                default:
                    new ShareAction(AddFriendsActivity.this).setPlatform(share_media)
                            .setCallback(shareListener)
                            .withMedia(web)
                            .share();
                    break;
            }
        }
    };
    //自定义分享面板的监听
    private UMShareListener shareListener =new UMShareListener() {
        // Every share started here, whether from the board or from shareBoardlistener, reports to
        // this listener. Start is ignored, while success, error and cancel each show a long toast.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(AddFriendsActivity.this,"分享成功",Toast.LENGTH_LONG).show();
            System.out.println("分享成功的回调====="+share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The error toast appends the throwable's message to the failure text.
            Toast.makeText(AddFriendsActivity.this,"分享失败"+throwable.getMessage(),Toast.LENGTH_LONG).show();
            System.out.println("分享shibai的回调====="+throwable.getMessage()+share_media);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(AddFriendsActivity.this,"分享取消",Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onFail(int what, int responseCode, String message) {

    }

    @Override
    public void onSucess(int what, int responseCode, String message) {
        if (what==1){
            System.out.println("onSucess5555555555555555555555555======================="+message);

        }

    }
    private void addFriend(){
        HttpRequest.intance().getRequest(this, HTTP.POST,1,"http://203.0.113.10:8081/api/Friends/FriendsInfo?memberinfo1id=13800000000",this);
    }
}
