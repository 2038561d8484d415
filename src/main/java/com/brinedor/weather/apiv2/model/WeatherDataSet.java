/*
 * Top-level result of one weather XML document rooted at adc_database, holding location, current
 * conditions, planet data, moon phases and the forecast. It extends CacheableData and exposes the
 * hourly and daily lists straight from the forecast through null-checked getters.
 */
package com.brinedor.weather.apiv2.model;

import com.brinedor.weather.api.base.CacheableData;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(DefaultType.FIELD)
@Root(name = "adc_database", strict = false)
public class WeatherDataSet extends CacheableData {
    @Element
    private LocalModel local;
    @Element(name = "currentconditions")
    private CurrentConditionModel currentConditions;
    @Element
    private PlanetsModel planets;
    /**
     * A wrapped list: each MoonPhaseBean is read from an entry inside a moon element.
     */
    @ElementList(name = "moon", type = MoonPhaseBean.class)
    private List<MoonPhaseBean> list;
    @Element(name = "forecast")
    private ForecastModel forecastModel;

    public WeatherDataSet() {
    }

    /**
     * Returns null, not an empty list, when forecastModel is null, so callers must check before
     * iterating; getDailyWeatherList behaves the same way.
     */
    public List<HourlyWeatherModel> getHourlyWeatherList() {
        return forecastModel != null ? forecastModel.getHourlyWeatherList() : null;
    }

    public List<DailyWeatherModel> getDailyWeatherList() {
        return forecastModel != null ? forecastModel.getDailyWeatherList() : null;
    }

    @Override
    public String toString() {
        // Only the first moon phase is printed, and a null or empty list shows as null.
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
