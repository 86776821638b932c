/*
 * Renders the corner label view into real ARGB bitmaps and checks the result pixel by pixel. The
 * first test builds the view from layout attributes and checks the measured size, the band colour,
 * the empty far corner, and pixels in the text colour. The second test uses the draw helper, which
 * measures and lays out an exact square before drawing. It checks that redrawing, or drawing at a
 * new size, gives the same image as a fresh view of that size.
 */
package com.valnevel.tvlauncher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.valnevel.tvlauncher.view.cornerlabelview.CornerLabelView;
import com.xylsp.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CornerLabelViewTest {

    @Test
    public void layoutAttributesReachTheDrawing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.clvBgColor, "#FF00FF00")
                .addAttribute(R.attr.clvCorner, "rightTop")
                .addAttribute(R.attr.clvSize, "40px")
                .addAttribute(R.attr.clvText, "VIP")
                .addAttribute(R.attr.clvTextColor, "#FF0000FF")
                .addAttribute(R.attr.clvTextSize, "24px")
                .build();
        CornerLabelView view = new CornerLabelView(activity, attrs);
        // AT_MOST 500 lets the view pick its own size; 80 is twice the 40px corner size.
        int wrap = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        view.measure(wrap, wrap);
        // wrap_content gives a square twice the corner size
        assertEquals(80, view.getMeasuredWidth());
        view.layout(0, 0, 80, 80);
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // the band runs from the top-left corner to the right edge; the corner beyond it stays empty
        assertEquals(0xFF00FF00, bitmap.getPixel(35, 2));
        assertEquals(0, bitmap.getPixel(78, 2));
        int textPixels = 0;
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 80; y++) {
                int p = bitmap.getPixel(x, y);
                // Counts pixels with a blue byte above 200 and a green byte below 60, which is
                // close to the 0xFF0000FF text colour and far from the green band; more than 10 of
                // these shows the text was drawn in clvTextColor.
                if ((p & 0xFF) > 200 && ((p >> 8) & 0xFF) < 60) {
                    textPixels++;
                }
            }
        }
        assertTrue("text drawn in its colour", textPixels > 10);
    }

    private static Bitmap draw(CornerLabelView view, int size) {
        // EXACTLY forces a size×size measurement, so the test sets the size regardless of the
        // corner size.
        int exact = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        view.measure(exact, exact);
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void eachDrawStartsFromTheSetSizeAndOffset() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // made in code, so no text attribute; both sizes are below twice the 40dp corner, with the
        // text centred
        CornerLabelView resized = new CornerLabelView(activity);
        Bitmap first = draw(resized, 60);
        // A second draw at 60 must equal the first; after that, the same view drawn at 40 must
        // equal a view drawn only at 40, so no earlier draw leaves state behind.
        assertTrue(first.sameAs(draw(resized, 60)));
        assertTrue(draw(new CornerLabelView(activity), 40).sameAs(draw(resized, 40)));

        // an offset that the small band cuts still holds once the view has grown
        AttributeSet offset = Robolectric.buildAttributeSet().addAttribute(R.attr.clvSize, "80px")
                .addAttribute(R.attr.clvText, "VIP").addAttribute(R.attr.clvTextOffset, "20px").build();
        CornerLabelView grown = new CornerLabelView(activity, offset);
        draw(grown, 40);
        // 40 is half the 80px clvSize; the comparison at 80 is with a view that was never drawn
        // small.
        assertTrue(draw(new CornerLabelView(activity, offset), 80).sameAs(draw(grown, 80)));
    }
}
