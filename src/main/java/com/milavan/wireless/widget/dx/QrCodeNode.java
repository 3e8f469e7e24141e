/*
 * Image widget node that shows a QR code built from its qrCode property instead of a loaded image.
 * The engine sets qrCode through f(long, String) when the key matches QR_CODE_KEY, a(DXWidgetNode,
 * boolean) copies it between nodes, and f(Context, View) encodes it with MaCodeEncoder into a
 * bitmap on the bound ImageView. With no qrCode the node falls back to ordinary image binding.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.encode.MaCodeEncoder;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * 说明：二维码，将 qrCode 属性编码为二维码图片显示
 */
public class QrCodeNode extends DXImageWidgetNode {


    /**
     * When set to an IpChange, each method hands its arguments to ipc$dispatch with a fixed key
     * and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final long SERIAL_VERSION_UID = 5345554670536367615L;

    /**
     * Key whose value f(long, String) stores into qrCode instead of passing it to the base class.
     */
    public static final long QR_CODE_KEY = 10006102904784740L;

    private String qrCode;
    @Override
    public DXWidgetNode build(final Object _this) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, _this});
        }
        return new QrCodeNode();
    }

    @Override
    public void a(final DXWidgetNode node, final boolean recursive) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, node, new Boolean(recursive)});
            return;
        }
        if (node == null) {
            return;
        }
        if (!(node instanceof QrCodeNode)) {
            return;
        }
        super.a(node, recursive);
        final QrCodeNode qrNode = (QrCodeNode)node;
        qrCode = qrNode.qrCode;
    }

    /**
     * Factory the DinamicX engine can call to create new instances of this node.
     */
    public static class NodeBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(final Object _this) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, _this});
            }

            return new QrCodeNode();
        }
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        }
        return super.cP(context);
    }

    @Override
    public void f(final Context context, final View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
            return;
        }
        if (TextUtils.isEmpty(qrCode)) {
            super.f(context, view);
            return;
        }
        ImageView imageView = (ImageView) view;
        // Casting a null view gives null, so this check stops binding when there is no view.
        if (imageView == null) {
            return;
        }

        Bitmap bitmap = MaCodeEncoder.syncEncodeQRCode(qrCode, DensityUtil.dip2px(context,190f), Color.parseColor("#000000"), Color.parseColor("#ffffff"),null);
        // A null bitmap leaves whatever image the view already holds, and the base binding is
        // skipped on this path as well.
        if(bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

    }

    @Override
    public void f(long key, String result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(key), result});
            return;
        }
        if (key == QR_CODE_KEY) {
            this.qrCode = result;
        } else {
            super.f(key, result);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void a(final Context context, final View view, final long token) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(token)});
            return;
        }

        super.a(context, view, token);
    }

}
