package com.synetec.cicoco.services;

/**
 * 插件进程类
 * 
 */
public class PluginService2 extends PluginService {

}
