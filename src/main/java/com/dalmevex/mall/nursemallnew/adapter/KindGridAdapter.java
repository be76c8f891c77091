/*
 * Shows category cells with a name and a picture; tapping a cell opens SearchActivity with the
 * category's search key and id. The picture comes from the icon URL if there is one, else from a
 * bundled resource id, else nothing is shown.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.SearchActivity;
import com.dalmevex.mall.nursemallnew.model.Kind;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;

import java.util.List;

public class KindGridAdapter extends BaseAdapter {

    private List<Kind> kindList;

    private Context context;

    public KindGridAdapter(Context context, List<Kind> kindList) {
        this.context = context;
        this.kindList = kindList;
    }

    @Override
    public int getCount() {
        return kindList.size();
    }

    @Override
    public Object getItem(int i) {
        return kindList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null ;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.view_kind_item,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }


        viewHolder.init(kindList.get(i));
        return view;
    }

    class ViewHolder {
        private TextView nameText;
        private SimpleDraweeView iamgeView;
        private View view;

        public ViewHolder(View view){
            nameText = (TextView)view.findViewById(R.id.kind_item_name);
            iamgeView = (SimpleDraweeView)view.findViewById(R.id.kind_item_iamge);
            // Kept so that the whole cell, not just its children, takes the click.
            this.view = view;
        }

        public void init(final Kind kind){
            // Both views are required; if the layout lacks either one, the cell is left as it was
            // and gets no new click listener.
            if(nameText!=null && iamgeView!=null){
                nameText.setText(kind.getType_name());

                if(!StringUtils.isEmpty(kind.getIcon())){
                    iamgeView.setImageURI(ImageUtils.getFullUrl(kind.getIcon()));
                }else if(kind.getImageId() !=0){
                    iamgeView.setImageURI("res:///" + kind.getImageId());
                }else{
                    // Neither an icon nor an image: a reused cell drops the picture it showed.
                    iamgeView.setImageURI((String) null);
                }
                // Prefers the dedicated search key and falls back to the category name, e.g. an
                // empty seachKey with type_name "Tea" searches for "Tea".
                final String searchKey = StringUtils.isEmpty(kind.getSeachKey())? kind.getType_name() :kind.getSeachKey();
                // The values are copied into finals at bind time, so the listener of a recycled
                // cell uses the kind that was bound last.
                final long kindId = kind.getId();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchActivity.start(context,searchKey,kindId);
                    }
                });
            }
        }
    }
}
