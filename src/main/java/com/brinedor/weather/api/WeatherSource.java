/*
 * Marker interface that adds nothing beyond the source-type getter and setter it inherits.
 */
package com.brinedor.weather.api;

public interface WeatherSource extends SourceTypeModel {
}
