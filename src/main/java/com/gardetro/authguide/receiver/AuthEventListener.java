package com.gardetro.authguide.receiver;

import android.os.Bundle;

/**
 * Told the events AuthStatusReceiver turns broadcasts into: 50 when the screen goes on or off
 * ("bScreenOn" in the extras), 80 on a connectivity change.
 */
public interface AuthEventListener {
    void onEvent(int event, Bundle extras);
}
