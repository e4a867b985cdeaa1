/*
 * Contract with two Bundle-to-Bundle operations, execute and query.
 */
package com.qihoo.secstore.callback;

import android.os.Bundle;

public interface BundleProcessor {
    Bundle execute(Bundle bundle);
    Bundle query(Bundle bundle);
}
