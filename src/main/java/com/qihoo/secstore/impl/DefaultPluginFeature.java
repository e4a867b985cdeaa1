package com.qihoo.secstore.impl;

import com.qihoo.secstore.callback.PluginFeature;

/**
 * Default plugin feature
 */
public class DefaultPluginFeature implements PluginFeature {
}
