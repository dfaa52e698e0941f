/*
 * Carries counselor messages with paging counters, a last id, a greeting text, and the counselor
 * and manager entities that go with them.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityCounselorInfo;
import com.bradavik.agency.entity.EntityCounselorManager;
import com.bradavik.agency.entity.EntityCounselorMsg;

import java.util.List;

public class DtoCounselorMsgList extends DtoResult<DtoCounselorMsgList> {

    public List<EntityCounselorMsg> list;

    /**
     * list and msg have the same element type. Which one a response fills is up to the code that
     * populates this object.
     */
    public List<EntityCounselorMsg> msg;

    public int resultcount;

    public int pagesize;

    public int pageindex;

    public int lastid;

    public String greetings;

    public EntityCounselorInfo social;

    public EntityCounselorManager user;

    /**
     * Starts with DtoResult's own toString, then shows only list. The msg list, the paging fields
     * and both entities are not printed.
     */
    @Override
    public String toString() {
        return super.toString() + "DtoCounselorMsgList [list=" + list + "]";
    }

}
