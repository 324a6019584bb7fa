package com.s.core.plugin.share;

/**
 * 分享插件的最终接口
 */
public interface SIShareFinal {
}
