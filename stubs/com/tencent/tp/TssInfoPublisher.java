// A plain stand-in for the Tencent TP security SDK info publisher: only the members called; own code written from its callers.
package com.tencent.tp;

public interface TssInfoPublisher {

    interface TssInfoReceiver {
        void onReceive(int type, String info);
    }
}
