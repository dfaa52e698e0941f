/*
 * Holds a single announcement: id, title, content, start and end dates, a currentStarts state, and
 * its creation date and creator.
 */
package com.bradavik.agency.dto;

public class DtoEnterpriseAnnouncementDetail extends DtoResult<DtoEnterpriseAnnouncementDetail> {

    public int id;
    public String title;
    public String content;
    /**
     * Dates are plain strings, and this class does not parse or check their format.
     */
    public String startdate;
    public String enddate;

    public int currentStarts;

    public String createdate;

    public String createby;

    /**
     * Prints the dates ahead of title and content, and prints createby without quotes.
     */
    @Override
    public String toString() {
        return "DtoEnterpriseAnnouncementDetail{" +
                "id=" + id +
                ", startdate='" + startdate + '\'' +
                ", enddate='" + enddate + '\'' +
                ", currentStarts=" + currentStarts +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createdate='" + createdate + '\'' +
                ", createby=" + createby +
                '}';
    }
}
