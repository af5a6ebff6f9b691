/*
 * Draws a vertical column of index tags and scrolls a LinearLayoutManager to the first item of the
 * tag under the finger. setSourceDatas takes the list the adapter shows and fills in pinyin and
 * tags through IndexBarDataHelperImpl. Unless the list is marked as already sorted, it is also
 * sorted in place, and item positions are later passed straight to the layout manager. With
 * setNeedRealIndex(true), the shown tags are only those present in the data; otherwise they are
 * the fixed A-Z and #. Each shown tag gets an equal slice, mGapHeight, of the padded height, and
 * both drawing and touch lookup use it. setSourceDatasAlreadySorted must be called before
 * setSourceDatas, which is where it is read.
 */
package com.selmebex.core.widget.indexlib.indexbar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selmebex.core.R;
import com.selmebex.core.widget.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.selmebex.core.widget.indexlib.indexbar.helper.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表右侧的字母索引条：竖排画出索引字母，按下或滑动到某个字母时把列表滚到该 tag 的第一条
 */
public class IndexBar extends View {

    /**
     * The fixed tag set. onMeasure also uses it to size the width for the widest tag, whichever
     * tags are actually shown.
     */
    public static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    // 是否按数据里实际出现的 tag 显示索引
    private boolean isNeedRealIndex;
    // 数据是否已经排好序
    private boolean isSourceDatasAlreadySorted;
    // 显示的索引字母
    private List<String> mIndexDatas;
    /**
     * Positions in this list are handed directly to the layout manager, so it has to be the
     * adapter's list in the adapter's order.
     */
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private LinearLayoutManager mLayoutManager;
    private final IndexBarDataHelperImpl mDataHelper = new IndexBarDataHelperImpl();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 每个字母占的高度
    private float mGapHeight;
    private int mPressedBackground;
    /**
     * Index of the tag under the finger, or -1 when not pressed. It keeps moves within one tag
     * from scrolling again.
     */
    private int mPressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults of 14sp text and fixed colours apply when the layout sets no indexBar
        // attributes.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        int textColor = Color.parseColor("#666666");
        mPressedBackground = Color.parseColor("#33000000");
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IndexBar, defStyleAttr, 0);
        try {
            textSize = typedArray.getDimensionPixelSize(R.styleable.IndexBar_indexBarTextSize, textSize);
            textColor = typedArray.getColor(R.styleable.IndexBar_indexBarTextColor, textColor);
            mPressedBackground = typedArray.getColor(R.styleable.IndexBar_indexBarPressBackground, mPressedBackground);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle();
        }
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Starts with the full fixed set until setNeedRealIndex(true) replaces it.
        mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    }

    /**
     * true：只显示数据里出现过的 tag（在 setSourceDatas 时算出）；false：固定显示 A-Z 和 #
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        // Without data yet, the list stays empty until setSourceDatas fills it.
        if (needRealIndex) {
            mIndexDatas = new ArrayList<>();
            if (mSourceDatas != null) {
                mDataHelper.getSortedIndexDatas(mSourceDatas, mIndexDatas);
            }
        } else {
            mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
        }
        onIndexDatasChanged();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setSourceDatasAlreadySorted(boolean sourceDatasAlreadySorted) {
        isSourceDatasAlreadySorted = sourceDatasAlreadySorted;
        return this;
    }

    /**
     * 设置列表的数据（与列表同一份、同一顺序）：没排过序的会被就地排序
     */
    public IndexBar setSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            if (isSourceDatasAlreadySorted) {
                // Sorted data still needs pinyin and tags for the tag lookup, but its order is
                // left as given.
                mDataHelper.convert(sourceDatas).fillIndexTag(sourceDatas);
            } else {
                mDataHelper.sortSourceDatas(sourceDatas);
            }
        }
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
            // A null sourceDatas leaves the new tag list empty.
            mDataHelper.getSortedIndexDatas(sourceDatas, mIndexDatas);
        }
        onIndexDatasChanged();
        return this;
    }

    /**
     * The gap depends on the tag count and the current height, and the measured height depends on
     * the tag count, so both are refreshed.
     */
    private void onIndexDatasChanged() {
        computeGapHeight();
        requestLayout();
    }

    private void computeGapHeight() {
        // For example, 540 pixels of content over 27 tags gives 20 pixels per tag. Before the
        // first layout the height is 0, so the gap stays 0 until onSizeChanged recomputes it.
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mIndexDatas == null || mIndexDatas.isEmpty() || contentHeight <= 0) {
            mGapHeight = 0;
        } else {
            mGapHeight = (float) contentHeight / mIndexDatas.size();
        }
    }

    // 一个字母至少占字号那么高
    private float getLetterHeight() {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // One row of the wrap-content height is the font's full top-to-bottom extent, or the text
        // size if that is larger.
        return Math.max(fontMetrics.bottom - fontMetrics.top, mPaint.getTextSize());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width fits the widest fixed tag and is never narrower than the text size.
        float maxLetterWidth = mPaint.getTextSize();
        for (String index : INDEX_STRING) {
            maxLetterWidth = Math.max(maxLetterWidth, mPaint.measureText(index));
        }
        int count = mIndexDatas == null ? 0 : mIndexDatas.size();
        int measureWidth = (int) Math.ceil(maxLetterWidth) + getPaddingLeft() + getPaddingRight();
        // Wrap-content height is one letter height per shown tag plus padding. An EXACTLY spec
        // replaces it and an AT_MOST spec caps it.
        int measureHeight = (int) Math.ceil(getLetterHeight() * count) + getPaddingTop() + getPaddingBottom();
        if (wMode == MeasureSpec.EXACTLY) {
            measureWidth = wSize;
        } else if (wMode == MeasureSpec.AT_MOST) {
            measureWidth = Math.min(measureWidth, wSize);
        }
        if (hMode == MeasureSpec.EXACTLY) {
            measureHeight = hSize;
        } else if (hMode == MeasureSpec.AT_MOST) {
            measureHeight = Math.min(measureHeight, hSize);
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeGapHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndexDatas == null || mIndexDatas.isEmpty() || mGapHeight <= 0) {
            return;
        }
        float top = getPaddingTop();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // Centres each tag vertically in its slot. FontMetrics top (negative) and bottom are
            // offsets from the baseline, so (gap - bottom - top)/2 puts the text's midpoint at the
            // slot's middle. For example, gap 20, top -15 and bottom 4 give a baseline 15.5 pixels
            // into the slot.
            float baseline = top + mGapHeight * i + (mGapHeight - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(mIndexDatas.get(i), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(mPressedBackground);
                // 按下也要定位，往下走
            case MotionEvent.ACTION_MOVE:
                int index = getTouchedIndex(event.getY());
                // Scrolls only when the finger enters a different tag.
                if (index >= 0 && index != mPressedIndex) {
                    mPressedIndex = index;
                    scrollToTag(mIndexDatas.get(index));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                // Up, cancel and any other action clear the press colour and the pressed index.
                // Returning true for every event keeps the whole gesture coming to this view.
                setBackgroundResource(android.R.color.transparent);
                mPressedIndex = -1;
                break;
        }
        return true;
    }

    private int getTouchedIndex(float y) {
        if (mIndexDatas == null || mIndexDatas.isEmpty() || mGapHeight <= 0) {
            return -1;
        }
        // A y outside the bar is clamped to the first or last tag. For example, gap 20, paddingTop
        // 10 and y 75 give (int)(65/20) = 3, the fourth tag.
        int index = (int) ((y - getPaddingTop()) / mGapHeight);
        if (index < 0) {
            index = 0;
        } else if (index >= mIndexDatas.size()) {
            index = mIndexDatas.size() - 1;
        }
        return index;
    }

    /**
     * 列表滚到该 tag 的第一条数据，数据里没有这个 tag 时不动
     */
    private void scrollToTag(String tag) {
        int position = getPosByTag(tag);
        if (position != -1 && mLayoutManager != null) {
            // Offset 0 puts the tag's first item at the top of the list. A tag with no items
            // leaves the list where it is.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private int getPosByTag(String tag) {
        if (mSourceDatas == null || tag == null) {
            return -1;
        }
        // Linear scan in which the first match is returned, which is the start of the tag's run
        // when the list is sorted by tag.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }
}
