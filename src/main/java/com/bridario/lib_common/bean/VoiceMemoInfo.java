/*
 * Plain data holder for one voice memo entry: an int id, the memo as a string and a text
 * describing its site, each read and written through its own getter and setter.
 */
package com.bridario.lib_common.bean;

/**
 * describe：语音备忘（/v1/memo/getVoiceMemoList）
 */
public class VoiceMemoInfo {
    private int id;
    private String voiceMemo;
    private String memoSiteDesc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVoiceMemo() {
        return voiceMemo;
    }

    public void setVoiceMemo(String voiceMemo) {
        this.voiceMemo = voiceMemo;
    }

    public String getMemoSiteDesc() {
        return memoSiteDesc;
    }

    public void setMemoSiteDesc(String memoSiteDesc) {
        this.memoSiteDesc = memoSiteDesc;
    }
}
