/*
 * Drives the profile tab. It inflates and caches one layout, fills it from the stored member info,
 * and routes each row tap to another screen, or to RegisterActivity when no member info is stored.
 * Results come back through two paths: onActivityResult handles the gallery, camera, scanner and
 * settings screens, and onSucess handles server replies by request id (22 avatar upload, 9 member
 * info, 55 scan order, 6 share data, 7 add friend). A new avatar is picked or shot, uploaded, and
 * on success getInfo stores fresh member info and setView redraws the avatar and QR code. Fields
 * such as mFilePath, businessinfoid and share are set by one callback and read by a later one.
 */
package activity.hand.com.handapplication.homefragment;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.AboutUsActivity;
import activity.hand.com.handapplication.activity.AccountSettingActivity;
import activity.hand.com.handapplication.activity.CommentActivity;
import activity.hand.com.handapplication.activity.MobileContactActivity;
import activity.hand.com.handapplication.activity.MyMessageActivity;
import activity.hand.com.handapplication.activity.MyOrderActivity;
import activity.hand.com.handapplication.activity.MyShopCollectionActivity;
import activity.hand.com.handapplication.activity.MyTiChengActivity;
import activity.hand.com.handapplication.activity.MyWalletActivity;
import activity.hand.com.handapplication.activity.RechargeAndWithdrawalsActivity;
import activity.hand.com.handapplication.activity.RegisterActivity;
import activity.hand.com.handapplication.activity.SettingActivity;
import activity.hand.com.handapplication.base.BaseFragment;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderInitRes_2;
import activity.hand.com.handapplication.bean.ObjectResultOfShareRes;
import activity.hand.com.handapplication.bean.OrderAdd_QR_2;
import activity.hand.com.handapplication.bean.ShareRes;
import activity.hand.com.handapplication.bean.UserEntity;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.newact.MyCouponActivity;
import activity.hand.com.handapplication.newact.ScanAddActivity;
import activity.hand.com.handapplication.ui.CircleImageView;
import activity.hand.com.handapplication.ui.Info;
import activity.hand.com.handapplication.utils.NetworkUtil;
import activity.hand.com.handapplication.utils.PermissionUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.maning.library.zxing.CaptureActivity;
import com.maning.library.zxing.utils.ZXingUtils;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * This instance is the callback for every HttpRequest call below. It is also the click listener
 * for the profile rows and the popup items, and the long-press listener for the large QR image.
 */
public class MeFragment extends BaseFragment implements OnRequestListener, View.OnClickListener, View.OnLongClickListener {
    /**
     * Request code for the gallery picker. Its result carries the chosen paths under the "PHOTOS"
     * extra.
     */
    private static final int REQUEST_CODE_TAG = 0;
    private static final int CODE_OK = 100;
    /**
     * Request code for SettingActivity. The view is refreshed only when that screen returns a
     * "name" extra.
     */
    private static final int CODE_NO = 110;
    private static final int CODEBIG = 6;//拍照返回大图
    private View view;
    private RelativeLayout rela_orde, rela_youhuiquan, rela_qianbao, rela_shopucang, rela_yinhangka, rela_shangjia,
            rela_diancai, rela_ticheng,rela_shezhi,rela_fengxiang,rale_erweima;
    private CircleImageView head_img;//头像
    private ImageView me_erweima, me_edit, photoView;
    private TextView me_xinxi, touxiang_name, close_erweima;
    private PopupWindow pop;// 弹出选择图片的PopupWindow
    private Uri uri;//拍照输出的URI
    /**
     * Path of the newest avatar photo. takePhoto sets it before the camera starts, and the gallery
     * result sets it too. The CODEBIG branch reads it later, so it must hold its value until that
     * result arrives.
     */
    private String mFilePath;
    /**
     * Filled from the gallery result. Only the first entry is used, because the picker is started
     * in single-photo mode.
     */
    private List<String> photosList;
    Info mRectF;
    /**
     * Set by setView from the stored member info and handed to AccountSettingActivity. It stays
     * null until setView finds stored info.
     */
    private UserEntity.MemberPojo memberPojo;
    private ImageView erweima;
    /**
     * Stays null until request 6 succeeds. The share board opens only when this is set, so
     * shareBoardlistener can read it without a null check.
     */
    private ShareRes share;

