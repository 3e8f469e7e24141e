package com.milavan.wireless.im.ui.conversation.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.milavan.wireless.R;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.load.ConversationSettingLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group conversation ("conversationId") to pick one from; the picked member goes
 * back as "contact". The user given as "excludeUserId" is left out, and with "isShowAtAll" an
 * "everyone" entry (user id -1) comes first.
 */
public class SessionMemberActivity extends Activity {
    private final List<Contact> members = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ConversationSettingLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_session_member);
        ListView list = (ListView) findViewById(R.id.session_member_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("contact", members.get(position)));
                finish();
            }
        });
        if (getIntent().getBooleanExtra("isShowAtAll", false)) {
            Contact all = new Contact();
            all.setCnUserId(-1L);
            all.setName(getString(R.string.session_member_at_all));
            add(all);
        }
        final long excludeUserId = getIntent().getLongExtra("excludeUserId", 0);
        loader = IMServiceEngine.getInstance().getConversationService().createSettingLoader();
        loader.load(getIntent().getStringExtra("conversationId"), new ConversationSettingLoader.OnSettingLoading() {
            @Override
            public void onSuccess(Conversation conversation, List<Contact> contacts) {
                if (contacts == null) {
                    return;
                }
                for (Contact contact : contacts) {
                    if (contact.getCnUserId() == null || contact.getCnUserId() != excludeUserId) {
                        add(contact);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                IMServiceEngine.getInstance().getLog().w("SessionMemberActivity", "members not loaded: " + code + " " + message);
            }
        });
    }

    private void add(Contact contact) {
        members.add(contact);
        adapter.add(TextUtils.isEmpty(contact.getNick()) ? contact.getName() : contact.getNick());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.cancel();
        }
    }
}
