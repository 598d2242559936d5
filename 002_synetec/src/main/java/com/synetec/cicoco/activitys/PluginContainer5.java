/*
 * Behaves as PluginContainer; Navigator.navTo picks it when the process number is 5.
 */
package com.synetec.cicoco.activitys;

public class PluginContainer5 extends PluginContainer {
}
