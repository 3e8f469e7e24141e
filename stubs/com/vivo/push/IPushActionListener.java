// Stand-in for the phone maker's push SDK (vivo): told the state of a push switch request.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
