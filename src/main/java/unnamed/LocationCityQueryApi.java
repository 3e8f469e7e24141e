package unnamed;

/**
 * The query of the city at a location under the name the home page presenter uses: it runs the
 * city id query, whose answer goes out on the event bus.
 */
public class LocationCityQueryApi {
    public void query(String longitude, String latitude) {
        CityIdApi.getInstance().query(longitude, latitude);
    }
}
