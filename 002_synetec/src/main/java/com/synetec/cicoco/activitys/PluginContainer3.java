/*
 * Behaves as PluginContainer; Navigator.navTo picks it when the process number is 3.
 */
package com.synetec.cicoco.activitys;

public class PluginContainer3 extends PluginContainer {
}
