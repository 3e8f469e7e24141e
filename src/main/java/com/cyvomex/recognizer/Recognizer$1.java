/*
 * Sits between the frame poster and the application's listener and passes on start, stop and
 * result events. Before passing any event on, it points the recognizer's postFrame at the current
 * poster. A result with reason -3 moves to the next host in the shared HttpGetQtEv.activeHosts
 * list by retryIndex. Any other result reorders that list and clears the retry counter.
 */
package com.cyvomex.recognizer;

import com.pnf.dex2jar2;
import com.taobao.speech.asr.RecognizeListener;
import com.cyvomex.recognizer.net.HttpGetQtEv;

class Recognizer$1 implements OnEngineListener {
  final Recognizer recognizer;

  Recognizer$1(Recognizer recognizer) {
    this.recognizer = recognizer;
  }

  @Override
  public void onResult(RecognizeListener.RecognizedResult result, int reason, String msg) {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    this.recognizer.postFrame = this.recognizer.poster;

    // The counter goes up before the check, so with three hosts two -3 results switch to indexes 1
    // and 2, and the third -3 reaches the app.
    this.recognizer.retryIndex += 1;
    // A reason of -3 makes the recognizer retry with the next known host.
    if (reason == -3) {
      if (this.recognizer.retryIndex < HttpGetQtEv.activeHosts.size())
        this.recognizer.switchServer(HttpGetQtEv.activeHosts.get(this.recognizer.retryIndex));
      else
        this.recognizer.listener.onResult(result, reason, msg);
    } else {
      // Move the host that answered to the front of the list.
      if ((this.recognizer.retryIndex <= HttpGetQtEv.activeHosts.size()) && (this.recognizer.retryIndex != 0)) {
        // retryIndex - 1 is the host that answered: after one -3 switched to index 1, a success
        // raises retryIndex to 2, so index 1 moves to the front.
        String host = HttpGetQtEv.activeHosts.remove(this.recognizer.retryIndex - 1);

        HttpGetQtEv.activeHosts.add(0, host);
      }
      this.recognizer.retryIndex = 0;
      this.recognizer.listener.onResult(result, reason, msg);
    }
  }

  @Override
  public void onStart() {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    this.recognizer.postFrame = this.recognizer.poster;

    this.recognizer.listener.onStart();
    this.recognizer.speaking = true;
  }

  @Override
  public void onStop()
  {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    this.recognizer.postFrame = this.recognizer.poster;

    this.recognizer.listener.onStop();
    this.recognizer.speaking = false;
  }
}
