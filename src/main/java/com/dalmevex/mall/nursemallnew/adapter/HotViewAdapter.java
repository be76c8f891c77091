/*
 * Feeds a RecyclerView with one image for each HotMechanism. It inflates image_model_baseitem for
 * each holder and points its SimpleDraweeView at the full URL that ImageUtils.getFullUrl builds
 * from the item's image path.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.HotMechanism;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;

import java.util.List;

public class HotViewAdapter extends RecyclerView.Adapter{

    /**
     * The caller's list, read live by getItemCount and onBindViewHolder.
     */
    private List<HotMechanism> imageBaseModelList;




    public HotViewAdapter(List<HotMechanism> imageBaseModelList) {
        this.imageBaseModelList = imageBaseModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the layout params the
        // RecyclerView expects and leaves attaching to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_model_baseitem, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {



        ((ViewHolder) holder).getImageView().setImageURI(ImageUtils.getFullUrl(imageBaseModelList.get(position).getImageUrl()));

    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move with list order.
        return position;
    }

    @Override
    public int getItemCount() {
        return imageBaseModelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imageView;

        public SimpleDraweeView getImageView() {
            return imageView;
        }

        public void setImageView(SimpleDraweeView imageView) {
            this.imageView = imageView;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image_item);
        }
    }

}
