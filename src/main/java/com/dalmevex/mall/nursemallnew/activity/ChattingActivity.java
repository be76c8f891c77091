/*
 * Opens a chat from a NIM notification: it takes the sender of the first message in the intent's
 * notify content and starts chatting with that account.
 */
package com.dalmevex.mall.nursemallnew.activity;

import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalmevex.mall.nursemallnew.R;
import com.dalmevex.mall.nursemallnew.utils.NimUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_chatting)
public class ChattingActivity extends BaseActivity {


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) getIntent().getSerializableExtra(NimIntent.EXTRA_NOTIFY_CONTENT);
        if (messages != null && messages.size() > 0) {
            IMMessage imMessage = messages.get(0);
            NimUtils.statChatting(this, imMessage.getFromAccount());
        }
        // Finishes even when no messages came, so this screen never stays open.
        finish();
    }

    @Override
    protected void bindListener() {

    }
}
