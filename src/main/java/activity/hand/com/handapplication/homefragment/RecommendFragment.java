/*
 * Home tab that shows a carousel of recommended shops near the stored location, shows or hides the
 * red-packet button, and acts on scanned QR codes. A scan either adds a friend or opens an order
 * for a room. Each server call passes this fragment as the listener, and onSucess handles the
 * reply by request type: 1 is the shop list, 2 the red-packet flag, 7 the friend add and 55 the
 * scanned order. findViewById and setData read view and shop_picker, so loaclContentView must run
 * before them.
 */
package activity.hand.com.handapplication.homefragment;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.AdRedActivity;
import activity.hand.com.handapplication.activity.RegisterActivity;
import activity.hand.com.handapplication.adapter.RecommImageAdapter2;
import activity.hand.com.handapplication.base.BaseFragment;
import activity.hand.com.handapplication.base.LocationListener;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderInitRes_2;
import activity.hand.com.handapplication.bean.Recommend;
import activity.hand.com.handapplication.bean.RecommendBean;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.newact.NewDCActivity;
import activity.hand.com.handapplication.newact.ScanAddActivity;
import activity.hand.com.handapplication.ui.discretescrollview.DiscreteScrollView;
import activity.hand.com.handapplication.ui.discretescrollview.DiscreteScrollViewOptions;
import activity.hand.com.handapplication.ui.discretescrollview.Orientation;
import activity.hand.com.handapplication.ui.discretescrollview.transform.ScaleTransformer;
import activity.hand.com.handapplication.utils.BaiduMapUtils;
import activity.hand.com.handapplication.utils.NetworkUtil;
import activity.hand.com.handapplication.utils.PermissionUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.maning.library.zxing.CaptureActivity;

import java.util.List;

/*
* 推荐
* */
public class RecommendFragment extends BaseFragment implements OnRequestListener {
    /**
     * Inflated once and kept, so later calls to loaclContentView return the same view.
     */
    private View view;
    private ImageView saoyisao, re_hongbao;  //扫一扫，红包
    private DiscreteScrollView shop_picker;
    private RecommImageAdapter2 adapter;  //适配器
    private String oid;
    private String orderType;
    /**
     * Holds the shop id from the last OrderAdd scan, because the request sent by createOrder
     * carries only the room; the type 55 reply forwards it as "shopid".
     */
    private String businessinfoid;
    private String roomid;

    /**
     * Sends the scanned member id as the memberinfo1id query value with request type 7. The reply
     * is handled in the type 7 branch of onSucess.
     */
    private void addFriends(String memberinfo2id) {
        HttpRequest.intance().getRequest(getContext(), HTTP.POST, 7, "http://203.0.113.10:8081/api/Friends/FriendsInfo?memberinfo1id=" + memberinfo2id, this);
    }

