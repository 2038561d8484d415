/*
 * Cache wrapper around a list of widget entries. wrap stores the caller's list reference, unWrap
 * returns that same reference, and isVaild is true only for a non-null, non-empty list.
 */
package com.brinedor.weather.api.model;

import com.brinedor.weather.api.base.CacheableData;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WidgetsList extends CacheableData{
    /**
     * 天气widget 列表数据
     */
    private List<WidgetsBean> list;


    public static WidgetsList wrap(List<WidgetsBean> list) {

        WidgetsList bean = new WidgetsList();
        bean.list = list;
        return bean;
    }

    public List<WidgetsBean> unWrap() {

        return list;
    }


    public boolean isVaild() {
        return list != null && !list.isEmpty();
    }

    @Override
    public long provideDataVaildTime(){
        // Converting days to days leaves the number unchanged, so this evaluates to the plain
        // value 7.
        return TimeUnit.DAYS.toDays(7);
    }

    @Override
    public String toString() {
        return "ConstellationList{" +
                "list=" + list +
                '}';
    }
}
