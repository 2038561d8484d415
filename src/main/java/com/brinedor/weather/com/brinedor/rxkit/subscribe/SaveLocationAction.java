/*
 * Rx side-effect action bound to one repository and one cache key. Used in doOnNext, it stores
 * each fetched location through LocationRepository.updateCache, so later lookups for the same
 * BSSID or cell key are served from the cache.
 */
package com.brinedor.weather.com.brinedor.rxkit.subscribe;

import android.location.Location;

import rx.functions.Action1;

final class SaveLocationAction implements Action1 {
    private final LocationRepository repository;
    private final String cacheKey;

    private SaveLocationAction(LocationRepository repository, String cacheKey) {
        this.repository = repository;
        this.cacheKey = cacheKey;
    }

    public static Action1 create(LocationRepository repository, String cacheKey) {
        return new SaveLocationAction(repository, cacheKey);
    }

    @Override
    public void call(Object location) {
        this.repository.updateCache(this.cacheKey, (Location)location);
    }
}
