/*
 * Maps a weather JSON payload onto nested objects from the weather package through Gson field
 * names, with a plain getter and setter per field. Only getQueryParameters derives anything: it
 * flattens the city name, coordinates, humidity, temperatures and the first weather entry's id
 * into a string map. Every field that method reads must be filled, by deserialization or the
 * setters, before it is called.
 */
package app.api.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import weather.Clouds;
import weather.Coord;
import weather.Main;
import weather.Sys;
import weather.Weather;
import weather.Wind;

public class WeatherResponse {

    /**
     * Read by getQueryParameters for lat and lon, so it must not be null when that method runs.
     */
    @SerializedName("coord")
    private Coord coord;
    /**
     * Null until set; Gson fills it from a JSON array, and only index 0 is ever read below.
     */
    @SerializedName("weather")
    private List<Weather> weather = null;
    @SerializedName("base")
    private String base;
    /**
     * Supplies humidity and all three temperature values to getQueryParameters.
     */
    @SerializedName("main")
    private Main main;
    @SerializedName("visibility")
    private Integer visibility;
    @SerializedName("wind")
    private Wind wind;
    @SerializedName("clouds")
    private Clouds clouds;
    @SerializedName("dt")
    private Integer dt;
    @SerializedName("sys")
    private Sys sys;
    @SerializedName("id")
    private Integer id;
    /**
     * Becomes the city query value; a null name is stored as a null map value rather than skipped.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("cod")
    private Integer cod;

    public Coord getCoord() {
        return coord;
    }

    /**
     * Sets the coord
     *
     */
    public void setCoord(Coord coord) {
        this.coord = coord;
    }

    /**
     * Gets the weather
     *
     */
    public List<Weather> getWeather() {
        return weather;
    }

    /**
     * Sets the weather
     *
     */
    public void setWeather(List<Weather> weather) {
        this.weather = weather;
    }

    /**
     * Gets the base
     *
     */
    public String getBase() {
        return base;
    }

    /**
     * Sets the base
     *
     */
    public void setBase(String base) {
        this.base = base;
    }

    /**
     * Gets the main
     *
     */
    public Main getMain() {
        return main;
    }

    /**
     * Sets the main
     *
     */
    public void setMain(Main main) {
        this.main = main;
    }

    /**
     * Gets the visibility
     *
     */
    public Integer getVisibility() {
        return visibility;
    }

    /**
     * Sets the visibility
     *
     */
    public void setVisibility(Integer visibility) {
        this.visibility = visibility;
    }

    /**
     * Gets the wind
     *
     */
    public Wind getWind() {
        return wind;
    }

    /**
     * Sets the wind
     *
     */
    public void setWind(Wind wind) {
        this.wind = wind;
    }

    /**
     * Gets the clouds
     *
     */
    public Clouds getClouds() {
        return clouds;
    }

    /**
     * Sets the clouds
     *
     */
    public void setClouds(Clouds clouds) {
        this.clouds = clouds;
    }

    /**
     * Gets the dt
     *
     */
    public Integer getDt() {
        return dt;
    }

    /**
     * Sets the dt
     *
     */
    public void setDt(Integer dt) {
        this.dt = dt;
    }

    /**
     * Gets the sys
     *
     */
    public Sys getSys() {
        return sys;
    }

    /**
     * Sets the sys
     *
     */
    public void setSys(Sys sys) {
        this.sys = sys;
    }

    /**
     * Gets the id
     *
     */
    public Integer getId() {
        return id;
    }

    /**
     * Sets the id
     *
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Gets the name
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name
     *
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the cod
     *
     */
    public Integer getCod() {
        return cod;
    }

    /**
     * Sets the cod
     *
     */
    public void setCod(Integer cod) {
        this.cod = cod;
    }

    /**
     * Builds a new map on each call with eight keys; each numeric value goes through
     * String.valueOf, so it uses Java's default text form for the getter's type.
     */
    public Map<String, String> getQueryParameters() {

        Map<String, String> map = new HashMap<>();
        map.put("city", name);
        // Dereferences coord without a null check, so a missing coord throws NullPointerException
        // here and the partly built map is discarded.
        map.put("lat", String.valueOf(coord.getLat()));
        map.put("lon", String.valueOf(coord.getLon()));
        // The same rule holds for main, which feeds humidity, tmax, tmin and tnow.
        map.put("thum", String.valueOf(main.getHumidity()));
        map.put("tmax", String.valueOf(main.getTempMax()));
        map.put("tmin", String.valueOf(main.getTempMin()));
        map.put("tnow", String.valueOf(main.getTemp()));
        // Only the first weather entry counts; an empty list throws IndexOutOfBoundsException and
        // a null list throws NullPointerException.
        map.put("weatherid", String.valueOf(weather.get(0).getId()));

        return map;
    }

}
