/*
 * Lets the member pick several labels from all label types and saves the choice. processLogic
 * reads the member's current labels from the "mylab" extra and copies their type ids into
 * newDatas. It then requests all label types under id 0, and onSucess fills the tag adapter with
 * them and marks the member's own. Each selection change rebuilds newDatas from the selected
 * positions. Confirming, when logged in, posts newDatas under id 100. A reply with code 0 returns
 * RESULT_OK and finishes; any other code shows the server message.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.LableAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.LableEntry;
import activity.hand.com.handapplication.bean.LablePost;
import activity.hand.com.handapplication.bean.Lableid;
import activity.hand.com.handapplication.bean.PostLableId;
import activity.hand.com.handapplication.bean.ViewIndustryType;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.ui.flow.FlowTagLayout;
import activity.hand.com.handapplication.ui.flow.OnTagSelectListener;
import activity.hand.com.handapplication.ui.flow.TagAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置标签
 */

public class RedLabelActivity extends BaseActivity implements OnRequestListener{

    private FlowTagLayout flowLayout;
    private TextView back_text,title,lable_btn_ok;
    private LableAdapter adapter;
    private View view;
    private TagAdapter mMobileTagAdapter;
    /**
     * alldatas is the list that the selection positions index into; myLabs comes from the intent
     * and marks the labels already chosen.
     */
    private List<ViewIndustryType> alldatas,myLabs;
    /**
     * Ids to be saved; it starts with the intent's labels, so confirming without changing anything
     * sends the existing set again.
     */
    private List<Lableid> newDatas=new ArrayList<>();
    private LablePost lablePost=new LablePost();

    private void saveLab(){
        for (int i=0;i<newDatas.size();i++){
            System.out.println("lablablabssssss================="+newDatas.get(i).getIndustrytypeid());
        }
        PostLableId id=new PostLableId();
        // The ids are wrapped in PostLableId, and setObject puts it on the shared HttpRequest so
        // the OBJECT request sends it as its body.
        id.setLableids(newDatas);
        HttpRequest.intance().setObject(id);
        HttpRequest.intance().getRequest(this, HTTP.OBJECT,100, "http://203.0.113.1:8081/api/Advert/AddMyLable",this);
    }

    private void setTab(List<ViewIndustryType> list){
        // mMobileTagAdapter is created in setListener, so setListener has to run before the label
        // reply arrives or this call throws.
        mMobileTagAdapter.onlyAddAll(list);
        mMobileTagAdapter.addMyLab(myLabs);
    }

    @Override
    public void findViewById() {
        back_text=(TextView)findViewById(R.id.card_back_text);
        back_text.setText("标签分类");
        flowLayout=(FlowTagLayout)findViewById(R.id.flowlayout);
        lable_btn_ok=(TextView)findViewById(R.id.lable_btn_ok);
    }

    @Override
    public void loaclContentView() {
        view=getLayoutInflater().inflate(R.layout.activity_red_label,null);
        setContentView(view);
    }

    @Override
    public void onFail(int requestId, int extra, String body) {
        System.out.println("lablablabfaidssss================="+body);
    }

    @Override
    public void onSucess(int requestId, int extra, String body) {
        if(requestId==0){
            System.out.println("lablablabssssss================="+body);
            LableEntry lableEntry= JSON.parseObject(body ,LableEntry.class);
            if (lableEntry!=null){
                if (lableEntry.getResultCode()==0){
                    if (lableEntry.getDatas()!=null){
                        alldatas=lableEntry.getDatas();
                        setTab(alldatas);
                    }
                }
            }
        }
        if(requestId==100){
            System.out.println("addaddaddlablablabssssss================="+body);
            BaseResult baseResult=JSON.parseObject(body,BaseResult.class);
            if(baseResult.getResultCode()==0){
                cancelLoading();
                Intent intent=new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }else{
                cancelLoading();
                Toast.makeText(this, baseResult.getResultMessage()+"", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        // The "mylab" extra has to be present, because the loop below reads its size.
        myLabs=(List<ViewIndustryType>)getIntent().getSerializableExtra("mylab");
        for (int i=0;i<myLabs.size();i++){
            Lableid lableid=new Lableid();
            // Seeds use getIndustryTypeid from the member's labels, while later selections use
            // getId of entries in alldatas.
            lableid.setIndustrytypeid(myLabs.get(i).getIndustryTypeid());
            newDatas.add(lableid);
        }
        HttpRequest.intance().getRequest(this, HTTP.GET,0, "http://203.0.113.1:8081/api/Advert/AllLableType",this);
    }

    @Override
    public void setListener() {
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lable_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null member record from SPUtils counts as being logged in.
                if (SPUtils.getMemberInfo(RedLabelActivity.this)!=null) {
                    if (newDatas!=null){
                        saveLab();
                    }
                }else{
                    Toast.makeText(RedLabelActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mMobileTagAdapter = new TagAdapter(this);
        // 多选模式
        flowLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        flowLayout.setAdapter(mMobileTagAdapter);
        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // selectedList carries the whole current selection rather than a change, so
                // newDatas is emptied and rebuilt each time.
                if (newDatas.size()>0){
                    newDatas.clear();
                }
                System.out.println("lablablabssssss11111111================="+selectedList);
                for (int i=0;i<selectedList.size();i++) {
                    Lableid lableid = new Lableid();
                    // For example, selectedList [0, 2] yields the ids of alldatas entries 0 and 2,
                    // which requires the label list to have loaded first.
                    lableid.setIndustrytypeid(alldatas.get(selectedList.get(i)).getId());
                    newDatas.add(lableid);
                }
            }
        });
    }
}
