// Stand-in for the Baidu location SDK's BDLocation: one location result. There is no positioning here;
// the fix is the one the settings give: the system properties baidu.location.city,
// baidu.location.latitude and baidu.location.longitude (and baidu.location.address). With all three of
// the first set the result is that fix; otherwise it is a failure with no city.
package com.baidu.location;

public class BDLocation {
    private final String city;
    private final double latitude;
    private final double longitude;
    private final Address address;

    private BDLocation(String city, double latitude, double longitude, String address) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = new Address(address);
    }

    static BDLocation fromSettings() {
        String city = System.getProperty("baidu.location.city");
        String latitude = System.getProperty("baidu.location.latitude");
        String longitude = System.getProperty("baidu.location.longitude");
        if (city == null || latitude == null || longitude == null) {
            return new BDLocation(null, Double.MIN_VALUE, Double.MIN_VALUE, null);
        }
        return new BDLocation(city, Double.parseDouble(latitude), Double.parseDouble(longitude),
                System.getProperty("baidu.location.address"));
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }
}
