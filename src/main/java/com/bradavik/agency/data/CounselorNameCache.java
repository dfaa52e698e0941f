package com.bradavik.agency.data;

import android.content.Context;
import android.text.TextUtils;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoCounselorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The names of the counselors the user chats with, by their RongCloud user id.
 */
public class CounselorNameCache {

    private static CounselorNameCache instance;
    private final Map<String, String> nickNameMap = new HashMap<String, String>();

    private CounselorNameCache() {
    }

    public static synchronized CounselorNameCache getInstance(Context context) {
        if (instance == null) {
            instance = new CounselorNameCache();
        }
        return instance;
    }

    /** The names known, with the user's current counselor among them. */
    public Map<String, String> getNickNameMap() {
        DtoCounselorInfo counselor = BaseApplication.counselorInfo;
        if (counselor != null && !TextUtils.isEmpty(counselor.ryManagerUserId)) {
            nickNameMap.put(counselor.ryManagerUserId, counselor.trueName);
        }
        return nickNameMap;
    }
}
