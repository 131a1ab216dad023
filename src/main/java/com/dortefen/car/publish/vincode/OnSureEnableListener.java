/*
 * Takes a boxed Boolean, so null can arrive as well as true and false.
 */
package com.dortefen.car.publish.vincode;

/**
 * Told whether the VIN is complete, so that its sure button can be enabled.
 */
public interface OnSureEnableListener {
    void onSureEnable(Boolean enable);
}
