/*
 * Base for list items that are indexed by letter. A subclass supplies the text to index through
 * getTarget(), and the index helper writes that text's uppercase pinyin and the tag derived from
 * it back into the two fields. Both fields stay null until the helper has run, and the setters
 * return this so they chain.
 */
package com.selmebex.core.widget.indexlib.indexbar.bean;

/**
 * 需要按拼音建立索引的数据的基类：子类给出要转成拼音的字段，
 * {@link com.selmebex.core.widget.indexlib.indexbar.helper.IndexBarDataHelperImpl} 填入拼音和索引 tag
 */
public abstract class BaseIndexPinyinBean {
    // 所属的索引 tag，A-Z 或 #
    private String baseIndexTag;
    // getTarget() 的拼音（大写）
    private String baseIndexPinyin;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /**
     * 需要转化成拼音的字段
     */
    public abstract String getTarget();
}
