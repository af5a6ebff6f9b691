// Stand-in for MagicIndicator (net.lucode.hackware, not served here): a line at the bottom under the selected title,
// as wide as the title (MODE_MATCH_EDGE) or a third of it, centred (MODE_WRAP_CONTENT), in the first given colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_MATCH_EDGE;
    private int left;
    private int right;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) paint.setColor(colors[0]);
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    public void onSelectedBounds(int left, int right) {
        this.left = left;
        this.right = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineHeight = 3 * getResources().getDisplayMetrics().density;
        // For MODE_WRAP_CONTENT the library spans the title's text; this stub trims a third of the
        // title off each side, so 0–300 px draws 100–200.
        float inset = mode == MODE_WRAP_CONTENT ? (right - left) / 3f : 0f;
        canvas.drawRect(left + inset, getHeight() - lineHeight, right - inset, getHeight(), paint);
    }
}
