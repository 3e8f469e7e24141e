/*
 * Runs general OCR on a bitmap and returns a rectangle around an address block, widened to take in
 * a phone number box when one is found. Boxes are scanned in list order: every box is tested as a
 * phone number, while an AddressOCRNeighbour, whose threshold is set from the bitmap height first,
 * decides which boxes join the block. Null is returned when OCR yields nothing or no box holds
 * either marker character.
 */
package com.milavan.commonlibrary.miniapp.address;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import com.ant.phone.xmedia.algorithm.OCR;
import com.milavan.commonlibrary.miniapp.address.neighbour.AddressOCRNeighbour;
import com.milavan.commonlibrary.statistics.MilavanStatistics;
import com.milavan.wireless.ocr.general.OCRGeneralBitmapDecoder;

import java.util.List;
import java.util.regex.Pattern;

public class AddressOCRUtil {
    /**
     * Matches text holding an 11-digit run of 1, then a digit from 3 to 9, then nine digits, with
     * any text around it, e.g. "Tel 13812345678".
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("[\\s\\S]*[1]([3-9])[0-9]{9}[\\s\\S]*");

    public static RectF detectAddressRect(Bitmap bitmap) {
        List<OCR.Result> list = OCRGeneralBitmapDecoder.getInstance().recognize(bitmap);
        if (list == null || list.size() == 0 || list.get(0) == null) {
            MilavanStatistics.ctrlClick("Page_Pic_Publish", "ocr_null_result");
            return null;
        }
        MilavanStatistics.ctrlClick("Page_Pic_Publish", "ocr_have_result");
        AddressOCRNeighbour neighbour = new AddressOCRNeighbour();
        neighbour.updateThreshold(bitmap.getHeight(), list);
        //省份（包括市） 所在下标
        int least = -1;
        //手机号位置
        OCR.Result phoneResult = null;
        OCR.Result preResult = null;
        boolean next = false;
        //记录地址段开始下标
        int sIndex = 0;
        //地址上下之间范围
        int startTopIndex = 0;
        int endBottomIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            OCR.Result result = list.get(i);
            //查找是否为手机号
            if (isPhoneNumber(result.label)) {
                phoneResult = result;
            }
            //找到了地址的底部 跳过
            if (next) {
                continue;
            }
            //已经找到了省份 查找下一行是否为同一跨度
            if (least >= 0) {
                // After the marker, boxes join while each shares a line with the last joined box;
                // the first one that does not sets the exclusive end, and later boxes are only
                // phone-checked.
                if (neighbour.isSameLine(result.points, preResult.points)) {
                    preResult = result;
                } else {
                    //不再换行 跳过该次循环
                    endBottomIndex = i;
                    next = true;
                    continue;
                }
            } else {
                // Until the marker appears, sIndex moves to each box that starts a new line, so
                // the block's top is the start of the marker's line.
                if (preResult != null && !neighbour.isSameLine(result.points, preResult.points)) {
                    sIndex = i;
                }
                preResult = result;

                String tmp = result.label;
                //已不是最后一个 拼接不同行的内容
                if (i != list.size() - 1 && list.get(i + 1) != null
                        && neighbour.isSameLine(result.points, list.get(i + 1).points)) {
                    // The joined text only feeds the emptiness test below; the marker check still
                    // reads this box's own label.
                    tmp = tmp + list.get(i + 1).label;
                }
                //找到省市 标记下表
                if (!TextUtils.isEmpty(tmp) &&
                        (result.label.contains("\u7701") || result.label.contains("\u5e02"))) {
                    least = i;
                }
            }
            // Reaching the final box with no break makes the exclusive end the list size.
            if (i == list.size() - 1 && least >= 0) {
                endBottomIndex = i + 1;
            }
        }
        if (least < 0) {
            return null;
        }
        //找到地址所点的跨度
        startTopIndex = sIndex;
        float left = list.get(startTopIndex).points[0].x;
        float right = list.get(startTopIndex).points[1].x;
        // Widest span over boxes sIndex to endBottomIndex - 1. Example: box 2 starts a new line
        // and holds the marker, box 3 shares its line and box 4 breaks, so sIndex is 2,
        // endBottomIndex is 4, and boxes 2 and 3 set the edges.
        for (int i = startTopIndex + 1; i < endBottomIndex; i++) {
            OCR.Result result = list.get(i);
            if (result.points[0].x < left) {
                left = result.points[0].x;
            }
            if (result.points[1].x > right) {
                right = result.points[1].x;
            }
        }
        RectF rectF = new RectF();
        rectF.left = left;
        rectF.top = list.get(startTopIndex).points[0].y;
        rectF.right = right;
        rectF.bottom = list.get(endBottomIndex - 1).points[3].y;
        //手机号位置 扩展到一跨度
        if (phoneResult != null) {
            // The last matching phone box is unioned in, even when it lies outside the block.
            rectF.union(phoneResult.points[0].x, phoneResult.points[0].y,
                    phoneResult.points[2].x, phoneResult.points[2].y);
        }
        return rectF;
    }

    private static boolean isPhoneNumber(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            // Any matcher exception is reported as no match.
            return PHONE_PATTERN.matcher(content).matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
