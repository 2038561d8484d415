/*
 * Base class that gives cacheable data a validity period in days.
 */
package com.brinedor.weather.api.base;

import java.util.concurrent.TimeUnit;

/**
 * 可缓存数据的基类
 */
public abstract class CacheableData {

    /**
     * 数据的有效期(天), 子类按需覆盖
     */
    public long provideDataVaildTime() {
        // Converting one day to days is an identity, so the default is 1.
        return TimeUnit.DAYS.toDays(1);
    }
}
