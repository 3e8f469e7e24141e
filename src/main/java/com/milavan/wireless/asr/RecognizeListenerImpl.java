/*
 * Receives final recognition results for an ASRManager and passes them to the manager's caller
 * listener: code 0 forwards the recognized text, any other code is translated and forwarded with
 * an empty string.
 */
package com.milavan.wireless.asr;

import com.pnf.dex2jar0;
import com.taobao.speech.asr.RecognizeListener;

class RecognizeListenerImpl implements RecognizeListener {
    final ASRManager owner;

    RecognizeListenerImpl(ASRManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int errCode, RecognizedResult recognizemMessage) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (errCode == 0) {
            if (owner.mAsrRecognizeListener != null)
                owner.mAsrRecognizeListener.onRecognizingResult(errCode, recognizemMessage.text);
        } else {
        	// Raw codes 1 to 4 are translated; any other nonzero code passes through unchanged, so
        	// 5 reaches the caller as 5.
        	if (errCode == 4) {
        		errCode = ASRManager.ErrorCode.ERR_TOOSHORT_ERROR;
        	} else if (errCode == 1) {
        		errCode = ASRManager.ErrorCode.ERR_NETWORK_ERROR;
        	} else if (errCode == 2) {
        		errCode = ASRManager.ErrorCode.ERR_MIC_ERROR;
        	} else if (errCode == 3) {
        		errCode = ASRManager.ErrorCode.ERR_USER_CANCELED;
        	}
        	
        	if (owner.mAsrRecognizeListener != null)
        		owner.mAsrRecognizeListener.onRecognizingResult(errCode, "");
        }
    }

    /**
     * Both readiness flags are ignored.
     */
    @Override
    public void onServiceStatus(boolean pbServiceReady, boolean pbReservationReady) {
    }
}
