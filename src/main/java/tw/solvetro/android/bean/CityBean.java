package tw.solvetro.android.bean;

/**
 * A city that has communities.
 */
public class CityBean {
    public String City;
}
