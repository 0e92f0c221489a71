/*
 * Holds string constants for service and message categories under one class; each constant's value
 * is spelled exactly like its field name.
 */
package tw.solvetro.android.service;

public class ServiceTypes {
    public static final String INCIDENT_ASSIGN = "INCIDENT_ASSIGN";
    public static final String INCIDENT_SNATCH = "INCIDENT_SNATCH";

    public static final String INCIDENT_PROCESSING = "INCIDENT_PROCESSING";
    public static final String INCIDENT_END = "INCIDENT_END";

    public static final String NEWS_ORGANIZATION = "NEWS_ORGANIZATION";
    public static final String NEWS_COMPANY = "NEWS_COMPANY";

    public static final String NEWS_COMMUNITY = "NEWS_COMMUNITY";
    public static final String NEWS_PLATFORM = "NEWS_PLATFORM";
    public static final String NEWS_ERP = "NEWS_ERP";

    public static final String OFFICE_WORKFLOW = "OFFICE_WORKFLOW";
    public static final String GOODS_RECOMMAND = "GOODS_RECOMMAND";

    /**
     * Because every value equals its field name, a string received from elsewhere matches a
     * constant only when spelled and cased identically.
     */
    public static final String NORMAL = "NORMAL";

}
