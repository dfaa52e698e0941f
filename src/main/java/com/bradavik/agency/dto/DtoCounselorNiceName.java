/*
 * Pairs a counselor id, held as a string, with a nickname, and toString prints both in quotes.
 */
package com.bradavik.agency.dto;

public class DtoCounselorNiceName extends DtoResult<DtoCounselorNiceName> {

    public String id;
    public String nickname;

    @Override
    public String toString() {
        return "DtoCounselorNiceName{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
