package com.milavan.wireless.homepage.view.widget.mailnodialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;

/**
 * The body of the clipboard mail-number dialog; empty parts are hidden.
 */
public class MailNoDialogContentView extends GGBaseDialogContentView {

    private TextView titleView;
    private ImageView cpLogoView;
    private TextView mailNoView;
    private TextView cpInfoView;
    private TextView tipsView;

    public MailNoDialogContentView(Context context) {
        super(context);
    }

    @Override
    public View getSubContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_mailno_dialog_content, null);
        titleView = (TextView) view.findViewById(R.id.home_mailno_dialog_title);
        cpLogoView = (ImageView) view.findViewById(R.id.home_mailno_dialog_cp_logo);
        mailNoView = (TextView) view.findViewById(R.id.home_mailno_dialog_mail_no);
        cpInfoView = (TextView) view.findViewById(R.id.home_mailno_dialog_cp_info);
        tipsView = (TextView) view.findViewById(R.id.home_mailno_dialog_tips);
        return view;
    }

    @Override
    public <D extends GuoguoDialogBaseDto> void setData(D dialogDto) {
        super.setData(dialogDto);
        if (!(dialogDto instanceof MailNoDialogDto)) {
            return;
        }
        MailNoDialogDto dto = (MailNoDialogDto) dialogDto;
        setText(titleView, dto.title);
        setText(mailNoView, dto.mailNo);
        setText(cpInfoView, dto.cpInfo);
        setText(tipsView, dto.tipsText);
        tipsView.setOnClickListener(dto.tipsClickListener);
        if (TextUtils.isEmpty(dto.cpLogoUrl)) {
            cpLogoView.setVisibility(GONE);
        } else {
            cpLogoView.setVisibility(VISIBLE);
            ImageLoaderFacade.getInstance().loadImage(cpLogoView, dto.cpLogoUrl);
        }
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
