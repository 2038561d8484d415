package com.brinedor.weather.widget.service;

import com.brinedor.weather.ipc.data.WeatherSetModel;

import rx.c.c;

final class WeatherDataCallback implements c {
  private final WeatherClientService service;

  private WeatherDataCallback(WeatherClientService service) {
    this.service = service;
  }

  public static c create(WeatherClientService service) {
    return new WeatherDataCallback(service);
  }

  @Override
  public void call(Object data) {
    service.broadcastWeatherData((WeatherSetModel) data);
  }
}
