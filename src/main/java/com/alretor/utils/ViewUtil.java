package com.alretor.utils;

/**
 * View处理的工具类
 * 
 */
public class ViewUtil {
}
