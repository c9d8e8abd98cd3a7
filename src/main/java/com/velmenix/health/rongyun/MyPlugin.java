package com.velmenix.health.rongyun;

import io.rong.imkit.plugin.IPluginModule;

/**
 * The app's own chat-input plugin.
 */
public class MyPlugin implements IPluginModule {
}
