/*
 * Sets up a text-to-text translator around a frame-data poster from FrameDataPosterFactory, and
 * relays the poster's engine callbacks to a caller-supplied OnEngineListener. The constructor does
 * all of the setup in order: it creates the poster, initialises the shared PhoneInfo instance with
 * the context, registers the forwarding listener, then sets the host and request parameters.
 */
package com.cyvomex.translator;

import android.content.Context;

import com.taobao.speech.asr.RecognizeListener;
import com.cyvomex.recognizer.OnEngineListener;
import com.cyvomex.recognizer.PhoneInfo;
import com.cyvomex.recognizer.interf.PostFrameInterface;
import com.cyvomex.recognizer.net.FrameDataPosterFactory;
import com.cyvomex.translator.interf.TranslatorInterface;

public class Translator implements TranslatorInterface {

    private PhoneInfo phoneInfo = PhoneInfo.getInstance();
    private PostFrameInterface frameDataPoster = null;
    private Context context = null;
    OnEngineListener listener = null;

    private String appKey;
    private String appSecret;

    /**
     * Has only a private constructor, so nothing outside Translator can create an instance.
     */
    class Define {
        private Define() {
        }
    }

    public Translator(Context context, OnEngineListener onEngineListener, String key, String secret) {
        this.context = context;

        frameDataPoster = FrameDataPosterFactory.create(context, "lw", key, secret);
        phoneInfo.init(context);

        // internalListener is set here even though it is declared further down, because field
        // initializers run before the constructor body.
        frameDataPoster.setEngineListener(internalListener);
        frameDataPoster.setHost("s2s.translator.example");
        //t2t text to text
        frameDataPoster.setParams("t=t2t",  // text to text
                "i=ch",
                "io=chen",
                "null",
                "null");
        // This is assigned only after the poster has been wired up, so a callback fired before
        // this point finds a null listener and is dropped by the null checks.
        listener = onEngineListener;
        appKey = key;
        appSecret = secret;
    }

    // Forwards engine callbacks to the listener passed to the constructor, if any.
    private OnEngineListener internalListener = new OnEngineListener() {
        @Override
        public void onResult(RecognizeListener.RecognizedResult resultObject, int resultCode, String errMsg) {
            if(listener != null) {
                listener.onResult(resultObject, resultCode, errMsg);
            }
        }

        @Override
        public void onStart() {
            if(listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onStop() {
            if(listener != null) {
                listener.onStop();
            }
        }
    };


}
