/*
 * Builds, caches and shows newspaper cover bitmaps. A composed cover is a mask image tinted with a
 * background color, then either a scaled logo or the name's initials, then a shadow image drawn on
 * top. Covers of manually added newspapers are cached as PNG files in the app cache directory,
 * named after the newspaper id. loadDiarioImage reads that file first, then falls back to
 * downloading a logo or drawing initials, and writes the result back. Other newspapers load a
 * bundled raw image or a remote one through Glide.
 */
package app.ui.sharing;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordetra.DiariosApplication;
import com.nordetra.domain.Diario;
import com.tachanfil.jornaisportugueses.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CoverImageHelper {
    /**
        Public static methods
     */
    public static Bitmap buildCover(Bitmap logo, String name, Context context) {
        // Gives the same result as composeCover; a null logo gives the initials cover.
        return composeCover(logo, name, context);
    }

    public static void saveCover(Bitmap cover, Diario diario, Context context){
        // Overwrites any cached cover of this newspaper; write errors are printed and not thrown.
        writeCoverFile(cover, diario, context);
    }

    public static void showGeneratedCover(ImageView imageView, Diario diario, Context context) {
        // Draws the initials cover, shows it and caches it, so the next load finds the file.
        generateCover(imageView, diario, context);
    }

    public static void deleteCoverFile(Diario di, Context ctx) {
        try {
            // The file name id + ".png" is shared with loadCoverFile and writeCoverFile, and
            // changing it in one place orphans the cache. Any exception here is ignored.
            File old = new File(ctx.getCacheDir(), di.getId() + ".png");
            if (old.exists()) {
                old.delete();
            }
        } catch (Exception ex) {
        }
    }

    /**
        Helpers
     */
    public static Bitmap composeCover(Bitmap logo, String name, Context context) {
        Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.newspaper_mask);
        // The output takes the mask's pixel size, so the mask resource sets the cover dimensions;
        // the shadow is later drawn at the origin without scaling.
        Bitmap compoundBitmap  = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Canvas on which we will gather all Bitmaps
        Canvas canvas = new Canvas(compoundBitmap);

        Bitmap shadowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.newspaper_shadow);

        // Background decoration
        Paint maskPaint = new Paint();
        int backgroundColor;
        if (logo != null) {
            // A logo decides the tint from its own colors; without one, a fixed resource color is
            // used.
            backgroundColor = pickBackgroundColor(logo, context);
        }
        else {
            backgroundColor = context.getResources().getColor(R.color.background_manual_newspaper);
        }
        // SRC_IN keeps the mask's alpha and replaces its color, so only the mask's opaque shape is
        // filled with the background color.
        maskPaint.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        // The logo is fitted, keeping its aspect ratio, into 65% of the mask in each direction and
        // then centered; for example, a 200x200 mask gives a 130x130 box.
        if(logo != null) {
            // Icon
            logo = scaleToFit(logo, (int)Math.round(maskBitmap.getWidth() * 0.65), (int)Math.round(maskBitmap.getHeight() * 0.65));
            Paint topBitmapPaint = new Paint();
            // The half-differences are computed in float, so an odd size difference puts the logo
            // on a half-pixel offset.
            canvas.drawBitmap(logo, (maskBitmap.getWidth() - logo.getWidth()) / 2.f, (maskBitmap.getHeight() - logo.getHeight()) / 2.f, topBitmapPaint);
        }
        else {
            // Text paint
            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            textPaint.setTextSize(canvas.getHeight() * 0.4f);

            String initials = getInitials(name);
            // Draw initials of the name
            float x = canvas.getWidth() / 2.0f;
            // The text size is 40% of the cover height and the center-aligned baseline sits at 60%
            // of it, which places the bold white initials near the middle.
            float y = canvas.getHeight() * 0.6f;
            canvas.drawText(initials, x, y, textPaint);
        }

        // decoration
        Paint paint = new Paint();
        // The shadow is drawn last so it lies over both the tint and the logo or initials.
        canvas.drawBitmap(shadowBitmap, 0, 0, paint);

        return compoundBitmap ;
    }

    /**
     * Choose color from existing palette
     */
    public static int pickBackgroundColor(Bitmap logo, Context context) {
        // Check corner colors
        int topLeft = logo.getPixel(0,0);
        int topRight = logo.getPixel(logo.getWidth()-1,0);
        int bottomRight = logo.getPixel(logo.getWidth()-1,logo.getHeight()-1);
        int bottomLeft = logo.getPixel(0,logo.getHeight()-1);

        // If all four corner pixels hold the same color and it is not Color.TRANSPARENT, that
        // color is returned, so the cover continues the logo's own flat background.
        boolean allPixelsOfOneColor = topLeft == bottomLeft && topLeft == topRight && topLeft == bottomRight;

        if(allPixelsOfOneColor && topLeft != Color.TRANSPARENT) {
            return topLeft;
        }

        // Generate palette, auto-color
        Palette palette = Palette.from(logo).generate();
        // If there are some useful data
        int dominantColor = palette.getDominantColor(Color.WHITE);
        int vibrantColor = palette.getVibrantColor(Color.WHITE);
        int mutedColor = palette.getMutedColor(Color.WHITE);

        // WHITE is also the fallback when the palette finds no swatch, so this branch covers both
        // a white dominant color and no dominant color at all.
        if(dominantColor == Color.WHITE){
            // The background becomes white when the vibrant color's luminance is under 0.5,
            // meaning a dark vibrant color, and the fixed resource color otherwise; the same
            // choice is repeated below for a low-contrast palette.
            boolean isVibrantBright = ColorUtils.calculateLuminance(vibrantColor) < 0.5;
            return isVibrantBright ? Color.WHITE : context.getResources().getColor(R.color.background_manual_newspaper);
        }

        // Check where's to good contrast
        double dvcontrast = ColorUtils.calculateContrast(dominantColor, vibrantColor);

        double vmcontrast = ColorUtils.calculateContrast(vibrantColor, mutedColor);

        // When the contrast is below 2.6:1 both between dominant and vibrant and between vibrant
        // and muted, the white-or-resource choice applies; otherwise the vibrant color becomes the
        // background. For example, contrasts of 1.8 and 3.0 return vibrantColor.
        if(vmcontrast < 2.6 && dvcontrast < 2.6) {
            boolean isVibrantBright = ColorUtils.calculateLuminance(vibrantColor) < 0.5;
            return isVibrantBright ? Color.WHITE : context.getResources().getColor(R.color.background_manual_newspaper);
        } else {
            return vibrantColor;
        }
    }

    /**
     * Returns up to two uppercase letters: the first letters of the first two words, or the first
     * two letters of a single word with only the first one uppercased.
     */
    public static String getInitials(String name) {
        String initials;
        try {
            String[] words = name.split("\\s+");
            // Take initials from first two words
            if (words.length > 1) {
                // %S uppercases its argument while %s keeps it, so "diario norte" gives "DN" and
                // "expresso" gives "Ex". Leading whitespace makes split return an empty first
                // word, so charAt throws and the catch uses the first letter of the trimmed name.
                initials = String.format("%S%S", words[0].charAt(0), words[1].charAt(0));
            } else {
                // Take two first letter from first word
                initials = String.format("%S%s", words[0].charAt(0), words[0].charAt(1));
            }
        } catch (Exception e) {
            // A one-letter word makes charAt(1) throw and ends here with that single letter; an
            // empty or blank name gives no initials, and a null one throws again from this line.
            initials = name.trim().isEmpty() ? "" : String.format("%S", name.trim().charAt(0));
        }

        return initials;
    }

    /**
     * Returns null when no cached file exists, when decoding fails, or on any exception; callers
     * treat null as a cache miss.
     */
    public static Bitmap loadCoverFile(Diario di, Context ctx) {
        Bitmap coverFile = null;
        try {
            File old = new File(ctx.getCacheDir(), di.getId() + ".png");
            if(!old.exists()) {
               return coverFile;
            }
            coverFile = BitmapFactory.decodeFile(old.getAbsolutePath());
        } catch (Exception ex) {
        }
        return coverFile;
    }

    public static void showLoadingImage(ImageView imageView) {
        // The loading drawable stays visible until one of the loaders below replaces it.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.newspaper_loading);
    }

    /**
     * Scales to the largest size that fits inside maxWidth x maxHeight with the same aspect ratio;
     * non-positive bounds return the bitmap unchanged.
     */
    public static Bitmap scaleToFit(Bitmap logo, int maxWidth, int maxHeight) {
        if(maxHeight > 0 && maxWidth > 0) {
            float ratioBitmap = (float) logo.getWidth() / logo.getHeight();
            float ratioMax = (float) maxWidth / maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // A box with a wider ratio than the bitmap is limited by height, otherwise by width.
            // For example, a 200x100 logo (ratio 2) fitted into 130x130 (ratio 1) takes the else
            // branch: 130 / 2 = 65, giving 130x65.
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) (maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) (maxWidth / ratioBitmap);
            }

            // The int casts truncate, so a side can come out a pixel short of the exact ratio.
            return Bitmap.createScaledBitmap(logo, finalWidth, finalHeight, true);
        }

        return logo;
    }

    public static void writeCoverFile(Bitmap cover, Diario di, Context ctx) {
        try {
            // The file uses the same id-based name that loadCoverFile reads. The bitmap is
            // compressed into memory first and then written in one call, and try-with-resources
            // closes the stream even when the write fails. Errors are printed and swallowed, so
            // callers are never told of a failure.
            File coverFile = new File(ctx.getCacheDir(), di.getId() + ".png");
            // createNewFile returns false for an existing file, and FileOutputStream then
            // truncates it, so an older cover is replaced.
            coverFile.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            cover.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
            byte[] bitmapData = bos.toByteArray();

            try (FileOutputStream fos = new FileOutputStream(coverFile)) {
                fos.write(bitmapData);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the newspaper cover: for manually added newspapers the cached file,
     * a cover built from the image URL or a generated one; otherwise the bundled
     * raw image or the remote one.
     */
    public static void loadDiarioImage(final Diario di, final ImageView imageView) {
        // The context comes from the application singleton, not from the view.
        final Context ctx = DiariosApplication.getInstance().getContext();
        // The loading image is set before any branch, so it remains shown while a load is pending.
        showLoadingImage(imageView);

        if(di.getAddedManually()){
            // A cached file takes priority over the URL, so a cover is fetched and composed once
            // per newspaper until deleteCoverFile removes it.
            Bitmap coverFile = loadCoverFile(di, ctx);
            if(coverFile != null) {
                // Show file image
                imageView.setImageBitmap(coverFile);
            } else {
                // An empty image URL skips the network; the URL must not be null here.
                if (di.getImagenUrl().isEmpty()) {
                    // No cover at all - show generated
                    generateCover(imageView, di, ctx);
                }
                else {
                    // Try fetch - if fails will show generated
                    Glide.with(imageView.getContext())
                        .setDefaultRequestOptions(new RequestOptions()
                                .placeholder(new ColorDrawable(Color.TRANSPARENT)))
                        .asBitmap()
                        .load(di.getImagenUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(Drawable drawable) {
                                // A failed download falls back to the initials cover, which is
                                // also cached.
                                showGeneratedCover(imageView, di, ctx);
                            }

                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // Need check for exceptions, to notify and show generated
                                try {
                                    // The downloaded bitmap becomes the logo of a composed cover.
                                    // Any exception while composing, showing or saving shows the
                                    // initials cover instead.
                                    Bitmap cover = buildCover(bitmap, di.getNombre(), ctx);
                                    // Show user
                                    imageView.setImageBitmap(cover);
                                    // Save for next times
                                    saveCover(cover, di, ctx);
                                }
                                catch (Exception ex){
                                    showGeneratedCover(imageView, di, ctx);
                                }
                            }
                        });
                }
            }
        }
        else {
            // Read the bundled image from res/raw/img_*
            String imageNameWithoutExtension = "img_" + di.imageNameWithoutExtension();
            int iconId = ctx.getResources().getIdentifier(imageNameWithoutExtension, "raw", ctx.getPackageName());
            // getIdentifier returns 0 when the name has no raw resource, which sends the load to
            // the remote URL.
            if(iconId != 0) {
                // Found an icon locally
                Glide.with(imageView.getContext())
                        .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.newspaper_loading))
                        .asBitmap()
                        .load(iconId)
                        .into(imageView);
            }
            else {
                // Fetch remotely
                Glide.with(ctx)
                        .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.newspaper_loading))
                        .asBitmap()
                        .load(di.fullImageURL())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            @TargetApi(16)
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                // This target overrides only onResourceReady, so after a failed
                                // download the view keeps the loading image from showLoadingImage.
                                Drawable dr = new BitmapDrawable(ctx.getResources(), resource);
                                imageView.setImageDrawable(dr);
                            }
                        });
            }
        }
    }

    public static void generateCover(ImageView imageView, Diario di, Context ctx) {
        // A null logo forces the initials branch of composeCover; the result is shown and then
        // written to the cache file.
        Bitmap cover = composeCover(null, di.getNombre(), ctx);
        // Show user
        imageView.setImageBitmap(cover);
        // Save for next times
        writeCoverFile(cover, di, ctx);
    }
}
