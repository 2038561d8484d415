/*
 * Aggregates one location's weather payload, and its convenience getters reach into the nested
 * models, falling back to defaults when a part is absent.
 */
package com.brinedor.weather.ipc.data.apiv2.model;

import java.util.List;

public class WeatherDataSet {

    private LocalModel              local;
    private CurrentConditionModel   currentConditions;
    private PlanetsModel            planets;
    private List<MoonPhaseBean>     list;
    private ForecastModel           forecastModel;

    /**
     * Returns an empty string, and getLat and getLon return 0f, when there is no location model,
     * so a missing location looks like coordinates of exactly zero.
     */
    public String getCity(){
        return local != null ? local.getCity() : "";
    }
    public float getLat(){
        return local != null ? local.getLat() : 0f;
    }
    public float getLon(){
        return local != null ? local.getLon() : 0f;
    }
    /**
     * Unlike the string and number getters, these two return null rather than an empty list when
     * the forecast is absent.
     */
    public List<HourlyWeatherModel> getHourlyWeatherList(){
        return forecastModel != null ? forecastModel.getHourlyWeatherList() : null;
    }
    public List<DailyWeatherModel> getDailyWeatherList(){
        return forecastModel != null ? forecastModel.getDailyWeatherList() : null;
    }

    @Override
    public String toString() {
        // Only the first moon-phase entry is printed, or null for a missing or empty list, to keep
        // the output short.
        return "WeatherDataSet{" +
                "local=" + local +
                ", currentConditions=" + currentConditions +
                ", planets=" + planets +
                ", list=" + (list != null && !list.isEmpty() ? list.get(0) : null) +
                ", forecastModel=" + forecastModel +
                '}';
    }


    public LocalModel getLocal() {
        return local;
    }

    public CurrentConditionModel getCurrentConditions() {
        return currentConditions;
    }

    public PlanetsModel getPlanets() {
        return planets;
    }

    public List<MoonPhaseBean> getList() {
        return list;
    }

    public ForecastModel getForecastModel() {
        return forecastModel;
    }
}
