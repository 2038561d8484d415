package com.brinedor.weather.api.model;

/**
 * 天气widget 分类
 */
public class WidgetCategory {
}
