/*
 * Stand-in for the MSA device-identifier SDK's answer (com.bun.supplier.IdSupplier), which is
 * not served: the holder of the device's advertising id (OAID).
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
