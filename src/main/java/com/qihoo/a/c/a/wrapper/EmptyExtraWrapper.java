/*
 * Provides a StoreFlag implementation that adds no members of its own.
 */
package com.qihoo.a.c.a.wrapper;

import com.qihoo.secstore.callback.StoreFlag;

public class EmptyExtraWrapper implements StoreFlag {
}