    /**
     * Reads the view field, so the layout must already be inflated by loaclContentView. Later
     * methods assume each of these lookups found its widget.
     */
    @Override
    public void findViewById() {
        rela_youhuiquan = (RelativeLayout) view.findViewById(R.id.rela_youhuiquan);
        photoView = (ImageView) view.findViewById(R.id.large_img);

        me_edit = (ImageView) view.findViewById(R.id.me_edit);
        me_erweima = (ImageView) view.findViewById(R.id.me_erweima);
        close_erweima = (TextView) view.findViewById(R.id.close_erweima);
        me_xinxi = (TextView) view.findViewById(R.id.me_xinxi);
        head_img = (CircleImageView) view.findViewById(R.id.me_head_img);
        rela_orde = (RelativeLayout) view.findViewById(R.id.rela_order);

        rela_fengxiang= (RelativeLayout) view.findViewById(R.id.rela_fengxiang);
        rale_erweima= (RelativeLayout) view.findViewById(R.id.rale_erweima);
        rela_shezhi = (RelativeLayout) view.findViewById(R.id.rela_shezhi);
        rela_qianbao = (RelativeLayout) view.findViewById(R.id.rela_qianbao);
        rela_shopucang = (RelativeLayout) view.findViewById(R.id.rela_shoucang);
        rela_yinhangka = (RelativeLayout) view.findViewById(R.id.rela_yinhangka);
        rela_shangjia = (RelativeLayout) view.findViewById(R.id.rela_shangjia);
        rela_diancai = (RelativeLayout) view.findViewById(R.id.rela_diancai);
        rela_ticheng = (RelativeLayout) view.findViewById(R.id.rela_ticheng);
        touxiang_name = (TextView) view.findViewById(R.id.touxiang_name);
    }

    @Override
    public Boolean isShowActivityTop() {
        return false;
    }

