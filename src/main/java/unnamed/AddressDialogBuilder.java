package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;

/**
 * A text dialog that shows an address to confirm: the name and phone on the first line, then the
 * region, then the detailed address, under a title and a head image, with one confirm button.
 */
public class AddressDialogBuilder extends TextDialogBuilder {
    private String name;
    private String phone;
    private String area;
    private String address;

    public AddressDialogBuilder(Context context) {
        super(context);
    }

    public AddressDialogBuilder setTitle(String title) {
        withTitle(title);
        return this;
    }

    public AddressDialogBuilder setName(String name) {
        this.name = name;
        return updateContent();
    }

    public AddressDialogBuilder setPhone(String phone) {
        this.phone = phone;
        return updateContent();
    }

    public AddressDialogBuilder setArea(String area) {
        this.area = area;
        return updateContent();
    }

    public AddressDialogBuilder setAddress(String address) {
        this.address = address;
        return updateContent();
    }

    public AddressDialogBuilder setHeadImage(int resId) {
        setLogoRes(resId);
        return this;
    }

    @Override
    public AddressDialogBuilder setShowClose(boolean showClose) {
        super.setShowClose(showClose);
        return this;
    }

    @Override
    public AddressDialogBuilder setCloseListener(GuoguoCommonDialog.GuoguoDialogCloseListener closeListener) {
        super.setCloseListener(closeListener);
        return this;
    }

    public AddressDialogBuilder setPositiveButton(String buttonText, DialogButtonClickListener listener) {
        setMainButton(buttonText, listener);
        return this;
    }

    public IGuoguoDialog create() {
        return buildDialog();
    }

    private AddressDialogBuilder updateContent() {
        StringBuilder content = new StringBuilder();
        appendLine(content, join(name, phone));
        appendLine(content, area);
        appendLine(content, address);
        withContent(content.toString());
        return this;
    }

    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        return TextUtils.isEmpty(second) ? first : first + " " + second;
    }

    private static void appendLine(StringBuilder content, String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        if (content.length() > 0) {
            content.append('\n');
        }
        content.append(line);
    }
}
