/*
 * Supplies a title string for a given position.
 */
package com.bradavik.agency.view;

public interface TitleProvider {
    public String getTitle(int position);
}
