// Stand-in for the Baidu location SDK: one location result; the city is null when no location could be had.
package com.baidu.location;

public class BDLocation {

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
