/*
 * One shared instance draws captcha images. Each createBitmap call picks a new code and overwrites
 * the one getCode returns, so the code to compare is the one from the most recent image.
 * Characters are drawn in random colors at varying heights on a 200 by 70 white bitmap, then three
 * random lines are drawn across them.
 */
package com.rendavan.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The login captcha: each createBitmap() draws a new random 4-character code, which getCode()
 * then returns.
 */
public class CodeRandom {

    // No 0/O, 1/l/I: they look alike.
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final CodeRandom instance = new CodeRandom();

    private final Random random = new Random();
    /**
     * null until createBitmap is first called.
     */
    private String code;

    public static CodeRandom getInstance() {
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(200, 70, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        paint.setFakeBoldText(true);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            // Example: character i = 2 is drawn at x = 105, with its baseline somewhere from 45 to
            // 59.
            canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * 45, 45 + random.nextInt(15), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(200), random.nextInt(70), random.nextInt(200), random.nextInt(70), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 160, so the text stays dark against the white background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
