package com.brinedor.weather.widget.service;

import com.brinedor.weather.ipc.data.WeatherSetModel;

import rx.functions.Action1;

/**
 * Receives repository results. Any non-WeatherSetModel value throws ClassCastException, while null
 * is ignored by broadcastWeatherData.
 */
final class WeatherDataCallback implements Action1 {
  private final WeatherClientService service;

  private WeatherDataCallback(WeatherClientService service) {
    this.service = service;
  }

  public static Action1 create(WeatherClientService service) {
    return new WeatherDataCallback(service);
  }

  @Override
  public void call(Object data) {
    service.broadcastWeatherData((WeatherSetModel) data);
  }
}