    @Override
    public View loaclContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recommend, null);
        }
        // The cached view may still be attached to the container from an earlier call. Android
        // throws IllegalStateException when a view that already has a parent is added again, so it
        // is detached first.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        return view;
    }

    @Override
    public void findViewById() {
        // These lookups need view from loaclContentView, which must therefore have run first.
        saoyisao = view.findViewById(R.id.saoyisao);
        re_hongbao = view.findViewById(R.id.re_hongbao);
        shop_picker = view.findViewById(R.id.shop_picker);
        shop_picker.setOrientation(Orientation.HORIZONTAL);
    }

    @Override
    public void setListener() {
        saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only when PermissionUtils.checkPermission, called with request
                // code 200, returns true for both camera and storage.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (PermissionUtils.checkPermission(getActivity(), perms, 200)) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    // Request code 3 is the value onActivityResult checks to pick out scan
                    // results.
                    startActivityForResult(intent, 3);
                }
            }
        });
        re_hongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AdRedActivity.class);
                // A fixed city id "3" is always sent to the red-packet screen.
                intent.putExtra("city_id", "3");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with data are handled, and only when the scanner returns request code 3
        // with result code 999.
        if (data != null) {
            System.out.println("resultresultresultresult======" + requestCode + "ssssssss" + resultCode);
            if (requestCode == 3 && resultCode == 999) {
                String result = data.getStringExtra("ScanResult");
                // The offset 8 is the length of "operate=", so this keeps the text after that
                // marker. For "x?operate=OrderAdd;12;5" it yields "OrderAdd;12;5".
                String operation = result.contains("operate=") ? result.substring(result.indexOf("operate=") + 8, result.length()) : result;
                System.out.println("resultresultresultresultsssssss======" + operation);
                // Fields are separated by ';'. The first is the command and the rest are its
                // arguments. "FriendAdd;42" calls addFriends("42"). "OrderAdd;12;5" stores shop 12
                // and room 5 and then orders. Any other command shows a toast.
                String s[] = null;
                if (result.contains("operate=")) {
                    s = operation.split(";");
                } else {
                    s = result.split(";");
                }
                // Without stored member info the scan is dropped and the register screen opens.
                if (SPUtils.getMemberInfo2() != null) {
                    if (!s[0].equals("FriendAdd")) {
                        if (s[0].equals("OrderAdd")) {
                            businessinfoid = s[1];
                            roomid = s[2];
                            createOrder(s[1], s[2]);
                        } else {
                            Toast.makeText(getContext(), "暂无信息", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        addFriends(s[1]);
                    }
                } else {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                System.out.println("resultresultresultresult======" + result);
            }
        }
    }

    /**
     * Only roomid goes out as a parameter. The shop id reaches ScanAddActivity through
     * businessinfoid when the type 55 reply comes back.
     */
    private void createOrder(String shopid, String roomid) {
        // The parameter is set on the shared HttpRequest instance before the getRequest call that
        // sends it.
        HttpRequest.intance().setParameter("roomid", roomid);
        HttpRequest.intance().getRequest(getContext(), HTTP.GET, 55, "http://203.0.113.10:8081/api/Scan/Scan", this);
    }

    @Override
    public void processLogic() {
        // With no network nothing loads. Otherwise the red-packet check runs at once, while the
        // shop list waits for a location fix if no longitude is stored yet.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前无网络连接，请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(SPUtils.getString("lontitude", ""))) {
                showLoading("正在定位...");
                // The list is loaded only in the callback, after the location attempt finishes and
                // the loading dialog is closed.
                BaiduMapUtils.instance().startLoc(new LocationListener() {
                    @Override
                    public void onLocComplete() {
                        cancelLoading();
                        getDtat();
                    }
                });
            } else {
                getDtat();
            }
            getIsRed();
        }
    }

    @Override
    public Boolean isShowActivityTop() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every request this fragment starts reports here. The requestType value selects the branch,
     * and each branch parses res into its own result class with fastjson.
     */
    @Override
    public void onSucess(int requestType, int resultCode, String res) {
        System.out.println("recommonSucess=======================" + res);
        if (requestType == 1) {
            System.out.println("onSucess=======================" + res);
            RecommendBean recommendBean = JSON.parseObject(res, RecommendBean.class);
            if (recommendBean != null && recommendBean.getResultCode() == 0 && recommendBean.getDatas() != null) {
                // The value is stored under "ADAVIS" and also passed to setData, where the adapter
                // receives it as the prefix of the shop images.
                SPUtils.setString(getContext(), "ADAVIS", recommendBean.getResultDate1());
                setData(recommendBean.getDatas(), recommendBean.getResultDate1());
            }
        }
        if (requestType == 55) {
            System.out.println("createOrder==================" + res);
            ObjectResultOfOrderInitRes_2 resultOfOrderInitRes_2 = JSON.parseObject(res, ObjectResultOfOrderInitRes_2.class);
            if (resultOfOrderInitRes_2 != null && resultOfOrderInitRes_2.getResultCode() == 0) {
                // resultDate4 holds two ';'-separated values: index 0 is sent on as "oid" and
                // index 1 as "orderType". For "88;2" that gives oid "88" and orderType "2".
                String strdate4[] = resultOfOrderInitRes_2.getResultDate4().split(";");
                Intent intent = new Intent(getActivity(), ScanAddActivity.class);
                intent.putExtra("resultOfOrderInitRes_2", resultOfOrderInitRes_2);
                intent.putExtra("shopid", businessinfoid);
                intent.putExtra("oid", strdate4[0]);
                intent.putExtra("orderType", strdate4[1]);
                startActivity(intent);
            } else if (resultOfOrderInitRes_2 != null) {
                Toast.makeText(getContext(), "" + resultOfOrderInitRes_2.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestType == 7) {
            BaseResult baseResult = JSON.parseObject(res, BaseResult.class);
            if (baseResult != null && baseResult.getResultCode() == 0) {
                // The loading dialog is closed on both success and failure of the friend add.
                cancelLoading();
                Toast.makeText(getContext(), "添加好友成功", Toast.LENGTH_SHORT).show();
            } else {
                cancelLoading();
                if (baseResult != null) {
                    Toast.makeText(getContext(), baseResult.getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestType == 2) {
            BaseResult base = JSON.parseObject(res, BaseResult.class);
            if (base.getResultCode() == 0) {
                // A resultDate1 of "0" hides the red-packet button. Any other value shows it.
                if (base.getResultDate1().equals("0")) {
                    re_hongbao.setVisibility(View.GONE);
                } else {
                    re_hongbao.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(getContext(), base.getResultMessage(), Toast.LENGTH_SHORT).show();
            }


        }


    }

    @Override
    public void onFail(int requestType, int resultCode, String resString) {
        // A failed request is only printed, with no message to the user.
        System.out.println("onSucess=======================" + resString);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Asks whether the red-packet entry should show, using request type 2. The reply sets the
     * visibility of re_hongbao.
     */
    private void getIsRed() {
        HttpRequest.intance().getRequest(getContext(), HTTP.GET, 2, "http://203.0.113.10:8081/api/Index2/RedPacketShow", this);
    }

    private void getDtat() {
        // Fixed query values are staged before the call: m 0, isbefore 0 and count 10000, plus a
        // fixed order value.
        HttpRequest.intance().setParameter("m", "0");
        HttpRequest.intance().setParameter("isbefore", 0 + "");
        HttpRequest.intance().setParameter("count", "10000");
        System.out.println("77777777777777777" + SPUtils.getString("lontitude", ""));
        System.out.println("7777777777777777788888888888" + SPUtils.getString("latitude", ""));
        // If either stored coordinate is empty, the user sees "定位失败" and fixed fallback coordinates
        // are sent so the list can still load.
        if (SPUtils.getString("lontitude", "").isEmpty() || SPUtils.getString("latitude", "").isEmpty()) {
            Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();
            HttpRequest.intance().setParameter("longitude", "119.203046");
            HttpRequest.intance().setParameter("latitude", "36.711167");
        } else {
            // The stored keys are read exactly as "lontitude" and "latitude", the same spelling
            // processLogic checks.
            HttpRequest.intance().setParameter("longitude", SPUtils.getString("lontitude", ""));
            HttpRequest.intance().setParameter("latitude", SPUtils.getString("latitude", ""));
        }
        HttpRequest.intance().setParameter("order", "kikGGVB982A");
        // Request type 1. The reply goes to setData through the first branch of onSucess.
        HttpRequest.intance().getRequest(getContext(), HTTP.GET, 1, "http://203.0.113.10:8081/api/Recommend/TuiJianBusiness?", this);

    }

    /**
     * Each call builds a new adapter and replaces the one before it. A ScaleTransformer with
     * minimum scale 0.8 shrinks items away from the centre to 80% of their size.
     */
    private void setData(final List<Recommend> recommends, String imgUrl) {
        adapter = new RecommImageAdapter2(getContext(), recommends, imgUrl);
        shop_picker.setAdapter(adapter);
        shop_picker.setItemTransitionTimeMillis(DiscreteScrollViewOptions.getTransitionTime());
        shop_picker.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.8f).build());
        adapter.setReOnItemClickLitener(new RecommImageAdapter2.OnReItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                System.out.println("RecommImageAdapter2======================" + position);
                // For a logged-in member, a "com.bingding.jpush" broadcast is sent first. The shop
                // screen opens in every case.
                if (SPUtils.getMemberInfo(getContext()) != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.bingding.jpush");
                    getActivity().sendBroadcast(intent);

                }
                Intent intent = new Intent(getActivity(), NewDCActivity.class);
                // position indexes the same recommends list the adapter was built from, so the id
                // matches the tapped card.
                intent.putExtra("shopid", recommends.get(position).getId());
                intent.putExtra("tag", "tuijian");
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

}
