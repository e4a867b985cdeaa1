/*
 * Stand-in for the MSA device-id SDK (com.bun.miitmdid), which no registry serves: only the members
 * the app calls. This machine offers no advertising id (OAID): a query reports it as unsupported.
 */
package com.bun.miitmdid.core;

import com.bun.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
