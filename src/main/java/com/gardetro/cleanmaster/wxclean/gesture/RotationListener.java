package com.gardetro.cleanmaster.wxclean.gesture;

/** Told by RotationDetector how far two fingers turned, in degrees, around their middle point. */
public interface RotationListener {
    void onRotate(float degrees, float focusX, float focusY);
}
