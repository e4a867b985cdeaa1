package com.qihoo.secstore.callback;

import com.qihoo.secstore.core.api.model.Result;

/**
 * Single-method callback that hands the implementer a finished Result.
 */
public interface ResultListener {

    void onResult(Result result);
}
