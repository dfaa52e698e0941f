package com.bradavik.agency.ui.counselor;

import com.bradavik.agency.dto.DtoCounselorInfo;

/**
 * Holds the user's counselor in memory; cleared at logout.
 */
public class CounselorDataManager {
    private static final CounselorDataManager instance = new CounselorDataManager();
    DtoCounselorInfo counselorInfo;

    public static CounselorDataManager getInstance() {
        return instance;
    }

    public void clear() {
        counselorInfo = null;
    }
}
