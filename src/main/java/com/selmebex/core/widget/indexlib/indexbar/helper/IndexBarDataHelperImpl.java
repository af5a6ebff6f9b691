/*
 * Prepares BaseIndexPinyinBean lists for a letter index. convert stores each item's uppercase,
 * toneless pinyin, and fillIndexTag turns that into a one-letter tag or #. sortSourceDatas runs
 * both and then sorts in place, and getSortedIndexDatas collects the distinct tags in list order.
 * fillIndexTag depends on convert having run, and getSortedIndexDatas depends on the tags being
 * filled. A null list is ignored, and every public method returns this.
 */
package com.selmebex.core.widget.indexlib.indexbar.helper;

import com.selmebex.core.widget.indexlib.indexbar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 索引数据处理：汉字转拼音、填充索引 tag、按 tag 和拼音排序（# 在最后）
 */
public class IndexBarDataHelperImpl {

    public static final String TAG_OTHER = "#";

    /**
     * A single format is shared by all conversions and set up in the constructor: uppercase, no
     * tone marks, and ü written as V. For example, 张 becomes ZHANG.
     */
    private final HanyuPinyinOutputFormat mPinyinFormat = new HanyuPinyinOutputFormat();

    public IndexBarDataHelperImpl() {
        mPinyinFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        mPinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        mPinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 把每条数据的 getTarget() 转成大写拼音：汉字取它的（第一个）读音，其他字符原样转大写
     */
    public IndexBarDataHelperImpl convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            // Overwrites any pinyin already stored; a null target yields an empty string.
            bean.setBaseIndexPinyin(toPinyin(bean.getTarget()));
        }
        return this;
    }

    /**
     * tag 取拼音的首字母（A-Z），不是字母的都归到 #
     */
    public IndexBarDataHelperImpl fillIndexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            String pinyin = bean.getBaseIndexPinyin();
            String tag = TAG_OTHER;
            if (pinyin != null && !pinyin.isEmpty()) {
                char first = pinyin.charAt(0);
                // Only A-Z produce a letter tag; a pinyin that starts with a digit or punctuation,
                // or is empty, gets #. For example, "123abc" becomes pinyin "123ABC" and tag #.
                if (first >= 'A' && first <= 'Z') {
                    tag = String.valueOf(first);
                }
            }
            bean.setBaseIndexTag(tag);
        }
        return this;
    }

    /**
     * 转拼音、填 tag，然后就地排序：先按 tag（# 最后），同一 tag 内按拼音
     */
    public IndexBarDataHelperImpl sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        // A null or empty list is returned untouched.
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        convert(datas);
        fillIndexTag(datas);
        // Tags compare alphabetically with # after every letter, so tags B, #, A sort to A, B, #.
        // Within one tag, pinyin compares by String.compareTo, and Collections.sort is stable, so
        // items with equal pinyin keep their order. Pinyin is never null here because convert has
        // just run.
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean lhs, BaseIndexPinyinBean rhs) {
                String lhsTag = lhs.getBaseIndexTag();
                String rhsTag = rhs.getBaseIndexTag();
                if (lhsTag.equals(rhsTag)) {
                    return lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin());
                } else if (TAG_OTHER.equals(lhsTag)) {
                    return 1;
                } else if (TAG_OTHER.equals(rhsTag)) {
                    return -1;
                }
                return lhsTag.compareTo(rhsTag);
            }
        });
        return this;
    }

    /**
     * 按数据的顺序取出出现过的 tag（数据需已填好 tag），放进 indexDatas
     */
    public IndexBarDataHelperImpl getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas) {
        // Tags already in indexDatas are not added again. For a sorted list this yields the tags
        // in index order; for example, items tagged A, A, C, # give A, C, #.
        if (sourceDatas == null || indexDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String tag = bean.getBaseIndexTag();
            if (!indexDatas.contains(tag)) {
                indexDatas.add(tag);
            }
        }
        return this;
    }

    /**
     * Builds the result one character at a time. A character pinyin4j can read contributes only
     * its first reading, and anything else, such as a Latin letter or a digit, is appended
     * uppercased. For example, "李a1" gives "LIA1".
     */
    private String toPinyin(String target) {
        if (target == null) {
            return "";
        }
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            char c = target.charAt(i);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, mPinyinFormat);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                // 上面的格式组合是合法的，不会走到这里
            }
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else {
                pinyin.append(Character.toUpperCase(c));
            }
        }
        return pinyin.toString();
    }
}
