package com.qihoo.secstore.callback;

import com.qihoo.secstore.core.api.model.Result;

/**
 * Same shape as ResultListener: one method that receives a Result.
 */
public interface CallbackListener {

    void onCallback(Result result);
}
