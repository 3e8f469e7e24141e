package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.business.LogisticDetailDeliveryBusiness;
import com.taobao.milavan.logistic.response.model.DisplayTagDTO;
import com.taobao.milavan.logistic.response.model.OptionLastSendTypeService;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The delivery way card's dialog: lists the delivery choices of a parcel, marks the selected one,
 * and saves the choice the user taps (LogisticDetailDeliveryBusiness) before it closes.
 */
public class DeliveryWayDialog extends Dialog {

    private final LinearLayout mContainer;
    private String mCpCode;
    private String mMailNo;

    public DeliveryWayDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        setContentView(mContainer);
    }

    public void setData(String cpCode, String mailNo, OptionLastSendTypeService deliveryWayData) {
        mCpCode = cpCode;
        mMailNo = mailNo;
        mContainer.removeAllViews();
        if (deliveryWayData == null) {
            return;
        }
        if (!TextUtils.isEmpty(deliveryWayData.instructionsText)) {
            TextView instructions = new TextView(getContext());
            instructions.setText(deliveryWayData.instructionsText);
            mContainer.addView(instructions);
        }
        final List<DisplayTagDTO> tags = deliveryWayData.displayTags;
        if (tags == null) {
            return;
        }
        for (final DisplayTagDTO tag : tags) {
            if (tag == null) {
                continue;
            }
            TextView item = new TextView(getContext());
            item.setText(tag.text);
            item.setSelected(deliveryWayData.alreadySelected && tag.selected);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (DisplayTagDTO other : tags) {
                        if (other != null) {
                            other.selected = other == tag;
                        }
                    }
                    deliveryWayData.alreadySelected = true;
                    saveSelected(tag);
                    dismiss();
                }
            });
            mContainer.addView(item);
        }
    }

    private void saveSelected(DisplayTagDTO tag) {
        new LogisticDetailDeliveryBusiness(getContext()).saveSelectedDeliveryWay(mCpCode, mMailNo, tag.code, tag.text,
                new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object requestContext) {
                    }

                    @Override
                    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                    }
                });
    }
}
