/*
 * Shows a conversation's settings screen. After the activity is created, it reads the conversation
 * id from the arguments and asks a settings loader for the conversation and its member contacts.
 * It then posts a runnable to the main thread that fills in the title, description, icon, mute
 * switch, display name and a five-column member grid. Taps toggle mute and broadcast the change,
 * open a rename screen whose result updates the shown name, or open the full member list. Every
 * method first checks the static $ipChange field, and when it holds an IpChange, it forwards its
 * arguments to ipc$dispatch instead of running its own body.
 */
package com.milavan.wireless.im.ui.conversation.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationSetting;
import com.milavan.wireless.im.conversation.load.ConversationSettingLoader;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.support.Queryable;
import com.milavan.wireless.im.support.strategy.AvatarStrategy;

import java.util.List;

public class SessionSettingFragment extends Fragment implements View.OnClickListener {

    /**
     * When this holds an IpChange, each method of the class passes a per-method key and its
     * arguments to ipc$dispatch, returns that result where it has one, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Bound to the main looper, so bindViewRunnable runs on the UI thread whatever thread the
     * loader calls onSuccess on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reads the conversation and members fields when it runs, not when it is posted, so it binds
     * whatever onSuccess stored last. onDestroy removes it so that it cannot touch views after the
     * fragment is destroyed.
     */
    private Runnable bindViewRunnable = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
            } else {
                bindView(conversation, members);
            }
        }
    };

    private TextView txtSessionTitle, txtSessionDesc;
    private TextView txtSessionDisplayName;

    private RecyclerView lstSessionMembers;
    private ImageView imgSessionIcon;
    private View viewMoreMembers;
    private MemberAdapter adapter;

    private View layoutSessionMute, layoutSessionDisplayName;
    private CheckBox chbSessionMute;

    private ConversationSettingLoader loader;
    private String conversationId;
    private Conversation conversation;
    private List<Contact> members;
    private IImageAdapter mImageAdapter;

    /**
     * Stores the id under the "conversationId" key, which onActivityCreated reads back. A null or
     * empty id means no loader is created and the views keep their layout defaults.
     */
    public static SessionSettingFragment newInstance(String conversationId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SessionSettingFragment) ipChange.ipc$dispatch("c677ae42", new Object[]{conversationId});
        }

        SessionSettingFragment fragment = new SessionSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("conversationId", conversationId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_im_session_setting, container, false);
        initViews(view);
        return view;
    }

    /**
     * Must run before bindView, which writes into these fields. Each clickable row and the control
     * inside it both get this fragment as listener, so onClick treats a tap on either the same
     * way.
     */
    private void initViews(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b99e0bed", new Object[]{this, view});
        } else {
            txtSessionTitle = view.findViewById(R.id.session_title);
            txtSessionDesc = view.findViewById(R.id.session_desc);
            imgSessionIcon = view.findViewById(R.id.session_icon);

            lstSessionMembers = view.findViewById(R.id.session_members);
            viewMoreMembers = view.findViewById(R.id.session_more_members);
            viewMoreMembers.setOnClickListener(this);

            layoutSessionMute = view.findViewById(R.id.layout_session_mute);
            layoutSessionMute.setOnClickListener(this);
            chbSessionMute = view.findViewById(R.id.session_mute);
            chbSessionMute.setOnClickListener(this);

            layoutSessionDisplayName = view.findViewById(R.id.layout_session_display_name);
            layoutSessionDisplayName.setOnClickListener(this);
            txtSessionDisplayName = view.findViewById(R.id.session_display_name);
            txtSessionDisplayName.setOnClickListener(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3bbdbeb3", new Object[]{this, savedInstanceState});
        } else {
            super.onActivityCreated(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                conversationId = bundle.getString("conversationId");
                if (!TextUtils.isEmpty(conversationId)) {

                    // The image adapter is looked up only here, and bindView relies on it to load
                    // the session icon.
                    mImageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);

                    // Kept in a field so onDestroy can cancel the load.
                    loader = IMServiceEngine.getInstance().getConversationService().createSettingLoader();
                    loader.load(conversationId, new ConversationSettingLoader.OnSettingLoading() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(Conversation conversation, List<Contact> contacts) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("14a0357b", new Object[]{this, conversation, contacts});
                            } else {
                                // Results are stored in fields before posting, so the runnable,
                                // switchMute and gotoMemberList all see the loaded conversation.
                                SessionSettingFragment.this.conversation = conversation;
                                SessionSettingFragment.this.members = contacts;
                                handler.post(bindViewRunnable);
                            }
                        }

                        @Override
                        public void onError(String error, String hepUrl) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("97d08c84", new Object[]{this, error, hepUrl});
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Does nothing unless both the conversation and members are non-null. An empty title or
     * description leaves the existing text in place rather than blanking it.
     */
    private void bindView(Conversation conversation, List<Contact> members) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d52b145d", new Object[]{this, conversation, members});
        } else {
            if (conversation != null && members != null) {
                if (!TextUtils.isEmpty(conversation.getTitle())) {
                    txtSessionTitle.setText(conversation.getTitle());
                }
                if (!TextUtils.isEmpty(conversation.getDescription())) {
                    txtSessionDesc.setText(conversation.getDescription());
                }
                mImageAdapter.loadImage(imgSessionIcon, conversation.getSessionIcon());
                ConversationSetting setting = conversation.getSetting();
                if (setting != null) {
                    chbSessionMute.setChecked(setting.isMute());
                    // Falls back to the user name when no display name is set. For example, an
                    // empty display name with user name "u1" shows "u1".
                    String displayName = TextUtils.isEmpty(setting.getDisplayName()) ? setting.getUserName() : setting.getDisplayName();
                    txtSessionDisplayName.setText(displayName);
                } else {
                    // Without a setting object, the mute and display-name rows are hidden entirely
                    // instead of showing default values.
                    layoutSessionMute.setVisibility(View.GONE);
                    layoutSessionDisplayName.setVisibility(View.GONE);
                }
                // The more-members entry appears only above 15 members: 15 members hides it, 16
                // shows it.
                int moreVisibility = members.size() > 15 ? View.VISIBLE : View.GONE;
                viewMoreMembers.setVisibility(moreVisibility);
                bindMember(members);
            }
        }
    }

    /**
     * Modifies each Contact in place before the adapter receives them: an empty nick is replaced
     * by the name, and the avatar is always overwritten from the user id through
     * AvatarStrategy.groupAvatar. Each call creates a new MemberAdapter rather than reusing the
     * old one.
     */
    private void bindMember(final List<Contact> members) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a5d1b2f", new Object[]{this, members});
        } else {
            Queryable.each(members, new Action<Contact>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void done(Contact contact) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("dadefe8a", new Object[]{this, contact});
                    } else {
                        if (TextUtils.isEmpty(contact.getNick())) {
                            contact.setNick(contact.getName());
                        }
                        contact.setUserAvatar(AvatarStrategy.groupAvatar(String.valueOf(contact.getUserId())));
                    }
                }
            });
            adapter = new MemberAdapter(true);
            lstSessionMembers.setAdapter(adapter);
            adapter.bindData(members);

            // Uses five columns, so 15 members make three full rows.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false);
            lstSessionMembers.setLayoutManager(layoutManager);
            // Tells the RecyclerView that adapter content changes do not alter its own size, so it
            // can skip relayout of its parent.
            lstSessionMembers.setHasFixedSize(true);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
        } else {
            super.onDestroy();
            // Drops a bind still waiting in the handler queue, since it would write to views of a
            // destroyed fragment.
            handler.removeCallbacks(bindViewRunnable);
            // The loader is only created when a conversation id was supplied
            if (loader != null) {
                loader.cancel();
            }
        }
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
        } else {
            // A row and the control inside it map to the same action. Any other id is ignored.
            int id = view.getId();
            if (id == R.id.layout_session_mute || id == R.id.session_mute) {
                switchMute();
            } else if (id == R.id.layout_session_display_name || id == R.id.session_display_name) {
                changeDisplayName();
            } else if (id == R.id.session_more_members) {
                gotoMemberList();
            }
        }
    }

    private void changeDisplayName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb022aa4", new Object[]{this});
        } else {
            // The currently shown text is passed as the starting value. The edited name comes back
            // through onActivityResult under CHANGE_NAME_REQUEST_CODE.
            Intent intent = new Intent(getActivity(), ConversationDisplayNameChangeActivity.class);
            intent.putExtra("conversationId", conversationId);
            String displayName = txtSessionDisplayName.getText().toString();
            intent.putExtra("displayName", displayName);
            startActivityForResult(intent, CHANGE_NAME_REQUEST_CODE);
        }
    }

    private void gotoMemberList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("479c0f22", new Object[]{this});
        } else {
            // memberCount is added only once the conversation has loaded. Before that, the member
            // screen receives just the id.
            Intent intent = new Intent(getActivity(), SessionMemberActivity.class);
            intent.putExtra("conversationId", conversationId);
            if (conversation != null) {
                intent.putExtra("memberCount", conversation.getMemberNumber());
            }
            startActivity(intent);
        }
    }

    private void switchMute() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e0c5c974", new Object[]{this});
            return;
        } else {
            // Taps before the loader has delivered a conversation are ignored.
            if (conversation == null) {
                return;
            }
            ConversationSetting setting = conversation.getSetting();
            // The mute flag is flipped locally and mirrored into the checkbox first. The service
            // is then told the new value for the current user, so the UI does not wait on the
            // service call.
            setting.setIsMute(!setting.isMute());
            chbSessionMute.setChecked(setting.isMute());

            long userId = IMServiceEngine.getInstance().currentUserId();
            IMServiceEngine.getInstance().getConversationService().muteConversation(conversation.getConversationId(), userId, setting.isMute());

            // A local broadcast with the "im.conversation.setting" action and the conversation id
            // lets receivers in the same app process refresh their state for this conversation.
            Intent intent = new Intent("im.conversation.setting");
            intent.putExtra("conversationId", setting.getConversationId());
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
            manager.sendBroadcast(intent);
        }
    }

    /**
     * Matched against the request code in onActivityResult. It is an instance field, not a static
     * constant.
     */
    public final int CHANGE_NAME_REQUEST_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, requestCode, resultCode, data});
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only an OK result with the rename request code updates the shown name. A cancelled
            // rename leaves the current text unchanged.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CHANGE_NAME_REQUEST_CODE) {
                    String displayName = data.getStringExtra("displayName");
                    txtSessionDisplayName.setText(displayName);
                }
            }
        }
    }
}
