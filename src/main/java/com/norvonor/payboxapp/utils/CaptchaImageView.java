package com.norvonor.payboxapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * Shows a random code, drawn with skewed characters over noise lines, for the user to type.
 */
public class CaptchaImageView extends AppCompatImageView {
    public static final int TYPE_NUMBERS = 1;
    public static final int TYPE_LETTERS = 2;
    public static final int TYPE_LETTERS_AND_NUMBERS = 3;

    private static final String NUMBERS = "23456789";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 6;
    private static final int WIDTH = 360;
    private static final int HEIGHT = 120;

    private final Random random = new Random();
    private int captchaType = TYPE_LETTERS_AND_NUMBERS;
    private String captchaCode;

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        regenerate();
    }

    public void setCaptchaType(int captchaType) {
        this.captchaType = captchaType;
        regenerate();
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public void regenerate() {
        String chars = captchaType == TYPE_NUMBERS ? NUMBERS
                : captchaType == TYPE_LETTERS ? LETTERS : LETTERS + NUMBERS;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            code.append(chars.charAt(random.nextInt(chars.length())));
        }
        captchaCode = code.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(232, 236, 240));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        for (int i = 0; i < 6; i++) {
            paint.setColor(Color.rgb(120 + random.nextInt(100), 120 + random.nextInt(100), 120 + random.nextInt(100)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        paint.setTextSize(64);
        paint.setFakeBoldText(true);
        int step = WIDTH / (LENGTH + 1);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(110), random.nextInt(110), random.nextInt(110)));
            float x = step / 2f + i * step;
            canvas.save();
            canvas.rotate(random.nextInt(40) - 20, x + step / 2f, HEIGHT / 2f);
            canvas.drawText(String.valueOf(captchaCode.charAt(i)), x, HEIGHT / 2f + 22, paint);
            canvas.restore();
        }
        setImageBitmap(bitmap);
    }
}
