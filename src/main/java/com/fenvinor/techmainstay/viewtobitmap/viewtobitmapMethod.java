/*
 * Captures a view's drawing cache as a bitmap and stamps a logo in its bottom-right corner, sized
 * relative to the image height. getBitmapFromView reads a Base64 logo string from the
 * "homepreferences" store and passes it to addWatermark. addWatermark copies the source onto a
 * fresh ARGB_8888 canvas and draws the scaled logo over it. It falls back to the bundled app icon
 * when no logo is stored or the stored one fails to decode.
 */
package com.fenvinor.techmainstay.viewtobitmap;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Base64;
import android.view.View;

import com.fenvinor.techmainstay.R;

public class viewtobitmapMethod {

    /**
     * Reassigned on every getBitmapFromView call and shared by all callers, since it is static.
     */
    static SharedPreferences preferences;

    public static Bitmap getBitmapFromView(Resources resources, View view, Context context) {

                preferences = context.getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
                String bUsiness_logo = preferences.getString("bUsiness_logo", "");
                if (view == null) {
                    return null;
                } else
                    return addWatermark(resources, Bitmap.createBitmap(view.getDrawingCache()), bUsiness_logo);

    }

    public static Bitmap addWatermark(Resources resources, Bitmap src, String bUsiness_logo) {


        int w = src.getWidth();
        int h = src.getHeight();

        System.err.println("Height :"+h);

        // Drawing onto a new mutable bitmap leaves src untouched.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG|Paint.DITHER_FLAG);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, paint);

        Bitmap watermark;

        if (!bUsiness_logo.isEmpty()){
            try{
                byte[] decodedString = Base64.decode(bUsiness_logo, Base64.DEFAULT);
                watermark  = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            }catch (Exception e){
                e.getMessage();
                watermark = null;
            }
        }else {
            watermark = BitmapFactory.decodeResource(resources, R.drawable.appicon);
        }

        // Fall back to the app icon when the stored logo cannot be decoded
        if (watermark == null) {
            watermark = BitmapFactory.decodeResource(resources, R.drawable.appicon);
        }

        float scale;

        //Determine what percentage of the view should correspond to watermark image
        if (h<=1000){
            // The logo height becomes 30% of the image height: for example, h=800 with a 200 px
            // logo gives scale 1.2, so the logo is drawn 240 px tall.
            scale = (float) ((float) h * 0.3 / (float) watermark.getHeight());
        }else{
            // Taller images get 20% instead: h=2000 with a 200 px logo gives scale 2.0.
            scale = (float) ((float) h * 0.2 / (float) watermark.getHeight());
        }


        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Mapping the logo bounds through the scale matrix gives its drawn size, which is needed
        // to place it against the bottom and right edges.
        RectF r = new RectF(0, 0, watermark.getWidth(), watermark.getHeight());
        matrix.mapRect(r);

        //Move the watermark to the bottom-right corner, 30 pixels from the right edge
        matrix.postTranslate(w-r.width()-30, h-r.height());
        canvas.drawBitmap(watermark, matrix, paint);

        // Frees only the watermark's pixels, so result and src stay usable.
        watermark.recycle();
        return result;
    }

    public Bitmap StringToBitMap(String encodedString){
        try{
            byte[] decodedString = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }catch (Exception e){
            e.getMessage();
            return null ;
        }
    }
}