    @Override
    public View loaclContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls reuse the same view, with its bound widgets
        // and listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_me, null);
        }
        //缓存的
        ViewGroup p = (ViewGroup) view.getParent();
        // A reused view may still be attached to the previous container. Android throws an
        // IllegalStateException when a child that already has a parent is added, so the view is
        // detached first.
        if (p != null) {
            p.removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code picks the branch. resultCode is checked only for the scanner branch.
        switch (requestCode) {
            case REQUEST_CODE_TAG://选择照片
                // A cancelled gallery pick returns no data, so the avatar stays unchanged.
                if (data != null) {
                    photosList = ((List<String>) data.getSerializableExtra("PHOTOS"));//获取额外数据
                    System.out.println("memememmepopopopopopopopopopo" + photosList.get(0).toString());
                    mFilePath = photosList.get(0);
                    // Gallery photos are compressed by Luban before upload; setLuban calls
                    // sahnchuan once compression finishes.
                    setLuban(new File(mFilePath));
                }
                break;
            case CODE_NO:
                if (data!=null&&data.getStringExtra("name")!=null) {
                    setView();
                }
                break;
            // 656 is the request code used for AccountSettingActivity in onClick. Its result
            // always triggers a refresh, whatever the result code.
            case 656:
                    setView();
                break;
            case CODEBIG: //拍照返回的大图
                //data没有返回头像的数据，所以直接用路径的就可以了
                if (data != null) {
                    System.out.println("popopopopopopopopopomFilePathmFilePath" + mFilePath);
                    // Camera photos skip compression. The path in mFilePath goes straight to the
                    // upload under the "port" parameter, with the same id 22 as sahnchuan, so
                    // onSucess treats both uploads alike.
                    HttpRequest.intance().setParameter("port", mFilePath);//传给服务器图片的是路径
                    HttpRequest.intance().getRequest(getContext(), HTTP.FILE, 22, "http://203.0.113.1:8081/api/MemberInfo/UpdateHeadImg", this);
                }
                break;
            // Scanner result. A result code of 999 carries the scanned text in "ScanResult".
            case 3://扫一扫
                if(resultCode ==999){
                    String result = data.getStringExtra("ScanResult");
                    String[] arr=null;
                    // Text after "operate=" (8 characters long) is kept and then split on ";". For
                    // example, "…?operate=OrderAdd;12;34" becomes ["OrderAdd","12","34"]. Text
                    // without that marker is split as a whole.
                    if(result.contains("operate=")){
                        String suff = result.substring(result.indexOf("operate=")+8,result.length());
                        arr = suff.split(";");
                    }else {
                        arr =result.split(";");
                    }
                    // The scanned code is acted on only when member info is stored, read here
                    // through getMemberInfo2. Otherwise the user is sent to register.
                    if (SPUtils.getMemberInfo2()!=null){
                        // The length checks guard the reads of arr[1] and arr[2]. "FriendAdd"
                        // needs one argument and "OrderAdd" needs two.
                        if(arr[0].equals("FriendAdd") && arr.length > 1){//加好友
                            addFriends(arr[1]);
                        }else if(arr[0].equals("OrderAdd") && arr.length > 2){//扫描点菜二维码
                            // Kept in fields because the reply to request 55 reads businessinfoid
                            // as "shopid", and ageinNew reads both values.
                            businessinfoid=arr[1];
                            roomid=arr[2];
                            createOrder(arr[1],arr[2]);
                        }else {

                            Toast.makeText(getContext(), "暂无信息", Toast.LENGTH_SHORT).show();
                        }
                    }else
                        {
                        startActivity(new Intent(getActivity(), RegisterActivity.class));
                    }

                    System.out.println("resultresultresultresult======" + result);
                }
                break;
        }
    }

    private String businessinfoid;
    private String roomid;
    private String oid;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //我的钱包
            case R.id.rela_qianbao:
                if (SPUtils.getMemberInfo(getContext()) != null) {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;
            case R.id.rela_youhuiquan:
                if (SPUtils.getMemberInfo(getContext()) != null) {
                   startActivity(new Intent(getActivity(), MyCouponActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;
            case R.id.rela_ticheng:
                if (SPUtils.getMemberInfo(getContext()) != null) {
                    startActivity(new Intent(getActivity(),MyTiChengActivity.class ));
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;

            //设置
            case R.id.rela_shezhi:
                if (SPUtils.getMemberInfo(getContext()) != null) {
                // Started for a result so that onActivityResult can refresh the header after
                // settings change, under CODE_NO.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), CODE_NO);
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;
            case R.id.rela_shoucang:
                if (SPUtils.getMemberInfo(getContext()) != null) {
                    startActivity(new Intent(getActivity(),MyShopCollectionActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;
            case R.id.rela_fengxiang:
                if (SPUtils.getMemberInfo(getContext()) != null) {
                // A null share means request 6 has not succeeded yet. The toast reports this, and
                // the request is sent again so that a later tap can open the board.
                if (share!=null){
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                    config.setShareboardBackgroundColor(Color.WHITE);
                    config.setCancelButtonVisibility(false);
                    config.setIndicatorVisibility(false);
                    config.setTitleVisibility(false);
                    // The board shows four platforms plus two custom buttons. The first argument
                    // of each addButton is the show word that shareBoardlistener compares to tell
                    // the buttons apart.
                    new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN)
                            .addButton("app_ferweima", "app_ferweima", "erweima", "erweima")
                            .addButton("app_fduanxin", "app_fduanxin", "duanxinf", "duanxinf")
                            .setCallback(shareListener)
                            .setShareboardclickCallback(shareBoardlistener)
                            .open(config);
                }else {
                    Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_LONG).show();
                    getShareData();

                }
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;
            case R.id.me_xinxi:
                if (SPUtils.getMemberInfo(getContext()) != null) {
                    startActivity(new Intent(getActivity(), CommentActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;
            case R.id.me_head_img:
                if (SPUtils.getMemberInfo(getContext()) != null) {
                    showPop();
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }

                break;
            case R.id.me_edit:
                // With no stored token, RegisterActivity opens with a "name" extra under CODE_OK,
                // which has no branch in onActivityResult. With a token, the account screen opens
                // under 656, and its return redraws the header.
                if (SPUtils.getString(getContext(), "access_token", null) == null) {
                    Intent intent = new Intent(getActivity(), RegisterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "默认");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, CODE_OK);
                } else {
                    Intent intent = new Intent(getActivity(), AccountSettingActivity.class);
                    intent.putExtra("memberPojo", memberPojo);
                    startActivityForResult(intent, 656);
                }

                break;

            case R.id.me_erweima:
                // Shows the QR overlay. Only close_erweima hides it again.
                rale_erweima.setVisibility(View.VISIBLE);
                break;
            case R.id.rela_order://我的订单
                if (SPUtils.getMemberInfo(getContext()) != null) {
                    startActivity(new Intent(getActivity(), MyOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;
            case R.id.rela_diancai://点菜
                if (SPUtils.getMemberInfo(getContext()) != null) {
                    // The scanner starts only when checkPermission returns true for camera and
                    // storage, with request code 200. Otherwise nothing more happens on this tap.
                    if (PermissionUtils.checkPermission(getActivity(), new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200)) {
                        //跳转到扫码页面
                        Intent intent3 = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent3, 3);
                    }

                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }

                break;
            //充值和提现银行卡
            case R.id.rela_yinhangka:
                if (SPUtils.getMemberInfo(getContext()) != null) {
                    Intent intent = new Intent(getActivity(), RechargeAndWithdrawalsActivity.class);
                    intent.putExtra("tag", "mefragment");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;
            // Taps on the overlay itself are consumed without action.
            case R.id.rale_erweima:
                break;
            // This case and the ones below come from the avatar popup built in showPop. pop is set
            // there before any of these clicks can occur.
            case R.id.pop_layout:
                //弹出的窗口消失
                pop.dismiss();
                break;
            case R.id.take_phono_layout:
                //拍照
                if(PermissionUtils.checkPermission(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200)){
                    takePhoto();
                }

                break;
            case R.id.choose_phono_layout:
                Intent intent2 = new Intent(getActivity(), GalleryActivity.class);
                // The gallery is started in single-photo mode, which is why only photosList.get(0)
                // is read later.
                intent2.putExtra("SINGLE_PHOTO", true);
                startActivityForResult(intent2, REQUEST_CODE_TAG);
                pop.dismiss();
                break;
            case R.id.cancel_layout:
                pop.dismiss();
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFail(int requestId, int error, String msg) {
    System.out.println("mefragment2222222222======================"+msg);
    }

    @Override
    public boolean onLongClick(View v) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setTitle("提示").setMessage("保存图片到本地").setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //打开图片缓存
                photoView.buildDrawingCache(true);
                photoView.buildDrawingCache();
                Bitmap bmp = photoView.getDrawingCache();
                saveBitmapFile(bmp);
                //关闭图片缓存
                photoView.setDrawingCacheEnabled(false);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        normalDialog.create().show();
        return false;
    }

    @Override//网络请求成功的方法
    public void onSucess(int requestId, int http, String response) {
        if(requestId== 22){
            System.out.println("mefragment======================"+response);
            BaseResult baseResult = JSON.parseObject(response,BaseResult.class);
            // A result code of 0 means success. After an avatar upload, getInfo (id 9) reloads the
            // member info so that setView can show the new image.
            if(baseResult.getResultCode()==0){
                Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                getInfo();
            }else {
                Toast.makeText(getContext(), "" + baseResult.getResultMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        if(requestId== 9){
            UserEntity userEntity = JSON.parseObject(response,UserEntity.class);
            // Stores the member data and marks the user as logged in. resultDate1 is saved as
            // "port", the prefix setView puts before image paths; resultDate2 is saved as "cover".
            if(userEntity!=null&&userEntity.getResultCode()==0&&userEntity.getData()!=null){
                SPUtils.setMemberInfo(getContext(),userEntity.getData());
                SPUtils.setString(getContext(),"port",userEntity.getResultDate1());
                SPUtils.setString(getContext(),"cover",userEntity.getResultDate2());
                SPUtils.setBoolen(getContext(),"islogin",true);
                setView();
            }
        }
        if(requestId== 55){
            System.out.println("createOrder=================="+response);
            ObjectResultOfOrderInitRes_2 objectResultOfOrderInitRes_2 = JSON.parseObject(response,ObjectResultOfOrderInitRes_2.class);
            if(objectResultOfOrderInitRes_2!=null&&objectResultOfOrderInitRes_2.getResultCode()==0){
                // ResultDate4 is read as "oid;orderType". For example, "A17;2" gives oid "A17" and
                // orderType "2". Both are passed on to ScanAddActivity with the whole reply and
                // the scanned shop id.
                String[] arr = objectResultOfOrderInitRes_2.getResultDate4().split(";");
                Intent intent = new Intent(getActivity(),ScanAddActivity.class);
                intent.putExtra("resultOfOrderInitRes_2",objectResultOfOrderInitRes_2);
                intent.putExtra("shopid",businessinfoid);
                intent.putExtra("oid",arr[0]);
                intent.putExtra("orderType",arr[1]);
                startActivity(intent);
            }else {
                Toast.makeText(getContext(), "" + objectResultOfOrderInitRes_2.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if(requestId==6){
            System.out.println("shopshare========================="+response);
            //返回商家的分享URL接口
            ObjectResultOfShareRes objectResultOfShareRes = JSON.parseObject(response,ObjectResultOfShareRes.class);
            if(objectResultOfShareRes.getResultCode()==0){
                // Once share is set, the share row opens the board instead of retrying.
                share = objectResultOfShareRes.getData();

            }else {
                Toast.makeText(getContext(), "" + objectResultOfShareRes.getResultMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        if(requestId==7){
            System.out.println("onSucess5555555555555555555555555======================="+response);
            BaseResult baseResult = JSON.parseObject(response,BaseResult.class);
            if (baseResult!=null&&baseResult.getResultCode()==0){
                // The loading indicator is cancelled in both branches, so it closes whether the
                // friend request succeeded or not.
                cancelLoading();
                Toast.makeText(getContext(), "添加好友成功", Toast.LENGTH_SHORT).show();
            }else {
                cancelLoading();
                Toast.makeText(getContext(), baseResult.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        if(!NetworkUtil.isNetworkAvailable(getActivity())){//判断网络
            //没有网络连接
            Toast.makeText(getActivity(), "当前无网络连接，请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            setView();
            if (SPUtils.getMemberInfo(getContext()) != null) {
                getShareData();
            }
        }
    }

    /**
     * Writes the bitmap to a folder under external storage, in a file named after the current time
     * in milliseconds. It then registers the file with MediaStore so that gallery apps can list
     * it.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        File dirFile = new File(Environment.getExternalStorageDirectory(), "qianshou");
        if (!dirFile.exists()) {
            // mkdir creates only the last folder level, which is enough because the external
            // storage root already exists.
            dirFile.mkdir();
        }
        String filename = System.currentTimeMillis() + ".png";

        File file = new File(dirFile, filename);

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();
            bos.close();
            // The success toast shows only when the write and close finish without an IOException.
            // On failure only the stack trace is printed.
            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // insertImage copies the saved file into the media store under the same file name. A
            // missing file is caught here and only logged.
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), file.getAbsolutePath(), filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 友盟分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getContext(), "分享成功", Toast.LENGTH_LONG).show();
            System.out.println("分享成功的回调=====" + share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getContext(), "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            System.out.println("分享shibai的回调=====" + throwable.getMessage() + share_media);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getContext(), "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 分享面板的点击回调
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (snsPlatform.mShowWord.equals("app_ferweima")) {
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);

            } else if (snsPlatform.mShowWord.equals("app_fduanxin")) {
                Intent intent = new Intent(getActivity(), MobileContactActivity.class);
                startActivity(intent);

            } else {
                // SINA is not in the board's display list. If it is reported here anyway, it opens
                // MyMessageActivity instead of sharing.
                if (share_media==SHARE_MEDIA.SINA){
                    Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                    startActivity(intent);
                }else {
                    // The board opens only after share has been loaded, so its image, link, title
                    // and description are available to build the web card.
                    UMImage image = new UMImage(getContext(), share.getImage());
                    UMWeb web = new UMWeb(share.getLink());
                    web.setTitle(share.getTitle());//标题
                    web.setDescription(share.getDescribe());//描述
                    web.setThumb(image);

                            new ShareAction(getActivity()).setPlatform(share_media).setCallback(shareListener).withMedia(web).share();
                }

            }

        }
    };
    /**
     * Sends only roomid as a query parameter. The reply comes back to onSucess under id 55.
     */
    private void createOrder(String businessinfoid, String roomid) {
        HttpRequest.intance().setParameter("roomid", roomid);
        HttpRequest.intance().getRequest(getContext(), HTTP.GET,55, "http://203.0.113.1:8081/api/Scan/Scan", this);

    }

    /**
     * Builds an order request of type "2" with confirm set, from the businessinfoid and roomid
     * saved during the scan. It uses id 55, so its reply is handled like the scan reply.
     */
    private void ageinNew() {
        OrderAdd_QR_2 orderAdd_qr = new OrderAdd_QR_2();
        orderAdd_qr.setBusinessinfoid(businessinfoid);
        orderAdd_qr.setRoomid(roomid);
        orderAdd_qr.setType("2");
        orderAdd_qr.setConfirm(true);
        HttpRequest.intance().setObject(orderAdd_qr);
        HttpRequest.intance().getRequest(getContext(), HTTP.OBJECT, 55, "http://203.0.113.1:8081/api/Order2/AddQR", this);
    }

    //获取个人信息
    private void getInfo() {
        // Reply id 9 stores the member info and redraws the header.
        HttpRequest.intance().getRequest(getContext(), HTTP.GET, 9, "http://203.0.113.1:8081/api/MemberInfo/Memberinfo", this);
    }
    //添加好友
    private void addFriends(String memberinfo1id) {
        // The scanned id is URL-encoded so that characters such as "&" or spaces cannot change the
        // query string.
        HttpRequest.intance().getRequest(getContext(), HTTP.POST, 7, "http://203.0.113.1:8081/api/Friends/FriendsInfo?memberinfo1id=" + Uri.encode(memberinfo1id), this);
    }

    //设置界面
    private void setView() {
        // Logged in: show the name, avatar and QR code. Logged out: hide the QR icon and show the
        // login prompt with the default avatar.
        if (SPUtils.getMemberInfo(getContext())!=null) {
            me_erweima.setVisibility(View.VISIBLE);
            memberPojo = SPUtils.getMemberInfo(getContext());
            System.out.println("memberPojomemberPojomemberPojo====="+memberPojo.getImagesmall());
            touxiang_name.setText(memberPojo.getName());

            if (memberPojo.getImagesmall() != null) {
                // The image URL is the stored "port" prefix plus the member's small image path. If
                // loading fails, Glide shows the default avatar. asBitmap makes the resource a
                // Bitmap, so the cast in onResourceReady is valid.
                Glide.with(this).load(SPUtils.getString(getContext(),"port","")+memberPojo.getImagesmall()).asBitmap().error(R.mipmap.touxiang).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        showBitmap((Bitmap)resource,glideAnimation);
                    }
                    public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        head_img.setImageBitmap(bitmap);
                        // The QR code uses the avatar as its centre logo, at 500 pixels. Its text
                        // ends in "operate=FriendAdd;<id>", which the scanner branch of
                        // onActivityResult splits into ["FriendAdd", id] and uses to add a friend.
                        Bitmap mBitmap2 = ZXingUtils.createQRCodeWithLogo("http://share.example/share/index.aspx?memberid="+SPUtils.getMemberInfo2().getId()+"&operate=FriendAdd;"+SPUtils.getMemberInfo2().getId(), 500, bitmap);
                        me_erweima.setImageBitmap(mBitmap2);
                        photoView.setImageBitmap(mBitmap2);
                    }
                });
            } else {
                head_img.setImageResource(R.mipmap.touxiang);
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.touxiang);
                // Without an avatar path, the bundled default avatar is the logo, and the QR code
                // is drawn at 400 pixels.
                Bitmap mBitmap2 = ZXingUtils.createQRCodeWithLogo("http://share.example/share/index.aspx?memberid="+SPUtils.getMemberInfo2().getId()+"&operate=FriendAdd;"+SPUtils.getMemberInfo2().getId(), 400, mBitmap);
                me_erweima.setImageBitmap(mBitmap2);
                photoView.setImageBitmap(mBitmap2);
            }
        } else {
            me_erweima.setVisibility(View.INVISIBLE);
            touxiang_name.setText("用户登录");
            head_img.setImageResource(R.mipmap.touxiang);
        }
    }

    /**
     * A new PopupWindow is built on each call and stored in pop, which the click handlers dismiss.
     */
    private void showPop() {
        //底部弹出的popwindow
        View popview = getActivity().getLayoutInflater().inflate(R.layout.upload_item_pop, null);
        RelativeLayout pop_layout = (RelativeLayout) popview.findViewById(R.id.pop_layout);
        RelativeLayout pop_coco = (RelativeLayout) popview.findViewById(R.id.btn_layout);
        RelativeLayout pop_cancel = (RelativeLayout) popview.findViewById(R.id.cancel_layout);
        RelativeLayout pop_take = (RelativeLayout) popview.findViewById(R.id.take_phono_layout);
        RelativeLayout pop_choose = (RelativeLayout) popview.findViewById(R.id.choose_phono_layout);
        //创建popwindow
        pop = new PopupWindow(getContext());
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable on a focusable popup lets outside touches and the back key
        // close it on older Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(popview);
        //底部弹出窗口的动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in);
        // Only the button block slides in. The popup is anchored to the bottom of the fragment's
        // root view.
        pop_coco.startAnimation(animation);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The popup items share the fragment's onClick, which handles them by their view ids.
        pop_layout.setOnClickListener(this);
        pop_cancel.setOnClickListener(this);
        pop_take.setOnClickListener(this);
        pop_choose.setOnClickListener(this);
    }

    @Override
    public void setListener() {
        rela_youhuiquan.setOnClickListener(this);
        me_xinxi.setOnClickListener(this);
        head_img.setOnClickListener(this);
        me_edit.setOnClickListener(this);
        rela_orde.setOnClickListener(this);
        photoView.setOnClickListener(this);
        rela_shezhi.setOnClickListener(this);
        rela_qianbao.setOnClickListener(this);
        rela_shopucang.setOnClickListener(this);
        rela_yinhangka.setOnClickListener(this);
        rela_shangjia.setOnClickListener(this);
        rela_diancai.setOnClickListener(this);
        rela_ticheng.setOnClickListener(this);
        me_erweima.setOnClickListener(this);
        rela_fengxiang.setOnClickListener(this);
        photoView.setOnLongClickListener(this);
        rale_erweima.setOnClickListener(this);
        // This replaces the fragment listener registered above for photoView. Taps on the large QR
        // image now do nothing, while a long press still offers to save it.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Hiding the overlay with GONE also removes it from layout, unlike the INVISIBLE used for
        // the QR icon in setView.
        close_erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rale_erweima.setVisibility(View.GONE);
            }
        });
    }

    public void takePhoto() {
        // The photo goes to the app's folder under external storage, named with the current
        // milliseconds so that each shot gets a new file.
        mFilePath = Environment.getExternalStorageDirectory().getPath()+ "/Android/data/"+getActivity().getPackageName()+"/cache";
        mFilePath = mFilePath + "/qianshou"+System.currentTimeMillis()+".png";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定图片输出地址
        uri = Uri.fromFile(new File(mFilePath));
        // With EXTRA_OUTPUT set, the camera writes the full-size image to this file. That is why
        // the CODEBIG branch uses mFilePath instead of the returned data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//将拍取的照片保存到指定URI
        startActivityForResult(intent, CODEBIG);//采用ForResult打开
        // Dismisses the avatar popup once the camera has started.
        pop.dismiss();
    }

    private void getShareData(){
        // Its reply, id 6, fills share. Until that happens, the share row only retries this
        // request.
        HttpRequest.intance().getRequest(getContext(), HTTP.GET, 6, "http://203.0.113.1:8081/api/Share/ShareOrder", this);
    }
    private void sahnchuan(String file) {
        //上传头像
        HttpRequest.intance().setParameter("port", file);//传给服务器图片的是路径
        HttpRequest.intance().getRequest(getContext(), HTTP.FILE, 22, "http://203.0.113.1:8081/api/MemberInfo/UpdateHeadImg", this);// 发送请求
    }

    private void setLuban(File file) {
        // Compresses the chosen gallery photo and uploads the compressed copy. If compression
        // fails, onError does nothing and no upload is sent.
        Luban.with(getContext())
                .load(file)         //传入要压缩的图片
                .setCompressListener(new OnCompressListener() {  //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        System.out.println("压缩后opom========" +file.length()/1024);
                        sahnchuan(file.getAbsolutePath());

                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过去出现问题时调用
                    }
                }).launch();
    }
}
