/*
 * Abstract contract turning one input Bundle into one result Bundle.
 */
package com.qihoo.secstore.binder;

import android.os.Bundle;

public abstract class BundleInvoker {

    public abstract Bundle invoke(Bundle messager);
}
