/*
 * Behaves as PluginContainer; Navigator.navTo picks it when the process number is 1.
 */
package com.synetec.cicoco.activitys;

public class PluginContainer1 extends PluginContainer {
}
