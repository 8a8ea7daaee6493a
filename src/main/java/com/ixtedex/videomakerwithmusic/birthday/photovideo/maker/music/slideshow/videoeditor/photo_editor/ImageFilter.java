/*
 * Produces a recoloured bitmap for a numeric preset id, working on a mutable ARGB_8888 copy so the
 * input's own pixels are never drawn on. Id 0 returns the plain copy, ids 1–3 redraw the copy onto
 * itself through a ColorMatrixColorFilter, and ids 4–15 cover the copy with a vertical
 * LinearGradient drawn at a partial paint alpha. Gradient ids return from inside the switch. Ids
 * 0–3 and unknown ids normally break to a shared tail that prints a kept exception, falls back to
 * the input when there is no copy, and requests a GC.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.photo_editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Abstract and holding only a static method, so it needs no instance.
 */
public abstract class ImageFilter {
    // Returns a filtered copy of the bitmap; unknown ids give back the original bitmap.
    public static Bitmap applyFilter(int sampleID, Bitmap bitmap) {
        // Locals shared by all cases; exception carries a failure from id 2 to the tail, the only
        // path that sets it.
        int[] gradientColors;
        Bitmap mCopyBitmap;
        Exception exception;
        Canvas c;
        switch (sampleID) {
            case 0:
                // Id 0 applies nothing, but the result is still a new mutable copy, or the input
                // itself if copy returns null.
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                exception = null;
                break;
            case 1: {
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                c = new Canvas(mCopyBitmap);
                ColorMatrix colorMatrix = new ColorMatrix(new float[]
                        {
                                0, 0, 0, 0, 0,
                                0.3f, 0, 0, 0, 50,
                                0, 0, 0, 0, 255,
                                0.2f, 0.4f, 0.4f, 0, -30
                        });
                // ColorMatrixColorFilter reads the matrix when it is constructed, so setSaturation
                // must run before the filter is built to take effect.
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColorFilter(filter);
                // Drawing the copy onto a canvas over its own pixels at (0,0) rewrites them
                // through the filter in place, without allocating a second bitmap.
                c.drawBitmap(mCopyBitmap, 0, 0, paint);
                exception = null;
                break;
            }
            case 2:
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                try {
                    c = new Canvas(mCopyBitmap);
                    Paint paint = new Paint();
                    // Each matrix row builds one output channel from R, G, B, A and an offset:
                    // R'=0.8R, G'=G, B'=0.5G, A'=A. A pixel (200,120,40,255) becomes
                    // (160,120,60,255).
                    paint.setColorFilter(
                            new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                                    0.8f, 0.0f, 0.0f, 0.0f, 0.0f,
                                    0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                                    0.0f, 0.5f, 0.0f, 0.0f, 0.0f,
                                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f})));
                    c.drawBitmap(mCopyBitmap, new Matrix(), paint);
                    exception = null;
                } catch (Exception ex) {
                    // The failure is kept for the tail to print, and the copy is still returned.
                    exception = ex;
                }
                break;
            case 3:
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                try {
                    c = new Canvas(mCopyBitmap);
                    Paint paint = new Paint();
                    // Same rows as id 2 except red passes unscaled: (200,120,40,255) becomes
                    // (200,120,60,255).
                    paint.setColorFilter(
                            new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                                    1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                                    0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                                    0.0f, 0.5f, 0.0f, 0.0f, 0.0f,
                                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f})));
                    c.drawBitmap(mCopyBitmap, new Matrix(), paint);
                    exception = null;
                } catch (Exception ex) {
                    // Unlike id 2, a failure returns the copy directly from here after printing
                    // and a GC request, skipping the tail.
                    ex.printStackTrace();
                    System.gc();
                    return mCopyBitmap;
                }
                break;
            case 4:
                gradientColors = new int[]{
                        Color.parseColor("#65A092"),
                        Color.parseColor("#8065A092"),
                        Color.parseColor("#65A092")
                };
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                c = new Canvas(mCopyBitmap);

                // The shader runs from y=0 to the bitmap's height with x fixed, so each row is one
                // colour. With every stop at 0.5 there is no blend: rows above the middle clamp to
                // the first colour and rows below to the last, which here is the same string.
                LinearGradient linGrad = new LinearGradient(0, 0, 0, c.getHeight(), gradientColors,
                        new float[]{0.50f, 0.50f, 0.50f}, Shader.TileMode.CLAMP);
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                // Paint alpha 110 of 255 (about 0.43) scales the shader, so src-over gives roughly
                // 0.43 × overlay + 0.57 × original per channel, less where a colour string carries
                // its own alpha.
                paint.setAlpha(110);
                paint.setShader(linGrad);
                c.drawRect(0, 0, c.getWidth(), c.getHeight(), paint);

                // Gradient ids return here, bypassing the tail's fallback and GC request.
                return mCopyBitmap;

            case 5:
                gradientColors = new int[]{
                        Color.parseColor("#27DDAD"),
                        Color.parseColor("#27DDAD"),
                        Color.parseColor("#27DDAD"),
                        Color.parseColor("#27DDAD"),
                        Color.parseColor("#27DDAD")
                };
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                c = new Canvas(mCopyBitmap);

                // Five identical colours make the overlay one flat colour regardless of the stops;
                // alpha 100 weights it at about 0.39.
                LinearGradient linGradO = new LinearGradient(0, 0, 0, c.getHeight(), gradientColors, new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f},
                        Shader.TileMode.CLAMP);
                Paint paintO = new Paint();
                paintO.setStyle(Paint.Style.FILL);
                paintO.setAlpha(100);
                paintO.setShader(linGradO);
                c.drawRect(0, 0, c.getWidth(), c.getHeight(), paintO);
                return mCopyBitmap;
            case 6:
                gradientColors = new int[]{
                        Color.parseColor("#1924B1"),
                        Color.parseColor("#1924B1"),
                        Color.parseColor("#1924B1"),
                        Color.parseColor("#1924B1"),
                        Color.parseColor("#1924B1")
                };
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                c = new Canvas(mCopyBitmap);

                LinearGradient linGradT = new LinearGradient(0, 0, 0, c.getHeight(), gradientColors, new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f},
                        Shader.TileMode.CLAMP);
                Paint paintT = new Paint();
                paintT.setStyle(Paint.Style.FILL);
                // Same flat overlay as id 5 in another colour, at alpha 80, about 0.31 of each
                // pixel.
                paintT.setAlpha(80);
                paintT.setShader(linGradT);
                c.drawRect(0, 0, c.getWidth(), c.getHeight(), paintT);
                return mCopyBitmap;
            case 7:
                gradientColors = new int[]{
                        Color.parseColor("#80FF5300"),
                        Color.parseColor("#80FF5300"),
                        Color.parseColor("#80FF5300"),
                        Color.parseColor("#80FF5300"),
                        Color.parseColor("#80FF5300")
                };
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                c = new Canvas(mCopyBitmap);
                // All five colours are the same string, so the stop positions do not change the
                // result: a flat overlay at alpha 110.
                LinearGradient linGradA = new LinearGradient(0, 0, 0,
                        c.getHeight(), gradientColors,
                        new float[]{0.90f, 0.90f, 0.00f, 0.00f, 1.0f}, Shader.TileMode.CLAMP);
                Paint paintA = new Paint();
                paintA.setStyle(Paint.Style.FILL);
                paintA.setAlpha(110);
                paintA.setShader(linGradA);
                c.drawRect(0, 0, c.getWidth(), c.getHeight(), paintA);
                return mCopyBitmap;
            case 8:
                gradientColors = new int[]{
                        Color.parseColor("#00ccff"),
                        Color.parseColor("#FF88E624"),
                        Color.parseColor("#ff8fbc8f"),
                        Color.parseColor("#FF4081"),
                        Color.parseColor("#FF59ED57")
                };
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                c = new Canvas(mCopyBitmap);

                // These colours differ, but every stop is at 1.0, so rows above the bottom edge
                // clamp to the first colour.
                LinearGradient linGradF = new LinearGradient(0, 0, 0, c.getHeight(), gradientColors, new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f},
                        Shader.TileMode.CLAMP);
                Paint paintF = new Paint();
                paintF.setStyle(Paint.Style.FILL);
                paintF.setAlpha(100);
                paintF.setShader(linGradF);
                c.drawRect(0, 0, c.getWidth(), c.getHeight(), paintF);
                return mCopyBitmap;
            case 9:
                gradientColors = new int[]{
                        Color.parseColor("#967D69"),
                        Color.parseColor("#967D69"),
                        Color.parseColor("#967D69"),
                        Color.parseColor("#967D69"),
                        Color.parseColor("#967D69")};
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                c = new Canvas(mCopyBitmap);
                // Flat overlay again: five identical colours at alpha 100.
                LinearGradient linGradP = new LinearGradient(0, 0, 0, c.getHeight(),
                        gradientColors, new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f},
                        Shader.TileMode.CLAMP);
                Paint paintP = new Paint();
                paintP.setStyle(Paint.Style.FILL);
                paintP.setAlpha(100);
                paintP.setShader(linGradP);
                c.drawRect(0, 0, c.getWidth(), c.getHeight(), paintP);
                return mCopyBitmap;

            case 10: {
                gradientColors = new int[]{Color.parseColor("#31A1D6"),
                        Color.parseColor("#31A1D6"),
                        Color.parseColor("#805811A3")};
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                c = new Canvas(mCopyBitmap);
                // Stops at 0.2, 0.4 and 0.6: on a 1000 px tall bitmap, rows 0–200 take the first
                // colour, 200–400 blend into the second, 400–600 blend into the third, and
                // 600–1000 stay the third.
                LinearGradient linGraJ = new LinearGradient(0, 0, 0, c.getHeight(),
                        gradientColors, new float[]{0.20f, 0.40f, 0.60f},
                        Shader.TileMode.CLAMP);
                Paint paintJ = new Paint();
                paintJ.setStyle(Paint.Style.FILL);
                paintJ.setAlpha(110);
                paintJ.setShader(linGraJ);
                c.drawRect(0, 0, c.getWidth(), c.getHeight(), paintJ);
                return mCopyBitmap;
            }
            case 11:
                gradientColors = new int[]{Color.parseColor("#8001FF70"),
                        Color.parseColor("#28573D"),
                        Color.parseColor("#28573D"),
                        Color.parseColor("#1924B1")};
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                c = new Canvas(mCopyBitmap);
                // Stops 0.2, 0.4, 0.6, 1.0: the top 20% is the first colour, 20%–40% blends into
                // the second, 40%–60% stays flat because the two middle entries are the same
                // string, and 60%–100% blends into the last.
                LinearGradient linGraI = new LinearGradient(0, 0, 0,
                        c.getHeight(), gradientColors,
                        new float[]{0.20f, 0.40f, 0.60f, 1.0f},
                        Shader.TileMode.CLAMP);
                Paint paintI = new Paint();
                paintI.setStyle(Paint.Style.FILL);
                paintI.setAlpha(110);
                paintI.setShader(linGraI);
                c.drawRect(0, 0, c.getWidth(), c.getHeight(), paintI);
                return mCopyBitmap;
            case 12:
                gradientColors = new int[]{
                        Color.parseColor("#A770EF"),
                        Color.parseColor("#CF8BF3"),
                        Color.parseColor("#FDB99B")};
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                c = new Canvas(mCopyBitmap);
                // Same stop layout as id 10, with three different colours.
                LinearGradient linGraK = new LinearGradient(0, 0, 0, c.getHeight(),
                        gradientColors, new float[]{0.20f, 0.40f, 0.60f},
                        Shader.TileMode.CLAMP);
                Paint paintK = new Paint();
                paintK.setStyle(Paint.Style.FILL);
                paintK.setAlpha(110);
                paintK.setShader(linGraK);
                c.drawRect(0, 0, c.getWidth(), c.getHeight(), paintK);
                return mCopyBitmap;

            case 13:
                gradientColors = new int[]{Color.parseColor("#6F3662"),
                        Color.parseColor("#FF7182"),
                        Color.parseColor("#FFAE5D")};
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                c = new Canvas(mCopyBitmap);
                // Same stop layout as ids 10 and 12.
                LinearGradient linGraQ = new LinearGradient(0, 0, 0, c.getHeight(),
                        gradientColors, new float[]{0.20f, 0.40f, 0.60f},
                        Shader.TileMode.CLAMP);
                Paint paintQ = new Paint();
                paintQ.setStyle(Paint.Style.FILL);
                paintQ.setAlpha(110);
                paintQ.setShader(linGraQ);
                c.drawRect(0, 0, c.getWidth(), c.getHeight(), paintQ);
                return mCopyBitmap;

            case 14:
                gradientColors = new int[]{
                        Color.parseColor("#A63D00"),
                        Color.parseColor("#B14C32"),
                        Color.parseColor("#D0673C"),
                        Color.parseColor("#87AD4D"),
                        Color.parseColor("#87AD4D")};
                mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                c = new Canvas(mCopyBitmap);
                // Five evenly spaced stops from 0.2: the top 20% is the first colour, each further
                // fifth blends to the next, and the last fifth is flat because the final two
                // colours are the same string.
                LinearGradient linGraL = new LinearGradient(0, 0, 0, c.getHeight(),
                        gradientColors, new float[]{0.20f, 0.40f, 0.60f, 0.80f, 1.0f},
                        Shader.TileMode.CLAMP);
                Paint paintL = new Paint();
                paintL.setStyle(Paint.Style.FILL);
                paintL.setAlpha(110);
                paintL.setShader(linGraL);
                c.drawRect(0, 0, c.getWidth(), c.getHeight(), paintL);
                return mCopyBitmap;
            case 15:
                // The only gradient id wrapped in try: any failure while copying or drawing
                // prints, requests a GC and returns null, so callers of id 15 must handle a null
                // result instead of the input fallback used elsewhere.
                try {
                    gradientColors = new int[]{
                            Color.parseColor("#9A8C98"),
                            Color.parseColor("#22223B"),
                            Color.parseColor("#4A4E69"),
                            Color.parseColor("#F36861"),
                            Color.parseColor("#D7263D")};
                    mCopyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    c = new Canvas(mCopyBitmap);
                    // Same stop layout as id 14, with five distinct colours.
                    LinearGradient linGraM = new LinearGradient(0, 0, 0, c.getHeight(),
                            gradientColors, new float[]{0.20f, 0.40f, 0.60f, 0.80f, 1.0f},
                            Shader.TileMode.CLAMP);
                    Paint paintM = new Paint();
                    paintM.setStyle(Paint.Style.FILL);
                    paintM.setAlpha(110);
                    paintM.setShader(linGraM);
                    c.drawRect(0, 0, c.getWidth(), c.getHeight(), paintM);
                    return mCopyBitmap;

                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.gc();
                    return null;
                }
            default:
                // A null copy sends the tail to its fallback, so the same input object comes back.
                mCopyBitmap = null;
                exception = null;
                break;
        }
        // Set only by a failure in id 2; every other path that reaches here clears it.
        if (exception != null) {
            exception.printStackTrace();
        }
        // A null copy, from an unknown id or a copy that returned null, yields the input object
        // itself, so the result is not always a separate mutable bitmap.
        Bitmap result = mCopyBitmap == null ? bitmap : mCopyBitmap;
        // System.gc only asks the VM for a collection; it is not guaranteed to run.
        System.gc();
        return result;
    }
}
