/*
 * Shows a grid of shop pictures whose URLs, together with a second string resultDate1, arrive as
 * intent extras. Both are passed unchanged to the grid adapter and, on a tap, to a full-view
 * dialog that opens at the tapped position.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.ShopPicGridAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.ui.photolook.PicShowDialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

/**
 * 商家图片
 */
public class ShopPicActivity extends BaseActivity {

    private GridView pic_grid;
    private TextView title,back_text;
    private ShopPicGridAdapter adapter;
    private List<String> imagesUrl;
    private String resultDate1;
    private View view;
    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(
                R.layout.activity_shop_pic, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        // The title and back text use the same header ids as the other screens.
        title= (TextView) findViewById(R.id.card_back_title);
        title.setText("商家图片");
        back_text= (TextView) findViewById(R.id.card_back_text);
        pic_grid= (GridView) findViewById(R.id.pic_grid);
    }

    @Override
    public void processLogic() {
        // Unchecked cast of the serializable extra; if the extra is missing, imagesUrl is null and
        // is passed on as such.
        imagesUrl = (List<String>) getIntent().getSerializableExtra("imagesUrl");
        resultDate1= getIntent().getStringExtra("resultDate1");
        adapter =new ShopPicGridAdapter(this,imagesUrl,resultDate1);
        pic_grid.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        //___________________________________显示点击的图片
        pic_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the grid index. It lines up with imagesUrl because the adapter was
                // built from the same list.
                PicShowDialog picShowDialog=new PicShowDialog(ShopPicActivity.this,imagesUrl,position
                ,resultDate1);
                picShowDialog.show();
            }
        });
        //__________________________________取消
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
