/*
 * Behaves as PluginContainer; Navigator.navTo picks it when the process number is 2.
 */
package com.synetec.cicoco.activitys;

public class PluginContainer2 extends PluginContainer {
}
