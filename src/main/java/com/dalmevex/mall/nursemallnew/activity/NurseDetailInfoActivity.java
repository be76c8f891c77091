/*
 * Shows one carer's profile from a CommercialModel passed in as JSON. start serializes the model
 * into the "data" extra, and initData reads it back and fills the injected views: name, sex,
 * birthday, a shortened native place, self introduction and head picture. initData also adds one
 * row per work-history entry and binds the qualification images to a grid. Tapping any grid image
 * opens ViewPictureActivity with every image URL, and the back icon closes the screen.
 */
package com.dalmevex.mall.nursemallnew.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.adapter.SeniorityGridAdapter;
import com.dalmevex.mall.nursemallnew.liuniu.activity.viewPicture.ViewPictureActivity;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.model.UndergoModel;
import com.dalmevex.mall.nursemallnew.utils.GsonnUtils;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_nurse_info)
public class NurseDetailInfoActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.left_icon)
    LinearLayout left_icon;

    @ViewInject(R.id.name)
    TextView name;

    @ViewInject(R.id.sex)
    TextView sex;

    @ViewInject(R.id.birth_day)
    TextView birth_day;

    @ViewInject(R.id.address)
    TextView address;

    @ViewInject(R.id.self_info)
    TextView self_info;

    @ViewInject(R.id.undergoLiner)
    LinearLayout undergoLiner;

    @ViewInject(R.id.img_head)
    SimpleDraweeView img_head;

    @ViewInject(R.id.qualified_img)
    GridView qualified_img;
    private SeniorityGridAdapter seniorityGridAdapter;


    /**
     * Set in initData and read again by the grid click listener, which takes the seniority list
     * from it at tap time.
     */
    private CommercialModel commercialModel;
    /**
     * Callers should open the screen through this method or supply the same "data" extra, because
     * initData closes the activity when that extra is empty.
     */
    public static void start(Context context, CommercialModel commercialModel){
        Intent intent = new Intent(context,NurseDetailInfoActivity.class);
        intent.putExtra("data",GsonnUtils.getInstance().getGson().toJson(commercialModel, CommercialModel.class));
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_icon:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The string is the JSON written by start; it is parsed back into a CommercialModel with
        // the same Gson instance.
        String data = getIntent().getStringExtra("data");
        if(StringUtils.isNoEmpty(data)){
            commercialModel = GsonnUtils.getInstance().getGson().fromJson(data,CommercialModel.class);
            // An empty name is shown as an empty string.
            name.setText(StringUtils.isEmpty(commercialModel.getReal_name()) ? "" :commercialModel.getReal_name() );
            // Only the value 2 shows female; any other value shows male.
            if(commercialModel.getCommercial_sex() == 2){
                sex.setText("女");
            }else{
                sex.setText("男");
            }
            birth_day.setText(StringUtils.isEmpty(commercialModel.getBirthday()) ? "" : commercialModel.getBirthday() );
            //只显示到市级地址
            if(StringUtils.isNoEmpty(commercialModel.getNative_place())){
                // Cuts the native place after the first city, district or county character,
                // checked in that order, and keeps that character. For "A省B市C区" the city branch
                // gives "A省B市". When none of the three appears, the address view keeps the text
                // from its layout.
                if(commercialModel.getNative_place().contains("市")){
                    address.setText(commercialModel.getNative_place().split("市")[0]+"市");
                }else if(commercialModel.getNative_place().contains("区")){
                    address.setText(commercialModel.getNative_place().split("区")[0]+"区");
                }else if(commercialModel.getNative_place().contains("县")){
                    address.setText(commercialModel.getNative_place().split("县")[0]+"县");
                }
            }

            self_info.setText(StringUtils.isEmpty(commercialModel.getSelf_introduction())?"":commercialModel.getSelf_introduction());

            // ImageUtils.getFullUrl turns the stored picture value into the URI the drawee view
            // loads.
            img_head.setImageURI(ImageUtils.getFullUrl(commercialModel.getCommercial_picture()));


            List<UndergoModel> undergoModelList = commercialModel.getUndergo();
            // A null or empty history list adds no rows.
            if(undergoModelList!=null && undergoModelList.size()>0){
                for (UndergoModel undergoModel :undergoModelList){
                    // Each history entry gets its own inflated row, shown as "start-end" above its
                    // content and appended to undergoLiner in list order.
                    View view = getLayoutInflater().inflate(R.layout.undergo_item_view,null);
                    TextView work_history_time = view.findViewById(R.id.work_history_time);
                    TextView work_history_text = view.findViewById(R.id.work_history_text);
                    work_history_time.setText(undergoModel.getStart_time()+"-"+ undergoModel.getEnd_time());
                    work_history_text.setText(undergoModel.getContent());
                    undergoLiner.addView(view);
                }
            }

            // The same seniority list feeds both the grid cells and the URL string built when a
            // cell is tapped.
            seniorityGridAdapter = new SeniorityGridAdapter(this,commercialModel.getSeniority());
            qualified_img.setAdapter(seniorityGridAdapter);
            // Whichever cell is tapped, the viewer receives the whole list and not the position.
            // The URLs have any "key:" text removed and are joined with commas, so
            // ["key:a.jpg","b.jpg"] becomes "a.jpg,b.jpg".
            qualified_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    StringBuffer url = new StringBuffer();
                    List<String> urls = commercialModel.getSeniority();
                    if(urls!=null && urls.size()>0){
                        for (String s : commercialModel.getSeniority()){
                            url.append(s.replace("key:","")).append(",");
                        }
                        if(url.length() >0){
                            // Drops the comma appended after the last URL.
                            url.deleteCharAt(url.length() - 1);
                        }
                        Intent intent =new Intent(NurseDetailInfoActivity.this, ViewPictureActivity.class);
                        intent.putExtra("imgUrl",url.toString());
                        startActivity(intent);
                    }
                }
            });


        }else{
            // Without data there is nothing to show, so the screen closes.
            finish();
        }
    }

    @Override
    protected void bindListener() {
        // Only the back icon needs a click listener here; grid clicks are set up in initData.
        left_icon.setOnClickListener(this);
    }

    @Override
    public void initBarColor() {
        changeBarColor(R.color.white);
        setIndark(true);

    }
}
