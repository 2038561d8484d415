package com.brinedor.weather.widget.service;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback for the delayed retry in requestWeatherIfConnected. It ignores msg.what.
 */
final class ServiceMessageCallback implements Handler.Callback {
  private final WeatherClientService service;

  private ServiceMessageCallback(WeatherClientService service) {
    this.service = service;
  }

  public static Handler.Callback create(WeatherClientService service) {
    return new ServiceMessageCallback(service);
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Returns false, so the Handler's own handleMessage also runs. The base Handler's version does
    // nothing.
    return service.handleRequestMessage(msg);
  }
}
