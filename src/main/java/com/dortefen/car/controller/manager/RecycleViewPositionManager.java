/*
 * Holds only the empty nested type VerifiedCarsScrollOffset; no positions are stored here.
 */
package com.dortefen.car.controller.manager;

/**
 * Keeps list scroll positions; the list creator holds the verified cars' offset type.
 */
public class RecycleViewPositionManager {

    public static class VerifiedCarsScrollOffset {
    }
}
