/*
 * Carries four String fields for url, title, content and icon; with no declared constructor, Java
 * supplies a public no-argument one and all fields start null.
 */
package com.bradavik.agency.dto;

public class DtoGeneralize extends DtoResult<DtoGeneralize>{
    public String url;
    public String title;
    public String content;
    public String icon;

    @Override
    public String toString() {
        return "DtoGeneralize{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
