/*
 * Builds Drawable backgrounds: rounded, gradient and circular shapes through GradientDrawable or
 * ShapeDrawable, and custom Drawables that fill their area and stroke only the sides picked by the
 * TYPE_BORDER_* bit flags, or draw a resource image tinted by a TYPE_IMAGE_* value. Each custom
 * Drawable is handed its settings as an int array, kept in its Drawable state or in an LBDrawable
 * tag, and reads it back on every draw, so the layout each factory writes must match the indices
 * its draw method reads. Line thickness goes through conversionSize; corner radii are used as
 * given.
 */
package com.talbetec.BRClass.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class DrawUtil {

    /**
     * Side flags combine with OR: TOP|BOTTOM is 10 and draws the top and bottom lines only; ALL is
     * 15, every bit set.
     */
    public static final int TYPE_BORDER_LEFT = 1;
    public static final int TYPE_BORDER_TOP = 2;
    public static final int TYPE_BORDER_RIGHT = 4;
    public static final int TYPE_BORDER_BOTTOM = 8;
    public static final int TYPE_BORDER_ALL = 15;

    /**
     * Tint modes for getImageBack; any other value matches no case there and sets no filter.
     */
    public static final int TYPE_IMAGE_NORMAL = 0;
    public static final int TYPE_IMAGE_PRESS = 1;
    public static final int TYPE_IMAGE_DISABLE = 2;

    /**
     * Eight equal values give each corner an x and a y radius of roundSize; the null inset and
     * inner radii make RoundRectShape solid rather than a ring. The color goes on the
     * ShapeDrawable's own Paint.
     */
    public static ShapeDrawable getRoundRectFill(int roundSize, int backColor) {
        int radius = roundSize;
        float[] roundShape = new float[] {radius, radius, radius, radius, radius, radius, radius, radius};

        ShapeDrawable sdv = new ShapeDrawable(new RoundRectShape(roundShape, null, null));
        sdv.getPaint().setColor(backColor);

        return sdv;
    }

    /**
     * The same color at both gradient ends gives a solid fill.
     */
    public static Drawable getRoundRectBorder(int roundSize, int backColor, int lineColor, int thickness) {
        return getGradientRoundRectBorder(roundSize, backColor, backColor, lineColor, thickness);
    }

    public static Drawable getGradientRoundRectBorder(int roundSize, int topColor, int bottomColor, int lineColor, int thickness) {
        return getGradientRoundRectBorder(roundSize, new int[] {topColor, bottomColor}, lineColor, thickness);
    }

    /**
     * Colors run top to bottom across the bounds; the stroke thickness is converted, the corner
     * radius is not.
     */
    public static Drawable getGradientRoundRectBorder(int roundSize, int[] colors, int lineColor, int thickness) {
        thickness = conversionSize(thickness);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setStroke(thickness, lineColor);
        drawable.setCornerRadius(roundSize);

        return drawable;
    }

    /**
     * Per the GradientDrawable API the array holds an x,y radius pair per corner, clockwise from
     * top-left, so it needs eight values.
     */
    public static Drawable getGradientRoundRectBorder(float[] roundSize, int[] colors, int lineColor, int thickness) {
        thickness = conversionSize(thickness);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setStroke(thickness, lineColor);
        drawable.setCornerRadii(roundSize);

        return drawable;
    }

    public static Drawable getCircleBorder(int backColor, int lineColor, int thickness) {
        return getGradientCircleBorder(backColor, backColor, lineColor, thickness);
    }

    /**
     * GradientDrawable caps a corner radius at half the shorter side of its bounds, so radius 1000
     * turns a 60 by 60 view into a circle and a 200 by 60 one into a pill; a shorter side above
     * 2000 would show ordinary rounded corners.
     */
    public static Drawable getGradientCircleBorder(int topColor, int bottomColor, int lineColor, int thickness) {
        return getGradientRoundRectBorder(1000, topColor, bottomColor, lineColor, thickness);
    }

    public static Drawable getRectBorder(int backColor, int lineColor, int thickness) {
        return getGradientRectBorder(backColor, backColor, lineColor, thickness);
    }

    public static Drawable getGradientRectBorder(int topColor, int bottomColor, int lineColor, int thickness) {
        // Radius 0 gives square corners with a stroke on all four sides.
        return getGradientRoundRectBorder(0, topColor, bottomColor, lineColor, thickness);
    }

    /**
     * The settings are packed by setState below and unpacked in draw, which takes all but the last
     * three entries as gradient colors; two colors give a five-element array.
     */
    public static Drawable getGradientRectBorder(int[] colors, int lineColor, int thickness, int lineType) {
        Drawable drawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                // The state array carries the gradient colors followed by line color, line width and line type
                Rect mRect = getBounds();
                int[] state = getState();
                // Right and bottom are used as width and height, which equal the size only while
                // the bounds start at 0,0.
                int mWidth = mRect.right;
                int mHeight = mRect.bottom;
                int[] mColors = new int[state.length - 3];

                for(int i=0; i<mColors.length; i++) {
                    mColors[i] = state[i];
                }
                int lineColor = state[state.length - 3];
                int lineWidth = state[state.length - 2];
                int lineType = state[state.length - 1];

                Paint p = new Paint();
                // A new GradientDrawable and bitmap are made on every draw; its own stroke is
                // asked for with color 0 and thickness 0, so the border comes only from the lines
                // below.
                Drawable drawable = DrawUtil.getGradientRoundRectBorder(0, mColors, 0, 0);
                // Bitmap.createBitmap rejects a zero size, so nothing is drawn until the bounds
                // have area.
                if(mWidth <= 0 || mHeight <= 0) return;
                Bitmap fillImg = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                Canvas canvasImg = new Canvas(fillImg);
                drawable.setBounds(0, 0, mWidth, mHeight);
                drawable.draw(canvasImg);
                canvas.drawBitmap(fillImg, 0, 0, p);

                p.setStrokeWidth(lineWidth);
                p.setStyle(Paint.Style.STROKE);
                p.setColor(lineColor);
                // A stroke is centered on its line, so above width 1 the left and top lines move
                // in one pixel: width 4 at x=1 covers -1 to 3, leaving 3 pixels inside. The right
                // and bottom lines sit one pixel inside the far edge.
                int movePosition = lineWidth > 1 ? 1 : 0;
                // Each side is tested on its own bit, so any mix of sides is drawn in one pass.
                if((lineType & TYPE_BORDER_LEFT) != 0) {
                    canvas.drawLine(movePosition, 0, movePosition, mHeight, p);
                }

                if((lineType & TYPE_BORDER_TOP) != 0) {
                    canvas.drawLine(0, movePosition, mWidth, movePosition, p);
                }

                if((lineType & TYPE_BORDER_RIGHT) != 0) {
                    canvas.drawLine(mWidth - 1, 0, mWidth - 1, mHeight, p);
                }

                if((lineType & TYPE_BORDER_BOTTOM) != 0) {
                    canvas.drawLine(0, mHeight - 1, mWidth, mHeight - 1, p);
                }
            }

            // Calls to setAlpha and setColorFilter have no effect on this drawing.
            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };

        // The three settings go after the colors, in the order draw reads them from the end.
        int[] saveCol = new int[colors.length + 3];
        for(int i=0; i<colors.length; i++) {
            saveCol[i] = colors[i];
        }
        saveCol[saveCol.length - 3] = lineColor;
        saveCol[saveCol.length - 2] = conversionSize(thickness);
        saveCol[saveCol.length - 1] = lineType;

        drawable.setState(saveCol);

        return drawable;
    }

    /**
     * Solid fill plus selected sides; the tag holds back color, line color, converted thickness
     * and line type at indices 0 to 3.
     */
    public static Drawable getRectBorder(int backColor, int lineColor, int thickness, int lineType) {
        LBDrawable lbd = new LBDrawable() {
            @Override
            public void draw(Canvas canvas) {
                Rect mRect = getBounds();
                int[] tag = getTagArrayInt();
                int mWidth = mRect.right;
                int mHeight = mRect.bottom;

                // These locals shadow the method parameters, so drawing uses the tag values rather
                // than the captured arguments.
                int backColor = tag[0];
                int lineColor = tag[1];
                int lineWidth = tag[2];
                int lineType = tag[3];

                Paint p = new Paint();
                p.setStyle(Paint.Style.FILL);
                p.setColor(backColor);
                // drawPaint covers the canvas's whole clip area rather than only the bounds; the
                // chosen sides are then stroked over it.
                canvas.drawPaint(p);

                p.setStrokeWidth(lineWidth);
                p.setStyle(Paint.Style.STROKE);
                p.setColor(lineColor);
                int movePosition = lineWidth > 1 ? 1 : 0;
                if((lineType & TYPE_BORDER_LEFT) != 0) {
                    canvas.drawLine(movePosition, 0, movePosition, mHeight, p);
                }

                if((lineType & TYPE_BORDER_TOP) != 0) {
                    canvas.drawLine(0, movePosition, mWidth, movePosition, p);
                }

                if((lineType & TYPE_BORDER_RIGHT) != 0) {
                    canvas.drawLine(mWidth - 1, 0, mWidth - 1, mHeight, p);
                }

                if((lineType & TYPE_BORDER_BOTTOM) != 0) {
                    canvas.drawLine(0, mHeight - 1, mWidth, mHeight - 1, p);
                }
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };
        lbd.setTagForCustom(new int[] {backColor, lineColor, conversionSize(thickness), lineType});

        return lbd;
    }

    /**
     * One color per side: lineColors needs at least four entries, left, top, right, bottom, and a
     * fifth, if present, colors a second bottom line. The tag order here puts thickness and type
     * ahead of the colors, unlike the other overloads.
     */
    public static Drawable getRectBorder(int backColor, int[] lineColors, int thickness, int lineType) {
        LBDrawable lbd = new LBDrawable() {
            @Override
            public void draw(Canvas canvas) {
                Rect mRect = getBounds();
                int[] tag = getTagArrayInt();
                int mWidth = mRect.right;
                int mHeight = mRect.bottom;

                int backColor = tag[0];
                int lineWidth = tag[1];
                int lineType = tag[2];
                int lineLeftColor = tag[3];
                int lineTopColor = tag[4];
                int lineRightColor = tag[5];
                int lineBottomColor = tag[6];
                // Index 7 is 0 when no fifth color was given; a fifth color equal to 0 is treated
                // the same way, as no second line.
                int lineBottom3Color = tag[7];

                Paint p = new Paint();
                p.setStyle(Paint.Style.FILL);
                p.setColor(backColor);
                canvas.drawPaint(p);

                p.setStrokeWidth(lineWidth);
                p.setStyle(Paint.Style.STROKE);
                int movePosition = lineWidth > 1 ? 1 : 0;

                if((lineType & TYPE_BORDER_LEFT) != 0) {
                    p.setColor(lineLeftColor);
                    canvas.drawLine(movePosition, 0, movePosition, mHeight, p);
                }
                if((lineType & TYPE_BORDER_TOP) != 0) {
                    p.setColor(lineTopColor);
                    canvas.drawLine(0, movePosition, mWidth, movePosition, p);
                }
                if((lineType & TYPE_BORDER_RIGHT) != 0) {
                    p.setColor(lineRightColor);
                    canvas.drawLine(mWidth - 1, 0, mWidth - 1, mHeight, p);
                }
                if((lineType & TYPE_BORDER_BOTTOM) != 0) {
                    p.setColor(lineBottomColor);
                    canvas.drawLine(0, mHeight - 1, mWidth, mHeight - 1, p);
                    // Optional second bottom line just above the first one
                    if(lineBottom3Color != 0) {
                        p.setColor(lineBottom3Color);
                        canvas.drawLine(0, mHeight - 2, mWidth, mHeight - 2, p);
                    }
                }
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };
        int[] saveCol = new int[8];
        saveCol[0] = backColor;
        saveCol[1] = conversionSize(thickness);
        saveCol[2] = lineType;
        saveCol[3] = lineColors[0];
        saveCol[4] = lineColors[1];
        saveCol[5] = lineColors[2];
        saveCol[6] = lineColors[3];
        // An array shorter than four fails on the reads above with ArrayIndexOutOfBoundsException;
        // only the fifth entry is optional.
        if(lineColors.length > 4) {
            saveCol[7] = lineColors[4];
        } else {
            saveCol[7] = 0;
        }
        lbd.setTagForCustom(saveCol);

        return lbd;
    }

    /**
     * Bordered fill with an image centered on top, drawn after the lines so it can cover them.
     * width and height are stored raw and converted in draw, while the thickness is converted
     * here.
     */
    public static Drawable getRectBorder(Drawable drawableImg, int width, int height, int backColor, int lineColor, int thickness, int lineType) {
        LBDrawable lbd = new LBDrawable() {
            @Override
            public void draw(Canvas canvas) {
                Rect mRect = getBounds();
                int[] tag = getTagArrayInt();
                Drawable dImg = getDrawableImg();
                int mWidth = mRect.right;
                int mHeight = mRect.bottom;

                int backColor = tag[0];
                int lineColor = tag[1];
                int lineWidth = tag[2];
                int lineType = tag[3];

                int imgWidth = conversionSize(tag[4]);
                int imgHeight = conversionSize(tag[5]);
                // A converted size of 0 means the full bounds in that direction, so 0 and 0
                // stretch the image over the whole area.
                if(imgWidth == 0) imgWidth = mWidth;
                if(imgHeight == 0) imgHeight = mHeight;

                Paint p = new Paint();
                p.setStyle(Paint.Style.FILL);
                p.setColor(backColor);
                canvas.drawPaint(p);

                p.setStrokeWidth(lineWidth);
                p.setStyle(Paint.Style.STROKE);
                p.setColor(lineColor);
                int movePosition = lineWidth > 1 ? 1 : 0;
                if((lineType & DrawUtil.TYPE_BORDER_LEFT) != 0) {
                    canvas.drawLine(movePosition, 0, movePosition, mHeight, p);
                }
                if((lineType & DrawUtil.TYPE_BORDER_TOP) != 0) {
                    canvas.drawLine(0, movePosition, mWidth, movePosition, p);
                }
                if((lineType & DrawUtil.TYPE_BORDER_RIGHT) != 0) {
                    canvas.drawLine(mWidth - 1, 0, mWidth - 1, mHeight, p);
                }
                if((lineType & DrawUtil.TYPE_BORDER_BOTTOM) != 0) {
                    canvas.drawLine(0, mHeight - 1, mWidth, mHeight - 1, p);
                }

                if(dImg != null && imgWidth > 0 && imgHeight > 0) {
                    // Half the spare space on each side: bounds 100 wide and an image 40 wide give
                    // a left offset of 30; a larger image gets a negative offset and overflows
                    // evenly.
                    int setLeft = (mWidth - imgWidth) / 2;
                    int setTop = (mHeight - imgHeight) / 2;

                    // The image is rendered at its own size into a new bitmap on each draw, then
                    // copied into place.
                    Bitmap fillImg = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvasImg = new Canvas(fillImg);
                    dImg.setBounds(0, 0, imgWidth, imgHeight);
                    dImg.draw(canvasImg);
                    canvas.drawBitmap(fillImg, setLeft, setTop, p);
                }
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };
        lbd.setTagForCustom(new int[] {backColor, lineColor, conversionSize(thickness), lineType, width, height});
        lbd.setDrawableImg(drawableImg);
        return lbd;
    }

    /**
     * Draws a resource image stretched over the bounds and tinted by type; the image id and type
     * go in the tag, and the captured Context loads the image on every draw.
     */
    public static Drawable getImageBack(Context context, int imgId, int type) {
        LBDrawable lbd = new LBDrawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint p = new Paint();
                Rect mRect = getBounds();
                // This local shadows the type parameter and reads the value from the tag.
                int type = getTagArrayInt()[1];
                int mWidth = mRect.right;
                int mHeight = mRect.bottom;

                if(context != null && context.getResources() != null) {
                    // mutate gives this copy its own state, so the filter set below does not tint
                    // other drawables loaded from the same resource.
                    Drawable backImg = context.getResources().getDrawable(getTagArrayInt()[0]).mutate();
                    switch (type) {
                        case TYPE_IMAGE_NORMAL:
                            backImg.clearColorFilter();
                            break;
                        case TYPE_IMAGE_PRESS:
                            // SRC_ATOP tints only where the image has pixels: about
                            // half-transparent black for PRESS, a lighter grey wash for DISABLE.
                            backImg.setColorFilter(Color.argb(125, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                            break;
                        case TYPE_IMAGE_DISABLE:
                            backImg.setColorFilter(Color.argb(100, 225, 225, 225), PorterDuff.Mode.SRC_ATOP);
                            break;
                    }

                    // Nothing is drawn until both sides of the bounds are positive.
                    if(mWidth > 0 && mHeight > 0) {
                        Bitmap fillImg = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvasImg = new Canvas(fillImg);
                        backImg.setBounds(0, 0, mWidth, mHeight);
                        backImg.draw(canvasImg);
                        canvas.drawBitmap(fillImg, 0, 0, p);
                    }
                }
            }
        };
        lbd.setTagForCustom(new int[]{imgId, type});

        return lbd;
    }

    /**
     * Thicknesses are converted here when a drawable is built, image sizes when it is drawn.
     */
    private static int conversionSize(int origin) {
        return SizeCtrl.transWidth(origin);
    }
}
