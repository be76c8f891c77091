/*
 * Shows recent conversations from the NIM SDK as rows with avatar, name, last message, unread
 * badge and time. setData swaps in the list (an empty one for null) and caches its size, and
 * getCount reports that cached size. The notifyDataSetChanged override refreshes the cache first,
 * so a list changed in place must be followed by that call. Each row takes its name and avatar
 * from cached user info when there is some. Otherwise it fetches the info and applies it only if
 * the row still shows the same contact.
 */
package com.dalmevex.mall.nursemallnew.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.model.User;
import com.dalmevex.mall.nursemallnew.utils.NimUtils;
import com.dalmevex.mall.nursemallnew.utils.StringUtils;
import com.dalmevex.mall.nursemallnew.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ConvListAdapter extends BaseAdapter {
    private static final String TAG = ConvListAdapter.class.getSimpleName();
    private final int TOPLEVEL = 0;
    private final int UnReadMessageNum = 0;
    private User user;
    private List<RecentContact> convList = new ArrayList<>();

    private LayoutInflater layoutInflater;
    private Context mContext;

    private Handler uiHandler;
    /**
     * The count reported to the list view. It is kept apart from convList.size() and is updated
     * only by setData and notifyDataSetChanged.
     */
    private int size = 0;


    public ConvListAdapter(Context mContext, Handler handler) {
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.uiHandler = handler;
    }


    /**
     * Keeps the given list object, not a copy, and does not redraw; call notifyDataSetChanged
     * afterwards to show the new rows.
     */
    public void setData(List<RecentContact> list) {

        if (list != null) {
            this.convList = list;
        } else {
            convList = new ArrayList<>();
        }

        this.size = convList.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reading the size again before the parent call means the list view sees the current count
        // when it asks during the refresh.
        this.size = convList.size();
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_slidedragview, null);


            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.init(convList.get(position));

        return convertView;
    }


    // =====================================================================================================
    private class ViewHolder {
        public TextView btnTop, //置顶
                btnUnRead,    //未读
                btnDel; //删除
        public LinearLayout ll_menu_container;


        public View rootView;
        TextView tvUnreadCount;
        TextView tvName;
        TextView tvMsg;
        TextView tvTime;
        SimpleDraweeView ivHead;
        // The contact this row shows now; a late user info answer for another one is dropped.
        String contactId;

        public ViewHolder(View rootView) {
            rootView.setTag(this);
            this.rootView = rootView;
            ll_menu_container = (LinearLayout) rootView.findViewById(R.id.ll_menu_container);
            // The three menu buttons are taken by child order in ll_menu_container, so the layout
            // must keep them as its first three children, in this order.
            btnTop = (TextView) ll_menu_container.getChildAt(0);
            btnUnRead = (TextView) ll_menu_container.getChildAt(1);
            btnDel = (TextView) ll_menu_container.getChildAt(2);


            this.ivHead = (SimpleDraweeView) rootView.findViewById(R.id.conversation_image);
            this.tvUnreadCount = (TextView) rootView.findViewById(R.id.conversation_number);
            this.tvName = (TextView) rootView.findViewById(R.id.conversation_name);
            this.tvMsg = (TextView) rootView.findViewById(R.id.conversation_text);
            this.tvTime = (TextView) rootView.findViewById(R.id.conversation_time);
        }

        private void init(final RecentContact recent) {
            contactId = recent.getContactId();

            // Falls back to the sender account when the nick is empty; cached or fetched user info
            // below may overwrite it.
            tvName.setText(StringUtils.isEmpty(recent.getFromNick()) ? recent.getFromAccount() : recent.getFromNick());

            tvMsg.setText(recent.getContent());

            NimUserInfo userInfo = NimUtils.getUserInfo(recent.getContactId());

            // The default avatar is set first, so a reused row never keeps the previous contact's
            // picture while info loads.
            ivHead.setImageURI("res:///2131493044");
            if (userInfo != null) {
                tvName.setText(userInfo.getName());
                ivHead.setImageURI(userInfo.getAvatar());
            } else {
                List<String> userIds = new ArrayList<>();
                userIds.add(recent.getContactId());
                // Cached user info is missing, so it is fetched asynchronously. On failure or
                // exception the fallback name and default avatar stay, and so they do when the row
                // has been reused for another contact meanwhile.
                NimUtils.fetchUserInfo(userIds, new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> nimUserInfos) {
                        if (nimUserInfos != null && nimUserInfos.size() > 0) {
                            NimUserInfo nimUserInfo = nimUserInfos.get(0);
                            // Comparing against the holder's current contactId drops an answer
                            // that arrives after the row was rebound to another contact.
                            if (nimUserInfo != null && recent.getContactId().equals(contactId)) {
                                tvName.setText(nimUserInfo.getName());
                                ivHead.setImageURI(nimUserInfo.getAvatar());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            }

            // Counts above 99 are capped, e.g. 150 shows "99+" and 7 shows "7"; zero or less hides
            // the badge.
            if (recent.getUnreadCount() > 0) {
                tvUnreadCount.setVisibility(View.VISIBLE);
                if (recent.getUnreadCount() > 99) {
                    tvUnreadCount.setText("99+");
                } else {
                    tvUnreadCount.setText("" + recent.getUnreadCount());
                }
            } else {
                tvUnreadCount.setVisibility(View.GONE);
            }

            tvTime.setText(TimeUtils.transForDate(recent.getTime()));
        }
    }


}
