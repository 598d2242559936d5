package com.synetec.cicoco.services;

/**
 * 插件进程类
 * 
 */
public class PluginService4 extends PluginService {

}
