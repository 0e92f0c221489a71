/*
 * Entry page actions: open indoor, public or history reports, and set labels and phone.
 */
package view.report;

public interface ReportEntryView {
    void toPublicReport();

    void setTvRepoorText(String tvRepoorText);

    void setTvDoorText(String tvDoorText);

    void toReportHistory();

    void setCommunityTel(String tel);

    void toIndoorReport();

}
