package com.cyvomex.recognizer.speak;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleTTSTest {

    @Test
    public void engineItCreatesReportsASuccessfulInitWithoutACrash() {
        LocaleTTS localeTTS = new LocaleTTS(RuntimeEnvironment.getApplication());

        TextToSpeech.OnInitListener listener =
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener();
        assertSame(localeTTS, listener);
        listener.onInit(TextToSpeech.SUCCESS);
    }
}
