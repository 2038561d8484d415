/*
 * Outer holder for SearchCityModel, a read-only city search hit.
 */
package com.brinedor.weather.api.model;

public class WeatherSearchResult {

    /**
     * City name, country and float coordinates, exposed only through getters; with no setters or
     * constructor arguments, the fields can be filled from outside only by reflection.
     */
    public static class SearchCityModel {
        private String city;
        private String country;
        private float lat;
        private float lng;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public float getLat() {
            return lat;
        }

        public float getLng() {
            return lng;
        }
    }
}
