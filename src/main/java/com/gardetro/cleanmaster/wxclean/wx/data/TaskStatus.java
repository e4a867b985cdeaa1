package com.gardetro.cleanmaster.wxclean.wx.data;

/** State of a scan task: 0 idle, 1 running, 2 finished. */
class TaskStatus {
    private volatile int code;

    int getCode() {
        return code;
    }

    void setCode(int code) {
        this.code = code;
    }
}
