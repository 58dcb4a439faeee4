/*
 * Draws a four-character picture code on a 200×80 bitmap and remembers its text, so getCode
 * matches the bitmap that createBitmap returned last. One instance is shared through getInstance.
 * Each createBitmap call replaces the stored text.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码
 */
public class Code {
    /**
     * 62 symbols: digits plus lower and upper case letters; the stored text keeps the case that
     * was drawn.
     */
    private static final char[] CHARS = ("0123456789abcdefghijklmnopqrstuvwxyz"
            + "ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 3;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 50;

    private static Code code;
    private final Random random = new Random();
    /**
     * Stays null until the first createBitmap call.
     */
    private String lastCode;

    public static Code getInstance() {
        if (code == null) {
            code = new Code();
        }
        return code;
    }

    /**
     * 生成新的验证码图片
     */
    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        lastCode = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // step = 200 / 5 = 40, so character i starts at x = 20 + 40i plus 0 to 19 of jitter; the
        // fourth character starts between 140 and 159.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            // The baseline y is 40 + 16 plus −5 to 4, so it falls between 51 and 60.
            canvas.drawText(String.valueOf(lastCode.charAt(i)),
                    step / 2 + i * step + random.nextInt(step / 2),
                    HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(10) - 5, paint);
        }
        paint.setStrokeWidth(3);
        // The lines are drawn after the text, so they cross over the characters.
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次画出的验证码
     */
    public String getCode() {
        return lastCode;
    }

    private int randomColor() {
        // Each channel is below 160, which keeps the colours dark against the light grey
        // background of 238.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
