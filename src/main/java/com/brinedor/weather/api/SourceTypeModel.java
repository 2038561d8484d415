/*
 * Contract for objects that carry an integer source type that can be read and replaced.
 */
package com.brinedor.weather.api;

public interface SourceTypeModel {

    int getSourceType();

    void setSourceType(int sourceType);
}
