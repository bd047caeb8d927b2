/*
 * Gson-filled app information; only its MAC address field is read.
 */
package com.fenvozo.livestore.models;

public class AppInfoModel {
    private String mac_address;

    public String getMac_address() {
        return this.mac_address;
    }
}
