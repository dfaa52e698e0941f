/*
 * Holds eleven visibility switches: three for whole sections (address book, personnel records and
 * announcements) and eight seeABook_ flags for single address-book columns. All are booleans and
 * stay false until assigned.
 */
package com.bradavik.agency.dto;

public class DtoEnterpriseShowItem extends DtoResult<DtoEnterpriseShowItem> {

	public boolean seeAddressBook;
	public boolean seePersonnelRecord;
	public boolean seeAnnouncement;
	public boolean seeABook_mobile;
	public boolean seeABook_tel;
	public boolean seeABook_qq;
	public boolean seeABook_wechat;
	public boolean seeABook_job;
	public boolean seeABook_department;
	public boolean seeABook_address;
	public boolean seeABook_email;

    /**
     * Shows only the three section flags. The eight seeABook_ flags are not printed.
     */
    @Override
    public String toString() {
        return "DtoEnterpriseShowItem{" +
                "seeAddressBook=" + seeAddressBook +
                ", seePersonnelRecord=" + seePersonnelRecord +
                ", seeAnnouncement=" + seeAnnouncement +
                '}';
    }
}
