/*
 * Version tags a parcelled model reports so a reader can choose the matching layout.
 */
package com.brinedor.weather.ipc.data;

public interface CompatibleModel {

    int VERSION_1 = 1;
    int VERSION_2 = 2;


    int getVersion();
}
