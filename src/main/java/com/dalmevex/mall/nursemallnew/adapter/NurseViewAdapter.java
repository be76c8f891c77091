/*
 * Shows CommercialModel entries as nurse_model_item cards in a RecyclerView. onCreateViewHolder
 * inflates the card and onBindViewHolder passes the model at that position to initDate, which
 * fills the picture, counts and texts. Tapping a card asks the user business for goodsInfo by the
 * model's id. On success, it opens NurseDetailActivity with the CommercialModel returned by that
 * call rather than the list item.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.activity.NurseDetailActivity;
import com.dalmevex.mall.nursemallnew.business.imple.BusinessManager;
import com.dalmevex.mall.nursemallnew.listener.BaseListener;
import com.dalmevex.mall.nursemallnew.model.CommercialModel;
import com.dalmevex.mall.nursemallnew.utils.ImageUtils;

import java.util.List;

public class NurseViewAdapter extends RecyclerView.Adapter{

	/**
	 * The caller's list, held by reference and read for both count and binding.
	 */
	private List<CommercialModel> commercialModelList;

	private Context context;

	public NurseViewAdapter(List<CommercialModel> commercialModelList,Context context){
		super();
		this.commercialModelList = commercialModelList;
		this.context = context;
	}



	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent but not attached (false), so the RecyclerView attaches it
		// and the root layout params still apply.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nurse_model_item, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// onCreateViewHolder only creates this ViewHolder type, so the cast always succeeds here.
		if(holder instanceof ViewHolder){
			ViewHolder viewHolder = (ViewHolder)holder;
			viewHolder.initDate(commercialModelList.get(position));
		}
	}


	@Override
	public long getItemId(int i) {
		// The position is used as the id.
		return i;
	}

	@Override
	public int getItemCount() {
		return commercialModelList.size();
	}
	class ViewHolder extends RecyclerView.ViewHolder  {
		private SimpleDraweeView imageView;
		private TextView comment_number,good_comment, feature, work_kind, name;
		/**
		 * Keeps the card's root view so initDate can attach the click listener to the whole card.
		 */
		private View itemView;
		public ViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			imageView = (SimpleDraweeView) itemView.findViewById(R.id.image_item);
			comment_number = (TextView) itemView.findViewById(R.id.comment_number);
			good_comment = (TextView) itemView.findViewById(R.id.good_comment);
			feature = (TextView) itemView.findViewById(R.id.feature);
			work_kind = (TextView) itemView.findViewById(R.id.work_kind);
			name = (TextView) itemView.findViewById(R.id.name);


		}

		private void initDate(final CommercialModel commercialModel) {
			if(imageView!=null){
				// The stored picture value is expanded by ImageUtils.getFullUrl before loading.
				imageView.setImageURI(ImageUtils.getFullUrl(commercialModel.getPicture()));
			}
			// The count sits in parentheses after the label, so 12 comments end in "(12)".
			comment_number.setText("评价("+commercialModel.getComment_count()+")");
			// The rate is followed by "%" and a label, so 95 starts the text with "95%".
			good_comment.setText(commercialModel.getGood_comment()+"%好评率");
			feature.setText(commercialModel.getFeature());
			work_kind.setText(commercialModel.getProfession());
			name.setText(commercialModel.getCommercial_real_name());
			if(itemView!=null){
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Each tap requests the details by id again. onSuccess opens the detail
						// screen only when the result is a CommercialModel; any other result
						// leaves the screen unchanged.
						BusinessManager.getInstance().getUserBussiness().goodsInfo(commercialModel.getId(), new BaseListener() {
							@Override
							public void onSuccess(Object obj) {
								if(obj!=null && obj instanceof CommercialModel){
									NurseDetailActivity.start(context, (CommercialModel)obj);
								}
							}
						});
					}
				});
			}

		}


	}



}
