/*
 * Shows a red packet that has not been opened yet, with the sender's avatar, name and tip, plus an
 * open button. newInstace copies the RedPacketViewModel fields into the arguments, and
 * onActivityCreated reads them back to fill the views and build a model of its own. Tapping open
 * spins the button and passes that model to the OnOpenRedPacketListener, along with a callback
 * that stops the spin and re-enables the button. The listener is given only through the setter,
 * and it gets onCancel when the view is destroyed.
 */
package com.milavan.wireless.im.ui.packet;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.ui.packet.model.RedPacketViewModel;
import com.milavan.wireless.im.ui.util.ClickUtil;
import com.milavan.wireless.im.ui.util.DisplayUtil;

public class UnopenedRedPacketFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument keys, written only by newInstace and read only in onActivityCreated.
     */
    private static final String AVATAR_KEY = "unopened_red_packet_avatar";
    private static final String NAME_KEY = "unopened_red_packet_name";
    private static final String TIP_KEY = "unopened_red_packet_tip";
    private static final String CLUSTER_ID = "cluster_id";
    private static final String SEND_ID = "sender_id";

    private IImageAdapter mImageAdapter = null;
    private View markContent;
    private ImageView imgAvatar;
    private TextView txtName;
    private TextView txtTip;
    private View btnOpen;
    private ObjectAnimator rotation;
    /**
     * This is not kept in the arguments, so a recreated fragment has no listener until the setter
     * is called again. Until then a click starts and at once stops the spin, and the button stays
     * disabled.
     */
    private OnOpenRedPacketListener onOpenRedPacketListener;

    /**
     * Rebuilt from the arguments in onActivityCreated, so only the five copied fields are set.
     */
    private RedPacketViewModel model;

    public UnopenedRedPacketFragment() {
    }

    public static UnopenedRedPacketFragment newInstace(RedPacketViewModel model) {
        UnopenedRedPacketFragment fragment = new UnopenedRedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AVATAR_KEY, model.getAvatarUrl());
        bundle.putString(NAME_KEY, model.getRedPacketSenderName());
        bundle.putString(TIP_KEY, model.getTip());
        bundle.putLong(CLUSTER_ID, model.getClusterId());
        bundle.putLong(SEND_ID, model.getSenderId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_packet_unopened, container, false);
        imgAvatar = (ImageView) view.findViewById(R.id.imgAvatar);
        txtName = (TextView) view.findViewById(R.id.txtName);
        txtTip = (TextView) view.findViewById(R.id.txtTip);
        btnOpen = view.findViewById(R.id.btnOpen);
        btnOpen.setOnClickListener(this);
        markContent = view.findViewById(R.id.mark);
        // When DisplayUtil.isClickView is false for markContent, the host activity is finished.
        // The null check covers a detached fragment, and returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!DisplayUtil.isClickView(event, markContent)) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The avatar is loaded through the looked-up image adapter only when a non-empty URL was
        // passed.
        mImageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String avatarUrl = bundle.getString(AVATAR_KEY, "");
            String name = bundle.getString(NAME_KEY, "");
            String tip = bundle.getString(TIP_KEY, "");
            // Missing ids read as 0, the Bundle.getLong default.
            long clusterId = bundle.getLong(CLUSTER_ID);
            long senderId = bundle.getLong(SEND_ID);
            if (!TextUtils.isEmpty(avatarUrl)) {
                mImageAdapter.loadImage(imgAvatar, avatarUrl);
            }
            txtName.setText(name);
            txtTip.setText(tip);

            model = new RedPacketViewModel();
            model.setTip(tip);
            model.setRedPacketSenderName(name);
            model.setAvatarUrl(avatarUrl);
            model.setClusterId(clusterId);
            model.setSenderId(senderId);
        }
    }

    public void setOnOpenRedPacketListener(OnOpenRedPacketListener onOpenRedPacketListener) {
        this.onOpenRedPacketListener = onOpenRedPacketListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil.isFastClick flags are ignored; otherwise the button is disabled
        // until the listener's callback runs.
        if (ClickUtil.isFastClick()) {
            return;
        }

        v.setEnabled(false);
        showPicking(v);
    }

    private void showPicking(View view) {
        if (rotation == null) {
            // Created once and reused: one full turn around the Y axis every 800 ms, repeating
            // without end (-1) until cancelled.
            rotation = ObjectAnimator.ofFloat(btnOpen, "rotationY", 0.0f, 360.0f).setDuration(800);
            rotation.setRepeatCount(-1);
        }
        rotation.start();
        if (onOpenRedPacketListener != null) {
            // The callback stops the spin and re-enables the button whatever the Boolean result
            // is.
            onOpenRedPacketListener.onOpen(model, new Action<Boolean>() {
                @Override
                public void done(Boolean success) {
                    rotation.cancel();
                    view.setEnabled(true);
                }
            });
        } else {
            rotation.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any spin still running and tells the listener through onCancel, even when no open
        // was ever started.
        if (rotation != null) {
            rotation.cancel();
        }
        if (onOpenRedPacketListener != null) {
            onOpenRedPacketListener.onCancel();
        }
    }

    /**
     * onOpen gets the model and an Action to call with the outcome; onCancel is called from
     * onDestroyView.
     */
    public interface OnOpenRedPacketListener {
        void onOpen(RedPacketViewModel model, Action<Boolean> action);

        void onCancel();
    }
}
