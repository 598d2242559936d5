/*
 * Behaves as PluginContainer; Navigator.navTo picks it when the process number is 4.
 */
package com.synetec.cicoco.activitys;

public class PluginContainer4 extends PluginContainer {
}
