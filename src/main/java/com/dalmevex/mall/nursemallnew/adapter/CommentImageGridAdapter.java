package com.dalmevex.mall.nursemallnew.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.PictureItem;

import java.util.List;

public class CommentImageGridAdapter extends BaseAdapter {

    private List<PictureItem> imgList;

    private OnDelBtnOnClickListener mListener;

    public void setOnDelBtnOnClickListener(OnDelBtnOnClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnDelBtnOnClickListener {
        void onClick(PictureItem picture);
    }

    public CommentImageGridAdapter(List<PictureItem> imgList) {
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return 0;
        }
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_img_view, null);
            holder.img_item = (SimpleDraweeView) convertView.findViewById(R.id.img_item);

            holder.delete_btn = (ImageView) convertView.findViewById(R.id.delete_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.init(position);
        return convertView;
    }

    class ViewHolder {
        private SimpleDraweeView img_item;
        private ImageView delete_btn;

        private AlertDialog confirmDialog;

        /**
         * The index check hides the delete button for positions past the end of the list. The
         * click repeats the check because the list can shrink between binding and tapping.
         */
        private void init(final int postion) {

            if (postion < imgList.size()) {
                serView(imgList.get(postion));
                delete_btn.setVisibility(View.VISIBLE);
                delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postion < imgList.size()) {
                            if (imgList.get(postion).getKey().startsWith("http://")) {
                                mListener.onClick(imgList.get(postion));
                            } else {
                                // Removing by index shifts every later picture down by one, so the
                                // redraw is needed to rebind positions.
                                imgList.remove(postion);
                                CommentImageGridAdapter.this.notifyDataSetChanged();
                            }

                        }
                    }
                });
            } else {
                delete_btn.setVisibility(View.GONE);
            }

        }

        private void serView(PictureItem picture) {
            if (picture.getKey().startsWith("http") || picture.getKey().startsWith("file://")) {
                img_item.setImageURI(picture.getKey());
            } else {
                img_item.setImageURI("file://" + picture.getKey());
            }
        }


    }

    /**
     * Returns the adapter's own list, so the caller sees local deletions.
     */
    public List<PictureItem> getData() {
        return imgList;
    }



}
